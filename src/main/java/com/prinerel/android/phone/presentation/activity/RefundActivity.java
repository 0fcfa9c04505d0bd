/*
 * Checks the user's refund status once and shows the outcome. The first onResume enqueues a
 * RefundRequest, and onRequestStarted opens a waiting dialog; cancelling that dialog cancels the
 * request and closes the screen. On success, dispatchResult passes the result to
 * handleRefundStatus, which either opens the refund questionnaire web page or fills the status
 * panel. On failure, the panel shows the failed message instead.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.RefundBinding;
import com.prinerel.android.phone.error.RequestError;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.domain.Request;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.domain.api.RefundRequest;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.base.RequestControllableActivity;
import com.prinerel.android.phone.presentation.webpage.InteractiveWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.handle.Type;

import java.util.Map;

public class RefundActivity extends RequestControllableActivity implements DialogInterface.OnCancelListener {

    private RefundBinding binding;

    /**
     * Cleared after the first query, so returning to this screen does not query again.
     */
    private boolean needsQuery = true;

    /**
     * Starts this screen from any context with a plain intent.
     */
    public static void navigationTo(Context context) {
        Intent i = new Intent(context, RefundActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_refund);
        // Hidden until a result or a failure decides what the panel should say.
        binding.statusPanel.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsQuery) {
            queryRefundStatus();
            needsQuery = false;
        }
    }

    private void queryRefundStatus() {
        enqueueRequest(new RefundRequest());
    }

    /**
     * Only RefundRequest results are handled; any other request's result is ignored.
     */
    @Override
    protected void dispatchResult(RequestSuccessEvent response) {
        if (response.request instanceof RefundRequest) {
            handleRefundStatus(response);
        }
    }

    private void handleRefundStatus(RequestSuccessEvent response) {
        DialogHelper.closeWaitingDialog(this);

        RefundRequest request = (RefundRequest) response.request;

        // An empty or missing status sends the user to the questionnaire page, whose URL receives
        // the user id through the format string. This screen then closes without a transition
        // animation.
        Map result = (Map) request.getResult();
        String status = MapUtils.getString("status", result);

        if (TextUtils.isEmpty(status)) {
            // need refund; then to webView
            String uid = CurrentUser.get().getId();
            String title = getString(R.string.refund_title);
            String url = String.format(AppConfig.REFUND_QUESTIONNAIRE_URL, uid);

            InteractiveWebViewActivity.navigateTo(context, title, url, Type.REFUND);
            finish();
            overridePendingTransition(0, 0);
        } else if (TextUtils.equals(status, "处理中")) {
            binding.statusPanel.setVisibility(View.VISIBLE);
            binding.titleText.setText(R.string.refund_refunding_title);
            Analytics.trackEvent("enterRefundProcessing", "pay");
        } else if (TextUtils.equals(status, "已拒绝")) {
            binding.statusPanel.setVisibility(View.VISIBLE);
            binding.titleText.setText(R.string.refund_denied_title);
            binding.contentText.setText(R.string.refund_denied_content);
            Analytics.trackEvent("enterRefundFailure", "pay");
        } else {
            Logger.error("illegal state");
        }
    }

    @Override
    protected void onRequestStarted(Request request) {
        if (request instanceof RefundRequest) {
            DialogHelper.showWaitingDialog(this, this);
        }
    }

    @Override
    protected void onRequestFailed(Request request, RequestError error) {
        if (request instanceof RefundRequest) {
            DialogHelper.closeWaitingDialog(this);
            binding.statusPanel.setVisibility(View.VISIBLE);
            binding.titleText.setText(R.string.refund_failed_title);
            binding.contentText.setText(R.string.refund_failed_content);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancelRequest();
        finish();
    }
}
