/*
 * Names the fields of a hyper video record as string constants, each valued the same as its own
 * name. Nested interfaces name the keys one level down: URL for the url object, VideoInterAction
 * for entries under videoInteractions, and GongGuInterAction for the gongGuInteraction object.
 * That object holds a time and a problems list, each problem with its own choices.
 */
package com.prinerel.android.phone.model.scheme;

public interface HyperVideo {
    public static final String _id = "_id";
    public static final String video = "video";
    public static final String finishTime = "finishTime";
    public static final String thumbnail = "thumbnail";
    public static final String videoInteractions = "videoInteractions";
    public static final String gongGuInteraction = "gongGuInteraction";
    public static final String name = "name";
    public static final String duration = "duration";
    public static final String titleTime = "titleTime";
    public static final String url = "url";

    /**
     * Keys inside the url object; mobile and mobileL are separate keys alongside pc.
     */
    public interface URL {
        public static final String mobile = "mobile";
        public static final String mobileL = "mobileL";
        public static final String pc = "pc";
    }

    /**
     * Keys of one entry under videoInteractions: the time it fires, a jump value and its choices.
     */
    public interface VideoInterAction {
        public static final String _id = "_id";
        public static final String time = "time";
        public static final String jump = "jump";
        public static final String choices = "choices";

        /**
         * Each choice pairs a body with a correct flag.
         */
        public interface Choice {
            public static final String body = "body";
            public static final String correct = "correct";
        }
    }

    public interface GongGuInterAction {
        public static final String time = "time";
        public static final String problems = "problems";

        /**
         * Keys of one problem under problems: body, blank, explain, prompt and its own choices
         * list.
         */
        public interface Problem {
            public static final String _id = "_id";
            public static final String body = "body";
            public static final String blank = "blank";
            public static final String explain = "explain";
            public static final String choices = "choices";
            public static final String prompt = "prompt";

            /**
             * Same two key strings as VideoInterAction.Choice, so either constant reads the same
             * field.
             */
            public interface Choice {
                public static final String body = "body";
                public static final String correct = "correct";
            }
        }

    }



}
