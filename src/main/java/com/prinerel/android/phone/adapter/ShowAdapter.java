/*
 * Drives a scrolling list of show content with four row kinds: a banner, a two-tab collection of
 * videos, one row per further column, and a footer. Each kind's enum ordinal is both the view type
 * and its LAYOUTS index. The banner takes its items from ShowItem.data. The collection and column
 * rows read the shared JSON map from the fragment's getData through JsonPath: columns 0 and 1 feed
 * the two collection tabs, and columns from index 2 onward feed the column rows, whose data is an
 * offset into that range. selectedTab keeps the collection's chosen tab across rebinds.
 */
package com.prinerel.android.phone.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ItemVideoBinding;
import com.prinerel.android.phone.databinding.ShowBannerItemBinding;
import com.prinerel.android.phone.databinding.ShowCollectionItemBinding;
import com.prinerel.android.phone.databinding.ShowColumnItemBinding;
import com.prinerel.android.phone.databinding.ShowFooterItemBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.activity.ColumnDetailActivity;
import com.prinerel.android.phone.presentation.activity.VideoCommentActivity;
import com.prinerel.android.phone.presentation.fragment.ShowListFragment;
import com.prinerel.android.phone.presentation.widget.Banner;
import com.prinerel.android.phone.presentation.widget.VideoItem;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowAdapter extends RecyclerView.Adapter<ShowAdapter.ShowViewHolder> {

    /**
     * The declaration order must match LAYOUTS, because ordinal() is used as both view type and
     * layout index.
     */
    public static enum ShowItemType {
        Banner, Collection, Column, Footer
    }

    public static class ShowItem {

        public ShowItemType type;
        public Object data;

        public ShowItem(ShowItemType type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    public class ShowViewHolder extends RecyclerView.ViewHolder {

        public ViewDataBinding binding;

        public ShowViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final int LAYOUTS[] = {
            R.layout.item_show_banner,
            R.layout.item_show_collection,
            R.layout.item_show_column,
            R.layout.item_show_footer,
    };

    private ShowListFragment fragment;
    private List<ShowItem> items;

    /**
     * -1 means no tab has been chosen yet; bindCollection then picks one from the JSON.
     */
    private int selectedTab = -1;

    public ShowAdapter(ShowListFragment fragment, List<ShowItem> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type.ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ShowViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), LAYOUTS[viewType], parent, false);
        return new ShowViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ShowViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ShowViewHolder holder, final int position) {
        // Any exception while binding, such as a failed cast or a bad JSON read, is logged and the
        // row is left partly bound instead of crashing the list.
        try {
            ShowItemType type = ShowItemType.values()[getItemViewType(position)];

            switch (type) {
                case Banner:
                    bindBanner((ShowBannerItemBinding) holder.binding, items.get(position).data);
                    break;
                case Collection:
                    bindCollection((ShowCollectionItemBinding) holder.binding, items.get(position).data);
                    break;
                case Column:
                    bindColumn((ShowColumnItemBinding) holder.binding, items.get(position).data);
                    break;
                case Footer:
                    bindFooter((ShowFooterItemBinding) holder.binding, items.get(position).data);
                    break;

                default:
                    Logger.log("unhandled case");
                    break;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void bindBanner(ShowBannerItemBinding binding, Object data) {
        List<Banner.BannerItem> banners = (List<Banner.BannerItem>) data;

        // A null or empty list collapses the row to zero height and clears the banner, so the row
        // takes no space.
        boolean visible = banners != null && !banners.isEmpty();
        if (visible) {
            ViewUtils.setHeight(binding.getRoot(), fragment.getResources().getDimensionPixelSize(R.dimen.show_banner_height));

            binding.banner.setListener(new Banner.BannerListener() {
                @Override
                public void onPageSelected(Banner banner, int position) {
                    // The item is looked up in the banner's own list by page position; its title
                    // is sent as noticeId and its subtitle as noticeName.
                    Banner.BannerItem item = (Banner.BannerItem) banner.getItems().get(position);
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("noticeId", item.title);
                    param.put("noticeName", item.subtitle);
                    Analytics.trackEvent("enterShowBanner", "show", param);
                }

                @Override
                public void onItemClick(Banner banner, int position) {
                    Banner.BannerItem item = (Banner.BannerItem) banner.getItems().get(position);
                    UrlRouter.getInstance().openUrl(fragment.getContext(), item.targetUrl);
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("noticeId", item.title);
                    param.put("noticeName", item.subtitle);
                    Analytics.trackEvent("clickSBRealize", "show", param);
                }

                @Override
                public void onBannerClick(Banner banner) {
                    throw new IllegalStateException();
                }
            });
            binding.banner.setItems(banners);
            binding.banner.startAutoScroll();
        } else {
            ViewUtils.setHeight(binding.getRoot(), 0);
            binding.banner.clear();
        }
    }

    private void bindCollection(final ShowCollectionItemBinding binding, Object data) {
        final JsonPath json = JsonPath.of((Object) fragment.getData());

        // Clearing listeners and tabs first means a rebind does not add tabs beside the old ones
        // or fire a stale listener.
        binding.tab.clearOnTabSelectedListeners();
        binding.tab.removeAllTabs();

        // 添加标签
        for (int i = 0; i < 2; i++) {
            // Always two tabs, named from columns 0 and 1 of the fragment data.
            TabLayout.Tab tab = binding.tab.newTab();
            tab.setText(json.get("columns", i, "name").asString());
            binding.tab.addTab(tab);
        }

        // 标志位
        if (this.selectedTab < 0) {
            // Only on the first bind: old show users start on tab 1, everyone else on tab 0.
            this.selectedTab = json.get("isOldShowUser").asBoolean() ? 1 : 0;
        }

        // Selected before the listener is attached, so this selection neither rebinds nor sends
        // the click event; the videos are bound explicitly on the next line.
        binding.tab.getTabAt(selectedTab).select();

        bindCollectionVideos(binding, json.get("columns", this.selectedTab, "videos"));

        binding.tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                JsonPath videoJson = json.get("columns", index, "videos");
                bindCollectionVideos(binding, videoJson);
                ShowAdapter.this.selectedTab = index;

                Map<String, Object> param = new HashMap<String, Object>();
                // Tab 0 is reported as "hot" and tab 1 as "new".
                param.put("pattern", index == 0 ? "hot" : "new");
                Analytics.trackEvent("clickShowTab", "show", param);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void bindColumn(final ShowColumnItemBinding binding, Object data) {
        // data is an Integer offset; adding 2 skips the two collection columns, so offset 0 reads
        // columns[2].
        int position = (int) data + 2;
        final Map<String, Object> root = fragment.getData();
        JsonPath column = JsonPath.of((Object) root).get("columns", position);

        final String id = column.get("_id").asString();
        String imgUrl = column.get("imgUrl").asString();
        int videoCount = column.get("videos").asList().size();

        Glide.with(fragment).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(binding.cover);

        binding.action.setText(String.format("全部%s个视频", videoCount));

        // The cover and the "all videos" button share one listener that opens the column detail by
        // its id.
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(fragment.getContext(), ColumnDetailActivity.class);
                intent.putExtra(ColumnDetailActivity.EXTRA_COLUMN_ID, id);
                fragment.startActivity(intent);
            }
        };

        binding.cover.setOnClickListener(onClick);
        binding.action.setOnClickListener(onClick);

        VideoItem[] items = new VideoItem[]{binding.videoLeft, binding.videoRight};

        for (int i = 0; i < items.length; i++) {
            VideoItem item = items[i];

            // Slots beyond the video count are made INVISIBLE rather than GONE, so they keep their
            // space; with one video the right slot is hidden.
            if (i < videoCount) {
                item.setVisibility(View.VISIBLE);
                bindVideoCard(item.getBinding(), column.get("videos", i));
            } else {
                item.setVisibility(View.INVISIBLE);
            }
        }

        // Compares against the full columns list; with 5 columns the row at position 4 is last and
        // hides its divider.
        boolean isLast = position == JsonPath.of((Object) root).get("columns").asList().size() - 1;
        binding.divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }

    private void bindFooter(ShowFooterItemBinding binding, Object data) {

    }

    private void bindCollectionVideos(ShowCollectionItemBinding binding, JsonPath json) {
        VideoItem[] items = new VideoItem[]{binding.videoPrimary, binding.videoSecondaryLeft, binding.videoSecondaryRight};

        // Always binds entries 0 to 2 of the given video list to the primary and two secondary
        // cards.
        for (int i = 0; i < 3; i++) {
            bindVideoCard(items[i].getBinding(), json.get(i));
        }
    }

    private void bindVideoCard(ItemVideoBinding binding, JsonPath json) {
        boolean isNew = json.get("info", "new").asBoolean();
        final String name = json.get("info", "name").asString();
        String column = json.get("info", "column").asString();
        String subtitle = json.get("info", "subTitle").asString();
        String thumbnail = json.get("info", "thumbnail").asString();
        // A missing id becomes an empty string, which is what the click handler then passes on.
        final String videoId = json.get("_id").asStringOr("");

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCommentActivity.intentTo(fragment.getContext(), videoId);

                Map<String, Object> param = new HashMap<String, Object>();
                param.put("VideoId", videoId);
                param.put("VideoName", name);

                JsonPath _json = JsonPath.of((Object) fragment.getData());
                // The pattern is read from isOldShowUser at click time, not from the current tab;
                // true reports "new", the same label tab 1 uses, which is also the starting tab
                // for old show users.
                param.put("pattern", _json.get("isOldShowUser").asBoolean() ? "new" : "hot");

                Analytics.trackEvent("clickShowVideo", "show", param);
            }
        });
        binding.title.setText(name);
        binding.column.setText(column);
        binding.subtitle.setText(subtitle);
        // Alpha 0 hides the badge without changing the card's layout.
        binding.badge.setImageAlpha(isNew ? 255 : 0);

        Glide.with(fragment).load(thumbnail).diskCacheStrategy(DiskCacheStrategy.SOURCE).dontAnimate().into(binding.cover);
    }
}
