/*
 * Holds a topic's key strings, and the nested Master and Learning interfaces hold the keys beside
 * master and learning. All three levels carry status and compatible as the same strings.
 */
package com.prinerel.android.phone.model.scheme;

public interface YCSchemeTopic3 {
    String _id = "_id";
    String status = "status";
    String name = "name";
    String icons = "icons";
    String desc = "desc";
    String platform = "platform";
    String compatible = "compatible";
    String learning = "learning";
    String master = "master";

    interface Master {
        String status = "status";
        String problemSets = "problemSets";
        String compatible = "compatible";
    }

    interface Learning {
        String compatible = "compatible";
        String status = "status";
        String hyperVideos = "hyperVideos";
    }
}
