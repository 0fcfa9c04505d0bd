/*
 * Turns player errors into an error page with a hint and an action button. onError2 acts only when
 * the video view has a tag. It maps the error code to a hint and a retry flag, broadcasts
 * EVENT_ERROR with the code, and then showError stops playback and shows the page. Retryable
 * errors get a button that checks connectivity: if connected it sends EVENT_RETRY_REQUEST and
 * hides the page, otherwise it shows a toast. Other errors get a button that sends
 * EVENT_RETRY_SIMPLE and leaves the page up.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.view.View;

import com.pili.pldroid.player.PLMediaPlayer;
import com.prinerel.android.phone.utils.BundleBuilder;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.manager.Toaster;

public class ErrorPanel extends HideAllControlsPanel {

    public static final int EVENT_ERROR = 1010;
    public static final int EVENT_RETRY_REQUEST = 1011;
    public static final int EVENT_RETRY_SIMPLE = 1012;

    @Override
    public void onStart() {
        super.onStart();
        // Hidden at start. Only showError makes the page visible, and only the retry button hides
        // it again.
        binding2.errorPage.root.setVisibility(View.GONE);
    }

    @Override
    public void onError2(PLMediaPlayer plMediaPlayer, int i) {
        super.onError2(plMediaPlayer, i);
        // Without a tag on the video view the error is ignored entirely: no event is sent and no
        // page is shown.
        if (controller.videoView.getTag() != null) {
            // Defaults to no retry and the generic unknown-error hint; codes not matched below
            // keep both defaults.
            boolean retry = false;
            String errorHint = "发生未知错误";
            Logger.error("Error happened, errorCode = " + i);
            // The retryable codes are -110, -11, -5, -2001 and -2002, which are timeouts, stream
            // drops and IO errors. Every other code gets the non-retry button.
            switch (i) {
                case -110:
                    Logger.error("Connection timeout !");
                    errorHint = "视频连接超时";
                    retry = true;
                    break;
                case -541478725:
                    Logger.error("Empty playlist !");
                    errorHint = "视频播放列表为空";
                    break;
                case -11:
                    Logger.error("Stream disconnected !");
                    errorHint = "视频流断开了";
                    retry = true;
                    break;
                case -5:
                    Logger.error("Network IO Error !");
                    errorHint = "";
                    retry = true;
                    break;
                case -825242872:
                    Logger.error("Unauthorized Error !");
                    errorHint = "";
                    break;
                case -2001:
                    Logger.error("Prepare timeout !");
                    errorHint = "播放器初始化超时";
                    retry = true;
                    break;
                case -2002:
                    Logger.error("Read frame timeout !");
                    errorHint = "读取视频流超时";
                    retry = true;
                    break;
                // -2003 logs nothing and keeps the defaults. It therefore shows the generic hint
                // with a non-retry button, like an unknown code but without the log line.
                case -2003:
                    break;
                case -2:
                    Logger.error("Invalid URL !");
                    errorHint = "无效的播放地址";
                    break;
                case -875574520:
                    Logger.error("404 resource not found !");
                    errorHint = "（404）未找到资源";
                    break;
                case -111:
                    Logger.error("Connection refused !");
                    errorHint = "";
                    break;
                default:
                    Logger.error("unknown error !");
                    errorHint = "发生未知错误";
                    break;
            }
            // Sent before the page is shown, with the raw code under "errorCode".
            onEvent2(EVENT_ERROR, BundleBuilder.create().put("errorCode", i).getBundle());
            showError(retry, errorHint);
        }
    }

    private void showError(boolean retry, String hint) {
        // Playback is stopped before the page is shown over the player.
        controller.videoView.stopPlayback();

        binding2.errorPage.tvTip.setText(hint);
        binding2.errorPage.root.setVisibility(View.VISIBLE);

        if (retry) {
            binding2.errorPage.btnAction.setText("");
            // Each error replaces the button's listener, so only the choice from the latest error
            // is active.
            binding2.errorPage.btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Connectivity is checked when the button is tapped, not when the error
                    // occurred. With no network, the page stays visible and a toast is shown.
                    if (NetworkUtils.isNetworkConnected()) {
                        onEvent2(EVENT_RETRY_REQUEST, null);
                        binding2.errorPage.root.setVisibility(View.GONE);
                    } else {
                        Toaster.show("");
                    }
                }
            });
        } else {
            binding2.errorPage.btnAction.setText("");
            binding2.errorPage.btnAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the retry branch, this leaves the error page visible.
                    onEvent2(EVENT_RETRY_SIMPLE, null);
                }
            });
        }
    }
}
