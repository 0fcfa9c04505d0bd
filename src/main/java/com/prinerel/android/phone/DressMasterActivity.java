/*
 * Inflates a data-bound layout and places a React Native root view over its whole root, starting
 * the dress game route with the intent's extras as its initial props.
 */
package com.prinerel.android.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.prinerel.android.phone.databinding.ActivityDressMasterBinding;
import com.prinerel.android.phone.presentation.activity.BaseRCTActivity;
import com.prinerel.android.phone.reactnative.RnRouteNames;

/**
 * 装扮小游戏：hosts the React Native dress game. The extras are its initial props: "part" opens the
 * game on that clothing part (GrowthFragment, DressUtils.startDressMaster). Sharing from the game
 * goes through YCRCTDressGameModule to DressUtils.startDressShare.
 */
public class DressMasterActivity extends BaseRCTActivity {

    public static void navigate(Context context) {
        Intent intent = new Intent(context, DressMasterActivity.class);
        // UrlRouter may hand in a receiver's context.
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity requires a new task, or
            // the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's root must be a ViewGroup, because the React view is added to it below.
        ActivityDressMasterBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_dress_master);

        // Stored in the inherited reactRootView field, where the base activity can reach it.
        reactRootView = new ReactRootView(this);
        // navigate adds no extras, so the game then starts with null props. startDressMaster's
        // "part" extra arrives here.
        reactRootView.startReactApplication(reactInstanceManager, RnRouteNames.DRESS_GAME, getIntent().getExtras());
        ((ViewGroup) binding.getRoot()).addView(reactRootView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
