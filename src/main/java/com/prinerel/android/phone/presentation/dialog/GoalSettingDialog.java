/*
 * Lets the user pick one of two goals and hands the choice to a GoalSelectedListener. onCreateView
 * inflates the layout, and setupViews styles each option and wires the radio group and the start
 * button. Checking an option stores "simple" or "difficult" and enables the button, and pressing
 * the button passes that value on. The dialog is subscribed to the default EventBus between
 * onStart and onStop, and closes itself when a Reserved event arrives once the current user has a
 * target.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.event.Reserved;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoalSettingDialog extends BaseDialogFragment {
    /**
     * Set only through newInstance or setListener; when it is null, the start button just
     * dismisses.
     */
    private GoalSelectedListener listener;
    /**
     * Null until an option is checked, and the button stays disabled until then, so a click never
     * hands the listener null.
     */
    private String selectedTarget;
    private RadioGroup targetGroup;
    private Button startButton;

    public static GoalSettingDialog newInstance(GoalSelectedListener listener) {
        GoalSettingDialog dialog = new GoalSettingDialog();
        dialog.setListener(listener);
        return dialog;
    }

    public void setListener(GoalSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // no title
        setStyle(1, 0);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop limits Reserved events to the time the
        // dialog is started.
        EventBus.getDefault().register(this);

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Fixes the width at 304 dp converted to pixels and lets the height follow the
            // content, after clearing the window's default background.
            window.setLayout(AppUtils.dpToPx(304.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_set_goal, null);
        targetGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_target);
        startButton = (Button) rootView.findViewById(R.id.btnStart);
        setupViews();
        return rootView;
    }

    private void setupViews() {
        for (int i = 0; i < targetGroup.getChildCount(); i++) {
            TextView b = (TextView) targetGroup.getChildAt(i);
            // Each option's text is split at its first line break: the part before it gets the
            // bold title style, and the part from the break to the end gets the gray content
            // style. The code relies on every child holding a line break, because a -1 pivot is
            // not a valid span bound.
            String text = (String) b.getText();
            int stringPivot = text.indexOf("\n");
            TextAppearanceSpan titleTextSpan = new TextAppearanceSpan(getActivity(), R.style.TextBold_Black_Target1);
            TextAppearanceSpan contentTextSpan = new TextAppearanceSpan(getActivity(), R.style.TextRegular_Gray_Target2);
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(titleTextSpan, 0, stringPivot, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(contentTextSpan, stringPivot, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            b.setText(spannableString);
        }
        startButton.setText("开启夺宝之旅");
        // The button starts disabled, and only the radio group listener enables it.
        startButton.setEnabled(false);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Disabling the button and showing a progress label stops a second press from
                    // sending the goal again while the listener works. The dialog stays open until
                    // it is dismissed elsewhere, for example by the Reserved event handler.
                    startButton.setText("夺宝路线生成中...");
                    startButton.setEnabled(false);
                    listener.onGoalSelected(selectedTarget);
                } else {
                    dismiss();
                }
            }
        });

        targetGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id; any id other than the two known options leaves
                // selectedTarget and the button unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_6:
                        selectedTarget = "simple";
                        startButton.setEnabled(true);
                        break;
                    case R.id.rb_9:
                        selectedTarget = "difficult";
                        startButton.setEnabled(true);
                        break;
                }
            }
        });
    }

    /**
     * Dismisses this dialog while it is visible once the current user has a target.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(Reserved event) {
        if (isVisible() && !TextUtils.isEmpty(CurrentUser.get().getTarget())) {
            dismiss();
        }
    }

    public interface GoalSelectedListener {
        void onGoalSelected(String goal);
    }
}
