/*
 * Key names for a hyper video map and its nested maps. Interaction reads entries in the
 * interactions list and Choice reads each choice within one. Url, with Pc and Mobile, reads the
 * per-platform stream addresses under url.
 */
package com.prinerel.android.phone.model.scheme;

/**
 * 超级视频数据结构
 */
public interface HyperVideoScheme {

	String _id = "_id";

	String name = "name";

	String url = "url";

	String duration = "duration";

	String desc = "desc";

	String sections = "sections";

    String video = "video";

    String thumbnail = "thumbnail";

    String titleTime = "titleTime";

    String finishTime = "finishTime";

    String interactions = "interactions";

    public interface Interaction {
        String _id = "_id";
        String time = "time";
        String choices = "choices";
        String jump = "jump";

        public interface Choice {
            String body = "body";
            String correct = "correct";
        }
    }

    public interface Url {
        String pc = "pc";
        String mobile = "mobile";

        /**
         * Pc and Mobile hold identical key names, so the same reading code works on either url
         * entry.
         */
        public interface Pc {
            String hls_low = "hls_low";
            String hls_middle = "hls_middle";
			String mp4_middle = "mp4_middle";
        }

        public interface Mobile {
            String hls_low = "hls_low";
            String hls_middle = "hls_middle";
			String mp4_middle = "mp4_middle";
        }
    }

}
