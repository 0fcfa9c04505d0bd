package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.umeng.socialize.UMShareAPI;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.domain.RequestDispatcher;
import com.prinerel.android.phone.domain.request.VideoDetailRequest;
import com.prinerel.android.phone.eventbus.VideoIdEvent;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.fragment.VideoPlayerFragment;
import com.prinerel.android.phone.presentation.fragment.done.video.VideoDoneFragment;
import com.prinerel.android.phone.support.share2.ShareHelper;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays a video, described by a map, in landscape using VideoPlayerFragment. When opened from a
 * show, it swaps to VideoDoneFragment after playback ends. The fragments report back through
 * onFragmentEvent with the EVENT_ codes, and the back key takes the same path. fromType and the
 * video map come from the intent, or from saved state after recreation, and are saved again in
 * onSaveInstanceState. A refresh posts a sticky VideoIdEvent carrying the new VideoDetailRequest's
 * name and then dispatches that request. Once any such event is sticky, later completions do not
 * refresh again.
 */
public class HyperVideoPlayerActivity extends BaseActivity implements FragmentEventListener {

    /**
     * Only FROM_SHOW changes behavior here; any other value finishes the screen when playback
     * physically completes.
     */
    public static final int FROM_SHOW = 0;
    public static final int FROM_TUTORIAL = 1;
    public static final int FROM_FAMILY_PURCHASE_WEB_VIEW = 2;

    /**
     * Codes handled by onFragmentEvent; any other code is ignored.
     */
    public static final int EVENT_BACK = 100;
    public static final int EVENT_SHARE_VIDEO = 103;
    public static final int EVENT_REFRESH = 104;
    public static final int EVENT_VIDEO_COMPLETE_BY_LOGIC = 106;
    public static final int EVENT_VIDEO_COMPLETE_BY_PHYSICAL = 107;

    private HashMap<String, Object> videoData;

    private int fromType;

    private VideoPlayerFragment playerFragment;//播放视频界面
    private VideoDoneFragment doneFragment;//播放完成界面

    public static void intentTo(Context context, int fromType, Map<String, Object> videoData) {
        Intent intent = new Intent(context, HyperVideoPlayerActivity.class);
        intent.putExtra("extra_int", fromType);
        // Copies into a HashMap so any Map type can travel as a Serializable extra; videoData must
        // not be null, or putAll throws.
        HashMap hashMap = new HashMap();
        hashMap.putAll(videoData);
        intent.putExtra("hyper_video", hashMap);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        if (savedInstanceState == null) {
            // A missing extra defaults to FROM_TUTORIAL.
            fromType = getIntent().getIntExtra("extra_int", FROM_TUTORIAL);
            videoData = (HashMap<String, Object>) getIntent().getSerializableExtra("hyper_video");
        } else {
            // After recreation, the values written in onSaveInstanceState are used instead of the
            // intent.
            fromType = savedInstanceState.getInt("extra_int", FROM_TUTORIAL);
            videoData = (HashMap<String, Object>) savedInstanceState.getSerializable("hyper_video");
        }

        // Missing or empty data shows a toast and closes the screen before any fragment is
        // created.
        if (videoData == null || videoData.isEmpty()) {
            Toaster.show("无效的视频数据");
            finish();
            return;
        }

        // Must run before showPlayerFragment and before any fragment event, since both use these
        // fields.
        initFragments();

        showPlayerFragment();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("hyper_video", videoData);
        // The int is boxed to an Integer here, and getInt in onCreate reads it back.
        outState.putSerializable("extra_int", fromType);
    }

    private void initFragments() {
        playerFragment = new VideoPlayerFragment();
        playerFragment.setEventListener(this);

        doneFragment = new VideoDoneFragment();
    }

