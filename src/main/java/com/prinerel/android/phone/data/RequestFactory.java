/*
 * Builds GET loaders against AppConfig.API_HOST whose answer bodies are parsed by JSONTokener into
 * org.json values. Each factory method joins the given ids into a path and returns a JsonLoader
 * typed as JSONObject or JSONArray. The topic loader also copies its answer into LocalCache, which
 * is where later screens read the topic without a new request.
 */
package com.prinerel.android.phone.data;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.core.net.LocalCache;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.data.BaseResult;
import com.prinerel.android.phone.recap.data.Request2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The requests of the older screens, which read their answers as org.json objects: a chapter with
 * its topics and their tasks, a topic with its tasks, the user's progress and status in a topic,
 * and the topic's practice.
 */
public class RequestFactory {

    /**
     * A GET on the API host whose JSON answer is read as a JSONObject or a JSONArray.
     */
    public static class JsonLoader<T> extends DataLoader<T> {

        /**
         * buildRequest returns this one instance every time, so repeated loads send the same
         * request.
         */
        private final Request2 request;

        public JsonLoader(Request2.RequestBuilder builder) {
            this.request = builder.build();
        }

        @Override
        protected Request2 buildRequest() {
            return request;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected T convert(BaseResult result) throws Exception {
            // The cast is unchecked: the actual type is set by the body's first token, an object
            // for "{" and an array for "[".
            return (T) new JSONTokener(result.body).nextValue();
        }
    }

    private static Request2.RequestBuilder get(String path) {
        // Every request starts from this builder, and callers may add query parameters before the
        // loader builds it.
        return Request2.RequestBuilder.create().method(Request2.HttpMethod.GET).url(AppConfig.API_HOST + path);
    }

    /** The chapter with its topics, each with its tasks. */
    public static DataLoader<JSONObject> createChapterRequest(String chapterId) {
        // For example, chapterId 12 gives API_HOST + "/chapters/12".
        return new JsonLoader<>(get("/chapters/" + chapterId));
    }

    /**
     * The topic with its tasks and its practice (master.problemSets), which the practice screens
     * then read from the local cache ("topicDetail").
     */
    public static DataLoader<JSONObject> createTopicRequest(final String topicId) {
        return new JsonLoader<JSONObject>(get("/topics/" + topicId)) {
            @Override
            protected void onResult(JSONObject topic) {
                // Replaces any earlier copy under this topic id in the "topicDetail" table.
                LocalCache.put(YCMathApplication.getContext(), "topicDetail", topicId, topic.toString());
            }
        };
    }

    /** The user's status in the topic: learning (its videos), and its practice and challenge (master). */
    public static DataLoader<JSONObject> createTopicStatusRequest(String topicId) {
        return new JsonLoader<>(get("/topics/" + topicId + "/status"));
    }

    /** The problem set with its problems. */
    public static DataLoader<JSONObject> createProblemSetRequest(String problemSetId) {
        return new JsonLoader<>(get("/problemSets/" + problemSetId));
    }

    /** The problems of the topic's final challenge. */
    public static DataLoader<JSONArray> createChallengeRequest(String topicId) {
        return new JsonLoader<>(get("/topics/" + topicId + "/challenge"));
    }

    /** For each task asked for: the task id and whether the user has passed each of its activities. */
    public static DataLoader<JSONArray> createTaskProgressRequest(String topicId, String[] taskIds) {
        // The ids are joined with commas into one tasks parameter: {"a","b"} gives tasks=a,b, and
        // an empty array gives an empty value.
        return new JsonLoader<>(get("/topics/" + topicId + "/progress").param("tasks", android.text.TextUtils.join(",", taskIds)));
    }
}
