/*
 * Shows four bundled screenshots as an effectively endless carousel. getItemCount reports
 * Short.MAX_VALUE rows, and each position wraps onto the array by modulo before Glide loads it
 * with a centre crop into the slide binding.
 */
package com.prinerel.android.phone.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ItemVipSlideBinding;

public class VipScreenshotAdapter extends RecyclerView.Adapter<VipScreenshotAdapter.ScreenshotHolder> {

    private int[] screenshots = {
            R.drawable.vip_screenshot_1,
            R.drawable.vip_screenshot_2,
            R.drawable.vip_screenshot_3,
            R.drawable.vip_screenshot_4};
    private Fragment fragment;

    public VipScreenshotAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ScreenshotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemVipSlideBinding binding = ItemVipSlideBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ScreenshotHolder(binding);
    }

    @Override
    public void onBindViewHolder(ScreenshotHolder holder, int position) {
        // Positions wrap around the four images: position 5 gives 5 % 4 = 1, the second
        // screenshot.
        int resourceId = screenshots[position % screenshots.length];
        com.bumptech.glide.Glide.with(fragment).load(resourceId).centerCrop().into(holder.binding.image);
    }

    // 数量足够大，截图循环显示
    @Override
    public int getItemCount() {
        // 32767 positions, so the loop ends only after that many slides.
        return Short.MAX_VALUE;
    }

    public class ScreenshotHolder extends RecyclerView.ViewHolder {

        public ItemVipSlideBinding binding;

        public ScreenshotHolder(ItemVipSlideBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
