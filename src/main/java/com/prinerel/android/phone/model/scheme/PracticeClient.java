/*
 * Key names for a practice record: its id, name and levels list.
 */
package com.prinerel.android.phone.model.scheme;

public interface PracticeClient {
    public static final String _id = "_id";
    public static final String name = "name";
    /**
     * StagePracticeCoverActivity counts the entries under this literal key to total a stage's
     * levels.
     */
    public static final String levels = "levels";

}
