/*
 * Parses one chapter JSON object into a guide video and a list of topics whose videos come from
 * their tasks, and keeps the raw object for marshal and getName. unmarshal replaces all three
 * pieces of state, so the getters reflect only the last object parsed. Before any unmarshal,
 * getName reads an empty object, getVideo is null and getTopics is empty.
 */
package com.prinerel.android.phone.model.protocol;

import com.prinerel.android.phone.util.DataParser;
import com.prinerel.android.phone.utils.MapUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter as the older lessons screen reads it: its name, its guide video (if any) and its
 * topics, each with the videos of its tasks; in JSON {_id, name, guideVideo: {_id, name, url},
 * topics: [{_id, name, tasks: [{_id, name, videoId, videoUrl}]}]}.
 */
public class YCChapterDetailProtocol implements IProtocol<JSONObject> {

    /**
     * Immutable triple; the package-private constructor keeps its creation within the package.
     */
    public static class Video {
        private final String videoId;
        private final String name;
        private final String url;

        Video(String videoId, String name, String url) {
            this.videoId = videoId;
            this.name = name;
            this.url = url;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Topic {
        private final String name;
        /**
         * Filled by unmarshal directly through the field; the getter hands out this live list.
         */
        private final List<Video> videos = new ArrayList<>();

        Topic(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public List<Video> getVideos() {
            return videos;
        }
    }

    /**
     * Stored as parsed, so marshal returns the input object itself rather than one rebuilt from
     * the fields.
     */
    private JSONObject chapter = new JSONObject();
    private Video video;
    private final List<Topic> topics = new ArrayList<>();

    public String getName() {
        return MapUtils.getString("name", chapter);
    }

    /** The chapter's guide video; null when it has none. */
    public Video getVideo() {
        return video;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    @Override
    public JSONObject marshal() {
        return chapter;
    }

    @Override
    public IProtocol unmarshal(JSONObject data) throws JSONException {
        chapter = data;
        JSONObject guide = MapUtils.getJSONObject("guideVideo", data);
        // The guide uses "_id" and "url", while the task videos below use "videoId" and
        // "videoUrl".
        video = guide == null ? null : new Video(MapUtils.getString("_id", guide), MapUtils.getString("name", guide), MapUtils.getString("url", guide));
        // Cleared so that a second unmarshal on the same object does not append to the previous
        // chapter's topics.
        topics.clear();
        // "topics" is required: org.json's getJSONArray throws JSONException when it is missing or
        // not an array.
        for (JSONObject item : DataParser.toList(data.getJSONArray("topics"))) {
            Topic topic = new Topic(MapUtils.getString("name", item));
            for (JSONObject task : DataParser.toList(MapUtils.getJSONArray("tasks", item))) {
                // One video per task, in task order.
                topic.videos.add(new Video(MapUtils.getString("videoId", task), MapUtils.getString("name", task), MapUtils.getString("videoUrl", task)));
            }
            topics.add(topic);
        }
        // Returns itself so the call can be chained.
        return this;
    }
}
