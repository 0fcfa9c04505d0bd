/*
 * A playback smoothness hint that shows at most five times and never again once the user ignores
 * it. At low quality only the hint text appears; otherwise a button to switch quality is offered
 * as well. Both buttons hide the hint and post an event bus message, and the switch button's
 * message is a sticky quality-switch request.
 */
package com.prinerel.android.phone.core.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.eventbus.SmoothHintIgnoredEvent;
import com.prinerel.android.phone.eventbus.SwitchVdQltyEvent;

import org.greenrobot.eventbus.EventBus;

public class SmoothHintView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;

    private View ignoreButton;
    private View switchButton;

    private TextView hintText;

    /**
     * Once true, stays true for this view's lifetime and blocks every later showSmoothHint.
     */
    private boolean ignored = false; // 是否选择忽略

    /**
     * Counts only the calls that actually showed the hint.
     */
    private int shownCount = 0; // 已经显示的次数


    public SmoothHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);


        this.inflater.inflate(R.layout.layout_smooth_hint, this);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The views are looked up on attach, so showSmoothHint needs the view attached first.
        ignoreButton = this.findViewById(R.id.btnIgnore);
        switchButton = this.findViewById(R.id.btnSwitch);
        hintText = (TextView) this.findViewById(R.id.tvHint);
        ignoreButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }

    /**
     * 显示流畅度提示
     *
     * @param isLowQuality 当前流畅度是否为低流畅度
     */
    public void showSmoothHint(boolean isLowQuality) {
        // 如果已经忽略或者显示了5次，不再显示
        if (ignored || shownCount >= 5) {
            // For example, the sixth call, after five shown ones, lands here and only hides the
            // view.
            this.setVisibility(View.GONE);
            return;
        } else {
            if (isLowQuality) {
                // Already at low quality, so the switch button is hidden.
                this.switchButton.setVisibility(View.GONE);
                this.hintText.setText(R.string.smooth_hint_txt_low_quality);
            } else {
                this.switchButton.setVisibility(VISIBLE);
                this.hintText.setText(R.string.smooth_hint_txt_high_quality);
            }
            this.setVisibility(VISIBLE);
            ++shownCount;
        }
    }

    /**
     * 隐藏流畅度提示
     */
    public void hideSmoothHint() {
        this.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        int btnId = v.getId();
        switch (btnId) {
            case R.id.btnIgnore:
                ignored = true;
                this.setVisibility(GONE);
                EventBus.getDefault().post(new SmoothHintIgnoredEvent());
                break;
            case R.id.btnSwitch:
                // Posted sticky, so a subscriber that registers later still gets the latest switch
                // request. The event carries the target quality and names this hint as its source.
                EventBus.getDefault().postSticky(new SwitchVdQltyEvent(SwitchVdQltyEvent.VideoQuality.MOBILEL, SwitchVdQltyEvent.Site.SMOOTH_HINT));
                this.setVisibility(GONE);
                break;
        }
    }
}
