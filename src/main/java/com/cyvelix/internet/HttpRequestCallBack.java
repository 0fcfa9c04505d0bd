/*
 * Request outcome callback: success receives the response body text, failure the error text.
 */
package com.cyvelix.internet;

/**
 * Hears the body of a help desk request, or the message of its error.
 */
public interface HttpRequestCallBack {

	void onSuccess(String result);

	void onFailure(String error);

}
