/*
 * Shows the finish screen of a topic inside TopicDoneActivity. The arguments' ParamBean gives
 * chapter and topic ids, which bindViews uses to fetch the topic map. That map picks the cover or
 * no-cover layout and one action shared by both buttons. Related topics go on to exercises, then a
 * reward sends an event to the activity, then a gift opens the tutor tab, and otherwise the screen
 * just finishes. Entering the screen and tapping either button send analytics with topic id, name
 * and gift flag. The request callbacks do nothing.
 */
package com.prinerel.android.phone.presentation.fragment.done.topic;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentKeyPointBinding;
import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.presentation.activity.ExerciseCoverActivity;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.activity.TopicDoneActivity;
import com.prinerel.android.phone.presentation.base.BaseRequestFragment;
import com.prinerel.android.phone.util.DeviceUtil;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.util.ParamsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentKeyPoint extends BaseRequestFragment {

    private FragmentKeyPointBinding binding;
    /**
     * Filled in onCreateView by casting the host, so the host must be a TopicDoneActivity or a
     * ClassCastException follows.
     */
    private TopicDoneActivity activity;
    /**
     * Stays null when no arguments were set, yet bindViews and onResume read it, so the fragment
     * must be built with a bundle holding "extra_bean".
     */
    private ParamBean params;
    private String topicName;


    public static FragmentKeyPoint newInstance(Bundle bundle) {
        FragmentKeyPoint fragment = new FragmentKeyPoint();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
            params = bundle.getParcelable("extra_bean");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call comes first because it sets the hostActivity that is cast on the next
        // line.
        super.onCreateView(inflater, container, savedInstanceState);
        activity = (TopicDoneActivity) hostActivity;
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_key_point, container, false);
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only finishes the activity and sends no click event.
                FragmentKeyPoint.this.activity.finish();
            }
        });
        bindViews();
        return binding.getRoot();
    }


    private void bindViews() {
        // The "related" list loaded here decides which action the buttons get below.
        Map<String, Object> data = ParamsHelper.Topics.get(params.chapterId,params.topicId);
        List<String> related = MapUtils.getStringList("related", data);

        String coverPic = MapUtils.getString("coverPic", data);
        // Kept in a field because onResume and the click listeners report it later.
        topicName = MapUtils.getString("name", data);
        // A null or empty cover shows the no-cover layout. Both layouts set the same title with
        // one part coloured, and only the cover branch loads an image.
        if (TextUtils.isEmpty(coverPic)) {
            binding.noCoverLayout.setVisibility(View.VISIBLE);
            binding.coverLayout.setVisibility(View.GONE);
            binding.noCoverTitle.setText(AppUtils.spanWithColorResource("核心考点已掌握",R.color.yc_blue5_primary,new String[]{"已掌握"}));
        } else {
            binding.noCoverLayout.setVisibility(View.GONE);
            binding.coverLayout.setVisibility(View.VISIBLE);
            binding.coverTitle.setText(AppUtils.spanWithColorResource("核心考点已掌握",R.color.yc_blue5_primary,new String[]{"已掌握"}));
            Glide.with(FragmentKeyPoint.this).load(coverPic).fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(binding.coverImageView);
        }


        // Default action: log the click and finish. It applies when there are no related topics
        // and both hasReward and isGift are false.
        String btnText = "休息一下";
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClickButton(params.topicId, topicName, params.isGift);
                activity.finish();
            }
        };

        // Priority is related topics, then hasReward, then isGift. For example, no related topics
        // with hasReward and isGift both true gives the reward action, because isGift is checked
        // only when hasReward is false.
        if (related == null || related.isEmpty()) {
            if (params.hasReward) {
                btnText = "继续";
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackClickButton(params.topicId, topicName, params.isGift);
                        Bundle bundle = new Bundle();
                        // The topic index from DeviceUtil goes under "extra_int", and the host
                        // activity gets it with event code 4.
                        bundle.putInt("extra_int", DeviceUtil.getTopicIndex(params.topicId));
                        activity.onEvent(4, bundle);
                    }
                };
            } else if (params.isGift) {
                btnText = "去领取红包奖励";
                listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackClickButton(params.topicId, topicName, params.isGift);
                        Intent intent = new Intent(activity, MainActivity.class);
                        // The tab is passed as the ordinal of TUTOR so MainActivity opens on that
                        // tab.
                        intent.putExtra(MainActivity.EXTRA_GOTO_TAB, MainActivity.TabIndex.TUTOR.ordinal());
                        activity.startActivity(intent);
                        activity.finish();
                    }
                };
            }
        } else {
            btnText = "继续";
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackClickButton(params.topicId, topicName, params.isGift);
                    // With related topics, the exercise cover opens for the same chapter and
                    // topic, then this screen finishes.
                    ExerciseCoverActivity.intentTo(activity, params.chapterId, params.topicId);
                    activity.finish();
                }
            };
        }
        // Both buttons always get the same text and the same listener.
        binding.secondRestButton.setText(btnText);
        binding.firstRestButton.setText(btnText);
        binding.secondRestButton.setOnClickListener(listener);
        binding.firstRestButton.setOnClickListener(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the screen logs another entry event.
        trackEnterEnd(params.topicId, topicName, params.isGift);
    }

    @Override
    protected void onRequestStart(Request request) {
    }

    @Override
    protected void onRequestFailed(Request request, RequestError error) {
    }

    @Override
    protected void onRequestEvent(RequestSuccessEvent response) {
    }

    //-------------------------------------- Analysis --------------------------------------------
    private void trackEnterEnd(String topicId, String topicName ,boolean isGift) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("topicId", topicId);
        data.put("topicName", topicName);
        // The gift flag is sent as the string "true" or "false", not as a boolean.
        data.put("isGift", String.valueOf(isGift));
        Analytics.trackEvent("enterKernelEnd", "coach", data);
    }

    private void trackClickButton(String topicId, String topicName ,boolean isGift) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("topicId", topicId);
        data.put("topicName", topicName);
        data.put("isGift", String.valueOf(isGift));
        Analytics.trackEvent("clickKEButton", "coach", data);
    }

    /**
     * Parcel order is chapterId, topicId, then hasReward and isGift as 1/0 bytes; the Parcel
     * constructor reads them in that same order.
     */
    public static class ParamBean implements Parcelable {

        public String chapterId;
        public String topicId;
        public boolean hasReward;
        public boolean isGift;


        public ParamBean(String chapterId, String topicId, boolean hasReward, boolean isGift) {
            this.chapterId = chapterId;
            this.topicId = topicId;
            this.hasReward = hasReward;
            this.isGift = isGift;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.chapterId);
            dest.writeString(this.topicId);
            dest.writeByte(hasReward ? (byte) 1 : (byte) 0);
            dest.writeByte(isGift ? (byte) 1 : (byte) 0);
        }

        protected ParamBean(Parcel in) {
            this.chapterId = in.readString();
            this.topicId = in.readString();
            this.hasReward = in.readByte() != 0;
            this.isGift = in.readByte() != 0;
        }

        public static final Creator<ParamBean> CREATOR = new Creator<ParamBean>() {
            @Override
            public ParamBean createFromParcel(Parcel source) {
                return new ParamBean(source);
            }

            @Override
            public ParamBean[] newArray(int size) {
                return new ParamBean[size];
            }
        };
    }
}
