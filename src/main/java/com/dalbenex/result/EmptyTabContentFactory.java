/*
 * Gives each TabHost tab a blank View with zero minimum size, so a tab holds only its indicator.
 */
package com.dalbenex.result;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class EmptyTabContentFactory implements TabHost.TabContentFactory {
    final ResultActivity resultActivity;
    private final Context context;

    public EmptyTabContentFactory(ResultActivity activity, Context context) {
        this.resultActivity = activity;
        this.context = context;
    }

    @Override
    public View createTabContent(final String tag) {
        // A new view is made on every call from the context given at construction; the tag does
        // not affect it.
        final View view = new View(context);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
        return view;
    }
}
