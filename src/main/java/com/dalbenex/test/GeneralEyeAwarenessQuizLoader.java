/*
 * Callback for the general eye awareness fetch that stores a quiz in LoadingActivity.currentQuiz
 * and calls onQuizLoaded. Success keeps the fetched AwarenessQuiz, and failure uses
 * DataService.getGeneralAwarenessQuiz(). Both pass false for isConnectionError, so a null quiz
 * shows something_went_wrong.
 */
package com.dalbenex.test;

import com.dalbenex.apiservice.AwarenessQuiz;
import com.dalbenex.apiservice.DataService;
import com.dalbenex.apiservice.ResultCallback;

class GeneralEyeAwarenessQuizLoader implements ResultCallback<AwarenessQuiz> {
    final LoadingActivity activity;

    GeneralEyeAwarenessQuizLoader(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.currentQuiz = DataService.getInstance().getGeneralAwarenessQuiz();
        activity.onQuizLoaded(activity.currentQuiz, false);

    }

    @Override
    public void onSuccess(AwarenessQuiz result) {

        activity.currentQuiz = result;

        activity.onQuizLoaded(activity.currentQuiz, false);

    }
}
