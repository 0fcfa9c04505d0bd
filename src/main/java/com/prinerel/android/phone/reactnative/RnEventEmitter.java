/*
 * Sends named events from native code to JavaScript through the current React context's device
 * event emitter, where JavaScript listeners subscribe by name. The constants are the event names
 * used for that.
 */
package com.prinerel.android.phone.reactnative;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.prinerel.android.phone.utils.Logger;

public class RnEventEmitter {

  public static final String TEST_EVENT = "test";
  public static final String USER_INFO_EVENT = "userInfo";
  public static final  String COUPON_INFO_EVENT = "couponInfo";
  public static final  String EXERCISE_SCORE_DATA_EVENT = "exerciseScoreData";
  public static final  String SUBMIT_QUESTIONNAIRE_EVENT = "submitQuestionnaire";
  public static final  String TEACHER_SHOW_EVENT = "teacherShow";

  public static final  String EXERCISE_ANALYSIS_EVENT = "exerciseAnalysis";

  public static final  String VOUCHERS_EVENT = "vouchers";

  public static final  String COUPONS_EVENT = "coupons";

  /**
   * An event raised before a React context exists is logged and dropped, not queued;
   * isReactContextReady lets callers check first.
   */
  public static void emit2(String methodName, Object param){
    ReactContext currentReactContext =
        ReactManager.getInstance().getReactInstanceManager().getCurrentReactContext();

    if (currentReactContext != null) {
      currentReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit(methodName, param);
      Logger.debug("emit event" + methodName);
    } else {
      Logger.warn("emit event failed：" + methodName +"－－currentReactContext is null");
    }
  }

  /**
   * Like emit2, this goes through ReactManager.getInstance, so it creates the manager if none
   * exists yet.
   */
  public static boolean isReactContextReady(){
    ReactContext currentReactContext =
        ReactManager.getInstance().getReactInstanceManager().getCurrentReactContext();

    return currentReactContext != null;
  }

}
