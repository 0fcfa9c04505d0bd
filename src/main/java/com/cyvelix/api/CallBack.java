/*
 * Each outcome gets its own method, and both pass the response text as a string.
 */
package com.cyvelix.api;

/**
 * Hears the response of the help desk's user init: accepted, or refused.
 */
public interface CallBack {

	void onSuccess(String result);

	void onFailure(String result);

}
