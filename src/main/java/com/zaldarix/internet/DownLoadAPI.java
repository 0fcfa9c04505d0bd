/*
 * Single-instance enum that starts downloads by passing url and then path to an async task. Image
 * downloads report back through a callback. Voice downloads go to FileDownLoadTask and have no
 * result handling here.
 */
package com.zaldarix.internet;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zaldarix.api.FileDownLoadCallBack;
import com.zaldarix.model.FilePath;

public enum DownLoadAPI {

	INSTANCE;

	public void startImageDownLoad(final Context context, String url, final String path) {
		new BitmapAsyncTask(context, new FileDownLoadCallBack() {

			@Override
			public void onResult(String result) {
				// Only the exact string "success" shows the toast; any other result is ignored.
				if (TextUtils.equals("success", result)) {
					// The duration argument 1 is Toast.LENGTH_LONG.
					Toast.makeText(
							context,
							"文件保存在:\n" + FilePath.IMAGES_PATH, 1).show();
				}
			}

		}).execute(url,path);
	}

	public void startVoiceDownLoad(Context context, String url, String path) {
		new FileDownLoadTask(context).execute(url, path);
	}

}
