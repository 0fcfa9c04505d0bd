/*
 * Declares the package for a holder of string constants for analytics event names and category
 * labels, with no methods and no instance state. Every constant is public static final and set
 * from a literal that matches its own field name character for character, so no two fields share a
 * value and the field name tells you the exact string. These initializers are compile-time
 * constants, so Java copies each literal into every class that reads the field, and a changed
 * value only reaches those classes after they are recompiled. The block comments only group names;
 * field order has no effect at run time.
 */
package com.prinerel.android.phone;

/**
* This is the class used by send Analytics.
*/
public class AnalyticsEvents {

    /* -------------------------------
     * enterPaymentBridge
     */

    public static final String enterPaymentBridge = "enterPaymentBridge";

    /* -------------------------------
     * clickPaymentPayNow
     */

    public static final String clickPaymentPayNow = "clickPaymentPayNow";

    /* -------------------------------
     * clickPaymentParentPay
     */

    public static final String clickPaymentParentPay = "clickPaymentParentPay";

    /* -------------------------------
     * clickPBDiscount
     */

    public static final String clickPBDiscount = "clickPBDiscount";

    /* -------------------------------
     * clickPaymentSendLink
     */

    public static final String clickPaymentSendLink = "clickPaymentSendLink";

    /* -------------------------------
     * clickPaymentBotton
     */

    public static final String clickPaymentBotton = "clickPaymentBotton";

    /* -------------------------------
     * clickPNPWechat
     */

    public static final String clickPNPWechat = "clickPNPWechat";

    /* -------------------------------
     * clickPNPQQ
     */

    public static final String clickPNPQQ = "clickPNPQQ";

    /* -------------------------------
     * clickPPMethod
     */

    public static final String clickPPMethod = "clickPPMethod";

    /* -------------------------------
     * clickPPPaynow
     */

    public static final String clickPPPaynow = "clickPPPaynow";

    /* -------------------------------
     * clickPPPGet
     */

    public static final String clickPPPGet = "clickPPPGet";

    /* -------------------------------
     * enterPaymentPromotionPop
     */

    public static final String enterPaymentPromotionPop = "enterPaymentPromotionPop";

    /* -------------------------------
     * enterPaymentSuccessPop
     */

    public static final String enterPaymentSuccessPop = "enterPaymentSuccessPop";

    /* -------------------------------
     * enterSendInvititionPop
     */

    public static final String enterSendInvititionPop = "enterSendInvititionPop";

    /* -------------------------------
     * enterAbilityHome
     */

    public static final String enterAbilityHome = "enterAbilityHome";

    /* -------------------------------
     * enterRank
     */

    public static final String enterRank = "enterRank";

    /* -------------------------------
     * enterOnionStore
     */

    public static final String enterOnionStore = "enterOnionStore";

    /* -------------------------------
     * getFreeCouponSuccess
     */

    public static final String getFreeCouponSuccess = "getFreeCouponSuccess";

    /* -------------------------------
     * statisticsReport
     */

    public static final String statisticsReport = "statisticsReport";

    /* -------------------------------
     * initApp
     */

    public static final String initApp = "initApp";

    /* -------------------------------
     * haltApp
     */

    public static final String haltApp = "haltApp";

    /* -------------------------------
     * enterHome
     */

    public static final String enterHome = "enterHome";

    /* -------------------------------
     * clickHomeToLogin
     */

    public static final String clickHomeToLogin = "clickHomeToLogin";

    /* -------------------------------
     * clickHomeToSignup
     */

    public static final String clickHomeToSignup = "clickHomeToSignup";

    /* -------------------------------
     * enterLoginPage
     */

    public static final String enterLoginPage = "enterLoginPage";

    /* -------------------------------
     * clickLPForgetPassword
     */

    public static final String clickLPForgetPassword = "clickLPForgetPassword";

    /* -------------------------------
     * site
     */

    public static final String site = "site";

    /* -------------------------------
     * clickChapterSetting
     * clickChapterPhysics
     * clickChapterMath
     * clickChapterChapter
     * clickChapterPresent
     * clickChapterTheme
     * clickChapterBubble
     * clickCLUPContinue
     */

    public static final String clickChapterSetting = "clickChapterSetting";

    /**
     * Grouped under the shared block comment above clickChapterSetting. The value matches the
     * field name exactly, and String.equals is case-sensitive, so a lookup with
     * "clickchapterphysics" would not match it.
     */
    public static final String clickChapterPhysics = "clickChapterPhysics";

    /**
     * Shares the "clickChapter" prefix with its neighbours. A prefix test such as
     * startsWith("clickChapter") matches this value and also clickChapterAvatar, clickChapterTask,
     * clickChapterListSubject and clickChapterListTask, so such a test cannot isolate this group.
     */
    public static final String clickChapterMath = "clickChapterMath";

    /**
     * The word "Chapter" appears twice in the value, once in the shared prefix and once as the
     * suffix. That suffix is what separates it from the other members of the group.
     */
    public static final String clickChapterChapter = "clickChapterChapter";

    /**
     * Differs from enterChapterPresents only in the verb and the trailing "s". Refer to the field
     * rather than retyping the literal, so the two cannot be swapped by accident.
     */
    public static final String clickChapterPresent = "clickChapterPresent";

    /**
     * One of several theme-related names. clickThemeExam, clickThemeKernel, clickThemeDownload and
     * others start with "clickTheme", while this one puts "Chapter" before "Theme", so it does not
     * share their prefix.
     */
    public static final String clickChapterTheme = "clickChapterTheme";

    /**
     * Last of the plain chapter-screen click names in this block before clickCLUPContinue. Like
     * the rest of the group, its value is its field name with no separator or namespace added.
     */
    public static final String clickChapterBubble = "clickChapterBubble";

    /**
     * Listed in the same block comment as the clickChapter names but uses the shorter "clickCLUP"
     * prefix. A startsWith("clickChapter") test does not match it, though it is grouped with them
     * here.
     */
    public static final String clickCLUPContinue = "clickCLUPContinue";

    /* -------------------------------
     * clickCLPPFinish
     */

    public static final String clickCLPPFinish = "clickCLPPFinish";

    /* -------------------------------
     * enterChapterListChapterSelectPop
     */

    public static final String enterChapterListChapterSelectPop = "enterChapterListChapterSelectPop";

    /* -------------------------------
     * clickCLCSPChapter
     */

    public static final String clickCLCSPChapter = "clickCLCSPChapter";

    /* -------------------------------
     * clickCLCSPPublisherSemesterSwitch
     */

    public static final String clickCLCSPPublisherSemesterSwitch = "clickCLCSPPublisherSemesterSwitch";

    /* -------------------------------
     * presentEnabled
     */

    public static final String presentEnabled = "presentEnabled";

    /* -------------------------------
     * clickChapterAvatar
     * clickChapterTask
     */

    public static final String clickChapterAvatar = "clickChapterAvatar";

    /**
     * Paired in one block comment with clickChapterAvatar. It is distinct from
     * clickChapterListTask and clickTaskTask, and only the middle word separates these values, so
     * each comparison must use the full string.
     */
    public static final String clickChapterTask = "clickChapterTask";

    /* -------------------------------
     * getSettingPrompted
     */

    public static final String getSettingPrompted = "getSettingPrompted";

    /* -------------------------------
     * enterChapterPresents
     */

    public static final String enterChapterPresents = "enterChapterPresents";

    /* -------------------------------
     * clickCPGet
     */

    public static final String clickCPGet = "clickCPGet";

    /* -------------------------------
     * enterChapterSelectNotice
     */

    public static final String enterChapterSelectNotice = "enterChapterSelectNotice";

    /* -------------------------------
     * enterChapterTaskNotice
     */

    public static final String enterChapterTaskNotice = "enterChapterTaskNotice";

    /* -------------------------------
     * enterChapterPhone
     */

    public static final String enterChapterPhone = "enterChapterPhone";

    /* -------------------------------
     * clickCPEButton
     */

    public static final String clickCPEButton = "clickCPEButton";

    /* -------------------------------
     * enterChapterHoly
     */

    public static final String enterChapterHoly = "enterChapterHoly";

    /* -------------------------------
     * clickCHButton
     */

    public static final String clickCHButton = "clickCHButton";

    /* -------------------------------
     * getChapterListBanner
     */

    public static final String getChapterListBanner = "getChapterListBanner";

    /* -------------------------------
     * clickCLBRealize
     */

    public static final String clickCLBRealize = "clickCLBRealize";

    /* -------------------------------
     * clickLPLogin
     */

    public static final String clickLPLogin = "clickLPLogin";

    /* -------------------------------
     * clickLPSignupNow
     */

    public static final String clickLPSignupNow = "clickLPSignupNow";

    /* -------------------------------
     * clickLPQQLogin
     */

    public static final String clickLPQQLogin = "clickLPQQLogin";

    /* -------------------------------
     * clickLPWeChatLogin
     */

    public static final String clickLPWeChatLogin = "clickLPWeChatLogin";

    /* -------------------------------
     * clickLPForeigner
     */

    public static final String clickLPForeigner = "clickLPForeigner";

    /* -------------------------------
     * enterSignupPage
     */

    public static final String enterSignupPage = "enterSignupPage";

    /* -------------------------------
     * clickSPLicense
     */

    public static final String clickSPLicense = "clickSPLicense";

    /* -------------------------------
     * enterUserLicense
     */

    public static final String enterUserLicense = "enterUserLicense";

    /* -------------------------------
     * clickSPSignup
     */

    public static final String clickSPSignup = "clickSPSignup";

    /* -------------------------------
     * clickSPLoginNow
     */

    public static final String clickSPLoginNow = "clickSPLoginNow";

    /* -------------------------------
     * clickSPQQLogin
     */

    public static final String clickSPQQLogin = "clickSPQQLogin";

    /* -------------------------------
     * clickSPWeChatLogin
     */

    public static final String clickSPWeChatLogin = "clickSPWeChatLogin";

    /* -------------------------------
     * clickSPForeigner
     */

    public static final String clickSPForeigner = "clickSPForeigner";

    /* -------------------------------
     * enterRouteSelection
     * clickRSGenerateCurriculum
     * clickCSLToLearn
     * clickRSExit
     */

    public static final String enterRouteSelection = "enterRouteSelection";

    /**
     * Second of the four names in the route-selection block. It shares the "clickRS" prefix with
     * clickRSExit, while clickSRSRoute and clickSRSExit, declared elsewhere, start with "clickSRS"
     * and are different values.
     */
    public static final String clickRSGenerateCurriculum = "clickRSGenerateCurriculum";

    /**
     * Listed in the route-selection block but carries the "clickCSL" prefix, not "clickRS".
     * Grouping by prefix would separate it from its block neighbours.
     */
    public static final String clickCSLToLearn = "clickCSLToLearn";

    /**
     * Ends the route-selection block. Its value differs from clickSRSExit by a single leading "S"
     * after "click", so the field should be used rather than a hand-typed string.
     */
    public static final String clickRSExit = "clickRSExit";

