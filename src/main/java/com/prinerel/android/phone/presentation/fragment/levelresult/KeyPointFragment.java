/*
 * Shows a screen for one topic passed in the arguments bundle, choosing a layout with or without a
 * cover image. It sends analytics when the screen opens and when a rest button is tapped. The
 * topic is read once in onCreate into a JsonPath, and bindContent and the tracking helpers all
 * read from it, so onCreate must run before onCreateView. Every button closes the host activity.
 */
package com.prinerel.android.phone.presentation.fragment.levelresult;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentKeyPointBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.fragment.FragmentTutorHome;
import com.prinerel.android.phone.recap.component.RxFragment;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.HashMap;

public class KeyPointFragment extends RxFragment {

    private FragmentKeyPointBinding binding;
    private JsonPath topic;

    public static KeyPointFragment newInstance(Bundle bundle) {
        KeyPointFragment fragment = new KeyPointFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a serializable value under topic; without an arguments bundle
        // this line throws.
        topic = JsonPath.of(getArguments().getSerializable("topic"));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_key_point, container, false);
        binding.closeButton.setOnClickListener(v -> getActivity().finish());

        bindContent();
        trackEnter();

        return binding.getRoot();
    }

    private void bindContent() {
        String sectionHint1 = "核心考点已掌握";
        String sectionHint2 = "已掌握";
        String coverImage = topic.get("coverImage").asString();
        // An empty or missing coverImage selects the no-cover layout. Both layouts get the same
        // title, with sectionHint2, which occurs inside sectionHint1, coloured yc_blue5.
        if (TextUtils.isEmpty(coverImage)) {
            binding.noCoverLayout.setVisibility(View.VISIBLE);
            binding.coverLayout.setVisibility(View.GONE);
            binding.noCoverTitle.setText(AppUtils.spanWithColorResource(sectionHint1, R.color.yc_blue5,
                    new String[]{sectionHint2}));
        } else {
            binding.noCoverLayout.setVisibility(View.GONE);
            binding.coverLayout.setVisibility(View.VISIBLE);
            binding.coverTitle.setText(AppUtils.spanWithColorResource(sectionHint1, R.color.yc_blue5,
                    new String[]{sectionHint2}));
            // Glide is bound to this fragment, so the load follows its lifecycle; SOURCE caches
            // the original download on disk.
            Glide.with(KeyPointFragment.this)
                .load(coverImage)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(binding.coverImageView);
        }

        // Both rest buttons share this listener, which tracks the click before closing the
        // activity.
        View.OnClickListener gotoSleep = v -> {
            trackClick();
            getActivity().finish();
        };

        String sleep = "休息一下";
        binding.firstRestButton.setText(sleep);
        binding.secondRestButton.setText(sleep);
        binding.firstRestButton.setOnClickListener(gotoSleep);
        binding.secondRestButton.setOnClickListener(gotoSleep);
    }

    private boolean isFromTopic() {
        return topic.get("c_from").asInt() == 8;
    }

    /**
     * Topics whose c_from is 8 carry their id under id and all others under _id; for example,
     * c_from 3 reads _id.
     */
    private String getTopicId() {
        return topic.get(isFromTopic() ? "id" : "_id").asString();
    }

    private void trackEnter() {
        HashMap params = buildTrackParams();
        // The enter event adds this semester and publisher string to the topicId and topicName
        // params; the click event sends only those two.
        params.put("u_sectionJuniorMath", FragmentTutorHome.getSemesterPublisherString());

        Analytics.trackEvent("enterKernelEnd", "coach", params);
    }

    private void trackClick() {
        Analytics.trackEvent("clickKEButton", "coach", buildTrackParams());
    }

    /**
     * A new map is built on each call, so the extra key added in trackEnter never reaches
     * trackClick.
     */
    private HashMap buildTrackParams() {
        HashMap params = new HashMap();
        params.put("topicId", getTopicId());
        params.put("topicName", topic.get("name").asString());

        return params;
    }
}
