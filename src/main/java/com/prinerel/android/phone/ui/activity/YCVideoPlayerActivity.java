/*
 * Plays one entry from a list of video data maps passed in the launching intent. It chooses
 * between a downloaded local file and a network stream, and asks before streaming over mobile
 * data. A 500 ms polling task detects stalls and an early completion threshold, and the completion
 * screen offers the next video. Horizontal and vertical swipes seek and change the volume, and
 * tracking events are sent along the way. The usual path is onCreate, then initData, findViews and
 * initViews; onResume then calls tryPlay, which leads to checkDownloadState and openVideo. From
 * there onPrepared calls resumePlayback, which calls startPlay. currentIndex, currentData,
 * playUrl, position and offlineMode are shared across all of these steps.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.b.BatteryReceiver;
import com.prinerel.android.phone.b.NetworkChangeReceiver;
import com.prinerel.android.phone.b.TimeTickReceiver;
import com.prinerel.android.phone.support.share2.ShareHelper;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.c.EventTracker;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.core.media.MediaController;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.util.DataParser;
import com.prinerel.android.phone.util.DownloadDbHelper;
import com.prinerel.android.phone.player.util.NetworkUtils;
import com.prinerel.android.phone.core.media.YCVideoView;
import com.prinerel.android.phone.ui.view.VideoStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The string constants are intent extra keys for the launching intent and also the keys read from
 * each video map, so callers must build maps with these exact keys.
 */
public class YCVideoPlayerActivity extends BaseActivity {
    /**
     * Extra holding a single video map; openTopicsIfFromBanner also reads it again to get the
     * chapter id.
     */
    public static final String VIDEO_DATA_MAP = "video_data_map";
    public static final String VIDEOS_LIST = "videos_list";
    /**
     * Index into the video list to start from; it defaults to 0 and is used only when no saved
     * index was restored.
     */
    public static final String PLAY_VIDEO_POSITION = "play_video_position";
    public static final String CHAPTER_ID = "chapterId";
    public static final String TOPIC_ID = "topicId";
    public static final String TASK_ID = "taskId";
    public static final String VIDEO_ID = "videoId";
    public static final String VIDEO_NAME = "videoName";
    public static final String VIDEO_URL = "videoUrl";
    public static final String TYPE = "type";
    public static final String BANNER_TYPE = "bannerType";
    public static final String BANNER_NAME = "bannerName";
    /**
     * Map value in seconds; progressTask multiplies it by 1000 to compare it with the millisecond
     * position.
     */
    public static final String FINISH_TIME = "finishTime";

    private static final String TAG = YCVideoPlayerActivity.class.getSimpleName();


    /**
     * After initData this is either the VIDEOS_LIST extra or a one-element list wrapping the
     * VIDEO_DATA_MAP extra.
     */
    private ArrayList<HashMap<String, String>> videoList;
    /**
     * current data
     */
    private HashMap<String, String> currentData;
    /**
     * -1 means no index was restored yet; onCreate may set it from the saved state before
     * initData, and initData then keeps that value instead of the intent's.
     */
    private int currentIndex = -1;

    /***
     * 最大声音
     */
    private int maxVolume;

    /***
     * 当前声音
     */
    private int currentVolume = -1;
    /***
     * 音量管理类
     */
    private AudioManager audioManager;
    /**
     * gesture listener
     */
    private GestureDetector gestureDetector;

    /**
     * 网络状态监听
     */
    private NetworkChangeReceiver networkReceiver;
    /***
     * 时间监听
     */
    private TimeTickReceiver timeReceiver;
    /**
     * 电量变化监听
     */
    private BatteryReceiver batteryReceiver;

    /**
     * private net dialog
     */
    private AlertDialog netDialog;
    private YCVideoView videoView;
    private MediaController mediaController;
    private VideoStatusView statusView;
    private RelativeLayout headLayout;
    private Button backButton;
    private ImageButton shareButton;
    private ImageButton downloadButton;
    private TextView timeTickView;
    private ImageView batteryIcon;
    private LinearLayout controlLayout;
    private ImageView controlIcon;
    private TextView controlText;

