/*
 * Shows one image from a URL in a bottom sheet, with a text tip that fills in when the image is
 * missing or still loading. `newInstance` puts the URL in the arguments, `onCreate` reads it back,
 * and `onCreateView` inflates the layout and calls `updateContent`. With no URL the image view is
 * hidden and the tip keeps its layout text. Otherwise Glide loads the image, and the tip
 * disappears once the image is ready.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogTopicInfoBinding;

public class TopicInfoDialog extends BottomSheetDialogFragment {

    private DialogTopicInfoBinding binding;

    /**
     * Stays null when there are no arguments, which `updateContent` treats the same as an empty
     * URL.
     */
    private String imageUrl;


    public static TopicInfoDialog newInstance(String imageUrl) {

        TopicInfoDialog topicInfoDialog = new TopicInfoDialog();

        Bundle data = new Bundle();
        data.putString("extra_string", imageUrl);
        topicInfoDialog.setArguments(data);

        return topicInfoDialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            imageUrl = args.getString("extra_string");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        this.binding  = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_topic_info, null, false);

        updateContent();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void updateContent() {

        // `TextUtils.isEmpty` is true for both null and "", so both take this branch. The tip text
        // is not set here.
        if (TextUtils.isEmpty(imageUrl)) {
            binding.tvTip.setVisibility(View.VISIBLE);
            binding.ivPic.setVisibility(View.GONE);
        } else {
            binding.tvTip.setVisibility(View.VISIBLE);
            // The tip stays visible while the image loads, and remains if the load fails.
            binding.tvTip.setText("核心考点例题正在更新中，\n敬请期待!");
            //noinspection ConstantConditions
            Glide.with(getActivity())
                    .load(imageUrl)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide, and the tip stays
                            // on screen.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Hides the tip only on success. Returning false still lets Glide put
                            // the drawable into the image view.
                            binding.tvTip.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(this.binding.ivPic);
        }
    }

}
