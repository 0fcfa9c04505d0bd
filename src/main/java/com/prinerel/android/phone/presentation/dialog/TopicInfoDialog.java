package com.prinerel.android.phone.presentation.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.aa;
import android.support.design.widget.c;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.g.b.m;
import com.bumptech.glide.g.f;
import com.bumptech.glide.l;
import com.bumptech.glide.load.b.c_2;
import com.bumptech.glide.load.resource.b.b_2;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogTopicInfoBinding;

/**
 * Shows a topic image whose URL is passed in through the arguments. A tip text stays visible until
 * the image loads.
 */
public class TopicInfoDialog extends c {

    private DialogTopicInfoBinding binding;

    private String imageUrl;


    public static TopicInfoDialog newInstance(String imageUrl) {

        TopicInfoDialog topicInfoDialog = new TopicInfoDialog();

        Bundle data = new Bundle();
        // The key must match the one read back in onCreate.
        data.putString("extra_string", imageUrl);
        topicInfoDialog.setArguments(data);

        return topicInfoDialog;
    }


    @Override
    public void onCreate(@aa Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments imageUrl stays null, which updateContent treats the same as empty.
        if (args != null) {
            imageUrl = args.getString("extra_string");
        }
    }

    @aa
    @Override
    public View onCreateView(LayoutInflater inflater, @aa ViewGroup container, @aa Bundle savedInstanceState) {


        this.binding  = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_topic_info, null, false);

        updateContent();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateContent() {

        // With no URL, the tip keeps its layout text and the image view is hidden.
        if (TextUtils.isEmpty(imageUrl)) {
            binding.tvTip.setVisibility(View.VISIBLE);
            binding.ivPic.setVisibility(View.GONE);
        } else {
            binding.tvTip.setVisibility(View.VISIBLE);
            // This text shows while the image loads. It stays visible if loading fails.
            binding.tvTip.setText("核心考点例题正在更新中，\n敬请期待!");
            //noinspection ConstantConditions
            l.a(getActivity())
                    .a(imageUrl)
                    .a(new f<String, b_2>() {
                        @Override
                        public boolean a(Exception e, String model, m<b_2> target, boolean isFirstResource) {
                            // On failure the tip is left visible. The second callback hides it
                            // once the image is ready.
                            return false;
                        }

                        @Override
                        public boolean a(b_2 resource, String model, m<b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            binding.tvTip.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .g()
                    .a(c_2.SOURCE)
                    .a(this.binding.ivPic);
        }
    }

}
