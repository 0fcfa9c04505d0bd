/*
 * Turns a list of IMMessage objects into chat rows, built in code on each call, and plays voice
 * messages with a single MediaPlayer. Clicks become SocketConnectMessage events on the default
 * EventBus, carrying a code and the row's position, for the owning screen to act on. Playback
 * state lives in player and playingPath; play, stop and the completion callback update both and
 * call refresh, which redraws the rows through the MyListView given to setListView. onDestory
 * releases the player.
 */
package com.zaldarix.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldarix.model.FileMessage;
import com.zaldarix.model.GifMessage;
import com.zaldarix.model.IMMessage;
import com.zaldarix.model.MessageType;
import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.model.Upload;
import com.zaldarix.view.MyListView;

import java.io.File;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The rows of the chat: date separators, texts, images, voice messages and picked files, the
 * other side's on the left and the user's on the right. Taps are posted on the event bus with
 * the row's position: 1300 opens an image, 1800 offers to save it, 1900 offers to copy a text,
 * 600 resends a failed text and 2000 a failed image.
 */
public class MessageAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<Object> list;
	/**
	 * This is optional; without it, playback changes do not redraw the rows.
	 */
	private MyListView listView;
	private MediaPlayer player;
	/**
	 * Holds the source of the voice message playing now, or null. getView compares each row's path
	 * with it to choose the label.
	 */
	private String playingPath;

	public MessageAdapter(Activity activity, List<Object> list) {
		this.activity = activity;
		this.list = list;
	}

	public void setListView(MyListView listView) {
		this.listView = listView;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every item must be an IMMessage; anything else throws ClassCastException here.
		final IMMessage message = (IMMessage) list.get(position);
		// A new row is built on every call, and convertView is never reused.
		LinearLayout row = new LinearLayout(activity);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setPadding(24, 12, 24, 12);
		if (message.getMessageType() == MessageType.DATE) {
			row.setGravity(Gravity.CENTER_HORIZONTAL);
			TextView dateView = new TextView(activity);
			long created = message.getCreated();
			// Server times come in seconds, local ones in milliseconds.
			if (created < 10000000000L) {
				created *= 1000L;
			}
			dateView.setText(DateFormat.format("yyyy-MM-dd HH:mm", created));
			dateView.setTextColor(Color.GRAY);
			row.addView(dateView);
			return row;
		}
		// isCom marks a message from the other side, which is shown on the left.
		row.setGravity(message.isCom() ? Gravity.LEFT : Gravity.RIGHT);
		View content;
		if (message instanceof GifMessage) {
			// The GIF source is a local file path, turned into a file URI for Glide.
			content = imageView("file://" + ((GifMessage) message).getImageSource());
		} else if (message instanceof FileMessage) {
			// Only the file's name is shown, not its directory.
			content = textView(new File(((FileMessage) message).getFilePath()).getName());
		} else if (message.getMessageType() == MessageType.IMAGE) {
			content = imageView(imageUri(message.getUpload()));
			content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A failed image (status -1) asks for a resend instead of opening.
					post(message.getStatus() == -1 ? 2000 : 1300, position);
				}
			});
			content.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					post(1800, position);
					// Returning true consumes the long press, so no click follows it.
					return true;
				}
			});
		} else if (message.getMessageType() == MessageType.VOICE) {
			final String path = voicePath(message.getUpload());
			// The label changes when this row's path matches playingPath, which is why play and
			// stop redraw the list.
			content = textView(TextUtils.equals(path, playingPath) ? "播放中..." : "语音");
			content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					play(path);
				}
			});
		} else {
			content = textView(message.getMessage());
			content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (message.getStatus() == -1) {
						// Only a failed text reacts to a tap.
						post(600, position);
					}
				}
			});
			content.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					post(1900, position);
					return true;
				}
			});
		}
		row.addView(content);
		// Status 0 is treated as delivered and shows nothing. -1 shows a red retry hint, and any
		// other value a grey sending hint. Messages from the other side never show one.
		if (!message.isCom() && message.getStatus() != 0) {
			TextView statusView = new TextView(activity);
			statusView.setText(message.getStatus() == -1 ? "发送失败，点击重发" : "发送中...");
			statusView.setTextColor(message.getStatus() == -1 ? Color.RED : Color.GRAY);
			row.addView(statusView);
		}
		return row;
	}

	private TextView textView(String text) {
		TextView textView = new TextView(activity);
		textView.setText(text);
		textView.setTextColor(Color.BLACK);
		textView.setBackgroundColor(Color.WHITE);
		textView.setPadding(24, 16, 24, 16);
		return textView;
	}

	private ImageView imageView(String uri) {
		ImageView imageView = new ImageView(activity);
		imageView.setAdjustViewBounds(true);
		// The limits are in pixels; with adjustViewBounds, the image keeps its aspect ratio within
		// 400 by 400.
		imageView.setMaxWidth(400);
		imageView.setMaxHeight(400);
		Glide.with(activity).load(uri).into(imageView);
		return imageView;
	}

	/**
	 * The local file while it still exists, else the server's copy.
	 */
	private static String imageUri(Upload upload) {
		if (upload == null) {
			return null;
		}
		// The local copy is used only while its file still exists; otherwise the server URL is
		// returned.
		if (!TextUtils.isEmpty(upload.getLocalPath()) && new File(upload.getLocalPath()).exists()) {
			return "file://" + upload.getLocalPath();
		}
		return upload.getUrl();
	}

	private static String voicePath(Upload upload) {
		if (upload == null) {
			return null;
		}
		if (!TextUtils.isEmpty(upload.getLocalPath()) && new File(upload.getLocalPath()).exists()) {
			// A plain path is returned, not a file URI, because MediaPlayer.setDataSource takes a
			// path or a URL directly.
			return upload.getLocalPath();
		}
		return upload.getUrl();
	}

	private void post(int status, int position) {
		EventBus.getDefault().post(new SocketConnectMessage(status, position));
	}

	/**
	 * Plays a voice message; tapping the one playing stops it.
	 */
	private void play(String path) {
		// This is read before stop(), which clears playingPath.
		boolean same = TextUtils.equals(path, playingPath);
		stop();
		// Tapping the message that is playing only stops it, and an empty path starts nothing.
		if (same || TextUtils.isEmpty(path)) {
			return;
		}
		try {
			player = new MediaPlayer();
			player.setDataSource(path);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stop();
				}
			});
			player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Only the current player starts. If another tap replaced it during
					// preparation, the old one never plays.
					if (mp == player) {
						mp.start();
					}
				}
			});
			// Preparation runs in the background so that a remote source does not block the UI
			// thread; onPrepared starts playback.
			player.prepareAsync();
			// This is set only after setup succeeded. A failure goes to stop() and leaves
			// playingPath null.
			playingPath = path;
		} catch (Exception e) {
			stop();
		}
		// The list is redrawn so that the tapped row shows the playing label.
		refresh();
	}

	private void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
		// The list is redrawn only when something was playing, so calling stop() with nothing
		// playing does no drawing.
		if (playingPath != null) {
			playingPath = null;
			refresh();
		}
	}

	private void refresh() {
		if (listView != null) {
			listView.invalidateViews();
		}
	}

	/**
	 * Unlike stop, this does not redraw the list. Call it when the screen ends so that the player
	 * is released.
	 */
	public void onDestory() {
		if (player != null) {
			player.release();
			player = null;
		}
		playingPath = null;
	}

}
