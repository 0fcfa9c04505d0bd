/*
 * Holds the key strings of a theme's progress: the outer keys, Topic beside topics, and Video and
 * Practice inside Topic beside its video and practice keys.
 */
package com.prinerel.android.phone.model.scheme;

public interface ThemeStatus {
    String topics = "topics";
    String _id = "_id";
    String state = "state";

    interface Topic {
        String _id = "_id";
        String state = "state";

        String video = "video";
        String practice = "practice";

        interface Video {
            String _id = "_id";
            String state = "state";
            String timePoint = "timePoint";
        }

        interface Practice {
            String _id = "_id";
            String state = "state";
            String levels = "levels";
        }
    }
}
