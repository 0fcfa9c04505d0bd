/*
 * Names the fields of a hyper video record with string constants valued as their own names. It
 * differs from HyperVideo in having one interactions key in place of videoInteractions and
 * gongGuInteraction. Its Url groups pc and mobile, each holding the same three stream keys
 * mp4_middle, hls_low and hls_middle.
 */
package com.prinerel.android.phone.model.scheme;

public interface HyperVideoClient {
    public static final String _id = "_id";
    public static final String video = "video";
    public static final String finishTime = "finishTime";
    public static final String thumbnail = "thumbnail";
    public static final String interactions = "interactions";
    public static final String name = "name";
    public static final String duration = "duration";
    public static final String titleTime = "titleTime";
    public static final String url = "url";


    /**
     * Url has no mobileL key, unlike HyperVideo.URL.
     */
    public interface Url {
        public static final String mobile = "mobile";
        public static final String pc = "pc";
        /**
         * Pc and Mobile hold identical strings, so the platform is picked by the outer pc or
         * mobile key, not by these.
         */
        public interface Pc {
            public static final String mp4_middle = "mp4_middle";
            public static final String hls_low = "hls_low";
            public static final String hls_middle = "hls_middle";
        }
        public interface Mobile {
            public static final String mp4_middle = "mp4_middle";
            public static final String hls_low = "hls_low";
            public static final String hls_middle = "hls_middle";
        }
    }

    /**
     * Keys of one entry under interactions, matching HyperVideo.VideoInterAction.
     */
    public interface Interaction {
        public static final String _id = "_id";
        public static final String time = "time";
        public static final String jump = "jump";
        public static final String choices = "choices";

        public interface Choice {
            public static final String body = "body";
            public static final String correct = "correct";
        }

    }
}
