package com.prinerel.android.phone.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.tencent.stat.StatService;
import com.prinerel.android.phone.support.tracking.PageTracker;

import org.apache.cordova.CordovaActivity;

public class ProblemDoingActivity extends CordovaActivity {
    public static final String EXTRA_PROBLEM_SET = "arg_problem_set";// 问题集
    public static final String EXTRA_IS_CHALLENGE = "isChallenge"; // 是否是挑战
    public static final String EXTRA_SET_INDEX = "set_index";// 关卡下标
    public static final String EXTRA_TOPIC_ID = "topic_id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() creates appView, so it must run before the engine view is read below.
        super.init();
        // 开启js
        View view = appView.getEngine().getView();
        // JavaScript is switched on only when the engine's view is a WebView; the bundled
        // index.html page is loaded right after.
        if (view instanceof WebView) {
            ((WebView)view).getSettings().setJavaScriptEnabled(true);
        }
        super.loadUrl("file:///android_asset/www/index.html");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with the calls in onPause.
        // Page resume is recorded for every activity by PageTracker, started in YCMathApplication.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page pause likewise (PageTracker).
        StatService.onPause(this);
    }
}// end of class