    /* -------------------------------
     * enterPublisherSemesterChoose
     * clickPSCNext
     */

    public static final String enterPublisherSemesterChoose = "enterPublisherSemesterChoose";

    /**
     * Declared with enterPublisherSemesterChoose. Similar publisher and semester names such as
     * clickCLPublisherSemester, clickLTHPublisherSemester and clickCoachPublisherSemester are
     * separate constants with their own values.
     */
    public static final String clickPSCNext = "clickPSCNext";

    /* -------------------------------
     * enterSettingPublisherSelect
     * clickSPSPublisher
     */

    public static final String enterSettingPublisherSelect = "enterSettingPublisherSelect";

    /**
     * Pairs with enterSettingPublisherSelect. The "clickSPS" prefix is one character longer than
     * the "clickSP" prefix of the sign-up names such as clickSPSignup, so startsWith("clickSP")
     * would match both families.
     */
    public static final String clickSPSPublisher = "clickSPSPublisher";

    /* -------------------------------
     * enterSettingSemesterSelect
     * clickSSSSemester
     */

    public static final String enterSettingSemesterSelect = "enterSettingSemesterSelect";

    /**
     * Differs from clickSSSSubject only after the "clickSSSS" run of letters. Both values start
     * with "clickSSS", so a prefix match on that string catches both the semester and the subject
     * names.
     */
    public static final String clickSSSSemester = "clickSSSSemester";

    /* -------------------------------
     * enterSettingSubjectSelect
     * clickSSSSubject
     */

    public static final String enterSettingSubjectSelect = "enterSettingSubjectSelect";

    /**
     * Pairs with enterSettingSubjectSelect. Its value and clickSSSSemester share the first nine
     * characters, "clickSSSS", and diverge at "ubject" versus "emester".
     */
    public static final String clickSSSSubject = "clickSSSSubject";

    /* -------------------------------
     * enterChapterList
     * learn
     */

    public static final String enterChapterList = "enterChapterList";

    /**
     * One of the single lower-case word constants, like site, nav, setting, video, course, task,
     * assist, show, button, coach and pay. It has no "enter" or "click" prefix, unlike most values
     * in the class.
     */
    public static final String learn = "learn";

    /* -------------------------------
     * clickRRPExit
     */

    public static final String clickRRPExit = "clickRRPExit";

    /* -------------------------------
     * enterRenewUnavailable
     */

    public static final String enterRenewUnavailable = "enterRenewUnavailable";

    /* -------------------------------
     * enterAutoUpdatePop
     */

    public static final String enterAutoUpdatePop = "enterAutoUpdatePop";

    /* -------------------------------
     * clickAUPDownload
     */

    public static final String clickAUPDownload = "clickAUPDownload";

    /* -------------------------------
     * enterAUPDownloadSuccess
     */

    public static final String enterAUPDownloadSuccess = "enterAUPDownloadSuccess";

    /* -------------------------------
     * enterReportEnabledPop
     */

    public static final String enterReportEnabledPop = "enterReportEnabledPop";

    /* -------------------------------
     * clickREPToReport
     */

    public static final String clickREPToReport = "clickREPToReport";

    /* -------------------------------
     * clickNavCurriculum
     * clickNavPower
     * clickNavShow
     * clickNavTeacher
     * clickSexConfirm
     * clickNavRank
     * clickNavVIP
     */

    public static final String clickNavCurriculum = "clickNavCurriculum";

    /**
     * Second of seven names in the navigation block. It and clickNavCurriculum, clickNavShow,
     * clickNavTeacher, clickNavRank and clickNavVIP share the "clickNav" prefix, which
     * clickNavTab, declared later, also uses.
     */
    public static final String clickNavPower = "clickNavPower";

    /**
     * Shares the word "Show" with enterShow, clickShowResearch, clickShowVideo and clickShowTab.
     * Only this one has the "clickNav" prefix, so the two families do not overlap on prefix tests.
     */
    public static final String clickNavShow = "clickNavShow";

    /**
     * Another "clickNav" value. Its suffix "Teacher" occurs nowhere else among the constants
     * shown, so a substring search for "Teacher" finds only this field.
     */
    public static final String clickNavTeacher = "clickNavTeacher";

    /**
     * Listed inside the navigation block comment but does not start with "clickNav". Any code that
     * picks navigation events by prefix will leave this value out.
     */
    public static final String clickSexConfirm = "clickSexConfirm";

    /**
     * Distinct from enterRank, clickLTHRank, clickGUAbilityRank and the plain category value rank.
     * All five contain "Rank" or "rank", and a case-sensitive contains("Rank") matches only the
     * first four.
     */
    public static final String clickNavRank = "clickNavRank";

    /**
     * Ends with the upper-case run "VIP". enterNavVIPgold shares the prefix "clickNav"… no, it
     * starts with "enterNav", so startsWith("clickNavVIP") matches only this value.
     */
    public static final String clickNavVIP = "clickNavVIP";

    /* -------------------------------
     * enterNavNote
     */

    public static final String enterNavNote = "enterNavNote";

    /* -------------------------------
     * enterChapterNotice
     * clickCNToRelated
     * clickCNExit
     */

    public static final String enterChapterNotice = "enterChapterNotice";

    /**
     * Second of three names for the chapter notice. The "clickCN" prefix is shared only with
     * clickCNExit among the constants declared here.
     */
    public static final String clickCNToRelated = "clickCNToRelated";

    /**
     * Differs from clickCSExit by one letter, "N" versus "S". Refer to the field name so the two
     * notice-and-school exit values stay distinct.
     */
    public static final String clickCNExit = "clickCNExit";

    /* -------------------------------
     * enterChapterSchool
     * clickCSTofill
     * clickCSExit
     */

    public static final String enterChapterSchool = "enterChapterSchool";

    /**
     * The value keeps the lower-case "fill" after "To" exactly as written. Case-sensitive matching
     * against "clickCSToFill" would therefore fail.
     */
    public static final String clickCSTofill = "clickCSTofill";

    /**
     * Pairs with enterChapterSchool and clickCSTofill under one block comment. Its prefix
     * "clickCS" is also a prefix of clickCSLToLearn, so startsWith("clickCS") matches all three.
     */
    public static final String clickCSExit = "clickCSExit";

    /* -------------------------------
     * enterPayment
     * clickPaymentReport
     * clickPaymentOption
     * clickPaymentLicense
     */

    public static final String enterPayment = "enterPayment";

    /**
     * One of four names in the payment block headed by enterPayment. clickPaymentVIPRenew,
     * clickPaymentService and others elsewhere also start with "clickPayment", so that prefix
     * spans more than this block.
     */
    public static final String clickPaymentReport = "clickPaymentReport";

    /**
     * Shares the block with enterPayment. Its value is distinct from clickPPMethod, though both
     * appear in the payment area of the list.
     */
    public static final String clickPaymentOption = "clickPaymentOption";

    /**
     * Ends with "License", as do clickSPLicense, clickSPPLicense and enterUserLicense.
     * endsWith("License") matches all four.
     */
    public static final String clickPaymentLicense = "clickPaymentLicense";

    /* -------------------------------
     * clickPaymentExperience
     */

    public static final String clickPaymentExperience = "clickPaymentExperience";

    /* -------------------------------
     * clickCLBShut
     * clickChapterListSubject
     * clickCLPublisherSemester
     * clickCLChapter
     */

    public static final String clickCLBShut = "clickCLBShut";

    /**
     * Contains "ChapterList" after "click". startsWith("clickChapter") matches it along with the
     * chapter-screen names near the top of the class.
     */
    public static final String clickChapterListSubject = "clickChapterListSubject";

    /**
     * Uses the shorter "clickCL" form, while clickChapterListSubject, in the same block, spells
     * out "ChapterList". Both forms sit side by side, so one prefix cannot select the whole block.
     */
    public static final String clickCLPublisherSemester = "clickCLPublisherSemester";

    /**
     * Shares the "clickCL" prefix with clickCLBShut, clickCLBRealize, clickCLPOK, clickCLPPFinish,
     * clickCLPayButton and others. startsWith("clickCL") therefore returns many names beyond this
     * chapter click.
     */
    public static final String clickCLChapter = "clickCLChapter";

    /* -------------------------------
     * enterPublisherSemesterSwitch
     */

    public static final String enterPublisherSemesterSwitch = "enterPublisherSemesterSwitch";

    /* -------------------------------
     * popupCLGuide
     */

    public static final String popupCLGuide = "popupCLGuide";

    /* -------------------------------
     * slideChapterList
     */

    public static final String slideChapterList = "slideChapterList";

    /* -------------------------------
     * getChapterListTask
     * clickChapterListTask
     */

    public static final String getChapterListTask = "getChapterListTask";

    /**
     * Pairs with getChapterListTask, which uses the "get" prefix. The two differ only in their
     * leading verb, so the verb alone decides which string you get.
     */
    public static final String clickChapterListTask = "clickChapterListTask";

    /* -------------------------------
     * getCLFirstPayEntrance
     */

    public static final String getCLFirstPayEntrance = "getCLFirstPayEntrance";

    /* -------------------------------
     * clickCLFirstPayEntrance
     */

    public static final String clickCLFirstPayEntrance = "clickCLFirstPayEntrance";

    /* -------------------------------
     * popupCLPhysicsExplain
     */

    public static final String popupCLPhysicsExplain = "popupCLPhysicsExplain";

    /* -------------------------------
     * clickCLPOK
     */

    public static final String clickCLPOK = "clickCLPOK";

    /* -------------------------------
     * enterHomeAd
     */

    public static final String enterHomeAd = "enterHomeAd";

    /* -------------------------------
     * clickHAAd
     */

    public static final String clickHAAd = "clickHAAd";

    /* -------------------------------
     * clickHASkip
     */

    public static final String clickHASkip = "clickHASkip";

    /* -------------------------------
     * clickNavTab
     */

    public static final String clickNavTab = "clickNavTab";

    /* -------------------------------
     * enterNavVIPgold
     */

    public static final String enterNavVIPgold = "enterNavVIPgold";

    /* -------------------------------
     * enterVIPSatisfactionPoll
     */

    public static final String enterVIPSatisfactionPoll = "enterVIPSatisfactionPoll";

    /* -------------------------------
     * clickVSPSubmit
     */

    public static final String clickVSPSubmit = "clickVSPSubmit";

    /* -------------------------------
     * clickVSPExit
     */

    public static final String clickVSPExit = "clickVSPExit";

    /* -------------------------------
     * enterVIPExpirationPop
     */

    public static final String enterVIPExpirationPop = "enterVIPExpirationPop";

    /* -------------------------------
     * clickVEPRenew
     */

    public static final String clickVEPRenew = "clickVEPRenew";

    /* -------------------------------
     * clickVEPExit
     */

    public static final String clickVEPExit = "clickVEPExit";

    /* -------------------------------
     * enterRefuseRenewPoll
     */

    public static final String enterRefuseRenewPoll = "enterRefuseRenewPoll";

    /* -------------------------------
     * clickRRPSubmit
     */

    public static final String clickRRPSubmit = "clickRRPSubmit";

