/*
 * Adds a hidden "loading" header row to the list and gives callers scroll-to-bottom and
 * transcript-mode switches.
 */
package com.zaldarix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The chat's message list: it keeps the newest row in view, and shows a "loading" header while
 * older rows are put above.
 */
public class MyListView extends ListView {

	private TextView headerView;

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setText("加载中...");
		headerView.setVisibility(GONE);
		// The header is not selectable. Once it is added, getAdapter returns a wrapping adapter
		// whose count includes the header row.
		addHeaderView(headerView, null, false);
	}

	/**
	 * Scrolls to the last row once the list has laid out its new content.
	 */
	public void postUpdateContent() {
		// Posting lets the pending layout run first. The count includes the header, so count minus
		// 1 is the last message row; for example, 10 messages give count 11 and position 10.
		post(new Runnable() {
			@Override
			public void run() {
				if (getAdapter() != null) {
					setSelection(getAdapter().getCount() - 1);
				}
			}
		});
	}

	public void setHeaderViewVisible() {
		headerView.setVisibility(VISIBLE);
	}

	public void setHeaderViewInvisible() {
		headerView.setVisibility(GONE);
	}

	/**
	 * In normal mode the list follows new rows only when its last row is already visible.
	 */
	public void setTranscriptModeNormal() {
		setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
	}

	/**
	 * In always-scroll mode every data change moves the list to its bottom.
	 */
	public void setTranscriptModeScroll() {
		setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}

}
