/*
 * Shows the topics of one theme and keeps them current: intentTo packs the launch values into a
 * ParamBean extra, onCreate takes it back (from saved state when there is one) and wires the list,
 * and every onResume fetches the theme's course tree and its progress together. The merged map
 * lands in themeInfo and from there feeds the title, the VIP badge, the adapter and the
 * download-all menu item, which stays hidden until a load has succeeded. A topicId in the
 * ParamBean is opened right after the first successful load and then cleared, so no later load
 * opens it again.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.ThemeTopicAdapter;
import com.prinerel.android.phone.databinding.ActivityThemeDetailBinding;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.ThemeCourseTreeRequest;
import com.prinerel.android.phone.recap.request.ThemeProgressRequest;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

/**
 * 主题详情：列出主题下的知识点（视频、练习），可缓存、试用体验券。
 * The theme tree and its progress are merged into {theme, status}, the shape ThemeTopicAdapter
 * and ThemeDetailDownloadDialog read. A topicId given at launch is opened once the data is there,
 * the way the from code tells ThemeTopicAdapter.launchTopic: 0 chapter list or theme link, 2 task
 * intro video, 3 QR scan, 4 tutorial, 5 themeTopic link, 6 homework, 7 task.
 */
public class ThemeDetailActivity extends RxActivity {

    /**
     * Created in onCreate and filled by renderUI after each successful load; launchPendingTopic
     * and onTopicClick open topics through it.
     */
    public ThemeTopicAdapter mAdapter;

    private ActivityThemeDetailBinding binding;

    /**
     * Launch values; it survives recreation through onSaveInstanceState, and its topicId is
     * cleared once that topic has been opened.
     */
    private ParamBean paramBean;

    /**
     * {theme: course tree of the theme, status: its progress}; null until the first load.
     */
    private Map<String, Object> themeInfo;

    /**
     * Opens the theme with no topic to open and no extra.
     */
    public static void intentTo(Context context, int from, String chapterId, String themeId) {
        intentTo(context, from, chapterId, themeId, null);
    }

    /**
     * Opens the theme and, once its data has loaded, the given topic; no extra.
     */
    public static void intentTo(Context context, int from, String chapterId, String themeId, String topicId) {
        intentTo(context, from, chapterId, themeId, topicId, null);
    }

