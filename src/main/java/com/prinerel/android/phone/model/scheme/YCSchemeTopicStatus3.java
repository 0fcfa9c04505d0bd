/*
 * Holds the key strings of a topic's progress. Stars and finished recur at every level, Learning
 * and Master hold the keys beside learning and master, and Practice and Challenge sit inside
 * Master.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeTopicStatus3 {
    String topicId = "topicId";
    String stars = "stars";
    String finished = "finished";
    String learning = "learning";
    String master = "master";

    interface Learning {
        /**
         * Named finishedPoint, but the key string is "position", the same as
         * Master.Practice.position.
         */
        String finishedPoint = "position";
        String stars = "stars";
        String finished = "finished";
    }

    interface Master {
        String practice = "practice";
        String challenge = "challenge";
        String stars = "stars";
        String finished = "finished";

        interface Practice {
            String position = "position";
            String stars = "stars";
            String finished = "finished";
        }

        interface Challenge {
            String stars = "stars";
            String finished = "finished";
        }
    }
}
