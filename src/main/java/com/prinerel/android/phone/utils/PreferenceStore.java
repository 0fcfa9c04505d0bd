/*
 * A central key-value store for app settings, kept in one SharedPreferences file per signed-in
 * user. Every getter and setter first calls getPrefs, which builds the file name from the current
 * user's id on each call. Reads and writes therefore follow whichever user is current at that
 * moment, and fall back to a shared "invalid" file when the id cannot be read. The public string
 * constants are the keys callers pass in. Getters return the given default (or 0, false or null)
 * when a key is absent, and setters write with commit, so they block until the disk write ends and
 * report success as a boolean.
 */
package com.prinerel.android.phone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.manager.CurrentUser;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置文件集中管理
 */
public class PreferenceStore {

    // 是否显示物理提示
    public static final String showPhysicsTips = "key_show_physics_tips";

    /**
     * 初始章节ID
     */
    public static final String initialChapterIdR2 = "key_initial_chapter_id_r2";

    /**
     * banner上次关闭时间
     */
    public static final String bannerLastCloseTime = "key_banner_last_close_time";

    /**
     * 用户引导是否已显示
     */
    public static final String userGuideShownR2 = "key_user_guide_shown_r2";

    /**
     * 用户是否进入过任务
     */
    public static final String didEnterTask = "key_did_enter_task";

    /**
     * 是否已引导过物理优惠券
     */
    public static final String didLeadPhysicsCoupon = "key_did_lead_physics_coupon";

    /**
     * 上次视频显示次数
     */
    public static final String showLastVideoCount = "key_show_last_video_count";

    /**
     * 记录上一次可用状态
     */
    public static final String lastTutorAvailableStatusR2 = "key_last_tutor_available_status_r2";

    /**
     * 记录上一次已启用状态
     */
    public static final String lastTutorEnabledStatusR2 = "key_last_tutor_enabled_status_r2";

    //是否需要引导进入 tutor
    public static final String shouldLeadToTutor = "key_should_lead_to_tutor";

    //是否已经进入过 tutor
    public static final String hasTutorEntered = "key_has_tutor_entered";
    /**
     * Keys are matched as exact strings, so changing any constant's text here makes values already
     * stored under the old text unreachable.
     */
    public static final String hasMeTutorEntered = "key_has_me_tutor_entered";

    //是否已经弹出过章节选择提示
    public static final String tutorChapterSelectPromptShown = "key_tutor_chapter_select_prompt_shown";

    //是否已经弹出过完成提示
    public static final String tutorFirstFinishedPromptShown = "key_tutor_first_finished_prompt_shown";

    public static final String tutorRedPacketUpgradeShown = "key_tutor_red_packet_upgrade_shown";

    public static final String tutorCoverGuideShown = "key_tutor_cover_guide_shown";

    //用户是否开启过一次 tutor
    public static final String userEnabledTutorOnce = "key_user_enabled_tutor_once";

    //tutor 用户引导是否已显示
    public static final String tutorUserGuideShownA = "key_tutor_user_guide_shown_a";

    public static final String tutorUserGuideShownB = "key_tutor_user_guide_shown_b";

    //tutor 上次选择的出版社ID
    public static final String tutorLastPublisherId = "key_tutor_last_publisher_id";

    //tutor 上次选择的学期ID
    public static final String tutorLastSemesterId = "key_tutor_last_semester_id";

    /**
     * Unlike most keys, this one has no key_ prefix; it must keep this exact text to read values
     * already stored.
     */
    public static final String showHomeCache = "show_home_cache";
    /**
     * 蜂窝流量下视频操作是否可用 bool
     */
    public static final String cellularVideoOperationEnable = "cellular_video_operation_enable";

    //记录是否已经显示过引导
    public static final String accountManageGuideShown = "key_account_manage_guide_shown";

    public static final String trainingLastChapter = "key_training_last_chapter";

    public static final String coursePackListLastChapter = "key_course_pack_list_last_chapter";

