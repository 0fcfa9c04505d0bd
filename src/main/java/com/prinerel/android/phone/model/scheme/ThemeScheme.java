/*
 * Holds a theme's key strings as constants in three levels: the theme's own keys, Topic beside
 * topics with Module inside it beside modules, and Icons beside icons. Interface fields are
 * implicitly public static final, so each value is inlined where it is used.
 */
package com.prinerel.android.phone.model.scheme;

/** 主题的 scheme string */
public interface ThemeScheme {
    String topics = "topics";
    String _id = "_id";
    String hasPainPoint = "hasPainPoint";

    interface Topic {
        String painPoint = "painPoint";
        String keyPoint = "keyPoint";
        String practice = "practice";
        String hyperVideo = "hyperVideo";
        String createTime = "createTime";
        String status = "status";
        String _id = "_id";
        String name = "name";
        String parent = "parent";
        String type = "type";
        String desc = "desc";
        String modules = "modules";
        String skills = "skills";
        String related = "related";
        String compatible = "compatible";
        String pay = "pay";
        String coverPic = "coverPic";

        /**
         * Module repeats hyperVideo and practice from Topic with the same values, and inside
         * Module the simple names resolve to its own copies.
         */
        interface Module {
            String hyperVideo = "hyperVideo";
            String practice = "practice";
            String _id = "_id";
        }
    }

    String icons = "icons";

    interface Icons {
        String background = "background";
        String pic = "pic";
        String svg = "svg";
        /**
         * Named falg, but the key string is "flag".
         */
        String falg = "flag";
        String backgroundImg = "backgroundImg";
    }

    String createTime = "createTime";
    String desc = "desc";
    String name = "name";
    String stageId = "stageId";
    String stageName = "stageName";
    String ref = "ref";
    String type = "type";
    String includeCharges = "includeCharges";
    String pay = "pay";
    String related = "related";
}
