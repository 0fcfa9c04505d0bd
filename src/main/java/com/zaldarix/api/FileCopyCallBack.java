/*
 * Callback with no arguments, called once a file copy has finished.
 */
package com.zaldarix.api;

/**
 * Hears that a file copy is done.
 */
public interface FileCopyCallBack {

	void onResult();

}
