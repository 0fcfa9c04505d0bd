/*
 * Shows a paged banner of BannerItem entries with a page indicator, an optional dismiss action and
 * timed auto-advance. setItems installs a BannerPagerAdapter and opens near the middle of its page
 * range. The page-change listener folds pager positions into item positions before updating the
 * indicator and BannerListener. Auto-scroll is a CountDownTimer that moves one page per tick;
 * dragging or detaching stops it, and idle or reattach restarts it while autoScrolling stays set.
 */
package com.prinerel.android.phone.presentation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.MainThread;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.common.base.Preconditions;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.BannerPagerAdapter;
import com.prinerel.android.phone.databinding.BannerBinding;
import com.prinerel.android.phone.databinding.BannerItemBinding;

import java.util.List;

public class Banner extends FrameLayout {

    private static final long AUTO_SCROLL_INTERVAL = 4000L;

    private BannerBinding binding;
    private BannerListener listener;
    private List<BannerItem> items;
    private boolean indicatorEnabled;
    /**
     * Unlike timer, this flag survives drags and detach, so it decides whether a timer is
     * recreated afterwards.
     */
    private boolean autoScrolling;
    private CountDownTimer timer;
    /**
     * Set right after start so the first tick, delivered almost at once, is skipped and the first
     * advance waits a full interval.
     */
    private boolean skipNextTick;
    private ViewPager.SimpleOnPageChangeListener pageChangeListener;

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attribute 0 toggles the dismiss action and attribute 1 the indicator; both default to
        // true.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Banner, defStyleAttr, 0);
        boolean showActionDismiss = a.getBoolean(0, true);
        boolean showIndicator = a.getBoolean(1, true);
        a.recycle();

        // In the layout editor only the two visibilities are applied; binding and the listeners
        // stay unset.
        if (isInEditMode()) {
            LayoutInflater factory = LayoutInflater.from(context);
            View row = factory.inflate(R.layout.layout_banner, this, true);
            row.findViewById(R.id.actionDismiss).setVisibility(showActionDismiss ? VISIBLE : GONE);
            row.findViewById(R.id.indicator).setVisibility(showIndicator ? VISIBLE : GONE);
        } else {
            LayoutInflater factory = LayoutInflater.from(context);
            binding = BannerBinding.inflate(factory, this, true);
            indicatorEnabled = showIndicator;

            binding.actionDismiss.setVisibility(showActionDismiss ? VISIBLE : GONE);
            binding.root.setBackground(null);
            binding.indicator.setVisibility(GONE);

            binding.actionDismiss.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onBannerClick(Banner.this);
                    }
                }
            });

            pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Folds adapter positions into item positions: with 3 items, 498 becomes 0 and
                    // 500 becomes 2. This needs items to be set, which setItems does before
                    // attaching the adapter.
                    position %= items.size();
                    binding.indicator.setCurrent(position);
                    if (listener != null) {
                        listener.onPageSelected(Banner.this, position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Any drag or settle stops the timer and idle starts a fresh one, so a manual
                    // swipe restarts the full countdown.
                    if (state == ViewPager.SCROLL_STATE_IDLE && autoScrolling) {
                        startTimer();
                    } else {
                        stopTimer();
                    }
                }
            };
            binding.pager.addOnPageChangeListener(pageChangeListener);
        }
    }

    public BannerBinding getBinding() {
        return binding;
    }

    public List<BannerItem> getItems() {
        return items;
    }

    public void setItems(List<BannerItem> items) {
        // Null or empty input throws IllegalArgumentException; the modulo in onPageSelected needs
        // a non-zero size.
        Preconditions.checkArgument(items != null && items.size() > 0);

        this.items = items;

        int dataSize = items.size();
        BannerPagerAdapter adapter = new BannerPagerAdapter(getContext(), items,
                new BannerPagerAdapter.OnBannerClickListener() {
                    @Override
                    public void onBannerClick(BannerItemBinding binding, int position) {
                        if (listener != null) {
                            listener.onItemClick(Banner.this, position);
                        }
                    }
                });
        binding.pager.setAdapter(adapter);

        int totalSize = adapter.getCount();
        // Start near the middle of the looping range, aligned to the first item
        int currentIndex = totalSize / 2 - totalSize / 2 % dataSize;
        // With an adapter count of 1000 and 3 items, 500 - 500 % 3 = 498 and 498 % 3 = 0, so the
        // pager opens on item 0.
        binding.pager.setCurrentItem(currentIndex);
        // With one item the listener is invoked directly, which reports position 0 to the
        // indicator and BannerListener.
        if (dataSize == 1) {
            pageChangeListener.onPageSelected(currentIndex);
        }

        // The indicator is shown only with two or more items and attribute 1 enabled, and it
        // starts at item 0.
        binding.indicator.setVisibility(dataSize > 1 && indicatorEnabled ? VISIBLE : GONE);
        binding.indicator.setMax(dataSize);
        binding.indicator.setCurrent(0);
    }

    public void clear() {
        items = null;
        binding.pager.setAdapter(null);
        binding.indicator.setVisibility(GONE);
        // Clearing autoScrolling keeps a later reattach from restarting the timer.
        stopAutoScroll();
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    @MainThread
    public void startAutoScroll() {
        autoScrolling = true;
        startTimer();
    }

    @MainThread
    public void stopAutoScroll() {
        autoScrolling = false;
        stopTimer();
    }

    /**
     * Does nothing while a timer exists, so attach, idle and startAutoScroll never stack timers.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new CountDownTimer(Long.MAX_VALUE, AUTO_SCROLL_INTERVAL) {
                @Override
                public void onTick(long l) {
                    if (skipNextTick) {
                        skipNextTick = false;
                        return;
                    }
                    // Moves one adapter page per tick and relies on the oversized page range to
                    // loop; null or single-item lists are left alone.
                    if (items != null && items.size() > 1) {
                        int currentItem = binding.pager.getCurrentItem();
                        binding.pager.setCurrentItem(currentItem + 1);
                    }
                }

                @Override
                public void onFinish() {
                }
            };
            timer.start();
            skipNextTick = true;
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // Nulling the reference lets the next startTimer build a new timer with its first tick
            // skipped.
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrolling) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // autoScrolling is left set, so onAttachedToWindow resumes scrolling when the view
        // returns.
        stopTimer();
    }

    /**
     * onBannerClick comes from the dismiss action, onPageSelected gives folded item positions, and
     * onItemClick gives the position the adapter reports.
     */
    public interface BannerListener {

        void onBannerClick(Banner view);

        void onPageSelected(Banner view, int position);

        void onItemClick(Banner view, int position);
    }

    public static class BannerItem {
        public String title;
        public String subtitle;
        public String imageUrl;
        public String targetUrl;

        public BannerItem(String title, String subtitle, String imageUrl, String targetUrl) {
            this.title = title;
            this.subtitle = subtitle;
            this.imageUrl = imageUrl;
            this.targetUrl = targetUrl;
        }
    }
}
