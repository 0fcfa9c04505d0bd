/*
 * Names the fields of a chapter record as string constants, each valued the same as its own name.
 * The nested Stage interface names the fields of one stage inside the record.
 */
package com.prinerel.android.phone.model.scheme;

/**
 * Interface fields are implicitly public static final, so the repeated modifiers change nothing;
 * callers read these as plain key constants.
 */
public interface ChapterClient {
    public static final String _id = "_id";
    public static final String name = "name";
    public static final String desc = "desc";
    public static final String semester = "semester";
    public static final String publisher = "publisher";
    public static final String order = "order";
    public static final String createTime = "createTime";
    public static final String compatible = "compatible";
    public static final String includeCharges = "includeCharges";
    public static final String status = "status";
    public static final String subject = "subject";
    public static final String stages = "stages";
    /**
     * Stage repeats the _id and name keys, so ChapterClient._id and ChapterClient.Stage._id are
     * the same string.
     */
    interface Stage {
        public static final String _id = "_id";
        public static final String name = "name";
        public static final String themes = "themes";
    }


}
