/*
 * Closes the result activity when tapped; it starts nothing and passes no result back.
 */
package com.dalbenex.result;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ResultActivity resultActivity;

    FinishClickListener(ResultActivity activity) {
        this.resultActivity = activity;
    }

    @Override
    public void onClick(View v) {
        resultActivity.finish();
    }
}