    /**
     * hasEnterTask, didEnterTask and hasEnterTask5 are distinct strings and therefore three
     * independent entries.
     */
    public static final String hasEnterTask = "key_has_enter_task";

    public static final String coursePackLeadHowToAdd = "key_course_pack_lead_how_to_add";

    public static final String coursePackLeadHowToFind = "key_course_pack_lead_how_to_find";

    public static final String coursePackLeadCoursePackIdSet = "key_course_pack_lead_course_pack_id_set";

    public static final String coursePackLeadTrialChanceGive = "key_course_pack_lead_trial_chance_give";

    public static final String themeLeadIndicator = "key_theme_lead_indicator";

    public static final String isGlobalFirstEnterTheme = "key_is_global_first_enter_theme";

    public static final String shouldShowLeadBar = "key_should_show_lead_bar";

    public static final String indicatorShouldSetToEnd = "key_indicator_should_set_to_end";

    public static final String hasSendLeadBarFrom = "key_has_send_lead_bar_from";

    public static final String usedCouponFirstFromTheme = "key_used_coupon_first_from_theme";

    public static final String themeLeadBarUserMask = "key_theme_lead_bar_user_mask";

    public static final String themeLeadBarCloseMask = "key_theme_lead_bar_close_mask";

    public static final String hasChooseGender = "key_has_choose_gender";

    public static final String videoShouldShowPracticeTips = "key_video_should_show_practice_tips";

    public static final String videoCoursePlayDoneCount = "key_video_course_play_done_count";

    public static final String videoLastPlayEndDatetime = "key_video_last_play_end_datetime";

    public static final String videoIgnoreCacheConfirm = "key_video_ignore_cache_confirm";

    //用户第一次进入任务1
    public static final String task1Started = "key_task1_started";
    //用户第一次进入任务2
    public static final String task2Started = "key_task2_started";
    //用户第一次进入任务3
    public static final String task3Started = "key_task3_started";
    //用户第一次进入任务4
    public static final String task4Started = "key_task4_started";
    //用户第一次进入任务5
    public static final String task5Started = "key_task5_started";
    //用户第一次进入任务6
    public static final String task6Started = "key_task6_started";

    //是否已经显示过新手礼包
    public static final String hasShowedFreshManGift = "has_showed_fresh_man_gift";

    //新新手引导
    //是否第一次进入任务
    public static final String taskNewFirst = "key_task_new_first";

    // 用户级配置文件前缀
    private static final String userPrefsIdPrefix = "user_prefs_id_";


    public static final String hasEnterTask5 = "key_has_enter_task5";

    public static final String task5ChapterId = "key_task5_chapter_id";

    public static final String didLeadVerifyPhone = "key_did_lead_verify_phone";

    public static final String didGetFirstOneCoupon = "key_did_get_first_one_coupon";

    public static final String didRemindExpiration = "key_did_remind_expiration";

    public static final String didRequestVipFeedback = "key_did_request_vip_feedback";

    public static final String didUnlockLearningReport = "key_did_unlock_learning_report";

    public static final String didShowAbilityTabBadge = "key_did_show_ability_tab_badge";

    public static final String didShowHomeGuideChapter = "key_did_show_home_guide_chapter";

    public static final String didShowHomeGuideTask = "key_did_show_home_guide_task";

    public static final String didLeadPerfectSchool = "key_did_lead_perfect_school";

    public static final String hasUnreadMessage = "key_has_unread_message";

    public static final String hasNewHomeWork = "key_has_new_home_work";

    public static final String leadVerifyPhoneLastTime = "key_lead_verify_phone_last_time";

    public static final String shouldLeadMessageCenter = "key_should_lead_message_center";

    public static final String didLeadMessageCenter = "key_did_lead_message_center";

    public static final String mainTabBadgeVisibility = "key_main_tab_badge_visibility";

    public static final String mainTabEnabled = "key_main_tab_enabled";

