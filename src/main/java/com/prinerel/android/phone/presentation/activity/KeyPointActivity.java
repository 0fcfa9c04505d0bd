/*
 * Shows a knowledge-point topic passed in as a map and starts its video. onCreate reads the topic
 * through JsonPath and picks one of two layouts, depending on whether there is a cover image. Both
 * start buttons share one listener, which logs analytics, opens the packet or regular video player
 * and finishes this screen. Enter, start and exit events go to Analytics, with the topic id read
 * from a different key depending on the source.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.KeyPointBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.fragment.FragmentTutorHome;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>描述：知识点详情</p>
 */
public class KeyPointActivity extends RxActivity {
    private KeyPointBinding binding;
    private JsonPath dataReader;

    public static void intentTo(Context context, Map<String, Object> p) {
        // The map is copied into a HashMap because putExtra needs a Serializable value, and the
        // Map interface does not guarantee one.
        HashMap<String, Object> item = Maps.newHashMap(p);
        final Intent i = new Intent(context, KeyPointActivity.class);
        i.putExtra("topic", item);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_key_point);
        // Unchecked cast back to the map stored by intentTo. dataReader keeps wrapping it for the
        // later calls to isPacketSource, getTopicId and onBackPressed.
        final Map<String, Object> topic = (Map<String, Object>) getIntent().getSerializableExtra("topic");
        dataReader = JsonPath.parse((Object) topic);
        String coverImage = dataReader.get("coverImage").asString();
        final String topicId = getTopicId();
        final String topicName = dataReader.get("name").asString();
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // With no cover, the title goes into tvTitle1 and only llNoCover is shown. Otherwise the
        // title goes into tvTitle and the image is loaded into ivPic inside llHasCover.
        if (TextUtils.isEmpty(coverImage)) {
            binding.tvTitle1.setText(topicName);
            binding.llNoCover.setVisibility(View.VISIBLE);
            binding.llHasCover.setVisibility(View.GONE);
        } else {
            binding.tvTitle.setText(topicName);
            binding.llNoCover.setVisibility(View.GONE);
            binding.llHasCover.setVisibility(View.VISIBLE);
            Glide.with(this).load(coverImage).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(binding.ivPic);
        }
        // One listener serves btnStart and btnStart1, since each layout variant has its own start
        // button.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackStart(topicId, topicName);
                if (isPacketSource()) {
                    PacketVideoPlayerActivity.intentTo(context, topic);
                } else {
                    VideoPlayerActivity.intentTo(context, topic);
                }
                // Finishing means a back press in the player does not return here. This path skips
                // onBackPressed, so no exit event is logged.
                finish();
            }
        };
        binding.btnStart.setOnClickListener(listener);
        binding.btnStart1.setOnClickListener(listener);
    }

    private boolean isPacketSource() {
        // A c_from of 8 selects the packet player and the "id" key. Any other value, or a missing
        // value, takes the regular path.
        return dataReader.get("c_from").asInt() == 8;
    }

    private String getTopicId() {
        // For a topic with c_from 8 the id is read from "id", and for all others from "_id".
        return dataReader.get(isPacketSource() ? "id" : "_id").asString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fires on every return to the foreground, so one visit can log the enter event several
        // times.
        trackEnter();
    }


    @Override
    public void onBackPressed() {
        // The close icon and the system back key both pass through here, so each logs the exit
        // event before the screen closes.
        trackExit(getTopicId(), dataReader.get("name").asString());
        super.onBackPressed();
    }

    private void trackEnter() {
        Map<String, Object> pro = new HashMap<>();
        pro.put("u_sectionJuniorMath", FragmentTutorHome.getSemesterPublisherString());
        Analytics.trackEvent("enterKernelPicture", "coach", pro);
    }

    private void trackStart(String id, String name) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("topicId", id);
        p.put("topicName", name);
        p.put("u_sectionJuniorMath", FragmentTutorHome.getSemesterPublisherString());
        Analytics.trackEvent("clickKPStart", "coach", p);
    }

    private void trackExit(String id, String name) {
        HashMap<String, Object> p = new HashMap<>();
        p.put("topicId", id);
        p.put("topicName", name);
        Analytics.trackEvent("clickKPExit", "coach", p);
    }

}
