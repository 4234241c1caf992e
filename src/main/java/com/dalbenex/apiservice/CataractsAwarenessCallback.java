/*
 * Retrofit callback for the cataracts awareness quiz fetch. On success it stores the quiz in
 * DataService's field and in quizDao before passing it to the caller. On failure it logs the cause
 * and reports onFailure.
 */
package com.dalbenex.apiservice;

import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CataractsAwarenessCallback implements Callback {
	final DataService dataService;
	final ResultCallback callback;
	
	CataractsAwarenessCallback(DataService service, ResultCallback callback) {
		this.dataService = service;
		this.callback = callback;
	}

	/**
	 * Updates the field and storage before onSuccess, so getCataractsAwarenessQuiz inside the
	 * callback already returns this quiz.
	 */
	public void onQuizReceived(AwarenessQuiz data, Response response) {
		dataService.cataractsAwarenessQuiz  = data;
		dataService.quizDao.saveCataractsAwarenessQuiz(data);
		callback.onSuccess(data);
	}
	
	@Override
	public void success(Object o, Response response) {
		// The cast requires the body to be an AwarenessQuiz; another type throws before any state
		// changes.
		onQuizReceived((AwarenessQuiz) o, response);
	}

	@Override
	public void failure(RetrofitError error) {
		Log.d("DataService", "Couldn't fetch the cataracts awareness quiz.", error.getCause());
		callback.onFailure();
	}
}
