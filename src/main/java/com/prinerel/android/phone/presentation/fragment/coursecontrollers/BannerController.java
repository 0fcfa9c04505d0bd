/*
 * Keeps a priority-sorted list of banner kinds for a paging banner strip, and keeps the pager, its
 * dot indicators and the layout's visibility in step with that list. addBanner admits a kind only
 * once, and only when canShowBanner's per-kind checks pass; those checks read stored preferences,
 * and for PAY they also write them. removeBanner is reached through the adapter's close callback.
 * Each change re-sorts the list, notifies the adapter, rebuilds the dots, hides the layout when
 * the list empties and runs auto-scroll only while two or more banners exist. Pager positions map
 * to banners by their remainder over the list size.
 */
package com.prinerel.android.phone.presentation.fragment.coursecontrollers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.BannerBinding;
import com.prinerel.android.phone.util.Clock;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.manager.PayManager;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.ResourceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class BannerController implements BannerAdapter.Listener {

    private Context context;

    private BannerBinding binding;

    private BannerAdapter adapter;

    private List<BannerType> bannerTypes = new ArrayList<>();

    /**
     * Orders by ascending priority, so PHYSICS (0) comes before TEACHER, RENEW and PAY (3);
     * priorities stay within 0..3, so the subtraction cannot overflow.
     */
    Comparator<BannerType> typeComparator = new Comparator<BannerType>() {
        @Override
        public int compare(BannerType lhs, BannerType rhs) {
            return lhs.priority - rhs.priority;
        }
    };

    public BannerController(Context context, BannerBinding binding) {
        this.context = context;
        this.binding = binding;
        adapter = new BannerAdapter(context, bannerTypes);
        adapter.setListener(this);
        this.binding.bannerPager.setAdapter(adapter);
        // Starts on a high item rather than 0; the dot logic reduces positions modulo the banner
        // count, e.g. with three banners position 7 selects dot 1.
        this.binding.bannerPager.setCurrentItem(0x3fff);
        this.binding.bannerLayout.setVisibility(View.GONE);
        this.binding.bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Does nothing when the type is absent, so repeated close callbacks are harmless; removal
     * keeps the remaining order, so rebuilding the dots before the sort still yields one dot per
     * remaining banner.
     */
    private void removeBanner(BannerType type) {
        if (bannerTypes.remove(type)) {
            rebuildIndicators();
            Collections.sort(bannerTypes, typeComparator);
            adapter.notifyDataSetChanged();
            if (bannerTypes.size() == 0) {
                binding.bannerLayout.setVisibility(View.GONE);
            }
            if (bannerTypes.size() < 2) {
                stopAutoScroll();
            }
        }
    }

    /**
     * A type already listed is ignored, and because of short-circuiting canShowBanner, with its
     * preference writes, is only consulted for types not yet listed.
     */
    public void addBanner(BannerType type) {
        if (!bannerTypes.contains(type) && canShowBanner(type)) {
            bannerTypes.add(type);
            Collections.sort(bannerTypes, typeComparator);
            adapter.notifyDataSetChanged();
            rebuildIndicators();
            // The layout becomes visible with the first banner, and the pager starts cycling once
            // there are two.
            if (bannerTypes.size() > 0 && binding.bannerLayout.getVisibility() == View.GONE) {
                binding.bannerLayout.setVisibility(View.VISIBLE);
            }
            if (bannerTypes.size() >= 2) {
                startAutoScroll();
            }
        }
    }

    /**
     * Every listed case requires a logged-in user; any other type yields false.
     */
    private boolean canShowBanner(BannerType type) {
        boolean display = false;
        switch (type) {
            case PAY:
                if (CurrentUser.get().isLoggedIn()) {
                    // PAY qualifies a student with the pay switch on, no VIP and no stored
                    // per-user flag saying the lead pay banner was already shown.
                    boolean pref = PreferenceManager.getBoolean(String.format(ResourceHelper.getString2(R.string.sp_showed_lead_pay_banner),
                            CurrentUser.get().getId()), false);
                    boolean online = PreferenceManager.getBoolean(ResourceHelper.getString2(R.string.sp_pay_switch), false);
                    boolean show = CurrentUser.get().isStudent() && online && !UserSession.current().hasAnyVip() && !pref;
                    // The per-user pay-lead flag caches the decision: if it was false and the user
                    // qualifies, PayManager.getPayLeadType() must also return 1; if it was true, a
                    // qualifying user is shown without that check. The result is written back, so
                    // a user who stops qualifying has false stored and faces the lead-type check
                    // again later.
                    pref = PreferenceManager.getBoolean(String.format(ResourceHelper.getString2(R.string.sp_pay_lead), CurrentUser.get().getId()), false);
                    if (show && !pref)
                        show = PayManager.getPayLeadType() == 1;
                    PreferenceManager.putBoolean(String.format(ResourceHelper.getString2(R.string.sp_pay_lead), CurrentUser.get().getId()), show);
                    display = show;
                }
                break;
            case PHYSICS:
                if (CurrentUser.get().isLoggedIn()) {
                    boolean isSpOpen = PreferenceManager.isSwitchOn("physics_enable");
                    Date createDate = CurrentUser.get().getCreateDate();
                    long deltaTime = System.currentTimeMillis() - createDate.getTime();
                    // PHYSICS needs an account older than 24 * 60 * 60 * 1000 ms and the
                    // physics_enable switch on, e.g. an account created 30 hours ago passes the
                    // age test; the stored manual-close flag hides it while set.
                    boolean statusOk = (deltaTime > 24 * 60 * 60 * 1000) && isSpOpen;
                    boolean manualClosed = PreferenceManager.getBoolean("physics_banner_manual_closed", false);
                    display = statusOk && !manualClosed;
                }
                break;
            case RENEW:
                if (CurrentUser.get().isLoggedIn()) {
                    boolean open = PreferenceManager.getBoolean(ResourceHelper.getString2(R.string.sp_renewal_switch), false);
                    long expire = CurrentUser.get().getExpireDate().getTime();
                    boolean localClosed = PreferenceManager.getBoolean(String.format(ResourceHelper.getString2(R.string.sp_showed_lead_renew_banner), CurrentUser.get().getId()), false);
                    // RENEW needs the renewal switch, a student with VIP and an expiry still in
                    // the future but at most 604800 seconds away, e.g. 3 days out gives 259200
                    // seconds and shows, 10 days out gives 864000 and does not; a stored per-user
                    // close flag hides it.
                    display = open && CurrentUser.get().isStudent() && UserSession.current().hasAnyVip()
                            && (expire > Clock.currentTimeMillis())
                            && !localClosed && ((expire - Clock.currentTimeMillis()) / 1000 <= 604800);
                }
                break;
            case TEACHER:
                // TEACHER shows only when the role string equals "teacher" exactly and the banner
                // has not been closed manually.
                display = (CurrentUser.get().isLoggedIn()) && TextUtils.equals(CurrentUser.get().getRole(), "teacher")
                        && !PreferenceManager.getBoolean("teacher_banner_manual_closed", false);
                break;
            default:
                break;
        }
        return display;
    }

    private void startAutoScroll() {
        binding.bannerPager.startAutoScroll();
    }

    private void stopAutoScroll() {
        binding.bannerPager.stopAutoScroll();
    }

    /**
     * Disables every dot, then enables the one at the position modulo the banner count; the bounds
     * check covers a dot list shorter than that count.
     */
    private void updateIndicator(int position) {
        int i = position % bannerTypes.size();
        for (int j = 0; j < binding.indicatorLayout.getChildCount(); j++) {
            binding.indicatorLayout.getChildAt(j).setEnabled(false);
        }
        if (i < binding.indicatorLayout.getChildCount()) {
            binding.indicatorLayout.getChildAt(i).setEnabled(true);
        }
    }

    /**
     * Recreates one dot per banner, 5 dp square with a 10 px left margin, and enables the dot
     * matching the pager's current item so the selection survives the rebuild.
     */
    private void rebuildIndicators() {
        binding.indicatorLayout.removeAllViews();
        int size = AppUtils.dpToPx(5f);
        for (int i = 0; i < bannerTypes.size(); i++) {
            View dot = new View(context);
            dot.setBackgroundResource(R.drawable.dot_bg_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = 10;
            dot.setEnabled(false);
            dot.setLayoutParams(params);
            binding.indicatorLayout.addView(dot);

            if (binding.bannerPager.getCurrentItem() % bannerTypes.size() == i) {
                dot.setEnabled(true);
            }
        }
    }


    /**
     * Close events from the adapter take the same removal path, including the hide and auto-scroll
     * checks.
     */
    @Override
    public void onBannerClosed(BannerType type) {
        removeBanner(type);
    }

    /**
     * priority drives the order in typeComparator: lower values are shown first.
     */
    public enum BannerType {

        PHYSICS(0),
        TEACHER(1),
        RENEW(2),
        PAY(3);

        final public int priority;

        BannerType(int level) {
            priority = level;
        }
    }

}
