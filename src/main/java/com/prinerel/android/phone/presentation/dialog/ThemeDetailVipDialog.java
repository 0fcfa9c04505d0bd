/*
 * Offers a paid topic to the user, either by spending a trial chance or by going to the VIP
 * purchase screen. The topic map is copied into the arguments and read back in every `onCreate`,
 * so creation and recreation follow the same path. `onCreateDialog` picks the dialog text from the
 * topic's subject and stage and reads the remaining trial count. The ticket button sends an update
 * request; while it is in flight the actions are locked, and on success the player opens and the
 * dialog closes. Each screen creation and button press is reported to analytics with the trial
 * count, subject and stage.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ViewThemeDetailVipBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.activity.VideoPlayerActivity;
import com.prinerel.android.phone.presentation.activity.VipServiceActivity;
import com.prinerel.android.phone.presentation.activity.WhatTicketActivity;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxDialogFragment;
import com.prinerel.android.phone.recap.request.TrialChanceRemainingRequest;
import com.prinerel.android.phone.recap.request.TrialChanceUpdateRequest;
import com.prinerel.android.phone.utils.JsonPath;

import java.util.HashMap;
import java.util.Map;

public class ThemeDetailVipDialog extends RxDialogFragment {

    private ViewThemeDetailVipBinding binding;

    private JsonPath topic;

    public static DialogFragment newInstance(Map<String, Object> topic) {
        Bundle args = new Bundle();
        // Copied into a `HashMap`, which is serializable, so any `Map` implementation can be
        // passed in and still survive in the Bundle.
        args.putSerializable("topic", Maps.newHashMap(topic));
        ThemeDetailVipDialog fragment = new ThemeDetailVipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topic = JsonPath.of(getArguments().getSerializable("topic"));
    }

    /**
     * Each row is a pair: column 0 is the title and column 1 is the body text. `onCreateDialog`
     * chooses the row index.
     */
    private String[][] themeTexts = {
            {"初中数学提分课程", "快来购买初中数学提分课程，解锁所有初中数学解题课，助你轻松高效提分！"},
            {"初中物理提分课程", "快来购买初中物理提分课程，解锁所有初中物理课，让你轻松学懂物理知识！"},
            {"高中数学提分课程", "快来购买高中数学提分课程，解锁所有高中数学解题课，助你轻松高效提分！"},
    };


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Context context = getActivity();
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_theme_detail_vip, null, false);


        int subjectId = topic.get("c_subjectId").asInt();
        int stageId = topic.get("c_stageId").asInt();

        int texts = 0;

        // Subject 2 selects row 1 whatever the stage. Subject 1 selects row 2 for stage 3 and row
        // 0 for stage 2.
        if (subjectId == 2) {
            texts = 1;
        } else if (subjectId == 1 && stageId == 3) {
            texts = 2;
        } else if (subjectId == 1 && stageId == 2) {
            texts = 0;
        } else {
            // Any other subject and stage pair aborts dialog creation with this exception, rather
            // than showing a dialog with no text.
            throw new IllegalStateException("not found subjectId & stageId:" + subjectId + "," + stageId);
        }

        binding.tvTitle.setText(themeTexts[texts][0]);
        binding.tvText.setText(themeTexts[texts][1]);

        int remaining = TrialChanceRemainingRequest.getRemaining(subjectId, stageId);

        // With no trial chances left, both the ticket button and its explanation button are
        // hidden, leaving only the VIP button.
        if (remaining == 0) {
            binding.btnTicket.setVisibility(View.GONE);
            binding.btnWhat.setVisibility(View.GONE);
        } else {
            binding.btnTicket.setVisibility(View.VISIBLE);
            binding.btnWhat.setVisibility(View.VISIBLE);
        }

        binding.btnTicket.setText(String.format(getString(R.string.dialog_theme_details_vip_btn_ticket), remaining));
        // The ticket button is enabled only for a positive count; a negative count leaves it
        // visible but disabled.
        binding.btnTicket.setEnabled(remaining > 0);
        binding.btnTicket.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                trackPayButtonClicked(remaining, subjectId, stageId, "experience");
                String chapter = topic.get("_id").asString();
                // The chapter sent with the request is the topic's "_id". Binding the request to
                // this fragment ties the subscription to the fragment's lifecycle.
                TrialChanceUpdateRequest request = new TrialChanceUpdateRequest(subjectId, stageId, chapter);
                request.bindToFragment(ThemeDetailVipDialog.this)
                        .load()
                        .subscribe(new SafeObserver<Map<String, Object>>() {
                            @Override
                            protected void onStart() {
                                super.onStart();
                                // Locks both buttons and makes the dialog non-cancelable while the
                                // request runs, so it cannot be sent twice or dismissed midway.
                                setActionsEnabled(false);
                            }

                            @Override
                            public void onNext(Map<String, Object> r) {
                                setActionsEnabled(true);
                                Toaster.showWithDuration("体验机会使用成功", Toast.LENGTH_LONG);
                                // The full topic map goes to the player before the dialog is
                                // dismissed.
                                VideoPlayerActivity.intentTo(getContext(), topic.value());
                                dismiss();
                                // When the topic's "c_from" is 7, the hosting activity is finished
                                // as well.
                                if (topic.get("c_from").asInt() == 7) {
                                    getActivity().finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Unlocks the buttons so the user can retry or switch to buying.
                                setActionsEnabled(true);
                                Toaster.showWithDuration("体验机会使用失败", Toast.LENGTH_LONG);
                            }
                        });
            }
        });

        binding.btnVip.setVisibility(View.VISIBLE);

        binding.btnVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackPayButtonClicked(remaining, subjectId, stageId, "toBuy");
                VipServiceActivity.intentTo(getActivity());
                dismiss();
            }
        });

        binding.btnWhat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WhatTicketActivity.intentTo(getContext());
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(binding.getRoot());

        // Recorded on each `onCreateDialog`, so recreating the dialog reports another display.
        trackPayPopupShown(remaining, subjectId, stageId);

        return builder.create();
    }

    private void setActionsEnabled(boolean enabled) {
        binding.btnVip.setEnabled(enabled);
        binding.btnTicket.setEnabled(enabled);
        // Also controls whether back presses and outside touches can close the dialog.
        setCancelable(enabled);
    }

    private void trackPayPopupShown(int leftCoupon, int subject, int stage) {
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("leftCoupon", leftCoupon);
        map.put("subject", subject);
        map.put("stage", stage);
        Analytics.trackEvent("popupCLPayExperience", "pay", map);
    }

    /**
     * Same fields as the display event, plus "experience" or "toBuy" for the button pressed.
     */
    private void trackPayButtonClicked(int leftCoupon, int subject, int stage, String button) {
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("leftCoupon", leftCoupon);
        map.put("subject", subject);
        map.put("stage", stage);
        map.put("button", button);
        Analytics.trackEvent("clickCLPayButton", "pay", map);
    }

}
