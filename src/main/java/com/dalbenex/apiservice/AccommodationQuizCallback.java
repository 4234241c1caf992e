/*
 * Retrofit callback for the accommodation quiz fetch. On success it caches the quiz in
 * DataService, saves it through quizDao and then hands it to the caller's ResultCallback. On
 * failure it logs the cause and calls onFailure.
 */
package com.dalbenex.apiservice;

import android.util.Log;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AccommodationQuizCallback implements Callback {
	final DataService dataService;
	final ResultCallback callback;
	
	AccommodationQuizCallback(DataService service, ResultCallback callback) {
		this.dataService = service;
		this.callback = callback;
	}

	/**
	 * Updates the field and storage before onSuccess, so getAccommodationQuiz inside the callback
	 * already returns this quiz.
	 */
	public void onQuizReceived(Quiz data, Response response) {
		dataService.accommodationQuiz  = data;
		dataService.quizDao.saveAccommodationQuiz(data);
		callback.onSuccess(data);
	}

	@Override
	public void success(Object o, Response response) {
		// The cast assumes the body is a Quiz; any other type throws before the cache or storage
		// change.
		onQuizReceived((Quiz) o, response);
	}

	@Override
	public void failure(RetrofitError error) {
		Log.d("DataService", "Couldn't fetch the accommodation quiz.", error.getCause());
		callback.onFailure();
	}
}
