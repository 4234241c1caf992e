/*
 * Advances a screening session on tap: it builds the hint intent for the next item from
 * IntentRouter, attaches the session to it, starts it and then finishes the result screen.
 */
package com.dalbenex.result;

import android.content.Intent;
import android.view.View;

import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.intents.IntentRouter;

class NextStepClickListener implements View.OnClickListener {
    final ResultActivity resultActivity;
    final AppItem nextItem;
    final ScreeningSession session;

    NextStepClickListener(ResultActivity activity, AppItem item, ScreeningSession session) {
        this.resultActivity = activity;

        this.nextItem = item;
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        Intent intent = IntentRouter.getInstance().getHintIntent(nextItem);

        // The session must be attached before startActivity, since the intent's contents are sent
        // when it starts.
        IntentRouter.putScreeningSession(intent, session);

        resultActivity.startActivity(intent);

        resultActivity.finish();
    }
}