    /* -------------------------------
     * nav
     */

    public static final String nav = "nav";

    /* -------------------------------
     * enterKEGFirst
     */

    public static final String enterKEGFirst = "enterKEGFirst";

    /* -------------------------------
     * clickKEGFContinue
     */

    public static final String clickKEGFContinue = "clickKEGFContinue";

    /* -------------------------------
     * enterKEGFinish
     */

    public static final String enterKEGFinish = "enterKEGFinish";

    /* -------------------------------
     * clickKEGFinishButton
     */

    public static final String clickKEGFinishButton = "clickKEGFinishButton";

    /* -------------------------------
     * clickCHHistory
     */

    public static final String clickCHHistory = "clickCHHistory";

    /* -------------------------------
     * clickCHHBuyCoach
     */

    public static final String clickCHHBuyCoach = "clickCHHBuyCoach";

    /* -------------------------------
     * clickCoachToBuy
     * clickCoachAward
     */

    public static final String clickCoachToBuy = "clickCoachToBuy";

    /**
     * Declared with clickCoachToBuy. enterCoachAward, declared next, has the same suffix with the
     * "enter" verb instead.
     */
    public static final String clickCoachAward = "clickCoachAward";

    /* -------------------------------
     * enterCoachAward
     */

    public static final String enterCoachAward = "enterCoachAward";

    /* -------------------------------
     * clickCADraw
     */

    public static final String clickCADraw = "clickCADraw";

    /* -------------------------------
     * clickCoachPublisherSemester
     */

    public static final String clickCoachPublisherSemester = "clickCoachPublisherSemester";

    /* -------------------------------
     * downloadEnqueue
     */

    public static final String downloadEnqueue = "downloadEnqueue";

    /* -------------------------------
     * downloadRemove
     */

    public static final String downloadRemove = "downloadRemove";

    /* -------------------------------
     * downloadOnSuccess
     */

    public static final String downloadOnSuccess = "downloadOnSuccess";

    /* -------------------------------
     * downloadOnFailure
     */

    public static final String downloadOnFailure = "downloadOnFailure";

    /* -------------------------------
     * clickPPExit
     */

    public static final String clickPPExit = "clickPPExit";

    /* -------------------------------
     * enterPaymentExceptionPop
     */

    public static final String enterPaymentExceptionPop = "enterPaymentExceptionPop";

    /* -------------------------------
     * enterPaymentExitPoll
     */

    public static final String enterPaymentExitPoll = "enterPaymentExitPoll";

    /* -------------------------------
     * clickPEPExit
     */

    public static final String clickPEPExit = "clickPEPExit";

    /* -------------------------------
     * clickPEPSubmit
     */

    public static final String clickPEPSubmit = "clickPEPSubmit";

    /* -------------------------------
     * clickPaymentRule
     */

    public static final String clickPaymentRule = "clickPaymentRule";

    /* -------------------------------
     * paymentFinishVideo
     */

    public static final String paymentFinishVideo = "paymentFinishVideo";

    /* -------------------------------
     * enterPayNowPop
     */

    public static final String enterPayNowPop = "enterPayNowPop";

    /* -------------------------------
     * clickPaymentPlayVideo
     */

    public static final String clickPaymentPlayVideo = "clickPaymentPlayVideo";

    /* -------------------------------
     * clickPNPAlipay
     */

    public static final String clickPNPAlipay = "clickPNPAlipay";

    /* -------------------------------
     * clickPNPExit
     */

    public static final String clickPNPExit = "clickPNPExit";

    /* -------------------------------
     * enterCoachCover
     */

    public static final String enterCoachCover = "enterCoachCover";

    /* -------------------------------
     * clickCCVideo
     */

    public static final String clickCCVideo = "clickCCVideo";

    /* -------------------------------
     * finishCCVideo
     */

    public static final String finishCCVideo = "finishCCVideo";

    /* -------------------------------
     * clickCCOpenCoach
     */

    public static final String clickCCOpenCoach = "clickCCOpenCoach";

    /* -------------------------------
     * enterCoachTarget
     */

    public static final String enterCoachTarget = "enterCoachTarget";

    /* -------------------------------
     * clickCTNext
     */

    public static final String clickCTNext = "clickCTNext";

    /* -------------------------------
     * enterCoachChapterSelect
     */

    public static final String enterCoachChapterSelect = "enterCoachChapterSelect";

    /* -------------------------------
     * enterCoachChapterAffirm
     */

    public static final String enterCoachChapterAffirm = "enterCoachChapterAffirm";

    /* -------------------------------
     * clickCCSOpenCoach
     */

    public static final String clickCCSOpenCoach = "clickCCSOpenCoach";

    /* -------------------------------
     * clickCCSNext
     */

    public static final String clickCCSNext = "clickCCSNext";

    /* -------------------------------
     * enterCoach
     */

    public static final String enterCoach = "enterCoach";

    /* -------------------------------
     * clickCoachVideo
     */

    public static final String clickCoachVideo = "clickCoachVideo";

    /* -------------------------------
     * clickCoachCoachButton
     */

    public static final String clickCoachCoachButton = "clickCoachCoachButton";

    /* -------------------------------
     * clickCoachChangeChapter
     */

    public static final String clickCoachChangeChapter = "clickCoachChangeChapter";

    /* -------------------------------
     * clickCoachLearnButton
     */

    public static final String clickCoachLearnButton = "clickCoachLearnButton";

    /* -------------------------------
     * clickCoachFinishCoach
     */

    public static final String clickCoachFinishCoach = "clickCoachFinishCoach";

    /* -------------------------------
     * clickCoachHistory
     */

    public static final String clickCoachHistory = "clickCoachHistory";

    /* -------------------------------
     * clickCoachAllKernel
     */

    public static final String clickCoachAllKernel = "clickCoachAllKernel";

    /* -------------------------------
     * enterCoachChangeChapter
     */

    public static final String enterCoachChangeChapter = "enterCoachChangeChapter";

    /* -------------------------------
     * enterCoachHistory
     */

    public static final String enterCoachHistory = "enterCoachHistory";

    /* -------------------------------
     * clickCoachTextbook
     */

    public static final String clickCoachTextbook = "clickCoachTextbook";

    /* -------------------------------
     * clickCCCYes
     */

    public static final String clickCCCYes = "clickCCCYes";

    /* -------------------------------
     * clickCCCChapter
     */

    public static final String clickCCCChapter = "clickCCCChapter";

    /* -------------------------------
     * enterKEGift
     */

    public static final String enterKEGift = "enterKEGift";

    /* -------------------------------
     * clickKEGGift
     */

    public static final String clickKEGGift = "clickKEGGift";

    /* -------------------------------
     * clickKEGGet
     */

    public static final String clickKEGGet = "clickKEGGet";

    /* -------------------------------
     * setting
     */

    public static final String setting = "setting";

    /* -------------------------------
     * clickThemeExam
     */

    public static final String clickThemeExam = "clickThemeExam";

    /* -------------------------------
     * enterLoseNet
     */

    public static final String enterLoseNet = "enterLoseNet";

    /* -------------------------------
     * enterKernel
     */

    public static final String enterKernel = "enterKernel";

    /* -------------------------------
     * clickKernelTopic
     */

    public static final String clickKernelTopic = "clickKernelTopic";

    /* -------------------------------
     * enterKernelPicture
     */

    public static final String enterKernelPicture = "enterKernelPicture";

    /* -------------------------------
     * clickKPStart
     * clickKPExit
     */

    public static final String clickKPStart = "clickKPStart";

    /**
     * Pairs with clickKPStart. Its prefix "clickKP" is unrelated to "clickKEG" and "clickKE", and
     * the only difference from each is in the letters after "click".
     */
    public static final String clickKPExit = "clickKPExit";

    /* -------------------------------
     * enterKernelEnd
     */

    public static final String enterKernelEnd = "enterKernelEnd";

    /* -------------------------------
     * clickKEButton
     */

    public static final String clickKEButton = "clickKEButton";

    /* -------------------------------
     * clickThemeKernel
     */

    public static final String clickThemeKernel = "clickThemeKernel";

    /* -------------------------------
     * scanTopic
     */

    public static final String scanTopic = "scanTopic";

    /* -------------------------------
     * clickCoachWeek
     * clickCoachTopic
     */

    public static final String clickCoachWeek = "clickCoachWeek";

    /**
     * Paired with clickCoachWeek. The suffix "Topic" also closes clickKernelTopic,
     * clickThemeTopic, clickTaskTopic and clickHTTopic, so endsWith("Topic") is not specific to
     * coach events.
     */
    public static final String clickCoachTopic = "clickCoachTopic";

    /* -------------------------------
     * enterAdvanceDatum
     */

    public static final String enterAdvanceDatum = "enterAdvanceDatum";

    /* -------------------------------
     * clickADMPicture
     */

    public static final String clickADMPicture = "clickADMPicture";

    /* -------------------------------
     * clickADMCoach
     * clickADMBuyCoach
     */

    public static final String clickADMCoach = "clickADMCoach";

    /**
     * Contains "BuyCoach", also in clickCHHBuyCoach. Only the prefix, "clickADM" versus
     * "clickCHH", separates the two values.
     */
    public static final String clickADMBuyCoach = "clickADMBuyCoach";

    /* -------------------------------
     * enterPaymentAdvanceDatum
     */

    public static final String enterPaymentAdvanceDatum = "enterPaymentAdvanceDatum";

    /* -------------------------------
     * clickPADIKnow
     */

    public static final String clickPADIKnow = "clickPADIKnow";

    /* -------------------------------
     * popupUpdateVersion
     */

    public static final String popupUpdateVersion = "popupUpdateVersion";

    /* -------------------------------
     * clickUVUpdateOnion
     */

    public static final String clickUVUpdateOnion = "clickUVUpdateOnion";

    /* -------------------------------
     * enterLadderTournamentCover
     */

    public static final String enterLadderTournamentCover = "enterLadderTournamentCover";

    /* -------------------------------
     * clickLTCBeginSmithing
     */

    public static final String clickLTCBeginSmithing = "clickLTCBeginSmithing";

    /* -------------------------------
     * enterLTHome
     */

    public static final String enterLTHome = "enterLTHome";

    /* -------------------------------
     * enterLTGuidance
     */

    public static final String enterLTGuidance = "enterLTGuidance";

    /* -------------------------------
     * popupLTHBeginning
     */

    public static final String popupLTHBeginning = "popupLTHBeginning";

    /* -------------------------------
     * enterParentPay
     */

    public static final String enterParentPay = "enterParentPay";

    /* -------------------------------
     * clickPPWechatTab
     */

    public static final String clickPPWechatTab = "clickPPWechatTab";

    /* -------------------------------
     * clickPPAlipayTab
     */

    public static final String clickPPAlipayTab = "clickPPAlipayTab";

    /* -------------------------------
     * clickPPWechatLink
     */

    public static final String clickPPWechatLink = "clickPPWechatLink";

    /* -------------------------------
     * clickPPAlipayLink
     */

