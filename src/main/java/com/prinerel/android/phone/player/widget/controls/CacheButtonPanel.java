/*
 * Funnels a top-bar cache button and two incoming events into one outgoing EVENT_REQUEST_CACHE
 * event. A button click, an EVENT_CACHE_REQUESTED event and releasing the panel all call
 * requestCache. EVENT_CACHE_VISIBILITY shows or hides the button.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 该控制面板显示一个缓存按钮用作开始缓存的交互。
 */
public class CacheButtonPanel extends HideAllControlsPanel {

    public static final int EVENT_REQUEST_CACHE = 610;
    public static final int EVENT_CACHE_REQUESTED = 620;
    public static final int EVENT_CACHE_VISIBILITY = 621;

    @Override
    public void onEventReceived(int resultCode, Bundle data) {
        switch (resultCode) {
            case EVENT_CACHE_REQUESTED:
                requestCache();
                break;
            case EVENT_CACHE_VISIBILITY: {
                // Bundle.getBoolean returns false when the key is absent, which hides the button.
                boolean show = data.getBoolean("enabled");
                binding2.topBar.cacheButton.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        binding2.topBar.cacheButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCache();
            }
        });
    }

    private void requestCache() {
        onEvent2(EVENT_REQUEST_CACHE, null);
    }

    @Override
    public void onRelease(Context context) {
        super.onRelease(context);
        // Releasing the panel also requests a cache, after the base release has run.
        requestCache();
    }
}
