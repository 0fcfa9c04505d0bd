/*
 * Success and failure share this one method, told apart only by the string passed.
 */
package com.cyvelix.api;

/**
 * Hears the end of a file download: "success", or the reason it failed.
 */
public interface DataLoadListener {

	void onResult(String result);

}
