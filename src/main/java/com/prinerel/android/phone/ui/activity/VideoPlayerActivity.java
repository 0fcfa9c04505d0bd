/*
 * Hosts a video player screen that swaps fragments in the single R.id.content container as its
 * fragments report action codes to onAction. onCreate reads the position, the JSON array string of
 * videos, the task type, the icon color and the last-task flag from the intent, builds all four
 * fragments once, then shows the player. A finished standalone video leads to the task-done
 * fragment. For a series, completion is reported by two chained network calls (look up the video's
 * relation, then submit a done request), and the activity fragment is shown. The done response
 * lands in fields that the activity fragment reads back through getResultBundle, so it is present
 * only after the async callback has run.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.data.AppUtils;
import com.prinerel.android.phone.data.JsonHelper;
import com.prinerel.android.phone.data.RequestFactory;
import com.prinerel.android.phone.core.network.ApiRequest;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.ApiUrls;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.support.settings.ShareHelper;
import com.prinerel.android.phone.ui.listener.ActionListener;
import com.prinerel.android.phone.ui.fragment.ActivityFragment;
import com.prinerel.android.phone.ui.fragment.CompleteFragment;
import com.prinerel.android.phone.ui.fragment.TaskDoneFragment;
import com.prinerel.android.phone.ui.fragment.VideoPlayerFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoPlayerActivity extends BaseActivity implements ActionListener, ActivityFragment.ResultBundleProvider {
    private Context mContext;

    /**
     * Intent extra keys read in onCreate and onNewIntent; VIDEO_POS_EXTRA is also the key read
     * from ACTION_RELOAD params.
     */
    public static final String VIDEO_POS_EXTRA = "video_pos";
    public static final String VIDEO_DATAS_EXTRA = "video_datas";
    public static final String TASK_TYPE_EXTRA = "task_type";
    public static final String ICON_COLOR_EXTRA = "guide_video_icon_color";
    public static final String IS_LOGIN_EXTRA = "is_login";
    public static final String IS_LAST_TASK_EXTRA = "is_last_task";

    /**
     * Action codes sent by the fragments to onAction; codes not listed in its switch are ignored.
     */
    public static final int ACTION_CLOSE = 100;
    public static final int ACTION_SHOW_COMPLETE = 101;
    public static final int ACTION_HANDLE_RESULT = 102;
    public static final int ACTION_OPEN_ACCOUNT = 103;
    public static final int ACTION_OPEN_TOPIC = 104;
    public static final int ACTION_SHARE = 105;
    public static final int ACTION_SEND_DONE = 106;
    public static final int ACTION_OPEN_MAIN = 107;
    public static final int ACTION_RELOAD = 108;

    /**
     * Index into the videoDatas array, 0 when the intent omits it and replaced by ACTION_RELOAD.
     */
    private int videoPos;
    private boolean isLastTask = false;
    /**
     * Raw JSON array text, parsed again on every use rather than cached.
     */
    private String videoDatas;
    private String taskType;
    private int iconColor;
    private VideoPlayerFragment playerFragment;
    private ActivityFragment activityFragment;
    private CompleteFragment completeFragment;
    private TaskDoneFragment taskDoneFragment;
    /**
     * Set only in handleVideoComplete; the login path in onNewIntent sends with whatever value was
     * left earlier, possibly null.
     */
    private String scoreType;
    /**
     * Both written only by the done-request callback and read by getResultBundle.
     */
    private ApiResponse doneResponse;
    private JSONObject doneResponseJson;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a new intent carrying the login flag acts; any other extras on it are not read.
        boolean isLogin = intent.getBooleanExtra(IS_LOGIN_EXTRA, false);
        if (isLogin) {
            Logger.log("发送done activity");
            sendDoneActivity();
            showActivityFragment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        mContext = this;
        Intent intent = getIntent();
        videoPos = intent.getIntExtra(VIDEO_POS_EXTRA, 0);
        videoDatas = intent.getStringExtra(VIDEO_DATAS_EXTRA);
        taskType = intent.getStringExtra(TASK_TYPE_EXTRA);
        // -1 when the caller supplies no color; it is passed on unchanged to the task-done
        // fragment.
        iconColor = intent.getIntExtra(ICON_COLOR_EXTRA, -1);
        isLastTask = intent.getBooleanExtra(IS_LAST_TASK_EXTRA, false);
        initFragments();
        showPlayerFragment(true);
    }

    /**
     * Reuses the one VideoPlayerFragment instance, giving it the current position, data and type
     * plus whether to treat the video as new; replace drops whatever fragment held the container.
     */
    private void showPlayerFragment(boolean isNewVideo) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putInt("pos_to_play", videoPos);
        args.putString("video_datas", videoDatas);
        args.putString("task_type", taskType);
        args.putBoolean("new_video", isNewVideo);
        playerFragment.setArguments(args);
        fragmentTransaction.replace(R.id.content, playerFragment);
        fragmentTransaction.commit();
    }

    /**
     * Every fragment gets this activity as its listener, so all their actions arrive in onAction;
     * the activity fragment also pulls results through getResultBundle.
     */
    private void initFragments() {
        playerFragment = new VideoPlayerFragment();
        playerFragment.setListener(this);
        completeFragment = new CompleteFragment();
        completeFragment.setListener(this);
        activityFragment = new ActivityFragment();
        activityFragment.setListener((ActionListener) this);
        activityFragment.setResultBundleProvider((ActivityFragment.ResultBundleProvider) this);
        taskDoneFragment = new TaskDoneFragment();
        taskDoneFragment.setListener(this);
    }

    /**
     * Gives the activity fragment the same position and array plus the last-task flag. It commits
     * allowing state loss because it can run from onNewIntent or a result handler, when state may
     * already be saved.
     */
    private void showActivityFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("activity_pos", videoPos);
        bundle.putBoolean("isLastTask", isLastTask);
        bundle.putString("activity_json_array", videoDatas);
        activityFragment.setArgs(bundle);

        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.content, activityFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onAction(int actionId, Bundle params) {
        FragmentTransaction fragmentTransaction;
        Intent intent;
        switch (actionId) {
            case ACTION_CLOSE:
                this.finish();
                break;
            case ACTION_SHOW_COMPLETE:
                if (!isSingleVideo()) {
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.content, completeFragment);
                    fragmentTransaction.commit();
                }
                break;
            case ACTION_HANDLE_RESULT:
                handleVideoComplete(params);
                break;
            case ACTION_OPEN_ACCOUNT:
                intent = new Intent(this, AccountActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("extra_fragment_code", 5);
                startActivity(intent);

                break;
            case ACTION_OPEN_TOPIC:
                intent = new Intent(this, TopicActivity.class);
                intent.putExtra("taskType", taskType);
                startActivity(intent);
                break;
            case ACTION_SHARE:
                shareVideo();
                break;
            case ACTION_OPEN_MAIN:
                Intent gotoActivitiesIntent = new Intent(this, MainActivity.class);
                startActivity(gotoActivitiesIntent);
                break;

            case ACTION_SEND_DONE:
                sendDoneActivity();
                break;
            case ACTION_RELOAD:
                if (params != null) {
                    // A params bundle lacking the key yields position 0, so the first video is
                    // reloaded.
                    videoPos = params.getInt(VIDEO_POS_EXTRA);
                    showPlayerFragment(true);
                }
                break;
            default:
        }
    }

    // A lone entry without an "_id" (or unparsable data) counts as a standalone video
    private boolean isSingleVideo() {
        try {
            JSONArray jsonArray = new JSONArray(videoDatas);
            // Examples: two entries gives false; one entry with a non-empty "_id" gives false;
            // "[]" or one entry without "_id" gives true.
            if (jsonArray.length() > 1) {
                return false;
            } else if (jsonArray.length() == 1) {
                if (!TextUtils.isEmpty(JsonHelper.getString("_id", jsonArray.getJSONObject(0)))) {
                    return false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * params must not be null, and missing keys read as false. For a standalone video, no done
     * request is sent and only a complete video shows the task-done screen. For a series, done is
     * sent unless the fragment already sent it, even for an incomplete video, and only a complete
     * one moves on to the activity fragment.
     */
    private void handleVideoComplete(Bundle params) {
        boolean videoComplete = params.getBoolean("videoComplete");
        boolean alreadySendDoneActivity = params.getBoolean("alreadySendDoneActivity");
        if (isSingleVideo()) {
            if (videoComplete) {
                showTaskDoneFragment();
            }
        } else {
            if (!alreadySendDoneActivity) {
                scoreType = params.getString("scoreType");
                sendDoneActivity();
            }
            if (videoComplete) {
                showActivityFragment();
            }
        }
    }

    /**
     * If parsing fails or videoPos is out of range, the "activty_data" key is simply left out and
     * the fragment is still shown with only the icon color.
     */
    private void showTaskDoneFragment() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putInt("icon_color", iconColor);
        try {
            JSONArray jsonArray = new JSONArray(videoDatas);
            args.putString("activty_data", jsonArray.getJSONObject(videoPos).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        taskDoneFragment.setArguments(args);
        fragmentTransaction.replace(R.id.content, taskDoneFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Starts from an empty object, so a parse failure or out-of-range position leaves no "_id" and
     * nothing is sent. The entry is unwrapped before its "_id" is read.
     */
    private void sendDoneActivity() {
        JSONObject currentVideo = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray(videoDatas);
            if (jsonArray != null && jsonArray.length() > videoPos && videoPos >= 0) {
                currentVideo = jsonArray.getJSONObject(videoPos);
                currentVideo = AppUtils.unwrap(currentVideo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String videoId = JsonHelper.getString("_id", currentVideo);
        if(!TextUtils.isEmpty(videoId)){
            // Looks up the video's activity, task and topic ids. scoreType is read from the field
            // when the callback runs, not when the request was made.
            ApiUrls.getInstance().fetch(mContext, null, new String[]{videoId}, "video_relation", null, JSONObject.class, new ResponseCallback<JSONObject>() {
                @Override
                public void onResponse(int apiIdentifier, ApiResponse apiResponse, JSONObject jsonObject) {
                    if (100 == apiResponse.getStatus() && jsonObject.length() > 0 ){
                        submitVideoRelation(jsonObject, scoreType);
                    }
                }
            });
        }
    }

    /**
     * Builds the done payload from the relation ids and the application's current chapter. With no
     * current chapter, nothing is sent at all.
     */
    private void submitVideoRelation(JSONObject jsonObject, String scoreType){
        String activityId = JsonHelper.getString("activityId", jsonObject);
        String taskId = JsonHelper.getString("taskId", jsonObject);
        String topicId = JsonHelper.getString("topicId", jsonObject);
        String chapter = ((YCMathApplication)this.getApplication()).getCurrentChapter();
        if(!TextUtils.isEmpty(chapter)){
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("videos", true);
            map.put("chapter", chapter);
            map.put("topic", topicId);
            map.put("task", taskId);
            map.put("activity", activityId);
            map.put("from", "mobile");
            map.put("isPassed", true);

            // The callback stores the response whatever its status, so getResultBundle reports
            // failures too; nothing else reacts to it here.
            ApiRequest apiRequest = RequestFactory.createDoneRequest(this, map, scoreType, new ResponseCallback<JSONObject>() {
                @Override
                public void onResponse(int apiIdentifier, ApiResponse apiResponse, JSONObject jsonObject) {
                    doneResponse = apiResponse;
                    doneResponseJson = jsonObject;
                }
            });
            RequestManager.getInstance().addRequest(apiRequest);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes when the back stack held at most one entry (0 gives -1, 1 gives 0) and pops
        // otherwise. No transaction in this class adds to the back stack.
        int backCount = getFragmentManager().getBackStackEntryCount();
        backCount--;
        if (backCount <= 0) {
            finish();
        } else {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Without a range check, a bad position makes getJSONObject throw inside the try and nothing
     * is shared. The share needs three steps: relation lookup for topicId, topic detail for
     * "desc", then sharing only when that description is non-empty.
     */
    private void shareVideo() {
        JSONObject currentVideo = null;
        try {
            JSONArray jsonArray = new JSONArray(videoDatas);
            if (jsonArray != null) {
                currentVideo = jsonArray.getJSONObject(videoPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (currentVideo != null) {
            // The map is final because the nested callbacks add "topDesc" to it before sharing.
            final Map<String, Object> params = new HashMap<String, Object>();
            params.put("videoName", getJsonField("name", currentVideo));
            params.put("taskType", taskType);
            // The name and thumbnail come from the entry as stored, while the id goes through
            // getJsonField and is therefore unwrapped.
            params.put("thumbnail", JsonHelper.getString("thumbnail", currentVideo));
            String videoId = getJsonField("_id", currentVideo);
            if(!TextUtils.isEmpty(videoId)){
                ApiUrls.getInstance().fetch(mContext, null, new String[]{videoId}, "video_relation", null, JSONObject.class, new ResponseCallback<JSONObject>() {
                    @Override
                    public void onResponse(int apiIdentifier, ApiResponse apiResponse, JSONObject jsonObject) {
                        if (100 == apiResponse.getStatus()) {
                            final String topicId = JsonHelper.getString("topicId", jsonObject);
                            ApiUrls.getInstance().fetch(mContext, null, new String[]{topicId}, "topicDetail", null, JSONObject.class, new ResponseCallback<JSONObject>() {
                                @Override
                                public void onResponse(int apiIdentifier, ApiResponse apiResponse, JSONObject jsonObject) {
                                    if (100 == apiResponse.getStatus()) {
                                        String des = JsonHelper.getString("desc", jsonObject);
                                        if (!TextUtils.isEmpty(des)) {
                                            params.put("topDesc", des);
                                            ShareHelper.getInstance().share(mContext, params);
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * "name" is read from the object as given; any other key is read from its unwrapped form. A
     * null object or a null unwrap result gives "".
     */
    private String getJsonField(String key, JSONObject jsonObject) {
        if (jsonObject == null) {
            return "";
        }
        String result = "";
        if (TextUtils.equals(key, "name")) {
            result = JsonHelper.getString("name", jsonObject);
        } else {
            JSONObject jsonObject1 = AppUtils.unwrap(jsonObject);
            if (jsonObject1 != null) {
                result = JsonHelper.getString(key, jsonObject1);
            }
        }
        return result;
    }

    /**
     * Returns an empty bundle while the done request has not answered yet.
     */
    @Override
    public Bundle getResultBundle() {
        Bundle result = new Bundle();
        if(doneResponse != null){
            result.putSerializable("done_activity_result", doneResponse);
        }
        if(doneResponseJson != null){
            result.putString("done_activity_response", doneResponseJson.toString());
        }
       return result;
    }
}
