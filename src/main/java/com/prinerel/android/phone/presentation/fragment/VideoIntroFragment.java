/*
 * Intro screen that loops a bundled video behind the login and register buttons. Each onStart adds
 * a new TextureView; once its surface is available, a MediaPlayer prepares the video
 * asynchronously. onPrepared starts playback only while the fragment is resumed and scales the
 * view to fill the screen. onStop removes the TextureView, which destroys its surface and releases
 * the player. The buttons send event codes 103 (login) and 102 (register) to the host and log
 * analytics.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentInitLeadBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.recap.component.DpFragment;
import com.prinerel.android.phone.utils.ViewHelper;

import java.io.IOException;

public class VideoIntroFragment extends DpFragment implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener, View.OnClickListener {

    private MediaPlayer mediaPlayer;

    private TextureView textureView;

    private FragmentInitLeadBinding binding;

    /**
     * Filled once in onCreate and read by adjustVideoScale as the target fill size.
     */
    private DisplayMetrics displayMetrics;

    public VideoIntroFragment() {
        displayMetrics = new DisplayMetrics();
    }

    @Override
    public void onStart() {
        super.onStart();

        // A new TextureView is made on every start, and its id is set so onStop can find and
        // remove it.
        textureView = new TextureView(getActivity());
        textureView.setId(R.id.textureView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Index 0 puts the video beneath the container's other children, so the buttons stay on
        // top.
        binding.videoContainer.addView(textureView, 0, layoutParams);

        textureView.setSurfaceTextureListener(this);

        trackEnterHome();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Detaching the TextureView triggers onSurfaceTextureDestroyed, which releases the player.
        View v = binding.videoContainer.findViewById(R.id.textureView);
        if (v != null) {
            binding.videoContainer.removeView(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_init_lead, container, false);
        ViewHelper.setClickListenerById(binding.getRoot(), R.id.btn_register, this);
        ViewHelper.setClickListenerById(binding.getRoot(), R.id.btn_login, this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                handleLogin();
                break;
            case R.id.btn_register:
                handleSignup();
                break;
            default:
                break;
        }
    }

    private void handleLogin() {
        // Without a host only the analytics event is sent.
        if (host != null) {
            host.onFragmentEvent(103, null);
        }
        trackLoginClick();
    }

    private void handleSignup() {
        if (host != null) {
            host.onFragmentEvent(102, null);
        }
        trackSignupClick();
    }

    private static void trackEnterHome() {
        Analytics.trackEvent("enterHome", "site");
    }

    private static void trackLoginClick() {
        Analytics.trackEvent("clickHomeToLogin", "site");
    }

    private static void trackSignupClick() {
        Analytics.trackEvent("clickHomeToSignup", "site");
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // If the fragment is no longer resumed, the player stays prepared but is not started.
        if (isResumed()) {
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();

            // Zero sizes are skipped because they would give an infinite or NaN ratio.
            if (videoWidth != 0 && videoHeight != 0) {
                adjustVideoScale(videoWidth, videoHeight);
            }

            this.mediaPlayer.start();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int videoWidth, int videoHeight) {
        if (isResumed()) {
            if (videoWidth != 0 && videoHeight != 0) {
                adjustVideoScale(videoWidth, videoHeight);
            }
        }
    }

    /**
     * The TextureView stretches the video to the view, so this scales one axis to restore the
     * video's aspect and crop the overflow. On a 1080x1920 screen with 1280x720 video, the ratio
     * is 1.778 and 1920*1.778=3413 is not below 1080, so scaleX is 3.16. On a 1440x1920 screen
     * with 720x1280 video, 1080 is below 1440, so scaleY is 1440/0.5625/1920=1.333.
     */
    private void adjustVideoScale(float videoWidth, float videoHeight) {
        float videoRatio = videoWidth / videoHeight;

        int winWidth = displayMetrics.widthPixels;
        int winHeight = displayMetrics.heightPixels;

        float widthAdjustedHeight = winHeight * videoRatio;

        if (widthAdjustedHeight < winWidth) {
            applyTransform(1.0f, winWidth / videoRatio / winHeight);
        } else {
            applyTransform(widthAdjustedHeight / winWidth, 1.0f);
        }
    }

    /**
     * setScale replaces the matrix just fetched and scales about the view centre, so the cropping
     * is split evenly between both sides.
     */
    private void applyTransform(float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        textureView.getTransform(matrix);
        matrix.setScale(scaleX,
                scaleY,
                textureView.getWidth() * 1.0f / 2,
                textureView.getHeight() * 1.0f / 2);

        textureView.setTransform(matrix);
    }


    /**
     * Runs each time a new TextureView's surface becomes ready. prepareAsync returns immediately
     * and onPrepared starts playback later. If setDataSource throws, the error is only printed and
     * the player is never prepared.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(getActivity(), ResourceHelper.getResourceUri(R.raw.front));
            Surface surface = new Surface(surfaceTexture);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);

            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    /**
     * The player is released and nulled so later callbacks find nothing to use. Returning true
     * lets the TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
