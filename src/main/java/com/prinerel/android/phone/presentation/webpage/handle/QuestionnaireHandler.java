/*
 * Reports questionnaire results through RnEventEmitter.emit2 with the name submitQuestionnaire and
 * a success or failed status; enter and exit defer to the base no-ops.
 */
package com.prinerel.android.phone.presentation.webpage.handle;

import android.content.Context;

import com.prinerel.android.phone.reactnative.RnEventEmitter;

public class QuestionnaireHandler extends DefaultHandler {

    @Override
    public void onEnter(Context context, String url) {
        super.onEnter(context, url);
    }

    /**
     * Overriding without super leaves out the default success and failure toasts.
     */
    @Override
    public void onSuccess(Context context, String url) {
        String result = "submitQuestionnaire";
        RnEventEmitter.emit2(result, "success");
    }

    @Override
    public void onFailure(Context context, String url) {
        String result = "submitQuestionnaire";
        RnEventEmitter.emit2(result, "failed");
    }

    @Override
    public void onExit(Context context, String url) {
        super.onExit(context, url);
    }
}
