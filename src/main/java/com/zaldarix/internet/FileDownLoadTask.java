/*
 * On an AsyncTask background thread, checks the network through the weakly held context, then
 * opens an HTTP connection to params[0]. On a 200 response it streams the body into the file at
 * params[1] in 8 KB chunks, creating the parent directories first. Any other response code or any
 * exception gives back a failure string instead of throwing, and subclasses deliver the result in
 * onPostExecute.
 */
package com.zaldarix.internet;

import android.content.Context;
import android.os.AsyncTask;

import com.zaldarix.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url (first parameter) into a file (second parameter). The result is "success", or
 * the reason it failed.
 */
public class FileDownLoadTask extends AsyncTask<String, Integer, String> {

	/**
	 * Held weakly so a pending download does not keep an activity alive, which means get() may
	 * return null once the activity has been collected.
	 */
	private WeakReference<Context> mWeakReference;

	public FileDownLoadTask(Context context) {
		mWeakReference = new WeakReference<Context>(context);
	}

	@Override
	protected String doInBackground(String... params) {
		if (!Utils.isNetworkUable(mWeakReference.get())) {
			return "网络不可用";
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			// Only the read timeout is set, so 10 s without data during the copy throws into the
			// catch and counts as a failure.
			conn.setReadTimeout(10 * 1000);
			if (conn.getResponseCode() != 200) {
				conn.disconnect();
				return "下载失败";
			}
			File file = new File(params[1]);
			// getParentFile is null for a bare file name that has no directory part.
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			conn.disconnect();
			return "success";
		} catch (Exception e) {
			return "下载失败";
		}
	}

}
