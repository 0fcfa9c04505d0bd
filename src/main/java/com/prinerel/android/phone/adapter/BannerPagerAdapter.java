/*
 * Feeds a ViewPager with banner pages: each page inflates a BannerItemBinding, loads its image
 * through Glide and reports taps with the real banner index. With more than one banner the page
 * count is inflated and positions wrap by modulo, which gives endless scrolling.
 */
package com.prinerel.android.phone.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.BannerItemBinding;
import com.prinerel.android.phone.presentation.widget.Banner;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<Banner.BannerItem> mBanners;
    private OnBannerClickListener mClickListener;

    public BannerPagerAdapter(Context context, List<Banner.BannerItem> banners,
                              OnBannerClickListener clickListener) {
        mContext = context;
        mBanners = banners;
        this.mClickListener = clickListener;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Maps the virtual page to a real banner; e.g. 3 banners and position 7 give index 1. An
        // empty list gives a count of 0, so no page is requested with size 0.
        final int pos = position % mBanners.size();
        final BannerItemBinding binding = BannerItemBinding.inflate(LayoutInflater.from(mContext), container, false);
        binding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onBannerClick(binding, pos);
                }
            }
        });

        // A solid yc_blue5 drawable fills the image until loading finishes, and dontAnimate skips
        // the fade-in.
        com.bumptech.glide.Glide.with(mContext).load(mBanners.get(pos).imageUrl).placeholder(new ColorDrawable(mContext.getResources().getColor(R.color.yc_blue5))).dontAnimate().into(binding.image);

        container.addView(binding.getRoot());

        // The root view itself is returned as the page key, which is why isViewFromObject compares
        // by identity and destroyItem casts the key back to View.
        return binding.getRoot();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // more than one banner: a large page count for endless scrolling
        return mBanners.size() > 1 ? 32767 : mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnBannerClickListener {
        void onBannerClick(BannerItemBinding itemView, int position);
    }

}
