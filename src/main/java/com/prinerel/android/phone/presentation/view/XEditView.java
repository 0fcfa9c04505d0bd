/*
 * EditText that gives an optional listener the clipboard text whenever the paste menu item is
 * used, then lets the normal paste go ahead.
 */
package com.prinerel.android.phone.presentation.view;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class XEditView extends EditText {

    public interface PasteListener {
        void onPaste(String snapshot);
    }

    private PasteListener pasteListener;

    public XEditView(Context context) {
        super(context);
    }

    public XEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public XEditView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setEditTextMenuActionListener(PasteListener listener) {
        pasteListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && pasteListener != null) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // An empty or missing clip skips the listener, but the paste still proceeds.
            ClipData clip = clipboardManager.getPrimaryClip();
            if (clip != null && clip.getItemCount() > 0) {
                // Only the first item is reported; coerceToText turns non-text items such as URIs
                // into text.
                CharSequence text = clip.getItemAt(0).coerceToText(getContext());
                String snapshotSrc = text.toString();
                pasteListener.onPaste(snapshotSrc);
            }
        }
        // The listener runs before the base class inserts the text, so it sees the clipboard but
        // not the edited field.
        return super.onTextContextMenuItem(id);
    }
}
