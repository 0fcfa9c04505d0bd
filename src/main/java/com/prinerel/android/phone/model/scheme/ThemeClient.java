/*
 * Names the fields of a theme record as string constants valued as their own names. Icon names the
 * unfinished and perfect icon objects and their image keys. Topic names the fields of one topic,
 * and Topic.Module names the hyperVideo and practice entries a module holds.
 * StagePracticeCoverActivity walks the same literal keys, topics then modules then practice then
 * levels, to count practice levels, and it reads stageName from its exam result.
 */
package com.prinerel.android.phone.model.scheme;

public interface ThemeClient {
    public static final String _id = "_id";
    public static final String name = "name";
    public static final String type = "type";
    public static final String ref = "ref";
    public static final String icons = "icons";
    public static final String includeCharges = "includeCharges";
    public static final String topics = "topics";
    /**
     * stageId and stageName appear here next to the theme's own fields.
     */
    public static final String stageId = "stageId";
    public static final String stageName = "stageName";


    /**
     * The unfinished icon has a background key that the perfect icon lacks.
     */
    public interface Icon {
        public static final String unfinished = "unfinished";
        public static final String perfect = "perfect";

        public interface Unfinished {
            public static final String svg = "svg";
            public static final String pic = "pic";
            public static final String background = "background";
        }

        public interface Perfect {
            public static final String svg = "svg";
            public static final String pic = "pic";
        }

    }

    /**
     * Keys of one topic under topics; its modules list links to module entries.
     */
    public interface Topic {
        public static final String _id = "_id";
        public static final String name = "name";
        public static final String type = "type";
        public static final String desc = "desc";
        public static final String compatible = "compatible";
        public static final String createTime = "createTime";
        public static final String status = "status";
        public static final String pay = "pay";
        public static final String modules = "modules";

        /**
         * A module points at a hyperVideo and a practice.
         */
        public interface Module {
            public static final String _id = "_id";
            public static final String hyperVideo = "hyperVideo";
            public static final String practice = "practice";
        }
    }
}
