/*
 * Builds the settings screen: two cellular-network switches, a picker for the offline cache
 * storage, and buttons for sharing, feedback, the update check and the about page. The two switch
 * states live in fields while the screen is open. The checkboxes and their row clicks change only
 * those fields, and onDestroy writes them to PreferenceStore after firing analytics for any switch
 * newly turned on. Storage volumes are read once into two parallel lists. The chosen volume is
 * saved under off_line_cache_path as "path|name", which both the label and the picker dialog parse
 * back by splitting at the first "|".
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.support.update.UpdateManager;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.utils.PreferenceStore;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.e.StorageHelper;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.recap.request.VersionCheckRequest;
import com.prinerel.android.phone.recap.response.Response2;
import com.prinerel.android.phone.support.share2.ShareHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView aboutButton;
    private TextView shareButton;
    private TextView versionText;
    private RelativeLayout checkUpdateButton;
    private TextView feedbackButton;
    private View videoTickView;
    private CheckBox cellularCheckBox;
    private View allowDownloadView;
    private CheckBox allowDownloadCheckBox;
    private View offlinePathView;
    private TextView offlinePathText;
    /**
     * Filled once by loadStoragePaths and kept index-aligned with storageNames; every lookup by
     * dialog position or by saved path relies on the same index naming the same volume.
     */
    final List<String> storagePaths = new ArrayList<String>();//可用存储列表
    final List<String> storageNames = new ArrayList<String>();//对应存储名称列表
    /**
     * Copied from PreferenceStore in setupViews, changed by onCheckedChanged, and written back
     * only in onDestroy.
     */
    private boolean cellularVideoAllowPlay;//默认手机视频播放方式
    private boolean cellularVideoAllowDownload;//默认非wifi下下载按钮的状态
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        showBackNavigate(true);
        init();

    }

    private void init() {
        findViews();
        setupViews();
    }

    private void findViews() {
        aboutButton = (TextView) findViewById(R.id.btnAbout);
        shareButton = (TextView) findViewById(R.id.btnShare);
        versionText = (TextView) findViewById(R.id.tvVersion);
        checkUpdateButton = (RelativeLayout) findViewById(R.id.btnCheckUpdate);
        feedbackButton = (TextView) findViewById(R.id.btnFeedback);
        videoTickView = findViewById(R.id.btnVideoTick);
        cellularCheckBox = (CheckBox) findViewById(R.id.checkbox_able_cellular_net);
        allowDownloadView = findViewById(R.id.btnAllowDownload);
        allowDownloadCheckBox = (CheckBox) findViewById(R.id.cbAllowDownload);
        offlinePathView = findViewById(R.id.btnOfflinePath);
        offlinePathText = (TextView) findViewById(R.id.tvOfflinePath);
    }

    private void setupViews() {
        // Must run before the default path and the label are worked out below, because both read
        // the storage lists.
        loadStoragePaths();//获取外部存储路径
        inflater = LayoutInflater.from(this);
        //设置点击事件
        videoTickView.setOnClickListener(this);
        allowDownloadView.setOnClickListener(this);
        offlinePathView.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        checkUpdateButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        versionText.setText(DeviceInfo.getVersionName());
        cellularVideoAllowPlay = PreferenceStore.getBoolean("cellular_video_allow_play");
        cellularVideoAllowDownload = PreferenceStore.getBoolean("cellular_video_allow_download");
        String offlinePath = PreferenceStore.getString("off_line_cache_path");
        if (TextUtils.isEmpty(offlinePath) && storagePaths.size() > 0) {//默认路径须在这里确认一次
            // With no saved path the last volume is taken and saved at once; for example with two
            // volumes index 1 is used, and since names alternate by index the saved value is that
            // volume's path, "|", then the sd_storage text.
            int position = storagePaths.size() - 1;
            offlinePath = String.format("%1s|%2s", storagePaths.get(position)
                    , storageNames.get(position));
            PreferenceStore.putString("off_line_cache_path", offlinePath);
        }
        updateOfflinePathText(offlinePath);

        // The stored states are applied before the listeners are attached, so these initial
        // setChecked calls do not pass through onCheckedChanged.
        cellularCheckBox.setChecked(cellularVideoAllowPlay);
        allowDownloadCheckBox.setChecked(cellularVideoAllowDownload);
        cellularCheckBox.setOnCheckedChangeListener(this);
        allowDownloadCheckBox.setOnCheckedChangeListener(this);
    }


    /**
     * Shows the volume name for a saved "path|name" value: the text after the first "|" is used,
     * but only when "|" is not the first character. If the result is null or is not one of the
     * known names, the last name is shown instead, for example for a saved name whose volume is no
     * longer listed. With no volumes at all, a fixed message is shown.
     */
    private void updateOfflinePathText(String offlinePath) {
        if (this.storagePaths.size() == 0) {
            this.offlinePathText.setText(R.string.no_external_storage);
        } else {
            String offlineText = offlinePath;
            if (offlineText != null && offlineText.indexOf("|") > 0) {
                offlineText = offlineText.substring(offlineText.indexOf("|") + 1);
            }
            if (offlineText == null || !storageNames.contains(offlineText)) {
                offlineText = storageNames.get(storageNames.size() - 1);
            }
            this.offlinePathText.setText(offlineText);
        }
    }

    /**
     * Pairs each directory from StorageHelper with a display name by index: even indexes get the
     * rom_storage text and odd ones the sd_storage text, so a third volume would be named like the
     * first.
     */
    private void loadStoragePaths() {
        List<String> currentPaths = StorageHelper.getStorageDirectories(this); //获取可用外部存储
        //可用存储名称列表
        String[] sdpaths = new String[]{getText(R.string.rom_storage).toString(),
                getText(R.string.sd_storage).toString()};
        for (int k = 0; k < currentPaths.size(); k++) {
            String path = currentPaths.get(k);
            storagePaths.add(path);
            String storageName = sdpaths[k % sdpaths.length];
            storageNames.add(storageName);
        }
    }

    @Override
    protected void onDestroy() {
        // The stored value is read before it is overwritten below, so these events fire only when
        // a switch that was off in preferences is now checked; the same holds for the download
        // switch.
        if (!PreferenceStore.getBoolean("cellular_video_allow_play") && cellularCheckBox.isChecked()) {
            Analytics.trackEvent("cellularPlayEnabled", "setting");
            Analytics.trackEvent("selectedCellular", "setting");
        }
        PreferenceStore.putBoolean("cellular_video_allow_play", cellularVideoAllowPlay);//保存视频播放方式

        if (!PreferenceStore.getBoolean("cellular_video_allow_download") && allowDownloadCheckBox.isChecked()) {
            Analytics.trackEvent("clickSelectedCellularDownload", "setting");
        }

        PreferenceStore.putBoolean("cellular_video_allow_download", cellularVideoAllowDownload);//保存非wifi下下载方式状态
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only updates the fields; nothing is persisted until onDestroy.
        switch (buttonView.getId()) {
            case R.id.checkbox_able_cellular_net:
                cellularVideoAllowPlay = isChecked;
                break;
            case R.id.cbAllowDownload:
                cellularVideoAllowDownload = isChecked;
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the whole row flips the checkbox, and setChecked then goes through
            // onCheckedChanged to update the field.
            case R.id.btnVideoTick:
                if (cellularCheckBox.isChecked()) {
                    cellularCheckBox.setChecked(false);
                } else {
                    cellularCheckBox.setChecked(true);
                }
                break;
            case R.id.btnAllowDownload:
                if (allowDownloadCheckBox.isChecked()) {
                    allowDownloadCheckBox.setChecked(false);
                } else {
                    allowDownloadCheckBox.setChecked(true);
                }
                break;
            case R.id.btnOfflinePath:
                showStoragePathDialog();
                Analytics.trackEvent("clickSelectCache", "setting");
                break;
            case R.id.btnShare:
                ShareHelper.shareApp(this);
                Analytics.trackEvent("share", "setting");
                break;
            case R.id.btnFeedback:
                com.umeng.fb.FeedbackAgent feedback = new com.umeng.fb.FeedbackAgent(context);
                feedback.startFeedbackActivity();
                Analytics.trackEvent("feedback", "setting");
                break;
            case R.id.btnCheckUpdate:
                checkUpdate();
                break;
            case R.id.btnAbout:
                Intent intent = new Intent(context, AboutYCActivity.class);
                context.startActivity(intent);
                Analytics.trackEvent("about", "setting");
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for the latest version; UpdateManager offers it, or says the app is up to
     * date, since the user asked.
     */
    private void checkUpdate() {
        RequestManager.getInstance().enqueue(new VersionCheckRequest(), new ResponseCallback<Response2<Map<String, Object>>>() {
            @Override
            public void onResponse(int state, ApiResponse response, Response2<Map<String, Object>> data) {
                // The reply can arrive after the screen has closed; a null body or a finishing
                // activity means no update dialog is shown.
                if (data != null && !isFinishing()) {
                    UpdateManager.getInstance().checkUpdate(SettingActivity.this, data.body, true);
                }
            }
        });
    }

    /**
     * Re-reads the saved value so the label matches what was just stored.
     */
    private void refreshOfflinePathText() {
        String offlinePath = PreferenceStore.getString("off_line_cache_path");
        this.updateOfflinePathText(offlinePath);
    }

    private void showStoragePathDialog() {
        // Row 0 stays checked when the saved value has no path part, or when its path is not in
        // the current list.
        int index = 0;
        if (storagePaths.size() == 0) {
            Toaster.showStringRes(R.string.no_external_storage);
        } else {
            String offlinePath = PreferenceStore.getString("off_line_cache_path");
            // Only the part before the first "|" is compared with storagePaths; for example
            // "/a|name" gives "/a", and its index marks the checked row.
            if (offlinePath != null && offlinePath.indexOf("|") > 0) {
                offlinePath = offlinePath.substring(0, offlinePath.indexOf("|"));
                if (storagePaths.contains(offlinePath)) {
                    index = storagePaths.indexOf(offlinePath);
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
            builder.setTitle("请选择存储路径:");
            // A final copy of index so the anonymous adapter below can read it.
            final int checkedSpath = index;
            android.content.DialogInterface.OnClickListener speedListener = new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onStoragePathSelected(dialog, which);
                }
            };

            // One row per volume, reading the same parallel lists by position.
            BaseAdapter adapter = new BaseAdapter() {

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

                    View view = inflater.inflate(R.layout.path_choose_item, null);
                    final CheckedTextView rButton = (CheckedTextView) view.findViewById(R.id.RB);
                    ProgressBar storageProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
                    TextView titleTextView = (TextView) view.findViewById(R.id.tvTitle);
                    TextView desTextView = (TextView) view.findViewById(R.id.tvDes);
                    String title = storageNames.get(position);
                    String path = storagePaths.get(position);
                    // Sizes are formatted and then parsed back below, so this relies on
                    // MapUtils.formatSize returning text that Double.parseDouble accepts;
                    // otherwise a NumberFormatException is thrown while the rows are drawn.
                    String freeText = MapUtils.formatSize(StorageHelper.getAvailableSize(path));//可用
                    String totalText = MapUtils.formatSize(StorageHelper.getTotalSize(path));//总计
                    String usedText = MapUtils.formatSize(StorageHelper.getTotalSize(path) - StorageHelper.getAvailableSize(path));//已用

                    rButton.setChecked(checkedSpath == position);//该条选项是否匹配

                    titleTextView.setText(title);//标题：【如：内存】

                    // Scaling by 100 keeps two decimal places as ints for the progress bar, so
                    // "12.34" becomes 1234; max and progress use the same scale, so the bar shows
                    // used out of total.
                    int free = (int) (Double.parseDouble(freeText) * 100);//可用
                    int total = (int) (Double.parseDouble(totalText) * 100);//总计
                    int used = (int) (Double.parseDouble(usedText) * 100);//已用
                    storageProgressBar.setMax(total);
                    storageProgressBar.setProgress(used);//设置进度条

                    // The storage_tick_info format takes the used size first and the free size
                    // second.
                    desTextView.setText(String.format(getText(R.string.storage_tick_info).toString(), usedText, freeText));//描述
                    return view;
                }
            };
            // A tap on a row reports its position as which, and onStoragePathSelected uses it to
            // index both lists.
            builder.setAdapter(adapter, speedListener);
            builder.show();
        }
    }

    /**
     * Saves the tapped volume in the same "path|name" form that setupViews writes, then logs and
     * tracks the choice. Positions 0 and 1 have their own events and later positions have none.
     * Finally it refreshes the label from the saved value.
     */
    private void onStoragePathSelected(DialogInterface dialog, int which) {
        dialog.dismiss();
        String path = String.format("%1s|%2s", storagePaths.get(which)
                , storageNames.get(which));
        PreferenceStore.putString("off_line_cache_path", path);//保存存储路径
        Logger.log("choose:" + storagePaths.get(which));
        if (which == 0) {
            Analytics.trackEvent("clickMobileCache", "setting");
        } else if (1 == which) {
            Analytics.trackEvent("clickSDCache", "setting");
        }
        this.refreshOfflinePathText();//更新存储路径加载
    }
}
