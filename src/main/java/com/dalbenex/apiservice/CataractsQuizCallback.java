/*
 * Retrofit callback for the cataracts quiz fetch. On success it caches the quiz in DataService,
 * persists it through quizDao and forwards it to the caller's onSuccess. On failure it logs and
 * calls onFailure.
 */
package com.dalbenex.apiservice;

import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CataractsQuizCallback implements Callback {
	final DataService dataService;
	final ResultCallback callback;
	
	CataractsQuizCallback(DataService service, ResultCallback callback) {
		this.dataService = service;
		this.callback = callback;
	}

	/**
	 * Updates the field and storage before onSuccess, so getCataractsQuiz inside the callback
	 * already returns this quiz.
	 */
	public void onQuizReceived(Quiz data, Response response) {
		dataService.cataractsQuiz  = data;
		dataService.quizDao.saveCataractsQuiz(data);
		callback.onSuccess(data);
	}
	
	@Override
	public void success(Object o, Response response) {
		// Casts the body to Quiz; any other type throws before the cache or storage change.
		onQuizReceived((Quiz) o, response);
	}

	@Override
	public void failure(RetrofitError error) {
		Log.d("DataService", "Couldn't fetch the cataracts quiz.", error.getCause());
		callback.onFailure();
	}
}
