/*
 * Route name strings that NativeNavigator compares incoming names against. The names with the
 * native_ prefix open native screens there, while REWARD_DESC and VOUCHER are forwarded with a
 * Bundle to SampleRNActivity.
 */
package com.prinerel.android.phone.reactnative;

/**
 *  路由的名字
 */
public class RnRouteNames {

    public static final String RN_EXERCISE = "rnExercise";

    public static final String POWER_PAGE = "powerPage";

    //人生秀场
    public static final String REALITY_SHOW = "realityShow";

    //排行榜
    public static final String RANKING_LIST = "rankingList";

    //群管理
    public static final String GROUP_MANAGER = "groupManager";

    public static final String JOIN_CIRCLE = "joinCircle";

    public static final String CREATE_CIRCLE = "createCircle";

    public static final String REWARD_DESC = "rewardDesc";

    /**
     * The value starts with a capital letter unlike the others, and matching with TextUtils.equals
     * is case-sensitive.
     */
    public static final String WHATS_YC_COIN = "WhatsYCCoin";

    public static final String SHARE_PAGE = "sharePage";

    public static final String EDIT_NICK_NAME = "native_editNickName";

    public static final String EDIT_PHONE = "native_editPhone";

    // 显示学习报告
    public static final String LEARNING_REPORT = "native_learning_report";

    public static final String SHOW_QUESTIONNAIRE = "native_showQuestionnaire";

    public static final String EXERCISE_SCORE = "exerciseScore";

    public static final String VOUCHER = "voucher";

    //领取QQ果果
    public static final String RECEIVE_QQ_COINS = "receiveQQCoins";

    //兑换码
    public static final String REDEEM_CODE = "native_redeemCode";

    //装扮小游戏
    public static final String DRESS_GAME = "dressGame";
}
