/*
 * Shows an end screen with a done button and a VIP button; both pass the fragment's arguments back
 * to the host player activity as event 0, and the VIP button then also opens the VIP service
 * screen. Only VideoPlayerActivity and PacketVideoPlayerActivity hosts receive the event.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentVideoEndDoneBinding;
import com.prinerel.android.phone.presentation.activity.PacketVideoPlayerActivity;
import com.prinerel.android.phone.presentation.activity.VideoPlayerActivity;
import com.prinerel.android.phone.presentation.activity.VipServiceActivity;
import com.prinerel.android.phone.presentation.base.BaseFragment;

public class VideoEndFragment extends BaseFragment implements View.OnClickListener {

    private FragmentVideoEndDoneBinding binding;

    /**
     * The bundle becomes the arguments and is later handed unchanged to the host's onEvent.
     */
    public static VideoEndFragment newInstance(Bundle bundle) {
        VideoEndFragment fragment = new VideoEndFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout attributes are not resolved against the
        // container.
        binding = (FragmentVideoEndDoneBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_video_end_done, null, false);
        binding.doneButton.setOnClickListener(this);
        binding.vipButton.setOnClickListener(this);
        return binding.getRoot();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == binding.doneButton.getId()) {
            onEventDone();
        } else if (id == binding.vipButton.getId()) {
            // The host gets the done event before the VIP screen is opened.
            onEventDone();
            VipServiceActivity.intentTo(getActivity());
        }
    }

    public void onEventDone() {
        // Any other host activity makes this a no-op.
        if (getActivity() instanceof VideoPlayerActivity) {
            VideoPlayerActivity activity = (VideoPlayerActivity) getActivity();
            activity.onEvent(0, getArguments());
        } else if (getActivity() instanceof PacketVideoPlayerActivity) {
            ((PacketVideoPlayerActivity) getActivity()).onEvent(0, getArguments());
        }
    }
}
