/*
 * Builds the settings screen, keeps its four switches in step with stored preferences, and routes
 * row taps to other screens, web pages, dialogs or network requests. Each onResume redraws the
 * screen from the current user and preferences, then redraws it again when the profile request
 * (and, for students, the homework request) returns. Switch changes write back to preferences and
 * send an analytics event. The suppressListener flag keeps those write-backs from running while
 * refreshSettings sets the switches itself. Every analytics call attaches the same three switch
 * states, which are kept in a TrackingState.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.socialize.UMShareAPI;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.AppInfo;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivityUserSettingBinding;
import com.prinerel.android.phone.databinding.LayoutInfoBinding;
import com.prinerel.android.phone.databinding.SetTargetDialogBinding;
import com.prinerel.android.phone.databinding.SettingTargetItemBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.ThemeContent;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.webpage.EditSchoolWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.FAQWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.InteractiveWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.WebViewActivity;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.HomeworkAlterRequest;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.recap.request.UserProfileUpdateRequest;
import com.prinerel.android.phone.recap.request.VersionCheckRequest;
import com.prinerel.android.phone.recap.response.Response2;
import com.prinerel.android.phone.support.hotfix.HotfixManager;
import com.prinerel.android.phone.support.jpush.JPushHelper;
import com.prinerel.android.phone.support.share2.ShareHelper;
import android.support.v7.app.AlertDialog;
import com.prinerel.android.phone.support.update.UpdateManager;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.utils.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as the single click listener for every setting row and the single checked-change listener
 * for all four switches, telling sources apart by view id or by switch identity.
 */
