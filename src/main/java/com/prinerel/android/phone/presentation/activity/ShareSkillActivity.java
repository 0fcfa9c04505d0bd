/*
 * Starts a ReactRootView on the share route with the intent extras as its initial props, so
 * whatever Bundle navigate received reaches the page unchanged.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.prinerel.android.phone.reactnative.RnRouteNames;

/**
 * 分享技能：hosts the React Native share page. The extras (DialogGiftBox sends the skill level and
 * name) are the page's initial props; the page shares through YCRCTCommunalModule.shareSkill.
 */
public class ShareSkillActivity extends BaseRCTActivity {

    public static void navigate(Context context) {
        // With no extras, getExtras() returns null and the page starts without initial props.
        navigate(context, null);
    }

    public static void navigate(Context context, Bundle args) {
        Intent intent = new Intent(context, ShareSkillActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // reactRootView and reactInstanceManager come from BaseRCTActivity; the root view is
        // stored in that inherited field, not in a local.
        reactRootView = new ReactRootView(this);
        reactRootView.startReactApplication(reactInstanceManager, RnRouteNames.SHARE_PAGE, getIntent().getExtras());
        setContentView(reactRootView);
    }
}
