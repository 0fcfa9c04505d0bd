/*
 * Adds a callback to the download task. onPostExecute runs on the main thread after the background
 * work and hands the result string to the callback, if one was given.
 */
package com.zaldarix.internet;

import android.content.Context;

import com.zaldarix.api.FileDownLoadCallBack;

/**
 * Downloads an image into a file and tells the callback how it went.
 */
public class BitmapAsyncTask extends FileDownLoadTask {

	private FileDownLoadCallBack callBack;

	public BitmapAsyncTask(Context context, FileDownLoadCallBack callBack) {
		super(context);
		this.callBack = callBack;
	}

	@Override
	protected void onPostExecute(String result) {
		if (callBack != null) {
			callBack.onResult(result);
		}
	}

}
