/*
 * Shows and edits the app's user settings: login state and name, avatar, textbook edition and
 * grade, offline cache location, push and cellular-video toggles, plus links to feedback, sharing
 * and update checks. Every load result, whether from the network or built locally, is posted to
 * one Handler and applied to the views on the thread that created the activity. onResume drives
 * the refresh: it shows the login or no-login layout, fetches the profile, then reads the avatar
 * from the stored user data. The push and cellular toggles are only kept in fields while the
 * screen is open and are written back to preferences in onDestroy.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.umeng.socialize.UMShareAPI;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.AppConstants;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.e.StorageHelper;
import com.prinerel.android.phone.model.scheme.YCSchemeUser;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.helpers.ImageLoaderProvider;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.support.jpush.JPushHelper;
import com.prinerel.android.phone.support.share2.ShareHelper;
import com.prinerel.android.phone.support.update.UpdateManager;
import com.prinerel.android.phone.recap.request.LogoutRequest;
import com.prinerel.android.phone.recap.base.DataLoader;
import com.prinerel.android.phone.recap.request.VersionCheckRequest;
import com.prinerel.android.phone.recap.response.Response2;
import com.prinerel.android.phone.presentation.activity.CacheManageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Message codes for messageHandler; each selects which handler method receives the posted
     * Pair.
     */
    private static final int MSG_USER_INFO = 100;
    private static final int MSG_AVATAR = 101;
    private static final int MSG_EDITION = 102;
    private static final int MSG_GRADE = 103;
    private TextView editionText;
    private TextView gradeText;
    private View loginLayout;
    private View noLoginLayout;
    private TextView versionText;
    private CheckBox cellularCheckBox;
    /**
     * Holds the checkbox state in memory; it is written to PreferenceStore only in onDestroy, so a
     * change is lost if the activity is never destroyed.
     */
    private boolean cellularVideoEnabled;
    private Switch pushSwitch;
    /**
     * Latest push switch state, compared with the stored value in onDestroy to decide whether push
     * must be reconfigured.
     */
    private boolean pushEnabled;
    private NetworkImageView headImage;
    /**
     * Makes sure each problem is reported once per activity instance, even when several requests
     * fail.
     */
    boolean errorDialogShown = false;
    boolean netUnavailableShown = false;

    /**
     * Null until the first request result arrives. A non-null array works only as a "list loaded"
     * marker: updateEdition and updateGrade never read its contents.
     */
    private JSONArray editionArray;
    private JSONArray gradeArray;

    /**
     * Parallel lists: storageLabels.get(i) is the display label for storagePaths.get(i), filled
     * once by loadStoragePaths.
     */
    final List<String> storagePaths = new ArrayList<String>();
    final List<String> storageLabels = new ArrayList<String>();
    boolean storagePathsLoaded = false;

    /**
     * A new intent delivered to this running instance closes the screen instead of updating it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        initialize();
    }

    private void initialize() {
        showBackNavigate(true);
        setTitle(getTitle());
        findViews();
        setupViews();
    }


    private void findViews() {
        loginLayout = findViewById(R.id.layout_login);
        noLoginLayout = findViewById(R.id.layout_noLogin);
        headImage = (NetworkImageView) findViewById(R.id.ivHead);
        cellularCheckBox = (CheckBox) findViewById(R.id.checkbox_able_cellular_net);
        editionText = (TextView) findViewById(R.id.text_view_edition);
        gradeText = (TextView) findViewById(R.id.text_view_grade);
        versionText = (TextView) findViewById(R.id.text_view_version);
        pushSwitch = (Switch) findViewById(R.id.switch_push);
    }

    private void setupViews() {
        findViewById(R.id.button_goto_login).setOnClickListener(this);
        findViewById(R.id.btnRegister).setOnClickListener(this);
        findViewById(R.id.layout_btn_edition).setOnClickListener(this);
        findViewById(R.id.layout_btn_grade).setOnClickListener(this);
        findViewById(R.id.layout_btn_offline).setOnClickListener(this);
        findViewById(R.id.layout_btn_offline_path).setOnClickListener(this);
        findViewById(R.id.layout_btn_feedback).setOnClickListener(this);
        findViewById(R.id.layout_btn_share).setOnClickListener(this);
        findViewById(R.id.layout_btn_check_update).setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        // Restores the cellular option before the listener is attached, so the initial setChecked
        // does not fire onCheckedChanged.
        cellularVideoEnabled = PreferenceStore.getBoolean("cellular_video_operation_enable");
        cellularCheckBox.setChecked(cellularVideoEnabled);
        cellularCheckBox.setOnCheckedChangeListener(this);
        // Push defaults to enabled when no value was ever stored, and onDestroy uses the same
        // default so the two stay comparable.
        pushEnabled = PreferenceManager.getBoolean("push_able", true);
        pushSwitch.setChecked(pushEnabled);
        // Only records the new state; the push service is updated later, in onDestroy, and only if
        // the value differs from the stored one.
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                pushEnabled = isChecked;
            }
        });

        headImage.setErrorImageResId(R.drawable.avatar_default);
        headImage.setDefaultImageResId(R.drawable.avatar_default);
        String versionName = DeviceInfo.getVersionName();
        versionText.setText(String.format("Ver %s", versionName));
        loadStoragePaths();
    }

    /**
     * Handler() without a Looper binds to the thread creating the activity, so every result posted
     * here is handled where the views may be touched. arg1 carries the request code or state and
     * arg2 the response code, which the handlers use as their status.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_USER_INFO:
                    handleUserInfo(msg.arg1, msg.arg2, msg.obj);
                    break;
                case MSG_AVATAR:
                    handleAvatar(msg.arg1, msg.arg2, msg.obj);
                    break;
                case MSG_EDITION: {
                    // Edition and grade messages always carry a Pair of ApiResponse and JSONArray,
                    // built by requestEdition and requestGrade.
                    Pair<ApiResponse, JSONArray> pair = (Pair<ApiResponse, JSONArray>) msg.obj;
                    ApiResponse response = pair.first;
                    JSONArray array = pair.second;
                    onEditionResult(response, array);
                }
                break;
                case MSG_GRADE: {
                    Pair<ApiResponse, JSONArray> pair = (Pair<ApiResponse, JSONArray>) msg.obj;
                    ApiResponse response = pair.first;
                    JSONArray array = pair.second;
                    onGradeResult(response, array);
                }
                break;
            }
        }
    };

    /**
     * Runs on every return to the screen, for example after UpdateGradeCVActivity changed the
     * grade or edition, so the texts and login state are re-read each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
        // On the first resume both arrays are null, so these calls only post the list messages;
        // the texts are filled when the handler calls updateEdition and updateGrade again.
        updateEdition();
        updateGrade();
    }

    private void refreshLoginState() {
        // Only a logged-in user triggers the profile request; a logged-out user gets the default
        // head image and no network call.
        if (CurrentUser.get().isLoggedIn()) {
            loginLayout.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            requestUserInfo();
        } else {
            loginLayout.setVisibility(View.GONE);
            noLoginLayout.setVisibility(View.VISIBLE);
            headImage.setImageResource(R.drawable.yc_default_head);
        }
    }

    private void onEditionResult(ApiResponse response, JSONArray array) {
        // Only code 100 stores the list. Any other code leaves the array null, so the next
        // onResume requests it again.
        if (response.getCode() == 100) {
            editionArray = array;
            updateEdition();
        }
    }

    private void onGradeResult(ApiResponse response, JSONArray array) {
        if (response.getCode() == 100) {
            this.gradeArray = array;
            updateGrade();
        }
    }

    private void updateGrade() {
        if (this.gradeArray != null) {
            // Logged in, the grade comes from the profile map inside the user data; logged out, it
            // comes from the locally saved grade id.
            String s = CurrentUser.get().isLoggedIn() ? MapUtils.getString(YCSchemeUser.Profile.grade, MapUtils.getMap(YCSchemeUser.profile, CurrentUser.get().getData())) : PreferenceManager.getString(AppConstants.KEY_GRADE_ID);
            gradeText.setText(s);
        } else {
            requestGrade();
        }
    }

    private void updateEdition() {
        if (this.editionArray != null) {
            String s = CurrentUser.get().isLoggedIn() ? MapUtils.getString(YCSchemeUser.Profile.cv, MapUtils.getMap(YCSchemeUser.profile, CurrentUser.get().getData())) : PreferenceManager.getString(AppConstants.KEY_CV_ID);
            editionText.setText(s);
        } else {
            requestEdition();
        }
    }

    /**
     * Clears the session if one exists, opens AccountActivity with fragment code 1 and closes this
     * screen. It is called from requestLogout's callback.
     */
    private void logout() {
        if (CurrentUser.get().isLoggedIn()) CurrentUser.logout();
        Analytics.trackEvent("clickLoginOut", "site");
        Intent intent = new Intent(this, AccountActivity.class);
        intent.putExtra(AccountActivity.EXTRA_FRAGMENT_CODE, 1);
        startActivity(intent);
        this.finish();
    }

    /**
     * status is the response code passed as arg2. Codes other than 100, 200 and 300 are ignored.
     * On success with data it sets the user name and then chains to requestAvatar, so the avatar
     * is only refreshed after a successful profile load.
     */
    private void handleUserInfo(int requestId, int status, Object obj) {

        Pair<ApiResponse, Map<String, Object>> pair = (Pair<ApiResponse, Map<String, Object>>) obj;

        // status: 100 success, 200 network unavailable, 300 error
        if (status == 100) {
            if (pair.second != null) {
                Map<String, Object> result = pair.second;
                // Both the name and the nickname lookups read this same top-level result map.
                Map<String, Object> privacy = result; // the account's own name stands at the top of /me
                String userName = "";
                if (privacy != null) {
                    userName = MapUtils.getString("name", privacy);
                }
                // Falls back to the nickname under "QC" when the privacy username fails the StringUtils.isEmpty
                // check, or when "privacy" is absent and userName is still "".
                if (StringUtils.isEmpty(userName)) {
                    Map<String, Object> socialData = result;
                    if (socialData != null) {
                        userName = MapUtils.getString("nickname", socialData);
                    }
                }
                ((TextView) findViewById(R.id.tvUserName)).setText(userName);
                // Called only after the name is set, so the avatar always reflects the user data
                // that came with the latest profile load.
                requestAvatar();
            }
        } else if (status == 200) {
            showNetUnavailable();
        } else if (status == 300) {
            showError(pair.first);
        }
    }


    private void handleAvatar(int requestId, int status, Object obj) {

        Pair<ApiResponse, Map<String, Object>> pair = (Pair<ApiResponse, Map<String, Object>>) obj;

        if (status == 100) {
            if (pair.second != null) {
                Map<String, Object> result = pair.second;
                String fileName = MapUtils.getString("avatarUrl", result);
                if (!TextUtils.isEmpty(fileName)) {
                    // A server-relative path gets the API host prefixed, for example "/a/1.png"
                    // becomes API_HOST + "/a/1.png"; any other value is used as a full URL.
                    String url = fileName.startsWith("/") ? AppConfig.API_HOST + fileName : fileName;
                    headImage.setImageUrl(url, ImageLoaderProvider.getInstance(this).getImageLoader());
                } else {
                    // An empty or missing avatarUrl falls back to the default head image instead
                    // of keeping the previous user's picture.
                    headImage.setImageResource(R.drawable.yc_default_head);
                }
            }
        } else if (status == 200) {
            showNetUnavailable();
        } else if (status == 300) {
            showError(pair.first);
        }

    }

    /**
     * The flag is never reset, so at most one toast per activity instance is shown however many
     * requests fail.
     */
    private void showNetUnavailable() {
        if (!netUnavailableShown) {
            Toaster.showStringRes(R.string.net_unavailable);
            netUnavailableShown = true;
        }
    }

    private void showError(ApiResponse response) {
        if (!errorDialogShown) {
            Logger.warn(response.getMessage()); // the loaders' error handler has shown the error
            errorDialogShown = true;
        } else {
            Logger.warn(response.getMessage());
        }
    }

    /**
     * No network call: a success message is built from the current user data and posted, so
     * handleAvatar runs on a later pass of the message loop with the same status checks as a real
     * response.
     */
    private void requestAvatar() {
        // The avatar comes with the user that /me has just saved.
        messageHandler.obtainMessage(MSG_AVATAR, RequestManager.STATE_DONE, ApiResponse.CODE_SUCCESS, Pair.create(ApiResponse.success(), CurrentUser.get().getData())).sendToTarget();
    }

    private void requestUserInfo() {
        RequestManager.getInstance().enqueue(new MeRequest(), new ResponseCallback<Map<String, Object>>() {
            @Override
            public void onResponse(int reqCode, ApiResponse response, Map<String, Object> result) {
                // Posts the callback result to the handler instead of touching views here, so the
                // UI work runs on the handler's thread whatever thread the callback arrives on.
                messageHandler.obtainMessage(MSG_USER_INFO, reqCode, response.getCode(), Pair.create(response, result)).sendToTarget();
            }
        });
    }

    private void requestEdition() {
        // The textbook editions are the app's own list now.
        JSONArray result = new JSONArray(Arrays.asList(getResources().getStringArray(R.array.launcher_textbooks)));
        messageHandler.obtainMessage(MSG_EDITION, RequestManager.STATE_DONE, ApiResponse.CODE_SUCCESS, Pair.create(ApiResponse.success(), result)).sendToTarget();
    }

    private void requestGrade() {
        JSONArray result = new JSONArray(Arrays.asList(getResources().getStringArray(R.array.launcher_grades)));
        messageHandler.obtainMessage(MSG_GRADE, RequestManager.STATE_DONE, ApiResponse.CODE_SUCCESS, Pair.create(ApiResponse.success(), result)).sendToTarget();
    }

    /**
     * Only the cellular checkbox uses this listener; the push switch has its own anonymous
     * listener.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.checkbox_able_cellular_net:
                cellularVideoEnabled = isChecked;
                break;
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Map<String, Object> m;
        // Login and register both open AccountActivity with "from" 6 and differ only in the
        // fragment code (4 or 5). Edition and grade both open UpdateGradeCVActivity with "type" 1
        // or 2.
        switch (v.getId()) {
            case R.id.button_goto_login:
                m = new HashMap<String, Object>();
                m.put("scene", "userInfo");
                Analytics.trackEvent("clickForwardLogin", "site", m);
                intent = new Intent(context, AccountActivity.class);
                intent.putExtra("from", 6);
                intent.putExtra("extra_fragment_code", 4);
                context.startActivity(intent);
                break;
            case R.id.btnRegister:
                m = new HashMap<String, Object>();
                m.put("scene", "userInfo");
                Analytics.trackEvent("clickForwardRegister", "site", m);
                intent = new Intent(context, AccountActivity.class);
                intent.putExtra("extra_fragment_code", 5);
                intent.putExtra("from", 6);
                context.startActivity(intent);
                break;
            case R.id.layout_login:
                intent = new Intent(context, UserInfoEditActivity.class);
                context.startActivity(intent);
                break;
            case R.id.layout_btn_edition:
                intent = new Intent(this, UpdateGradeCVActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.layout_btn_grade:
                intent = new Intent(this, UpdateGradeCVActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.layout_btn_offline:
                startActivity(new Intent(this, CacheManageActivity.class));
                break;
            case R.id.layout_btn_offline_path:
                showCachePathDialog();
                Analytics.trackEvent("clickSelectCache", "site");
                break;
            case R.id.layout_btn_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                Analytics.trackEvent("clickFeedback", "site");
                break;
            case R.id.layout_btn_share:
                ShareHelper.shareApp(this);
                // The share event is sent with an empty attribute map.
                Map<String, Object> map = new HashMap<String, Object>();
                Analytics.trackEvent("clickShare", "site", map);
                break;
            case R.id.layout_btn_check_update:
                checkUpdate();
                Analytics.trackEvent("clickCheckVersion", "site");
                break;
            default:
                break;
        }

    }

    private void requestLogout() {
        RequestManager.getInstance().enqueue(new LogoutRequest(), new ResponseCallback<DataLoader.NullMarker>() {
            @Override
            public void onResponse(int state, ApiResponse response, DataLoader.NullMarker data) {
                logout(); // once the server has answered: the request carries the session
            }
        });
    }

    /**
     * Asks the server for the latest version; UpdateManager offers it, or says the app is up to
     * date, since the user asked.
     */
    private void checkUpdate() {
        // The version check runs asynchronously, so the activity may be closing when the answer
        // arrives.
        RequestManager.getInstance().enqueue(new VersionCheckRequest(), new ResponseCallback<Response2<Map<String, Object>>>() {
            @Override
            public void onResponse(int state, ApiResponse response, Response2<Map<String, Object>> data) {
                // Skips a null body and a finishing activity, so no update dialog is attached to a
                // screen that is going away.
                if (data != null && !isFinishing()) {
                    UpdateManager.getInstance().checkUpdate(UserSettingActivity.this, data.body, true);
                }
            }
        });
    }

    /**
     * Labels are assigned by position and wrap with i % 2: path 0 gets the internal label, path 1
     * the SD label, and a third path would get the internal label again. Each call appends to the
     * lists, so it must run only once per instance, as setupViews does.
     */
    private void loadStoragePaths() {
        List<String> paths = StorageHelper.getStorageDirectories(this);
        String internalStorage = getText(R.string.rom_storage).toString();
        String externalStorage = getText(R.string.sd_storage).toString();
        String[] labels = {internalStorage, externalStorage};
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            storagePaths.add(path);
            String label = labels[i % labels.length];
            storageLabels.add(label);
        }
    }

    /**
     * The saved value has the form "<path>|<label>"; only the part before the first "|" is
     * compared with the current paths.
     */
    private void showCachePathDialog() {
        if (storagePaths.size() == 0) {
            Toaster.showStringRes(R.string.no_external_storage);
        } else {
            String lastPath = PreferenceStore.getString("off_line_cache_path"); // stored as "<path>|<label>"
            int selected = 0;
            // indexOf > 0 also rejects a value that starts with "|", meaning an empty path. A
            // saved path that is no longer present leaves the first entry selected.
            if (lastPath != null && lastPath.indexOf("|") > 0) {
                lastPath = lastPath.substring(0, lastPath.indexOf("|"));
                if (storagePaths.contains(lastPath)) {
                    selected = storagePaths.indexOf(lastPath);
                }
            }
            // Copied into a final local so the anonymous adapter can read the selection.
            final int selected0 = selected;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择存储路径:");
            builder.setAdapter(new BaseAdapter() {

                @Override
                public int getCount() {
                    return storagePaths.size();
                }

                @Override
                public Object getItem(int position) {
                    return storagePaths.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Each row is inflated fresh and convertView is not reused, so the rows are
                    // rebuilt every time the list is drawn.
                    View v = View.inflate(context, R.layout.path_choose_item, null);
                    CheckedTextView rb = ((CheckedTextView) v.findViewById(R.id.RB));
                    ProgressBar progressBar = ((ProgressBar) v.findViewById(R.id.progressBar));
                    TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);

                    TextView tvDes = (TextView) v.findViewById(R.id.tvDes);

                    String storageTitle = storageLabels.get(position);
                    String checkPath = storagePaths.get(position);
                    String availSizes = MapUtils.formatSize(StorageHelper.getAvailableSize(checkPath));
                    String totalSizes = MapUtils.formatSize(StorageHelper.getTotalSize(checkPath));
                    // Used space is total minus available, both read for the same path.
                    String useedSizes = MapUtils.formatSize(StorageHelper.getTotalSize(checkPath) - StorageHelper.getAvailableSize(checkPath));
                    rb.setChecked(selected0 == position);
                    tvTitle.setText(storageTitle);
                    // formatSize must return a plain number string here, because parseDouble
                    // throws on anything else. The value is scaled by 100 to keep two decimals in
                    // an int for the ProgressBar, for example "1.25" becomes 125.
                    int availInt = (int) (Double.parseDouble(availSizes) * 100);
                    int totalInt = (int) (Double.parseDouble(totalSizes) * 100);
                    int useedInt = (int) (Double.parseDouble(useedSizes) * 100);
                    progressBar.setMax(totalInt);
                    progressBar.setProgress(useedInt);
                    // The resource format takes used first and available second.
                    tvDes.setText(String.format(getText(R.string.storage_tick_info).toString(), useedSizes, availSizes));
                    return v;
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onCachePathChosen(dialog, which);
                }
            });
            builder.show();
        }
    }

    /**
     * which is the position in storagePaths, so the same index picks the matching label.
     */
    private void onCachePathChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        // "%1s" is a minimum width of 1, not a positional index, so the result is just path, "|",
        // label, for example "/storage/sdcard1|" followed by the SD label. showCachePathDialog
        // reads this back.
        PreferenceStore.putString("off_line_cache_path", String.format("%1s|%2s", storagePaths.get(which), storageLabels.get(which)));
        Logger.log("choose:" + storagePaths.get(which));
        // Only the first two positions have analytics events; a third path is saved without one.
        if (which == 0) {
            Analytics.trackEvent("clickMobileCache", "site");
        } else if (1 == which) {
            Analytics.trackEvent("clickSDCache", "site");
        }
    }

    /**
     * Forwards every activity result to UMShareAPI, so a share sign-in started from the share
     * button can finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs before super.onDestroy so both settings are saved while the activity's fields are still
     * set.
     */
    @Override
    protected void onDestroy() {
        // Persist the push setting if it was changed
        if (PreferenceManager.getBoolean("push_able", true) != pushEnabled) {
            JPushHelper.setPushEnabled(UserSettingActivity.this, pushEnabled);
            PreferenceManager.putBoolean("push_able", pushEnabled);
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("switch", pushEnabled);
            Analytics.trackEvent("switchPushStatus", "site", m);
        }

        // The old value must be read before the put below, because the event is only tracked when
        // cellular use changes from off to checked.
        if (!PreferenceStore.getBoolean("cellular_video_operation_enable")) { // 源状态
            if (cellularCheckBox.isChecked()) {
                Analytics.trackEvent("selectedCellular", "site");
            }
        }
        // Written on every destroy, whether or not the checkbox changed.
        PreferenceStore.putBoolean("cellular_video_operation_enable", cellularVideoEnabled);

        super.onDestroy();
    }


}
