/*
 * Shows the screen that follows a finished video in an ordered list of videos. It chooses between
 * a per-video reward view and a completion view for the whole list, depending on whether the
 * current position is the last one. The host supplies the list and position through setExtras
 * before the view is created. It supplies the server outcome later through a BundleProvider, which
 * a Handler-driven runnable polls until an ApiResponse appears. onLoadResult then turns that
 * outcome into one of the UI_STATE screens via updateUi, shows points and stars, and logs
 * analytics, while button clicks are forwarded to the host as numeric events or open the practice
 * screen directly.
 */
package com.prinerel.android.phone.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.ui.activity.ProblemBeginActivity;
import com.prinerel.android.phone.presentation.callback.FragmentEventListener;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.core.net.LocalCache;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.ViewUtils;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.common.ContentRepository;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.request.TopicStatusStore;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDoneFragment extends Fragment implements View.OnClickListener {


    /**
     * Bundle keys shared with the host: the first three are read from the arguments passed to
     * setExtras, and the last two from the bundle returned by BundleProvider.getBundle.
     */
    public static final String isAnonymousKey = "is_anonymous";
    public static final String videoPosKey = "video_pos";
    public static final String videoJsonArrayKey = "video_json_array";
    public static final String doneVideoResponseKey = "done_video_response";
    public static final String doneVideoResultKey = "done_video_result";
    /**
     * Possible values of stateType. showVideo sets doneLearningType only when the current video is
     * the last in the list, and the failure branch of onLoadResult reads it to pick which buttons
     * to show.
     */
    private static final String doneVideoType = "doneVideo";
    private static final String doneLearningType = "doneLearning";
    private String stateType = doneVideoType;
    private boolean isLogin = false;
    private boolean isAnonymous = false;
    /**
     * Zero-based index into videoArray of the video just finished; the continue button advances
     * it.
     */
    private int videoPos = 0;
    /**
     * Last result read from the bundle provider; the polling runnable stops once this is non-null.
     */
    private ApiResponse result;
    /**
     * Parsed server response body, read for its repeated, moduleFinished, stars and points values.
     */
    private JSONObject responseJson;
    /**
     * Ordered list of video objects, each read for its "_id" and "name" fields; it stays null if
     * the argument string is missing or fails to parse.
     */
    private JSONArray videoArray;
    private TextView backTopicButton;
    private ImageButton shareButton;
    private TextView videoNameView;
    private TextView classifyView;
    private CheckedTextView doneLabel;
    private View videoAwardLayout;
    private TextView doneVideoScoreView;
    private View learningAwardLayout;
    private TextView learningVideoScoreView;
    private TextView learningScoreView;
    private View loadingLayout;
    private View netErrorLayout;
    private View continueButton;
    private View ignoreButton;
    private View practiceButton;
    private View refreshButton;
    private View mascotPassImage;
    private ImageView repeatImage;
    private Context context;
    private FragmentEventListener callback;
    private BundleProvider bundleProvider;

    /**
     * Must be set through setExtras before onCreateView runs, because loadArguments reads it
     * there; a later call does not change the current view.
     */
    private Bundle arguments;

    public void setExtras(Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments into fields. When arguments are null, the defaults from resetState
     * remain, so videoPos stays 0. A malformed video array string is logged and leaves videoArray
     * as it was.
     */
    private void loadArguments(){
        if(arguments != null){
            isLogin = arguments.getBoolean("is_login");
            videoPos = arguments.getInt(videoPosKey);
            isAnonymous = arguments.getBoolean(isAnonymousKey);
            String videoArrayString = arguments.getString(videoJsonArrayKey);
            if(videoArrayString != null){
                try {
                    videoArray = new JSONArray(videoArrayString);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_done, container, false);
        backTopicButton = (TextView) view.findViewById(R.id.button_back_topic);
        shareButton = (ImageButton) view.findViewById(R.id.image_button_share);
        videoNameView = (TextView) view.findViewById(R.id.videoName);
        classifyView = (TextView) view.findViewById(R.id.doneClassify);
        doneLabel = (CheckedTextView) view.findViewById(R.id.doneLabel);

        videoAwardLayout = view.findViewById(R.id.layoutDoneVideoAward);
        doneVideoScoreView = (TextView) view.findViewById(R.id.doneVideoScore);

        learningAwardLayout = view.findViewById(R.id.layoutDoneLearningAward);
        learningVideoScoreView = (TextView) view.findViewById(R.id.doneLearningVideoScore);
        learningScoreView = (TextView) view.findViewById(R.id.doneLearningScore);

        loadingLayout = view.findViewById(R.id.layout_loading);
        netErrorLayout = view.findViewById(R.id.layout_net_error);
        continueButton = view.findViewById(R.id.btnContinue);
        ignoreButton = view.findViewById(R.id.btnIgnore);
        practiceButton = view.findViewById(R.id.btnPractice);
        refreshButton = view.findViewById(R.id.btnRefresh);

        mascotPassImage = view.findViewById(R.id.ivMascotPass);
        repeatImage = (ImageView) view.findViewById(R.id.ivRepeat);

        // Kept as a field so the polling runnable can tell, through a null check, whether the view
        // has been destroyed.
        context = getActivity();

        // resetState must run before loadArguments, because it zeroes videoPos and would otherwise
        // overwrite the position just read.
        resetState();
        loadArguments();

        bindClickListeners();
        showVideo();

        return view;
    }

    /**
     * Decides the screen mode from the position and starts loading. With three videos and videoPos
     * 2, the position equals length minus one, so stateType becomes doneLearningType and isDone is
     * true; with videoPos 1 it stays doneVideoType. The name is set only when the position is in
     * range, otherwise the title is left empty, and any JSON error is logged with the defaults
     * kept.
     */
    private void showVideo() {
        boolean isDone = false;
        String videoName = "";
        try {
            if (videoPos == videoArray.length() - 1) {
                stateType = doneLearningType;
                isDone = true;
            } else {
                stateType = doneVideoType;
            }
            if (videoPos < videoArray.length() && videoPos >= 0) {
                videoName = MapUtils.getString("name", videoArray.getJSONObject(videoPos));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        videoNameView.setText(videoName);
        // Anonymous users get the repeat view at once, without waiting for a result, and isDone is
        // passed as false so the continue button is shown.
        if (isAnonymous) {
            updateUi(UI_STATE.REPEAT, false);
        } else {
            // Signed-in users see the loading view while the runnable polls the provider for the
            // result.
            updateUi(UI_STATE.LOADING, isDone);
            handler.post(loadResultRunnable);
        }
    }

    /**
     * Clears per-view state so a recreated view does not reuse a result or position from an
     * earlier one.
     */
    private void resetState() {
        result = null;
        stateType = doneVideoType;
        videoPos = 0;
    }

    public void setBundleProvider(BundleProvider bundleProvider) {
        this.bundleProvider = bundleProvider;
    }

    private void bindClickListeners() {
        backTopicButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        ignoreButton.setOnClickListener(this);
        practiceButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    /**
     * Routes each button to the host as a numeric event through the callback. Every button except
     * practice does nothing toward the host when no callback is set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back_topic:
                if (callback != null) {
                    // The back button sends two events in this order: 120, then 104, which is the
                    // same code the ignore button sends.
                    callback.onFragmentEvent(120, null);
                    callback.onFragmentEvent(104, null);
                }
                break;
            case R.id.image_button_share:
                if (callback != null) {
                    // The share request carries share_set set to 1 in its bundle.
                    Bundle sharedBundle = new Bundle();
                    sharedBundle.putInt("share_set", 1);
                    callback.onFragmentEvent(105, sharedBundle);
                }
                break;
            case R.id.btnContinue:
                // Advances only when a next video exists. With five videos and videoPos 3, 3 + 1 <
                // 5, so videoPos becomes 4 and event 108 carries 4; at videoPos 4 nothing is sent.
                // The position changes only when a callback is present.
                if (videoArray != null && videoPos + 1 < videoArray.length()) {
                    if (callback != null) {
                        videoPos++;
                        Bundle bundle = new Bundle();
                        bundle.putInt(videoPosKey, videoPos);
                        callback.onFragmentEvent(108, bundle);
                    }
                }
                // Analytics is sent in every case and reads videoPos after any increment, so after
                // advancing it reports the next video's id.
                reportContinueClick();
                break;
            case R.id.btnIgnore:
                if (callback != null){
                    callback.onFragmentEvent(104,null);
                }
                reportRestClick();
                break;
            case R.id.btnPractice:
                // Logs the event with the application's topic id, opens the practice screen, then
                // finishes the hosting activity.
                HashMap<String,Object> map = new HashMap<String, Object>();
                map.put("topicId", ((YCMathApplication)YCMathApplication.getInstance()).getTopicId());
                Analytics.trackEvent("clickContinueMaster","site",map);
                openProblemBegin();
                getActivity().finish();
                break;
            case R.id.btnRefresh:
                // Restarts polling and shows the loading view, then notifies the host with event
                // 106; all of this is skipped when no callback is set.
                if(callback != null){
                    handler.post(loadResultRunnable);
                    updateUi(UI_STATE.LOADING,false);
                    callback.onFragmentEvent(106,null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logs a rest click with the current video id and topic id. A missing videoArray or an
     * out-of-range index is caught and only logged, so the click still goes through.
     */
    private void reportRestClick() {
        try {
            String videoId = MapUtils.getString("_id", videoArray.getJSONObject(videoPos));
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("videoId", videoId);
            map.put("topicId", ((YCMathApplication) YCMathApplication.getInstance()).getTopicId());
            Analytics.trackEvent("clickHaveARest", "site", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like reportRestClick but sends the continue-learning event name.
     */
    private void reportContinueClick() {
        try {
            String videoId = MapUtils.getString("_id", videoArray.getJSONObject(videoPos));
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("videoId", videoId);
            map.put("topicId", ((YCMathApplication) YCMathApplication.getInstance()).getTopicId());
            Analytics.trackEvent("clickContinueLearning", "site", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openProblemBegin() {
        Intent intent = new Intent(context, ProblemBeginActivity.class);
        context.startActivity(intent);
    }

    public void setCallback(FragmentEventListener callback) {
        this.callback = callback;
    }

    private void syncTopicStatus(Context context){
        String userId = CurrentUser.get().getId();
        if (!NetworkUtils.isNetworkConnected() || !TextUtils.isEmpty(userId)) {
            int learning=0;
            if (!TextUtils.equals(stateType, doneVideoType)) {
                learning = 1;
            }
            if (videoArray != null && videoPos >= 0 && videoPos < videoArray.length()) {
                try {
                    JSONObject videoObject = videoArray.getJSONObject(videoPos);
                    String videoId = MapUtils.getString("_id", videoObject);
                    String topicId = MapUtils.getString("_id", ContentRepository.instance(this.context).fetchInfo(videoId, 2));
                    if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(topicId)){
                        requestTopicStatus(context,learning,topicId,videoId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    private void requestTopicStatus(final Context context, final int learning, final String topicId, final String videoId) {
        String pathKey = String.format("topicstatus_%s", topicId);
        final String cacheKey = String.format("topicsStatus_%1$s_%2$s_%3$s", new Object[]{DeviceInfo.getDeviceId2(), DeviceInfo.getVersionName(), CurrentUser.get().getId()});

        ResponseCallback<JSONObject> merge = new ResponseCallback<JSONObject>() {
            @Override
            public void onResponse(int resultCode, ApiResponse apiResult, JSONObject result) {
                if(result == null){
                    result = new JSONObject();
                    try {
                        result.put("topicId",topicId);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if(result.length() > 0){
                    mergeLearningResult(result,learning,videoId);
                    TopicStatusStore.save(context, cacheKey,result);
                }
            }
        };
        try {
            JSONObject cached = new JSONObject(LocalCache.get(context, JSONObject.class, cacheKey, pathKey));
            merge.onResponse(0, ApiResponse.success(), cached.length() == 0 ? null : cached);
        } catch (JSONException e) {
            Logger.e(e);
        }
    }

    private void mergeLearningResult(JSONObject result, int learning,String videoId) {
        int stars = MapUtils.getInt("stars", result);
        boolean finished = MapUtils.getBoolean("finished", result);
        JSONObject learningResult = MapUtils.getJSONObject("learning", result);
        boolean videoFinished = MapUtils.getBoolean("finished", learningResult);
        if (!videoFinished) {
            if (learningResult == null) {
                learningResult = new JSONObject();
            }
            //如果当前视频是课程最后一个视频，则把star算入。
            try {
                if (videoArray != null && videoPos == videoArray.length() - 1) {
                    learningResult.put("finished", true);
                    learningResult.put("stars", learning);
                    if (!finished) {
                        stars = stars + learning;
                        result.put("stars", stars);
                    }
                }
                learningResult.put("position", videoId);
                result.put("learning", learningResult);
                if (stars >= 3){
                    result.put("finished",true);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes each award value as a plus sign and a number, so stars 3 and points 20 give "+3" and
     * "+20". The completion view shows both values, while the per-video view shows only points;
     * the done label is checked only for completion.
     */
    private void showScores(boolean isDoneTopic, int points, int stars) {
        if (isDoneTopic) {
            learningVideoScoreView.setText(String.format("+%s", stars));
            learningScoreView.setText(String.format("+%s", points));
            doneLabel.setChecked(true);
        } else {
            String videoScoreText = String.format("+%s", points);
            doneVideoScoreView.setText(videoScoreText);
            doneLabel.setChecked(false);
        }
    }

    /**
     * Hides every state view and button first, so only the views chosen below remain, whatever was
     * shown before. The state picks the central content, and isDone separately picks the buttons.
     * When false, the continue button is shown; when true, the ignore button is shown, plus the
     * practice button if practice problems exist. Buttons are set this way even for LOADING and
     * FAILED.
     */
    private void updateUi(UI_STATE state, boolean isDone) {
        learningAwardLayout.setVisibility(View.GONE);
        videoAwardLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        ignoreButton.setVisibility(View.GONE);
        practiceButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        repeatImage.setVisibility(View.GONE);
        mascotPassImage.setVisibility(View.GONE);
        switch (state) {
            case LOADING:
                loadingLayout.setVisibility(View.VISIBLE);
                break;
            case FAILED:
                netErrorLayout.setVisibility(View.VISIBLE);
                break;
            case DONE:
                if (!isDone) {
                    videoAwardLayout.setVisibility(View.VISIBLE);
                    ViewUtils.animateIn(videoAwardLayout, null);

                } else {
                    learningAwardLayout.setVisibility(View.VISIBLE);
                    // The completion view also slides in the mascot image with the
                    // fade_in_left_bottom animation alongside the award layout.
                    mascotPassImage.setVisibility(View.VISIBLE);

                    AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.fade_in_left_bottom);
                    mascotPassImage.startAnimation(animationSet);
                    ViewUtils.animateIn(learningAwardLayout, null);
                }
                break;
            case REPEAT:
                repeatImage.setVisibility(View.VISIBLE);
                // For anonymous users, the repeat image is replaced with the happy mascot and
                // resized to a square of the set_end_set_status_image_size dimension.
                if (isAnonymous) {
                    repeatImage.setImageResource(R.drawable.mascot_happy);
                    ViewGroup.LayoutParams params =  repeatImage.getLayoutParams();
                    params.width = params.height = (int)context.getResources().getDimension(R.dimen.set_end_set_status_image_size);
                    repeatImage.setLayoutParams(params);
                    repeatImage.setImageResource(R.drawable.mascot_happy);
                }
                ViewUtils.animateIn(repeatImage, null);
                if (isDone) {
                    mascotPassImage.setVisibility(View.VISIBLE);
                    AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.fade_in_left_bottom);
                    mascotPassImage.startAnimation(animationSet);
                }
                break;
            default:
                break;
        }

        if (!isDone) {
            continueButton.setVisibility(View.VISIBLE);
            doneLabel.setChecked(false);
            classifyView.setText(R.string.done_video);
            doneLabel.setChecked(false);
        } else {
            if (hasPracticeProblems()) {
                practiceButton.setVisibility(View.VISIBLE);
            } else {
                practiceButton.setVisibility(View.GONE);
            }
            ignoreButton.setVisibility(View.VISIBLE);
            doneLabel.setChecked(true);
            classifyView.setText(R.string.done_video);
            doneLabel.setChecked(true);
        }
    }

    /**
     * Returns true only when the current video's info, looked up by its id, has a "master" object
     * with a non-empty "problemSets" array and a status of "published" or "updating". Any
     * exception, such as a null videoArray or an out-of-range position, makes it return false.
     */
    private boolean hasPracticeProblems() {
        try {
            JSONObject currentVideoObject = videoArray.getJSONObject(videoPos);
            String videoId = MapUtils.getString("_id", currentVideoObject);
            JSONObject videoObject = ContentRepository.instance(context).fetchInfo(videoId, 2);
            JSONObject masterCourse = MapUtils.getJSONObject("master", videoObject);
            JSONArray problemList = MapUtils.getJSONArray("problemSets", masterCourse);
            String status = MapUtils.getString("status",masterCourse);
            if (problemList != null && problemList.length() > 0 && (TextUtils.equals(status,"published") || TextUtils.equals(status,"updating"))) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removing pending posts and clearing context stops the polling loop, because the runnable
     * does nothing and does not reschedule once context is null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacks(loadResultRunnable);
        }
        context = null;
    }

    /**
     * Created when the fragment is constructed, so it posts to the looper of the constructing
     * thread.
     */
    final Handler handler = new Handler();
    // Polls the bundle provider every 500 ms until the video result is available.
    Runnable loadResultRunnable = new Runnable() {
        @Override
        public void run() {
            // Each pass rereads the result and response from the provider's current bundle instead
            // of keeping the earlier ones, so a refreshed bundle is picked up. A response string
            // that fails to parse is logged, and the previous responseJson is kept.
            if (context != null) {
                if (bundleProvider != null) {
                    Bundle bundle = bundleProvider.getBundle();
                    // The returned bundle is read without a null check, so the provider must
                    // always return a Bundle.
                    result = (ApiResponse) bundle.getSerializable(doneVideoResultKey);
                    String response = bundle.getString(doneVideoResponseKey);
                    if (response != null) {
                        try {
                            responseJson = new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Once a result exists, it is handled once and any queued repost is removed;
                // otherwise the same runnable is reposted after 500 ms.
                if (result != null) {
                    onLoadResult(result, responseJson);
                    handler.removeCallbacks(loadResultRunnable);
                } else {
                    handler.postDelayed(this, 500);
                }
            }
        }
    };


    /**
     * Code 100 leads to the result screens; any other code shows the response message in a toast
     * and the failure view.
     */
    public void onLoadResult(ApiResponse result, JSONObject responseJson) {
        if (100 == result.getCode()) {
            boolean isDoneTopic = false;
            int stars = 0;
            int points = 0;
            // A repeated video shows the repeat view with no scores, while a first completion
            // shows the award view and scores. In both cases, moduleFinished decides whether the
            // completion layout and buttons are used.
            boolean isRepeat = MapUtils.getBoolean("repeated", responseJson);
            boolean moduleFinished = MapUtils.getBoolean("moduleFinished",responseJson);
            if (!isRepeat) {
                updateUi(UI_STATE.DONE, moduleFinished);
                isDoneTopic = moduleFinished;
                stars = MapUtils.getInt("stars", responseJson);
                points = MapUtils.getInt("points", responseJson);
                showScores(isDoneTopic, points, stars);
            } else {
                updateUi(UI_STATE.REPEAT, moduleFinished);
                isDoneTopic = moduleFinished;
            }

            // Completion is logged with the topic and video ids plus stars and points, which
            // remain 0 for a repeated video. If the video lookup fails, the error is logged and
            // videoObject stays null.
            if (isDoneTopic) {
                JSONObject videoObject = null;
                try {
                    videoObject = videoArray.getJSONObject(videoPos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String videoId = MapUtils.getString("_id", videoObject);
                HashMap<String,Object> map = new HashMap<String,Object>();
                map.put("topicId",((YCMathApplication)YCMathApplication.getInstance()).getTopicId());
                map.put("videoId",videoId);
                map.put("stars",stars);
                map.put("points",points);
                Analytics.trackEvent("finishLearning","course",map);
            }


        } else {
            Toaster.show(result.getMessage());
            boolean isDoneTopic = false;
            // The failure view uses stateType, set in showVideo, to decide whether the completion
            // buttons apply, since no response flags are read on this path.
            if (TextUtils.equals(stateType, doneLearningType)) {
                isDoneTopic = true;
            }
            updateUi(UI_STATE.FAILED, isDoneTopic);
        }
    }

    /**
     * Screens chosen by updateUi: loading, network error, award and repeat.
     */
    public static enum UI_STATE {
        LOADING, FAILED, DONE, REPEAT
    }

    /**
     * Supplied by the host; getBundle is called on every polling pass, until a result is found or
     * the view is destroyed.
     */
    public interface BundleProvider {
        public Bundle getBundle();
    }
}
