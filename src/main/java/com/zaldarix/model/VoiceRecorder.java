/*
 * Meant to be used as startRecording first, which throws away any earlier take, then either
 * stopRecoding or discardRecording. getVoiceFilePath afterwards gives the file's path. The level
 * task posts itself again every 100 ms on the given handler until release removes it or the
 * recorder is null.
 */
package com.zaldarix.model;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import java.io.File;

/**
 * Records a voice message into an AMR file. While it records, the handler gets the microphone
 * level every 100 ms as a message's what, from 0 to 13.
 */
public class VoiceRecorder {

	/** stopRecoding's answer when the microphone could not be opened. */
	private static final int NO_PERMISSION = -100;
	private static final int LEVELS = 14;

	private final Handler handler;
	private MediaRecorder recorder;
	private File file;
	private long startTime;
	private boolean failed;

	public VoiceRecorder(Handler handler) {
		this.handler = handler;
	}

	public void startRecording() {
		discardRecording();
		failed = false;
		file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/kf5_chat/voice/" + System.currentTimeMillis() + ".amr");
		// Creates the voice directory so the recorder can write the file, and the file name is the
		// start time in milliseconds.
		file.getParentFile().mkdirs();
		try {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			startTime = System.currentTimeMillis();
			// The first level report is posted right away, and levelTask keeps the rest coming.
			handler.post(levelTask);
		} catch (Exception e) {
			// Any setup failure sets the flag that makes stopRecoding report -100, and release
			// frees the half-set-up recorder and stops the level posts.
			failed = true;
			release();
		}
	}

	private final Runnable levelTask = new Runnable() {
		@Override
		public void run() {
			if (recorder == null) {
				return;
			}
			try {
				// getMaxAmplitude gives the peak since its last call, from 0 to 32767, which is
				// scaled to 14 steps. For example, 16384 gives 7 and 32767 gives 13, and the min
				// keeps the result no higher than 13.
				int level = recorder.getMaxAmplitude() * LEVELS / 32768;
				handler.sendEmptyMessage(Math.min(level, LEVELS - 1));
			} catch (Exception e) {
				// If the recorder fails mid-read, this returns without posting again, which ends
				// the level loop.
				return;
			}
			handler.postDelayed(this, 100);
		}
	};

	/**
	 * Ends the recording: its length in whole seconds, 0 when it was shorter than a second (the
	 * file is then deleted), or -100 when the microphone could not be opened.
	 */
	public int stopRecoding() {
		if (failed) {
			return NO_PERMISSION;
		}
		if (recorder == null) {
			return 0;
		}
		// The length is wall time since start, truncated to whole seconds, so 1999 ms gives 1 and
		// 999 ms gives 0, which deletes the file.
		int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
		try {
			recorder.stop();
		} catch (Exception e) {
			// stop throws when no usable audio was captured, so the take counts as zero seconds
			// and its file is deleted.
			seconds = 0;
		}
		release();
		if (seconds < 1 && file != null) {
			file.delete();
		}
		return seconds;
	}

	/**
	 * Acts only while recording. The file is deleted, but its path stays set, so getVoiceFilePath
	 * still returns that path.
	 */
	public void discardRecording() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (Exception e) {
				// stopped before any sound was recorded
			}
			release();
			if (file != null) {
				file.delete();
			}
		}
	}

	private void release() {
		// Pending level posts are removed before the recorder is freed, and setting recorder to
		// null also stops any run of levelTask that is already queued.
		handler.removeCallbacks(levelTask);
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	public String getVoiceFilePath() {
		return file == null ? null : file.getAbsolutePath();
	}

}
