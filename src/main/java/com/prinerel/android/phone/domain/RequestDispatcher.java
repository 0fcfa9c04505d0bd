/*
 * Keeps one shared dispatcher that every caller hands requests to. dispatch registers each request
 * under a tag in the running map, posts its start, and passes the fetch to a thread pool. On that
 * thread, run fetches through RemoteDataSource and lets the request read the answer or fail. It
 * then asks finish whether the request is still registered before posting the outcome. The running
 * map is the only state shared between callers, cancel and the workers, and every access to it
 * holds its lock. Cancelling only removes registrations: a fetch in flight still runs to the end.
 */
package com.prinerel.android.phone.domain;

import com.prinerel.android.phone.domain.event.ErrorEvent;
import com.prinerel.android.phone.domain.event.PreRequestEvent;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.recap.callback.MainThreadExecutor;
import com.prinerel.android.phone.recap.data.HttpResult;
import com.prinerel.android.phone.recap.data.RemoteDataSource;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs domain.Request objects on a worker thread and posts their stages as sticky EventBus events:
 * PreRequestEvent when sent, then RequestSuccessEvent with the result or ErrorEvent. A request with
 * a RequestCallback is also told directly, on the main thread. Requests are grouped by tag so that
 * cancel(tag) can drop the ones still running: a cancelled request posts nothing more.
 */
public class RequestDispatcher {

    /** The code of a RequestError when the server could not be reached. */
    private static final int NO_NETWORK = 300;

    /**
     * Created eagerly when the class loads, so getInstance needs no lock and never returns null.
     */
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    /**
     * A cached pool reuses idle threads and adds new ones without a limit, so requests run in
     * parallel and finish in no fixed order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Maps each tag to the requests under it that have neither finished nor been cancelled. A list
     * is removed once it is emptied. The map is guarded by its own lock.
     */
    private final Map<String, List<Request>> running = new HashMap<>();

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the request under the tag it already has.
     */
    public void submit(Request request) {
        // A request with no tag yet ends up under its name, since dispatch treats a null tag that
        // way.
        dispatch(request.getTag(), request);
    }

    public void submit(String tag, Request request) {
        dispatch(tag, request);
    }

    /**
     * Runs the request under the given tag, which becomes its own (see cancel); without one, the
     * request's name is its tag.
     */
    public void dispatch(String tag, final Request request) {
        // Example: dispatch(null, r) with name "lesson" registers r under "lesson". Two such
        // requests share one list, so one cancel("lesson") silences both.
        final String key = tag == null ? request.getName() : tag;
        // Written back before the request is registered or posted, so getTag() afterwards names
        // the list it sits in.
        request.tag = key;
        request.start();
        synchronized (running) {
            List<Request> list = running.get(key);
            if (list == null) {
                list = new ArrayList<>();
                running.put(key, list);
            }
            list.add(request);
        }
        // Sticky: the bus keeps this as the latest PreRequestEvent, so a subscriber that registers
        // later still receives it.
        final PreRequestEvent preEvent = new PreRequestEvent(request);
        EventBus.getDefault().postSticky(preEvent);
        if (request.getCallback() != null) {
            MainThreadExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // getCallback() is read again when the runnable runs on the main thread, so
                    // only a callback still set at that point is called.
                    if (request.getCallback() != null) {
                        request.getCallback().onPreNetRequest(preEvent);
                    }
                }
            });
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The key captured at dispatch, not the request's tag when it finishes, picks the
                // list that finish removes it from.
                RequestDispatcher.this.run(key, request);
            }
        });
    }

    public void cancel(String tag) {
        synchronized (running) {
            running.remove(tag);
        }
    }

    /**
     * Fetches and reads the answer on a worker thread, then posts the outcome unless the request
     * was cancelled meanwhile.
     */
    @SuppressWarnings("unchecked")
    private void run(String key, final Request request) {
        RequestError error;
        try {
            HttpResult result = RemoteDataSource.getInstance().fetchRemote(request.buildRequest());
            // Example: 200 and 299 count as success; 199, 300 or 404 go through errorOf.
            error = result.code >= 200 && result.code < 300 ? null : errorOf(result);
            if (error == null) {
                // If this throws, the generic catch below replaces the outcome with error -1, and
                // onError follows.
                request.onResponse(DataFrom.NET, result.body, true);
            }
        } catch (IOException e) {
            error = new RequestError(NO_NETWORK, "网络连接失败，请检查网络");
        } catch (Exception e) {
            // an answer this request cannot read
            error = new RequestError(-1, "请求失败");
        }
        // onResponse and onError reach the request before finish is checked, so even a cancelled
        // request hears its own outcome. Only the events and callbacks are withheld.
        if (error != null) {
            request.onError(error);
        }
        // finish returns false when cancel removed the tag's list or the request is no longer in
        // it; then nothing is posted.
        if (!finish(key, request)) return;
        if (error == null) {
            final RequestSuccessEvent event = new RequestSuccessEvent(request);
            EventBus.getDefault().postSticky(event);
            if (request.getCallback() != null) {
                MainThreadExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (request.getCallback() != null) {
                            request.getCallback().onReceiveResponse(event);
                        }
                    }
                });
            }
        } else {
            final ErrorEvent event = new ErrorEvent(request, error);
            EventBus.getDefault().postSticky(event);
            if (request.getCallback() != null) {
                MainThreadExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (request.getCallback() != null) {
                            request.getCallback().onNetRequestError(event);
                        }
                    }
                });
            }
        }
    }

    /**
     * Takes the request off its tag's list; false when it was cancelled meanwhile.
     */
    private boolean finish(String key, Request request) {
        synchronized (running) {
            List<Request> list = running.get(key);
            // Example: after cancel("a"), a new dispatch under "a" makes a fresh list without the
            // old request. The old request's remove then fails, and it stays silent.
            if (list == null || !list.remove(request)) return false;
            // Dropping an emptied list keeps running from holding tags that have no requests.
            if (list.isEmpty()) running.remove(key);
            return true;
        }
    }

    /**
     * The server's own "code" and "message" from a JSON error body, else the HTTP status.
     */
    private static RequestError errorOf(HttpResult result) {
        int code = result.code;
        String message = result.message;
        try {
            // Example: status 400 with body {"code":1001,"message":"bad"} gives RequestError(1001,
            // "bad"). A body that is not a JSON object, or that lacks those keys, keeps the HTTP
            // status and message.
            JSONObject body = new JSONObject(result.body);
            code = body.optInt("code", code);
            message = body.optString("message", message);
        } catch (Exception e) {
            // not a JSON body
        }
        return new RequestError(code, message);
    }
}
