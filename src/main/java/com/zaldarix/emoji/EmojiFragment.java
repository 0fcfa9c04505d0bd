/*
 * Builds the emoji panel entirely in code as one GridView with no layout file. It has 80 smileys
 * from U+1F600 to U+1F64F plus the delete key, 81 cells in all, which with 7 columns makes 12
 * rows, the last holding 4 cells. A tap looks up the item's string by position and passes it to
 * the hosting activity only if the activity implements the matching interface, and otherwise the
 * tap is ignored. The delete check uses EmojiFragment's own nested interface, not the same-shaped
 * one that EmojiconsFragment declares.
 */
package com.zaldarix.emoji;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zaldarix.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel: a grid of emoji and a delete key. The hosting activity hears a tapped emoji
 * as EmojiconGridFragment.OnEmojiconClickedListener and the delete key as
 * OnEmojiconBackspaceClickedListener.
 */
public class EmojiFragment extends Fragment {

	/**
	 * Serves as both the delete key's label and the marker that the click handler compares
	 * against.
	 */
	private static final String BACKSPACE = "\u232B";

	public interface OnEmojiconBackspaceClickedListener {
		void onEmojiconBackspaceClicked(View v);
	}

	/**
	 * The emoji are drawn in the system's font either way, so useSystemDefault changes nothing.
	 */
	public static EmojiFragment newInstance(boolean useSystemDefault) {
		return new EmojiFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final List<String> items = new ArrayList<String>();
		// The smileys block, U+1F600 to U+1F64F.
		for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
			// Code points above U+FFFF need two chars, so toChars yields a surrogate pair and each
			// emoji string has length 2.
			items.add(new String(Character.toChars(codePoint)));
		}
		items.add(BACKSPACE);
		GridView gridView = new GridView(getActivity());
		gridView.setNumColumns(7);
		gridView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// simple_list_item_1 inflates a bare TextView, which is why the cast holds, and
				// the text is centred within its cell.
				TextView textView = (TextView) super.getView(position, convertView, parent);
				textView.setGravity(Gravity.CENTER);
				return textView;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// items is final so the listener can read it, and positions match because the
				// adapter shows the same list.
				String item = items.get(position);
				if (BACKSPACE.equals(item)) {
					if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
						((OnEmojiconBackspaceClickedListener) getActivity())
								.onEmojiconBackspaceClicked(view);
					}
				} else if (getActivity() instanceof EmojiconGridFragment.OnEmojiconClickedListener) {
					((EmojiconGridFragment.OnEmojiconClickedListener) getActivity())
							.onEmojiconClicked(new Emojicon(item));
				}
			}
		});
		return gridView;
	}

}
