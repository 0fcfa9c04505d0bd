/*
 * A ResultModel that differs only in its title, "闯关失败"; levels, progress and points come unchanged
 * from the base class.
 */
package com.prinerel.android.phone.presentation.fragment.done.practice;

import android.content.Context;

import java.util.Map;

/**
 * A practice retried that failed its last level.
 */
public class FailureResultModel extends ResultModel {

    public FailureResultModel(Context context, Map<String, Object> previousData, Map<String, Object> currentData, Map<String, Object> practiceData) {
        super(context, previousData, currentData, practiceData);
    }

    @Override
    public String getTitle() {
        return "闯关失败";
    }
}
