/*
 * Shared string values that server fields are compared against. They cover refund states; user
 * type, role, gender, verification and origin; topic types; and progress states and publish
 * statuses. Bit flags mark earned stars.
 */
package com.prinerel.android.phone.model.scheme;

public interface SchemeConstants {
    //启动页判断"是否来自校验主题" 的标记
    String FIRST_FROM_THEME_TIP = "firstFromTheme";

    /**
     * 退款的状态，客户端只有两个状态的判断
     */
    String REFUND_STATUS_REFUNDING = "处理中";

    /**
     * Refund states are literal Chinese display text, so a comparison must match it exactly.
     */
    String REFUND_STATUS_DENIED = "已拒绝";

    String USR_TYPE_QQ = "qq";
    String USR_TYPE_SIGNUP = "signup";
    String USR_TYPE_BATCH = "batch";

    String USR_ROLE_TEACHER = "teacher";
    String USR_ROLE_STUDENT = "student";
    String USR_GENDER_MALE = "male";
    String USR_GENDER_FEMALE = "female";
    String USR_VERIFIED_EMAIL = "email";
    String USR_VERIFIED_PHONE = "phone";
    String USR_FROM_ANDROID = "android";
    String USR_FROM_IOS = "ios";
    String USR_FROM_PC = "pc";
    String USR_FROM_MOBILE = "mobile";

    String TOPIC_TYPE_GUIDE = "guide";
    String TOPIC_TYPE_NORMAL = "normal";
    String TOPIC_TYPE_A = "A";
    String TOPIC_TYPE_B = "B";
    String TOPIC_TYPE_C = "C";
    String TOPIC_TYPE_D = "D";
    String TOPIC_TYPE_E = "E";
    String TOPIC_TYPE_S = "S";
    String TOPIC_TYPE_I = "I";

    /**
     * 作业，练习册，公益课， 的状态
     */
    String STATE_PERFECT = "perfect";

    String STATE_IMPERFECT = "imperfect";

    String STATE_UNENTERED = "unentered";

    String STATE_UNFINISHED = "unfinished";

    String STATUS_UPDATING = "updating";

    String STATUS_PUBLISHED = "published";

    String STATUS_UNPUBLISHED = "unpublished";

    String STATUS_NONE = "none";

    /**
     * 星星的位标记
     */
    public static final int MODEL_LEARNING_DONE_STARS = 0x01 << 0;
    /**
     * Star flags occupy separate bits, 1 and 2, so they combine with OR. A value of 3 means both
     * kinds of stars are done, and value & MODEL_MASTER_DONE_STARS tests one of them.
     */
    public static final int MODEL_MASTER_DONE_STARS = 0x01 << 1;

}
