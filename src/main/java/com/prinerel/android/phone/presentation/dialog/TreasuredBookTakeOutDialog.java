/*
 * Shows one reward item, a map of string fields, taken from the head of a queue of items.
 * onCreateDialog copies the item's fields into instance fields, and those fields pick the badge
 * art, which buttons are visible and the button labels. Button clicks report an ACTION_* code and
 * the item through TakeOutCallback, and when more items are queued the confirm button opens a new
 * dialog for the rest. A bufferType of "again" or "repick" adds confirmation prompts and changes
 * what dismissing the dialog reports. closeDialog clears the shared context, so any step that
 * needs it has to run before that call.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.DressUtils;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TaskHelper;
import com.prinerel.android.phone.databinding.DialogTreasuredBookTakeOutCommonBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.presentation.activity.DressShareActivity;
import com.prinerel.android.phone.presentation.activity.MainActivity;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TreasuredBookTakeOutDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Keys read from each item map in onCreateDialog; KEY_TASK_STATE is read only when the page is
     * "task".
     */
    public final static String KEY_PAGE = "page";
    public final static String KEY_ID = "id";
    public final static String KEY_LEVEL = "level";
    public final static String KEY_NAME = "name";
    public final static String KEY_DESCRIPTION = "description";
    public final static String KEY_THUMBNAIL = "thumbnail";
    public final static String KEY_BUFFER_TYPE = "bufferType";
    public final static String KEY_PART = "part";
    public final static String KEY_TASK_STATE = "task_state";

    /**
     * Codes passed to TakeOutCallback.onClick; this class only sends them and never acts on them
     * itself.
     */
    public final static int ACTION_SHARE = 1;
    public final static int ACTION_CONFIRM = 2;
    public final static int ACTION_BUFFER = 3;
    public final static int ACTION_BUFFER_REPICK = 4;
    public final static int ACTION_REPICK = 5;
    public final static int ACTION_TASK_COMPLETE = 6;

    /**
     * Logged as the "button" value of the waive-chance and repick events. TAG_WAVER is sent for
     * the negative answer, or in onDismiss for any non-positive answer, and TAG_CONFIRM for the
     * positive one.
     */
    public final static String TAG_WAVER = "waver";
    public final static String TAG_CONFIRM = "confirm";

    /**
     * Bundle key under which onSaveInstanceState stores the item list so a recreated fragment can
     * restore item.
     */
    private final static String STATE_ITEM_LIST = "item_list";

    /**
     * Always the first entry of itemList; this is the item shown and the one passed to every
     * callback.
     */
    private HashMap<String, String> item;
    /**
     * The shown item followed by the items still waiting; with more than one entry, confirm opens
     * the next dialog instead of closing out.
     */
    private List<HashMap<String, String>> itemList;
    private DialogTreasuredBookTakeOutCommonBinding binding;
    /**
     * May be null, so every call is guarded; it is not saved and restored with the item list.
     */
    private TakeOutCallback callback;

    /**
     * These string fields are filled from item in onCreateDialog and stay null until then. The
     * click handlers and onDismiss read these copies rather than the map.
     */
    private String page;
    private String goodId;
    private String level;
    private String bufferType;
    private String thumbnail;
    private String name;
    private String description;
    private String part;
    private String taskState;

    /**
     * Set in onCreateDialog and nulled by closeDialog and by onDismiss, so navigateToLearning and
     * shareDress have to run before either of those.
     */
    private Context context;
    /**
     * Kept so that closeDialog can remove this dialog's dismiss listener.
     */
    private Dialog dialog;

    /**
     * The list must be non-empty, because bindItems reads index 0; the callback reaches every
     * dialog opened from this one.
     */
    public static android.support.v4.app.DialogFragment newInstance(List<HashMap<String, String>> itemList, TakeOutCallback callback) {
        TreasuredBookTakeOutDialog dialog = new TreasuredBookTakeOutDialog();
        dialog.bindItems(itemList, callback);
        return dialog;
    }

    /**
     * Wraps the single item in a new one-element list, so the rest of the class always works on
     * itemList.
     */
    public static android.support.v4.app.DialogFragment newInstance(HashMap<String, String> item, TakeOutCallback callback) {
        TreasuredBookTakeOutDialog dialog = new TreasuredBookTakeOutDialog();
        dialog.bindItem(item, callback);
        return dialog;
    }

    public void bindItem(HashMap<String, String> item, TakeOutCallback callback) {
        setCallback(callback);
        this.item = item;
        itemList = new ArrayList<>();
        itemList.add(this.item);
    }

    /**
     * Stores the caller's list itself, not a copy; an empty list makes itemList.get(0) throw
     * IndexOutOfBoundsException.
     */
    public void bindItems(List<HashMap<String, String>> itemList, TakeOutCallback callback) {
        setCallback(callback);
        this.itemList = itemList;
        this.item = itemList.get(0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // item is bound by newInstance or, for a fragment the system recreated, read back from the
        // list saved in onSaveInstanceState; the callback is not restored.
        if (item == null && savedInstanceState != null && savedInstanceState.containsKey(STATE_ITEM_LIST)) {
            itemList = (List<HashMap<String, String>>) savedInstanceState.getSerializable(STATE_ITEM_LIST);
            item = itemList.get(0);
        }
        // item must be bound by now, either by newInstance or by the restore above, because
        // toString is called on it directly.
        Logger.debug("onCreateDialog = " + item.toString());
        context = getActivity();
        dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before setContentView below, which adds the
        // content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_treasured_book_take_out_common, null, false);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(true);

        // Each field is looked up by its key through JsonPath and read as a string.
        goodId = JsonPath.of((Object) item).get(new Object[]{KEY_ID}).asString();
        page = JsonPath.of((Object) item).get(new Object[]{KEY_PAGE}).asString();
        level = JsonPath.of((Object) item).get(new Object[]{KEY_LEVEL}).asString();
        name = JsonPath.of((Object) item).get(new Object[]{KEY_NAME}).asString();
        description = JsonPath.of((Object) item).get(new Object[]{KEY_DESCRIPTION}).asString();
        thumbnail = JsonPath.of((Object) item).get(new Object[]{KEY_THUMBNAIL}).asString();
        bufferType = JsonPath.of((Object) item).get(new Object[]{KEY_BUFFER_TYPE}).asString();
        part = JsonPath.of((Object) item).get(new Object[]{KEY_PART}).asString();
        if (TextUtils.equals(page, "task")) {
            taskState = JsonPath.of((Object) item).get(new Object[]{KEY_TASK_STATE}).asString();
        }

        binding.clothName.setText(name);
        binding.des.setText(description);
        binding.share.setOnClickListener(this);
        binding.confirm.setOnClickListener(this);
        binding.bufferButton.setOnClickListener(this);
        // Levels "s" and "a" use animated badges; "b" uses static drawables. Any other level
        // leaves the layout defaults untouched. Only "s" shows animationView, and its playAnimation() call is
        // made in the thumbnail listener below.
        if (TextUtils.equals(level, "s")) {
            binding.animationView.setVisibility(View.VISIBLE);
            binding.animationView.setAnimation(getString(R.string.s_flower));
            binding.imgIcon.setAnimation(getString(R.string.sign_s_big));
            binding.imgIcon.loop(true);
            binding.imgIcon.playAnimation();
            binding.imgIcon2.setAnimation(getString(R.string.sign_s_small));
            binding.imgIcon2.loop(true);
            binding.imgIcon2.playAnimation();
            binding.imgIcon2Des.setText("稀有");
            binding.imgIcon2Des.setTextColor(context.getResources().getColor(R.color.yc_ylw4));

            // The looping Lottie badge becomes the share button's background, although the share
            // button is visible only on the "treasured_book" page.
            showBadgeAnimation(getString(R.string.button_s));
        } else if (TextUtils.equals(level, "a")) {
            binding.animationView.setVisibility(View.GONE);
            binding.imgIcon.setAnimation(getString(R.string.sign_a_big));
            binding.imgIcon.loop(true);
            binding.imgIcon.playAnimation();
            binding.imgIcon2.setAnimation(getString(R.string.sign_a_small));
            binding.imgIcon2.loop(true);
            binding.imgIcon2.playAnimation();
            binding.imgIcon2Des.setText("高级");
            binding.imgIcon2Des.setTextColor(context.getResources().getColor(R.color.yc_blue5));

            showBadgeAnimation(getString(R.string.button_a));
        } else if (TextUtils.equals(level, "b")) {
            binding.animationView.setVisibility(View.GONE);
            binding.imgIcon.setImageResource(R.drawable.makeup_clothe_badge_b);
            binding.imgIcon2.setImageResource(R.drawable.makeup_text_badge_b);
            binding.imgIcon2Des.setText("普通");
            binding.imgIcon2Des.setTextColor(context.getResources().getColor(R.color.yc_gray3));
        }

        // Only "treasured_book" shows the share button and its divider. Every other page value,
        // including null, hides both.
        if (TextUtils.equals(page, "treasured_book")) {
            binding.share.setVisibility(View.VISIBLE);
            binding.buttonDivider.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(page, "new_gift")) {
            binding.share.setVisibility(View.GONE);
            binding.buttonDivider.setVisibility(View.GONE);
        } else if (TextUtils.equals(page, "task")) {
            binding.share.setVisibility(View.GONE);
            binding.buttonDivider.setVisibility(View.GONE);
        } else if (TextUtils.equals(page, "training_reward")) {
            binding.share.setVisibility(View.GONE);
            binding.buttonDivider.setVisibility(View.GONE);
        } else {
            binding.share.setVisibility(View.GONE);
            binding.buttonDivider.setVisibility(View.GONE);
        }
        // The extra button appears only for "again" or "repick", each with its own label; any
        // other bufferType hides it.
        if (TextUtils.equals(bufferType, "again")) {
            binding.confirm.setText(R.string.go_dress);
            binding.bufferButton.setVisibility(View.VISIBLE);
            binding.bufferButton.setText("免费再抽一次");
        } else if (TextUtils.equals(bufferType, "repick")) {
            binding.confirm.setText(R.string.go_dress);
            binding.bufferButton.setVisibility(View.VISIBLE);
            binding.bufferButton.setText("使用重置机会");
        } else {
            binding.confirm.setText(R.string.go_dress);
            binding.bufferButton.setVisibility(View.GONE);
        }

        // The final confirm label depends only on the queue size and overrides the label set
        // above. For example, with 3 items the label reads "继续", and the last dialog in the chain,
        // holding 1 item, shows go_dress.
        if (itemList.size() > 1) {
            binding.confirm.setText("继续");
        } else {
            binding.confirm.setText(R.string.go_dress);
        }
        // Both callbacks below do the same thing, so for level "s" animationView.playAnimation() runs whether
        // the thumbnail loads or fails. Both return false.
        com.bumptech.glide.Glide.with(this)
                .load(thumbnail)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model,
                            com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                        if (TextUtils.equals(level, "s")) {
                            binding.animationView.playAnimation();
                        }
                        // Returning false leaves Glide to finish its normal handling of the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model,
                            com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (TextUtils.equals(level, "s")) {
                            binding.animationView.playAnimation();
                        }
                        return false;
                    }
                })
                .dontAnimate()
                .into(binding.img);
        // "new_gift" logs an extra entry event. logEnterGift runs for every page and receives page
        // as its part argument.
        if (TextUtils.equals(page, "new_gift")) {
            Map<String, Object> params = new HashMap<>();
            params.put("goodId", goodId);
            Analytics.trackEvent("enterGUFNewGift", "setting", params);
        }
        logEnterGift(goodId, page);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (itemList != null) {
            // The list is copied into an ArrayList so the value put in the bundle is Serializable;
            // the callback is not saved.
            outState.putSerializable(STATE_ITEM_LIST, new ArrayList<HashMap<String, String>>(itemList));
        }
    }

    /**
     * The composition loads asynchronously from assets by file name, and the looping drawable is
     * applied only once it has loaded. An empty or null name does nothing.
     */
    private void showBadgeAnimation(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            LottieDrawable drawable = new LottieDrawable();
            drawable.loop(true);
            LottieComposition.Factory.fromAssetFileName(getContext(), fileName,
                    new OnCompositionLoadedListener() {
                        @Override
                        public void onCompositionLoaded(@Nullable LottieComposition composition) {
                            drawable.setComposition(composition);
                            drawable.playAnimation();

                            binding.share.setBackgroundDrawable(drawable);
                        }
                    });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger.debug("DialogTreasuredBookTakeOutCommon --------> onDismiss");
        if (TextUtils.equals(bufferType, "again")) {
            // For "again", leaving the dialog prompts before the extra draw is given up. A
            // positive answer reports ACTION_SHARE, and any other answer reopens the same item in
            // a single dialog and then drops the context.
            showGiveUpConfirm(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        if (callback != null) {
                            callback.onClick(ACTION_SHARE, item);
                        }
                        logWaiveChanceButton(TAG_CONFIRM);
                    } else {
                        DialogHelper.showTreasuredBookTakeOutSingleDialog(context, item, callback);
                        context = null;
                        logWaiveChanceButton(TAG_WAVER);
                    }
                }
            });
        } else if (TextUtils.equals(bufferType, "repick")) {
            // For "repick", closing the dialog reports the repick without asking.
            if (callback != null) {
                callback.onClick(ACTION_REPICK, item);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // On the task and training reward pages, confirm reports task completion and
                // navigates before closeDialog nulls context. The break skips the "toPrimp" log
                // for these pages.
                if (TextUtils.equals(page, "task") ||
                        TextUtils.equals(page, "training_reward")) {
                    if (callback != null) {
                        callback.onClick(ACTION_TASK_COMPLETE, item);
                    }
                    navigateToLearning();
                    closeDialog();
                    break;
                } else {
                    // Queues everything after the head into a new dialog with the same callback.
                    // For example, items [a, b, c] open a dialog for [b, c], which then opens one
                    // for [c].
                    if (itemList.size() > 1) {
                        List<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
                        for (int i = 1; i < itemList.size(); i++) {
                            items.add(itemList.get(i));
                        }
                        DialogHelper.showTreasuredBookTakeOutDialog(getContext(), items, callback);
                        logDialogButtonClick(page, goodId, "continue", page);
                        break;
                    } else {
                        // For a single item with "again", confirming asks first. Only the positive
                        // answer reports ACTION_CONFIRM and closes, while the negative answer just
                        // logs and leaves the dialog open.
                        if (TextUtils.equals(bufferType, "again")) {
                            showGiveUpConfirm(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                                        logWaiveChanceButton(TAG_WAVER);
                                    } else if (which == DialogInterface.BUTTON_POSITIVE) {
                                        if (callback != null) {
                                            callback.onClick(ACTION_CONFIRM, item);
                                        }
                                        closeDialog();
                                        logWaiveChanceButton(TAG_CONFIRM);
                                    }
                                }
                            });

                        } else if (TextUtils.equals(bufferType, "repick")) {
                            // Repick is reported before confirm, so the callback sees both actions
                            // in that order.
                            if (callback != null) {
                                callback.onClick(ACTION_REPICK, item);
                                callback.onClick(ACTION_CONFIRM, item);
                            }
                            closeDialog();
                        } else {
                            if (callback != null) {
                                callback.onClick(ACTION_CONFIRM, item);
                            }
                            closeDialog();
                        }
                    }
                }
                // Reached for single-item confirm clicks on other pages; for "again" it logs as
                // soon as the prompt is shown, before the user answers.
                logDialogButtonClick(page, goodId, "toPrimp", page);
                break;
            case R.id.share:
                // Share follows the same three-way split as confirm. The callback runs first, then
                // shareDress while context is still set, then closeDialog.
                if (TextUtils.equals(bufferType, "again")) {
                    showGiveUpConfirm(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                logWaiveChanceButton(TAG_WAVER);
                            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (callback != null) {
                                    callback.onClick(ACTION_SHARE, item);
                                }
                                shareDress();
                                closeDialog();
                                logWaiveChanceButton(TAG_CONFIRM);
                            }
                        }
                    });

                } else if (TextUtils.equals(bufferType, "repick")) {
                    if (callback != null) {
                        callback.onClick(ACTION_REPICK, item);
                        callback.onClick(ACTION_SHARE, item);
                    }
                    shareDress();
                    closeDialog();
                } else {
                    if (callback != null) {
                        callback.onClick(ACTION_SHARE, item);
                    }
                    shareDress();
                    closeDialog();
                }
                logDialogButtonClick(page, goodId, "share", page);
                break;
            case R.id.buffer_button:
                // The button is visible only for "again" or "repick". "repick" asks for
                // confirmation and logs the prompt's entry event, while "again" reports
                // ACTION_BUFFER and closes at once.
                if (TextUtils.equals(bufferType, "repick")) {
                    showRepickConfirm(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                logRepickButton(TAG_WAVER);
                            } else if (which == DialogInterface.BUTTON_POSITIVE) {
                                if (callback != null) {
                                    callback.onClick(ACTION_BUFFER_REPICK, item);
                                }
                                closeDialog();
                                logRepickButton(TAG_CONFIRM);
                            }
                        }
                    });
                    Analytics.trackEvent("enterLTGRepick", "setting");
                } else {
                    if (callback != null) {
                        callback.onClick(ACTION_BUFFER, item);
                    }
                    closeDialog();
                }
                Map<String, Object> params = new HashMap<>();
                // Records "repick" for a repick buffer and "chance" for every other bufferType.
                params.put("button", TextUtils.equals(bufferType, "repick") ? "repick" : "chance");
                params.put("goodId", goodId);
                Analytics.trackEvent("clickLTGBuff", "setting", params);
                break;
            default:
                break;
        }
    }

    /**
     * For "again" and "repick", the dialog's dismiss listener is removed before dismissing, so
     * onDismiss's prompt or repick report does not fire for a close the buttons have already
     * handled.
     */
    private void closeDialog() {
        if (TextUtils.equals(bufferType, "again")) {
            dialog.setOnDismissListener(null);
            dismiss();
        } else if (TextUtils.equals(bufferType, "repick")) {
            dialog.setOnDismissListener(null);
            dismiss();
        } else {
            dismiss();
        }
        context = null;
    }

    private void navigateToLearning() {
        // Users without a cosplay gender go to the main screen's growth tab by ordinal; the rest
        // go to the dress master screen for this item's part.
        if (!CurrentUser.get().hasCosplayGender()) {
            TaskHelper.openMainTab(context, MainActivity.TabId.GROWTH.ordinal());
        } else {
            DressUtils.startDressMaster(context, part);
        }
    }

    private void shareDress() {
        // Needs context, so callers run it before closeDialog.
        DressShareActivity.intentTo(context, item, 0);
    }

    private void showGiveUpConfirm(DialogInterface.OnClickListener clickListener) {
        DialogHelper.showCommonWith2ButtonDialog(getContext(), "放弃再抽一次机会", "确定放弃本次额外抽取机会吗？", "我再想想",
                "确定放弃", clickListener);
        // The entry event is logged each time the prompt is shown, whatever the answer turns out
        // to be.
        Analytics.trackEvent("enterLTGWaiveChance", "setting");
    }

    private void showRepickConfirm(DialogInterface.OnClickListener clickListener) {

        DialogHelper.showCommonWith2ButtonDialog(getContext(), "确定重新抽取",
                "继续重新抽取，将放弃当前服装，且不能取消操作。确定重新抽取吗？", "我再想想",
                "确定抽取", clickListener);
    }

    public void setCallback(TakeOutCallback callback) {
        this.callback = callback;
    }

    /**
     * Only two pages log anything. "new_gift" sends just the button, "treasured_book" adds goodId
     * and the reward label for part, and other pages send nothing. Callers in this class pass page
     * as part.
     */
    public static void logDialogButtonClick(String page, String goodId, String button, String part) {
        Map<String, Object> params = new HashMap<>();
        params.put("button", button);
        if (TextUtils.equals(page, "new_gift")) {
            Analytics.trackEvent("clickGUFNGButton", "setting", params);
        } else if (TextUtils.equals(page, "treasured_book")) {
            params.put("goodId", goodId);
            params.put("option", DressUtils.getRewardLabel(part));
            Analytics.trackEvent("clickLTGButton", "setting", params);
        }
    }

    public static void logWaiveChanceButton(String button) {
        Map<String, Object> params = new HashMap<>();
        params.put("button", button);
        Analytics.trackEvent("clickLTGWCButton", "setting", params);
    }

    public static void logRepickButton(String button) {
        Map<String, Object> params = new HashMap<>();
        params.put("button", button);
        Analytics.trackEvent("clickLTGRButton", "setting", params);
    }

    /**
     * One click can call this twice, for example repick followed by confirm or share, and item is
     * the head of the queue.
     */
    public interface TakeOutCallback {
        void onClick(int action, Map<String, String> item);
    }

    /**
     * Logs goodId together with the reward label that DressUtils derives from part.
     */
    public static void logEnterGift(String goodId, String part) {
        Map<String, Object> params = new HashMap<>();
        params.put("goodId", goodId);
        params.put("option", DressUtils.getRewardLabel(part));
        Analytics.trackEvent("enterLTGift", "setting", params);
    }
}
