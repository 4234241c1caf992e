/*
 * Caller's hook for a fetch: onSuccess receives the data, and onFailure carries no details.
 */
package com.dalbenex.apiservice;

public interface ResultCallback<T> {
	public void onSuccess(T data);
	public void onFailure();
}
