/*
 * Manual test screen for video playback. onCreate preloads a local asset name, adds a
 * VideoFragment for an HLS playlist into the test container, and wires three buttons to the
 * fragment's play, pause and seek-to-end calls. The fragment is held in a final local so the
 * anonymous listeners can reach it. A VideoListener shows a toast when playback completes and does
 * nothing on the ready and error callbacks.
 */
package com.prinerel.android.phone.presentation.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.util.VideoPreloader;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.base.BaseActivity;

public class TestPlayerActivity extends BaseActivity {

    /**
     * Launches this screen from any Context; no extras are passed, so the stream URL is fixed
     * inside onCreate.
     */
    public static void intentTo(Context context) {
        context.startActivity(new Intent(context, TestPlayerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_player);
        VideoPreloader.preload("front.mp4");

        final VideoFragment fragment = VideoFragment.newInstance("http://hls.example/pcM/pcM_57d6b6d9ba53a54020ced8d0.m3u8");
        getSupportFragmentManager().beginTransaction().add(R.id.test_container, fragment).commit();
        Button start = (Button) findViewById(R.id.test_start);
        Button pause = (Button) findViewById(R.id.test_pause);
        Button seekEnd = (Button) findViewById(R.id.test_seek_end);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.play();
            }
        });
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.pause();
            }
        });
        seekEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.seekToEnd();
            }
        });

        // Only completion gives visible feedback here; onReady and onError3 are left empty.
        fragment.setVideoListener(new VideoFragment.VideoListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onCompletion3() {
                Toaster.show("播放完成");
            }

            @Override
            public void onError3() {

            }
        });
    }
}
