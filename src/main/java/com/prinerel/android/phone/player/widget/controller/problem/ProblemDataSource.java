/*
 * Answers other controls' queryValue calls with problem fields from a wrapped map. tryQuery maps
 * each DATA_ key to c_problemId, c_jump, c_type or the whole map, and returns null for any other
 * key.
 */
package com.prinerel.android.phone.player.widget.controller.problem;

import com.prinerel.android.phone.player.util.ContentQuery;
import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;

import java.util.Map;

public class ProblemDataSource extends HideAllControlsPanel {
    public static final int DATA_SELF = 1930;
    public static final int DATA_JUMP_TIME = 1934;
    public static final int DATA_PROBLEM_ID = 1935;
    public static final int DATA_PROBLEM_TYPE = 1936;

    private ContentQuery dataWrapper;

    public ProblemDataSource(Map<String, Object> data) {
        dataWrapper = ContentQuery.of(data);
    }

    @Override
    public Object tryQuery(int event) {
        Object result = null;
        switch (event) {
            case DATA_SELF:
                result = dataWrapper.asObject();
                break;
            case DATA_PROBLEM_ID:
                result = dataWrapper.get("c_problemId").asString();
                break;
            case DATA_JUMP_TIME:
                // The stored value is multiplied by 1000, so 45 becomes 45000; PlaybackControl
                // passes this value to seekTo.
                result = dataWrapper.get("c_jump").asLong() * 1000L;
                break;
            case DATA_PROBLEM_TYPE:
                result = dataWrapper.get("c_type").asString();
                break;
        }
        return result;
    }
}
