/*
 * Shows the splash logo, starts push and statistics, issues several background requests and then
 * routes the user to the next screen. onCreate runs initApp once. loadSplashData shows a cached
 * logo URL and sends the version check, welcome config, version tracking and banner requests. The
 * welcome config reply is posted to handler as MSG_LOGO_LOADED, and handleSplashResult updates the
 * logo and, when its state is 1, queues MSG_NEXT_PAGE 800 ms later. goNext reads grade and CV from
 * the logged-in profile or from preferences, lets openAccountOrHome pick the next screen and
 * finishes the splash.
 */
package com.prinerel.android.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.tencent.stat.StatService;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.data.Navigator;
import com.prinerel.android.phone.recap.request.BannerRequest;
import com.prinerel.android.phone.recap.request.VersionCheckRequest;
import com.prinerel.android.phone.recap.request.WelcomeConfigRequest;
import com.prinerel.android.phone.recap.response.Response2;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.helpers.ImageLoaderProvider;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.support.jpush.JPushHelper;

import java.util.HashMap;
import java.util.Map;

import com.google.common.base.Optional;

public class SplashActivity extends BaseActivity {


    /**
     * what codes for handler: MSG_LOGO_LOADED carries the welcome config reply and MSG_NEXT_PAGE
     * triggers goNext.
     */
    private static final int MSG_LOGO_LOADED = 100;
    private static final int MSG_NEXT_PAGE = 101;
    private Context context;
    private NetworkImageView logoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        initApp();
    }

    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * creates the activity; network callbacks post here instead of touching views themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are held while resumed is false and sent again in onResume. A late logo
            // result or the delayed MSG_NEXT_PAGE then cannot open another screen after the splash
            // is gone.
            if (holdUntilResumed(msg)) {
                return;
            }
            switch (msg.what) {
                case MSG_LOGO_LOADED:
                    handleSplashResult(msg.arg1, msg.arg2, msg.obj);
                    break;
                case MSG_NEXT_PAGE:
                    goNext();
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Drops a pending delayed MSG_NEXT_PAGE so that leaving with back cannot open
        // AccountActivity or the main screen afterwards.
        handler.removeMessages(MSG_NEXT_PAGE);
        super.onBackPressed();
    }

    private void initApp() {
        // bindViews must run before loadSplashData, because showLogo and the later logo reply both
        // write into logoView.
        bindViews();
        loadSplashData();
        setupPushAndStats();
        startStatistics();
        Analytics.trackEvent("enterSplash", "site");
    }

    /**
     * 设置推送相关配置
     */
    private void setupPushAndStats() {
        JPushHelper.init(this.context);
        JPushHelper.setDebugMode(true);
        // Push is on by default and the saved push_able choice overrides it; the same flag is
        // reported in the setPushAgent event below.
        boolean isOpen = PreferenceManager.getBoolean("push_able", true);
        JPushHelper.setPushEnabled(this.context, isOpen);
        Logger.debug("推送状态 = " + isOpen);
        // The role sent to push is the stored role name, or "unLogin" when nobody is logged in or
        // the logged-in user's role is empty.
        final Map<String, Object> loginInfo = CurrentUser.get().isLoggedIn() ? CurrentUser.get().getData() : null;
        String role = "unLogin";
        if (loginInfo != null) {
            final String roleName = MapUtils.getString("role", loginInfo);
            if (!TextUtils.isEmpty(roleName)) {
                role = roleName;
            }
        }
        // 设置角色
        JPushHelper.setRole(this.context, role);
        Map<String, Object> props = new HashMap<>();
        props.put("enable", isOpen);
        Analytics.trackEvent("setPushAgent", "site", props);
    }

    private void startStatistics() {
        StatService.startStatService(this, null, "1.6.2");
    }

    private void bindViews() {
        logoView = (NetworkImageView) this.findViewById(R.id.network_imageview_logo);
    }

    private void loadSplashData() {
        showLogo();
        requestUpdateConfig();
        fetchSplashAd();
        trackAppVersion();
        // The learn tab shows the banners that are loaded when it is created.
        if (CurrentUser.get().isLoggedIn()) {
            new BannerRequest().load().subscribe();
        }
    }

    private void requestUpdateConfig() {
        RequestManager.getInstance().addRequest(new VersionCheckRequest(), new ResponseCallback<Response2<Map<String, Object>>>() {
            @Override
            public void onResponse(int type, ApiResponse error, Response2<Map<String, Object>> result) {
                // Only code 100 is stored; any other code leaves the previous update_type_config
                // as it was.
                switch (error.getCode()) {
                    case 100:
                        final Map<String, Object> config = result.body;
                        final String update = MapUtils.getString("update", config);
                        final String versionCode = MapUtils.getString("versionCode", config);
                        // update and versionCode are joined by an underscore, e.g. "1" and "25"
                        // give "1_25"; string concatenation writes a null part as the text "null".
                        final String updateType = update + "_" + versionCode;
                        PreferenceStore.putString("update_type_config",
                                updateType);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * state and type arrive as msg.arg1 and msg.arg2. Type 100 carries the logo (url, target) in
     * pair.second and type 300 the ApiResponse in pair.first. Any other type only reaches the
     * state check below.
     */
    private void handleSplashResult(int state, int type, Object obj) {
        // pair.first is the ApiResponse and pair.second the Optional result, as built in
        // fetchSplashAd; state is the callback's type argument and type is the response code.
        final Pair pair = (Pair) obj;
        switch (type) {
            case 100:
                Optional<Pair<String, String>> data = (Optional<Pair<String, String>>) pair.second;
                // An absent result gives a null URL, which goes to the view and, when state is 0,
                // to the stored logo URL.
                String url = data.isPresent() ? data.get().first : null;
                final ImageLoader imageLoader = ImageLoaderProvider.getInstance(context).getImageLoader();
                this.logoView.setImageUrl(url, imageLoader);
                // 保存Url
                if (state == 0) {
                    PreferenceStore.putString("splash_logo_url", url);
                }
                break;
            case 300:
                ApiResponse err = (ApiResponse) pair.first;
                // The loaders' error handler has shown the error already.
                Logger.warn(err.getMessage());
                break;
        }
        // Navigation is queued only on state 1, whatever the response code; goNext then runs 800
        // ms later unless onBackPressed removed the message.
        if (state == 1) {
            final long delay = 800;
            handler.sendEmptyMessageDelayed(MSG_NEXT_PAGE, delay);
        }
    }

    private void fetchSplashAd() {
        RequestManager.getInstance().addRequest(new WelcomeConfigRequest(), new ResponseCallback<Optional<Pair<String, String>>>() {
            @Override
            public void onResponse(int type, ApiResponse error, Optional<Pair<String, String>> result) {
                // Posts the reply to handler instead of handling it here: arg1 is the callback
                // type, arg2 the response code, and obj pairs the ApiResponse with the result.
                handler.obtainMessage(MSG_LOGO_LOADED, type, error.getCode(), Pair.create(error, result)).sendToTarget();
            }
        });
    }

    private void showLogo() {
        // A URL saved by an earlier state 0 reply is shown at once; with none saved, the bundled
        // splash drawable becomes the default image.
        String logoUrl = PreferenceStore.getString("splash_logo_url");
        if (logoUrl != null) {
            final ImageLoader imageLoader = ImageLoaderProvider.getInstance(context).getImageLoader();
            this.logoView.setImageUrl(logoUrl, imageLoader);
        } else {
            this.logoView.setDefaultImageResId(R.drawable.splash);
        }
    }

    private void goNext() {
        String gradeId;
        String cvId;
        boolean isLogin;
        // 判断是否已经有年级和CV
        if (CurrentUser.get().isLoggedIn()) {
            isLogin = true;
            Map<String, Object> cachedLoginResult = CurrentUser.get().getData();
            Map<String, Object> profileJSON = MapUtils.getMap("profile", cachedLoginResult);
            gradeId = MapUtils.getString("grade", profileJSON);
            cvId = MapUtils.getString("cv", profileJSON);
        } else {
            isLogin = false;
            gradeId = PreferenceManager.getString("grade_id");
            cvId = PreferenceManager.getString("cv_id");
        }
        openAccountOrHome(isLogin, gradeId, cvId);
        // finish follows the start of the next screen, so the splash leaves the back stack and
        // back from that screen does not return here.
        finish();
    }

    /**
     * 跳转cv设定或者首页
     */
    private void openAccountOrHome(boolean isLogin, String gradeId, String cvId) {
        Intent activityIntent = new Intent(this, AccountActivity.class);
        // The branches are tried in order. Logged out with neither value set gives code 1. Logged
        // in with no grade gives 3, because the first branch needs a logged-out user. A grade but
        // no CV gives 2. Both set opens the main screen.
        if (TextUtils.isEmpty(gradeId) && TextUtils.isEmpty(cvId) && !isLogin) {
            activityIntent.putExtra("extra_fragment_code", 1);
            startActivity(activityIntent);
        } else if (TextUtils.isEmpty(gradeId)) {
            activityIntent.putExtra("extra_fragment_code", 3);
            startActivity(activityIntent);
        } else if (TextUtils.isEmpty(cvId)) {
            activityIntent.putExtra("extra_fragment_code",
                    2);
            startActivity(activityIntent);
        } else {
            Navigator.openMain(this);
        }
    }

    /**
     * 统计APP版本升级
     */
    private void trackAppVersion() {
        final String currentVersionName = DeviceInfo.getVersionName();
        String lastVersionName = PreferenceStore.getString("post_track_update_version");
        // The first run only records the current version name, so a fresh install sends no
        // updateApp event.
        if (lastVersionName == null) {
            PreferenceStore.putString("post_track_update_version", currentVersionName);
            // 首次安装
        } else {
            Logger.debug(lastVersionName);
            // Any difference, upgrade or downgrade, sends one updateApp event and stores the new
            // name, so the event fires once per version change.
            if (!lastVersionName.equals(currentVersionName)) {
                // 更新之后
                final HashMap<String, Object> props = new HashMap<>();
                props.put("toVersion", currentVersionName);
                Analytics.trackEvent("updateApp", "site", props);
                // 保存新的数据
                PreferenceStore.putString("post_track_update_version",
                        currentVersionName);
            }
        }
    }
}
