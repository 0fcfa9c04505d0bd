/*
 * Shows a notification whose button behaviour depends on a category string. newInstance packs all
 * values into the fragment arguments, onCreate unpacks them into fields, onCreateDialog inflates
 * the bound layout into an AlertDialog, and onStart picks the binding for the category. The
 * clicked flag records whether the user acted through the dialog, and onDismiss logs an exit event
 * with extra only while it is still false.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogNotificationBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.UrlRouter;
import com.prinerel.android.phone.presentation.webpage.CloseOnSubmitDialog;
import com.prinerel.android.phone.utils.Logger;

import java.util.HashMap;

public class NotificationDialog2 extends BaseDialogFragment {
    private static final String ARG_CATEGORY = "arg_category";
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_CONTENT = "arg_content";
    private static final String ARG_IMAGE = "arg_image";
    private static final String ARG_ACTION = "arg_action";
    private static final String ARG_URL = "arg_url";
    private static final String ARG_EXTRA = "arg_extra";

    /**
     * Read from the fragment arguments, which the framework keeps across recreation, unlike values
     * set only on fields.
     */
    private String category, title, content, image, action, url;
    private HashMap<String, Object> extra;
    private DialogNotificationBinding binding;
    private boolean clicked = false;

    public static NotificationDialog2 newInstance(String category, String title, String content, String image, String action, String url, HashMap<String, Object> extra) {
        NotificationDialog2 dialog = new NotificationDialog2();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_IMAGE, image);
        args.putString(ARG_ACTION, action);
        args.putString(ARG_URL, url);
        args.putSerializable(ARG_EXTRA, extra);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            category = getArguments().getString(ARG_CATEGORY);
            title = getArguments().getString(ARG_TITLE);
            content = getArguments().getString(ARG_CONTENT);
            image = getArguments().getString(ARG_IMAGE);
            action = getArguments().getString(ARG_ACTION);
            url = getArguments().getString(ARG_URL);
            // extra travels in the Bundle as a Serializable HashMap; this unchecked cast restores
            // its type.
            extra = (HashMap<String, Object>) getArguments().getSerializable(ARG_EXTRA);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_notification, null, false);
        // A scrolling movement method lets long content scroll inside its TextView.
        binding.content.setMovementMethod(new ScrollingMovementMethod());
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle).setView(binding.getRoot()).create();
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the views are bound again each time the fragment restarts. An
        // unknown category only logs an error and leaves the inflated layout unfilled.
        switch (category) {
            case "notification":
                bindNotification();
                break;
            case "open":
                bindOpen();
                break;
            case "embedded":
                openWebPage();
                break;
            default:
                Logger.error("unhandled case: " + category);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (!clicked) {
            Analytics.trackEvent("clickCNExit", "learn", extra);
        }
    }

    private void bindNotification() {
        binding.title.setText(title);
        binding.content.setText(content);
        // A null or empty action falls back to the confirm label.
        if (TextUtils.isEmpty(action)) {
            binding.action.setText(R.string.common_dialog_action_confirm);
        } else {
            binding.action.setText(action);
        }
        Glide.with(this).load(image)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(binding.image);
        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss so that onDismiss does not count this as an exit.
                clicked = true;
                dismiss();
            }
        });
    }

    private void bindOpen() {
        // Reuses the notification binding, then replaces the label and the click listener, since
        // setOnClickListener keeps only the last listener; with no action the label becomes the go
        // string.
        bindNotification();
        if (TextUtils.isEmpty(action)) {
            binding.action.setText(R.string.common_dialog_action_go);
        } else {
            binding.action.setText(action);
        }
        binding.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens url through the router and logs a related click with extra before closing.
                UrlRouter.getInstance().openUrl(getActivity(), url);
                Analytics.trackEvent("clickCNToRelated", "learn", extra);
                clicked = true;
                dismiss();
            }
        });
    }

    private void openWebPage() {
        // The embedded category never shows this dialog's own content: clicked is set so the
        // dismissal logs no exit, then the URL goes to a CloseOnSubmitDialog under the key
        // extra.url.
        clicked = true;
        dismiss();
        Bundle argument = new Bundle();
        argument.putString("extra.url", url);
        CloseOnSubmitDialog dialog = new CloseOnSubmitDialog();
        dialog.setArguments(argument);
        dialog.show(getFragmentManager(), null);
    }
}
