/*
 * Hosts the logged-in home screen: it builds a role-specific row of tabs over a ViewPager, then on
 * every resume fires background requests whose results may pop notices, notifications, payment
 * results, update prompts or startup guides. Delayed subscriptions stagger these requests, and the
 * shared notificationsSuppressed flag lets the first notice, notification popup, update prompt or
 * startup guide that is shown silence the later notification popups, update checks and startup
 * guides. Payment dialogs ignore the flag. Static setters persist tab badge and enabled state as
 * JSON in PreferenceStore and push changes to the live instance through a weak reference.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.google.common.base.Preconditions;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.databinding.MainActivityBinding;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.dialog.NotificationDialog2;
import com.prinerel.android.phone.presentation.dialog.UnlockLearningReportDialog;
import com.prinerel.android.phone.presentation.fragment.ChapterListFragment;
import com.prinerel.android.phone.presentation.fragment.GenderSelectFragment;
import com.prinerel.android.phone.presentation.fragment.ShowListFragment;
import com.prinerel.android.phone.presentation.fragment.WebTaskFragment;
import com.prinerel.android.phone.presentation.fragment.TrainingFragment;
import com.prinerel.android.phone.presentation.fragment.VipContainerFragment;
import com.prinerel.android.phone.presentation.fragment.LazyLoadFragment;
import com.prinerel.android.phone.presentation.view.TabView;
import com.prinerel.android.phone.presentation.webpage.MessageWebViewActivity;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.callback.MainThreadExecutor;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.ImportantNoticesRequest;
import com.prinerel.android.phone.recap.request.JpushTagsRequest;
import com.prinerel.android.phone.recap.request.MarkNotificationsReadRequest;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.recap.request.NotificationsRequest;
import com.prinerel.android.phone.recap.request.PaymentNotificationsRequest;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.recap.request.VersionCheckRequest;
import com.prinerel.android.phone.recap.response.Response2;
import com.prinerel.android.phone.support.jpush.JPushHelper;
import android.support.v7.app.AlertDialog;
import com.prinerel.android.phone.support.update.UpdateManager;
import com.prinerel.android.phone.utils.IntentNavigator;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.utils.PreferenceStore;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class MainActivity extends RxActivity {
    /**
     * Intent extra holding a TabId ordinal; onNewIntent selects that tab, e.g. 4 selects VIP.
     */
    public static final String EXTRA_GOTO_TAB = "extra_goto_tab";

    /**
     * Intent extra holding a URL that onCreate hands to UrlRouter once the tabs are built.
     */
    public static final String EXTRA_NAVIGATE = "extra_navigate";
    /**
     * 对Activity的弱引用, 删除tab徽章时需要刷新UI
     */
    private static WeakReference<MainActivity> activityRef;

    private MainActivityBinding             binding;
    /**
     * Becomes true once any popup has been shown in this resume cycle; reset to false at the start
     * of each onResume.
     */
    private boolean                         notificationsSuppressed;
    /**
     * Tab the user was on before the latest selection; onTabSelected logs it as the previous tab
     * before overwriting it.
     */
    private TabId                           currentTab;
    /**
     * Rows of tabDefinitions chosen for the current role, in display order; index i here equals
     * tab position i in binding.tabs and page i in the pager.
     */
    private List<Object[]>                  tabEntries = new ArrayList<>();
    /**
     * Each row holds TabId, page fragment, title string, icon drawable and analytics name. Rows
     * must stay in TabId ordinal order, because onTabSelected indexes this array by ordinal().
     */
    private Object[][]                      tabDefinitions = {
        {TabId.HOME, new ChapterListFragment(), R.string.main_tab_home, R.drawable.sl_tab_home, "learn"},
        {TabId.LADDER, new TrainingFragment(), R.string.main_tab_training, R.drawable.sl_tab_ladder, "tournament"},
        {TabId.GROWTH, new GenderSelectFragment(), R.string.main_tab_growth, R.drawable.sl_tab_growth, "growup"},
        {TabId.SHOW, new ShowListFragment(), R.string.main_tab_show, R.drawable.sl_tab_show, "show"},
        {TabId.VIP, new VipContainerFragment(), R.string.main_tab_vip, R.drawable.sl_tab_vip, "vip"},
        {TabId.TEACHER, new WebTaskFragment(), R.string.main_tab_teacher, R.drawable.sl_tab_teacher, "teacher"}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a logged-in user the role lookup in setupTabs cannot work, so the screen sends
        // the user to login, logs the unexpected state and closes before any layout is set.
        if (!CurrentUser.get().isLoggedIn()) {
            IntentNavigator.navigateToLogin(YCMathApplication.getContext());
            Logger.error(new IllegalStateException());
            finish();
            return;
        }

        activityRef = new WeakReference<>(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        setupTabs();

        // 重新提交极光推送标签
        new JpushTagsRequest().load().subscribe(new DeprecatedSafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> response) {
                // The server's tag list is re-registered together with the user id as alias, on
                // every creation of this screen.
                List tags = JsonPath.of((Object) response).get("tags").asList();
                JPushHelper.setAliasAndTags(MainActivity.this, CurrentUser.get().getId(), tags);
            }
        });

        String navigateTo = getIntent().getStringExtra(EXTRA_NAVIGATE);
        if (!TextUtils.isEmpty(navigateTo)) {
            UrlRouter.getInstance().openUrl(this, navigateTo);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        try {
            // A missing extra yields -1, and values()[-1] throws; the catch below swallows it, as
            // it does a TabId this role has no tab for (getTab returns null), so the current tab
            // stays selected.
            int requestTab = intent.getIntExtra(EXTRA_GOTO_TAB, -1);
            getTab(TabId.values()[requestTab]).select();
        } catch (Exception ignore) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Trace-only logging; any failure reading the user id is ignored so resume continues.
        try {
        	Logger.trace("USER_ID: %s", CurrentUser.get().getId());
        }
        catch (Exception e) { }

        notificationsSuppressed = false;

        // Fire-and-forget refreshes of the user profile and session; their results are not used
        // here.
        new MeRequest().load().subscribe();
        new UserSession().load().subscribe();

        // The delays below are counted from onResume. Important notices are subscribed at 1200 ms;
        // notifications at 400 ms with their result held another 1600 ms; payment at 1600 ms;
        // version check and startup dialogs at 2400 ms. Whichever popup appears first sets
        // notificationsSuppressed, but actual arrival also depends on request duration.
        new ImportantNoticesRequest()
            .load()
            .delaySubscription(1200, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Response2<Map<String, Object>>>() {
                @Override
                public void accept(Response2<Map<String, Object>> r) {
                    onImportantNoticesRequestSuccess(r.body);
                }
            });

        new PaymentNotificationsRequest()
            .load()
            .delaySubscription(1600, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Map<String, Object>>() {
                @Override
                public void accept(Map<String, Object> r) {
                    onPaymentNotificationsRequestSuccess(r);
                }
            });

        new NotificationsRequest()
            .load()
            .delaySubscription(400, TimeUnit.MILLISECONDS)
            .delay(1600, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<List<Map<String, Object>>>() {
                @Override
                public void accept(List<Map<String, Object>> notifications) {
                    onNotificationsRequestSuccess(notifications);
                }
            });

        new VersionCheckRequest()
            .load()
            .delaySubscription(2400, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Response2<Map<String, Object>>>(){
                @Override
                public void accept(Response2<Map<String, Object>> r) {
                    onVersionCheckRequestSuccess(r.body);
                }
            });

        // 延迟后处理启动弹窗
        Observable.just(true)
            .delaySubscription(2400, TimeUnit.MILLISECONDS)
            .compose(bindToLifecycle())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    showStartupDialogs();
                }
            });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void setupTabs() {
        // Only counts are checked; the row order required by onTabSelected is not.
        Preconditions.checkState(TabId.values().length == tabDefinitions.length);

        // Rebuilt from scratch so the list always holds only the entries for the current role.
        tabEntries = new ArrayList<>();

        /**
         * 条目的选择: 根据角色在tabDefinitions中选取需要激活的条目
         * 条目的排序: 自定义添加到tabEntries的顺序
         */
        String role = CurrentUser.get().getRole();

        // A role other than "student" or "teacher" throws here, so the screen cannot open with an
        // unknown role. Students get five tabs starting on HOME; teachers get the TEACHER tab at
        // position 2 instead of SHOW, and it is also their starting tab.
        switch (role) {
            case "student":
                tabEntries.add(tabDefinitions[0]);
                tabEntries.add(tabDefinitions[1]);
                tabEntries.add(tabDefinitions[2]);
                tabEntries.add(tabDefinitions[3]);
                tabEntries.add(tabDefinitions[4]);
                currentTab = TabId.HOME;
                break;

            case "teacher":
                tabEntries.add(tabDefinitions[0]);
                tabEntries.add(tabDefinitions[1]);
                tabEntries.add(tabDefinitions[5]);
                tabEntries.add(tabDefinitions[2]);
                tabEntries.add(tabDefinitions[4]);
                currentTab = TabId.TEACHER;
                break;

            default:
                throw new IllegalStateException("unexpected role: " + role);
        }

        // pager adapter
        List<LazyLoadFragment> fragmentList = new ArrayList<>();
        for (Object[] entry : tabEntries) {
            fragmentList.add((LazyLoadFragment)entry[1]);
        }

        // Detaching the pager and clearing listeners first keeps a repeated setup from stacking
        // old listeners on the new adapter.
        binding.tabs.setupWithViewPager(null);
        binding.tabs.clearOnTabSelectedListeners();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList);
        binding.pager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive, so switching tabs never
        // recreates a fragment.
        binding.pager.setOffscreenPageLimit(fragmentList.size());
        binding.tabs.setupWithViewPager(binding.pager);

        // The activity's own handler runs before the ViewPager is moved, so analytics sees
        // currentTab still holding the previous tab.
        binding.tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(binding.pager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                MainActivity.this.onTabSelected(tab);
                super.onTabSelected(tab);
            }
        });

        // tab view
        for (int i = 0; i < fragmentList.size(); i++) {
            TabId tabId = (TabId) tabEntries.get(i)[0];
            TabView tabView = new TabView(this);
            tabView.setText((Integer)tabEntries.get(i)[2]);
            tabView.setIcon((Integer) tabEntries.get(i)[3]);
            tabView.setEnabled(isTabEnabled(tabId));
            tabView.setBadgeVisibility(isTabBadgeVisible(tabId) ? View.VISIBLE : View.GONE);
            getTab(tabId).setCustomView(tabView);
        }

        // 启动后首先选中
        getTab(currentTab).select();

        // Marks the custom view of whichever tab is actually selected as selected, so its look
        // matches the selection from the first frame.
        getTabView((TabId) tabEntries.get(binding.tabs.getSelectedTabPosition())[0]).setSelected(true);
    }

    public MainActivityBinding getBinding() {
        return binding;
    }

    /**
     * Returns the tab at the position this TabId occupies for the current role, or null if the
     * role has no such tab (for example SHOW for a teacher).
     */
    public TabLayout.Tab getTab(TabId tabId) {
        for (int i = 0; i < tabEntries.size(); i++) {
            if (tabEntries.get(i)[0] == tabId) {
                return binding.tabs.getTabAt(i);
            }
        }
        return null;
    }

    /**
     * Throws a NullPointerException when getTab returns null; the static setters catch and log it.
     */
    public TabView getTabView(TabId tabId) {
        return (TabView) getTab(tabId).getCustomView();
    }

    /**
     * Logs each switch as a pair of analytics names. Example: a student going from HOME to VIP
     * sends frontoption "learn" and option "vip", then a second event with icon "gold" if VIP is
     * enabled or "gray" if not.
     */
    public void onTabSelected(TabLayout.Tab tab) {
        // log 启动 tab， 下一次选择时 log 为上次 tab ，作为上下关系，做日志统计的场景来使用
        TabId tabId = (TabId) tabEntries.get(tab.getPosition())[0];
        Map<String, Object> param = new HashMap<>();
        param.put("frontoption", tabDefinitions[currentTab.ordinal()][4]);
        param.put("option", tabDefinitions[tabId.ordinal()][4]);
        Analytics.trackEvent("clickNavTab", "nav", param);
        // Vip gold log
        if (tabId == TabId.VIP) {
            Map<String, Object> vipMap = new HashMap<>();
            vipMap.put("icon", isTabEnabled(TabId.VIP) ? "gold" : "gray");
            Analytics.trackEvent("enterNavVIPgold", "nav", vipMap);
        }
        currentTab = tabId;
    }

    public void onImportantNoticesRequestSuccess(Map<String, Object> data) {
        // An empty or missing body means there is no notice to show.
        if (data != null && data.size() > 0) {
            String id = MapUtils.getString("_id", data);
            String type = MapUtils.getString("type", data);
            String title = MapUtils.getString("title", data);
            String message = MapUtils.getString("content", data);

            // The id of the last notice shown is stored, so each notice pops only once; a new id
            // replaces it.
            String ignoredId = PreferenceManager.getString("lastet_important_closed_id");

            if (!TextUtils.equals(id, ignoredId)) {
                // The id is stored as soon as the dialog is shown, not when it is closed, and the
                // flag then blocks the remaining popups of this cycle.
                DialogHelper.showImportantNoticesDialog(context, type, title, message);
                PreferenceManager.putString("lastet_important_closed_id", id);
                setIgnoreNotifications();
            }
        }
    }

    /**
     * Walks every notification. The first unread one that asks for a dialog, uses a supported
     * method and is not suppressed gets popped and is marked read on the server. Every other
     * unread one turns on the chapter red dot. Example: three unread "open" dialog notices with
     * the flag off give one popup and a red dot for the other two.
     */
    public void onNotificationsRequestSuccess(List<Map<String, Object>> notices) {
        List<String> dialogSupportedMethods = Arrays.asList("notification", "embedded", "open");
        boolean showChapterReddot = false;

        if (notices != null && notices.size() > 0) {
            for (Map<String, Object> item : notices) {
                JsonPath notice = JsonPath.of((Object) item);

                String id = notice.get("_id").asString();
                boolean read = notice.get("read").asBoolean();
                boolean dialog = notice.get("dialog").asBoolean();
                String listType = notice.get("listType").asString();
                String method = notice.get("method").asString();

                if (!read) {
                    // 只有这些方式才会弹出popup, 只有第一个查询到的通知被弹出
                    if (dialog && dialogSupportedMethods.contains(method) && !notificationsSuppressed) {
                        JsonPath content = notice.get("content");
                        String title = content.get("title").asStringOr(null);
                        String message = content.get("body").asStringOr(null);
                        String image = content.get("image").asStringOr(null);
                        String action = content.get("buttonLabel").asStringOr(null);
                        String uri = content.get("url").asStringOr(null);
                        // The user id is appended as a query parameter to any non-empty target URL
                        // before it reaches the dialog.
                        if (!TextUtils.isEmpty(uri)) {
                            Uri.Builder builder = Uri.parse(uri).buildUpon();
                            builder.appendQueryParameter("userId", CurrentUser.get().getId());
                            uri = builder.build().toString();
                        }
                        HashMap<String, Object> extra = new HashMap<>();
                        extra.put("noticeType", listType);
                        extra.put("noticeId", id);
                        extra.put("noticeName", title);
                        extra.put("batchId", notice.get("batchId").asStringOr(""));
                        // log 启动消息弹窗
                        Analytics.trackEvent("enterChapterNotice", "learn", extra);
                        NotificationDialog2.newInstance(method, title, message, image, action, uri, extra)
                            .show(getSupportFragmentManager(), null);

                        // Suppressing here is what limits this loop to one popup, since later
                        // items fail the !notificationsSuppressed check.
                        setIgnoreNotifications();
                        new MarkNotificationsReadRequest(Arrays.asList(id)).load().subscribe();
                        // A popped notice counts as handled, so it does not turn on the red dot.
                        continue;
                    }
                    // 未读且未弹出的通知显示红点
                    showChapterReddot = true;
                }
            }
        }

        // Posted on every call, including with a null or empty list, so the red dot is also
        // cleared when nothing is unread.
        EventBus.getDefault().post(new ChapterListFragment.ToggleEvent(showChapterReddot));
    }

    public void onPaymentNotificationsRequestSuccess(Map<String, Object> notifications) {
        List<?> paymentNotifications = JsonPath.of((Object) notifications).get("notifications").asList();

        // Nothing is shown unless the response carries at least one payment notification.
        if (paymentNotifications == null || paymentNotifications.size() == 0) {
            return;
        }

        // When bonus items are present, the message is a header followed by one "* item" line
        // each, e.g. ["A","B"] adds "* A\n* B\n", and a second button opens the message center;
        // otherwise a plain confirmation is shown.
        List presentedItems = MapUtils.getList("presentsInfo", notifications);
        if (presentedItems != null && presentedItems.size() > 0) {
            StringBuilder builder = new StringBuilder().append("恭喜获得额外奖励:\n");

            for (String item : (List<String>) presentedItems) {
                builder.append("* ").append(item).append("\n");
            }

            new AlertDialog.Builder(MainActivity.this.context, R.style.AppAlertDialogStyle)
                .setTitle(R.string.main_payment_title)
                .setMessage(builder.toString())
                .setNegativeButton("关闭", null)
                .setPositiveButton("前往消息中心", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MessageWebViewActivity.navigateTo(MainActivity.this.context);
                    }
                })
                .show();
            Analytics.trackEvent("enterPaymentAdvanceDatum", "pay");
        } else {
            new AlertDialog.Builder(MainActivity.this.context, R.style.AppAlertDialogStyle)
                .setTitle(R.string.main_payment_title)
                .setMessage(R.string.main_payment_content)
                .setPositiveButton(R.string.common_dialog_action_ok, null)
                .show();
            Analytics.trackEvent("enterPaymentSuccessPop", "pay");
        }
    }

    /**
     * The update manager's return value becomes the flag, so a shown update prompt blocks the
     * startup dialogs scheduled at the same 2400 ms.
     */
    public void onVersionCheckRequestSuccess(Map<String, Object> response) {
        if (!notificationsSuppressed) {
            notificationsSuppressed = UpdateManager.getInstance().checkUpdate(this, response, false);
        }
    }

    /**
     * 启动弹窗处理.
     */
    private void showStartupDialogs() {
        boolean shouldShow;

        // 如果没有登陆或网络不通则不弹窗.
        shouldShow = CurrentUser.get().isLoggedIn() && NetworkUtils.isNetworkConnected();

        // At most one guide is shown per call, tried in order: phone verification, learning-report
        // unlock, school info. If none applies the method returns without suppressing anything.
        if (shouldShow && !notificationsSuppressed) {
            // 未验证手机的用户, 距上次引导超过1周后再次引导验证手机
            long lastShownTimestamp = PreferenceStore.getLongOrDefault("key_lead_verify_phone_last_time", 0L);
            long now = System.currentTimeMillis();
            // 7 days in milliseconds, 604,800,000. With no stored time the default 0 makes the
            // first check pass.
            long intervalInMillis = 86400 * 7 * 1000L;
            if ((now - lastShownTimestamp) > intervalInMillis &&
                    (TextUtils.isEmpty(CurrentUser.get().getVerifiedPhone())) &&
                    CurrentUser.get().getScores() >= 50) {
                DialogHelper.showLeadVerifyPhoneDialog(this);
                PreferenceStore.putLong("key_lead_verify_phone_last_time", now);
                Analytics.trackEvent("enterChapterPhone", "learn");
            }

            // 学习报告解锁对话框每人显示一次
            else if (!PreferenceStore.getBooleanOrDefault("key_did_unlock_learning_report", false) &&
                    CurrentUser.get().getLevel() >= 5) {
                new UnlockLearningReportDialog().show(getSupportFragmentManager(), null);
                PreferenceStore.putBoolean("key_did_unlock_learning_report", true);
                Analytics.trackEvent("enterReportEnabledPop", "report");
            }

            // 引导完善学校信息每人1次
            else if (!PreferenceStore.getBooleanOrDefault("key_did_lead_perfect_school", false) &&
                TextUtils.isEmpty(CurrentUser.get().getCustomSchool()) &&
                (CurrentUser.get().getSchool() == null || CurrentUser.get().getSchool().size() == 0) &&
                CurrentUser.get().getScores() >= 60) {
                DialogHelper.showLeadVerifyPhoneAltDialog(this);
                PreferenceStore.putBoolean("key_did_lead_perfect_school", true);
                Analytics.trackEvent("enterChapterSchool", "learn");
            } else {
                return;
            }

            // Reached only when one of the three guides was shown.
            setIgnoreNotifications();
        }
    }

    public void setIgnoreNotifications() {
        notificationsSuppressed = true;
    }

    /**
     * Persists the flag under the enum name, e.g. {"VIP":true}, so a later setupTabs restores it,
     * then updates the live tab view on the main thread if the screen still exists. A tab absent
     * for the current role throws inside run() and is only logged.
     */
    public static void setTabBadgeVisibility(final TabId tabId, final boolean visible) {
        try {
            JSONObject json = PreferenceStore.getJsonObjectOrDefault("key_main_tab_badge_visibility", new JSONObject());
            json.put(tabId.toString(), visible);
            PreferenceStore.putJsonObject("key_main_tab_badge_visibility", json);
        } catch (JSONException e) {
            Logger.error(e);
        }

        if (activityRef != null && activityRef.get() != null) {
            MainThreadExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((MainActivity) activityRef.get()).getTabView(tabId).setBadgeVisibility(visible ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            });
        }
    }

    /**
     * optBoolean gives false for a TabId never stored, so badges start hidden.
     */
    public static boolean isTabBadgeVisible(TabId tabId) {
        JSONObject json = PreferenceStore.getJsonObjectOrDefault("key_main_tab_badge_visibility", new JSONObject());
        return json.optBoolean(tabId.toString());
    }

    /**
     * Same persistence and live-update path as setTabBadgeVisibility, under a separate key.
     */
    public static void setTabEnabled(final TabId tabId, final boolean enabled) {
        try {
            JSONObject json = PreferenceStore.getJsonObjectOrDefault("key_main_tab_enabled", new JSONObject());
            json.put(tabId.toString(), enabled);
            PreferenceStore.putJsonObject("key_main_tab_enabled", json);
        } catch (JSONException e) {
            Logger.error(e);
        }

        if (activityRef != null && activityRef.get() != null) {
            MainThreadExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((MainActivity) activityRef.get()).getTabView(tabId).setEnabled(enabled);
                    } catch (Exception e) {
                        Logger.warn(e);
                    }
                }
            });
        }
    }

    /**
     * Returns false for a TabId never stored, so a tab counts as disabled until
     * setTabEnabled(tabId, true) is called.
     */
    public static boolean isTabEnabled(TabId tabId) {
        JSONObject json = PreferenceStore.getJsonObjectOrDefault("key_main_tab_enabled", new JSONObject());
        return json.optBoolean(tabId.toString());
    }

    /**
     * 仅支持固定数量的页面
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        private List<LazyLoadFragment> fragments;

        public TabPagerAdapter(FragmentManager fm, List<LazyLoadFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int index) {
            return fragments.get(index);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Declaration order gives the ordinals used by EXTRA_GOTO_TAB and must match the rows of
     * tabDefinitions.
     */
    public enum TabId {
        HOME, LADDER, GROWTH, SHOW, VIP, TEACHER
    }
}
