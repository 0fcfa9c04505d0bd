/*
 * Plain EditText subclass with no added behaviour, whose two constructors serve creation in code
 * and inflation from XML attributes.
 */
package com.zaldarix.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat's input box, into which the emoji panel types.
 */
public class EmojiconEditText extends EditText {

	public EmojiconEditText(Context context) {
		super(context);
	}

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
