/*
 * Handler for the left arrow of the type dialog: it smoothly scrolls the list back to its first
 * item, at position 0.
 */
package com.dalbenex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FirstClickListener implements View.OnClickListener {
    final ObjectTypeDialog typeDialog;
    final RecyclerView recyclerView;

    FirstClickListener(ObjectTypeDialog typeDialog, RecyclerView recyclerView) {
        this.typeDialog = typeDialog;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        recyclerView.smoothScrollToPosition(0);
    }
}
