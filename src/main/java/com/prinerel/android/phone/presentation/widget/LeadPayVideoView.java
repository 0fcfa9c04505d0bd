/*
 * Compound view that plays a promotional video and, when the video ends, swaps to a lead layer
 * with buy and close buttons. initView inflates the layout through data binding, starts with the
 * video layer showing, and wires the player and button callbacks; playVideo stores the URL and
 * starts playback. Skip, close and playback errors all go to the IntroduceVideoListener's onClose,
 * and buy goes to onBuy. Each user step is reported to Analytics with a shared attribute map built
 * from the current URL and the public subject.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.LeadPayVideoViewBinding;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.manager.Analytics;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LeadPayVideoView extends FrameLayout {

    private LeadPayVideoViewBinding binding;
    private IntroduceVideoListener introduceVideoListener;
    /**
     * Set by playVideo and copied into every analytics map, so events fired before the first
     * playVideo carry a null URL.
     */
    private String videoUrl;

    public LeadPayVideoView(Context context) {
        this(context, null);
    }

    public LeadPayVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeadPayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (isInEditMode()) {
            inflate(context, R.layout.lead_pay_video_view, this);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.lead_pay_video_view, this, true);

        }
        // Initial state: the lead layer stays hidden until the completion callback calls
        // showLeadLayer.
        binding.layoutLeadLayer.setVisibility(View.GONE);
        binding.layoutVideoLayer.setVisibility(View.VISIBLE);
        Spannable spannable = MapUtils.highlight("每周3个视频,\n轻松提高成绩!", R.color.yc_blue5_primary, 2, 4);
        binding.tvSlogan.setText(spannable);
        binding.videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                showLeadLayer();
                // The finish event records the player position at completion as learnTime, with
                // willAmway fixed to false.
                Map<String, Object> map = getPubicAttr();
                map.put("learnTime", iMediaPlayer.getCurrentPosition());
                map.put("willAmway", false);
                Analytics.trackEvent("finishVideo", "video", map);
            }
        });
        binding.videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                // A playback error closes the view through the listener, like skip or close, but
                // sends no analytics event.
                notifyClose();
                return false;
            }
        });
        binding.btnSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyClose();
                Analytics.trackEvent("clickVideoSkip", "video", getPubicAttr());

            }
        });
        binding.btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyClose();
                trackButtonClick("shut");
            }
        });
        binding.btnBuy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyBuy();
                trackButtonClick("toBuy");
            }
        });
    }

    /**
     * Sends clickPVFButton with the button field set to the given type, which is "shut" for close
     * and "toBuy" for buy.
     */
    private void trackButtonClick(String type) {
        Map<String, Object> map = getPubicAttr();
        map.put("button", type);
        Analytics.trackEvent("clickPVFButton", "video", map);
    }

    private void notifyClose() {
        if (introduceVideoListener != null) {
            introduceVideoListener.onClose();
        }
    }

    private void notifyBuy() {
        if (introduceVideoListener != null) {
            introduceVideoListener.onBuy();
        }
    }

    private void showLeadLayer() {
        binding.layoutLeadLayer.setVisibility(View.VISIBLE);
        binding.layoutVideoLayer.setVisibility(View.GONE);
    }

    /**
     * Enables media-overlay Z order for the surface, then sets the URI and starts playback; the
     * startVideo event always reports a duration of 0.
     */
    public void playVideo(String videoUrl) {
        this.videoUrl = videoUrl;
        Uri playUri = Uri.parse(videoUrl);
        binding.videoView.setZOrderMediaOverlay(true);
        binding.videoView.setVideoURI(playUri);
        binding.videoView.startPlayback();
        Map<String, Object> map = getPubicAttr();
        map.put("duration", 0);
        Analytics.trackEvent("startVideo", "video", map);
    }

    public void setIntroduceVideoListener(IntroduceVideoListener listener) {
        introduceVideoListener = listener;
    }

    public interface IntroduceVideoListener {
        void onClose();

        void onBuy();
    }

    /**
     * Returns a new HashMap on every call, so callers can add their own keys without affecting
     * other events.
     */
    private Map<String, Object> getPubicAttr() {
        Map<String, Object> map = new HashMap<>();
        map.put("videoType", "payment");
        map.put("videoUrl", videoUrl);
        map.put("cache", "false");
        map.put("subject", MapUtils.getPublicInfo().subject);
        return map;
    }
}
