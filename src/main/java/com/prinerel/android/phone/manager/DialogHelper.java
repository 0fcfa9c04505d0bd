/*
 * Opens, replaces and closes the app's dialogs for callers that hold a Context, and routes almost
 * all of them through the activity's support FragmentManager so that a dialog can be found again
 * by its tag. Callers pass in only display data and listeners. Each show method turns these into a
 * DialogFragment through that dialog's newInstance factory and commits it in one transaction. The
 * waiting dialog is the one whose life spans several calls: showWaitingDialog puts it up, and a
 * later cancelWaitingDialog or closeWaitingDialog takes it down by the same tag. createDialog and
 * the publisher and semester picker instead build plain AlertDialogs that no FragmentManager
 * tracks, so no tag lookup can reach them.
 */
package com.prinerel.android.phone.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogPublisherSemesterUpdateBinding;
import com.prinerel.android.phone.databinding.ItemChoiceBinding;
import com.prinerel.android.phone.presentation.activity.ThemeDetailActivity;
import com.prinerel.android.phone.presentation.dialog.AlertMessageDialog;
import com.prinerel.android.phone.presentation.dialog.AlertMessageDialog2;
import com.prinerel.android.phone.presentation.dialog.BuffListDialog;
import com.prinerel.android.phone.presentation.dialog.CacheConfirmDialog;
import com.prinerel.android.phone.presentation.dialog.CacheUnavailableDialog;
import com.prinerel.android.phone.presentation.dialog.CommentLevelLimitDialog;
import com.prinerel.android.phone.presentation.dialog.CommonOneButtonDialog;
import com.prinerel.android.phone.presentation.dialog.CommonTwoButtonDialog;
import com.prinerel.android.phone.presentation.dialog.CustomerServiceDialog;
import com.prinerel.android.phone.presentation.dialog.DialogGiftBox;
import com.prinerel.android.phone.presentation.dialog.ForceUpdateDialog;
import com.prinerel.android.phone.presentation.dialog.ImportantNoticeDialog;
import com.prinerel.android.phone.presentation.dialog.NotificationDialog;
import com.prinerel.android.phone.presentation.dialog.PerfectSchoolLeadDialog;
import com.prinerel.android.phone.presentation.dialog.PresentCoinDialog;
import com.prinerel.android.phone.presentation.dialog.PresentCouponDialog;
import com.prinerel.android.phone.presentation.dialog.PrivateNetDialog;
import com.prinerel.android.phone.presentation.dialog.ProgressDialogFragment;
import com.prinerel.android.phone.presentation.dialog.SkillInfoDialog;
import com.prinerel.android.phone.presentation.dialog.SwitchRankDialog;
import com.prinerel.android.phone.presentation.dialog.TaskRewardStuffAndCoinDialog;
import com.prinerel.android.phone.presentation.dialog.TaskRewardStuffDialog;
import com.prinerel.android.phone.presentation.dialog.ThemeDetailDialog;
import com.prinerel.android.phone.presentation.dialog.ThemeDetailDownloadDialog;
import com.prinerel.android.phone.presentation.dialog.ThemeDetailVipDialog;
import com.prinerel.android.phone.presentation.dialog.TitledConfirmDialog;
import com.prinerel.android.phone.presentation.dialog.TopicInfoDialog;
import com.prinerel.android.phone.presentation.dialog.TopicTypeDialog;
import com.prinerel.android.phone.presentation.dialog.TreasuredBookIntroDialog;
import com.prinerel.android.phone.presentation.dialog.TreasuredBookTakeOutDialog;
import com.prinerel.android.phone.presentation.dialog.UpdateOptionDialog;
import com.prinerel.android.phone.presentation.dialog.VerifyPhoneLeadDialog;
import com.prinerel.android.phone.presentation.dialog.VersionUpdateDialog;
import com.prinerel.android.phone.presentation.dialog.VipExpireDialog;
import com.prinerel.android.phone.recap.request.SubjectTreeRequest;
import com.prinerel.android.phone.recap.request.SubjectTreeRequest.Publisher;
import com.prinerel.android.phone.recap.request.SubjectTreeRequest.Semester;
import com.prinerel.android.phone.recap.request.SubjectTreeRequest.Stage;
import com.prinerel.android.phone.recap.request.SubjectTreeRequest.SubjectTree;
import com.prinerel.android.phone.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that show or close the app's dialogs. Nearly every show method follows one
 * pattern: check the context, look up an existing fragment by this dialog's tag, pass it to ft.remove
 * if found, then show a new instance under the same tag.
 */
