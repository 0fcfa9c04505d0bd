/*
 * A ResultModel that differs only in its title, "首次过关"; levels, progress and points come unchanged
 * from the base class.
 */
package com.prinerel.android.phone.presentation.fragment.done.practice;

import android.content.Context;

import java.util.Map;

/**
 * A topic's practice passed for the first time.
 */
public class FirstPassResultModel extends ResultModel {

    public FirstPassResultModel(Context context, Map<String, Object> previousData, Map<String, Object> currentData, Map<String, Object> practiceData) {
        super(context, previousData, currentData, practiceData);
    }

    @Override
    public String getTitle() {
        return "首次过关";
    }
}
