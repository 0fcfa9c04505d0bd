/*
 * Binds the chapter list's mixed rows: each ThemeItem's enum ordinal selects a layout, and
 * onBindViewHolder casts the binding and data to match that type before calling the matching bind
 * method. Theme entries ask the fragment whether a theme is downloaded or selected and, on tap,
 * either open the theme or show a no-offline dialog. Course packs open a web page or a detail
 * activity. Analytics events are sent on taps, and for a course pack also on every bind.
 */
package com.prinerel.android.phone.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ItemThemeCoursePackBinding;
import com.prinerel.android.phone.databinding.ItemThemeEntry2Binding;
import com.prinerel.android.phone.databinding.ItemThemeEntryBinding;
import com.prinerel.android.phone.databinding.ItemThemeFooterBinding;
import com.prinerel.android.phone.databinding.ItemThemeHeaderBinding;
import com.prinerel.android.phone.databinding.ItemThemeNoticeBinding;
import com.prinerel.android.phone.databinding.ItemThemeSectionBinding;
import com.prinerel.android.phone.databinding.ItemThemeSeparatorBinding;
import com.prinerel.android.phone.databinding.ItemThemeSubsectionBinding;
import com.prinerel.android.phone.presentation.activity.CoursePackDetailActivity;
import com.prinerel.android.phone.presentation.fragment.ChapterListFragment;
import com.prinerel.android.phone.recap.request.RecapContentLoader;
import com.prinerel.android.phone.utils.IntentNavigator;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.UrlRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    /**
     * Positions must match ThemeItemType ordinals: HEADER is 0 and FOOTER is 8, so a new type
     * needs its layout at the same index.
     */
    private final int[] layoutIds = new int[]{
            R.layout.item_theme_header,
            R.layout.item_theme_course_pack,
            R.layout.item_theme_entry,
            R.layout.item_theme_entry2,
            R.layout.item_theme_separator,
            R.layout.item_theme_notice,
            R.layout.item_theme_section,
            R.layout.item_theme_subsection,
            R.layout.item_theme_footer};

    private ChapterListFragment fragment;
    /**
     * The caller's list is used directly, not copied, so changes to it are seen by the adapter.
     */
    private List<ThemeItem> items;

    public ThemeAdapter(ChapterListFragment fragment, List<ThemeItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Derived from ordinal(), so a ThemeItem whose type is null throws here, outside the try
        // in onBindViewHolder.
        return items.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                layoutIds[viewType],
                parent,
                false);

        return new ThemeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        // A failed cast or a null inside any binder is logged and swallowed, and the row keeps
        // whatever its views last showed.
        try {
            // Maps the int view type back to the enum that produced it through ordinal().
            ThemeItemType type = ThemeItemType.values()[getItemViewType(position)];
            switch (type) {
                case HEADER:
                    // Header, separator, notice and footer rows take no data.
                    bindHeader((ItemThemeHeaderBinding) holder.binding, null);
                    break;
                case COURSE_PACK:
                    bindCoursePack((ItemThemeCoursePackBinding) holder.binding, (RecapContentLoader.ChapterProgress) items.get(position).data);
                    break;
                case ENTRY:
                    bindEntry((ItemThemeEntryBinding) holder.binding, (RecapContentLoader.Theme) items.get(position).data);
                    break;
                case ENTRY2:
                    bindEntry2((ItemThemeEntry2Binding) holder.binding, (RecapContentLoader.Theme) items.get(position).data);
                    break;
                case SEPARATOR:
                    bindSeparator((ItemThemeSeparatorBinding) holder.binding, null);
                    break;
                case NOTICE:
                    bindNotice((ItemThemeNoticeBinding) holder.binding, null);
                    break;
                case SECTION:
                    // Section and subsection rows show data.toString(); a null data throws inside
                    // the try and is only logged.
                    bindSection((ItemThemeSectionBinding) holder.binding, items.get(position).data);
                    break;
                case SUBSECTION:
                    bindSubsection((ItemThemeSubsectionBinding) holder.binding, items.get(position).data);
                    break;
                case FOOTER:
                    bindFooter((ItemThemeFooterBinding) holder.binding, null);
                    break;
                default:
                    Logger.error("unhandled case");
                    break;
            }
        } catch (Exception e) {
            Logger.exception(e);
        }
    }

    private void bindCoursePack(ItemThemeCoursePackBinding binding, final RecapContentLoader.ChapterProgress chapter) {
        binding.name.setText(chapter.name);
        // A started pack shows the progress bar and hides the state view; one not started does
        // the opposite.
        binding.progress.setVisibility(chapter.started ? View.VISIBLE : View.GONE);
        binding.state.setVisibility(chapter.started ? View.GONE : View.VISIBLE);
        // The fraction is scaled onto 0..100 and truncated: a progress of 0.456 gives 45.
        binding.progress.setMax(100);
        binding.progress.setProgress((int) (chapter.progress * 100));

        binding.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web page is used only for a pack not yet started with a non-empty URL. Every
                // other case opens the native detail screen and is tracked.
                if (!TextUtils.isEmpty(chapter.h5Url) && !chapter.started) {
                    UrlRouter.getInstance().openUrl(fragment.getContext(), chapter.h5Url);
                } else {

                    // Opens the detail screen with the pack id, and with the type and source
                    // values fixed at 1 and 3.
                    Intent intent = new Intent(fragment.getContext(), CoursePackDetailActivity.class);
                    intent.putExtra("extra_subject_id", chapter.id);
                    intent.putExtra("extra_course_pack_type", 1);
                    intent.putExtra("extra_from", 3);
                    fragment.startActivity(intent);

                    Map<String, Object> map = new HashMap<>();
                    map.put("packageId", chapter.id);
                    Analytics.trackEvent("clickSpecialCheats", "learn", map);
                }
            }
        });

        // Sent on every bind, including rebinds when the row scrolls back into view, not only on
        // first display.
        Map<String, Object> map = new HashMap<>();
        map.put("packageId", chapter.id);
        Analytics.trackEvent("enterSpecialCheats", "learn", map);
    }

    private void bindEntry(ItemThemeEntryBinding binding, final RecapContentLoader.Theme theme) {
        // backgroundLarge is parsed as a colour, falling back to the accent colour when parsing
        // fails.
        int defaultColor = fragment.getResources().getColor(R.color.colorAccent);
        int backgroundColor = MapUtils.parseColorOrDefault(theme.backgroundLarge, defaultColor);

        // The cache icon is added only when the preference is on (true when unset) and the
        // fragment reports the theme as downloaded.
        if (PreferenceStore.getBooleanOrDefault("show_home_cache", true) && fragment.isThemeDownloaded(theme.id)) {
            SpannableString ss = buildCacheLabel(theme.name);
            binding.name.setText(ss);
        } else {
            binding.name.setText(theme.name);
        }

        // The selection key here uses theme.book, unlike bindEntry2, which reaches the book
        // through the subsection.
        boolean selected = fragment.isThemeSelected(theme.book.id, theme.id);
        binding.indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the marks' space, so the layout does not shift between
        // rows.
        binding.markVip.setVisibility(theme.pay ? View.VISIBLE : View.INVISIBLE);
        binding.markKey.setVisibility(theme.hasKeyPoint ? View.VISIBLE : View.INVISIBLE);
        binding.markVip.setEnabled(true);
        binding.markKey.setEnabled(true);
        binding.progress.setVisibility(View.VISIBLE);
        // Progress uses raw topic counts, so finishedTopicCount is measured against topicCount.
        binding.progress.setMax(theme.topicCount);
        binding.progress.setProgress(theme.finishedTopicCount);
        binding.progress.setProgressColor(backgroundColor);
        ((GradientDrawable) binding.icon.getBackground().mutate()).setColor(backgroundColor);

        // Finished themes load imageLarge and unfinished ones load image, over a transparent
        // placeholder.
        com.bumptech.glide.Glide.with(fragment)
                .load(theme.finished ? theme.imageLarge : theme.image)
                .placeholder(R.drawable.bg_transparent)
                .into(binding.icon);

        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("themeId", theme.mongoId);
                map.put("themeName", theme.name);
                map.put("newThemeId", theme.id);
                map.put("payable", theme.pay);
                Analytics.trackEvent("clickChapterTheme", "learn", map);

                // The theme opens unless the device is offline and the theme is not downloaded;
                // the click event is tracked in either case.
                if (!NetworkUtils.isNetworkConnected() && !fragment.isThemeDownloaded(theme.id)) {
                    DialogHelper.showNoOfflineTopicDialog(v.getContext(), 23);
                } else {
                    fragment.openTheme(theme);
                }
            }
        });

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.space.getLayoutParams();
        // An odd index gives the spacer weight 1 so it takes the free width, and an even index
        // gives 0; for example, index 3 gives 1.
        params.weight = (theme.index % 2 == 0) ? 0 : 1;
        binding.space.setLayoutParams(params);
    }

    private void bindEntry2(ItemThemeEntry2Binding binding, final RecapContentLoader.Theme theme) {
        // The fallback here is light grey, not the accent colour used by bindEntry.
        int defaultColor = Color.LTGRAY;
        int backgroundColor = MapUtils.parseColorOrDefault(theme.backgroundLarge, defaultColor);
        int backgroundColor2 = MapUtils.parseColorOrDefault(theme.background, defaultColor);

        if (PreferenceStore.getBooleanOrDefault("show_home_cache", true) && fragment.isThemeDownloaded(theme.id)) {
            SpannableString ss = buildCacheLabel(theme.name);
            binding.name.setText(ss);
        } else {
            binding.name.setText(theme.name);
        }

        // Selection is keyed by the book reached through subsection.section, so all these links
        // must be non-null. A null is caught in onBindViewHolder.
        boolean selected = fragment.isThemeSelected(theme.subsection.section.book.id, theme.id);
        binding.indicator.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        // The VIP mark also shows during a free-time period, even for a theme that is not paid.
        binding.markVip.setVisibility((theme.pay || theme.freeTime) ? View.VISIBLE : View.INVISIBLE);
        binding.markVip.setEnabled(true);

        binding.indicatorFreeLimited.setVisibility(theme.freeTime ? View.VISIBLE : View.GONE);
        // A limitedFree type of 2 shows "限免"; any other value shows "部分限免".
        binding.indicatorFreeLimited.setText(theme.subsection.section.book.limitedFree.type == 2 ? "限免" : "部分限免");

        // The icon background uses backgroundLarge when the theme is finished and background
        // otherwise, and both fall back to light grey.
        binding.progress.setMax(theme.topicCount);
        binding.progress.setProgress(theme.finishedTopicCount);
        binding.progress.setForeColor(backgroundColor);
        ((GradientDrawable) binding.icon.getBackground().mutate()).setColor(theme.finished ? backgroundColor : backgroundColor2);

        com.bumptech.glide.Glide.with(fragment)
                .load(theme.finished ? theme.imageLarge : theme.image)
                .placeholder(R.drawable.bg_transparent)
                .into(binding.icon);

        binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> map = new HashMap<>();
                map.put("themeId", theme.mongoId);
                map.put("themeName", theme.name);
                map.put("newThemeId", theme.id);
                map.put("payable", theme.pay);
                Analytics.trackEvent("clickChapterTheme", "learn", map);

                if (!NetworkUtils.isNetworkConnected() && !fragment.isThemeDownloaded(theme.id)) {
                    DialogHelper.showNoOfflineTopicDialog(v.getContext(), 23);
                } else {
                    fragment.openTheme(theme);
                }
            }
        });

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.space.getLayoutParams();
        params.weight = (theme.index % 2 == 0) ? 0 : 1;
        binding.space.setLayoutParams(params);
    }

    private void bindSeparator(ItemThemeSeparatorBinding binding, Object data) {
        // The event is tracked after the VIP screen opens, so if openVipService throws, it is
        // logged and nothing is tracked.
        binding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    IntentNavigator.openVipService(fragment.getActivity());
                    Analytics.trackEvent("clickChapterBubble", "learn");
                } catch (Exception e) {
                    Logger.exception(e);
                }
            }
        });
    }

    private void bindNotice(ItemThemeNoticeBinding binding, Object data) {
    }

    /**
     * Section and subsection show only the string form of their data.
     */
    private void bindSection(ItemThemeSectionBinding binding, Object data) {
        binding.text.setText(data.toString());
    }

    private void bindSubsection(ItemThemeSubsectionBinding binding, Object data) {
        binding.text.setText(data.toString());
    }

    private void bindHeader(ItemThemeHeaderBinding binding, Object data) {

    }

    private void bindFooter(ItemThemeFooterBinding binding, Object data) {
    }

    private SpannableString buildCacheLabel(String label) {
        // Two spaces are appended and the image span covers the last one; "Algebra" becomes length
        // 9, with the icon spanning 8..9 and the first space kept as a gap.
        label = label + "  ";
        SpannableString sb = new SpannableString(label);
        Drawable iconCache = ResourcesCompat.getDrawable(fragment.getResources(), R.drawable.home_mark_cache, null);
        // Bounds must be set from the intrinsic size, because an ImageSpan draws its drawable
        // within those bounds.
        iconCache.setBounds(0, 0, iconCache.getIntrinsicWidth(), iconCache.getIntrinsicHeight());
        sb.setSpan(new ImageSpan(iconCache, ImageSpan.ALIGN_BOTTOM), label.length() - 1, label.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public enum ThemeItemType {
        /**
         * Order is significant: ordinals index layoutIds and are converted back through values()
         * in onBindViewHolder.
         */
        HEADER, COURSE_PACK, ENTRY, ENTRY2, SEPARATOR, NOTICE, SECTION, SUBSECTION, FOOTER;
    }

    public static class ThemeItem {
        public ThemeItemType type;
        public Object data;

        /**
         * Leaves type null, so it must be set before the adapter reads the item.
         */
        public ThemeItem() {
        }

        public ThemeItem(ThemeItemType type, Object data) {
            this.type = type;
            this.data = data;
        }

    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ViewDataBinding binding;

        public ThemeViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
