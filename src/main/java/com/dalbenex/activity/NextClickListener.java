package com.dalbenex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Handler for the right arrow. It scrolls the list to its last item, by the adapter's count.
 */
class NextClickListener implements View.OnClickListener {
    final ObjectTypeDialog typeDialog;
    final RecyclerView recyclerView;

    NextClickListener(ObjectTypeDialog typeDialog, RecyclerView recyclerView) {
        this.typeDialog = typeDialog;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onClick(View view) {
        int itemCount = recyclerView.getAdapter().getItemCount();
        recyclerView.smoothScrollToPosition(itemCount - 1);
    }
}
