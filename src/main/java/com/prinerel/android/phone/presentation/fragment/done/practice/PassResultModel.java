/*
 * A ResultModel that differs only in its title, "再次过关"; levels, progress and points come from the
 * base class.
 */
package com.prinerel.android.phone.presentation.fragment.done.practice;

import android.content.Context;

import java.util.Map;

/**
 * A topic's practice passed again.
 */
public class PassResultModel extends ResultModel {

    public PassResultModel(Context context, Map<String, Object> previousData, Map<String, Object> currentData, Map<String, Object> practiceData) {
        super(context, previousData, currentData, practiceData);
    }

    @Override
    public String getTitle() {
        return "再次过关";
    }
}
