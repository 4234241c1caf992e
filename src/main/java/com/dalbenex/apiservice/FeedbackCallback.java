/*
 * Retrofit callback for sendFeedback. Success casts the body to Boolean and passes it to an empty
 * handler, and failure does nothing, so no result reaches the sender.
 */
package com.dalbenex.apiservice;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class FeedbackCallback implements Callback {
	
		final DataService dataService;
		
		FeedbackCallback(DataService service) {
			this.dataService = service;
		}

		public void onFeedbackSent(Boolean data, Response response) {
		}

		@Override
		public void success(Object o, Response response) {
			onFeedbackSent((Boolean) o, response);
		}

		@Override
		public void failure(RetrofitError error) {
		}
	}