    /**
     * extra travels to the topic screens as c_taskExtra (TaskActivity sends subtaskId in it).
     */
    public static void intentTo(Context context, int from, String chapterId, String themeId, String topicId,
                                Map<String, Object> extra) {
        Intent intent = new Intent(context, ThemeDetailActivity.class);
        // ParamBean copies extra into its own HashMap, so later changes to the caller's map do not
        // reach this screen.
        intent.putExtra("extra_bean", new ParamBean(from, chapterId, themeId, topicId, extra));
        // UrlRouter may hand in a receiver's context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_theme_detail);

        // Saved state wins, so a topic already launched (topicId cleared) is not launched again.
        if (savedInstanceState == null) {
            paramBean = getIntent().getParcelableExtra("extra_bean");
        } else {
            paramBean = savedInstanceState.getParcelable("extra_bean");
        }

        setSupportActionBar(binding.toolbar);
        showBackNavigate(true);

        // The adapter is empty until renderUI gives it data.
        mAdapter = new ThemeTopicAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(mAdapter);

        // A tap on the failed view retries the same load that onResume runs.
        binding.loadingView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView controller) {
                loadData();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current ParamBean, so a topicId already cleared by modifyParams stays cleared
        // after recreation.
        outState.putParcelable("extra_bean", paramBean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Progress changes while a video or practice runs, so it is fetched on every return.
        loadData();
    }

    /**
     * Runs on every onResume and on every retry, so the same request pair may be sent many times
     * over the activity's life.
     */
    private void loadData() {
        if (themeInfo == null) {
            // White and blocking for the first load; later reloads keep the list on screen.
            binding.loadingView.showLoading(false);
        }
        // zip emits only when both requests have answered, pairing their first results; if either
        // fails, the whole load fails and onError runs.
        Observable.zip(
                new ThemeCourseTreeRequest(paramBean.themeId).bindToActivity(this).load(),
                new ThemeProgressRequest(paramBean.themeId).bindToActivity(this).load(),
                new BiFunction<Map<String, Object>, Map<String, Object>, Map<String, Object>>() {
                    @Override
                    public Map<String, Object> apply(Map<String, Object> theme, Map<String, Object> status) {
                        // A new map each time, so themeInfo is replaced whole and never
                        // half-updated.
                        Map<String, Object> info = new HashMap<>();
                        info.put("theme", theme);
                        info.put("status", status);
                        return info;
                    }
                }).subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> info) {
                // themeInfo is set first because the three calls after it depend on it: renderUI
                // returns early on null, onCreateOptionsMenu shows the download item only when it
                // is set, and the pending topic is opened only after the adapter has its data.
                themeInfo = info;
                renderUI();
                invalidateOptionsMenu();
                launchPendingTopic();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed reload after a successful one stays silent and keeps the old list; only
                // a first load that fails shows the failed view with its retry tap.
                if (themeInfo == null) {
                    binding.loadingView.showFailed();
                }
            }
        });
    }

    private void launchPendingTopic() {
        // Empty and null both mean there is nothing to open.
        if (!TextUtils.isEmpty(paramBean.topicId)) {
            // Copied before modifyParams clears it; the topic screen opened next brings this
            // activity back through onResume, and that reload then finds no topicId.
            String topicId = paramBean.topicId;
            modifyParams();
            // Uses the launch from code, unlike a row tap, which passes 0.
            mAdapter.launchTopic(topicId, false, paramBean.from);
        }
    }

    /**
     * The topic given at launch has been handled: later loads and a restored screen only show the
     * list.
     */
    public void modifyParams() {
        paramBean.topicId = null;
    }

    public void renderUI() {
        if (themeInfo == null) {
            return;
        }
        // theme.name fills the title, and a true theme.pay shows the VIP badge while false hides
        // it.
        JsonPath theme = JsonPath.of(themeInfo).get("theme");
        binding.tvName.setText(theme.get("name").asString());
        binding.ivVip.setVisibility(theme.get("pay").asBoolean() ? View.VISIBLE : View.GONE);
        // The adapter gets the launch context built by userInfo together with the whole merged
        // map, not just the theme.
        mAdapter.setData(JsonPath.of(userInfo()), JsonPath.of(themeInfo));
        mAdapter.notifyDataSetChanged();
        // Hides the loading and failed states, which also clears the blocking first-load view.
        binding.loadingView.hideAll();
    }

    /**
     * The launch context that ThemeTopicAdapter copies into every topic it opens.
     */
    private Map<String, Object> userInfo() {
        // c_taskExtra is added only when an extra was given, so a missing extra leaves the key out
        // instead of mapping it to null.
        Map<String, Object> info = Maps.newHashMap();
        info.put("c_from", paramBean.from);
        info.put("c_chapterId", paramBean.chapterId);
        info.put("c_themeId", paramBean.themeId);
        if (paramBean.extra != null) {
            info.put("c_taskExtra", paramBean.extra);
        }
        return info;
    }

    /**
     * A row tap opens the topic by its module state (the launch route for any code but 3 to 6).
     */
    public void onTopicClick(String topicId) {
        // Always passes 0 as from, whatever code the screen was launched with.
        mAdapter.launchTopic(topicId, false, 0);
    }

    /**
     * Opened from a task (7), the task sends its own subsection event, so the course points stay
     * quiet.
     */
    public boolean shouldNotSendPoint() {
        // Any other from code returns false.
        return paramBean.from == 7;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_topics, menu);
        // Re-inflated after each invalidateOptionsMenu in a successful load, so the item appears
        // once themeInfo exists.
        menu.findItem(R.id.action_download_all).setVisible(themeInfo != null);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The null check also covers a tap that arrives before any load has succeeded.
        if (item.getItemId() == R.id.action_download_all && themeInfo != null) {
            DialogHelper.showThemeDetailDownloadDialog(this, paramBean.themeId, themeInfo);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Launch parameters; TaskIntroVideoActivity builds one itself and puts it under "extra_bean".
     */
    public static class ParamBean implements Parcelable {

        /**
         * One of the from codes listed on the activity.
         */
        public int from;

        public String chapterId;

        public String themeId;

        /**
         * The topic to open after the first load; null or empty means none, and modifyParams sets
         * it to null.
         */
        public String topicId;

        /**
         * Kept as a HashMap because writeToParcel writes it as a Serializable, so its values must
         * be serializable too.
         */
        public HashMap<String, Object> extra;

        public ParamBean(int from, String chapterId, String themeId, String topicId) {
            this(from, chapterId, themeId, topicId, null);
        }

        public ParamBean(int from, String chapterId, String themeId, String topicId, Map<String, Object> extra) {
            this.from = from;
            this.chapterId = chapterId;
            this.themeId = themeId;
            this.topicId = topicId;
            // Copies the caller's map; null stays null, and the parcel calls carry the null
            // through.
            this.extra = extra == null ? null : new HashMap<>(extra);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Changing the order or adding a field here needs the same change in the Parcel
            // constructor, or values land in the wrong fields.
            dest.writeInt(from);
            dest.writeString(chapterId);
            dest.writeString(themeId);
            dest.writeString(topicId);
            dest.writeSerializable(extra);
        }

        /**
         * Used by getParcelableExtra and getParcelable in onCreate to rebuild the bean.
         */
        public static final Parcelable.Creator<ParamBean> CREATOR = new Parcelable.Creator<ParamBean>() {
            public ParamBean createFromParcel(Parcel p) {
                return new ParamBean(p);
            }

            public ParamBean[] newArray(int size) {
                return new ParamBean[size];
            }
        };

        /**
         * Reads in the order writeToParcel writes.
         */
        @SuppressWarnings("unchecked")
        protected ParamBean(Parcel p) {
            from = p.readInt();
            chapterId = p.readString();
            themeId = p.readString();
            topicId = p.readString();
            extra = (HashMap<String, Object>) p.readSerializable();
        }
    }
}