    public static final String clickPPAlipayLink = "clickPPAlipayLink";

    /* -------------------------------
     * enterToBindPhonePop
     */

    public static final String enterToBindPhonePop = "enterToBindPhonePop";

    /* -------------------------------
     * clickTBPPToBind
     */

    public static final String clickTBPPToBind = "clickTBPPToBind";

    /* -------------------------------
     * enterBindPhone
     */

    public static final String enterBindPhone = "enterBindPhone";

    /* -------------------------------
     * clickBPExit
     */

    public static final String clickBPExit = "clickBPExit";

    /* -------------------------------
     * enterTheme
     */

    public static final String enterTheme = "enterTheme";

    /* -------------------------------
     * clickThemeDownload
     */

    public static final String clickThemeDownload = "clickThemeDownload";

    /* -------------------------------
     * clickThemeTongdian
     */

    public static final String clickThemeTongdian = "clickThemeTongdian";

    /* -------------------------------
     * clickThemeTopic
     */

    public static final String clickThemeTopic = "clickThemeTopic";

    /* -------------------------------
     * clickThemeTopicIcon
     */

    public static final String clickThemeTopicIcon = "clickThemeTopicIcon";

    /* -------------------------------
     * clickThemeToRelated
     */

    public static final String clickThemeToRelated = "clickThemeToRelated";

    /* -------------------------------
     * enterThemeDownloadPop
     */

    public static final String enterThemeDownloadPop = "enterThemeDownloadPop";

    /* -------------------------------
     * clickTDPStart
     * clickTDPToManager
     */

    public static final String clickTDPStart = "clickTDPStart";

    /**
     * Second of the two "clickTDP" names. It and clickTDPStart share their first seven characters
     * and differ only in the trailing word.
     */
    public static final String clickTDPToManager = "clickTDPToManager";

    /* -------------------------------
     * enterThemeModuleSelectPop
     * clickTMSPLearning
     * clickTMSPPractice
     */

    public static final String enterThemeModuleSelectPop = "enterThemeModuleSelectPop";

    /**
     * One of two module choices declared with enterThemeModuleSelectPop. Its value and
     * clickTMSPPractice share the "clickTMSP" prefix and differ only in the trailing word.
     */
    public static final String clickTMSPLearning = "clickTMSPLearning";

    /**
     * Differs from clickTMSPLearning only in the suffix. Pick between them by field name so the
     * two strings cannot be crossed.
     */
    public static final String clickTMSPPractice = "clickTMSPPractice";

    /* -------------------------------
     * clickTPCPConfirm
     */

    public static final String clickTPCPConfirm = "clickTPCPConfirm";

    /* -------------------------------
     * clickTTTPConfirm
     */

    public static final String clickTTTPConfirm = "clickTTTPConfirm";

    /* -------------------------------
     * popupCLPayExperience
     */

    public static final String popupCLPayExperience = "popupCLPayExperience";

    /* -------------------------------
     * clickCLPayButton
     * clickThemeBack
     */

    public static final String clickCLPayButton = "clickCLPayButton";

    /**
     * Declared under the same block comment as clickCLPayButton, but its "clickTheme" prefix
     * matches the theme names such as clickThemeDownload rather than the "clickCL" names.
     */
    public static final String clickThemeBack = "clickThemeBack";

    /* -------------------------------------------------------------------------
     * Video events
     */

    public static final String video = "video";

    /* -------------------------------
     * clickLTTSChapter
     * clickLTTSSubsection
     * clickLTTSBegin
     */

    public static final String clickLTTSChapter = "clickLTTSChapter";

    /**
     * Middle of three "clickLTTS" names. The suffix "Subsection" also ends clickNTCSSubsection, so
     * a prefix comparison is needed to tell them apart.
     */
    public static final String clickLTTSSubsection = "clickLTTSSubsection";

    /**
     * Ends the "clickLTTS" trio. Its suffix "Begin" recurs in clickLTLSBegin, clickTaskBegin and
     * clickTPBegin, so endsWith("Begin") is not specific to this screen.
     */
    public static final String clickLTTSBegin = "clickLTTSBegin";

    /* -------------------------------
     * enterLTLocatSection
     * clickLTLSChapter
     * clickLTLSSection
     * clickLTLSBegin
     */

    public static final String enterLTLocatSection = "enterLTLocatSection";

    /**
     * Grouped with enterLTLocatSection. Its prefix "clickLTLS" differs from "clickLTTS" in
     * clickLTTSChapter by one letter, so the two chapter clicks are separate values.
     */
    public static final String clickLTLSChapter = "clickLTLSChapter";

    /**
     * Uses "Section", not "Subsection". The letters "Section" also appear in enterLTLocatSection,
     * so contains("Section") matches both.
     */
    public static final String clickLTLSSection = "clickLTLSSection";

    /**
     * Third of the "clickLTLS" names. It differs from clickLTTSBegin only in the letter after
     * "clickLT".
     */
    public static final String clickLTLSBegin = "clickLTLSBegin";

    /* -------------------------------
     * enterShow
     */

    public static final String enterShow = "enterShow";

    /* -------------------------------
     * clickShowResearch
     * clickShowVideo
     * clickShowTab
     */

    public static final String clickShowResearch = "clickShowResearch";

    /**
     * Shares the "clickShow" prefix with clickShowResearch and clickShowTab. It is a separate
     * value from clickSEVideo and clickCCVideo, though all end in "Video".
     */
    public static final String clickShowVideo = "clickShowVideo";

    /**
     * Ends the "clickShow" block. The value is unrelated to clickNavTab, clickSHWTab, clickHTTab
     * and clickNTTab, though each ends in "Tab".
     */
    public static final String clickShowTab = "clickShowTab";

    /* -------------------------------
     * enterShowBanner
     */

    public static final String enterShowBanner = "enterShowBanner";

    /* -------------------------------
     * clickSBRealize
     */

    public static final String clickSBRealize = "clickSBRealize";

    /* -------------------------------
     * enterShowExplain
     */

    public static final String enterShowExplain = "enterShowExplain";

    /* -------------------------------
     * clickSEVideo
     */

    public static final String clickSEVideo = "clickSEVideo";

    /* -------------------------------
     * enterShowVideo
     * clickSVFullScreen
     * clickSVShare
     * clickSVPraise
     * clickSVDeletePraise
     * clickSVSumbitPraise
     */

    public static final String enterShowVideo = "enterShowVideo";

    /**
     * First click name grouped with enterShowVideo. "FullScreen" keeps its internal capital S as
     * written, so case-sensitive lookups must use the same casing.
     */
    public static final String clickSVFullScreen = "clickSVFullScreen";

    /**
     * Shares "clickSV" with the other show-video names. The suffix "Share" also ends
     * clickSHWShare, clickPTShare, clickPSShare, clickPSSShare, clickLTSShare and clickLTGSSShare.
     */
    public static final String clickSVShare = "clickSVShare";

    /**
     * An endsWith("Praise") test matches this value and also clickSVDeletePraise,
     * clickSVSumbitPraise, clickHTPraise and enterSVHowPraise, so that test cannot isolate this
     * click.
     */
    public static final String clickSVPraise = "clickSVPraise";

    /**
     * Its value contains "DeletePraise" and begins with "clickSV", like its neighbours. It is
     * distinct from clickSVDButton, which starts with the same eight characters.
     */
    public static final String clickSVDeletePraise = "clickSVDeletePraise";

    /**
     * The value is spelled exactly as the field name, "Sumbit", and case and spelling must match
     * character for character for String.equals to succeed.
     */
    public static final String clickSVSumbitPraise = "clickSVSumbitPraise";

    /* -------------------------------
     * clickSVDButton
     */

    public static final String clickSVDButton = "clickSVDButton";

    /* -------------------------------
     * enterSVHowPraise
     * clickSVHKnow
     */

    public static final String enterSVHowPraise = "enterSVHowPraise";

    /**
     * Pairs with enterSVHowPraise. It shares no suffix with the other "Know" value clickLTRKnow
     * apart from those four letters.
     */
    public static final String clickSVHKnow = "clickSVHKnow";

    /* -------------------------------
     * clickRCDUVideo
     */

    public static final String clickRCDUVideo = "clickRCDUVideo";

    /* -------------------------------
     * ClickCPFinishRest
     */

    public static final String ClickCPFinishRest = "ClickCPFinishRest";

    /* -------------------------------
     * clickLTHBContinue
     */

    public static final String clickLTHBContinue = "clickLTHBContinue";

    /* -------------------------------
     * popupLTHGuide
     */

    public static final String popupLTHGuide = "popupLTHGuide";

    /* -------------------------------
     * clickLTHPublisherSemester
     * clickLTHTest
     */

    public static final String clickLTHPublisherSemester = "clickLTHPublisherSemester";

    /**
     * Paired with clickLTHPublisherSemester under one block comment. The "clickLTH" prefix here is
     * shared by many other fields, such as clickLTHLocate and clickLTHGiftBox, so it alone does
     * not mark this block.
     */
    public static final String clickLTHTest = "clickLTHTest";

    /* -------------------------------
     * clickLTHLocate
     */

    public static final String clickLTHLocate = "clickLTHLocate";

    /* -------------------------------
     * clickLTHGiftBox
     */

    public static final String clickLTHGiftBox = "clickLTHGiftBox";

    /* -------------------------------
     * popupLTHLocateAffirm
     */

    public static final String popupLTHLocateAffirm = "popupLTHLocateAffirm";

    /* -------------------------------
     * clickLTHLAButton
     */

    public static final String clickLTHLAButton = "clickLTHLAButton";

    /* -------------------------------
     * popupLTHLocateOccasion
     */

    public static final String popupLTHLocateOccasion = "popupLTHLocateOccasion";

    /* -------------------------------
     * clickLTHLOButton
     */

    public static final String clickLTHLOButton = "clickLTHLOButton";

    /* -------------------------------
     * enterLTHGift
     */

    public static final String enterLTHGift = "enterLTHGift";

    /* -------------------------------
     * clickLTHGGet
     */

    public static final String clickLTHGGet = "clickLTHGGet";

    /* -------------------------------
     * enterLTTPFinishFirst
     */

    public static final String enterLTTPFinishFirst = "enterLTTPFinishFirst";

    /* -------------------------------
     * clickLTTPFFContinue
     */

    public static final String clickLTTPFFContinue = "clickLTTPFFContinue";

    /* -------------------------------
     * enterLTTPFinishSecond
     */

    public static final String enterLTTPFinishSecond = "enterLTTPFinishSecond";

    /* -------------------------------
     * clickLTTPSButton
     */

    public static final String clickLTTPSButton = "clickLTTPSButton";

    /* -------------------------------
     * clickLTTPFinishCheats
     */

    public static final String clickLTTPFinishCheats = "clickLTTPFinishCheats";

    /* -------------------------------
     * enterReferralCheats
     */

    public static final String enterReferralCheats = "enterReferralCheats";

    /* -------------------------------
     * clickReferralCheatsOpenButton
     */

    public static final String clickReferralCheatsOpenButton = "clickReferralCheatsOpenButton";

