/*
 * Shows the teacher-show tab as a vertical list built from one server response: a banner row, a
 * collection row, column rows and a footer. The response is turned into ShowItem entries in the
 * list that ShowAdapter received in onCreateView, so bindData needs the view to exist. loadData
 * fetches with a 30-minute local cache and clears the tab badge when data arrives. onRNEvent
 * answers React Native bridge calls with a fresh request, or sets the badge. The last response is
 * kept and exposed through getData.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.adapter.ShowAdapter;
import com.prinerel.android.phone.databinding.ShowBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.presentation.widget.Banner;
import com.prinerel.android.phone.reactnative.BridgeRequest;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.request.TeacherShowRequest;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ShowListFragment  extends LazyLoadFragment {

    private ShowBinding binding;
    /**
     * The adapter shares this list; bindData clears and refills it in place, then notifies the
     * adapter.
     */
    private List<ShowAdapter.ShowItem> items;

    public static final int MIN_ROWS = 2;
    public static final int MAX_ROWS = 3;

    /**
     * Holds the last map passed to bindData; it is null until the first load completes.
     */
    private Map<String, Object> data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = ShowBinding.inflate(inflater, container, false);

        items = new ArrayList<>();
        binding.list.setHasFixedSize(true);
        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setAdapter(new ShowAdapter(this, items));

        // The loading bar stays visible until loadData binds the first response.
        binding.loadingBar.show();
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        super.loadData();
        // LOCAL_FIRST with a 30-minute max age lets a recent cached response be reused instead of
        // making a new request.
        new TeacherShowRequest().setPolicy(CachePolicy.LOCAL_FIRST).setMaxAge(30L, TimeUnit.MINUTES).bindToComponent(this).load().subscribe(new DeprecatedSafeObserver() {
            @Override
            public void onNext(Object o) {
                onDataLoaded((Map<String, Object>) o);
            }

            public void onDataLoaded(Map<String, Object> data) {
                bindData(data);
                binding.loadingBar.hide();
                // Showing the data clears the badge that TEACHER_SHOW_HAS_UPDATE turns on.
                MainActivity.setTabBadgeVisibility(MainActivity.TabId.SHOW, false);
            }
        });
    }

    @Override
    public void unloadData() {
        super.unloadData();
    }

    /**
     * The calls of the React Native teacher-show module, while the tab listens (see DpFragment):
     * the shows this tab lists, as JSON; a show that has an update lights this tab's badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRNEvent(final BridgeRequest request) {
        if (request.methodName.equals(BridgeRequest.TEACHER_SHOWS)) {
            // Unlike loadData, no policy or max age is set here. The result is only returned to
            // JavaScript as JSON and is not bound to the list.
            new TeacherShowRequest().bindToComponent(this).load().subscribe(new DeprecatedSafeObserver() {
                @Override
                public void onNext(Object o) {
                    request.promise.resolve(MapUtils.toJson(o));
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Rejecting the promise passes the failure to the JavaScript caller after the
                    // base observer has handled it.
                    request.promise.reject(e);
                }
            });
        } else if (request.methodName.equals(BridgeRequest.TEACHER_SHOW_HAS_UPDATE)) {
            MainActivity.setTabBadgeVisibility(MainActivity.TabId.SHOW, true);
        }
    }

    public Map<String, Object> getData() {
        return data;
    }

    private void bindData(Map<String, Object> data) {
        items.clear();
        this.data = data;

        JsonPath json = JsonPath.of((Object) data);

        // This order fixes the adapter positions: banner first, then the collection and column
        // rows, then the footer last.
        addBannerItems(json);
        addColumnItems(json);
        addFooterItem(json);

        binding.list.getAdapter().notifyDataSetChanged();

        Map<String, Object> properties = new HashMap<String, Object>();
        // An isOldShowUser of true is logged as pattern "new", and false as "hot".
        properties.put("pattern", json.get("isOldShowUser").asBoolean() ? "new" : "hot");
        Analytics.trackEvent("enterShow", "show", properties);
    }

    private void addBannerItems(JsonPath json) {
        // All banners go into a single Banner row, which is added even when the list is empty.
        List<Object> array = json.get("banners").asList();
        List<Banner.BannerItem> slides = new ArrayList<>();
        for (int j = 0; j < array.size(); j++) {
            JsonPath banner = JsonPath.of(array.get(j));
            // Each slide keeps the raw navigateTarget value, and its image URL gets a thumbnail
            // query added.
            slides.add(new Banner.BannerItem(banner.get("_id").asString(),
                    banner.get("name").asString(), buildThumbnailUrl(banner.get("imgUrl").asString()), banner.get("navigateTarget").value()));
        }
        items.add(new ShowAdapter.ShowItem(ShowAdapter.ShowItemType.Banner, slides));
    }

    private void addColumnItems(JsonPath json) {
        // The number of Column rows is the column total minus two. For example, 5 columns give one
        // Collection row, then Column rows with indexes 0, 1 and 2. With fewer than 2 columns,
        // checkArgument throws IllegalArgumentException and nothing is bound.
        int count = json.get("columns").asList().size() - 2;
        Preconditions.checkArgument(count >= 0);
        items.add(new ShowAdapter.ShowItem(ShowAdapter.ShowItemType.Collection, null));
        for (int i = 0; i < count; i++) {
            items.add(new ShowAdapter.ShowItem(ShowAdapter.ShowItemType.Column, i));
        }
    }

    private void addFooterItem(JsonPath json) {
        items.add(new ShowAdapter.ShowItem(ShowAdapter.ShowItemType.Footer, null));
    }

    // Appends a thumbnail/crop query sized to the banner height and the screen width.
    private static String buildThumbnailUrl(String url) {
        final Context context = YCMathApplication.getContext();
        int height = context.getResources().getDimensionPixelSize(R.dimen.show_banner_height);
        int width = AppUtils.getScreenWidth();
        // For example, a height of 360 px and a width of 1080 px give
        // "?imageMogr2/thumbnail/x360/gravity/center/crop/1080x", which is appended to the URL as
        // it stands.
        final String param = String.format("?imageMogr2/thumbnail/x%s/gravity/center/crop/%sx", height, width);
        return url + param;
    }
}
