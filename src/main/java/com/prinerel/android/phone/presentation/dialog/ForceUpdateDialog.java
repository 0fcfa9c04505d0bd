/*
 * Full-screen dialog for a mandatory app update that starts a system download and shows its
 * progress. A button click checks the last known download status and the network, then
 * startDownload hands updateParams to UpdateManager and registers a DownloadObserver built with
 * mHandler on the downloads provider. Messages on that handler call refreshProgress, which queries
 * the saved download and updates state, the progress bar and the button text. The observer is
 * unregistered in onDestroyView, and dismissing the dialog ends the process.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.support.update.DownloadInfo;
import com.prinerel.android.phone.support.update.DownloadObserver;
import com.prinerel.android.phone.support.update.UpdateManager;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.NetworkUtils;

import java.util.Map;

public class ForceUpdateDialog extends BaseDialogFragment {
    /**
     * Last DownloadManager status seen by refreshProgress; 0 matches none of the status constants,
     * so before any refresh a click goes on to the network checks.
     */
    private int state = 0;
    private View progressLayout;
    private TextView progressText;
    private ProgressBar progressBar;
    private Button updateButton;

    /**
     * Filled by newInstance or setUpdateParams, and saved with the instance state so that a
     * recreated dialog still downloads.
     */
    private Map<String, Object> updateParams;
    /**
     * Created and registered by startDownload only while null, and cleared in onDestroyView so a
     * later startDownload can register again.
     */
    private DownloadObserver downloadObserver;

    static public ForceUpdateDialog newInstance(Map<String, Object> updateParams) {
        ForceUpdateDialog forceUpdateDialog = new ForceUpdateDialog();
        forceUpdateDialog.setUpdateParams(updateParams);
        return forceUpdateDialog;
    }

    public void setUpdateParams(Map<String, Object> updateParams) {
        this.updateParams = updateParams;
    }


    /**
     * Bound to the main looper so refreshProgress touches the views on the UI thread. Only
     * messages whose what is 2016 are handled; any other message is ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2016:
                    refreshProgress();
                    break;
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as a JSON string under the key updateParams; onCreate reads the same key back.
        outState.putString("updateParams", MapUtils.toJson(updateParams));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment restores the map here; a fresh one keeps the map set by
        // newInstance.
        if (savedInstanceState != null) {
            updateParams = MapUtils.fromJson(savedInstanceState.getString("updateParams"));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        View buttonView = View.inflate(activity, R.layout.dialog_view_force_update, null);
        Dialog alertDialog = new Dialog(activity, R.style.style_dialog_fullscreen);
        alertDialog.setContentView(buttonView);

        progressLayout = buttonView.findViewById(R.id.layout_download);
        progressText = (TextView) buttonView.findViewById(R.id.text_view_progress);
        updateButton = (Button) buttonView.findViewById(R.id.button_right_now);
        progressBar = (ProgressBar) buttonView.findViewById(R.id.download_progress);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A download that is already running or queued only shows a toast, so repeated
                // taps do not start a second one; any other state goes on to the network checks.
                if (state == DownloadManager.STATUS_RUNNING || state == DownloadManager.STATUS_PENDING) {
                    Toaster.show("正在下载中...");
                }else {
                    if (NetworkUtils.isNetworkConnected()) {
                        // On Wi-Fi the download starts at once; on any other connected network the
                        // user must confirm first, and only the positive button downloads.
                        if (NetworkUtils.getActiveNetworkType() == ConnectivityManager.TYPE_WIFI) {
                            startDownload();
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                                    .setTitle("下载提醒")
                                    .setMessage("您当前使用的是2/3G网络,确认下载?")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startDownload();

                                        }
                                    })
                                    .create();

                            alertDialog.show();

                        }
                    } else {
                        Toaster.showStringRes(R.string.net_unavailable);
                    }

                }
            }
        });
        return alertDialog;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void startDownload() {
        // UpdateManager is asked to download first; the observer is then created only when none
        // exists, so repeated calls do not register it twice.
        UpdateManager.getInstance().onDownloadClicked(updateParams);
        if (downloadObserver == null) {
            downloadObserver = new DownloadObserver(mHandler);
            // notifyForDescendants is true, so changes to any row under the downloads URI reach
            // the observer.
            getActivity().getContentResolver().registerContentObserver(
                    Uri.parse("content://downloads/my_downloads"), true,
                    downloadObserver);
        }
    }

    private void refreshProgress() {
        DownloadInfo downloadInfo = UpdateManager.getInstance().queryDownload(UpdateManager.getInstance().getSavedDownloadId());
        // Computed in double before the cast so integer division does not truncate; e.g. 1,536,000
        // of 4,096,000 bytes gives 0.375 * 100 = 37.5, cast to 37.
        int progress = (int)(downloadInfo.getBytesSoFar() * 1d / downloadInfo.getTotalSize() * 100d);
        int mState = downloadInfo.getStatus();
        // state keeps the raw status, including statuses that no case below handles, and the click
        // handler checks it.
        state = mState;
        switch (mState) {
            case DownloadManager.STATUS_RUNNING:
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setProgress(progress);
                updateButton.setText("正在下载");
                progressText.setText(String.format("%s/100", progress));

                break;
            // After a failure the views return to their idle look, and state is now failed, so the
            // next click can start a fresh download.
            case DownloadManager.STATUS_FAILED:
                Toaster.show("下载失败,请重新下载");
                progressBar.setProgress(0);
                progressText.setText(String.format("%s/100", 0));
                updateButton.setText("立即体验");
                progressLayout.setVisibility(View.INVISIBLE);

                break;
            case DownloadManager.STATUS_SUCCESSFUL:
                progressBar.setProgress(100);
                progressText.setText(String.format("%s/100", 100));
                updateButton.setText("立即体验");
                progressLayout.setVisibility(View.INVISIBLE);
                break;
            case DownloadManager.STATUS_PENDING:
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                updateButton.setText("准备下载");
                progressText.setText(String.format("%s/100", 0));
                break;
            // Other statuses, such as paused, leave the views unchanged.
            default:
                break;


        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered here because the observer's handler updates views that go away with the
        // dialog's view; clearing the field lets startDownload register again.
        if (downloadObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(downloadObserver);
            downloadObserver = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The update is mandatory: closing this dialog ends the app.
        Process.killProcess(Process.myPid());
    }
}