    /* -------------------------------
     * clickReferralCheatsCheckButton
     */

    public static final String clickReferralCheatsCheckButton = "clickReferralCheatsCheckButton";

    /* -------------------------------
     * enterLTLPFinishFirst
     */

    public static final String enterLTLPFinishFirst = "enterLTLPFinishFirst";

    /* -------------------------------
     * clickLTLPFFContinue
     */

    public static final String clickLTLPFFContinue = "clickLTLPFFContinue";

    /* -------------------------------
     * enterLTLPFinishSecond
     */

    public static final String enterLTLPFinishSecond = "enterLTLPFinishSecond";

    /* -------------------------------
     * clickLTLPSRest
     */

    public static final String clickLTLPSRest = "clickLTLPSRest";

    /* -------------------------------
     * clickNTCSSubsection
     */

    public static final String clickNTCSSubsection = "clickNTCSSubsection";

    /* -------------------------------
     * enterLTTestSubsection
     */

    public static final String enterLTTestSubsection = "enterLTTestSubsection";

    /* -------------------------------
     * course
     */

    public static final String course = "course";

    /* -------------------------------
     * clickTPPToPay
     */

    public static final String clickTPPToPay = "clickTPPToPay";

    /* -------------------------------
     * enterSignupGuide
     */

    public static final String enterSignupGuide = "enterSignupGuide";

    /* -------------------------------
     * clickSGSignup
     */

    public static final String clickSGSignup = "clickSGSignup";

    /* -------------------------------
     * clickSGExit
     */

    public static final String clickSGExit = "clickSGExit";

    /* -------------------------------
     * clickUCCoupon
     */

    public static final String clickUCCoupon = "clickUCCoupon";

    /* -------------------------------
     * clickUCPay
     */

    public static final String clickUCPay = "clickUCPay";

    /* -------------------------------
     * clickUCCallService
     */

    public static final String clickUCCallService = "clickUCCallService";

    /* -------------------------------
     * clickUCRefund
     */

    public static final String clickUCRefund = "clickUCRefund";

    /* -------------------------------
     * enterRefundPoll
     */

    public static final String enterRefundPoll = "enterRefundPoll";

    /* -------------------------------
     * clickRPSubmit
     */

    public static final String clickRPSubmit = "clickRPSubmit";

    /* -------------------------------
     * clickRPExit
     */

    public static final String clickRPExit = "clickRPExit";

    /* -------------------------------
     * enterRefundProcessing
     */

    public static final String enterRefundProcessing = "enterRefundProcessing";

    /* -------------------------------
     * enterRefundFailure
     */

    public static final String enterRefundFailure = "enterRefundFailure";

    /* -------------------------------------------------------------------------
     * setting events
     */

    /* -------------------------------
     * enterSetting
     */

    public static final String enterSetting = "enterSetting";

    /* -------------------------------
     * clickSettingUserInfo
     */

    public static final String clickSettingUserInfo = "clickSettingUserInfo";

    /* -------------------------------
     * clickSettingExperience
     */

    public static final String clickSettingExperience = "clickSettingExperience";

    /* -------------------------------
     * clickSettingPublisher
     */

    public static final String clickSettingPublisher = "clickSettingPublisher";

    /* -------------------------------
     * clickSettingSemester
     */

    public static final String clickSettingSemester = "clickSettingSemester";

    /* -------------------------------
     * clickSettingTarget
     */

    public static final String clickSettingTarget = "clickSettingTarget";

    /* -------------------------------
     * clickSettingGuideBannerSwitch
     */

    public static final String clickSettingGuideBannerSwitch = "clickSettingGuideBannerSwitch";

    /* -------------------------------
     * clickSettingRoom
     */

    public static final String clickSettingRoom = "clickSettingRoom";

    /* -------------------------------
     * clickSettingDownload
     */

    public static final String clickSettingDownload = "clickSettingDownload";

    /* -------------------------------
     * clickSettingMobileNetSwitch
     */

    public static final String clickSettingMobileNetSwitch = "clickSettingMobileNetSwitch";

    /* -------------------------------
     * clickSettingHomeBufferIconSwitch
     */

    public static final String clickSettingHomeBufferIconSwitch = "clickSettingHomeBufferIconSwitch";

    /* -------------------------------
     * clickSettingFeedback
     */

    public static final String clickSettingFeedback = "clickSettingFeedback";

    /* -------------------------------
     * clickSettingFAQ
     */

    public static final String clickSettingFAQ = "clickSettingFAQ";

    /* -------------------------------
     * clickLTHRank
     * clickLTHLiftCheats
     */

    public static final String clickLTHRank = "clickLTHRank";

    /**
     * Second of two "clickLTH" names in its block. Its suffix "Cheats" also ends
     * clickLTHomeSpecialCheats, clickSpecialCheats and the category value cheats, which is
     * lower-case and so does not match endsWith("Cheats").
     */
    public static final String clickLTHLiftCheats = "clickLTHLiftCheats";

    /* -------------------------------
     * clickLTHomeSpecialCheats
     */

    public static final String clickLTHomeSpecialCheats = "clickLTHomeSpecialCheats";

    /* -------------------------------
     * enterRCDUTest
     */

    public static final String enterRCDUTest = "enterRCDUTest";

    /* -------------------------------
     * clickRCDUTStart
     */

    public static final String clickRCDUTStart = "clickRCDUTStart";

    /* -------------------------------
     * enterTopicFinish
     */

    public static final String enterTopicFinish = "enterTopicFinish";

    /* -------------------------------
     * clickTFRest
     * clickTFContinue
     */

    public static final String clickTFRest = "clickTFRest";

    /**
     * Pairs with clickTFRest. Both begin "clickTF", as do clickTFPPBox and clickTFPPConfirm
     * declared below, so startsWith("clickTF") returns all four.
     */
    public static final String clickTFContinue = "clickTFContinue";

    /* -------------------------------
     * enterPresentPop
     * clickPPBox
     * clickPPShare
     * clickPPConfirm
     */

    public static final String enterPresentPop = "enterPresentPop";

    /**
     * Second name in the present-pop block. clickTFPPBox, declared right after the block, has the
     * same "PPBox" ending with a longer prefix.
     */
    public static final String clickPPBox = "clickPPBox";

    /**
     * Shares "clickPP" with clickPPBox and clickPPConfirm, and also with unrelated names such as
     * clickPPMethod, clickPPExit and clickPPWechatTab. A prefix test on "clickPP" reaches all of
     * them.
     */
    public static final String clickPPShare = "clickPPShare";

    /**
     * Ends the present-pop block. clickTFPPConfirm and clickTPCPConfirm, which share the "Confirm"
     * ending, are distinct values.
     */
    public static final String clickPPConfirm = "clickPPConfirm";

    /* -------------------------------
     * clickTFPPBox
     */

    public static final String clickTFPPBox = "clickTFPPBox";

    /* -------------------------------
     * clickTFPPConfirm
     */

    public static final String clickTFPPConfirm = "clickTFPPConfirm";

    /* -------------------------------
     * enterPracticeFailure
     */

    public static final String enterPracticeFailure = "enterPracticeFailure";

    /* -------------------------------
     * clickPFContinue
     */

    public static final String clickPFContinue = "clickPFContinue";

    /* -------------------------------
     * clickPFRest
     */

    public static final String clickPFRest = "clickPFRest";

    /* -------------------------------
     * getPrimpBuff
     */

    public static final String getPrimpBuff = "getPrimpBuff";

    /* -------------------------------
     * enterExamFinish
     */

    public static final String enterExamFinish = "enterExamFinish";

    /* -------------------------------
     * clickEFHButton
     */

    public static final String clickEFHButton = "clickEFHButton";

    /* -------------------------------
     * enterTaskGuide
     */

    public static final String enterTaskGuide = "enterTaskGuide";

    /* -------------------------------
     * clickTGButton
     */

    public static final String clickTGButton = "clickTGButton";

    /* -------------------------------
     * enterKeyGuide
     */

    public static final String enterKeyGuide = "enterKeyGuide";

    /* -------------------------------
     * clickKGButton
     */

    public static final String clickKGButton = "clickKGButton";

    /* -------------------------------
     * enterTypePayablePop
     */

    public static final String enterTypePayablePop = "enterTypePayablePop";

    /* -------------------------------
     * clickTPPUseCoupon
     */

    public static final String clickTPPUseCoupon = "clickTPPUseCoupon";

    /* -------------------------------------------------------------------------
     * task events
     */

    public static final String task = "task";

    /* -------------------------------
     * clickUCBQBind
     */

    public static final String clickUCBQBind = "clickUCBQBind";

    /* -------------------------------
     * enterUCModifyPassword
     */

    public static final String enterUCModifyPassword = "enterUCModifyPassword";

    /* -------------------------------
     * clickUCMPSave
     */

    public static final String clickUCMPSave = "clickUCMPSave";

    /* -------------------------------
     * clickUCMySchool
     */

    public static final String clickUCMySchool = "clickUCMySchool";

    /* -------------------------------
     * enterSettingFAQ
     * clickSFAQFeedback
     */

    public static final String enterSettingFAQ = "enterSettingFAQ";

    /**
     * Paired with enterSettingFAQ. The prefix "clickSFAQ" sets it apart from clickSettingFeedback,
     * though both values end in "Feedback".
     */
    public static final String clickSFAQFeedback = "clickSFAQFeedback";

    /* -------------------------------
     * clickOSSelectAvatar
     */

    public static final String clickOSSelectAvatar = "clickOSSelectAvatar";

    /* -------------------------------------------------------------------------
     * video events
     */

    /* -------------------------------
     * enterVideo
     */

    public static final String enterVideo = "enterVideo";

    /* -------------------------------
     * startVideo
     */

    public static final String startVideo = "startVideo";

    /* -------------------------------
     * clickPVSkip
     * clickEVSkip
     */

    public static final String clickPVSkip = "clickPVSkip";

    /**
     * Listed with clickPVSkip and differs from it only in the letter after "click", "E" versus
     * "P". clickHASkip and clickVideoSkip also end in "Skip".
     */
    public static final String clickEVSkip = "clickEVSkip";

    /* -------------------------------
     * clickVideoExit
     */

    public static final String clickVideoExit = "clickVideoExit";

    /* -------------------------------
     * clickVideoDownload
     */

    public static final String clickVideoDownload = "clickVideoDownload";

    /* -------------------------------
     * clickVideoToShare
     */

    public static final String clickVideoToShare = "clickVideoToShare";

    /* -------------------------------
     * clickVideoPause
     * clickVideoResume
     * clickVideoRefresh
     */

    public static final String clickVideoPause = "clickVideoPause";

    /**
     * Middle of three video-control names. It and clickVideoPause and clickVideoRefresh share the
     * "clickVideo" prefix that also starts clickVideoExit, clickVideoDownload and others.
     */
    public static final String clickVideoResume = "clickVideoResume";

    /**
     * Ends the pause, resume and refresh trio. Because every "clickVideo" value begins with the
     * same ten characters, code that needs just these three must compare whole values.
     */
    public static final String clickVideoRefresh = "clickVideoRefresh";

