/*
 * Builds the "more" panel in code as a horizontal row of two buttons. Each button reports its
 * fixed number to the hosting activity through onChoiceListener, and the activity has to map 1 and
 * 2 to its own actions.
 */
package com.zaldarix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The chat's "more" panel: take a photo (1) or pick an image (2). The hosting activity hears the
 * choice as onChoiceListener.
 */
public class ChatByOtherFragment extends Fragment {

	public interface onChoiceListener {
		void onChoice(int which);
	}

	public static ChatByOtherFragment getInstance() {
		return new ChatByOtherFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(choiceButton("拍照", 1));
		layout.addView(choiceButton("图片", 2));
		return layout;
	}

	/**
	 * which is final so the anonymous listener can capture it. getActivity is read at click time,
	 * so a detached fragment with a null activity fails the instanceof test and does nothing.
	 */
	private Button choiceButton(String text, final int which) {
		Button button = new Button(getActivity());
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getActivity() instanceof onChoiceListener) {
					((onChoiceListener) getActivity()).onChoice(which);
				}
			}
		});
		return button;
	}

}
