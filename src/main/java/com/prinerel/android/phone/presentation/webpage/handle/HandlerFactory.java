/*
 * Maps a Type to a newly created handler on each call, so no handler instance is shared between
 * calls.
 */
package com.prinerel.android.phone.presentation.webpage.handle;

import com.prinerel.android.phone.utils.Logger;

public class HandlerFactory {

    public static ActionHandler create(Type type) {
        ActionHandler actionHandler;
        // Checked first because a switch on a null enum throws a NullPointerException; null gets
        // the default handler instead.
        if (null == type) {
            return new DefaultHandler();
        }
        switch (type) {
            case DEFAULT:
                actionHandler = new DefaultHandler();
                break;
            case BIND_PHONE:
                actionHandler = new BindPhoneHandler();
                break;
            case REFUSE_RENEW:
                actionHandler = new RefuseRenewHandler();
                break;
            case REFUND:
                actionHandler = new RefundHandler();
                break;
            // REFUSE_PAY is served by PaymentHandler.
            case REFUSE_PAY:
                actionHandler = new PaymentHandler();
                break;
            case EDIT_EMAIL:
                actionHandler = new EditEmailHandler();
                break;
            case EDIT_PASSWORD:
                actionHandler = new EditPasswordHandler();
                break;
            case SHARE_LEARNING:
                actionHandler = new ShareLearningHandler();
                break;
            case EDIT_NICKNAME:
                actionHandler = new EditNicknameHandler();
                break;
            case NATIVE_SHOW_QUESTIONNAIRE:
                actionHandler = new QuestionnaireHandler();
                break;
            // Every current Type constant has a case, so this branch runs only if a constant is
            // added to Type without a matching case here; it logs and falls back to the default
            // handler.
            default:
                actionHandler = new DefaultHandler();
                Logger.error("unhandled case");
                break;
        }
        return actionHandler;
    }


}