public class DialogHelper {
    /**
     * The tags are the only state these methods share. A show method looks up and replaces
     * whatever fragment sits under its tag, so methods that share one constant replace each
     * other's dialogs. In this class the shared tags are LEAD_VERIFY_PHONE_TAG,
     * GIFT_BOX_DIALOG_TAG, CUSTOMER_SERVICE_TAG, TASK_REWARD_STUFF_TAG and
     * TREASURED_BOOK_TAKE_OUT_COMMON_TAG.
     */
    private static final String TASK_INTRO_VIDEO_TAG = "task_intro_video";
    private static final String DELETE_COMMENT_TAG = "delete_comment";
    private static final String COMMENT_LEVEL_LIMIT_TAG = "comment_level_limit";
    private static final String TREASURED_BOOK_INTRO_TAG = "teasured_book_intro";
    private static final String TREASURED_BOOK_TAKE_OUT_S_TAG = "treasured_book_take_out_s";
    private static final String TREASURED_BOOK_TAKE_OUT_COMMON_TAG = "treasured_book_take_out_common";
    private static final String SHOW_BUFFS_DIALOG_TAG = "show_buffs_dialog";
    private static final String COMMON_WITH_2_BUTTON_TAG = "common_with_2_button";
    private static final String COMMON_WITH_2_BUTTON_YC_TAG = "common_with_2_button_yc";
    private static final String COMMON_WITH_1_BUTTON_YC_TAG = "COMMON_WITH_1_BUTTON_YC";
    private static final String CUSTOMER_SERVICE_TAG = "customer_service";
    private static final String TASK_REWARD_STUFF_TAG = "task_reward_stuff";
    private static final String GIFT_BOX_DIALOG_TAG = "gift_box_dialog_tag";
    private static final String SKILL_INFO_DIALOG_TAG = "skill_info_dialog_tag";
    private static final String THEME_INFO_DIALOG_TAG = "theme_info_dialog_tag";
    private static final String TOPIC_INFO_DIALOG_TAG = "topic_info_dialog_tag";
    private static final String TOPIC_TYPE_DIALOG_TAG = "topic_type_dialog_tag";
    /**
     * Shared by showWaitingDialog, cancelWaitingDialog and closeWaitingDialog. The cancel and
     * close methods reach only a waiting dialog that was shown under exactly this tag.
     */
    private static final String WAITING_DIALOG_TAG = "waiting_dialog";
    private static final String OPTION_UPDATE_DIALOG_TAG = "option_update_dialog";
    private static final String FORCE_UPDATE_DIALOG_TAG = "force_update_dialog";
    private static final String CONFIRM_MOBILE_NET_DIALOG_TAG = "confirm_mobile_net_dialog";
    private static final String NO_OFFLINE_TOPIC_DIALOG_TAG = "no_offline_topic_dialog";
    private static final String SINGLE_COPYWRITER_DIALOG_TAG = "single_copywriter_dialog";
    private static final String IMPORTANT_NOTICES_DIALOG_TAG = "important_notices_dialog";
    private static final String THEME_DETAIL_VIP_DIALOG_TAG = "theme_detail_vip_dialog";
    private static final String THEME_DETAIL_LIMIT_DIALOG_TAG = "theme_detail_limit_dialog";
    private static final String THEME_DETAILS_MODULES_DIALOG_TAG = "theme_details_modules_dialog";
    private static final String THEME_DETAILS_DOWNLOAD_DIALOG_TAG = "theme_details_download_dialog";
    private static final String PUBLISHER_SEMESTER_DIALOG_TAG = "publisher_semester_dialog";
    /**
     * Shared by showConfirmCacheDialog and dismissConfirmCacheDialog, which is how the dismiss
     * call finds the dialog that the show call added.
     */
    private static final String CONFIRM_CACHE_TAG = "confirmCache";
    private static final String SELF_PAY_CHANNEL_DIALOG_TAG = "self_pay_channel_dialog";
    private static final String COMMON_DIALOG_TAG = "common_dialog";
    private static final String NORMAL_DIALOG_TAG = "normal_dialog";
    private static final String PRESENT_TICKET_DIALOG_TAG = "present_ticket_dialog";
    private static final String LEAD_VERIFY_PHONE_TAG = "lead_verify_phone";
    private static final String PRESENT_COIN_DIALOG_TAG = "present_coin_dialog";
    private static final String VIP_SATISFACTORY_DIALOG_TAG = "vip_satisfactorydialog";
    private static final String VIP_EXPIRE_DIALOG_TAG = "vip_expire_dialog";
    private static final String VIP_INTRODUCE_DIALOG_TAG = "vip_introduce_dialog";
    private static final String MISC_INTRODUCE_DIALOG_TAG = "misc_introduce_dialog";
    private static final String LEAD_PERFECT_SCHOOL_TAG = "lead_perfect_school";
    private static final String TASK5_CHAPTERS_TAG = "task5_chapters";
    private static final String SELECT_TASK_DIFFICULTY_TAG = "select_task_difficulty";

    /**
     * Every call shows a new UpdateOptionDialog, even when one already exists under this tag. The
     * old one only goes through ft.remove on the same transaction.
     */
    public static void showOptionUpdateDialog(FragmentActivity activity, Map<String, Object> versionInfo){
        // Only a null activity is rejected here. Unlike most show methods, a finishing activity is
        // not checked, so the dialog is still committed for it.
        if (activity != null) {
            final FragmentManager fm = activity.getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag(OPTION_UPDATE_DIALOG_TAG);
            FragmentTransaction ft = fm.beginTransaction();
            if (fragment != null) {
                ft.remove(fragment);
            }
            // DialogFragment.show(ft, tag) adds the dialog to ft and commits it, so the ft.remove step
            // and the add land in one commit.
            UpdateOptionDialog.newInstance(versionInfo).show(ft, OPTION_UPDATE_DIALOG_TAG);
        }
    }

