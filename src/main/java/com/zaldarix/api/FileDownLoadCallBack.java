/*
 * Single-method callback that receives a download task's outcome string when the task ends.
 */
package com.zaldarix.api;

/**
 * Hears the end of a download: "success", or the reason it failed.
 */
public interface FileDownLoadCallBack {

	void onResult(String result);

}