    enum PlayState {
        ONNORMAL, ONRESUME, ONPAUSE
    }

    /**
     * Set to ONRESUME in onResume and ONPAUSE in onPause; resumePlayback reads it so that a video
     * finishing preparation while the activity is paused stays paused.
     */
    private PlayState playState = PlayState.ONNORMAL;

    /**
     * Replaced by the stored local_uri when the download is complete, and rewritten by openVideo
     * with DataParser.resolveUrl before use.
     */
    private String playUrl;
    /**
     * Recomputed on every checkDownloadState call; it selects the stats scene name, skips the
     * cellular dialog and suppresses the network toast.
     */
    private boolean offlineMode = false;

    /**
     * Milliseconds from MediaPlayer.getDuration, set in onPrepared and reset to 0 when switching
     * videos.
     */
    private int duration = 0;
    /**
     * Last known playback position in milliseconds, updated by progressTask, seekBy and onPause,
     * and used as the seek target when playback resumes.
     */
    private int position = 0;
    /**
     * 拖动进度条
     */
    private boolean seeking = false;

    /**
     * Together with seeking, this locks a scroll gesture to one axis until onGestureEnd clears
     * both on ACTION_UP.
     */
    private boolean adjustingVolume = false;

    /**
     * Ensures the completion threshold fires once per video; it is reset to false when moving to
     * the next video.
     */
    private boolean completed = false;


    // Whether the start stats have been sent for this activity
    private boolean statsReported = false;

    // Whether the destroy stats have been sent
    private boolean destroyStatsSent = false;

    /**
     * When true, dismissing the cellular dialog finishes the activity; the positive button sets it
     * false so the dismissal that follows keeps the player open.
     */
    private boolean playOnDialogDismiss = true;

    /**
     * Created while the activity is constructed, so it posts progressTask to that thread's looper,
     * the main thread.
     */
    final Handler handler = new Handler();

