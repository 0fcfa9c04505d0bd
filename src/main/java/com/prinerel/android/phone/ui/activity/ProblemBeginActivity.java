/*
 * Shows the start screen for one practice set or the final challenge of the current topic, then
 * hands the loaded data on to ProblemDoingActivity. onCreate takes the topic id from the
 * application and the set index from the intent. setupContent reads the cached topic detail and
 * status, chooses set or challenge mode from them, and draws the progress bar. It then sends the
 * set or challenge request, plus a status request for logged-in users. Each request callback posts
 * to resultHandler, so results are applied on the main thread: a set or challenge success enables
 * the start button, and a status success recomputes and redraws progress.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.helpers.ImageLoaderProvider;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.util.DeviceUtils;
import com.prinerel.android.phone.utils.ViewUtils;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.net.LocalCache;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.request.ChallengeRequest;
import com.prinerel.android.phone.request.ProblemSetRequest;
import com.prinerel.android.phone.request.TopicStatusStore;
import com.prinerel.android.phone.presentation.view.RattingLine;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProblemBeginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read in onCreate with -1 as the default; a negative value lets parseProblemSets pick the set
     * from the cached status.
     */
    public static final String EXTRA_PROBLEM_SET_INDEX = "problem_set_index";// 关卡下标的intent参数

    /**
     * Message.what codes that resultHandler switches on; the result code of each response travels
     * separately in arg2.
     */
    public static final int REQUEST_PROBLEM_SET = 100;// 出题
    public static final int REQUEST_CHALLENGE_LIST = 101;// 挑战
    public static final int REQUEST_PROGRESS = 103;// 进度状态


    private String topicId;// 专题id
    /**
     * Stays -1 when no index is passed and status does not replace it; Integer.MAX_VALUE means "go
     * to the challenge"; any value at or past the number of sets selects challenge mode.
     */
    private int problemSetIndex;// 第几关的下标
    /**
     * Set only when the index falls inside problemSets, so it is null in challenge mode and when
     * the cached detail has no sets.
     */
    private String problemSetId;// 当前关卡id

    private View imageLoadingLayout;// 图片加载中
    private TextView progressText; // 进度条上的文字
    private RattingLine progressLine; // 进度条
    private TextView setNameText; // 关卡名称
    private TextView subTitleText; // 关卡副标题
    private View challengeDescLayout; // 挑战描述
    private TextView comboOneText; // 挑战描述: 第一个combo计数
    private TextView comboTwoText; // 挑战描述: 第二个combo计数
    private ImageView setPictureView;// 关卡图片

    private View practiceBottomLayout; // 练习: 底部布局
    private View challengeBottomLayout; // 挑战: 底部布局

    private Button startButton; // 底部开始按钮
    // 数据结构
    private JSONObject topicDetail; // 专题详情
    /**
     * Holds only the "master" object of the topic status, with its "practice" and "challenge"
     * entries; stays empty for guests.
     */
    private JSONObject topicStatus = new JSONObject();// 专题status(练习 + 挑战)
    private boolean isChallenge = false;
    /**
     * Number of problemSets plus one for the challenge, e.g. 5 sets give 6; stays 0 when the
     * cached detail has no problemSets.
     */
    private int totalSets = 0;// 关卡数 + 挑战
    private int finishedSets = 0;// 已完成数(挑战 + 关卡)
    /**
     * Replaced by a successful set result and sent as a JSON string to the next screen; the start
     * button stays disabled until that happens.
     */
    private JSONObject problemSetData = new JSONObject();// 出题/关卡
    /**
     * Replaced by a successful challenge result; its length is shown as the combo count.
     */
    private JSONArray challengeList = new JSONArray();// 挑战

    /**
     * Created with the no-argument constructor during field setup on the main thread, so it posts
     * to the main looper and the request callbacks reach the views on the UI thread.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results arriving while resumed is false are held until it resumes, without
            // touching the views.
            // arg2 carries the result code and obj the (ApiResponse, payload) pair; arg1 goes only
            // to the progress handler.
            if (holdUntilResumed(msg)) {
                return;
            }
            Pair<ApiResponse, Object> stateHolder = (Pair<ApiResponse, Object>) msg.obj;
            switch (msg.what) {
                case REQUEST_PROBLEM_SET:// 出题
                    handleProblemSetResult(msg.arg2, msg.obj);
                    break;
                case REQUEST_CHALLENGE_LIST:// 挑战
                    handleChallengeResult(msg.arg2, msg.obj);
                    break;
                case REQUEST_PROGRESS:// 进度
                    handleProgressResult(msg.arg1, msg.arg2, msg.obj);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set when a set or challenge result has code 400.
     */
    private boolean hasNetworkError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before setupContent, because the cache reads, resource lookups and
        // requests below all use it.
        context = this;

        setContentView(R.layout.activity_problem_begin);

        // The topic comes from the application-wide state, not from this intent; only the set
        // index is an intent extra.
        topicId = ((YCMathApplication) YCMathApplication.getInstance()).getTopicId();
        problemSetIndex = getIntent().getIntExtra(EXTRA_PROBLEM_SET_INDEX, -1);

        // initViews must run first, since setupContent writes straight into the views it finds.
        initViews();
        setupContent();
    }

    // 1.0 初始化界面4大块: toolbar / 进度详情 / 中部描述 / 底部button
    private void initViews() {
        initToolbar();// 1.0 toolbar

        progressLine = (RattingLine) findViewById(R.id.rattingLine);
        progressText = (TextView) findViewById(R.id.text_view_progress);

        setNameText = (TextView) findViewById(R.id.text_view_set_name);
        subTitleText = (TextView) findViewById(R.id.text_view_sub_title);
        challengeDescLayout = findViewById(R.id.layout_challenge_desc);
        comboOneText = (TextView) findViewById(R.id.text_view_combo_1);
        comboTwoText = (TextView) findViewById(R.id.text_view_combo_2);
        setPictureView = (ImageView) findViewById(R.id.image_view_set_picture);

        practiceBottomLayout = findViewById(R.id.layout_practice_bottom);
        challengeBottomLayout = findViewById(R.id.layout_challenge_bottom);

        startButton = (Button) findViewById(R.id.button_doing_problem);
        imageLoadingLayout = findViewById(R.id.layout_image_loading);
    }

    private void initToolbar() {
        // 1.0 toolbar & 点击事件
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_gray);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 2.0 开始
    private void setupContent() {
        // Order matters: parseProblemSets needs the topicDetail and topicStatus loaded here, and
        // computeFinishedSets uses the totalSets that parseProblemSets sets.
        loadLocalData();// local: details / status
        parseProblemSets();// details & status => problemSet[Index] & isChallenge status
        computeFinishedSets();// finishedSetsCount(挑战 + 关卡)

        String title;
        String buttonTitle;
        // Challenge mode shows both combo texts and the challenge bottom bar; practice mode hides
        // the first combo text and the challenge bar but keeps the description layout visible.
        if (isChallenge) {// 挑战模式
            title = context.getResources().getString(R.string.master_final_challenge);
            buttonTitle = context.getResources().getString(R.string.master_begin_challenge);

            String subTitleText = MapUtils.getString("name", topicDetail);// 专题详情的name: 副标题
            challengeDescLayout.setVisibility(View.VISIBLE);

            ViewUtils.fadeIn(challengeDescLayout, null);// 挑战模式: desc显示

            challengeBottomLayout.setVisibility(View.VISIBLE);
            comboOneText.setVisibility(View.VISIBLE);
            practiceBottomLayout.setVisibility(View.GONE);

            // "this." is needed because the local String subTitleText declared above shadows the
            // TextView field.
            this.subTitleText.setText(subTitleText);
        } else {// 练习模式
            // The practice title is derived from the set index by DeviceUtils.
            title = DeviceUtils.getProblemSetTitle(context, problemSetIndex);
            buttonTitle = context.getResources().getString(R.string.master_begin_practice);

            challengeDescLayout.setVisibility(View.VISIBLE);
            comboOneText.setVisibility(View.GONE);
            challengeBottomLayout.setVisibility(View.GONE);
            practiceBottomLayout.setVisibility(View.VISIBLE);
        }

        // title & buttonTitle
        setNameText.setText(title);
        startButton.setText(buttonTitle);

        // Draws progress from cached status first; handleProgressResult redraws it if fresh status
        // arrives.
        updateProgress();

        // Both requests read isChallenge and problemSetId, so they must follow parseProblemSets;
        // their results come back later through resultHandler.
        requestProblemSetData();// 请求问题集合
        requestProgress();// 请求进度状态

        // button设置
        startButton.setEnabled(false);
        startButton.setOnClickListener(this);

        trackEnterMaster();// 埋点enterMaster
    }

    private void loadLocalData() {
        // a. 本地details
        loadTopicDetail();// topicDetail

        // b. 本地status
        loadTopicStatus();// topicStatus
    }

    // 第一关时埋点enterMaster
    private void trackEnterMaster() {// 问题Index: 0开始
        // Indexes start at 0, so this fires for the first set, including when the index was
        // resolved to 0 from status.
        if (problemSetIndex == 0) {
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("topicId", topicId);
            Analytics.trackEvent("enterMaster", "course", param);
        }
    }

    // 根据专题详情和状态确定关卡下标
    private void parseProblemSets() {
        int defaultIndexValue = 0;

        // If this yields null, nothing in this method changes: totalSets stays 0, isChallenge
        // false and problemSetId null.
        final JSONArray problemSets = MapUtils.getJSONArray("problemSets", MapUtils.getJSONObject("master", topicDetail));
        if (problemSets != null) {
            totalSets = problemSets.length() + 1;// 加上挑战

            // Only resolved here when no index came in the intent.
            if (problemSetIndex < 0) {// 未指定下标
                if (CurrentUser.get().isLoggedIn()) {// 登录用户根据状态判断
                    // A fully finished topic restarts at the first set.
                    if (MapUtils.getBoolean("finished", topicStatus)) {// 已完成: 从头开始
                        problemSetIndex = 0;
                    } else {// false
                        JSONObject practiceStatus = MapUtils.getJSONObject("practice", topicStatus);// 练习
                        if (MapUtils.getBoolean("finished", practiceStatus)) {// true: 直接到挑战
                            // Integer.MAX_VALUE passes the bound test below into challenge mode;
                            // updateProgress maps it back to totalSets - 1 for guests.
                            problemSetIndex = Integer.MAX_VALUE;
                        } else {// false: 根据position
                            String position = MapUtils.getString("position", practiceStatus);
                            problemSetIndex = DeviceUtils.indexOfProblemSet(position, problemSets);
                        }
                    }
                } else {
                    // Inside this branch problemSetIndex is negative, so a guest always starts at
                    // defaultIndexValue 0.
                    problemSetIndex = problemSetIndex > 0 ? problemSetIndex : defaultIndexValue;
                }
            }
            // Example: with 5 sets, index 5 or Integer.MAX_VALUE selects the challenge, while
            // index 2 takes problemSets[2] as the set id.
            if (problemSetIndex >= problemSets.length()) {// 先判断
                isChallenge = true;
            } else {
                try {// 再赋值
                    // A negative index throws here; the exception is only printed and problemSetId
                    // stays null.
                    problemSetId = problemSets.getString(problemSetIndex);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 根据状态计算已完成数
    private void computeFinishedSets() {
        final JSONArray problemSets = MapUtils.getJSONArray("problemSets", MapUtils.getJSONObject("master", topicDetail));

        JSONObject challengeStatus = MapUtils.getJSONObject("challenge", topicStatus);// 挑战
        // A finished challenge counts every set plus the challenge, so progress is full.
        if (MapUtils.getBoolean("finished", challengeStatus)) {// 挑战已完成
            finishedSets = totalSets;// 全部计算
        } else {// false
            JSONObject practiceStatus = MapUtils.getJSONObject("practice", topicStatus);// 练习
            if (MapUtils.getBoolean("finished", practiceStatus)) {// true: 直接到挑战
                // Example: 5 sets give totalSets 6, so finished practice shows 5 and leaves the
                // challenge uncounted.
                finishedSets = totalSets - 1;// 不算挑战
            } else if (problemSets != null) {// false
                // position is a set id; matching it at index i counts sets 0..i, e.g. a match at
                // problemSets[2] gives 3. With no match, finishedSets keeps whatever value it
                // already had.
                String position = MapUtils.getString("position", practiceStatus);
                for (int i = 0; i < problemSets.length(); i++) {
                    try {
                        if (TextUtils.equals(problemSets.getString(i), position)) {
                            finishedSets = i + 1;
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }// end of for
            } else {
                // Reached only when problemSets is null and neither part is finished.
                finishedSets = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 埋点: 挑战 / 出题
        if (isChallenge) {
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("topicId", topicId);
            Analytics.trackEvent("enterChallenge", "site", param);
        } else {
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("topicId", topicId);
            param.put("problemSetId", problemSetId);
            Analytics.trackEvent("enterProblemSet", "site", param);
        }
    }

    private void updateProgress() {
        // The bar's maximum includes the challenge slot.
        progressLine.setMax(totalSets);// 专题最大值

        int showIndex;
        // Logged-in users see the finished count; guests see their current index, with the
        // challenge marker Integer.MAX_VALUE capped to the last slot.
        if (CurrentUser.get().isLoggedIn()) {
            showIndex = finishedSets;
        } else {
            showIndex = problemSetIndex;
            if (problemSetIndex >= totalSets) {
                if (problemSetIndex == Integer.MAX_VALUE) {// 挑战
                    showIndex = totalSets - 1;
                }
            }
        }

        progressLine.setProgress(showIndex);
        // Shown as "showIndex/totalSets", e.g. a guest on index 2 of 5 sets sees "2/6".
        progressText.setText(String.format("%s/%s", showIndex, totalSets));
    }

    // 读取本地缓存的专题详情
    private void loadTopicDetail() {
        // Keyed by "topicDetail" and the topic id; a JSONException is only printed and leaves
        // topicDetail unset.
        String topicDetailString = LocalCache.get(context, JSONObject.class, "topicDetail", topicId);
        try {
            topicDetail = new JSONObject(topicDetailString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 登录用户: 读取本地缓存的专题状态
    private void loadTopicStatus() {
        if (CurrentUser.get().isLoggedIn()) {
            String topicStatus_key = String.format("topicstatus_%s", topicId);
            // The outer cache key combines device id, app version name and user id, so cached
            // status is kept per user and version, with the topic in the inner key.
            String topicsStatus_key = String.format("topicsStatus_%1$s_%2$s_%3$s", DeviceInfo.getDeviceId2(), DeviceInfo.getVersionName(), CurrentUser.get().getId());
            String topicStatusString = LocalCache.get(context, JSONObject.class, topicsStatus_key, topicStatus_key);
            try {
                // Keeps only the "master" part, the same shape handleProgressResult stores.
                topicStatus = MapUtils.getJSONObject("master", new JSONObject(topicStatusString));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求专题状态(进度)
     * practice.position
     * practice.finished
     * challenge.finished
     */
    private void requestProgress() {
        // Guests send no status request, so no REQUEST_PROGRESS message arrives and their progress
        // stays index-based.
        if (CurrentUser.get().isLoggedIn()) {
            TopicStatusStore topicStatusStore = new TopicStatusStore(this, topicId, new ResponseCallback<JSONObject>() {
                @Override
                public void onResponse(int errorCode, ApiResponse errorMessage, JSONObject response) {
                    // errorCode goes to arg1 and the ApiResponse code to arg2, which is the value
                    // handleProgressResult switches on.
                    resultHandler.obtainMessage(REQUEST_PROGRESS, errorCode, errorMessage.getCode(), Pair.create(errorMessage, response)).sendToTarget();
                }
            });
            topicStatusStore.execute();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the toolbar shows no menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * 1. 练习题: 专题 => problem
     * 2. 挑战题: 专题 => challenge
     */
    private void requestProblemSetData() {
        // The challenge list is fetched by topic id, a practice set by problemSetId.
        if (isChallenge) {
            ChallengeRequest request = new ChallengeRequest(context, topicId, new ResponseCallback<JSONArray>() {

                @Override
                public void onResponse(int errorCode, ApiResponse errorMessage, JSONArray response) {
                    resultHandler.obtainMessage(REQUEST_CHALLENGE_LIST, errorCode, errorMessage.getCode(), Pair.create(errorMessage, response)).sendToTarget();
                }

            });
            request.execute();
        } else {
            ProblemSetRequest request = new ProblemSetRequest(context, problemSetId, new ResponseCallback<JSONObject>() {
                @Override
                public void onResponse(int errorCode, ApiResponse errorMessage, JSONObject response) {
                    resultHandler.obtainMessage(REQUEST_PROBLEM_SET, errorCode, errorMessage.getCode(), Pair.create(errorMessage, response)).sendToTarget();
                }
            });
            request.execute();
        }

    }

    /**
     * 问题集合的model
     */
    private void handleProblemSetResult(int errorCode, Object o) {
        Pair<ApiResponse, Object> stateHolder = (Pair<ApiResponse, Object>) o;
        // The loading layout is hidden whatever the result code.
        imageLoadingLayout.setVisibility(View.GONE);
        // Result codes: 100 is success with the payload in second. 200 means network unavailable
        // and the screen closes. 300 reports the ApiResponse in first, then closes. 400 only sets
        // hasNetworkError, leaving the screen open with the button disabled.
        switch (errorCode) {
            case 100:
                problemSetData = (JSONObject) stateHolder.second;
                final String subTitle = MapUtils.getString("name", problemSetData);
                subTitleText.setText(subTitle);

                ViewUtils.fadeIn(subTitleText, null);// 关卡: desc显示
                startButton.setEnabled(true);

                // The image URL is resized to the dimension resources, which getDimension gives in
                // pixels as floats that the casts truncate.
                String gongLueImageUrl = MapUtils.getString("gongLueImage", problemSetData);
                int imageWidth = (int) getResources().getDimension(R.dimen.set_begin_practice_image_w);
                int imageHeight = (int) getResources().getDimension(R.dimen.set_begin_practice_image_h);
                String gongLueImage = DeviceUtils.getResizedImageUrl(gongLueImageUrl, imageWidth, imageHeight);
                // Volley can call onResponse at once with a null bitmap when the image is not
                // cached and again when it arrives; the null check lets the picture and stamp
                // animation appear once the bitmap is actually there.
                ImageLoaderProvider.getInstance(context).getImageLoader().get(gongLueImage, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer container, boolean b) {
                        Bitmap bitmap = container.getBitmap();
                        if (bitmap != null) {
                            setPictureView.setImageBitmap(bitmap);
                            playStampAnimation();

                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }

                });
                break;
            case 200:

                finish();
                Toaster.showStringRes(R.string.net_unavailable);
                break;
            case 300:
                Logger.warn(((ApiResponse) stateHolder.first).getMessage()); // the loaders' error handler has shown the error
                finish();
                break;
            case 400:
                // Unlike 200 and 300, the screen stays open with the start button still disabled.
                hasNetworkError = true;
                break;
            default:
                break;
        }
    }

    // 攻略状态的model
    private void handleProgressResult(int localState, int errorCode, Object o) {
        Pair<ApiResponse, Object> stateHolder = (Pair<ApiResponse, Object>) o;
        switch (errorCode) {
            // Only a successful status result changes anything; other codes keep the cached
            // progress on screen.
            case 100:
                topicStatus = MapUtils.getJSONObject("master", (JSONObject) stateHolder.second);

                // Recompute first, since updateProgress reads finishedSets.
                computeFinishedSets();
                updateProgress();
                break;
            default:
                break;
        }
    }

    // 挑战题的model
    private void handleChallengeResult(int errorCode, Object o) {
        Pair<ApiResponse, Object> stateHolder = (Pair<ApiResponse, Object>) o;
        switch (errorCode) {
            case 100: {
                challengeList = (JSONArray) stateHolder.second;

                // The number of challenge problems fills both combo texts, e.g. 12 items show "x
                // 12" and the formatted description with 12.
                final int webLength = challengeList.length();
                comboOneText.setText(String.format("x %s", webLength));
                ViewUtils.fadeIn(comboOneText, null);

                final String format = context.getResources().getString(R.string.master_challenge_combo_desc);
                comboTwoText.setText(String.format(format, webLength));
                ViewUtils.fadeIn(comboTwoText, null);

                startButton.setEnabled(true);
            }
            break;
            case 200:
                Toaster.showStringRes(R.string.net_unavailable);
                finish();
                break;
            case 300:
                Logger.warn(((ApiResponse) stateHolder.first).getMessage()); // the loaders' error handler has shown the error
                finish();
                break;
            case 400:
                hasNetworkError = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // 埋点: 关卡开始 / 挑战开始
    private void trackStartClick() {
        if (isChallenge) {
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("topicId", topicId);
            Analytics.trackEvent("clickStartChallenge", "site", param);
        } else {
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("topicId", topicId);
            param.put("problemSetId", problemSetId);
            Analytics.trackEvent("clickStartProblemSet", "site", param);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_doing_problem:
                trackStartClick();

                // Challenge mode sends the challenge array; practice sends the set object and its
                // index.
                final Intent intent = new Intent(this, ProblemDoingActivity.class);
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("topicId", topicId);

                if (isChallenge) {
                    intent.putExtra(ProblemDoingActivity.EXTRA_PROBLEM_SET, challengeList.toString());
                } else {
                    intent.putExtra(ProblemDoingActivity.EXTRA_PROBLEM_SET, problemSetData.toString());
                    intent.putExtra(ProblemDoingActivity.EXTRA_SET_INDEX, problemSetIndex);
                }

                intent.putExtra(ProblemDoingActivity.EXTRA_IS_CHALLENGE, isChallenge);
                intent.putExtra(ProblemDoingActivity.EXTRA_TOPIC_ID, topicId);
                startActivity(intent);

                // Closing here means going back from the doing screen does not return to this
                // start screen.
                finish();
                break;
        }
    }

    // 图片加载后播放闪电和印章动画
    private void playStampAnimation() {
        // Both animated views sit inside the practice bottom layout, and this runs only after a
        // practice set's picture has loaded.
        final ImageView lightning_large = (ImageView) practiceBottomLayout.findViewById(R.id.image_view_star_large);
        lightning_large.setImageResource(R.drawable.lightning_large);

        ViewUtils.zoomIn(lightning_large, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The stamp starts only after the lightning zoom ends, so the two play in
                // sequence.
                final ImageView stampImage = (ImageView) practiceBottomLayout.findViewById(R.id.image_view_stamp);

                stampImage.setImageResource(R.drawable.stamp_blue_original);
                ViewUtils.stampIn(stampImage, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The final stamp drawable replaces the original one once the stamp
                        // animation ends.
                        stampImage.setImageResource(R.drawable.stamp_blue);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}// end of class
