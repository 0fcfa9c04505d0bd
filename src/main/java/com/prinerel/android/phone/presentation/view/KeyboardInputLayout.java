/*
 * A comment input bar with a send button whose mode is fixed in initView from the current user's
 * level. Users at or below MIN_LEVEL_LIMIT get a locked, unfocusable field, and tapping it shows a
 * level-limit dialog; other users can type. Typing switches the send button background according
 * to whether the text is empty. A send click strips newlines, disables the button and hands the
 * text to the OnSendListener. The owner must then call onCommentSent to re-enable the button.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.activity.VideoCommentActivity;
import com.prinerel.android.phone.utils.KeyboardUtils;
import com.prinerel.android.phone.utils.AppUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KeyboardInputLayout extends FrameLayout implements TextWatcher, View.OnClickListener {
    private TextView sendButton;
    private EditText inputEditText;
    /**
     * Holds the last emptiness value passed to setEditTextBG, with true meaning empty. It starts
     * true to match the initial send_bg_limit background.
     */
    private boolean hasText = true;
    /**
     * True between a send click and onCommentSent. While it is true the send button stays
     * disabled.
     */
    private boolean sending = false;
    private OnSendListener sendListener;

    private Context context;

    private View lockView;

    /**
     * Level at or below which commenting is locked. The hint asks for MIN_LEVEL_LIMIT + 1, which
     * is 16.
     */
    public static final int MIN_LEVEL_LIMIT = 15;

    public KeyboardInputLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public KeyboardInputLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KeyboardInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = 21)
    public KeyboardInputLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(final Context context) {
        this.context = context;
        // Inflated without a parent, so the layout root's layout_ attributes are not applied
        // before addView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.keyboard_input, null);
        this.addView(inflate);
        sendButton = (TextView) findViewById(R.id.send);
        inputEditText = (EditText) findViewById(R.id.send_content);
        inputEditText.setMaxLines(3);
        lockView = findViewById(R.id.comment_lock);

        inputEditText.addTextChangedListener(this);
        sendButton.setOnClickListener(this);

        // The level is read only once, here, so a later level change is not reflected until a new
        // layout is built. For example, level 15 is locked and level 16 is not.
        if (CurrentUser.get().getLevel() <= MIN_LEVEL_LIMIT) {
            sendButton.setBackgroundResource(R.drawable.send_bg_limit);
            sendButton.setTextColor(ResourceHelper.getColor(R.color.yc_gray3));

            inputEditText.setHint(ResourceHelper.getFormattedString(R.string.comment_level_limit, MIN_LEVEL_LIMIT + 1));
            inputEditText.setPadding(AppUtils.dpToPx(32),0,0,0);

            lockView.setVisibility(VISIBLE);
            // Unfocusable, so no keyboard opens; the click listener below handles taps instead.
            inputEditText.setFocusable(false);

            inputEditText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showCommentLevelLimitDialog(context);
                    VideoCommentActivity.reportEnterSVHowCommemt();
                }
            });

        } else {
            sendButton.setBackgroundResource(R.drawable.send_bg_limit);
            sendButton.setTextColor(ResourceHelper.getColor(R.color.white));

            inputEditText.setHint(ResourceHelper.getString2(R.string.comment_normal_hint));
            inputEditText.setPadding(AppUtils.dpToPx(12),0,0,0);

            lockView.setVisibility(View.GONE);
            inputEditText.setFocusable(true);
        }
    }

    private void setEditTextBG(boolean currentState) {
        // Changes the background only when emptiness flips. Typing the first character passes
        // false while hasText is true, which switches to send_bg_normal. Deleting it passes true
        // and switches back to send_bg_limit.
        if (inputEditText != null && hasText != currentState) {
            sendButton.setBackgroundResource(currentState ? R.drawable.send_bg_limit : R.drawable.send_bg_normal);
        }
        hasText = currentState;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean isEmpty = TextUtils.isEmpty(s);
        setEditTextBG(isEmpty);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void setOnKeyboardInputLayoutListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Must be called after every sendMsg, whether it succeeded or not, or the button stays
     * disabled. Clearing the text also fires onTextChanged, which restores the empty-state
     * background.
     */
    public void onCommentSent(boolean success, Map<String, Object> data) {
        if (success) {
            inputEditText.setText("");
            KeyboardUtils.hideKeyboard(this);
        }
        setSending(false);
    }

    private void setSending(boolean newState) {
        // Acts only on a real transition, so repeated calls leave the button untouched.
        if (sending != newState) {
            sendButton.setEnabled(!newState);
            sending = newState;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // For example, "hi\n" is sent as "hi". Text made only of newlines becomes empty,
                // so nothing is sent and the button stays enabled.
                String content = removeNewlines(inputEditText.getText().toString());
                if (!TextUtils.isEmpty(content) && sendListener != null) {
                    setSending(true);
                    sendListener.sendMsg(content);
                }
                break;
        }
    }

    /**
     * Removes only \n characters; \r and other whitespace are kept.
     */
    private String removeNewlines(String str) {
        Pattern p = Pattern.compile("\n");
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    public interface OnSendListener {
        public void sendMsg(String content);
    }
}
