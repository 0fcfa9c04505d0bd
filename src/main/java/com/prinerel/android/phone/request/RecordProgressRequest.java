/*
 * Posts a learning-progress record for a topic to /me/progress, unless the cached topic status
 * already marks the matching module finished. The constructor builds the request body from the
 * topic id, a path chosen by record type and the position. execute needs a logged-in user and
 * looks up topicstatus_<topicId> in a cache keyed by publisher, semester and user id. It checks
 * learning.finished for videos or master.practice.finished for problem sets. A finished module
 * gets a local reply with moduleFinished and repeated set to true; otherwise the post is sent and
 * its status code is remapped before it reaches the callback.
 */
package com.prinerel.android.phone.request;

import android.content.Context;

import com.prinerel.android.phone.core.network.ApiResult;
import com.prinerel.android.phone.core.network.BaseRequest;
import com.prinerel.android.phone.core.network.HttpClient;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.helper.UserPrefs;
import com.prinerel.android.phone.util.DeviceUtils;
import com.prinerel.android.phone.util.JsonUtil;

import org.json.JSONObject;

/**
 * {POST} /me/progress
 */
public class RecordProgressRequest extends BaseRequest<JSONObject> {

	/**
	 * The ordinal indexes both PRACTICE_PATHS and MODULE_KEYS, so the enum order must match both
	 * arrays.
	 */
	public enum RECORD_TYPE {
		HYPER_VIDEO,
		PROBLEMSET
	}

    public static final String TOPIC_ID = "topicId";
    public static final String PATH = "path";
    public static final String POSITION = "position";
    public static final String REPEATED = "repeated";
    public static final String MODULE_FINISHED = "moduleFinished";
    public static final String STARS = "stars";
    public static final String POINTS = "points";

    /**
     * This is the path sent to the server: HYPER_VIDEO sends "learning" and PROBLEMSET sends
     * "master.practice"; MODULE_KEYS below names the matching top-level module in the cached
     * status.
     */
    private static final String[] PRACTICE_PATHS = { "learning", "master.practice" };
    private static final String[] MODULE_KEYS = { "learning", "master" };

    private JSONObject params = new JSONObject();

    private String topicId;
    private RECORD_TYPE recordType;

	/**
	 * @param topicId 作用在维度 topicstatus_%1$s
	 */
	public RecordProgressRequest(Context context, RECORD_TYPE recordType, String topicId,
            String position, ResponseCallback<JSONObject> callback) {
		super(context, "record_progress_request", callback);
		
		requestTag = String.valueOf(context.hashCode());
		this.topicId = topicId;
		this.recordType = recordType;
		
		try {
			params.put(TOPIC_ID, topicId);
			params.put(PATH, PRACTICE_PATHS[recordType.ordinal()]);
			params.put(POSITION, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected boolean isCacheExpired() {
		return true;
	}
	
	@Override
	public void execute() {
	    // Both early returns end without calling the callback, so the caller hears nothing when
	    // the user is logged out or the body is empty.
	    if (!UserPrefs.isLoggedIn(context)) {
	        return;
	    }

		if (params.length() == 0) {
			return;
		}

		final String topicStatusKey = String.format("topicstatus_%s", topicId);
		// Example: publisher "pA", semester "s1" and user "u9" give the cache type
		// "topicsStatus_pA_s1_u9".
		final String cacheType = String.format("topicsStatus_%1$s_%2$s_%3$s",
		        DeviceUtils.getPublisher(context),
		        DeviceUtils.getSemester(context),
		        UserPrefs.getUserId(context));
        RequestManager.local().load(context, null, new String[]{topicStatusKey}, cacheType, requestTag,
                JSONObject.class, new ResponseCallback<JSONObject>() {

                    @Override
                    public void onResponse(int requestId, ApiResult status, JSONObject response) {
                        boolean isModuleFinished = false;
                        // A missing or empty cached status counts as not finished, so the record
                        // is posted.
                        if (response != null && response.length() > 0) {
                            // 检查路径的完成状态
                            JSONObject module = null;
                            try {
                                // If the module key is absent, getJSONObject throws; the exception
                                // is caught and module stays null for the JsonUtil lookups below.
                                module = response.getJSONObject(MODULE_KEYS[recordType
                                        .ordinal()]);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (recordType == RECORD_TYPE.HYPER_VIDEO) {
                                // a. 检查视频学习是否已完成
                                isModuleFinished = JsonUtil.getBoolean("finished", module);
                            } else if (recordType == RECORD_TYPE.PROBLEMSET) {
                                // b. 检查习题练习是否已完成
                                JSONObject practice = JsonUtil.getJSONObject("practice", module);
                                isModuleFinished = JsonUtil.getBoolean("finished", practice);
                            }
                        }
                        if (isModuleFinished) {
                            // 模块已经完成了,不再重复提交此次记录
                            JSONObject feedback = new JSONObject();
                            try {
                                feedback.put(MODULE_FINISHED, true);
                                feedback.put(REPEATED, true);
                                if (callback != null) {
                                    // This reply is built locally with request id 1 and status
                                    // 100, the same success code that the remapped server replies
                                    // use.
                                    callback.onResponse(1,
                                            new ApiResult(100), feedback);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // 没有完成,继续学习流程
                            final String url = RequestManager.buildUrl("/me/progress");
                            HttpClient.post(context, url, params, requestTag,
                                    new ResponseCallback<JSONObject>() {

                                        @Override
                                        public void onResponse(int requestId,
                                                ApiResult status, JSONObject response) {
                                            if (callback != null) {
                                                // The server code is remapped before the callback
                                                // sees it: 200 becomes 100, 300 becomes 200, and any
                                                // other code becomes 300. The same status object is
                                                // changed in place.
                                                int coercedStatus = 300;
                                                switch (status.getCode()) {
                                                    case 200:
                                                        coercedStatus = 100;
                                                        break;
                                                    case 300:
                                                        coercedStatus = 200;
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                status.setCode(coercedStatus);
                                                callback.onResponse(requestId, status, response);
                                            }
                                        }
                                    });
                        }
                    }
        });
	}

}