    /* -------------------------------
     * clickVideoSelectResolution
     */

    public static final String clickVideoSelectResolution = "clickVideoSelectResolution";

    /* -------------------------------
     * dragVideo
     */

    public static final String dragVideo = "dragVideo";

    /* -------------------------------
     * clickVideoInteraction
     */

    public static final String clickVideoInteraction = "clickVideoInteraction";

    /* -------------------------------
     * clickVideoVIPShowup
     */

    public static final String clickVideoVIPShowup = "clickVideoVIPShowup";

    /* -------------------------------
     * finishVideo
     */

    public static final String finishVideo = "finishVideo";

    /* -------------------------------
     * userExitLoading
     */

    public static final String userExitLoading = "userExitLoading";

    /* -------------------------------
     * preloadTimeout
     */

    public static final String preloadTimeout = "preloadTimeout";

    /* -------------------------------
     * videoError
     */

    public static final String videoError = "videoError";

    /* -------------------------------
     * videoLagged
     */

    public static final String videoLagged = "videoLagged";

    /* -------------------------------------------------------------------------
     * setting events
     */

    /* -------------------------------
     * clickSettingToShareApp
     */

    public static final String clickSettingToShareApp = "clickSettingToShareApp";

    /* -------------------------------
     * clickSettingNotification
     */

    public static final String clickSettingNotification = "clickSettingNotification";

    /* -------------------------------
     * clickSettingBoxfish
     */

    public static final String clickSettingBoxfish = "clickSettingBoxfish";

    /* -------------------------------
     * clickSettingSelectSubject
     */

    public static final String clickSettingSelectSubject = "clickSettingSelectSubject";

    /* -------------------------------
     * clickSettingNotice
     */

    public static final String clickSettingNotice = "clickSettingNotice";

    /* -------------------------------
     * clickSettingPhone
     */

    public static final String clickSettingPhone = "clickSettingPhone";

    /* -------------------------------
     * clickSettingScan
     */

    public static final String clickSettingScan = "clickSettingScan";

    /* -------------------------------
     * clickSRSRoute
     */

    public static final String clickSRSRoute = "clickSRSRoute";

    /* -------------------------------
     * clickSRSExit
     */

    public static final String clickSRSExit = "clickSRSExit";

    /* -------------------------------
     * getNoticePrompted
     */

    public static final String getNoticePrompted = "getNoticePrompted";

    /* -------------------------------
     * getFeedbackPrompted
     */

    public static final String getFeedbackPrompted = "getFeedbackPrompted";

    /* -------------------------------
     * clickSSLExit
     */

    public static final String clickSSLExit = "clickSSLExit";

    /* -------------------------------------------------------------------------
     * user center events
     */

    /* -------------------------------
     * enterUserCenter
     */

    public static final String enterUserCenter = "enterUserCenter";

    /* -------------------------------
     * clickUCAvatar
     */

    public static final String clickUCAvatar = "clickUCAvatar";

    /* -------------------------------
     * clickUCName
     */

    public static final String clickUCName = "clickUCName";

    /* -------------------------------
     * clickUCGender
     */

    public static final String clickUCGender = "clickUCGender";

    /* -------------------------------
     * clickUCBindPhone
     */

    public static final String clickUCBindPhone = "clickUCBindPhone";

    /* -------------------------------
     * clickUCMail
     */

    public static final String clickUCMail = "clickUCMail";

    /* -------------------------------
     * clickUCModifyPassword
     */

    public static final String clickUCModifyPassword = "clickUCModifyPassword";

    /* -------------------------------
     * clickUCBindQQ
     */

    public static final String clickUCBindQQ = "clickUCBindQQ";

    /* -------------------------------
     * clickUCLogout
     */

    public static final String clickUCLogout = "clickUCLogout";

    /* -------------------------------
     * enterUCEditGender
     */

    public static final String enterUCEditGender = "enterUCEditGender";

    /* -------------------------------
     * clickUCEGGender
     */

    public static final String clickUCEGGender = "clickUCEGGender";

    /* -------------------------------
     * enterUCEditMail
     */

    public static final String enterUCEditMail = "enterUCEditMail";

    /* -------------------------------
     * clickUCEMSave
     */

    public static final String clickUCEMSave = "clickUCEMSave";

    /* -------------------------------
     * enterUCBindQQ
     */

    public static final String enterUCBindQQ = "enterUCBindQQ";

    /**
     * Constants
     */

    public static final String assist = "assist";

    /* -------------------------------
     * clickRCDPay
     */

    public static final String clickRCDPay = "clickRCDPay";

    /* -------------------------------
     * enterReferralCheatDetails
     */

    public static final String enterReferralCheatDetails = "enterReferralCheatDetails";

    /* -------------------------------
     * clickSpecialCheats
     */

    public static final String clickSpecialCheats = "clickSpecialCheats";

    /* -------------------------------
     * enterSpecialCheats
     */

    public static final String enterSpecialCheats = "enterSpecialCheats";

    /* -------------------------------
     * popupSpecialCheatsPay
     */

    public static final String popupSpecialCheatsPay = "popupSpecialCheatsPay";

    /* -------------------------------
     * clickSpecialCheatsPay
     */

    public static final String clickSpecialCheatsPay = "clickSpecialCheatsPay";

    /* -------------------------------
     * enterTask
     */

    public static final String enterTask = "enterTask";

    /* -------------------------------
     * clickTaskTask
     */

    public static final String clickTaskTask = "clickTaskTask";

    /* -------------------------------
     * clickTaskBegin
     * clickTaskSelectChapter
     * clickTaskTopic
     * clickTaskGetGift
     * clickTaskToBuy
     */

    public static final String clickTaskBegin = "clickTaskBegin";

    /**
     * Second of five "clickTask" names grouped after clickTaskBegin. clickTaskTask, declared just
     * above the block, shares the prefix too.
     */
    public static final String clickTaskSelectChapter = "clickTaskSelectChapter";

    /**
     * Differs from clickThemeTopic, clickKernelTopic and clickCoachTopic only in the middle word.
     * All four end in "Topic".
     */
    public static final String clickTaskTopic = "clickTaskTopic";

    /**
     * Contains "GetGift", while clickLTHGiftBox and clickKEGGift contain "Gift" in other places.
     * contains("Gift") matches all three and more.
     */
    public static final String clickTaskGetGift = "clickTaskGetGift";

    /**
     * Ends the "clickTask" block. Its "ToBuy" ending also closes clickCoachToBuy, so
     * endsWith("ToBuy") returns both.
     */
    public static final String clickTaskToBuy = "clickTaskToBuy";

    /* -------------------------------
     * enterTaskPattern
     */

    public static final String enterTaskPattern = "enterTaskPattern";

    /* -------------------------------
     * clickTPBegin
     */

    public static final String clickTPBegin = "clickTPBegin";

    /* -------------------------------
     * enterTaskOnePiece
     */

    public static final String enterTaskOnePiece = "enterTaskOnePiece";

    /* -------------------------------
     * clickTOPButton
     */

    public static final String clickTOPButton = "clickTOPButton";

    /* -------------------------------
     * clickTSCYes
     */

    public static final String clickTSCYes = "clickTSCYes";

    /* -------------------------------
     * enterTaskUltimate
     */

    public static final String enterTaskUltimate = "enterTaskUltimate";

    /* -------------------------------
     * clickTUEnterCoach
     */

    public static final String clickTUEnterCoach = "clickTUEnterCoach";

    /* -------------------------------
     * bufferSuccess
     * bufferFailure
     */
    public static final String bufferSuccess = "bufferSuccess";
    /**
     * Declared straight after bufferSuccess with no blank line. Both share the "buffer" prefix and
     * differ only in the trailing word.
     */
    public static final String bufferFailure = "bufferFailure";

    /* -------------------------------
     * clickVFToShare
     */

    public static final String clickVFToShare = "clickVFToShare";

    /* -------------------------------------------------------------------------
     * errors
     */

    /* -------------------------------
     * unknownInternalError
     */

    public static final String unknownInternalError = "unknownInternalError";

    /* -------------------------------
     * signVideoFailure
     */

    public static final String signVideoFailure = "signVideoFailure";

    /* -------------------------------
     * signVideoRedirect
     */

    public static final String signVideoRedirect = "signVideoRedirect";

    /* -------------------------------
     * startPEVideo
     */

    public static final String startPEVideo = "startPEVideo";

    /* -------------------------------
     * clickPEVPause
     */

    public static final String clickPEVPause = "clickPEVPause";

    /* -------------------------------
     * ExitPEVideo
     */

    public static final String ExitPEVideo = "ExitPEVideo";

    /* -------------------------------
     * dragPEVideo
     */

    public static final String dragPEVideo = "dragPEVideo";

    /* -------------------------------
     * delLocalRetry
     */

    public static final String delLocalRetry = "delLocalRetry";

    /* -------------------------------
     * videoAudioMismatch
     */

    public static final String videoAudioMismatch = "videoAudioMismatch";

    /* -------------------------------
     * testUserSpeedSuccess
     */

    public static final String testUserSpeedSuccess = "testUserSpeedSuccess";

    /* -------------------------------
     * testUserSpeedFailed
     */

    public static final String testUserSpeedFailed = "testUserSpeedFailed";

    /* -------------------------------
     * clickUCCreateGroup
     */

    public static final String clickUCCreateGroup = "clickUCCreateGroup";

    /* -------------------------------
     * clickUCJoinGroup
     */

    public static final String clickUCJoinGroup = "clickUCJoinGroup";

    /* -------------------------------
     * enterTAVideoExitPoll
     */

    public static final String enterTAVideoExitPoll = "enterTAVideoExitPoll";

    /* -------------------------------
     * clickTAVESubmit
     */

    public static final String clickTAVESubmit = "clickTAVESubmit";

    /* -------------------------------
     * clickTAVEExit
     */

    public static final String clickTAVEExit = "clickTAVEExit";

    /* -------------------------------
     * enterTPVideoExitPoll
     */

    public static final String enterTPVideoExitPoll = "enterTPVideoExitPoll";

    /* -------------------------------
     * clickTPVESubmit
     */

    public static final String clickTPVESubmit = "clickTPVESubmit";

    /* -------------------------------
     * clickTPVEExit
     */

    public static final String clickTPVEExit = "clickTPVEExit";

    /* -------------------------------
     * enterVideoFinish
     */

    public static final String enterVideoFinish = "enterVideoFinish";

    /* -------------------------------
     * clickVFContinue
     */

    public static final String clickVFContinue = "clickVFContinue";

    /* -------------------------------
     * enterReferralCheatsList
     */

    public static final String enterReferralCheatsList = "enterReferralCheatsList";

    /* -------------------------------
     * ClickRCLStudy
     */

    public static final String ClickRCLStudy = "ClickRCLStudy";

    /* -------------------------------
     * clickRCDUpwardStudy
     */

    public static final String clickRCDUpwardStudy = "clickRCDUpwardStudy";

