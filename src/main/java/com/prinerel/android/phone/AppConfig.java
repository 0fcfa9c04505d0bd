/*
 * Holds the app's fixed settings, server hosts and page URL templates, all computed once during
 * class initialization. Static blocks and field initializers run top to bottom: the studyapp.host
 * property may first point the hosts at one machine, then TRACK_HOSTS is built from the track
 * URLs, then a switch on ENV may replace hosts, and only after that are VERSION_HOST, PATCH_URL,
 * SERVER_URLS and the H5 page URLs derived from the hosts. Moving a declaration above one of those
 * blocks therefore changes its value. Strings with %s, %b, %f or %1$s markers are templates for
 * String.format.
 */
package com.prinerel.android.phone;

import com.google.common.collect.Lists;

import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppConfig {

    public enum Env {
        Online,
        Local,
        Personal,
    }

    public static final boolean DEBUG = false;

    public static final String PLATFORM = "android";
    public static final String APP_CODE = "ycm";

    public static final String CHANNEL_KXP = "kxp";
    public static final String CHANNEL_VIVO = "vivo";
    public static final String CHANNEL_DUSHULANGZLHZ = "dushulangzlhz";
    public static final String CHANNEL_LENOVO = "lenovo";

    /**
     * String.matches needs the whole string to match, and "release" matches the third alternative,
     * so ENV is Online.
     */
    public static final Env ENV = "release".matches("online|intest|release") ? Env.Online : Env.Local;

    /**
     * A full-match test: "release" is not "intest", so this is false.
     */
    public static final boolean IS_INTEST = "release".matches("intest");

    /**
     * These are not final, so the static blocks below can overwrite them before the derived URLs
     * read them.
     */
    public static String API_HOST = "https://android-api-v4-0.studyapp.example";
    public static String TRACK_URL = "http://track.studyapp.example/api/v4/events";
    public static String AUTO_TRACK_URL = "http://track.studyapp.example/api/v4/autoevents";
    public static String ORDER_HOST = "https://android-order-v4-0.studyapp.example";
    public static String H5_HOST = "https://h5.studyapp.example";
    public static String PATCH_HOST = "https://patch.studyapp.example/android";
    /** The customer-service chat's socket.io server (MessageService). */
    public static String CHAT_HOST = "https://im-server.example";
    /** The customer-service help desk (host and port; its SDK adds https://), where the chat's user is made. */
    public static String HELP_DESK_ADDRESS = "help.studyapp.example";
    public static String NOTICES_URL = "http://notices.example/";

    static public String ASSET_BASE = "file:///android_asset";

    /**
     * Off the device (the start command and the tests), the setting studyapp.host points every
     * host at the backend stand-in on this machine, and studyapp.chat.host and
     * studyapp.helpdesk.address the chat and the help desk at theirs.
     */
    static {
        String host = System.getProperty("studyapp.host");
        if (host != null) {
            // The chained assignment gives all three hosts the property's value; with the property
            // set to H, PATCH_HOST becomes H + "/android" and, further down, PATCH_URL becomes H +
            // "/android/patch".
            API_HOST = ORDER_HOST = H5_HOST = host;
            PATCH_HOST = host + "/android";
            // The chat host falls back to the same host when its own property is absent, while the
            // help desk keeps its default address.
            CHAT_HOST = System.getProperty("studyapp.chat.host", host);
            HELP_DESK_ADDRESS = System.getProperty("studyapp.helpdesk.address", HELP_DESK_ADDRESS);
            NOTICES_URL = host + "/notices/";
            TRACK_URL = host + "/api/v4/events";
            AUTO_TRACK_URL = host + "/api/v4/autoevents";
        }
    }

    /**
     * Filled at this point in initialization, so it holds the hosts of the track URLs as they
     * stand after the property override and before the ENV switch. Two URLs on one host give one
     * entry.
     */
    public static Set<String> TRACK_HOSTS = new HashSet<>();
    static {
        try {
            // A malformed URL throws MalformedURLException, which is printed and skipped, so the
            // set can end up with one host or none.
            URL url = new URL(TRACK_URL);
            TRACK_HOSTS.add(url.getHost());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            URL url = new URL(AUTO_TRACK_URL);
            TRACK_HOSTS.add(url.getHost());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String SAMPLE_VIDEO_URL = "https://media.studyapp.example/mobileM/mobileM_5860b7ca452a0a6a19061084.m3u8";
    public static final String WEB_HOME_URL = "https://m.studyapp.example?";
    public static final String FEEDBACK_FORM_URL = "https://jinshuju.net/f/IxAk4r?x_field_1=%s";

    static {
        // With ENV Online, the Online case runs; its inner test fails because "release" matches
        // neither "online" nor "intest", so no host changes here.
        switch (AppConfig.ENV) {
            case Personal:
                API_HOST = "http://10.8.3.39:3000";
                break;
            case Local:
                API_HOST = "http://10.8.8.8:9430";
                ORDER_HOST = "http://10.8.8.8:3002";
                H5_HOST = "http://l.devpages.example";

                // "release" never equals "stat", so this case picks the second of the two events
                // URLs.
                TRACK_URL = "release".equals("stat") ? "http://10.8.8.8:8989/api/v4/events" : "http://10.8.8.8:9898/api/v4/events";
                AUTO_TRACK_URL = "http://10.8.8.8:8989/api/v4/autoevents";
                break;
            case Online: {
                if ("release".matches("online|intest")) {
                    API_HOST = "https://api-test.studyapp.example";
                    ORDER_HOST = "https://order-test.studyapp.example";
                    H5_HOST = "https://test.studyapp.example";
                }
                break;
            }
        }
    }

    /**
     * The update check (VERSION_HOST + "/check") goes to the API host and the device report of
     * the hotfix query to the patch host, as they are after the switch.
     */
    public static String VERSION_HOST = API_HOST;
    /**
     * Built from PATCH_HOST after both the override and the switch have run.
     */
    public static String PATCH_URL = PATCH_HOST + "/patch";

    /**
     * Holds the three host strings as they are at this point; later reassignment of the non-final
     * host fields does not change the list.
     */
    public static final List<String> SERVER_URLS = Lists.newArrayList(
            API_HOST,
            ORDER_HOST,
            PATCH_HOST
    );

    /**
     * These H5 templates take the H5_HOST in effect after the switch; the %b in STUDY_REPORT_URL
     * takes a boolean.
     */
    public static final String SHARE_ABILITY_URL = H5_HOST + "/mobile_share_ability_4.0.html?payload=%s";
    public static final String STUDY_REPORT_URL = H5_HOST + "/study_report_4.0.html?extra=like&userId=%s&page5close=%b";
    /**
     * Uses explicit positions %1$s to %7$s, so the arguments must come as chapter, topic, video,
     * device id, user id, token and type.
     */
    public static final String SHARE_VIDEO_URL = H5_HOST + "/mobile_share_video.html?version=4&chapter=%1$s&topic=%2$s&video=%3$s&deviceId=%4$s&userId=%5$s&token=%6$s&type=%7$s";
    public static String FORGET_PASSWORD_URL = H5_HOST + "/mobile_forget_password.html?version=4";
    public static String FAQ_URL = H5_HOST + "/mobile_faq_4.0.html";
    public static String USER_AGREEMENT_URL = H5_HOST + "/mobile_user_agreement_4.0.html";
    public static String BOXFISH_DOWNLOAD_URL = "http://boxfish.cn/mobiledown.html?referral=studyapp";
    public static String TEACHER_LOGIN_URL = H5_HOST + "/teacherH5-login.html#/welcome?token=%s&deviceType=%s";
    public static String REFUSE_RENEW_URL = H5_HOST + "/mobile_refuse_2renew_4.0.html";
    public static String REFUND_QUESTIONNAIRE_URL = H5_HOST + "/mobile_refund_questionnaire_4.0.html?token=%s";

    public static String VIP_SATISFACTORY_URL = H5_HOST + "/mobile_vip_satisfactory_4.0.html?userId=%s&tag=satisfactory&publisher=%s&semester=%s&q=%s";
    public static String VIP_AGREEMENT_URL = H5_HOST + "/mobile_vip_agreement_4.0.html";
    public static String VIP_FAQ_URL = H5_HOST + "/mobile_vip_faq.html";

    public static String PASSWORD_URL = H5_HOST + "/mobile_password_4.0.html?token=%s&deviceId=%s&userId=%s";
    public static String NICKNAME_URL = H5_HOST + "/mobile_nickname_4.0.html?token=%s&nickname=%s&deviceId=%s&userId=%s";
    public static String BIND_PHONE_URL = H5_HOST + "/mobile_bind_phone_new.html?token=%s&deviceId=%s&userId=%s";
    public static String MAIL_URL = H5_HOST + "/mobile_mail_4.0.html?token=%s&deviceId=%s&userId=%s";
    public static String CLASSES_URL = H5_HOST + "/mobile_classes_4.0.html?token=%s";

    public static String STUDY_REPORT_SHARE_URL = H5_HOST + "/study_report_4.0.html?extra=share&userId=%s&page5close=%b";

    public static String VIP_SATISFACTORY_405_URL = H5_HOST + "/mobile_vip_satisfactory_4.0.5.html?userId=%s&tag=satisfactory&publisher=%s&semester=%s&q=%s";

    /**
     * String.format renders %f with six decimals and the default locale's separator: 31.2 becomes
     * 31.200000, or 31,200000 under a locale with a decimal comma.
     */
    public static String SET_SCHOOL_INFO_URL = H5_HOST + "/mobile_set_school_info_4.0.html?userId=%s&token=%s&school=%s&latitude=%f&longitude=%f";

    /**
     * The dress-up figure page: the scene ("my" on the growth tab, "complete" on a result page), the
     * token and the gender.
     */
    public static String COSPLAY_URL = H5_HOST + "/mobile_cosplay_4.0.html?scene=%s&token=%s&gender=%s";
    /**
     * The exercise runner; it asks the app for its exercise over the JS bridge (loadExerciseData).
     */
    public static String EXERCISE_URL = H5_HOST + "/mobile_exercise_4.0.html";
    public static String FIRST_CHARGE_URL = H5_HOST + "/mobile_first_charge_4.0.html?userId=%s";
    public static String TEACHER_GUIDE_URL = H5_HOST + "/mobile_teacher_guide_4.0.html";

    public static String MESSAGE_CENTER_URL = H5_HOST + "/mobile_message_center_4.0.html?userId=%s&token=%s&deviceId=%s";
    /**
     * Resolves to the bundled html/index.html under ASSET_BASE, followed by the three-value query.
     */
    public static String LOCAL_HOME_URL = ASSET_BASE + "/html/index.html?userId=%s&token=%s&deviceId=%s";
    public static String LOCAL_VIP_GOLD_TUTORIAL_URL = ASSET_BASE + "/html/purchase/mobile_vip_gold_tutorial.html?userId=%s&token=%s&deviceId=%s";

    /**
     * Defaults to a fixed development host rather than H5_HOST; the block below switches it to
     * H5_HOST only when studyapp.host is set.
     */
    public static String VIP_GOLD_TUTORIAL_URL = "http://l.devpages.example/mobile_vip_gold_tutorial.html?userId=%s&token=%s&deviceId=%s";

    static {
        // The setting studyapp.host points this page at this machine too.
        if (System.getProperty("studyapp.host") != null) {
            VIP_GOLD_TUTORIAL_URL = H5_HOST + "/mobile_vip_gold_tutorial.html?userId=%s&token=%s&deviceId=%s";
        }
    }

    /**
     * A template for the userId and deviceId query that starts with its own question mark.
     */
    public static String QUERY_SUFFIX = "?userId=%s&deviceId=%s";
}
