/*
 * Bundles one call over the React Native bridge: a method name, an optional parameter map and the
 * Promise through which the result goes back to JavaScript by resolve or reject. The string
 * constants name the methods such a request can carry, grouped by feature: ranking, circles,
 * teacher shows, shop and coupons, and exercises. The fields are public and mutable, so whoever
 * handles a request reads them directly rather than through accessors.
 */
package com.prinerel.android.phone.reactnative;

import com.facebook.react.bridge.Promise;

import java.util.Map;

public class BridgeRequest {
  public static final String USER_INFO_RANK = "getUserInfo_rank";
  public static final String LOCAL_RANK = "getLocalRank";
  public static final String RANK_LIST_INFO = "getRankListInfo";

  public static final String CREATE_CIRCLE = "createCircle";
  public static final String JOIN = "join";
  public static final String LEAVE = "leave";

  public static final String DID_MOUNT = "didMount";
  public static final String TEACHER_SHOWS = "getTeacherShows";
  public static final String TEACHER_SHOW_HAS_UPDATE = "teacherShowHasUpdate";


  public static final String SHOP_TRIAL_COUPON = "getShopTrialCoupon";
  public static final String EXCHANGE_TRIAL = "exchangeTrial";
  public static final String SHOP_ITEMS_LIST = "getShopItemsList";
  public static final String EXCHANGE_AVATAR = "exchangeAvatar";
  public static final String UPDATE_USER_AVATAR = "updateUserAvatar";

  public static final String EXERCISE_SCORE_DATA = "getExerciseScoreData";

  public static final String COUPON_BY_TIP = "getCouponByTip";

  public static final String FETCH_COUPON_LIST = "fetchCouponList";

  public static final String RECEIVE_QQ_COINS_CALL = "receiveQQCoins";


  public static final String LEVEL_ANSWER_STATE = "levelAnswerState";

  public static final String FINISH_EXAM = "finishExam";
  public static final String FINISH_PROBLEM_SET = "finishProblemSet";
  public static final String CLOSE_PROBLEM_SET = "closeProblemSet";
  public static final String EXERCISE_ANALYSIS = "exerciseAnalysis";
  public static final String RETURN_EXAM_DONE = "returnExamDone";
  public static final String EXERCISE_CONTINUE = "exerciseContinue";

  public String methodName;
  public Promise promise;
  public Map<String, Object> params;

  public BridgeRequest(String methodName, Promise promise) {
    // Calls without arguments leave params null, so a handler has to check it before reading any
    // value from it.
    this(methodName, null ,promise);
  }

  public BridgeRequest(String methodName, Map<String, Object> params, Promise promise) {
    this.params = params;
    this.methodName = methodName;
    this.promise = promise;
  }
}
