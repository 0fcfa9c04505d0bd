/*
 * Holds app-wide string keys and identifiers as public constants, plus a LadderTier table that
 * maps a tier type key to its display name and resource ids. LadderTier lookups scan the TIERS
 * rows by their first column and return the requested column, and they fail when the type key is
 * not in the table.
 */
package com.prinerel.android.phone;

import com.google.common.base.Objects;

public class AppConstants {
    @Deprecated
    public static final String KEY_LOGINED_USER_ID = "key_logined_user_id";
    @Deprecated
    public static final String KEY_GRADE_ID = "grade_id";
    @Deprecated
    public static final String KEY_CV_ID = "cv_id";

    // 性别格式字符
    public static final String KEY_HAS_CHOSEN_GENDER_FORMAT = "has_choose_gender_%s";
    public static final String KEY_SPACE_INSUFFICIENT_SHOW_TIME = "space_insufficient_show_time";

    // 客户端相关请求头部信息
    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_DATE = "Date";
    public static final String PARAM_USER_ID = "userId";
    public static final String PARAM_DEVICE = "device";
    public static final String PARAM_EVENT_TIME = "eventTime";

    public static final String HEADER_CLIENT_TYPE = "client-type";
    public static final String HEADER_CLIENT_VERSION = "client-version";

    public static final String KEY_SUCCESS_CACHE_COUNT = "success_cache_count";
    public static final String KEY_CACHING_COUNT = "caching_count";
    public static final String KEY_CACHED_BYTES = "cached_bytes";

    public static final String KEY_TOPIC_ID = "topic_id";
    public static final String KEY_TOPIC_NAME = "topic_name";

    // 支付
    public static final String PAY_WX = "wx";
    public static final String PAY_ALIPAY = "alipay";
    public static final String PAY_UPACP = "upacp";
    public static final String PAY_QPAY = "qpay";
    public static final String PAY_ALIPAY_QR = "alipay_qr";
    public static final String PAY_WX_PUB_QR = "wx_pub_qr";
    public static final String PAY_ALIPAY_WAP = "alipay_wap";
    public static final String PAY_WX_PUB = "wx_pub";

    // 课程
    public static final String SUBJECT_MATH = "math";
    public static final String SUBJECT_PHYSICS = "physics";

    public static final String ROLE_STUDENT = "student";
    public static final String ROLE_TEACHER = "teacher";

    public static final String MODE_SIMPLE = "simple";
    public static final String MODE_DIFFICULT = "difficult";

    public static final String EDITION_GENERAL = "通用版";

    // 分享
    public static final String SHARE_QQ = "qq";
    public static final String SHARE_QZONE = "qzone";
    public static final String SHARE_WEIBO = "weibo";
    public static final String SHARE_WECHAT_IM = "wechatIM";
    public static final String SHARE_WECHAT = "wechatShare";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static final String LAST_LOGIN_INPUT_KEY = "key_last_login_input";
    public static final String CLIENT_ID_KEY = "key_client_id";

    /**
     * Each TIERS row holds the type key, display name, badge drawable, leaderboard star drawable,
     * color resource and tier icon drawable, in that order. INDEX_NAME through INDEX_ICON (1 to 5)
     * name those columns, and column 0 serves only as the lookup key.
     */
    public static final class LadderTier {
        public static int INDEX_NAME = 1;
        public static int INDEX_BADGE = 2;
        public static int INDEX_STAR = 3;
        public static int INDEX_COLOR = 4;
        public static int INDEX_ICON = 5;

        /**
         * Rows are searched in order, so a repeated type key would be shadowed by the earlier row.
         * The "scholar" row is found under that key while its resources are the master-named ones.
         */
        public static final Object[][] TIERS = {
            {"bronze", "青铜", R.drawable.ic_ladder_tier_badge_bronze, R.drawable.ic_ladder_leaderboard_star_bronze, R.color.ladder_bronze, R.drawable.ic_ladder_tier_icon_bronze},
            {"silver", "白银", R.drawable.ic_ladder_tier_badge_silver, R.drawable.ic_ladder_leaderboard_star_silver, R.color.ladder_silver, R.drawable.ic_ladder_tier_icon_silver},
            {"gold", "黄金", R.drawable.ic_ladder_tier_badge_gold, R.drawable.ic_ladder_leaderboard_star_gold, R.color.ladder_gold, R.drawable.ic_ladder_tier_icon_gold},
            {"platinum", "铂金", R.drawable.ic_ladder_tier_badge_platinum, R.drawable.ic_ladder_leaderboard_star_platinum, R.color.ladder_platinum, R.drawable.ic_ladder_tier_icon_platinum},
            {"diamond", "钻石", R.drawable.ic_ladder_tier_badge_diamond, R.drawable.ic_ladder_leaderboard_star_diamond, R.color.ladder_diamond, R.drawable.ic_ladder_tier_icon_diamond},
            {"scholar", "洋葱学霸", R.drawable.ic_ladder_tier_badge_master, R.drawable.ic_ladder_leaderboard_star_master, R.color.ladder_master, R.drawable.ic_ladder_tier_icon_master},
        };

        /**
         * Returns column index of the first row whose column 0 equals type. Objects.equal is used,
         * so a null type matches no row instead of throwing NullPointerException. An unknown or
         * null type ends in IllegalStateException, and an index outside 0 to 5 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static Object getValue(String type, int index) {
            for (Object[] tier : TIERS) {
                if (Objects.equal(tier[0], type)) {
                    return tier[index];
                }
            }

            throw new IllegalStateException("unknown type: " + type);
        }

        /**
         * Casts column 1, the display name, to String.
         */
        public static String getName(String type) {
            return (String) getValue(type, INDEX_NAME);
        }

        /**
         * Unboxes a resource-id column to int; e.g. getInt("gold", INDEX_COLOR) returns
         * R.color.ladder_gold. Passing INDEX_NAME or 0 fails with ClassCastException because those
         * columns hold strings.
         */
        public static int getInt(String type, int index) {
            return (int) getValue(type, index);
        }
    }
}
