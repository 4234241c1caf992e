/*
 * Receives the dry eye quiz fetch result for LoadingActivity. On success it keeps the fetched
 * quiz, and on failure it keeps DataService.getDryEyeQuiz(). In both cases it calls onQuizLoaded
 * with isConnectionError false, so a null quiz shows the generic error.
 */
package com.dalbenex.test;

import com.dalbenex.apiservice.DataService;
import com.dalbenex.apiservice.Quiz;
import com.dalbenex.apiservice.ResultCallback;

class DryEyeQuizLoader implements ResultCallback<Quiz> {
    final LoadingActivity activity;

    DryEyeQuizLoader(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        activity.currentQuiz = DataService.getInstance().getDryEyeQuiz();
        activity.onQuizLoaded(activity.currentQuiz, false);
    }

    @Override
    public void onSuccess(Quiz result) {

        activity.currentQuiz = result;

        activity.onQuizLoaded(activity.currentQuiz, false);

    }
}