    /**
     * 获取video播放进度
     */
    Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Only while the view reports state 3: if the position has not moved since the
            // previous tick but isPlaying is true, loading is shown. For example, reading 12000 ms
            // twice in a row shows loading, while a moved position hides the status view only when
            // its status is 0.
            if (videoView.getCurrentState() == 3) {
                int p = videoView.getCurrentPosition();
                if (position == p && videoView.isPlaying()) {
                    statusView.showLoading();
                } else if (statusView.getStatus() == 0) {
                    statusView.hide();
                }
                position = p;
            }
            //500毫秒后再次运行
            handler.postDelayed(progressTask, 500);
            String finishTime = currentData.get(FINISH_TIME);
            //当播放进度大于完成时间的完成值时
            if (!completed && finishTime != null && position >= Integer.valueOf(finishTime) * 1000) {
                onPlayCompleted();
                Logger.info("发送完成视频埋点");
                EventTracker.trackVideoFinished(context, getStatsParams());
                completed = true;
                PreferenceStore.saveProgress(currentData.get(CHAPTER_ID), currentData.get(VIDEO_ID), position, duration);
            }
        }
    };


    /**
     * hidden play control layout
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            controlLayout.setVisibility(View.GONE);
        }
    };

    /**
     * currentIndex is restored here, before init, so that initData uses the saved index rather
     * than the intent's start position.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info("activity onCreate");
        setContentView(R.layout.activity_ycvideo_player);
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("videoPosition", -1);
        }
        init();
    }

    /**
     * The order matters: initViews reads currentData and videoList filled by initData, and the
     * views found by findViews.
     */
    private void init() {
        context = this;
        initData();
        findViews();
        initViews();
    }

    private void findViews() {
        videoView = (YCVideoView) findViewById(R.id.videoView);
        statusView = (VideoStatusView) findViewById(R.id.viedo_status_view);
        shareButton = (ImageButton) findViewById(R.id.textview_share);
        downloadButton = (ImageButton) findViewById(R.id.image_button_download);
        timeTickView = (TextView) findViewById(R.id.text_view_time_tick);
        headLayout = (RelativeLayout) findViewById(R.id.layout_head);
        backButton = (Button) findViewById(R.id.textview_back);
        batteryIcon = (ImageView) findViewById(R.id.image_view_battery);
        controlLayout = (LinearLayout) findViewById(R.id.layout_sound_and_play_controller);
        controlIcon = (ImageView) findViewById(R.id.image_view_controller);
        controlText = (TextView) findViewById(R.id.text_view_controller);
    }

    private void initViews() {
        backButton.setText(currentData.get(VIDEO_NAME));
        timeTickView.setText(MapUtils.getCurrentTime());

        controlLayout.setVisibility(View.GONE);
        // The AudioManager is looked up once, and maxVolume is cached for changeVolume's scaling
        // and percentage text.
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(context, new SeekGestureListener());
        }
        setListeners();

        statusView.setOnClickLoadingFailedListener(new VideoStatusView.OnClickLoadingFailedListener() {
            @Override
            public void onClickLoadingFailed(VideoStatusView v) {
                tryPlay();
            }
        });
        // Example: with 3 videos and currentIndex 2, 2 + 1 >= 3, so no next video is offered; with
        // currentIndex 1 the third video's name is shown.
        if (currentIndex + 1 >= videoList.size()) {
            statusView.setHaveNext(false);
        } else {
            statusView.setHaveNext(true);
            statusView.setNextVideoName(videoList.get(currentIndex + 1).get(VIDEO_NAME));
        }
        // isNext true advances to the following map; false closes the player and tracks quitting
        // after completion.
        statusView.setOnClickNextListener(new VideoStatusView.OnClickNextListener() {
            @Override
            public void onClickNext(boolean isNext, VideoStatusView v) {
                if (isNext) {
                    headLayout.setVisibility(View.VISIBLE);
                    // Stops the old stream before currentData and playUrl are switched, so tryPlay
                    // then evaluates the new video from the view's post-stop state.
                    videoView.stopPlayback();
                    currentIndex = currentIndex + 1;
                    currentData = videoList.get(currentIndex);
                    playUrl = currentData.get(VIDEO_URL);
                    String name = currentData.get(VIDEO_NAME);
                    backButton.setText(name);
                    // Clears per-video progress so the stall check, the seek range and the finish
                    // threshold start fresh for the new video.
                    duration = 0;
                    position = 0;
                    completed = false;
                    Toaster.show("进入下一个视频播放");
                    tryPlay();
                    // Sent after currentData changed, so the start and lesson events carry the new
                    // video's ids.
                    EventTracker.trackVideoStart(context, getStatsParams());

                    Map<String, String> map = new HashMap<>();
                    map.put("lessonId", currentData.get(TASK_ID));
                    map.put("lessonName", currentData.get(VIDEO_NAME));
                    EventTracker.trackLessonEnter(context, map);

                    EventTracker.trackNextVideo(context, getStatsParams());
                } else {
                    finish();
                    EventTracker.trackQuitAfterCompletion(context, getStatsParams());
                }
            }
        });
        // The time and battery receivers stay registered until release in onDestroy, while the
        // network receiver follows onResume and onPause.
        initVideoView();

        registerTimeReceiver();
        registerBatteryReceiver();
    }

    /**
     * 判断下一个视频是否已经下载了
     *
     * @return true->已经下载 ；false->未下载
     */
    private boolean isNextVideoDownloaded() {
        boolean downloaded = false;
        HashMap<String, String> nextData = videoList.get(currentIndex + 1);
        if (nextData != null) {
            String taskKey = DataParser.buildReferId(nextData.get(CHAPTER_ID), nextData.get(TOPIC_ID), nextData.get(TASK_ID), nextData.get(VIDEO_ID));
            Cursor cursor = DownloadDbHelper.queryTask(context, taskKey);
            // An empty cursor leaves downloaded false; the cursor is closed on both paths.
            if (cursor.moveToFirst()) {
                // task exists
                if (16 == cursor.getInt(cursor.getColumnIndexOrThrow("status"))) {
                    downloaded = true;
                }
            }
            cursor.close();
        }
        return downloaded;
    }

    /**
     * 查询当前视频的下载任务，已下载完成时改为播放本地文件
     */
    private void checkDownloadState() {
        String chapterId = currentData.get(CHAPTER_ID);
        String topicId = currentData.get(TOPIC_ID);
        String taskId = currentData.get(TASK_ID);
        String videoId = currentData.get(VIDEO_ID);
        String taskKey = DataParser.buildReferId(chapterId, topicId, taskId, videoId);
        Cursor cursor = DownloadDbHelper.queryTask(context, taskKey);
        if (cursor.moveToFirst()) {
            // task exists
            offlineMode = false;
            if (16 == cursor.getInt(cursor.getColumnIndexOrThrow("status"))) {
                playUrl = cursor.getString(cursor.getColumnIndexOrThrow("local_uri"));
                // offline mode
                offlineMode = true;
                String name = currentData.get(VIDEO_NAME);
                backButton.setText(name + "(离线视频)");
            }
            // task exists or in progress, disable download button
            downloadButton.setEnabled(false);
            downloadButton.setAlpha(0.3f);
        } else {
            offlineMode = false;
            downloadButton.setEnabled(true);
            downloadButton.setAlpha(1.0f);
        }
        cursor.close();
    }


    /**
     * Runs from onPrepared; seeking first makes a restored or previously paused session continue
     * from the saved position.
     */
    private void resumePlayback() {
        videoView.seekTo(position);
        if (playState == PlayState.ONPAUSE) {
            videoView.pause();
        } else {
            startPlay();
        }
    }

    /**
     * Decides how to play after checkDownloadState. Offline playback ignores the network entirely.
     * With no connection it shows the failure view and suspends. On mobile data without the saved
     * permission it shows the dialog, whose positive button opens or starts the video. Otherwise
     * state 4 starts playback, state 0 shows loading and opens the URI, and any other state does
     * nothing.
     */
    private void tryPlay() {
        checkDownloadState();
        if (offlineMode) {
            if (videoView.getCurrentState() == 4) {
                startPlay();
            } else if (videoView.getCurrentState() == 0) {
                statusView.showLoading();
                openVideo();
            }
        } else if (!NetworkUtils.isConnected()) {
            Toaster.showStringRes(R.string.net_unavailable);
            statusView.showLoadFailed();
            videoView.suspend();
        } else {
            // Same preference key that the cellular dialog's checkbox writes.
            boolean allowCellular = PreferenceStore.getBoolean("cellular_video_allow_play");
            if (NetworkUtils.getNetworkType() == ConnectivityManager.TYPE_MOBILE && !allowCellular) {
                showCellularDialog();
            } else if (videoView.getCurrentState() == 4) {
                startPlay();
            } else if (videoView.getCurrentState() == 0) {
                statusView.showLoading();
                openVideo();
            }
        }
    }


    private void setListeners() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses before handing off to the share flow.
                videoView.pause();
                ShareHelper.shareApp(YCVideoPlayerActivity.this);
                EventTracker.trackShare(context, "videoPlay");
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same back handling as onBackPressed: open the topics screen first when launched
                // from a video banner.
                openTopicsIfFromBanner();
                finish();
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chapterId = currentData.get(CHAPTER_ID);
                String topicId = currentData.get(TOPIC_ID);
                String taskId = currentData.get(TASK_ID);
                String videoId = currentData.get(VIDEO_ID);
                String videoName = currentData.get(VIDEO_NAME);
                String taskKey = DataParser.buildReferId(chapterId, topicId, taskId, videoId);
                // Queues a download for the current playUrl, which holds the resolved URL once
                // openVideo has run; the button is then disabled just as checkDownloadState does
                // when a task row exists.
                DownloadDbHelper.addDownload(context, playUrl, videoName, taskKey);
                downloadButton.setAlpha(0.3f);
                downloadButton.setEnabled(false);
            }
        });
    }

    /**
     * Acts only when the BANNER_TYPE extra equals "video". The chapter id comes from the
     * VIDEO_DATA_MAP extra, not currentData, so it is the originally launched video's chapter even
     * after switching to a later video.
     */
    private void openTopicsIfFromBanner() {
        Intent intent = getIntent();
        String bannerType = intent.getStringExtra(BANNER_TYPE);
        if (!TextUtils.isEmpty(bannerType))
            if (TextUtils.equals(bannerType, "video")) {
                Intent back = new Intent(context, TopicsActivity.class);
                Map<String, String> videoDataMap = (Map<String, String>) intent.getSerializableExtra(VIDEO_DATA_MAP);
                HashMap<String, String> map = new HashMap<>();
                map.put(CHAPTER_ID, videoDataMap.get(CHAPTER_ID));
                back.putExtra("extra_map", map);
                context.startActivity(back);
            }
    }

    private void initVideoView() {
        mediaController = new MediaController(context);
        mediaController.setPauseResumeListener(new MediaController.PauseResumeListener() {
            @Override
            public void onPauseResume(State state) {
                // Pause events are ignored; on resume, a missing connection shows the failure view
                // and suspends the view instead of letting the stream stall.
                if (state == State.Pause) {
                    return;
                }
                if (NetworkUtils.isConnected()) {
                    statusView.hide();
                } else {
                    statusView.showLoadFailed();
                    videoView.suspend();
                }
            }
        });
        videoView.setMediaController(mediaController);
        videoView.setHeadView(headLayout);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onPlayCompleted();
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Logger.info("guideVideo onPrepared");
                statusView.hide();
                duration = mp.getDuration();
                resumePlayback();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer what, int arg1, int arg2) {
                statusView.showLoadFailed();
                handler.removeCallbacks(progressTask);
                videoView.suspend();

                /******************    发送埋点数据    ****************/
                HashMap<String, Object> map = new HashMap<>();
                map.put("errorWhat", String.valueOf(arg1));
                map.put("errorExtra", String.valueOf(arg2));
                EventTracker.trackPlayError(context, map);
                return true;
            }
        });
    }

    /**
     * Can run both from progressTask's finish threshold and from the real end of the media.
     * Online, any following video is offered; offline, it is offered only if it is already
     * downloaded.
     */
    private void onPlayCompleted() {
        if (currentIndex + 1 >= videoList.size()) {
            statusView.setHaveNext(false);
        } else {
            if (NetworkUtils.isConnected()) {
                statusView.setHaveNext(true);
                statusView.setNextVideoName(videoList.get(currentIndex + 1).get(VIDEO_NAME));
            } else {
                if (isNextVideoDownloaded()) {
                    statusView.setHaveNext(true);
                    statusView.setNextVideoName(videoList.get(currentIndex + 1).get(VIDEO_NAME));
                } else {
                    statusView.setHaveNext(false);
                }
            }
        }
        statusView.showCompletion();
        // 60 * 60 * 1000 = 3600000 ms, so the controller stays visible for an hour on the
        // completion screen.
        mediaController.show(60 * 60 * 1000);
    }


    /**
     * If both extras are present, VIDEOS_LIST replaces the one-element list. Example: a 5-item
     * list with PLAY_VIDEO_POSITION 2 makes the third map current, unless a saved index was
     * restored first.
     */
    private void initData() {
        //上个页面传来的单个视频数据或视频列表
        if (getIntent().getSerializableExtra(VIDEO_DATA_MAP) != null) {
            currentData = (HashMap<String, String>) getIntent().getSerializableExtra(VIDEO_DATA_MAP);
            videoList = new ArrayList<>();
            videoList.add(currentData);
        }
        if (getIntent().getSerializableExtra(VIDEOS_LIST) != null) {
            videoList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra(VIDEOS_LIST);
        }
        if (currentIndex == -1) {
            currentIndex = getIntent().getIntExtra(PLAY_VIDEO_POSITION, 0);
        }
        Logger.info("该章节共有视频:" + videoList.size() + "--当前播放:" + currentIndex);
        currentData = videoList.get(currentIndex);
        playUrl = currentData.get(VIDEO_URL);
    }

    /**
     * Returns true without inflating anything, so no menu items are added.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info(TAG + ": " + "onStart");
    }

    /**
     * tryPlay runs on every resume, so returning from the background re-checks downloads and the
     * network before playing. The start event is sent once per activity instance; next-video
     * switches send their own.
     */
    @Override
    public void onResume() {
        super.onResume();
        headLayout.setVisibility(View.VISIBLE);
        Logger.info(TAG + ": " + "onResume");
        Logger.info("播放进度" + ": " + position + "");
        playState = PlayState.ONRESUME;
        registerNetworkReceiver();
        tryPlay();
        // statsReported is never reset, so recreating views or resuming again does not repeat the
        // start event.
        if (!statsReported) {
            EventTracker.trackVideoStart(context, getStatsParams());
            statsReported = true;
        }
    }

    /**
     * position is read only when the view reports state 4 or 3; otherwise the earlier value is
     * kept. Playback is then paused and polling stopped until startPlay posts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.info(TAG + ": " + "onPause");
        playState = PlayState.ONPAUSE;
        unregisterNetworkReceiver();
        if (videoView.getCurrentState() == 4
                || videoView.getCurrentState() == 3) {
            position = videoView.getCurrentPosition();
        }
        Logger.log("When onPause,CurrentPos = " + position);
        videoView.pause();
        handler.removeCallbacks(progressTask);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info(TAG + ": " + "onStop");
    }

    @Override
    public void onBackPressed() {
        /********** 根据不同来源返回逻辑 ***********/
        openTopicsIfFromBanner();
        super.onBackPressed();
    }


    /**
     * Sends the progress event once, only if the view reports a positive duration, using the last
     * saved position rather than a fresh read.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(TAG + ": " + "onDestroy");
        if (!destroyStatsSent) {
            if (videoView.getDuration() > 0) {
                HashMap<String, Object> proInfo = new HashMap<>();
                proInfo.put("current", position);
                proInfo.put("duration", videoView.getDuration());
                EventTracker.trackPlayProgress(context, proInfo, getStatsParams());
                destroyStatsSent = true;
            }
        }
        release();
    }


    /**
     * 获取埋点params参数
     */
    private Map<String, String> getStatsParams() {
        Map<String, String> params = new HashMap<>();
        params.put(TYPE, currentData.get(TYPE));
        params.put("task", currentData.get(TASK_ID));
        params.put("chapter", currentData.get(CHAPTER_ID));
        params.put("guideVideo", currentData.get(VIDEO_ID));
        String name = "";
        if (NetworkUtils.isConnected()) {
            int netWorkType = NetworkUtils.getNetworkType();
            if (netWorkType == ConnectivityManager.TYPE_WIFI) {
                name = offlineMode ? "WIFI_LOCAL" : "WIFI_ONLINE";
            } else if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
                name = offlineMode ? "MOBILE_LOCAL" : "MOBILE_ONLINE";
            }
        } else {
            if (offlineMode) {
                name = "UNNET_LOCAL";
            }
        }
        params.put("openVideoScene", name);
        return params;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The "videoPosition" key is read back both in onCreate, before initData, and in
        // onRestoreInstanceState.
        outState.putInt("position", position);
        outState.putBoolean("isCompletion", completed);
        outState.putInt("videoPosition", currentIndex);
        videoView.pause();
        Logger.info("onSaveInstanceState" + position + "--isCompletion:" + completed);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A fresh instance starts at position 0, so the saved value is used. This runs before
        // onResume, so tryPlay's eventual resumePlayback seeks to it.
        if (position == 0)
            position = savedInstanceState.getInt("position");
        completed = savedInstanceState.getBoolean("isCompletion");
        currentIndex = savedInstanceState.getInt("videoPosition");
        videoView.seekTo(position);
        Logger.info("onRestoreInstanceState" + position + "--isCompletion:" + completed);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info("onConfigurationChanged");
    }


    /**
     * A new receiver is created on each registration, because unregistering sets the field to
     * null.
     */
    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            networkReceiver = new NetworkChangeReceiver();
        }
        IntentFilter intent = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intent);
    }

    /**
     * The null check makes a second call harmless, for example onPause followed by release in
     * onDestroy.
     */
    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * The receiver is given timeTickView to refresh on ACTION_TIME_TICK, which the system
     * broadcasts each minute; initViews sets the first value.
     */
    private void registerTimeReceiver() {
        if (timeReceiver == null) {
            timeReceiver = new TimeTickReceiver(timeTickView);
        }
        IntentFilter intent = new IntentFilter(Intent.ACTION_TIME_TICK);
        registerReceiver(timeReceiver, intent);
    }

    private void unregisterTimeReceiver() {
        if (timeReceiver != null) {
            unregisterReceiver(timeReceiver);
            timeReceiver = null;
        }
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current level as soon
     * as it is registered.
     */
    private void registerBatteryReceiver() {
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver(batteryIcon);
        }
        IntentFilter intent = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, intent);
    }

    private void unregisterBatteryReceiver() {
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    /**
     * Does nothing in offline mode. The dialog is built once and reused, with the checkbox preset
     * from the saved preference. The positive button opens the video if the view is in state 0,
     * otherwise starts it, and saves the checkbox. The negative button and any other dismissal
     * that leaves playOnDialogDismiss true stop playback and finish. The video is paused while the
     * dialog shows.
     */
    public void showCellularDialog() {
        if (!offlineMode) {
            if (netDialog == null) {
                LayoutInflater inflater = LayoutInflater.from(this.context);
                View view = inflater.inflate(R.layout.alertdialog_private_net, null);
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_is_able);
                checkBox.setChecked(PreferenceStore.getBoolean("cellular_video_allow_play"));
                netDialog = DialogHelper.createDialog(this.context, view, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (videoView.getCurrentState() == 0) {
                            openVideo();
                        } else {
                            startPlay();
                        }
                        playOnDialogDismiss = false;
                        if (checkBox.isChecked()) {
                            EventTracker.trackAllowCellular(context);
                        }
                        PreferenceStore.putBoolean("cellular_video_allow_play", checkBox.isChecked());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        videoView.stopPlayback();
                        playOnDialogDismiss = true;
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (playOnDialogDismiss) {
                            videoView.stopPlayback();
                            finish();
                        }
                    }
                });
            }
            if (!netDialog.isShowing()) {
                netDialog.show();
            }
            videoView.pause();
        }
    }

    /**
     * Gestures are handled only while the view is playing or in its playback state; if the
     * detector consumes the event, the method returns early, and ACTION_UP ends the current
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (videoView.isPlaying() || videoView.isInPlaybackState()) {
            if (this.gestureDetector.onTouchEvent(event))
                return true;
            int i = (event.getAction() & MotionEvent.ACTION_MASK);
            switch (i) {
                case MotionEvent.ACTION_UP:
                    onGestureEnd();
                    break;
                case MotionEvent.ACTION_DOWN:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Clears both axis locks and restarts the one-second hide timer, so the overlay disappears one
     * second after the last lift.
     */
    private void onGestureEnd() {
        adjustingVolume = false;
        seeking = false;
        hideHandler.removeMessages(0);
        hideHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * percent is a fraction of maxVolume added to the current level and clamped to 0..maxVolume.
     * Example: maxVolume 15, current 14, percent 1/15 gives 15; one more step is clamped to 15,
     * shown as 15 * 100 / 15 = 100%.
     */
    private void changeVolume(float percent) {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int index = (int) (percent * maxVolume) + currentVolume;
        if (index > maxVolume) {
            index = maxVolume;
        } else if (index < 0) {
            index = 0;
        }
        // 变更声音
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // 显示音量
        controlLayout.setVisibility(View.VISIBLE);
        controlIcon.setImageResource(R.drawable.img_audio_sound);
        int i = index * 100 / maxVolume;
        String s = i + "%";
        controlText.setText(s);
    }

    /**
     * percent is a fraction of the duration added to the live position. Example: duration 600000
     * ms, position 100000, percent 0.1 gives 160000. A target past the end becomes duration -
     * 5000, and a negative target becomes 0.
     */
    private void seekBy(float percent) {
        position = videoView.getCurrentPosition();
        int forwardTime = (int) (duration * percent) + position;
        if (forwardTime > duration) {
            forwardTime = duration - 5 * 1000;
        } else if (forwardTime < 0) {
            forwardTime = 0;
        }
        videoView.seekTo(forwardTime);
        // 显示
        controlLayout.setVisibility(View.VISIBLE);
        // A zero or positive percent shows the fast-forward icon; a negative one shows rewind.
        if (percent >= 0) {
            controlIcon.setImageResource(R.drawable.img_media_ff);
        } else {
            controlIcon.setImageResource(R.drawable.img_media_rew);
        }
        String s = MapUtils.formatTime(forwardTime);
        controlText.setText(s);
    }


    /**
     * Stores the resolved URL back into playUrl, so later downloads and retries use it; the
     * headers map passed to the view is empty.
     */
    private void openVideo() {
        HashMap<String, String> map = new HashMap<>();
        playUrl = DataParser.resolveUrl(playUrl);
        Logger.info("视频地址" + ": " + playUrl);
        Uri uri = Uri.parse(playUrl);
        videoView.setVideoURI(uri, map);
    }

    /**
     * Removing before posting keeps exactly one polling chain alive even when startPlay runs
     * repeatedly.
     */
    private void startPlay() {
        videoView.start();
        mediaController.updatePlayPauseButton();
        handler.removeCallbacks(progressTask);
        //500毫秒后开始轮询播放进度
        handler.postDelayed(progressTask, 500);
        statusView.hide();
    }

    /**
     * Called from onDestroy; it stops polling and unregisters all three receivers, each
     * null-guarded.
     */
    private void release() {
        handler.removeCallbacks(progressTask);
        unregisterTimeReceiver();
        unregisterBatteryReceiver();
        unregisterNetworkReceiver();
    }

    /**
     * Offline playback does not depend on the network, so the toast is skipped in offline mode.
     */
    public void showNetUnavailableToast() {
        if (!offlineMode)
            Toaster.show(getString(R.string.net_unavailable));
    }

    /**
     * The first scroll event picks the axis: mostly horizontal seeks, otherwise the volume
     * changes. That event only sets the lock, and later events in the same gesture do the
     * adjusting.
     */
    private class SeekGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Carries leftover fractional volume movement between scroll events, so slow drags still
         * add up to whole steps.
         */
        private float scrollVolumeAccumulator = 0f;

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            Point point = MapUtils.getScreenSize(YCVideoPlayerActivity.this.context);
            int SCREEN_WIDTH = point.x;
            int SCREEN_HEIGHT = point.y;
            if (seeking) {
                // 如果是正在调节进度的话
                if (Math.abs(distanceX) >= 1) {
                    // GestureDetector reports distanceX as previous minus current x, so dragging
                    // right is negative and -distanceX seeks forward. Half the screen width maps
                    // to the full duration; for example, on a 1080 px screen a 54 px drag is 54 /
                    // 540 = 0.1 of the duration.
                    float percent = -distanceX / (SCREEN_WIDTH / 2);
                    seekBy(percent);
                }
            } else if (adjustingVolume) {
                // 如果是正在调节声音的话
                if (Math.abs(distanceY) >= 1) {
                    // distanceY is positive when the finger moves up, so up raises the volume.
                    // Half the screen height spans the full range; with height 1920 and max 15,
                    // each step needs about 960 / 15 = 64 px.
                    scrollVolumeAccumulator += (float) distanceY * 1 / (SCREEN_HEIGHT / 2);
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    float adjustStepThreshold = (float) 1 / maxVolume;
                    // At most one step is applied per event, and subtracting that step keeps the
                    // remainder for the next event.
                    if (Math.abs(scrollVolumeAccumulator * maxVolume) >= 1) {
                        if (scrollVolumeAccumulator > 0) {
                            changeVolume(adjustStepThreshold);
                            scrollVolumeAccumulator -= adjustStepThreshold;
                        } else {
                            changeVolume(-adjustStepThreshold);
                            scrollVolumeAccumulator -= (-adjustStepThreshold);
                        }
                    }
                }
            } else {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    seeking = true;
                } else {
                    adjustingVolume = true;
                }
            }

            // SimpleOnGestureListener returns false here, so scrolls are not reported as consumed
            // and onTouchEvent still reaches its ACTION_UP handling.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }
}