    /**
     * The stored text is upper case, and SharedPreferences keys are case-sensitive, so it matches
     * only this exact spelling.
     */
    public static final String firstTime = "KEY_FIRST_TIME";
    //用户最后选择的 学科
    public static final String lastSubjectId = "key_last_subject_id";
    //用户最后选择的 学段
    public static final String lastStageId = "key_last_stage_id";
    //用户最后选择的 出版社
    public static final String lastPublisherId = "key_last_publisher_id";
    //用户最后选择的 学期
    public static final String lastSemesterId = "key_last_semester_id";
    //用户最后选择的 章节id
    public static final String lastChapterIdR2 = "key_last_chapter_id_r2";
    //用户最后选择的 主题id
    public static final String lastThemeIdR2 = "key_last_theme_id_r2";

    /**
     * 获取配置文件对象
     * <p/>
     * 注意: 如果获取用户 id 失败, 将使用 invalid 用户 id 访问配置文件
     *
     * @return 用户级配置文件对象
     */
    public static SharedPreferences getPrefs() {
        // The file name is the prefix plus the user id; for example, user id 42 gives
        // user_prefs_id_42. Any exception while looking up the current user is logged and
        // user_prefs_id_invalid is used instead. Values written while the id cannot be read land
        // in that shared file and are not seen once the real id is available.
        String prefsName;
        try {
            prefsName = userPrefsIdPrefix + CurrentUser.get().getId();
        } catch (Exception e) {
            Logger.error(new IllegalStateException(e));

            // Invalid ID
            prefsName = userPrefsIdPrefix + "invalid";
        }

        // MODE_PRIVATE limits the file to this app. Android returns one cached SharedPreferences
        // instance per name, so calling this on every access does not reload the file each time.
        return YCMathApplication.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    //region Getters
    @Nullable
    public static String getString(String key) {
        // This returns null when the key is absent.
        return getStringOrDefault(key, null);
    }

    /**
     * @param defaultValue 未找到时的默认值
     */
    @Nullable
    public static String getStringOrDefault(String key, @Nullable String defaultValue) {
        SharedPreferences prefs = getPrefs();

        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return prefs.getString(key, defaultValue);
    }

    @Nullable
    public static Set<String> getStringSet(String key) {
        // This returns null when the key is absent.
        return getStringSetOrDefault(key, null);
    }

    @Nullable
    public static Set<String> getStringSetOrDefault(String key, @Nullable Set<String> defaultValue) {
        SharedPreferences prefs = getPrefs();
        // Android documents that the set it returns must not be modified, so callers should copy
        // it before changing it.
        return prefs.getStringSet(key, defaultValue);
    }

    @Nullable
    public static JSONObject getJsonObject(String key) {
        return getJsonObjectOrDefault(key, null);
    }

    @Nullable
    public static JSONObject getJsonObjectOrDefault(String key, @Nullable JSONObject defaultValue) {
        SharedPreferences prefs = getPrefs();
        // The result starts as the default and is replaced only when text is stored. An absent key
        // returns defaultValue unchanged, while stored text that is not valid JSON throws
        // IllegalStateException wrapping the JSONException instead of falling back.
        JSONObject target = defaultValue;
        String text = prefs.getString(key, null);
        if (text != null) {
            try {
                target = new JSONObject(text);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        return target;
    }

    public static int getInt(String key) {
        // An absent key reads as 0, which cannot be told apart from a stored 0. Use
        // getIntOrDefault with a value that cannot occur when that difference matters.
        return getIntOrDefault(key, 0);
    }

    public static int getIntOrDefault(String key, int defaultValue) {
        SharedPreferences prefs = getPrefs();

        return prefs.getInt(key, defaultValue);
    }

    public static long getLong(String key) {
        // An absent key reads as 0, the same as a stored 0.
        return getLongOrDefault(key, 0);
    }

    public static long getLongOrDefault(String key, long defaultValue) {
        SharedPreferences prefs = getPrefs();

        return prefs.getLong(key, defaultValue);
    }

    public static float getFloat(String key) {
        // An absent key reads as 0, the same as a stored 0.
        return getFloatOrDefault(key, 0);
    }

    public static float getFloatOrDefault(String key, float defaultValue) {
        SharedPreferences prefs = getPrefs();

        return prefs.getFloat(key, defaultValue);
    }

    /**
     * A double is kept as the long holding its bits, so the default 0 reads as 0.0.
     */
    public static double getDoubleOrDefault(String key, double defaultValue) {
        SharedPreferences prefs = getPrefs();

        // The default is converted to its bit pattern so it fits the same long slot. An absent key
        // returns defaultValue itself; for example, 1.5 goes in as its bits and comes back as 1.5.
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defaultValue)));
    }