public class UserSettingActivity extends RxActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ActivityUserSettingBinding binding;
    private ImageView avatarView;
    private SwitchCompat guideBannerSwitch;
    private SwitchCompat homeCacheSwitch;
    private SwitchCompat cellularVideoSwitch;
    private SwitchCompat pushSwitch;

    /**
     * True only while refreshSettings is setting switch states from storage, so onCheckedChanged
     * ignores those calls and does not store the same values again or send click events.
     */
    private boolean suppressListener;
    /**
     * Filled only by loadStudentProfile, which clears it and copies in the whole response each
     * time, so it holds just the latest reply.
     */
    private Map<String, Object> recapData = new HashMap<>();
    /**
     * Created in onCreate before any refresh, so getSharedPointData always has an object to read.
     */
    private TrackingState trackingState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_setting);
        trackingState = new TrackingState();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs before the two requests so the screen shows stored values at once; each request's
        // reply triggers another refreshSettings.
        refreshSettings();
        loadUserInfo();
        // The homework profile request is sent only when the current user's role is exactly
        // "student".
        if (TextUtils.equals(CurrentUser.get().getRole(), "student")) {
            loadStudentProfile();
        }
        // Sent after refreshSettings, so the attached switch states are already filled with
        // strings.
        Analytics.trackEvent("enterSetting", "setting", getSharedPointData());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the Umeng share API so that share flows started from this
        // screen can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scan, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The scan item is handled here; any other item goes to the superclass and its answer is
        // returned.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.scan:
                Analytics.trackEvent("clickSettingScan", "setting", getSharedPointData());
                QRCodeScanActivity.intentTo(this);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Every row funnels into onClick; rows that own a switch flip that switch, and the switch
        // listener does the saving.
        binding.accountItem.setOnClickListener(this);
        binding.targetItem.setOnClickListener(this);
        binding.learningGuideItem.setOnClickListener(this);
        binding.cacheManageItem.setOnClickListener(this);
        binding.cacheMarkItem.setOnClickListener(this);
        binding.cachePermitItem.setOnClickListener(this);
        binding.pushItem.setOnClickListener(this);
        binding.feedbackItem.setOnClickListener(this);
        binding.shareItem.setOnClickListener(this);
        binding.updateItem.setOnClickListener(this);
        binding.promotionItem.setOnClickListener(this);
        // The class and school rows are found by id, which onClick reads.
        for (int id : new int[]{R.id.item_class, R.id.item_school}) {
            findViewById(id).setOnClickListener(this);
        }

        // The avatar is a plain ImageView added to the account row's extra area, and the account
        // row's own switch is hidden because that row has no on/off state.
        avatarView = new ImageView(context);
        avatarView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        binding.accountItem.getBinding().extraContainer.addView(avatarView);
        binding.accountItem.getBinding().switchView.setVisibility(View.GONE);

        // The version row shows the version name inserted into the setting_version format string.
        binding.versionText.setText(String.format(getString(R.string.setting_version), DeviceInfo.getVersionName()));
        // 长按显示构建与设备信息
        binding.debugInfoTrigger.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Builds a one-value-per-line report of build, device, hotfix and channel values;
                // the tinker ids are joined as "old:new".
                String info = String.format("Debug=%s\nVersionCode=%s\nVersionName=%s\n" +
                                "BuildType=%s\nBuildTime=%s\nBuildBranch=%s\nBuildId=%s\n" +
                                "DeviceModel=%s\nDeviceBrand=%s\nDeviceVersionRelease=%s\n" +
                                "DeviceVersionSdk=%s\nHotfixState=%s\nPackageChannel=%s\n" +
                                "PackageEnv=%s",
                        false,
                        DeviceInfo.getVersionCode(), DeviceInfo.getVersionName(),
                        AppInfo.getBuildType(), AppInfo.getBuildTime(), AppInfo.getBuildBranch(),
                        AppInfo.getTinkerId() + ":" + AppInfo.getNewTinkerId(),
                        Build.MODEL, Build.BRAND, Build.VERSION.RELEASE, Build.VERSION.SDK_INT,
                        HotfixManager.getInstance().getState(),
                        AppInfo.getChannel(),
                        AppConfig.ENV);
                LayoutInfoBinding infoBinding = DataBindingUtil.inflate(LayoutInflater.from(UserSettingActivity.this),
                        R.layout.layout_info, null, false);
                // A monospace font keeps the "Key=value" lines aligned when shown in the dialog.
                infoBinding.infoText.setTypeface(Typeface.create("monospace", Typeface.NORMAL));
                infoBinding.infoText.setText(info);
                AlertDialog.Builder designDialog = new AlertDialog.Builder(UserSettingActivity.this);
                designDialog.setView(infoBinding.getRoot());
                designDialog.show();
                // Returning true marks the long press as handled, so no normal click follows it.
                return true;
            }
        });

        // These four fields let onCheckedChanged tell the switches apart by reference and let the
        // row click handlers flip them.
        this.guideBannerSwitch = binding.learningGuideItem.getBinding().switchView;
        guideBannerSwitch.setOnCheckedChangeListener(this);
        homeCacheSwitch = binding.cacheMarkItem.getBinding().switchView;
        homeCacheSwitch.setOnCheckedChangeListener(this);
        cellularVideoSwitch = binding.cachePermitItem.getBinding().switchView;
        cellularVideoSwitch.setOnCheckedChangeListener(this);
        pushSwitch = binding.pushItem.getBinding().switchView;
        pushSwitch.setOnCheckedChangeListener(this);

        // The promotion section is shown only when the package channel equals "kxp".
        boolean showPromotion = AppInfo.getChannel().equals("kxp");
        binding.kxpSection.setVisibility(showPromotion ? View.VISIBLE : View.GONE);

        // For the "vivo" channel the channel section and promotion row are hidden, and for every
        // other channel they are shown.
        boolean hdMode = AppInfo.getChannel().equals("vivo");
        binding.channelSection.setVisibility(hdMode ? View.GONE : View.VISIBLE);

        binding.promotionItem.setVisibility(hdMode ? View.GONE : View.VISIBLE);

        // These two calls come last, so the channel section and promotion row end up hidden for
        // every channel.
        binding.channelSection.setVisibility(View.GONE);
        binding.promotionItem.setVisibility(View.GONE);
    }

    /**
     * 刷新设置
     */
    private void refreshSettings() {
        // Raised before any setChecked call below, since each of those calls would otherwise reach
        // onCheckedChanged and save and report as if the user had tapped.
        suppressListener = true;

        // When no user is logged in, the name and avatar are left as they were.
        if (CurrentUser.get().isLoggedIn()) {
            String name = CurrentUser.get().getName();
            binding.accountItem.getBinding().valueText.setText(name);
            String avatar = CurrentUser.get().getAvatarUrl();
            Glide.with(this)
                    .load(avatar)
                    .placeholder(R.drawable.my_avatar_rounded)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(avatarView);
        }

        // A null stored time shows the "unchecked" text; otherwise the stored string is shown as
        // it is, because onVersionCheckRequestSuccess saves it already formatted.
        String updateTime = PreferenceManager.getString("last_update_time");
        binding.updateItem.getBinding().valueText.setText(updateTime == null ? getString(R.string.setting_item_update_unchecked) : updateTime);

        // Defaults when a key was never saved: learning guide off, home cache mark on, push on,
        // cellular video off.
        boolean shouldShowLearningGuide = PreferenceStore.getBooleanOrDefault("key_should_show_lead_bar", false);
        binding.learningGuideItem.getBinding().switchView.setChecked(shouldShowLearningGuide);
        boolean doCacheHomeIcon = PreferenceStore.getBooleanOrDefault("show_home_cache", true);
        binding.cacheMarkItem.getBinding().switchView.setChecked(doCacheHomeIcon);
        boolean pushEnable = PreferenceManager.getBoolean("push_able", true);
        binding.pushItem.getBinding().switchView.setChecked(pushEnable);
        boolean enableCellularVideo = PreferenceStore.getBooleanOrDefault("cellular_video_operation_enable", false);
        binding.cachePermitItem.getBinding().switchView.setChecked(enableCellularVideo);

        // Lowered only after all four switches are set, so user taps from here on are saved again.
        suppressListener = false;

        // The tracked values are the strings "true" or "false"; the learning guide state is not
        // tracked.
        trackingState.homeBufferIcon = String.valueOf(doCacheHomeIcon);
        trackingState.mobileNetEnabled = String.valueOf(enableCellularVideo);
        trackingState.notification = String.valueOf(pushEnable);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // The reply map is not read; the callback only redraws the screen from the current user
        // and preferences.
        new MeRequest().bindToActivity(this).load().subscribe(new DeprecatedSafeObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((Map<String, Object>) o);
            }

            public void handleResponse(Map<String, Object> response) {
                refreshSettings();
            }
        });
    }

    /**
     * 加载学生资料
     */
    private void loadStudentProfile() {
        // Bound to the activity like the profile request; each reply replaces recapData and then
        // redraws the settings.
        new HomeworkAlterRequest().bindToActivity(this).load().subscribe(new DeprecatedSafeObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((Map<String, Object>) o);
            }

            public void handleResponse(Map<String, Object> response) {
                // Clearing first means keys missing from a newer reply do not survive from an
                // older one.
                recapData.clear();
                recapData.putAll(response);
                refreshSettings();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Skips changes made by refreshSettings; only user-driven changes get here.
        if (suppressListener) {
            return;
        }
        // Each switch stores to its own key. Three of them also update the tracked state before
        // the event is sent, so the event carries the new value.
        if (compoundButton == guideBannerSwitch) {
            PreferenceStore.putBoolean("key_should_show_lead_bar", isChecked);
            Analytics.trackEvent("clickSettingGuideBannerSwitch", "setting", getSharedPointData());
        } else if (compoundButton == homeCacheSwitch) {
            PreferenceStore.putBoolean("show_home_cache", isChecked);
            trackingState.homeBufferIcon = String.valueOf(isChecked);
            Analytics.trackEvent("clickSettingHomeBufferIconSwitch", "setting", getSharedPointData());
        } else if (compoundButton == cellularVideoSwitch) {
            PreferenceStore.putBoolean("cellular_video_operation_enable", isChecked);
            trackingState.mobileNetEnabled = String.valueOf(isChecked);
            Analytics.trackEvent("clickSettingMobileNetSwitch", "setting", getSharedPointData());
        } else if (compoundButton == pushSwitch) {
            // Push is the only switch stored through PreferenceManager, and it also turns the push
            // service on or off right away.
            PreferenceManager.putBoolean("push_able", isChecked);
            JPushHelper.setPushEnabled(UserSettingActivity.this, isChecked);
            trackingState.notification = String.valueOf(isChecked);
            Analytics.trackEvent("clickSettingNotification", "setting", getSharedPointData());
        }
    }

    @Override
    public void onClick(View view) {
        // Any exception from a row handler is caught and only its message is logged, so a failing
        // handler does not crash the screen.
        try {
            switch (view.getId()) {
                case R.id.item_account:
                    onAccountClick(view);
                    break;
                case R.id.item_class:
                    onClassClick(view);
                    break;
                case R.id.item_school:
                    onSchoolClick(view);
                    break;
                case R.id.item_target:
                    onTargetClick(view);
                    break;
                case R.id.item_learning_guide:
                    onLearningGuideClick(view);
                    break;
                case R.id.item_cache_manage:
                    onCacheManageClick(view);
                    break;
                case R.id.item_cache_mark:
                    onCacheMarkClick(view);
                    break;
                case R.id.item_cache_permit:
                    onCachePermitClick(view);
                    break;
                case R.id.item_push:
                    onPushClick(view);
                    break;
                case R.id.item_feedback:
                    onFeedbackClick(view);
                    break;
                case R.id.item_share:
                    onShareClick(view);
                    break;
                case R.id.item_update:
                    onUpdateClick(view);
                    break;
                case R.id.item_promotion:
                    onPromotionClick(view);
                    break;
                case R.id.item_homework:
                    onHomeworkClick(view);
                    break;
                default:
                    // Reached by any view sent here whose id is not listed above.
                    Logger.warn("unhandled case");
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }

    private void onHomeworkClick(View view) {

    }

    /**
     * 点击「账号」
     */
    private void onAccountClick(View view) {
        // The account row has no network check and always opens the account management screen.
        Intent intent = new Intent(context, AccountManageActivity.class);
        startActivity(intent);
        Analytics.trackEvent("clickSettingUserInfo", "setting", getSharedPointData());
    }

    private void onSemesterClick(View view) {
        Intent intent = new Intent(this, SemesterUpdateActivity.class);
        startActivity(intent);
        Analytics.trackEvent("clickSettingSemester", "setting", getSharedPointData());
    }

    private void onPublisherClick(View view) {
        Intent intent = new Intent(this, PublisherUpdateActivity.class);
        startActivity(intent);
        Analytics.trackEvent("clickSettingPublisher", "setting", getSharedPointData());
    }

    /**
     * 跳转到「我的班级」
     */
    private void onClassClick(View v) {
        // With no network a toast is shown and nothing opens and nothing is tracked; the school,
        // target, feedback and update rows do the same.
        if (!NetworkUtils.isNetworkConnected()) {
            Toaster.showStringRes(R.string.net_unavailable);
            return;
        }
        // The class page URL takes the client id as its token; the device id and the token that
        // follow are not in it.
        String clientId = CurrentUser.get().getClientId();
        // The URL comes from filling the CLASSES_URL format with the client id, the device id and
        // the client id again, in that order.
        Intent intent = new Intent(context, InteractiveWebViewActivity.class);
        intent.putExtra("extra.url", String.format(AppConfig.CLASSES_URL,
                clientId, DeviceInfo.getDeviceId2(), CurrentUser.get().getClientId()));
        intent.putExtra("extra.title", "我的班级");
        startActivity(intent);
        Analytics.trackEvent("clickSettingRoom", "setting", getSharedPointData());
    }

    private void onSchoolClick(View view) {
        if (!NetworkUtils.isNetworkConnected()) {
            Toaster.showStringRes(R.string.net_unavailable);
            return;
        }
        // After the network check, navigation is handed to EditSchoolWebViewActivity with no
        // analytics event.
        EditSchoolWebViewActivity.navigateTo(context);
    }

    /**
     * 点击「学习目标」
     */
    private void onTargetClick(View view) {
        if (!NetworkUtils.isNetworkConnected()) {
            Toaster.showStringRes(R.string.net_unavailable);
            return;
        }
        String userAim = CurrentUser.get().getAim();
        // The aims array must stay in sorted order for binarySearch below to work, and routes must
        // stay in the same order as aims, because both are read by the same index.
        final String[] aims = new String[]{"A", "B", "C"};
        final String[] routes = new String[] {"standard", "advanced", "misc"};
        // For example, aim "B" gives index 1 and route "advanced". A null aim or one not in the
        // list gives a negative index, so no option is checked and the original route is "".
        int selectedIndex = userAim == null ? -1 : Arrays.binarySearch(aims, userAim);
        final String oriRoute = selectedIndex >= 0 ? routes[selectedIndex] : "";
        // Final holder so the dismiss listener can tell whether the dialog closed through an
        // option tap or by being cancelled.
        final AtomicBoolean routeChanged = new AtomicBoolean();

        SetTargetDialogBinding targetBinding = DataBindingUtil.inflate(
                LayoutInflater.from(this), R.layout.dialog_set_target, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppAlertDialogStyle)
                .setTitle(R.string.setting_item_target_dialog_title).setView(targetBinding.getRoot())
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The exit event is sent only when the dialog closes without an option
                        // being chosen, for example by back or an outside tap.
                        if (!routeChanged.get()) {
                            Map<String, Object> data = new HashMap<>();
                            data.put("route", oriRoute);
                            Analytics.trackEvent("clickSRSExit", "setting", data);
                        }
                    }
                })
                .create();
        // The three option views line up by index with aims and routes, so option i sets aims[i].
        SettingTargetItemBinding[] itemBindings = new SettingTargetItemBinding[] {
                targetBinding.targetOptionA, targetBinding.targetOptionB, targetBinding.targetOptionC};
        for (int i = 0; i < itemBindings.length; i++) {
            itemBindings[i].radio.setChecked(i == selectedIndex);
            itemBindings[i].title.setText(ThemeContent.getAimLine(aims[i], 0));
            String description = ThemeContent.getAimLine(aims[i], 1);
            // An option whose description line is null has its summary hidden and not left empty.
            if (description == null) {
                itemBindings[i].summary.setVisibility(View.GONE);
            } else {
                itemBindings[i].summary.setText(description);
            }
            // A final copy of the loop index is needed for the anonymous listener to capture it.
            final int index = i;
            itemBindings[i].getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View selected) {
                    Map<String, Object> profile = new HashMap<>();
                    profile.put("aim", aims[index]);
                    // The profile update is started without bindToActivity(this), and its result is never
                    // observed. The dialog closes whether or not the update succeeds.
                    new UserProfileUpdateRequest(profile).load().subscribe();
                    //埋点
                    Map<String, Object> data = new HashMap<>();
                    data.put("oriRoute", oriRoute);
                    data.put("newRoute", routes[index]);
                    // For example, with a stored aim "A" (index 0), tapping the third option sends
                    // oriRoute "standard", newRoute "misc" and isChange true; with no known aim
                    // every tap counts as a change.
                    data.put("isChange", selectedIndex != index);
                    Analytics.trackEvent("clickSRSRoute", "setting", data);
                    // Set before dismiss, because dismiss runs the dismiss listener at once and it
                    // must see the flag to skip the exit event.
                    routeChanged.set(true);
                    dialog.dismiss();
                }
            });
        }
        // The dialog is shown and its open is tracked whether or not the user then picks an
        // option.
        dialog.show();

        Analytics.trackEvent("clickSettingTarget", "setting", getSharedPointData());

    }

    /**
     * 点击「学习指引」
     */
    private void onLearningGuideClick(View view) {
        // Flipping the switch here makes onCheckedChanged fire, so a row tap saves and reports the
        // same way a direct switch tap does; the cache mark, cellular and push rows work the same
        // way.
        boolean shouldShowLearningGuide = guideBannerSwitch.isChecked();
        guideBannerSwitch.setChecked(!shouldShowLearningGuide);
    }

    private void onExperienceClick(View view) {
        if (!NetworkUtils.isNetworkConnected()) {
            Toaster.showStringRes(R.string.net_unavailable);
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra.url", AppConfig.TEACHER_GUIDE_URL);
        intent.putExtra("extra.title", "教师引导");
        startActivity(intent);

        Analytics.trackEvent("clickSettingExperience", "setting", getSharedPointData());
    }

    /**
     * 点击「下载管理」
     */
    private void onCacheManageClick(View view) {
        // Opens the download manager with no network check, so it also works offline.
        Intent intent = new Intent(this, CacheManageActivity.class);
        startActivity(intent);

        Analytics.trackEvent("clickSettingDownload", "setting", getSharedPointData());
    }

    private void onCacheMarkClick(View view) {
        boolean doCacheHomeIcon = homeCacheSwitch.isChecked();
        homeCacheSwitch.setChecked(!doCacheHomeIcon);
    }

    private void onCachePermitClick(View view) {
        boolean enableCellularVideo = cellularVideoSwitch.isChecked();
        cellularVideoSwitch.setChecked(!enableCellularVideo);
    }

    private void onPushClick(View view) {
        boolean pushEnable = pushSwitch.isChecked();
        pushSwitch.setChecked(!pushEnable);
    }

    /**
     * 点击反馈，打开「常见问题」
     */
    private void onFeedbackClick(View view) {
        // The FAQ page is opened with the title and the FAQ_URL from AppConfig as extras.
        if (!NetworkUtils.isNetworkConnected()) {
            Toaster.showStringRes(R.string.net_unavailable);
            return;
        }
        Intent intent = new Intent(this, FAQWebViewActivity.class);
        intent.putExtra("extra.title", "常见问题");
        intent.putExtra("extra.url", AppConfig.FAQ_URL);
        startActivity(intent);

        Analytics.trackEvent("clickSettingFeedback", "setting", getSharedPointData());
    }

    /**
     * 点击「分享」
     */
    private void onShareClick(View view) {
        // Sharing is handed to ShareHelper; results come back through onActivityResult.
        ShareHelper.shareApp(this);
        Analytics.trackEvent("clickSettingToShareApp", "setting", getSharedPointData());
    }

    /**
     * 点击「更新」
     */
    private void onUpdateClick(View view) {
        if (!NetworkUtils.isNetworkConnected()) {
            Toaster.showStringRes(R.string.net_unavailable);
            return;
        }
        // Bound to the activity so the reply is delivered through the observer; its body map is
        // passed to onVersionCheckRequestSuccess.
        new VersionCheckRequest().bindToActivity(this).load().subscribe(new DeprecatedSafeObserver() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response2<Map<String, Object>>) o);
            }

            public void handleResponse(Response2<Map<String, Object>> response) {
                onVersionCheckRequestSuccess(response.body);
            }
        });
    }

    public void onVersionCheckRequestSuccess(Map<String, Object> response) {
        // Passes the version reply to UpdateManager; the third argument is true for this check
        // started from settings.
        UpdateManager.getInstance().checkUpdate(this, response, true);
        // The check time is formatted as year-month-day hour:minute in the CHINA locale and then
        // placed into the setting_item_update_last text before saving.
        String updateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        PreferenceManager.putString("last_update_time",
                String.format(getString(R.string.setting_item_update_last), updateTime));
        // Redraws the settings so the update row shows the time just saved.
        refreshSettings();
    }

    /**
     * 点击「盒子鱼」推广
     */
    private void onPromotionClick(View view) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("extra.title", "盒子鱼");
        intent.putExtra("extra.url", AppConfig.BOXFISH_DOWNLOAD_URL);
        startActivity(intent);

        Analytics.trackEvent("clickSettingBoxfish", "setting", getSharedPointData());
    }

    /**
     * Builds a new map on each call, so callers may add to it. Each value is the string "true" or
     * "false" from the latest refreshSettings or switch change, or null if read before the first
     * refresh.
     */
    public HashMap<String, Object> getSharedPointData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("mobileNetEnabled", trackingState.mobileNetEnabled);
        data.put("homeBufferIcon", trackingState.homeBufferIcon);
        data.put("notification", trackingState.notification);
        return data;
    }

    /**
     * Holds the switch states attached to analytics events; it is written by refreshSettings and
     * onCheckedChanged and read only by getSharedPointData.
     */
    public static class TrackingState {

        String mobileNetEnabled;
        String homeBufferIcon;
        String notification;
    }
}
