/*
 * Builds analytics event records, posts them one request at a time, and keeps some failed batches
 * in a local cache for resending later. postTrack fills in the event fields and device header,
 * addEvent wraps the event in a one-element array, and uploadEvents creates a JSON post request
 * whose callback may persist the array and then posts an unblock message. enqueue puts the request
 * on a bounded queue and asks the main-thread handler to run the next task. runNextTask starts one
 * task on the single-thread executor and sets the state to BLOCK, so no further task starts until
 * the response callback's message clears it.
 */
package com.prinerel.android.phone.core.point;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.prinerel.android.phone.AppInfo;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.core.network.ApiRequest;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.net.LocalCache;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.request.JsonPostRequest;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收集用户数据，用于分析
 */
public class PointMaster {
    /**
     * Has the same value 1 as MSG_CLEAR_BLOCK, so the handler takes its MSG_CLEAR_BLOCK case when
     * the response callback sends this message.
     */
    private static final int MSG_UNBLOCK = 1;
    private static final int MSG_SEND_NEXT = 2;
    private static final int MSG_CLEAR_BLOCK = 1;
    private static final int CPU_COUNT = Runtime.getRuntime()
            .availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "pointTask #" + threadNumber.getAndIncrement());
        }
    };
    private MessageHandler handler;
    private Semaphore state = Semaphore.CLEAR;
    /**
     * A single worker thread runs the queued requests, and the thread factory names each thread
     * pointTask #1, #2 and so on.
     */
    private Executor executor = Executors
            .newSingleThreadExecutor(THREAD_FACTORY);
    /**
     * Holds at most 16 waiting requests; offer in enqueue returns false and drops the request when
     * the queue is full.
     */
    public LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(
            16);

    private PointMaster() {

    }

    public static PointMaster getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class is initialised only when getInstance first touches it, and JVM class
     * initialisation runs once, so the single instance is created lazily and only once.
     */
    private static class Holder {
        private static final PointMaster INSTANCE = new PointMaster();
    }


    private void uploadEvents(Context context, final JSONArray array) {
        ApiRequest request = new JsonPostRequest(context, array, new ResponseCallback<JSONObject>() {
            @Override
            public void onResponse(int errorCode, ApiResponse response, JSONObject jsonObject) {
                int code = response.getCode();
                // Code 300 is treated as no network and code 100 as a send error; both save the
                // array to the cache under point, while 200 only logs, and any other code or a
                // nonzero errorCode stores nothing.
                if (errorCode == 0 && code == 300) {
                    persistEvents(array, context);
                    Logger.debug("无网络，缓存埋点数据已经保存到数据库:" + array.toString());
                } else if (errorCode == 0 && code == 200) {
                    try {
                        Logger.debug("埋点数据发送成功:" + array.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (errorCode == 0 && code == 100) {
                    Logger.debug("埋点数据发送错误,重新存入数据库:" + String.valueOf(array));
                    persistEvents(array, context);
                }
                // Every response, failed or not, clears the block and starts the next queued
                // request.
                getHandler().sendEmptyMessage(MSG_UNBLOCK);
            }
        });
        enqueue(request);
    }

    /**
     * A null array is skipped; otherwise the whole array is saved as one JSON string.
     */
    private void persistEvents(JSONArray array, Context context) {
        if (array != null) {
            LocalCache.save(context, "point", JSONArray.class, array.toString());
        }
    }

    private void addEvent(Context context, JSONObject obj) {
        JSONArray array = new JSONArray();
        array.put(obj);
        uploadEvents(context, array);
    }

    /**
     * 重新发送所有缓存的埋点数据
     */
    public void resendCachedEvents(Context context) {
        // Reads the batch stored under point; a null or empty string means there is nothing to
        // resend.
        String eventsString = LocalCache.query(context, JSONArray.class, "point");
        if (!TextUtils.isEmpty(eventsString)) {
            try {
                JSONArray array = new JSONArray(eventsString);
                // Each cached object's own cache entry is removed by its _id, and the storage
                // fields are stripped so only event fields are sent. If an element is not an
                // object or lacks _id, the JSONException ends the loop and nothing is uploaded,
                // though entries removed before it stay removed.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    LocalCache.remove(context, obj.getString("_id"), "point");
                    obj.remove("_id");
                    obj.remove("_rev");
                    obj.remove("doc_type");
                }
                // All the cached events go out together as a single request.
                uploadEvents(context, array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void postTrack(Context context, String key, JSONObject eventType, JSONObject eventValue) {
        try {
            JSONObject data = new JSONObject();

            // With no eventType a fresh object receives the fields; otherwise the caller's own
            // object is modified.
            if (eventType == null) {
                eventType = data;
            }

            if (eventValue != null) {
                eventType.put("eventValue", eventValue);
            }
            eventType.put("eventKey", key);
            eventType.put("header", buildHeader(context));
            eventType.put("from", "android");
            // Creation time in milliseconds since the epoch.
            eventType.put("createdBy", System.currentTimeMillis());
            if (CurrentUser.get().isLoggedIn()) {
                eventType.put("user", CurrentUser.get().getId());
            }
            addEvent(context, eventType);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("postTrack error");
        }
    }

    private JSONObject buildHeader(Context context) throws JSONException {
        JSONObject header = new JSONObject();
        header.put("q", AppInfo.getChannel());
        header.put("imei", DeviceInfo.getDeviceId2());
        header.put("version", DeviceInfo.getVersionName());
        // device
        JSONObject device = new JSONObject();
        device.put("model", DeviceInfo.getModel());
        device.put("name", DeviceInfo.getBrand());
        header.put("device", device);

        // os
        JSONObject os = new JSONObject();
        os.put("version", DeviceInfo.getOsVersion());
        os.put("name", "android");
        header.put("os", os);

        return header;
    }


    private class MessageHandler extends Handler {

        /**
         * Bound to the main looper, so state changes and task starts all happen on the main
         * thread, whatever thread enqueue is called from.
         */
        public MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Reached by the response's unblock message, which clears the state before
                // starting the next task.
                case MSG_CLEAR_BLOCK:
                    state = Semaphore.CLEAR;
                    runNextTask();
                    break;
                case MSG_SEND_NEXT:
                    runNextTask();
                    break;
                default:
                    break;
            }
        }
    }

    public enum Semaphore {
        CLEAR, BLOCK;
    }

    private void enqueue(final ApiRequest request) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                request.execute();
            }
        };

        // The message starts the request at once if nothing is in flight; otherwise it stays
        // queued.
        queue.offer(runnable);
        getHandler().sendEmptyMessage(MSG_SEND_NEXT);
    }

    // Runs one queued request at a time; the state stays BLOCK until the response unblocks it
    private void runNextTask() {
        // While a request is in flight nothing starts, and the queued task waits for the unblock
        // message.
        if (state == Semaphore.BLOCK) {
            return;
        }
        Runnable nextTask = queue.poll();
        if (nextTask != null) {
            state = Semaphore.BLOCK;
            executor.execute(nextTask);
        }
    }

    /**
     * Created lazily on first use; every caller then shares this one handler.
     */
    private MessageHandler getHandler() {
        if (handler == null)
            handler = new MessageHandler();
        return handler;
    }

}
