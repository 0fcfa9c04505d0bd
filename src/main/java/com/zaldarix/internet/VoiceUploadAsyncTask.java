/*
 * Only the delivery step is overridden, so the upload itself runs exactly as it does in
 * ImageUploadAsyncTask.
 */
package com.zaldarix.internet;

import android.content.Context;

import com.zaldarix.model.SocketConnectMessage;

import java.io.File;

import de.greenrobot.event.EventBus;

/**
 * Uploads a recorded voice file in the same multipart form as ImageUploadAsyncTask, but publishes
 * the resulting JSON string with status 2100, which the chat screen answers with a voice message.
 */
public class VoiceUploadAsyncTask extends ImageUploadAsyncTask {

	public VoiceUploadAsyncTask(Context context, File file, String tag) {
		super(context, file, tag);
	}

	@Override
	protected void onPostExecute(String result) {
		// Posted from onPostExecute and so on the main thread. The result string goes into the
		// object unparsed, and subscribers receive a String.
		SocketConnectMessage message = new SocketConnectMessage();
		message.setStatus(2100);
		message.setObject(result);
		EventBus.getDefault().post(message);
	}

}