    public static boolean getBoolean(String key) {
        // An absent key reads as false, the same as a stored false.
        return getBooleanOrDefault(key, false);
    }

    /**
     * 获取布尔值
     *
     * @param defaultValue 未找到时的默认值
     */
    public static boolean getBooleanOrDefault(String key, boolean defaultValue) {
        SharedPreferences prefs = getPrefs();

        return prefs.getBoolean(key, defaultValue);
    }

    //endregion Getters

    //region Operators
    public static boolean putString(String key, @Nullable String value) {
        SharedPreferences prefs = getPrefs();

        // Passing null removes the key, as Editor.putString documents. commit runs on the calling
        // thread and returns false if the write to disk failed.
        return prefs.edit().putString(key, value).commit();
    }

    public static boolean putStringSet(String key, @Nullable Set<String> value) {
        SharedPreferences prefs = getPrefs();
        // A null set removes the key, as with putString.
        return prefs.edit().putStringSet(key, value).commit();
    }

    public static boolean putJsonObject(String key, @Nullable JSONObject value) {
        // A null object becomes null text, which removes the key, so a later
        // getJsonObjectOrDefault returns its default. Otherwise the object is stored as its
        // toString text.
        String text = value == null ? null : value.toString();

        SharedPreferences prefs = getPrefs();

        return prefs.edit().putString(key, text).commit();
    }

    public static boolean putInt(String key, int value) {
        SharedPreferences prefs = getPrefs();

        // Writing an int replaces whatever type the key held before. Reading it back with a getter
        // of another type then throws ClassCastException; the same holds for the other typed
        // setters.
        return prefs.edit().putInt(key, value).commit();
    }

    public static boolean putLong(String key, long value) {
        SharedPreferences prefs = getPrefs();

        return prefs.edit().putLong(key, value).commit();
    }

    public static boolean putFloat(String key, float value) {
        SharedPreferences prefs = getPrefs();

        return prefs.edit().putFloat(key, value).commit();
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences prefs = getPrefs();

        return prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * Keeps how far a chapter's video was watched, in ms of its duration, once the older player
     * counts it as finished.
     */
    public static boolean saveProgress(String chapterId, String videoId, int position, int duration) {
        // The key joins the chapter and video ids. For example, chapter c1 and video v9 give
        // video_progress_c1_v9, holding "3000/60000" for position 3000 of duration 60000. It goes
        // through putString, so it lands in the current user's file.
        return putString(String.format("video_progress_%s_%s", chapterId, videoId), position + "/" + duration);
    }

    /**
     * Whether the older player has finished the chapter's video.
     */
    public static boolean isVideoWatched(String chapterId, String videoId) {
        // Only the presence of the key is checked; the stored position and duration are never
        // read, so any saved progress counts as watched. The format string must match the one in
        // saveProgress exactly.
        return getPrefs().contains(String.format("video_progress_%s_%s", chapterId, videoId));
    }

    public static boolean removeKey(String key) {
        SharedPreferences prefs = getPrefs();

        // This removes the key only from the current user's file; other users' files keep it.
        return prefs.edit().remove(key).commit();
    }

    public static boolean clearAll() {
        // This empties the current user's file only, video progress entries included; other users'
        // files are untouched.
        return getPrefs().edit().clear().commit();
    }
    //endregion Operators
}
