/*
 * Extends the shared download task only to pass its final result string on to a DataLoadListener;
 * the download itself is inherited unchanged.
 */
package com.cyvelix.internet;

import android.content.Context;

import com.cyvelix.api.DataLoadListener;
import com.zaldarix.internet.FileDownLoadTask;

/**
 * Downloads a url into a file and tells the listener how it went.
 */
public class FileAsyncTask extends FileDownLoadTask {

	private DataLoadListener listener;

	public FileAsyncTask(Context context, DataLoadListener listener) {
		super(context);
		this.listener = listener;
	}

	/**
	 * With no listener, the result is dropped without notice.
	 */
	@Override
	protected void onPostExecute(String result) {
		if (listener != null) {
			listener.onResult(result);
		}
	}

}