    /**
     * Unlike the optional update path, an existing force update dialog is kept and no second one
     * is shown. A new dialog is created only when the tag lookup returns null, so repeated calls
     * leave the first dialog in place with its first versionInfo. Like the optional path, only a
     * null activity is rejected.
     */
    public static void showForceUpdateDialog(FragmentActivity activity, Map<String, Object> versionInfo){
        if (activity != null) {
            final FragmentManager fm = activity.getSupportFragmentManager();
            Fragment fragment = fm.findFragmentByTag(FORCE_UPDATE_DIALOG_TAG);
            FragmentTransaction ft = fm.beginTransaction();
            if (fragment == null) {
                ForceUpdateDialog.newInstance(versionInfo).show(ft, FORCE_UPDATE_DIALOG_TAG);
            }
        }
    }

    /**
     * A null context, a context that is not a FragmentActivity, or a finishing activity makes this
     * call a silent no-op; no log is written. Most show methods below guard the same way.
     */
    public static void showConfirmMobileNetDialog(Context context, DialogInterface.OnClickListener btnClickListener, DialogInterface.OnClickListener cancelClickListener) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(CONFIRM_MOBILE_NET_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                // Both caller listeners go unchanged into PrivateNetDialog.newInstance, so how the
                // dialog's buttons map onto them is decided inside that class.
                PrivateNetDialog.newInstance(btnClickListener, cancelClickListener).show(ft, CONFIRM_MOBILE_NET_DIALOG_TAG);
            }
        }
    }

    /**
     * A dialog of the view with the confirm and cancel buttons; shown by the caller.
     */
    public static AlertDialog createDialog(Context context, View view, DialogInterface.OnClickListener okListener,
                                           DialogInterface.OnClickListener cancelListener, DialogInterface.OnDismissListener dismissListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(R.string.alert_button_ok, okListener)
                .setNegativeButton(R.string.alert_button_cancel, cancelListener)
                .create();
        // The dismiss listener is set on the built dialog itself. It therefore runs on every
        // dismissal, including the automatic one that follows a tap on either button after that
        // button's listener has run.
        dialog.setOnDismissListener(dismissListener);
        return dialog;
    }

    /**
     * name, title and content go straight into ImportantNoticeDialog.newInstance. A second call
     * while a notice is open swaps it for the new text in a single commit.
     */
    public static void showImportantNoticesDialog(Context context, String name, String title, String content) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(IMPORTANT_NOTICES_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = ImportantNoticeDialog.newInstance(name, title, content);
                dialog.show(ft, IMPORTANT_NOTICES_DIALOG_TAG);
            }
        }
    }

    /**
     *
     * @param title 标题
     * @param content 内容
     * @param linkUrl 链接
     */
    @Deprecated
    public static void showNotificationDialog(Context context, String title, String content, String linkUrl) {
        // No tag lookup here, so each call adds one more NotificationDialog under the
        // "showNotification" tag instead of going through ft.remove first.
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                DialogFragment dialog = NotificationDialog.newInstance(title, content, linkUrl);
                dialog.show(fm, "showNotification");
            }
        }
    }

    /**
     * Only the instanceof test guards this call, and it also rejects null. Unlike most show
     * methods, there is no isFinishing check.
     */
    public static void showConfirmCacheDialog(Context context, final int size, final DialogInterface.OnClickListener listener) {
        if (context instanceof FragmentActivity) {
            final FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag(CONFIRM_CACHE_TAG);
            FragmentTransaction ft = fm.beginTransaction();
            if (f != null) {
                ft.remove(f);
            }
            DialogFragment dialog = CacheConfirmDialog.newInstance(size, listener);
            dialog.show(ft, CONFIRM_CACHE_TAG);
        }
    }

    /**
     * The removal uses commitAllowingStateLoss, so it also goes through after the activity has
     * saved its state. It is not executed at once, so a findFragmentByTag call right after this
     * one can still return the dialog. With no dialog under the tag, nothing is committed.
     */
    public static void dismissConfirmCacheDialog(Context context) {
        if (context instanceof FragmentActivity) {
            final FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag(CONFIRM_CACHE_TAG);
            FragmentTransaction ft = fm.beginTransaction();
            if (f != null) {
                ft.remove(f).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Unlike closeWaitingDialog, this calls cancel() on the underlying Dialog first, so the
     * dialog's cancel listener runs before the ft.remove(f).commitAllowingStateLoss() step. Use closeWaitingDialog when the
     * cancel path must not fire.
     */
    public static void cancelWaitingDialog(FragmentActivity activity) {
        // Only a null activity is rejected. A finishing activity is still handled, so the dialog
        // can be taken down while the activity closes.
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag(WAITING_DIALOG_TAG);
            FragmentTransaction ft = fm.beginTransaction();
            if (f != null) {
                try {
                    // A fragment under WAITING_DIALOG_TAG that is not a DialogFragment throws
                    // ClassCastException here. The catch below logs it, and the ft.remove(f).commitAllowingStateLoss() step
                    // is then skipped.
                    DialogFragment pdf = (DialogFragment) f;
                    Dialog dialog = pdf.getDialog();
                    if (dialog != null) {
                        dialog.cancel();
                    }
                    ft.remove(f).commitAllowingStateLoss();
                    // Executing the pending removal now means that, once this returns, the tag
                    // lookup finds nothing and a following showWaitingDialog starts without a
                    // stale fragment. executePendingTransactions throws IllegalStateException when
                    // called while the FragmentManager is already executing transactions; the
                    // catch below logs it.
                    fm.executePendingTransactions();
                    Logger.debug("debug progress:取消对话框," + f);
                }
                catch (Exception e) {
                    // Failures here are logged as warnings, whereas closeWaitingDialog logs the
                    // same kind of failure as an error. Neither method rethrows.
                    Logger.warn(e);
                }
            }
        }
    }

    /**
     * Removes the waiting dialog without calling cancel() on it. There is no isFinishing check,
     * and nothing happens when no fragment carries the tag.
     */
    public static void closeWaitingDialog(FragmentActivity activity) {
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag(WAITING_DIALOG_TAG);
            FragmentTransaction ft = fm.beginTransaction();
            if (f != null) {
                try {
                    ft.remove(f).commitAllowingStateLoss();
                    // As in cancelWaitingDialog, the removal is forced through now, so the tag is
                    // free when this returns. Any exception, including one from the forced
                    // execution, ends up in Logger.error.
                    fm.executePendingTransactions();
                    Logger.debug("debug progress:关闭对话框," + f);
                }
                catch (Exception e) {
                    Logger.error(e);
                }
            }
        }
    }

    /**
     * Any existing waiting dialog goes through ft.remove on the same transaction that shows the new
     * one. The shown dialog always carries the same fixed message and the caller's cancel
     * listener.
     */
    public static void showWaitingDialog(FragmentActivity activity, DialogInterface.OnCancelListener onCancelListener) {
        // A finishing activity gets no waiting dialog. The cancel and close methods do not check
        // isFinishing, so they can still take a dialog down during finishing.
        if (activity != null && !activity.isFinishing()) {
            final FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment f = fm.findFragmentByTag(WAITING_DIALOG_TAG);
            if (f != null) {
                ft.remove(f);
            }
            DialogFragment dialog = ProgressDialogFragment.newInstance("等待中...", onCancelListener);
            dialog.show(ft, WAITING_DIALOG_TAG);
            // Runs the show commit right away, so the fragment is added by the time this returns
            // and findFragmentByTag(WAITING_DIALOG_TAG) finds it. A close or cancel call made
            // straight afterwards therefore has something to remove, instead of seeing null while
            // the add is still pending.
            fm.executePendingTransactions();
        }
    }

    /**
     * subjectId is the only data the CacheUnavailableDialog receives. A repeat call replaces the
     * open dialog with one for the new subject.
     */
    public static void showNoOfflineTopicDialog(Context context, int subjectId) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(NO_OFFLINE_TOPIC_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = CacheUnavailableDialog.newInstance(subjectId);
                dialog.show(ft, NO_OFFLINE_TOPIC_DIALOG_TAG);
            }
        }
    }

    /**
     * Removes whatever fragment sits under the given tag with commitAllowingStateLoss and leaves
     * the removal pending. It does nothing for a null or non-FragmentActivity context, a finishing
     * activity, or a tag with no fragment. Because it is an instance method, calling it needs a
     * DialogHelper object.
     */
    private void dismissDialogByTag(Context context,String tag) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment dialogFragment = fm.findFragmentByTag(tag);
                if (dialogFragment != null) {
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.remove(dialogFragment).commitAllowingStateLoss();
                }
            }
        }
    }


    /**
     * The four theme detail methods use four different tags, so their dialogs can be open at the
     * same time. Each call replaces only the dialog of its own kind.
     */
    public static void showThemeDetailVipDialog(Context context, Map<String, Object> topicInfo) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(THEME_DETAIL_VIP_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = ThemeDetailVipDialog.newInstance(topicInfo);
                dialog.show(ft, THEME_DETAIL_VIP_DIALOG_TAG);
            }
        }
    }

    /**
     * The fragment under THEME_DETAIL_LIMIT_DIALOG_TAG is a VersionUpdateDialog built from reason
     * and version. A lookup by this tag therefore returns that class.
     */
    public static void showThemeDetailLimitDialog(Context context, int reason, int version) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(THEME_DETAIL_LIMIT_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = VersionUpdateDialog.newInstance(reason,version);
                dialog.show(ft, THEME_DETAIL_LIMIT_DIALOG_TAG);
            }
        }
    }

    public static void showThemeDetailModulesDialog(Context context, Map<String, Object> topicInfo) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(THEME_DETAILS_MODULES_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = ThemeDetailDialog.newInstance(topicInfo);
                dialog.show(ft, THEME_DETAILS_MODULES_DIALOG_TAG);
            }
        }
    }

    /**
     * path and topicInfo are handed to ThemeDetailDownloadDialog.newInstance unchanged. A second
     * call with a new path replaces the first dialog rather than adding another.
     */
    public static void showThemeDetailDownloadDialog(Context context, String path, Map<String, Object> topicInfo) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(THEME_DETAILS_DOWNLOAD_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = ThemeDetailDownloadDialog.newInstance(path, topicInfo);
                dialog.show(ft, THEME_DETAILS_DOWNLOAD_DIALOG_TAG);
            }
        }
    }

    /**
     * Behaves exactly like showCancelableCommonDialog with cancelable set to true, so the back key
     * can cancel the message.
     */
    public static void showCommonDialog(Context context, String content, DialogInterface.OnClickListener listener){
        showCancelableCommonDialog(context, content, listener, true);
    }

    public static void showCancelableCommonDialog(Context context, String content, DialogInterface.OnClickListener listener, boolean cancelable) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(COMMON_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = AlertMessageDialog.newInstance(content, listener);
                // setCancelable is applied before show. With false, the back key no longer cancels
                // the dialog.
                dialog.setCancelable(cancelable);
                dialog.show(ft, COMMON_DIALOG_TAG);
            }
        }
    }

    /**
     * AlertMessageDialog2 lives under NORMAL_DIALOG_TAG, apart from COMMON_DIALOG_TAG, so a normal
     * dialog and a common dialog can be open together without replacing each other.
     */
    public static void showNormalDialog(Context context, String title, String content, String positive, DialogInterface.OnClickListener listener) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(NORMAL_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = AlertMessageDialog2.newInstance(title, content, positive, listener);
                dialog.show(ft, NORMAL_DIALOG_TAG);
            }
        }
    }

    /**
     * 给用户赠送优惠券
     */
    @Deprecated
    public static void showPresentTicketDialog(Context context){
        // Still runs the full guard and replace-by-tag pattern, so a call shows a
        // PresentCouponDialog even though the method is deprecated.
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(PRESENT_TICKET_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = PresentCouponDialog.newInstance();
                dialog.show(ft, PRESENT_TICKET_DIALOG_TAG);
            }
        }
    }

    /**
     * 提示验证手机号
     */
    public static void showLeadVerifyPhoneDialog(Context context){
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(LEAD_VERIFY_PHONE_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = VerifyPhoneLeadDialog.newInstance();
                dialog.show(ft, LEAD_VERIFY_PHONE_TAG);
            }
        }
    }

    /**
     * 提示验证手机号
     */
    public static void showLeadVerifyPhoneAltDialog(Context context){
        // Shares LEAD_VERIFY_PHONE_TAG with showLeadVerifyPhoneDialog. Whichever of
        // VerifyPhoneLeadDialog or PerfectSchoolLeadDialog is present is the one passed to ft.remove
        // before this one is shown.
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(LEAD_VERIFY_PHONE_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = PerfectSchoolLeadDialog.newInstance();
                dialog.show(ft, LEAD_VERIFY_PHONE_TAG);
            }
        }
    }

    /**
     * PresentCoinDialog takes no arguments, so a repeat call only swaps an identical new instance
     * in for the old one.
     */
    public static void showPresentCoinDialog(Context context){
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(PRESENT_COIN_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = PresentCoinDialog.newInstance();
                dialog.show(ft, PRESENT_COIN_DIALOG_TAG);
            }
        }
    }

    /**
     * 弹窗vip过期
     */
    public static void showVipExpireDialog(Context context){
        // VipExpireDialog takes no arguments, so each call just replaces the expiry dialog under
        // VIP_EXPIRE_DIALOG_TAG with a fresh one.
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(VIP_EXPIRE_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = VipExpireDialog.newInstance();
                dialog.show(ft, VIP_EXPIRE_DIALOG_TAG);
            }
        }
    }

    /**
     * Unlike the earlier show methods, a null or non-FragmentActivity context is logged through
     * Logger.fatal instead of being ignored silently. A finishing activity still returns without
     * any log.
     */
    public static void showGiftBoxDialog(Context context, DialogGiftBox.ParamBean paramBean){
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(GIFT_BOX_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = DialogGiftBox.newInstance(paramBean);
                dialog.show(ft, GIFT_BOX_DIALOG_TAG);
            }

        } else {
            // Reaching this branch means no dialog was shown and the context is written into the
            // log message.
            Logger.fatal("unexpected context: " + context);
        }
    }

    /**
     * Shares GIFT_BOX_DIALOG_TAG with showGiftBoxDialog, so either call replaces a gift box opened
     * by the other.
     */
    public static void showGiftBoxDialogWithListener(Context context, DialogGiftBox.ParamBean paramBean, DialogGiftBox.OnRewardClaimedListener listener) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(GIFT_BOX_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = DialogGiftBox.newInstance(paramBean);
                // The listener is attached before show, so it is in place before the dialog is
                // committed. A null listener skips the setter and leaves the dialog as
                // showGiftBoxDialog would build it.
                if (listener != null) {
                    ((DialogGiftBox) dialog).setOnRewardClaimedListener(listener);
                }
                dialog.show(ft, GIFT_BOX_DIALOG_TAG);
            }

        } else {
            Logger.fatal("unexpected context: " + context);
        }
    }

    /**
     * resId goes straight to SkillInfoDialog.newInstance. A bad context is logged as fatal, as in
     * the gift box methods.
     */
    public static void showSkillInfoDialog(Context context, int resId){
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(SKILL_INFO_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = SkillInfoDialog.newInstance(resId);
                dialog.show(ft, SKILL_INFO_DIALOG_TAG);
            }

        } else {
            Logger.fatal("unexpected context: " + context);
        }
    }

    public static void showTopicInfoDialog(Context context, String infoUrl) {
        // Only a ThemeDetailActivity passes this check. Any other activity, even a
        // FragmentActivity, goes to the fatal log and no topic info dialog appears.
        if (context != null && (context instanceof ThemeDetailActivity)) {
            ThemeDetailActivity activity = (ThemeDetailActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(TOPIC_INFO_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = TopicInfoDialog.newInstance(infoUrl);
                dialog.show(ft, TOPIC_INFO_DIALOG_TAG);
            }

        } else {
            Logger.fatal("unexpected context: " + context);
        }
    }

    /**
     * Same pattern as showTopicInfoDialog, but any FragmentActivity is accepted; url is passed to
     * TopicTypeDialog.newInstance.
     */
    public static void showTopicTypeDialog(Context context, String url){
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(TOPIC_TYPE_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = TopicTypeDialog.newInstance(url);
                dialog.show(ft, TOPIC_TYPE_DIALOG_TAG);
            }

        } else {
            Logger.fatal("unexpected context: " + context);
        }
    }

    /**
     * title, content, positive, negative and listener pass unchanged to TitledConfirmDialog. A
     * repeat call replaces the open confirm dialog in a single commit.
     */
    public static void showDeleteCommentDialog(Context context, String title, String content, String positive, String negative, DialogInterface.OnClickListener listener){
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(DELETE_COMMENT_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = TitledConfirmDialog.newInstance(title, content, positive, negative, listener);
                dialog.show(ft, DELETE_COMMENT_TAG);
            }
        }
    }

    /**
     * CommentLevelLimitDialog takes no arguments; its tag keeps repeated calls from stacking
     * copies.
     */
    public static void showCommentLevelLimitDialog(Context context) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(COMMENT_LEVEL_LIMIT_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = CommentLevelLimitDialog.newInstance();
                dialog.show(ft, COMMENT_LEVEL_LIMIT_TAG);
            }
        }
    }

    /**
     * TreasuredBookIntroDialog takes no arguments and lives under TREASURED_BOOK_INTRO_TAG,
     * separate from the take-out tags, so the intro and a take-out dialog can be open together.
     */
    public static void showTreasuredBookIntroDialog(Context context) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(TREASURED_BOOK_INTRO_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = TreasuredBookIntroDialog.newInstance();
                dialog.show(ft, TREASURED_BOOK_INTRO_TAG);
            }
        }
    }

    /**
     * Passes the whole recipe list to the list overload of TreasuredBookTakeOutDialog.newInstance,
     * together with the callback.
     */
    public static void showTreasuredBookTakeOutDialog(Context context, List<HashMap<String, String>> recipeList, TreasuredBookTakeOutDialog.TakeOutCallback callback) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(TREASURED_BOOK_TAKE_OUT_COMMON_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = TreasuredBookTakeOutDialog.newInstance(recipeList, callback);
                dialog.show(ft, TREASURED_BOOK_TAKE_OUT_COMMON_TAG);
            }
        }
    }

    /**
     * Takes one recipe map and uses the single-recipe newInstance overload, yet shows under
     * TREASURED_BOOK_TAKE_OUT_COMMON_TAG like the list version. Either call therefore replaces a
     * take-out dialog opened by the other.
     */
    public static void showTreasuredBookTakeOutSingleDialog(Context context, HashMap<String, String> recipe, TreasuredBookTakeOutDialog.TakeOutCallback callback) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(TREASURED_BOOK_TAKE_OUT_COMMON_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = TreasuredBookTakeOutDialog.newInstance(recipe, callback);
                dialog.show(ft, TREASURED_BOOK_TAKE_OUT_COMMON_TAG);
            }
        }
    }

    /**
     * Looked up and shown under COMMON_WITH_2_BUTTON_YC_TAG. leftBtn and rightBtn are labels, and
     * the single listener passed in is all that CommonTwoButtonDialog is given for its two
     * buttons.
     */
    public static void showCommonWith2ButtonDialog(Context context, String title, String content, String leftBtn, String rightBtn,
                                                   DialogInterface.OnClickListener listener) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(COMMON_WITH_2_BUTTON_YC_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = CommonTwoButtonDialog.newInstance(title, content, leftBtn, rightBtn, listener);
                dialog.show(ft, COMMON_WITH_2_BUTTON_YC_TAG);
            }
        }
    }

    /**
     * The one-button version has its own tag, so a one-button and a two-button dialog can be open
     * together.
     */
    public static void showCommonWith1ButtonDialog(Context context, String title, String content, String buttonLabel,
                                                   DialogInterface.OnClickListener listener) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(COMMON_WITH_1_BUTTON_YC_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = CommonOneButtonDialog.newInstance(title, content, buttonLabel, listener);
                dialog.show(ft, COMMON_WITH_1_BUTTON_YC_TAG);
            }
        }
    }

    /**
     * The buffs list goes to BuffListDialog.newInstance as given, and a repeat call replaces the
     * open list with one built from the new buffs.
     */
    public static void showBuffsDialog(Context context, List<Map<String, Object>> buffs) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(SHOW_BUFFS_DIALOG_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = BuffListDialog.newInstance(buffs);
                dialog.show(ft, SHOW_BUFFS_DIALOG_TAG);
            }
        }
    }

    /**
     * CustomerServiceDialog receives only rank.
     */
    public static void showCustomerServiceDialog(Context context, int rank) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(CUSTOMER_SERVICE_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = CustomerServiceDialog.newInstance(rank);
                dialog.show(ft, CUSTOMER_SERVICE_TAG);
            }
        }
    }

    /**
     * Shares CUSTOMER_SERVICE_TAG with showCustomerServiceDialog but shows a SwitchRankDialog
     * built from rank, label and listener. Whichever of the two is open gets replaced.
     */
    public static void showCustomerServiceWithCallbackDialog(Context context, int rank, String label, SwitchRankDialog.OnRankSelectedListener listener) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(CUSTOMER_SERVICE_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = SwitchRankDialog.newInstance(rank, label, listener);
                dialog.show(ft, CUSTOMER_SERVICE_TAG);
            }
        }
    }

    /**
     * Builds and shows a plain AlertDialog with two single-choice lists: the publishers, and the
     * semesters of the chosen publisher. The tapped pair is reported to consumer as (publisherId,
     * semesterId). There is no context check and no tag, so repeated calls open separate dialogs,
     * and the FragmentManager is not involved.
     */
    public static void showTaskDifficultyPickerDialog(Context context, SubjectTree subjectTree, int subjectId, int stageId, int currentPublisherId, int currentSemesterId, boolean ignoreHasChapter, final io.reactivex.functions.Consumer<Pair<Integer, Integer>> consumer) {
        /*
         * 选择出版社和学期
         */
        DialogPublisherSemesterUpdateBinding layout = DialogPublisherSemesterUpdateBinding.inflate(LayoutInflater.from(context), null, false);
        // Only the Stage in the second slot of the returned pair is used; the first slot is
        // ignored.
        Pair<?, Stage> subjectStagePair = subjectTree.findStage(subjectId,stageId);
        Stage stage = subjectStagePair.second;
        // This is the index in the full stage.publishers list; the filter below recomputes it.
        int publisherPosition = stage.indexOfPublisher(currentPublisherId);

        // Both the adapter and the click listeners index into this list, so a row in publisherList
        // is a position here, not in stage.publishers.
        final List<Publisher> publishers = Lists.newArrayList();

        // Only publishers for which SubjectTreeRequest.isSupported is true are listed.
        // publisherPosition becomes the current publisher's index in that shorter list, or 0 when
        // that publisher is filtered out or absent. Example: stage.publishers ids [1, 2, 3] with 2
        // unsupported and currentPublisherId 3 give publishers [1, 3] and publisherPosition 1.
        if (ignoreHasChapter) {
            publisherPosition = 0;
            for (Publisher publisher : stage.publishers) {
                if (SubjectTreeRequest.isSupported(publisher.publisherId)) {
                    publishers.add(publisher);
                    if (publisher.publisherId == currentPublisherId) {
                        publisherPosition = publishers.size() - 1;
                    }
                }
            }
        } else {
            // Without the filter every publisher is listed, so the index from indexOfPublisher
            // already matches this list. Either way publishers.get(publisherPosition) is read
            // next, so the list must be non-empty and the index in range, or that call throws
            // IndexOutOfBoundsException.
            publishers.addAll(stage.publishers);
        }
        // The semester index is taken from the listed publisher at publisherPosition.
        int semesterPosition = publishers.get(publisherPosition).indexOfSemester(currentSemesterId);

        // The adapter is built with resource 0 and an empty backing array. getCount and getView
        // read publishers directly, so the list shows whatever publishers holds. getView inflates
        // a fresh ItemChoiceBinding on each call and does not reuse convertView.
        ArrayAdapter<String> publisherAdapter = new ArrayAdapter<String>(context, 0) {
            @Override
            public int getCount() {
                return publishers.size();
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ItemChoiceBinding b = ItemChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
                b.text.setText(publishers.get(position).name);
                return b.getRoot();
            }
        };
        layout.publisherList.setAdapter(publisherAdapter);
        // Single choice mode lets the click handlers read the selection back through
        // getCheckedItemPosition. A tap checks the tapped row before the item click listener runs.
        layout.publisherList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        layout.publisherList.setItemChecked(publisherPosition, true);
        layout.publisherList.smoothScrollToPosition(publisherPosition);

        // semesters is a new ArrayList copied from the starting publisher's semesters. The
        // publisher click handler can therefore clear and refill it without touching the lists
        // held in the subject tree, while the semester adapter keeps reading the same list object.
        final List<Semester> semesters = Lists.newArrayList(publishers.get(publisherPosition).semesters);
        // Built the same way as the publisher adapter, but it reads semesters, so refilling that
        // list and notifying is enough to change what the column shows.
        ArrayAdapter<String> semesterAdapter = new ArrayAdapter<String>(context, 0) {
            @Override
            public int getCount() {
                return semesters.size();
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ItemChoiceBinding b = ItemChoiceBinding.inflate(LayoutInflater.from(getContext()), parent, false);
                b.text.setText(semesters.get(position).name);
                return b.getRoot();
            }
        };
        layout.semesterList.setAdapter(semesterAdapter);
        layout.semesterList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        layout.semesterList.setItemChecked(semesterPosition, true);
        layout.semesterList.smoothScrollToPosition(semesterPosition);

        // The dialog holds only the inflated view, with no buttons or title, so within this method
        // a semester tap is the only path that calls consumer and dismisses the dialog.
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setView(layout.getRoot());
        final AlertDialog dialog = b.create();

        dialog.show();

        layout.publisherList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Refills semesters in place with the tapped publisher's list and notifies the
                // adapter, so the semester column switches without a new adapter.
                semesters.clear();
                semesters.addAll(publishers.get(position).semesters);
                semesterAdapter.notifyDataSetChanged();

                // getCheckedItemPosition returns the previously checked semester row, and
                // unchecking it leaves no semester selected. The user must then tap a semester of
                // the new publisher to finish.
                int semesterPosition = layout.semesterList.getCheckedItemPosition();
                layout.semesterList.setItemChecked(semesterPosition, false);
            }
        });

        layout.semesterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // By the time this runs, the tapped semester row is already checked, so
                // semesterPosition equals position. publisherPosition is the row set at start or
                // the last publisher tapped.
                final int publisherPosition = layout.publisherList.getCheckedItemPosition();
                final int semesterPosition = layout.semesterList.getCheckedItemPosition();

                // Both ids are read now, before the delay, so the pair sent later reflects this
                // tap even if the lists change during the wait. Example: with publishers [1, 3],
                // row 1 checked and the second semester tapped, the pair is (3,
                // semesters.get(1).semesterId).
                final int checkedPublisherId = publishers.get(publisherPosition).publisherId;
                final int checkedSemesterId = semesters.get(semesterPosition).semesterId;

                // consumer runs 600 ms after the tap, posted on the dialog's root view.
                // Consumer.accept is declared to throw Exception; any throw is logged, and the
                // finally block dismisses the dialog whether accept returned or threw.
                layout.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            consumer.accept(Pair.create(checkedPublisherId, checkedSemesterId));
                        } catch (Exception e) {
                            Logger.error(e);
                        } finally {
                            dialog.dismiss();
                        }
                    }
                }, 600L);
            }
        });

    }

    /**
     * imgResId, name, info and desc pass unchanged to TaskRewardStuffDialog.newInstance.
     */
    public static void showTaskRewardStuffDialog(Context context, int imgResId, String name, String info, String desc) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(TASK_REWARD_STUFF_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = TaskRewardStuffDialog.newInstance(imgResId, name, info, desc);
                dialog.show(ft, TASK_REWARD_STUFF_TAG);
            }
        }
    }

    /**
     * Shares TASK_REWARD_STUFF_TAG with showTaskRewardStuffDialog but shows a
     * TaskRewardStuffAndCoinDialog that takes count in place of desc. Either call replaces a
     * reward dialog opened by the other.
     */
    public static void showTaskRewardStuffWithCountDialog(Context context, int imgResId, String name, String info, int count) {
        if (context != null && (context instanceof FragmentActivity)) {
            FragmentActivity activity = (FragmentActivity) context;
            if (!activity.isFinishing()) {
                final FragmentManager fm = activity.getSupportFragmentManager();
                Fragment fragment = fm.findFragmentByTag(TASK_REWARD_STUFF_TAG);
                FragmentTransaction ft = fm.beginTransaction();
                if (fragment != null) {
                    ft.remove(fragment);
                }
                DialogFragment dialog = TaskRewardStuffAndCoinDialog.newInstance(imgResId, name, info, count);
                dialog.show(ft, TASK_REWARD_STUFF_TAG);
            }
        }
    }
}
