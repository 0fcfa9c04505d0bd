/*
 * Offers the modules of a topic: a video module and, when the topic has practices, a practice
 * module. A copy of the topic map travels in the arguments and is wrapped in a JsonPath in
 * onCreate, and the click handlers and analytics helpers all read it. The topic's c_from value
 * decides the path. When it equals 8, the handlers open the packet video or the package exercise
 * page. Otherwise they open the ordinary video or exercise page and track the click. After a
 * choice the dialog dismisses, and when c_from equals 7 the host activity is finished too.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ViewThemeDetailModuleBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.presentation.activity.ExerciseWebViewActivity;
import com.prinerel.android.phone.presentation.activity.PacketVideoPlayerActivity;
import com.prinerel.android.phone.presentation.activity.VideoPlayerActivity;
import com.prinerel.android.phone.presentation.widget.TintedBitmapDrawable;
import com.prinerel.android.phone.utils.JsonPath;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeDetailDialog extends BaseDialogFragment {
    /**
     * Set in onCreate before onCreateDialog runs, and read by every click handler and analytics
     * helper.
     */
    private JsonPath topic;

    public static DialogFragment newInstance(Map<String, Object> params) {

        Bundle args = new Bundle();
        // Copies the map into a HashMap, which is Serializable as putSerializable needs. Every
        // value in it must also be serializable for the Bundle to be saved.
        args.putSerializable("topic", Maps.newHashMap(params));
        ThemeDetailDialog fragment = new ThemeDetailDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments exist, which holds when the dialog is created through newInstance.
        Serializable params = getArguments().getSerializable("topic");
        topic = JsonPath.of(params);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        ViewThemeDetailModuleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.view_theme_detail_module, null, false);
        Drawable drawable = getTypeIcon(R.drawable.ic_topic_type_video);
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; without this the icon would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

        binding.tvModule1.setCompoundDrawables(drawable, null, null, null);
        binding.tvModule1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPracticeTopic()) {
                    PacketVideoPlayerActivity.intentTo(getActivity(), topic.value());
                } else {
                    trackLearningClick();
                    VideoPlayerActivity.intentTo(getActivity(), topic.value());
                }
                dismiss();

                // Runs after dismiss, on either branch, so a c_from of 7 closes both the dialog
                // and its activity.
                if (topic.get("c_from").asInt() == 7) {
                    getActivity().finish();
                }
            }
        });

        // true whenever "practices" holds a non-null value, so an empty list still shows the
        // practice module.
        boolean hasPractices = hasPractices(topic);

        // Hidden by default and made visible only for topics that have practices.
        binding.tvModule2.setVisibility(View.GONE);

        if (hasPractices) {
            binding.tvModule2.setVisibility(View.VISIBLE);
            Drawable drawable2 = getTypeIcon(R.drawable.ic_topic_type_practice);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            binding.tvModule2.setCompoundDrawables(drawable2, null, null, null);
            binding.tvModule2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, Object> urlData = new HashMap<>();
                    // Practice topics also send their c_packageType. Other topics send only the
                    // type and data, and they track the click.
                    if (isPracticeTopic()) {
                        // 进入题单类型
                        urlData.put("type", ExerciseWebViewActivity.ExerciseType.PACKAGE_SPECIAL_EXERCISES.value);
                        urlData.put("data", topic.value());
                        urlData.put("packageType", topic.get("c_packageType").asString());
                    } else {
                        trackPracticeClick();
                        urlData.put("type", ExerciseWebViewActivity.ExerciseType.SPECIAL_EXERCISES.value);
                        urlData.put("data", topic.value());
                    }
                    ExerciseWebViewActivity.intentTo(getActivity(), urlData);

                    dismiss();
                    if (topic.get("c_from").asInt() == 7) {
                        getActivity().finish();
                    }
                }
            });
        }


        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Built with the default AlertDialog theme, and the binding root is the whole content.
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setView(binding.getRoot());

        Dialog alertDialog = b.create();

        return alertDialog;
    }

    private boolean isPracticeTopic() {
        return topic.get("c_from").asInt() == 8;
    }

    private boolean hasPractices(JsonPath path) {
        // Only presence is checked. The list is never iterated here.
        List<Map<String, Object>> practices = path.get("practices").value();
        return practices != null;
    }

    /**
     * Every module icon gets the same yc_blue5 color through TintedBitmapDrawable, with SRC_ATOP
     * as the blend mode.
     */
    private Drawable getTypeIcon(int res) {
        Drawable d = ResourceHelper.getDrawable(res);
        int c = ResourceHelper.getColor(R.color.yc_blue5);
        return new TintedBitmapDrawable(ResourceHelper.getResources(), d, c, PorterDuff.Mode.SRC_ATOP);
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every resume, so the entry event can be sent more than once for one
        // dialog, for example after the app returns from the background.
        if (!isPracticeTopic()) {
            trackEnterSelect();
        }
    }

    private void trackEnterSelect() {
        Analytics.trackEvent("enterThemeModuleSelectPop", "course", buildTopicParams());
    }

    private void trackLearningClick() {
        Analytics.trackEvent("clickTMSPLearning", "course", buildTopicParams());
    }

    private void trackPracticeClick() {
        Analytics.trackEvent("clickTMSPPractice", "course", buildTopicParams());
    }

    /**
     * Sends three fields: "_id" as topicId, "id" as newTopicId and "name" as topicName.
     */
    private HashMap<String, Object> buildTopicParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("topicId", topic.get("_id").asString());
        params.put("newTopicId", topic.get("id").asString());
        params.put("topicName", topic.get("name").asString());
        return params;
    }

}
