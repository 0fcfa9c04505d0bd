/*
 * Shows the tutoring cover page: a button that opens chapter setup with the host's publisher and
 * semester ids, a one-time guide overlay, and an intro video with play and pause buttons. onAttach
 * checks that the host is a TutorCoverActivity. Each onResume requests the video config, and on
 * success loadVideo puts a new VideoFragment into the container and wires the buttons to it. Each
 * onPause removes that child and hides both buttons, so each resume–pause cycle owns one video
 * fragment.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.databinding.FragmentTutorCoverBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.SetTutorChapterActivity;
import com.prinerel.android.phone.presentation.activity.TutorCoverActivity;
import com.prinerel.android.phone.presentation.view.VideoFragment;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.recap.request.TutorialShowVideoConfigRequest;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class FragmentTutorCover extends RxFragment {
    private FragmentTutorCoverBinding binding;
    private TutorCoverActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host is rejected, because the open-tutor button reads the publisher and
        // semester ids through this field.
        if (!(activity instanceof TutorCoverActivity)) {
            throw new IllegalStateException();
        } else {
            this.activity = ((TutorCoverActivity) activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentTutorCoverBinding.inflate(inflater, container, false);
        binding.btnOpenTutor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SetTutorChapterActivity.class);
                intent.putExtra(SetTutorChapterActivity.EXTRA_PUBLISHER_ID, activity.getPublisherId());
                intent.putExtra(SetTutorChapterActivity.EXTRA_SEMESTER_ID, activity.getSemesterId());
                startActivity(intent);
                Analytics.trackEvent(
                        "clickCCOpenCoach",
                        "coach"
                );
            }
        });
        // The guide appears only when the host is a MainActivity and the stored flag isn't set;
        // closing it sets the flag, so it stays hidden on later visits.
        boolean entryFromHome = getActivity() instanceof MainActivity;
        boolean guideShown = PreferenceStore.getBoolean("key_tutor_cover_guide_shown");
        binding.guideLayout.setVisibility(entryFromHome && !guideShown ? View.VISIBLE : View.GONE);
        binding.btnGuideClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceStore.putBoolean("key_tutor_cover_guide_shown", true);
                binding.guideLayout.setVisibility(View.GONE);
            }
        });

        // Both controls stay hidden until loadVideo knows whether playback starts automatically.
        binding.btnPlay.setVisibility(View.GONE);
        binding.btnPause.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        TutorialShowVideoConfigRequest request = new TutorialShowVideoConfigRequest();
        // The config arrives as an untyped object and is cast to a Map; loadVideo runs once for
        // each value emitted.
        request.bindToComponent(this)
                .load()
                .subscribe(new DeprecatedSafeObserver() {
                    @Override
                    public void onNext(Object o) {
                        loadVideo((Map) o);
                    }
                });
        Analytics.trackEvent(
                "enterCoachCover",
                "coach"
        );
    }


    @Override
    public void onPause() {
        super.onPause();
        // commitNow removes the video child synchronously while pausing, rather than queuing the
        // removal.
        Fragment fragment = getChildFragmentManager().findFragmentById(binding.videoContainer.getId());
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitNow();
        }

        binding.btnPlay.setVisibility(View.GONE);
        binding.btnPause.setVisibility(View.GONE);
    }

    private void loadVideo(Map<String, Object> config) {
        // Reads config.url.mobile.hls_middle as the stream address.
        String url = JsonPath.of((Object) config).get("url", "mobile", "hls_middle").asString();
        final boolean inWifi = NetworkUtils.getNetworkTypeName().equals("wifi");
        final boolean guideShow = ViewUtils.isVisible(binding.guideLayout);
        // Autoplay needs both Wi-Fi and a hidden guide; e.g. on Wi-Fi with the guide still
        // showing, autoPlay is false and the play button is shown.
        boolean autoPlay = inWifi && !guideShow;
        final VideoFragment videoFragment = VideoFragment.newInstance(url, autoPlay);
        getChildFragmentManager()
                .beginTransaction()
                .replace(binding.videoContainer.getId(), videoFragment)
                .commit();
        videoFragment.setVideoListener(new VideoFragment.VideoListener() {
            @Override
            public void onReady() {
            }

            // When playback completes, the controls go back to showing the play button.
            @Override
            public void onCompletion3() {
                setControlVisible(false);
                Analytics.trackEvent(
                        "finishCCVideo",
                        "coach"
                );
            }

            @Override
            public void onError3() {

            }
        });
        // Shows pause when autoplaying and play otherwise.
        setControlVisible(autoPlay);

        // These listeners capture this call's videoFragment; the next load sets new listeners, so
        // the buttons control the latest fragment.
        binding.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setControlVisible(true);
                videoFragment.play();
                Map<String, Object> value = new HashMap<>();
                value.put("button", "play");
                Analytics.trackEvent(
                        "clickCCVideo",
                        "coach",
                        value
                );
            }
        });

        binding.btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setControlVisible(false);
                videoFragment.pause();
                Map<String, Object> value = new HashMap<>();
                value.put("button", "pause");
                Analytics.trackEvent(
                        "clickCCVideo",
                        "coach",
                        value
                );
            }
        });
    }

    /**
     * The flag names the current state, and the visible button is the action that changes it: true
     * shows pause, false shows play.
     */
    private void setControlVisible(boolean playing) {
        binding.btnPlay.setVisibility(playing ? View.GONE : View.VISIBLE);
        binding.btnPause.setVisibility(playing ? View.VISIBLE : View.GONE);
    }
}
