/*
 * Handles two numbered panel events: each 210 checks watch progress and 1410 opens a share sheet.
 * Progress is reported at most once per plugin instance through a HyperVideoRequest2 for the video
 * id queried with key 436. Sharing builds a data map from that id and from the content map queried
 * with key 430.
 */
package com.prinerel.android.phone.player.widget.plugin;

import android.app.Activity;
import android.os.Bundle;

import com.prinerel.android.phone.player.widget.controls.HideAllControlsPanel;
import com.prinerel.android.phone.recap.request.HyperVideoRequest2;
import com.prinerel.android.phone.support.share2.ShareHelper;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.HashMap;
import java.util.Map;

public class VideoWatchPlugin extends HideAllControlsPanel {

    private boolean hasRecorded = false;

    @Override
    public void onEventReceived(int what, Bundle extra) {
        super.onEventReceived(what, extra);
        switch (what) {
            case 210:
                recordWatchProgress();
                break;
            case 1410:
                shareToPeople();
                break;
        }
    }

    // reports the video once, after 70% of it has played
    private void recordWatchProgress() {
        if (!hasRecorded) {
            // With a duration of 600000, the report waits until the position reaches 420000;
            // durations under 10 are never reported.
            if (mediaPlayerControl.getDuration() >= 10) {
                if (mediaPlayerControl.getCurrentPosition() >= mediaPlayerControl.getDuration() * 0.7d) {
                    // Set before the request is sent, so later 210 events skip the report even
                    // while the request is still running.
                    hasRecorded = true;
                    String videoId = (String) queryValue(436);
                    new HyperVideoRequest2(videoId).load().subscribe();
                }
            }
        }
    }

    private void shareToPeople() {
        // Nothing is shared when the context is not an Activity.
        if (context instanceof Activity) {
            String videoId = (String) queryValue(436);
            Map content = (Map) queryValue(430);
            Map<String, Object> data = new HashMap<>();
            data.put("type", "people");
            data.put("videoId", videoId);
            data.put("videoName", JsonPath.of(content).get("name").asString());
            data.put("thumbnail", JsonPath.of(content).get("thumbnail").asString());
            data.put("desc", JsonPath.of(content).get("desc").asString());
            ShareHelper.shareVideo((Activity) context, data);
        }
    }
}