    /* -------------------------------
     * clickRCDUPractice
     */

    public static final String clickRCDUPractice = "clickRCDUPractice";

    /* -------------------------------
     * clickRCDUTest
     */

    public static final String clickRCDUTest = "clickRCDUTest";

    /* -------------------------------
     * clickRCDunderStudy
     */

    public static final String clickRCDunderStudy = "clickRCDunderStudy";

    /* -------------------------------
     * clickRCDNewtudy
     */

    public static final String clickRCDNewtudy = "clickRCDNewtudy";

    /* -------------------------------
     * popupRCDPay
     */

    public static final String popupRCDPay = "popupRCDPay";

    /**
     * Events
     */

    public static final String show = "show";

    /* -------------------------------
     * clickPaymentVIPRenew
     */

    public static final String clickPaymentVIPRenew = "clickPaymentVIPRenew";

    /* -------------------------------
     * getPVContinue
     */

    public static final String getPVContinue = "getPVContinue";

    /* -------------------------------
     * clickPVContinue
     */

    public static final String clickPVContinue = "clickPVContinue";

    /* -------------------------------
     * enterPVSubject
     */

    public static final String enterPVSubject = "enterPVSubject";

    /* -------------------------------
     * clickPVSubject
     */

    public static final String clickPVSubject = "clickPVSubject";

    /* -------------------------------
     * clickPVSBuy
     */

    public static final String clickPVSBuy = "clickPVSBuy";

    /* -------------------------------
     * enterGPSubject
     */

    public static final String enterGPSubject = "enterGPSubject";

    /* -------------------------------
     * clickGPSubject
     */

    public static final String clickGPSubject = "clickGPSubject";

    /* -------------------------------
     * getFurnituresName
     */

    public static final String getFurnituresName = "getFurnituresName";

    /* -------------------------------
     * getRunningAppsName
     */

    public static final String getRunningAppsName = "getRunningAppsName";

    /* -------------------------------
     * clickOSCUseConversion
     */

    public static final String clickOSCUseConversion = "clickOSCUseConversion";

    /* -------------------------------
     * enterStudentHomework
     */

    public static final String enterStudentHomework = "enterStudentHomework";

    /* -------------------------------
     * clickSHWTab
     */

    public static final String clickSHWTab = "clickSHWTab";

    /* -------------------------------
     * clickSHWHomework
     */

    public static final String clickSHWHomework = "clickSHWHomework";

    /* -------------------------------
     * clickSHWShare
     */

    public static final String clickSHWShare = "clickSHWShare";

    /* -------------------------------
     * enterHomeworkTopic
     */

    public static final String enterHomeworkTopic = "enterHomeworkTopic";

    /* -------------------------------
     * clickHTTab
     */

    public static final String clickHTTab = "clickHTTab";

    /* -------------------------------
     * clickHTTopic
     */

    public static final String clickHTTopic = "clickHTTopic";

    /* -------------------------------
     * clickHTPraise
     */

    public static final String clickHTPraise = "clickHTPraise";

    /* -------------------------------
     * clickHTAnswerButton
     */

    public static final String clickHTAnswerButton = "clickHTAnswerButton";

    /* -------------------------------
     * enterGrowUp
     */

    public static final String enterGrowUp = "enterGrowUp";

    /* -------------------------------
     * clickGUAvatar
     */

    public static final String clickGUAvatar = "clickGUAvatar";

    /* -------------------------------
     * clickGUFigureBuff
     */

    public static final String clickGUFigureBuff = "clickGUFigureBuff";

    /* -------------------------------
     * clickGUFigurePerson
     */

    public static final String clickGUFigurePerson = "clickGUFigurePerson";

    /* -------------------------------
     * clickGUDrawClothing
     */

    public static final String clickGUDrawClothing = "clickGUDrawClothing";

    /* -------------------------------
     * clickGUEnterDressing
     */

    public static final String clickGUEnterDressing = "clickGUEnterDressing";

    /* -------------------------------
     * practiceWaitLongerThan5s
     */

    public static final String practiceWaitLongerThan5s = "practiceWaitLongerThan5s";

    /**
     * Declared without its own block comment, unlike most constants above. Its value follows the
     * same rule and matches the field name exactly.
     */
    public static final String enterPeriodTest = "enterPeriodTest";
    /**
     * Lower-case start like most event names. It shares no prefix with the "click" or "enter"
     * families, so prefix-based grouping places it on its own.
     */
    public static final String controlTap = "controlTap";
    /**
     * Begins with "page", which only this and pageOnResume's partner pageOnPause use.
     * startsWith("page") returns just these two values.
     */
    public static final String pageOnResume = "pageOnResume";
    /**
     * Pairs with pageOnResume. The two share "pageOn" and differ only in the final word.
     */
    public static final String pageOnPause = "pageOnPause";

    /**
     * Shares "downloadApk" with no other field, though startsWith("download") also matches
     * download, downloadEnqueue, downloadRemove, downloadOnSuccess and downloadOnFailure.
     */
    public static final String downloadApkSignatureDiff = "downloadApkSignatureDiff";
    /**
     * Begins with "got", a prefix no other constant here uses. Its "DownloadApkUrl" letters also
     * appear inside ApkDownloadUrlIllegal, but in a different order.
     */
    public static final String gotDownloadApkUrl = "gotDownloadApkUrl";
    /**
     * Starts with an upper-case letter, like ClickCPFinishRest, ExitPEVideo and ClickRCLStudy. A
     * case-sensitive comparison against "apkDownloadUrlIllegal" does not match it.
     */
    public static final String ApkDownloadUrlIllegal = "ApkDownloadUrlIllegal";

    /* -------------------------------
     * clickVideoSkip
     */

    public static final String clickVideoSkip = "clickVideoSkip";

    /* -------------------------------
     * clickPVFButton
     */

    public static final String clickPVFButton = "clickPVFButton";

    /* -------------------------------
     * clickPPVoucer
     */

    public static final String clickPPVoucer = "clickPPVoucer";

    /* -------------------------------
     * enterExamCover
     */

    public static final String enterExamCover = "enterExamCover";

    /* -------------------------------
     * clickGPGoods
     * clickGPPatriarch
     */

    public static final String clickGPGoods = "clickGPGoods";

    /**
     * Pairs with clickGPGoods. clickPVPatriarch, declared later, ends in the same word, so only
     * the "clickGP" prefix tells the two apart.
     */
    public static final String clickGPPatriarch = "clickGPPatriarch";

    /* -------------------------------
     * enterGoodsPage
     */

    public static final String enterGoodsPage = "enterGoodsPage";

    /* -------------------------------
     * enterPatriarchTransition
     */

    public static final String enterPatriarchTransition = "enterPatriarchTransition";

    /* -------------------------------
     * clickPTOpenPatriarch
     * clickPTShare
     */

    public static final String clickPTOpenPatriarch = "clickPTOpenPatriarch";

    /**
     * Second name with enterPatriarchTransition. Its "clickPT" prefix is also the start of no
     * other field but clickPTOpenPatriarch.
     */
    public static final String clickPTShare = "clickPTShare";

    /* -------------------------------
     * button
     */

    public static final String button = "button";

    /* -------------------------------
     * enterPaymentVIP
     */

    public static final String enterPaymentVIP = "enterPaymentVIP";

    /* -------------------------------
     * clickPVTextbook
     * clickPVReport
     * clickPVService
     * clickPVPatriarch
     * clickPVRenew
     * clickPVReserch
     */

    public static final String clickPVTextbook = "clickPVTextbook";

    /**
     * Second of six "clickPV" names in its block. startsWith("clickPV") also matches clickPVSkip,
     * clickPVContinue, clickPVSubject, clickPVSBuy, clickPVFButton and clickPVSButton, declared
     * elsewhere.
     */
    public static final String clickPVReport = "clickPVReport";

    /**
     * Ends in "Service", as do clickPaymentService, popupPaymentService, popupPVService,
     * popupService and clickUCCallService. endsWith("Service") returns all of them.
     */
    public static final String clickPVService = "clickPVService";

    /**
     * Same "Patriarch" ending as clickGPPatriarch and clickPTOpenPatriarch. The prefix "clickPV"
     * is what marks this one.
     */
    public static final String clickPVPatriarch = "clickPVPatriarch";

    /**
     * Its value and clickPaymentVIPRenew both end in "Renew", as does clickVEPRenew. The three are
     * separate constants.
     */
    public static final String clickPVRenew = "clickPVRenew";

    /**
     * The value keeps the field's exact letters, "Reserch", and differs from clickShowResearch in
     * both prefix and spelling, so they never compare equal.
     */
    public static final String clickPVReserch = "clickPVReserch";

    /* -------------------------------
     * coach
     */

    public static final String coach = "coach";

    /* -------------------------------
     * enterPrimpShare
     */

    public static final String enterPrimpShare = "enterPrimpShare";

    /* -------------------------------
     * clickPSDownload
     * clickPSShare
     */

    public static final String clickPSDownload = "clickPSDownload";

    /**
     * Pairs with clickPSDownload. It differs from clickPSSShare by one "S", so the field, not a
     * hand-typed literal, should be used to select it.
     */
    public static final String clickPSShare = "clickPSShare";

    /* -------------------------------
     * clickLTGBuff
     */

    public static final String clickLTGBuff = "clickLTGBuff";

    /* -------------------------------
     * enterLTGWaiveChance
     */

    public static final String enterLTGWaiveChance = "enterLTGWaiveChance";

    /* -------------------------------
     * clickLTGWCButton
     */

    public static final String clickLTGWCButton = "clickLTGWCButton";

    /* -------------------------------
     * enterLTGRepick
     */

    public static final String enterLTGRepick = "enterLTGRepick";

    /* -------------------------------
     * clickLTGRButton
     */

    public static final String clickLTGRButton = "clickLTGRButton";

    /* -------------------------------
     * clickPaymentService
     */

    public static final String clickPaymentService = "clickPaymentService";

    /* -------------------------------
     * popupPaymentService
     */

    public static final String popupPaymentService = "popupPaymentService";

    /* -------------------------------
     * clickPSDial
     */

    public static final String clickPSDial = "clickPSDial";

    /* -------------------------------
     * popupPVService
     */

    public static final String popupPVService = "popupPVService";

    /* -------------------------------
     * clickPVSButton
     */

    public static final String clickPVSButton = "clickPVSButton";

    /* -------------------------------
     * popupService
     */

    public static final String popupService = "popupService";

    /* -------------------------------
     * clickServiceButton
     */

    public static final String clickServiceButton = "clickServiceButton";

    /* -------------------------------
     * clickSPVerification
     */

    public static final String clickSPVerification = "clickSPVerification";

    /* -------------------------------
     * clickSPNext
     */

    public static final String clickSPNext = "clickSPNext";

    /* -------------------------------
     * enterSPPassword
     */

    public static final String enterSPPassword = "enterSPPassword";

    /* -------------------------------
     * clickSPPLicense
     */

    public static final String clickSPPLicense = "clickSPPLicense";

    /* -------------------------------
     * clickSPPSignup
     */