    private void showPlayerFragment() {
        // Landscape is forced each time the player is shown.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        Bundle args = new Bundle();
        args.putSerializable("hyper_video", videoData);
        args.putBoolean("new_video", true);
        args.putInt("extra_int", fromType);
        playerFragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, playerFragment);
        // commitAllowingStateLoss lets the swap happen even after state was saved, at the risk
        // that the swap is lost on restore.
        ft.commitAllowingStateLoss();
    }

    private void showDoneFragment() {
        // A fragment that is already added cannot take new arguments, so a fresh instance is made
        // instead.
        if (this.doneFragment.isAdded()) {
            doneFragment = new VideoDoneFragment();
        }
        Bundle args = new Bundle();
        args.putSerializable("hyper_video", new HashMap<>(videoData));
        doneFragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, doneFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onFragmentEvent(int message, Bundle bundle) {
        switch (message) {
            case EVENT_BACK:
                // onBack goes only to a visible player, so it is skipped while the done screen
                // shows; the activity finishes either way.
                if (playerFragment.isVisible()) {
                    playerFragment.onBack();
                }
                finish();
                break;
            case EVENT_SHARE_VIDEO:
                shareVideo();
                break;
            case EVENT_REFRESH:
                refreshVideo();
                break;
            case EVENT_VIDEO_COMPLETE_BY_LOGIC:
                onLogicComplete();
                break;
            case EVENT_VIDEO_COMPLETE_BY_PHYSICAL:
                onPhysicalComplete();
                break;
        }
    }

    /**
     * 来源为FROM_SHOW且没有粘性视频事件时，刷新视频
     */
    private void onLogicComplete() {
        // Outside FROM_SHOW, or once a sticky event exists, a logical completion does nothing.
        if ((fromType == FROM_SHOW) && (!hasStickyVideoEvent())) {
            refreshVideo();
        }
    }

    /**
     * 来源为FROM_SHOW时，必要时刷新视频并显示播放完成界面
     * 其他来源播放完成后finish该页面
     */
    private void onPhysicalComplete() {
        // From a show, the done screen always appears, and the video refreshes first only if no
        // sticky event exists yet.
        if (fromType == FROM_SHOW) {
            if (!hasStickyVideoEvent()) {
                refreshVideo();
            }
            showDoneFragment();
        } else {
            finish();
        }
    }

    private void refreshVideo() {
        String videoId = MapUtils.getString("_id", videoData);
        // An empty id skips the load entirely.
        if (!TextUtils.isEmpty(videoId)) {
            loadVideo(videoId);
        }
    }

    //加载指定ID的视频
    private void loadVideo(String videoId) {
        VideoDetailRequest request = new VideoDetailRequest(videoId);
        String requestName = request.getName();
        // The event is posted before dispatch, so hasStickyVideoEvent is already true when later
        // completions arrive, and subscribers can match the response by request name.
        EventBus.getDefault().postSticky(new VideoIdEvent(requestName));
        RequestDispatcher.getInstance().dispatch(MapUtils.REQUEST_TAG, request);
    }

    private boolean hasStickyVideoEvent() {
        // Any VideoIdEvent counts, whichever request it names.
        VideoIdEvent event = EventBus.getDefault().getStickyEvent(VideoIdEvent.class);
        return event != null;
    }

    @Override
    public void onBackPressed() {
        // super is not called; EVENT_BACK ends with finish instead.
        onFragmentEvent(EVENT_BACK, null);
    }

    private void shareVideo() {
        Map<String, Object> shareData = new HashMap<>();
        String videoName = MapUtils.getString("name", videoData);
        String thumbnail = MapUtils.getString("thumbnail", videoData);
        String videoId = MapUtils.getString("_id", videoData);
        String videoDesc = MapUtils.getString("desc", videoData);

        // The "type" value is fixed; the other fields are copied from the video map under new keys
        // for ShareHelper.
        shareData.put("type", "people");
        shareData.put("videoId", videoId);
        shareData.put("videoName", videoName);
        shareData.put("thumbnail", thumbnail);
        shareData.put("desc", videoDesc);

        ShareHelper.shareVideo(this, shareData);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so share flows started by ShareHelper can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