    public static final String clickSPPSignup = "clickSPPSignup";

    /* -------------------------------
     * enterSPRole
     */

    public static final String enterSPRole = "enterSPRole";

    /* -------------------------------
     * clickSPRRole
     */

    public static final String clickSPRRole = "clickSPRRole";

    /* -------------------------------
     * clickSPROK
     */

    public static final String clickSPROK = "clickSPROK";

    /* -------------------------------
     * enterNewTask
     */

    public static final String enterNewTask = "enterNewTask";

    /* -------------------------------
     * popupNTGuidance
     */

    public static final String popupNTGuidance = "popupNTGuidance";

    /* -------------------------------
     * clickNTGButton
     */

    public static final String clickNTGButton = "clickNTGButton";

    /* -------------------------------
     * clickGUMyAbility
     */

    public static final String clickGUMyAbility = "clickGUMyAbility";

    /* -------------------------------
     * clickGUFGift
     */

    public static final String clickGUFGift = "clickGUFGift";

    /* -------------------------------
     * enterGUFNewGift
     */

    public static final String enterGUFNewGift = "enterGUFNewGift";

    /* -------------------------------
     * clickGUMyReport
     * clickGUMyRoom
     * clickGUMyHomework
     * clickGUCoupon
     * clickGUExperience
     * clickGUExchange
     */

    public static final String clickGUMyReport = "clickGUMyReport";

    /**
     * Second of six "clickGU" names in its block. startsWith("clickGU") also matches
     * clickGUAvatar, clickGUFigureBuff, clickGUMyAbility, clickGUAbilityRank and others declared
     * elsewhere.
     */
    public static final String clickGUMyRoom = "clickGUMyRoom";

    /**
     * Shares "MyHomework" with no other field. The plain category value homework and
     * enterStudentHomework contain the same word in different casing or position.
     */
    public static final String clickGUMyHomework = "clickGUMyHomework";

    /**
     * Ends in "Coupon", as do clickUCCoupon and clickTPPUseCoupon. Only the prefix separates these
     * three values.
     */
    public static final String clickGUCoupon = "clickGUCoupon";

    /**
     * Ends in "Experience", as do clickSettingExperience, clickPaymentExperience and
     * popupCLPayExperience. endsWith("Experience") matches all four.
     */
    public static final String clickGUExperience = "clickGUExperience";

    /**
     * Ends the "clickGU" block. The "Exchange" ending also closes clickLTHRHExchange and
     * clickLTHRSExchange.
     */
    public static final String clickGUExchange = "clickGUExchange";

    /* -------------------------------
     * clickGUFNGButton
     */

    public static final String clickGUFNGButton = "clickGUFNGButton";

    /* -------------------------------
     * clickGUAbilityRank
     */

    public static final String clickGUAbilityRank = "clickGUAbilityRank";

    /* -------------------------------
     * enterGenderSelect
     */

    public static final String enterGenderSelect = "enterGenderSelect";

    /* -------------------------------
     * clickGSGender
     */

    public static final String clickGSGender = "clickGSGender";

    /* -------------------------------
     * clickGSOpen
     */

    public static final String clickGSOpen = "clickGSOpen";

    /* -------------------------------
     * enterGSAffirm
     */

    public static final String enterGSAffirm = "enterGSAffirm";

    /* -------------------------------
     * clickGSAButton
     */

    public static final String clickGSAButton = "clickGSAButton";

    /* -------------------------------
     * enterLuckyTreasure
     */

    public static final String enterLuckyTreasure = "enterLuckyTreasure";

    /* -------------------------------
     * clickLTRecommend
     */

    public static final String clickLTRecommend = "clickLTRecommend";

    /* -------------------------------
     * clickLTRKnow
     */

    public static final String clickLTRKnow = "clickLTRKnow";

    /* -------------------------------
     * clickLTDraw
     */

    public static final String clickLTDraw = "clickLTDraw";

    /* -------------------------------
     * enterLTGift
     */

    public static final String enterLTGift = "enterLTGift";

    /* -------------------------------
     * clickLTGButton
     */

    public static final String clickLTGButton = "clickLTGButton";

    /* -------------------------------
     * clickLTPrivilege
     */

    public static final String clickLTPrivilege = "clickLTPrivilege";

    /* -------------------------------
     * clickLTPButton
     */

    public static final String clickLTPButton = "clickLTPButton";

    /* -------------------------------
     * enterLTShare
     */

    public static final String enterLTShare = "enterLTShare";

    /* -------------------------------
     * clickLTSShare
     */

    public static final String clickLTSShare = "clickLTSShare";

    /* -------------------------------
     * pay
     */

    public static final String pay = "pay";

    /* -------------------------------
     * clickLTHRSECWrite
     */

    public static final String clickLTHRSECWrite = "clickLTHRSECWrite";

    /* -------------------------------
     * clickLTHRHonor
     */

    public static final String clickLTHRHonor = "clickLTHRHonor";

    /* -------------------------------
     * clickLTHRHExchange
     */

    public static final String clickLTHRHExchange = "clickLTHRHExchange";

    /* -------------------------------
     * enterLTHRSchool
     */

    public static final String enterLTHRSchool = "enterLTHRSchool";

    /* -------------------------------
     * enterLTHRHonor
     */

    public static final String enterLTHRHonor = "enterLTHRHonor";

    /* -------------------------------
     * clickNTTab
     */

    public static final String clickNTTab = "clickNTTab";

    /* -------------------------------
     * clickNTTaskType
     */

    public static final String clickNTTaskType = "clickNTTaskType";

    /* -------------------------------
     * clickNTNovicePrize
     */

    public static final String clickNTNovicePrize = "clickNTNovicePrize";

    /* -------------------------------
     * popupNTNovicePrize
     */

    public static final String popupNTNovicePrize = "popupNTNovicePrize";

    /* -------------------------------
     * clickNTNPGet
     */

    public static final String clickNTNPGet = "clickNTNPGet";

    /* -------------------------------
     * clickNTTask
     */

    public static final String clickNTTask = "clickNTTask";

    /* -------------------------------
     * clickNTScroll
     */

    public static final String clickNTScroll = "clickNTScroll";

    /* -------------------------------
     * popupNTScroll
     */

    public static final String popupNTScroll = "popupNTScroll";

    /* -------------------------------
     * clickNTSOK
     */

    public static final String clickNTSOK = "clickNTSOK";

    /* -------------------------------
     * popupNTSwitchSubject
     */

    public static final String popupNTSwitchSubject = "popupNTSwitchSubject";

    /* -------------------------------
     * clickNTSSButton
     */

    public static final String clickNTSSButton = "clickNTSSButton";

    /* -------------------------------
     * popupNTSwitchChapter
     */

    public static final String popupNTSwitchChapter = "popupNTSwitchChapter";

    /* -------------------------------
     * clickNTSCButton
     */

    public static final String clickNTSCButton = "clickNTSCButton";

    /* -------------------------------
     * popupNTTaskGuidance
     */

    public static final String popupNTTaskGuidance = "popupNTTaskGuidance";

    /* -------------------------------
     * clickNTTGOK
     */

    public static final String clickNTTGOK = "clickNTTGOK";

    /* -------------------------------
     * popupNTTPrize
     */

    public static final String popupNTTPrize = "popupNTTPrize";

    /* -------------------------------
     * clickNTTPOK
     */

    public static final String clickNTTPOK = "clickNTTPOK";

    /* -------------------------------
     * enterNTChoiceSubsection
     */

    public static final String enterNTChoiceSubsection = "enterNTChoiceSubsection";

    /* -------------------------------
     * enterLTGSSShare
     */

    public static final String enterLTGSSShare = "enterLTGSSShare";

    /* -------------------------------
     * clickLTGSSShare
     */

    public static final String clickLTGSSShare = "clickLTGSSShare";

    /* -------------------------------
     * enterPSSShare
     */

    public static final String enterPSSShare = "enterPSSShare";

    /* -------------------------------
     * clickPSSShare
     */

    public static final String clickPSSShare = "clickPSSShare";

    /* -------------------------------
     * clickLTHRSHChoose
     */

    public static final String clickLTHRSHChoose = "clickLTHRSHChoose";

    /* -------------------------------
     * clickLTHRSchool
     */

    public static final String clickLTHRSchool = "clickLTHRSchool";

    /* -------------------------------
     * clickLTHRSExchange
     * clickLTHRSEChoose
     */

    public static final String clickLTHRSExchange = "clickLTHRSExchange";

    /**
     * Pairs with clickLTHRSExchange and differs from clickLTHRSHChoose by a single letter, "E"
     * versus "H". Use the field so those two are not confused.
     */
    public static final String clickLTHRSEChoose = "clickLTHRSEChoose";

    /**
     * Category
     */

    public static final String ability = "ability";
    /**
     * First of the single-word lower-case values after ability. Its letters also appear,
     * capitalised, in enterRank and clickNavRank, but case-sensitive equality keeps them apart.
     */
    public static final String rank = "rank";
    /**
     * Lower-case single word. enterOnionStore contains "Store" with a capital S, so
     * contains("store") does not find it.
     */
    public static final String store = "store";
    /**
     * Lower-case; "Poll" with a capital P ends enterVIPSatisfactionPoll, enterRefuseRenewPoll,
     * enterRefundPoll and others, which a case-sensitive search for "poll" misses.
     */
    public static final String poll = "poll";
    /**
     * Lower-case; statisticsReport ends in "Report" with a capital R, so the two values are never
     * equal and a case-sensitive contains("report") does not match it.
     */
    public static final String report = "report";
    /**
     * Lower-case single word. No other constant here contains these letters, so a
     * contains("problem") search finds only this field.
     */
    public static final String problem = "problem";
    /**
     * Distinct from enterStudentHomework, clickSHWHomework and clickGUMyHomework, which spell the
     * word with a capital H.
     */
    public static final String homework = "homework";
    /**
     * startsWith("download") matches this value and also downloadEnqueue, downloadRemove,
     * downloadOnSuccess, downloadOnFailure and downloadApkSignatureDiff, so code that needs only
     * this label must compare the whole string.
     */
    public static final String download = "download";
    /**
     * Lower-case; videoError and unknownInternalError use a capital E, so this label is the only
     * value equal to "error".
     */
    public static final String error = "error";
    /**
     * Lower-case single word with no related event name among these constants.
     */
    public static final String ghost = "ghost";
    /**
     * A prefix of statisticsReport, so startsWith("statistics") returns both this label and that
     * event name.
     */
    public static final String statistics = "statistics";
    /**
     * Lower-case single word. No other constant here shares its letters.
     */
    public static final String athletics = "athletics";
    /**
     * Lower-case three-letter value, the shortest string among these constants.
     */
    public static final String tmp = "tmp";
    /**
     * Lower-case; every other value with these letters, such as clickSpecialCheats or
     * enterReferralCheats, spells them with a capital C.
     */
    public static final String cheats = "cheats";
    /**
     * Last constant. Like the other labels in this run, its value is a single lower-case word
     * equal to its field name.
     */
    public static final String custom = "custom";
}
