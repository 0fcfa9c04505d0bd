/*
 * Maps Android layout resources to the generated data-binding classes that wrap their inflated
 * views. getLayoutId turns a root view's tag string into a layout resource id, and getDataBinder
 * takes such an id with the view and a DataBindingComponent and returns the matching binding
 * through that class's static bind method, typed as ViewDataBinding. An unlisted tag gives 0 and
 * an unlisted id gives null, so a miss at either step ends in null rather than an exception; the
 * only exception paths are the tag checks for activity_key_point. convertBrIdToString resolves a
 * small integer binding-variable id to its name through a two-entry static table. No instance
 * fields exist, so every instance answers every lookup the same way.
 */
package android.databinding;

import android.view.View;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivityAccountManageBinding;
import com.prinerel.android.phone.databinding.ActivityRedeemCodeBinding;
import com.prinerel.android.phone.databinding.ActivitySemesterUpdateBinding;
import com.prinerel.android.phone.databinding.ActivitySetTutorChapterBinding;
import com.prinerel.android.phone.databinding.ActivitySetTutorTargetBinding;
import com.prinerel.android.phone.databinding.ActivitySplashBinding;
import com.prinerel.android.phone.databinding.ActivityTaskBinding;
import com.prinerel.android.phone.databinding.ActivityTaskExperienceBinding;
import com.prinerel.android.phone.databinding.ActivityTaskThemeChooseBinding;
import com.prinerel.android.phone.databinding.ActivityTestBinding;
import com.prinerel.android.phone.databinding.ActivityThemeDetailBinding;
import com.prinerel.android.phone.databinding.ActivityTrainingRewardBinding;
import com.prinerel.android.phone.databinding.ActivityTrainingTargetBinding;
import com.prinerel.android.phone.databinding.ActivityTreasuredBookBinding;
import com.prinerel.android.phone.databinding.ActivityTutorialDetailBinding;
import com.prinerel.android.phone.databinding.ActivityUserSettingBinding;
import com.prinerel.android.phone.databinding.ActivityVideoCommentBinding;
import com.prinerel.android.phone.databinding.ActivityWhatTicketBinding;
import com.prinerel.android.phone.databinding.ContentTestBinding;
import com.prinerel.android.phone.databinding.CommonTwoButtonDialogBinding;
import com.prinerel.android.phone.databinding.DialogCourseVipFeaturePurchaseBinding;
import com.prinerel.android.phone.databinding.DialogCoursePackLevelChangeBinding;
import com.prinerel.android.phone.databinding.DialogCoursePackSyncPurchaseBinding;
import com.prinerel.android.phone.databinding.DialogCustomerServiceBinding;
import com.prinerel.android.phone.databinding.DialogGiftBoxBinding;
import com.prinerel.android.phone.databinding.DialogLeadPerfectSchoolBinding;
import com.prinerel.android.phone.databinding.DialogLeadVerifyPhoneBinding;
import com.prinerel.android.phone.databinding.DialogNormalTaskBinding;
import com.prinerel.android.phone.databinding.DialogNotificationBinding;
import com.prinerel.android.phone.databinding.DialogPaymentRewardBinding;
import com.prinerel.android.phone.databinding.DialogPresentCoinBinding;
import com.prinerel.android.phone.databinding.DialogPresentCouponBinding;
import com.prinerel.android.phone.databinding.DialogPublisherSemesterUpdateBinding;
import com.prinerel.android.phone.databinding.DialogRedPacketBinding;
import com.prinerel.android.phone.databinding.RedPacketListDialogBinding;
import com.prinerel.android.phone.databinding.RewardCoinsDialogBinding;
import com.prinerel.android.phone.databinding.RewardsDialogBinding;
import com.prinerel.android.phone.databinding.SetTargetDialogBinding;
import com.prinerel.android.phone.databinding.ShowBuffsDialogBinding;
import com.prinerel.android.phone.databinding.SkillInfoDialogBinding;
import com.prinerel.android.phone.databinding.SwitchRankDialogBinding;
import com.prinerel.android.phone.databinding.DialogTask5Binding;
import com.prinerel.android.phone.databinding.DialogTask5ChaptersBinding;
import com.prinerel.android.phone.databinding.DialogTask6Binding;
import com.prinerel.android.phone.databinding.DialogTaskRewardStuffBinding;
import com.prinerel.android.phone.databinding.DialogTaskRewardStuffAndCoinBinding;
import com.prinerel.android.phone.databinding.DialogThemeInfoBinding;
import com.prinerel.android.phone.databinding.DialogTopicInfoBinding;
import com.prinerel.android.phone.databinding.DialogTopicTypeBinding;
import com.prinerel.android.phone.databinding.DialogTrainingLocationBinding;
import com.prinerel.android.phone.databinding.DialogTrainingSegmentBinding;
import com.prinerel.android.phone.databinding.DialogTreasuredBookTakeOutCommonBinding;
import com.prinerel.android.phone.databinding.DialogTutorDoneBinding;
import com.prinerel.android.phone.databinding.DialogUnlockLearningReportBinding;
import com.prinerel.android.phone.databinding.DialogVipExpireBinding;
import com.prinerel.android.phone.databinding.FragmentChildTopicDoneBinding;
import com.prinerel.android.phone.databinding.ColorfulBinding;
import com.prinerel.android.phone.databinding.DoneModuleAbilityBinding;
import com.prinerel.android.phone.databinding.DoneModuleAnimBinding;
import com.prinerel.android.phone.databinding.FragmentGrowthBinding;
import com.prinerel.android.phone.databinding.ChapterListBinding;
import com.prinerel.android.phone.databinding.FragmentHomeworkBinding;
import com.prinerel.android.phone.databinding.FragmentHomeworkExerciseBinding;
import com.prinerel.android.phone.databinding.FragmentHomeworkRoomRankBinding;
import com.prinerel.android.phone.databinding.FragmentInitLeadBinding;
import com.prinerel.android.phone.databinding.FragmentKeyPointBinding;
import com.prinerel.android.phone.databinding.FragmentLadderRankBinding;
import com.prinerel.android.phone.databinding.FragmentOrderParentBinding;
import com.prinerel.android.phone.databinding.FragmentOrderPayWhitOtherBinding;
import com.prinerel.android.phone.databinding.FragmentOrderSelfBinding;
import com.prinerel.android.phone.databinding.FragmentPacketRecommendBinding;
import com.prinerel.android.phone.databinding.PlayerBoardBinding;
import com.prinerel.android.phone.databinding.PreviewBinding;
import com.prinerel.android.phone.databinding.PreviewIntroductionBinding;
import com.prinerel.android.phone.databinding.ProgressBinding;
import com.prinerel.android.phone.databinding.SetLearningBinding;
import com.prinerel.android.phone.databinding.SexConfirmBinding;
import com.prinerel.android.phone.databinding.ShowBinding;
import com.prinerel.android.phone.databinding.SimpleVideoBinding;
import com.prinerel.android.phone.databinding.SubTaskBinding;
import com.prinerel.android.phone.databinding.TaskBinding;
import com.prinerel.android.phone.databinding.TaskGuideBinding;
import com.prinerel.android.phone.databinding.TopicDoneBinding;
import com.prinerel.android.phone.databinding.FragmentTrainingBinding;
import com.prinerel.android.phone.databinding.FragmentTrainingDone1Binding;
import com.prinerel.android.phone.databinding.TrainingDoneBinding;
import com.prinerel.android.phone.databinding.FragmentTrainingModuleMain1Binding;
import com.prinerel.android.phone.databinding.FragmentTrainingModuleMain2Binding;
import com.prinerel.android.phone.databinding.FragmentContainerBinding;
import com.prinerel.android.phone.databinding.FragmentTutorCoverBinding;
import com.prinerel.android.phone.databinding.FragmentTutorHomeBinding;
import com.prinerel.android.phone.databinding.FragmentVideoDoneBinding;
import com.prinerel.android.phone.databinding.FragmentVideoEndDoneBinding;
import com.prinerel.android.phone.databinding.FragmentVipGuideBinding;
import com.prinerel.android.phone.databinding.FragmentVipServiceBinding;
import com.prinerel.android.phone.databinding.FragmentWebViewBinding;
import com.prinerel.android.phone.databinding.ItemChapterEntryBinding;
import com.prinerel.android.phone.databinding.ItemCoursePackBinding;
import com.prinerel.android.phone.databinding.DetailDescBinding;
import com.prinerel.android.phone.databinding.ExamSectionBinding;
import com.prinerel.android.phone.databinding.ItemCoursePackDetailFooterBinding;
import com.prinerel.android.phone.databinding.ItemCoursePackDetailHeaderBinding;
import com.prinerel.android.phone.databinding.ItemCoursePackDetailLearningBinding;
import com.prinerel.android.phone.databinding.ItemCoursePackDetailModuleProgressBinding;
import com.prinerel.android.phone.databinding.ItemCoursePackDetailPracticeBinding;
import com.prinerel.android.phone.databinding.ItemLadderRankBinding;
import com.prinerel.android.phone.databinding.RedPacketItemBinding;
import com.prinerel.android.phone.databinding.RoomRankItemBinding;
import com.prinerel.android.phone.databinding.SettingTargetItemBinding;
import com.prinerel.android.phone.databinding.ShowBannerItemBinding;
import com.prinerel.android.phone.databinding.ShowCollectionItemBinding;
import com.prinerel.android.phone.databinding.ShowColumnItemBinding;
import com.prinerel.android.phone.databinding.ShowFooterItemBinding;
import com.prinerel.android.phone.databinding.ShowHeaderItemBinding;
import com.prinerel.android.phone.databinding.ItemShowTabBinding;
import com.prinerel.android.phone.databinding.ItemThemeCoursePackBinding;
import com.prinerel.android.phone.databinding.ItemThemeEntryBinding;
import com.prinerel.android.phone.databinding.ItemThemeEntry2Binding;
import com.prinerel.android.phone.databinding.ItemThemeEntry3Binding;
import com.prinerel.android.phone.databinding.ItemThemeFooterBinding;
import com.prinerel.android.phone.databinding.ItemThemeHeaderBinding;
import com.prinerel.android.phone.databinding.ItemThemeNoticeBinding;
import com.prinerel.android.phone.databinding.ItemThemeSectionBinding;
import com.prinerel.android.phone.databinding.ItemThemeSeparatorBinding;
import com.prinerel.android.phone.databinding.ItemThemeSubsectionBinding;
import com.prinerel.android.phone.databinding.ItemTrainingTargetEmptyBinding;
import com.prinerel.android.phone.databinding.ItemTrainingTargetHeaderBinding;
import com.prinerel.android.phone.databinding.ItemTrainingTargetSection2Binding;
import com.prinerel.android.phone.databinding.ItemTrainingTargetSectionBinding;
import com.prinerel.android.phone.databinding.ItemTrainingTargetSubsectionBinding;
import com.prinerel.android.phone.databinding.ItemTutorFooterBinding;
import com.prinerel.android.phone.databinding.ItemTutorHeaderBinding;
import com.prinerel.android.phone.databinding.ItemTutorPlanBinding;
import com.prinerel.android.phone.databinding.ItemTutorPlanRecyclerViewBinding;
import com.prinerel.android.phone.databinding.ItemTutorReportBinding;
import com.prinerel.android.phone.databinding.ItemTutorSummaryBinding;
import com.prinerel.android.phone.databinding.CourseBinding;
import com.prinerel.android.phone.databinding.VipFamilyPurchaseBinding;
import com.prinerel.android.phone.databinding.VipDivFooterBinding;
import com.prinerel.android.phone.databinding.VipDivHeaderBinding;
import com.prinerel.android.phone.databinding.VipLearningReportBinding;
import com.prinerel.android.phone.databinding.VipPreviewBinding;
import com.prinerel.android.phone.databinding.VipPrivilegeBinding;
import com.prinerel.android.phone.databinding.VipPurchaseBinding;
import com.prinerel.android.phone.databinding.ItemVipDivServiceBinding;
import com.prinerel.android.phone.databinding.ItemVipDivSwitchBinding;
import com.prinerel.android.phone.databinding.ItemVipDivTextbookBinding;
import com.prinerel.android.phone.databinding.ItemVipDivTrialBinding;
import com.prinerel.android.phone.databinding.ItemVipDivTutorBinding;
import com.prinerel.android.phone.databinding.ItemVipHeaderSubjectBinding;
import com.prinerel.android.phone.databinding.ItemVipSlideBinding;
import com.prinerel.android.phone.databinding.KeyboardInputBinding;
import com.prinerel.android.phone.databinding.AlertBinding;
import com.prinerel.android.phone.databinding.AlertFrameBinding;
import com.prinerel.android.phone.databinding.BannerBinding;
import com.prinerel.android.phone.databinding.BannerItemBinding;
import com.prinerel.android.phone.databinding.CvsPreviewBinding;
import com.prinerel.android.phone.databinding.CvsSwitchBinding;
import com.prinerel.android.phone.databinding.GoodBinding;
import com.prinerel.android.phone.databinding.LayoutInfoBinding;
import com.prinerel.android.phone.databinding.ItemColumnBinding;
import com.prinerel.android.phone.databinding.ItemColumnDetailBinding;
import com.prinerel.android.phone.databinding.ItemPurchaseGoodBinding;
import com.prinerel.android.phone.databinding.ItemPurchaseGoodPromotionBinding;
import com.prinerel.android.phone.databinding.ItemSettingBinding;
import com.prinerel.android.phone.databinding.ItemTabBinding;
import com.prinerel.android.phone.databinding.ItemVideoBinding;
import com.prinerel.android.phone.databinding.LeadPaymentBinding;
import com.prinerel.android.phone.databinding.PracticeHintBinding;
import com.prinerel.android.phone.databinding.PreviewBinding2;
import com.prinerel.android.phone.databinding.PurchaseBinding;
import com.prinerel.android.phone.databinding.PurchaseGoodBinding;
import com.prinerel.android.phone.databinding.PurchaseGoodFooterBinding;
import com.prinerel.android.phone.databinding.PurchaseGoodHeaderBinding;
import com.prinerel.android.phone.databinding.RedPacketBinding;
import com.prinerel.android.phone.databinding.ShareBoardBinding;
import com.prinerel.android.phone.databinding.SwipeLoadMoreBinding;
import com.prinerel.android.phone.databinding.TabVipMockBinding;
import com.prinerel.android.phone.databinding.TaskDesBinding;
import com.prinerel.android.phone.databinding.TaskFinishTipBinding;
import com.prinerel.android.phone.databinding.TaskRecyclerBinding;
import com.prinerel.android.phone.databinding.TaskSubCommonBinding;
import com.prinerel.android.phone.databinding.TaskSubNewHeadPortraitBinding;
import com.prinerel.android.phone.databinding.TaskSubWeekSignInBinding;
import com.prinerel.android.phone.databinding.VipIntroduceBinding;
import com.prinerel.android.phone.databinding.ListItemBuffBinding;
import com.prinerel.android.phone.databinding.ListItemCacheBinding;
import com.prinerel.android.phone.databinding.ListItemDownloadEntryBinding;
import com.prinerel.android.phone.databinding.ItemChoiceBinding;
import com.prinerel.android.phone.databinding.ListItemHomeworkBinding;
import com.prinerel.android.phone.databinding.ListItemRankLoserBinding;
import com.prinerel.android.phone.databinding.ListItemRankWinnerBinding;
import com.prinerel.android.phone.databinding.ChapterItemBinding;
import com.prinerel.android.phone.databinding.EditionItemBinding;
import com.prinerel.android.phone.databinding.ListItemSwitchRankBinding;
import com.prinerel.android.phone.databinding.ListItemTargetBinding;
import com.prinerel.android.phone.databinding.ListItemTutorChapterBinding;
import com.prinerel.android.phone.databinding.ListItemTwoLineBinding;
import com.prinerel.android.phone.databinding.ListItemUserPrivilegeBinding;
import com.prinerel.android.phone.databinding.MediaControllerBinding;
import com.prinerel.android.phone.databinding.MediaControllerBottomBarBinding;
import com.prinerel.android.phone.databinding.MediaControllerCatonTipsBarBinding;
import com.prinerel.android.phone.databinding.MediaControllerCellularWarningBinding;
import com.prinerel.android.phone.databinding.MediaControllerDownloadBinding;
import com.prinerel.android.phone.databinding.MediaControllerErrorPageBinding;
import com.prinerel.android.phone.databinding.MediaControllerInteractionChoiceBinding;
import com.prinerel.android.phone.databinding.MediaControllerInteractionPanelBinding;
import com.prinerel.android.phone.databinding.MediaControllerJumpOverButtonBinding;
import com.prinerel.android.phone.databinding.MediaControllerLoadingPanelBinding;
import com.prinerel.android.phone.databinding.MediaControllerPracticeTipsBarBinding;
import com.prinerel.android.phone.databinding.MediaControllerStatePanelBinding;
import com.prinerel.android.phone.databinding.MediaControllerTinyGesturePanelBinding;
import com.prinerel.android.phone.databinding.MediaControllerTopBarBinding;
import com.prinerel.android.phone.databinding.MediaControllerTopBarQualityBinding;
import com.prinerel.android.phone.databinding.MediaControllerVipTipsBarBinding;
import com.prinerel.android.phone.databinding.ModuleUserGuideBinding;
import com.prinerel.android.phone.databinding.RecycleItemTaskHeadBinding;
import com.prinerel.android.phone.databinding.RecyclerItemDialogDownloadBinding;
import com.prinerel.android.phone.databinding.RecyclerItemTask5Binding;
import com.prinerel.android.phone.databinding.RecyclerItemTaskNormalBinding;
import com.prinerel.android.phone.databinding.RecyclerItemTaskTitleBinding;
import com.prinerel.android.phone.databinding.TopicItemBinding;
import com.prinerel.android.phone.databinding.FooterItemBinding;
import com.prinerel.android.phone.databinding.PackItemBinding;
import com.prinerel.android.phone.databinding.DivisionItemBinding;
import com.prinerel.android.phone.databinding.RecyclerItemTrainingRewardHeaderBinding;
import com.prinerel.android.phone.databinding.RecyclerItemTrainingRewardNormalBinding;
import com.prinerel.android.phone.databinding.FooterBinding;
import com.prinerel.android.phone.databinding.HeaderBinding;
import com.prinerel.android.phone.databinding.RecyclerItemTutorialSeparatorBinding;
import com.prinerel.android.phone.databinding.RecyclerItemTutorialTopicBinding;
import com.prinerel.android.phone.databinding.LearningTopicItemBinding;
import com.prinerel.android.phone.databinding.HeaderItemBinding;
import com.prinerel.android.phone.databinding.RecyclerItemWorkDetailTopicBinding;
import com.prinerel.android.phone.databinding.SimpleIjkVideoBinding;
import com.prinerel.android.phone.databinding.TaskAvatarToastBinding;
import com.prinerel.android.phone.databinding.TaskCoinsToastBinding;
import com.prinerel.android.phone.databinding.TaskCommonTitleBinding;
import com.prinerel.android.phone.databinding.TaskSubTitleBinding;
import com.prinerel.android.phone.databinding.TaskVoucherToastBinding;
import com.prinerel.android.phone.databinding.PlayerActivityBinding;
import com.prinerel.android.phone.databinding.CommentItemBinding;
import com.prinerel.android.phone.databinding.VideoCommentItemDividerBinding;
import com.prinerel.android.phone.databinding.VideoCommentItemEmptyBinding;
import com.prinerel.android.phone.databinding.NoNormalCommentBinding;
import com.prinerel.android.phone.databinding.VideoCommentNoNormalCommentBinding;
import com.prinerel.android.phone.databinding.VideoCommentItemTitleBinding;
import com.prinerel.android.phone.databinding.VideoCommentVideoDescBinding;
import com.prinerel.android.phone.databinding.ViewBuffToastBinding;
import com.prinerel.android.phone.databinding.ViewCoinsToastBinding;
import com.prinerel.android.phone.databinding.ViewNoRoomRankBinding;
import com.prinerel.android.phone.databinding.ViewNoSchoolRankBinding;
import com.prinerel.android.phone.databinding.ViewOrderListBinding;
import com.prinerel.android.phone.databinding.ViewSelfPayChannelBinding;
import com.prinerel.android.phone.databinding.ViewThemeDetailModuleBinding;
import com.prinerel.android.phone.databinding.ViewThemeDetailVipBinding;
import com.prinerel.android.phone.databinding.ViewThemeDetailsDownloadBinding;
import com.prinerel.android.phone.databinding.KeyPointCoverBinding;
import com.prinerel.android.phone.databinding.CoverCardBinding;
import com.prinerel.android.phone.databinding.LadderRankActivityBinding;
import com.prinerel.android.phone.databinding.MainActivityBinding;
import com.prinerel.android.phone.databinding.OrderActivityBinding;
import com.prinerel.android.phone.databinding.PublisherUpdateActivityBinding;
import com.prinerel.android.phone.databinding.PurchaseActivityBinding;
import com.prinerel.android.phone.databinding.QqBindActivityBinding;
import com.prinerel.android.phone.databinding.ActivityBettaBinding;
import com.prinerel.android.phone.databinding.ActivityBaseBridgeWebviewBinding;
import com.prinerel.android.phone.databinding.CacheManageBinding;
import com.prinerel.android.phone.databinding.ActivityColumnDetailBinding;
import com.prinerel.android.phone.databinding.ActivityConfirmTutorChapterBinding;
import com.prinerel.android.phone.databinding.CoursePackDetailBinding;
import com.prinerel.android.phone.databinding.CoursePackListBinding;
import com.prinerel.android.phone.databinding.ActivityCoursePackageOrderBinding;
import com.prinerel.android.phone.databinding.ActivityDressMasterBinding;
import com.prinerel.android.phone.databinding.ActivityDressShareBinding;
import com.prinerel.android.phone.databinding.ExerciseCoverBinding;
import com.prinerel.android.phone.databinding.ExerciseWebViewBinding;
import com.prinerel.android.phone.databinding.FamilyPurchaseBinding;
import com.prinerel.android.phone.databinding.HomeBinding;
import com.prinerel.android.phone.databinding.HomeworkDetailBinding;
import com.prinerel.android.phone.databinding.HomeworkListBinding;
import com.prinerel.android.phone.databinding.PracticeDoneBinding;
import com.prinerel.android.phone.databinding.RefundBinding;
import com.prinerel.android.phone.databinding.ActivityStagePracticeCoverBinding;
import com.prinerel.android.phone.databinding.ActivityUserCenterBinding;
import com.prinerel.android.phone.databinding.FragmentPayBinding;
import com.prinerel.android.phone.databinding.FragmentSubjectBinding;
import com.prinerel.android.phone.databinding.ItemVipIntroduceBinding;
import com.prinerel.android.phone.databinding.VipToolbarBinding;
import com.prinerel.android.phone.databinding.LeadPayVideoViewBinding;
import com.prinerel.android.phone.databinding.ThemeDetailsVipBinding;

/**
 * Holds two lookup tables that must stay in step: an id that getLayoutId can return but
 * getDataBinder has no case for gets null from the binding lookup. Adding a layout takes an
 * import, a case in each switch and, if the layout has more than one resource-folder variant, a
 * tag check like the activity_key_point block. Many binding classes are not named after their
 * layouts, so the switch cases, not the class names, say which class a layout produces.
 */
class DataBinderMapper {
    /**
     * A static final int initialized with a literal is a compile-time constant, so Java copies the
     * value 16 into every class that reads it; changing it here takes effect in those readers only
     * after they are recompiled.
     */
    final static int TARGET_MIN_SDK = 16;

    /**
     * Sets nothing and takes nothing; every result below depends only on the method arguments and
     * the static tables, so any instance can be shared or replaced by a new one.
     */
    public DataBinderMapper() {
    }

    /**
     * Picks the binding for a single root view by switching on the layout resource id and passing
     * the view and component to that class's static bind. Because R.layout values are case labels,
     * they must be compile-time constants, and two labels with the same value would not compile.
     * Example: layoutId equal to R.layout.activity_splash returns ActivitySplashBinding.bind(view,
     * bindingComponent), while an id with no case falls out of the switch to the null at the end.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Cases mostly follow layout-name order, which helps a reader match them against
        // getLayoutId, but an int switch does not depend on label order, so a case placed anywhere
        // dispatches the same way.
        switch(layoutId) {
            // Most cases follow one pattern: the snake-case layout name becomes a camel-case class
            // with a Binding suffix, as activity_account_manage becomes
            // ActivityAccountManageBinding. The comments below point out the cases that break it,
            // because for those the returned class cannot be guessed from the layout.
            case R.layout.activity_account_manage:
                return ActivityAccountManageBinding.bind(view, bindingComponent);
            case R.layout.activity_base_bridge_webview:
                // The class spells Webview as one word because the layout name does, while
                // activity_exercise_web_view further on yields ExerciseWebViewBinding with a
                // capital V and no Activity prefix; each spelling follows its own layout name.
                return ActivityBaseBridgeWebviewBinding.bind(view, bindingComponent);
            case R.layout.activity_betta:
                return ActivityBettaBinding.bind(view, bindingComponent);
            case R.layout.activity_cache_manage:
                // activity_cache_manage binds to CacheManageBinding, a class without the Activity
                // prefix; code that casts the result must use this class name.
                return CacheManageBinding.bind(view, bindingComponent);
            case R.layout.activity_column_detail:
                return ActivityColumnDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_confirm_tutor_chapter:
                return ActivityConfirmTutorChapterBinding.bind(view, bindingComponent);
            case R.layout.activity_course_pack_detail:
                // Both course-pack screens, this one and activity_course_pack_list, bind to
                // classes without the Activity prefix, while activity_course_package_order keeps
                // it as ActivityCoursePackageOrderBinding; the prefix is no guide to which
                // bindings belong to activity layouts.
                return CoursePackDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_course_pack_list:
                return CoursePackListBinding.bind(view, bindingComponent);
            case R.layout.activity_course_package_order:
                return ActivityCoursePackageOrderBinding.bind(view, bindingComponent);
            case R.layout.activity_dress_master:
                return ActivityDressMasterBinding.bind(view, bindingComponent);
            case R.layout.activity_dress_share:
                return ActivityDressShareBinding.bind(view, bindingComponent);
            case R.layout.activity_exercise_cover:
                // The exercise cover layout gives ExerciseCoverBinding, while
                // activity_stage_practice_cover further on keeps its prefix as
                // ActivityStagePracticeCoverBinding, so two similar cover screens return
                // differently shaped class names.
                return ExerciseCoverBinding.bind(view, bindingComponent);
            case R.layout.activity_exercise_web_view:
                return ExerciseWebViewBinding.bind(view, bindingComponent);
            case R.layout.activity_family_purchase:
                // FamilyPurchaseBinding belongs to this activity layout only;
                // item_vip_div_family_purchase binds to the separate VipFamilyPurchaseBinding, so
                // a binding of one cannot stand in for the other.
                return FamilyPurchaseBinding.bind(view, bindingComponent);
            case R.layout.activity_home:
                // activity_home binds to HomeBinding, while fragment_home binds to
                // ChapterListBinding; neither class name points to the other layout, so this table
                // is where to find which home layout a class wraps.
                return HomeBinding.bind(view, bindingComponent);
            case R.layout.activity_homework_detail:
                // Both homework screens, detail and list, drop the Activity prefix, giving
                // HomeworkDetailBinding and HomeworkListBinding, while the fragment_homework
                // layouts keep their Fragment prefix.
                return HomeworkDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_homework_list:
                return HomeworkListBinding.bind(view, bindingComponent);
            // The only case that builds its binding with a constructor instead of a static bind
            // call. The braces give the local tag variable its own scope, since all cases of a
            // Java switch otherwise share one block and a second declaration of tag in another
            // case would clash.
            case R.layout.activity_key_point:
                {
                    // activity_key_point has a separate variant for large screens, told apart by the view tag
                    final Object tag = view.getTag();
                    // A root view with no tag cannot be matched to either variant, so this call
                    // throws RuntimeException instead of returning null; a caller that treats null
                    // as the only failure result will not see this case coming.
                    if(tag == null) {
                        throw new RuntimeException("view must have a tag");
                    }
                    // equals makes the match exact and case-sensitive, folder prefix and trailing
                    // _0 included; the tag from the plain layout folder yields
                    // KeyPointCoverBinding.
                    if(tag.equals("layout/activity_key_point_0")) {
                        return new KeyPointCoverBinding(bindingComponent, view);
                    }
                    // The sw550dp-large variant yields CoverCardBinding, a different class from
                    // the default variant's, so code receiving the binding for activity_key_point
                    // may get either one and must check which before casting.
                    if(tag.equals("layout-sw550dp-large/activity_key_point_0")) {
                        return new CoverCardBinding(bindingComponent, view);
                    }
                    // Any other tag, for example "layout-land/activity_key_point_0", reaches this
                    // line and throws with the received tag in the message; covering a further
                    // folder variant needs another equals check above.
                    throw new IllegalArgumentException("The tag for activity_key_point is invalid. Received: " + tag);
                }
            case R.layout.activity_ladder_rank:
                // activity_ladder_rank binds to LadderRankActivityBinding, with Activity moved to
                // the end, while fragment_ladder_rank keeps the usual order as
                // FragmentLadderRankBinding.
                return LadderRankActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                // From activity_main down to activity_qq_bind, four layouts move Activity to the
                // end of the class name: MainActivityBinding, OrderActivityBinding,
                // PublisherUpdateActivityBinding and PurchaseActivityBinding,
                // QqBindActivityBinding making five with the ladder-rank case.
                return MainActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_order:
                return OrderActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_practice_done:
                // activity_practice_done binds to PracticeDoneBinding with no Activity word at
                // all, unlike its neighbours that only move it.
                return PracticeDoneBinding.bind(view, bindingComponent);
            case R.layout.activity_publisher_update:
                return PublisherUpdateActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_purchase:
                // Two purchase layouts bind to similar names: activity_purchase gives
                // PurchaseActivityBinding and layout_purchase gives PurchaseBinding, and the
                // list-item layouts give PurchaseGoodBinding and ItemPurchaseGoodBinding, so the
                // exact class matters when casting.
                return PurchaseActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_qq_bind:
                return QqBindActivityBinding.bind(view, bindingComponent);
            case R.layout.activity_redeem_code:
                return ActivityRedeemCodeBinding.bind(view, bindingComponent);
            case R.layout.activity_refund:
                // activity_refund binds to RefundBinding, again dropping the Activity prefix.
                return RefundBinding.bind(view, bindingComponent);
            case R.layout.activity_semester_update:
                return ActivitySemesterUpdateBinding.bind(view, bindingComponent);
            case R.layout.activity_set_tutor_chapter:
                return ActivitySetTutorChapterBinding.bind(view, bindingComponent);
            case R.layout.activity_set_tutor_target:
                return ActivitySetTutorTargetBinding.bind(view, bindingComponent);
            case R.layout.activity_splash:
                return ActivitySplashBinding.bind(view, bindingComponent);
            case R.layout.activity_stage_practice_cover:
                // This cover screen keeps its Activity prefix, unlike activity_exercise_cover
                // above, so the two cover bindings cannot be found by one naming rule.
                return ActivityStagePracticeCoverBinding.bind(view, bindingComponent);
            case R.layout.activity_task:
                return ActivityTaskBinding.bind(view, bindingComponent);
            case R.layout.activity_task_experience:
                return ActivityTaskExperienceBinding.bind(view, bindingComponent);
            case R.layout.activity_task_theme_choose:
                return ActivityTaskThemeChooseBinding.bind(view, bindingComponent);
            case R.layout.activity_test:
                // activity_test and content_test bind to ActivityTestBinding and
                // ContentTestBinding; both keep their full layout names.
                return ActivityTestBinding.bind(view, bindingComponent);
            case R.layout.activity_theme_detail:
                return ActivityThemeDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_training_reward:
                return ActivityTrainingRewardBinding.bind(view, bindingComponent);
            case R.layout.activity_training_target:
                return ActivityTrainingTargetBinding.bind(view, bindingComponent);
            case R.layout.activity_treasured_book:
                return ActivityTreasuredBookBinding.bind(view, bindingComponent);
            case R.layout.activity_tutorial_detail:
                return ActivityTutorialDetailBinding.bind(view, bindingComponent);
            case R.layout.activity_user_center:
                return ActivityUserCenterBinding.bind(view, bindingComponent);
            case R.layout.activity_user_setting:
                return ActivityUserSettingBinding.bind(view, bindingComponent);
            case R.layout.activity_video_comment:
                return ActivityVideoCommentBinding.bind(view, bindingComponent);
            case R.layout.activity_what_ticket:
                return ActivityWhatTicketBinding.bind(view, bindingComponent);
            case R.layout.content_test:
                return ContentTestBinding.bind(view, bindingComponent);
            case R.layout.dialog_common_with_2_button:
                // The digit in dialog_common_with_2_button becomes the word Two and the word order
                // changes to CommonTwoButtonDialogBinding, so a search for the layout name will
                // not find the class.
                return CommonTwoButtonDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_course_pack_feature_purchase:
                // The class name contains Vip, which the layout name
                // dialog_course_pack_feature_purchase lacks; the neighbouring course-pack dialogs
                // keep their layout-derived names.
                return DialogCourseVipFeaturePurchaseBinding.bind(view, bindingComponent);
            case R.layout.dialog_course_pack_level_change:
                return DialogCoursePackLevelChangeBinding.bind(view, bindingComponent);
            case R.layout.dialog_course_pack_sync_purchase:
                return DialogCoursePackSyncPurchaseBinding.bind(view, bindingComponent);
            case R.layout.dialog_customer_service:
                return DialogCustomerServiceBinding.bind(view, bindingComponent);
            case R.layout.dialog_gift_box:
                return DialogGiftBoxBinding.bind(view, bindingComponent);
            case R.layout.dialog_lead_perfect_school:
                return DialogLeadPerfectSchoolBinding.bind(view, bindingComponent);
            case R.layout.dialog_lead_verify_phone:
                return DialogLeadVerifyPhoneBinding.bind(view, bindingComponent);
            case R.layout.dialog_normal_task:
                return DialogNormalTaskBinding.bind(view, bindingComponent);
            case R.layout.dialog_notification:
                return DialogNotificationBinding.bind(view, bindingComponent);
            case R.layout.dialog_payment_reward:
                return DialogPaymentRewardBinding.bind(view, bindingComponent);
            case R.layout.dialog_present_coin:
                return DialogPresentCoinBinding.bind(view, bindingComponent);
            case R.layout.dialog_present_coupon:
                return DialogPresentCouponBinding.bind(view, bindingComponent);
            case R.layout.dialog_publisher_semester_update:
                return DialogPublisherSemesterUpdateBinding.bind(view, bindingComponent);
            case R.layout.dialog_red_packet:
                // Four red-packet layouts give four different classes: dialog_red_packet gives
                // DialogRedPacketBinding, dialog_red_packet_list gives RedPacketListDialogBinding,
                // item_red_packet gives RedPacketItemBinding and layout_red_packet gives
                // RedPacketBinding.
                return DialogRedPacketBinding.bind(view, bindingComponent);
            case R.layout.dialog_red_packet_list:
                return RedPacketListDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_reward_coins:
                // From dialog_reward_coins through dialog_switch_rank, six layouts move Dialog to
                // the end of the class name, for example RewardCoinsDialogBinding and
                // SwitchRankDialogBinding, while the dialog_task cases that follow keep Dialog in
                // front.
                return RewardCoinsDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_rewards:
                return RewardsDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_set_target:
                return SetTargetDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_show_buffs:
                return ShowBuffsDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_skill_info:
                return SkillInfoDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_switch_rank:
                return SwitchRankDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_task5:
                // Digits stay attached in these names: dialog_task5 gives DialogTask5Binding and
                // dialog_task5_chapters gives DialogTask5ChaptersBinding, while dialog_task6 gives
                // DialogTask6Binding.
                return DialogTask5Binding.bind(view, bindingComponent);
            case R.layout.dialog_task5_chapters:
                return DialogTask5ChaptersBinding.bind(view, bindingComponent);
            case R.layout.dialog_task6:
                return DialogTask6Binding.bind(view, bindingComponent);
            case R.layout.dialog_task_reward_stuff:
                return DialogTaskRewardStuffBinding.bind(view, bindingComponent);
            case R.layout.dialog_task_reward_stuff_and_coin:
                return DialogTaskRewardStuffAndCoinBinding.bind(view, bindingComponent);
            case R.layout.dialog_theme_info:
                return DialogThemeInfoBinding.bind(view, bindingComponent);
            case R.layout.dialog_topic_info:
                return DialogTopicInfoBinding.bind(view, bindingComponent);
            case R.layout.dialog_topic_type:
                return DialogTopicTypeBinding.bind(view, bindingComponent);
            case R.layout.dialog_training_location:
                return DialogTrainingLocationBinding.bind(view, bindingComponent);
            case R.layout.dialog_training_segment:
                return DialogTrainingSegmentBinding.bind(view, bindingComponent);
            case R.layout.dialog_treasured_book_take_out_common:
                return DialogTreasuredBookTakeOutCommonBinding.bind(view, bindingComponent);
            case R.layout.dialog_tutor_done:
                return DialogTutorDoneBinding.bind(view, bindingComponent);
            case R.layout.dialog_unlock_learning_report:
                return DialogUnlockLearningReportBinding.bind(view, bindingComponent);
            case R.layout.dialog_vip_expire:
                return DialogVipExpireBinding.bind(view, bindingComponent);
            case R.layout.fragment_child_topic_done:
                // fragment_child_topic_done keeps its prefix as FragmentChildTopicDoneBinding,
                // while fragment_topic_done further on drops it as TopicDoneBinding, so the two
                // done screens do not share a naming pattern.
                return FragmentChildTopicDoneBinding.bind(view, bindingComponent);
            case R.layout.fragment_colorful:
                // fragment_colorful binds to ColorfulBinding, and the two fragment_done_module
                // layouts after it give DoneModuleAbilityBinding and DoneModuleAnimBinding, all
                // three without the Fragment prefix.
                return ColorfulBinding.bind(view, bindingComponent);
            case R.layout.fragment_done_module_ability:
                return DoneModuleAbilityBinding.bind(view, bindingComponent);
            case R.layout.fragment_done_module_anim:
                return DoneModuleAnimBinding.bind(view, bindingComponent);
            case R.layout.fragment_growth:
                return FragmentGrowthBinding.bind(view, bindingComponent);
            case R.layout.fragment_home:
                // fragment_home binds to ChapterListBinding, a name sharing no word with the
                // layout; the tag "layout/fragment_home_0" resolves through getLayoutId to this id
                // and so to this class.
                return ChapterListBinding.bind(view, bindingComponent);
            case R.layout.fragment_homework:
                return FragmentHomeworkBinding.bind(view, bindingComponent);
            case R.layout.fragment_homework_exercise:
                return FragmentHomeworkExerciseBinding.bind(view, bindingComponent);
            case R.layout.fragment_homework_room_rank:
                return FragmentHomeworkRoomRankBinding.bind(view, bindingComponent);
            case R.layout.fragment_init_lead:
                return FragmentInitLeadBinding.bind(view, bindingComponent);
            case R.layout.fragment_key_point:
                return FragmentKeyPointBinding.bind(view, bindingComponent);
            case R.layout.fragment_ladder_rank:
                return FragmentLadderRankBinding.bind(view, bindingComponent);
            case R.layout.fragment_order_parent:
                return FragmentOrderParentBinding.bind(view, bindingComponent);
            case R.layout.fragment_order_pay_whit_other:
                return FragmentOrderPayWhitOtherBinding.bind(view, bindingComponent);
            case R.layout.fragment_order_self:
                return FragmentOrderSelfBinding.bind(view, bindingComponent);
            case R.layout.fragment_packet_recommend:
                return FragmentPacketRecommendBinding.bind(view, bindingComponent);
            case R.layout.fragment_pay:
                // fragment_pay and fragment_subject sit out of name order, between
                // fragment_packet_recommend and fragment_player_board; an int switch dispatches
                // the same wherever a case is placed.
                return FragmentPayBinding.bind(view, bindingComponent);
            case R.layout.fragment_subject:
                return FragmentSubjectBinding.bind(view, bindingComponent);
            case R.layout.fragment_player_board:
                // From fragment_player_board through fragment_topic_done, twelve layouts drop the
                // Fragment prefix, for example PlayerBoardBinding and TaskGuideBinding, while
                // fragment_training after them keeps it as FragmentTrainingBinding.
                return PlayerBoardBinding.bind(view, bindingComponent);
            case R.layout.fragment_preview:
                // fragment_preview gives PreviewBinding and layout_preview gives PreviewBinding2,
                // two separate classes whose names differ only by the trailing digit.
                return PreviewBinding.bind(view, bindingComponent);
            case R.layout.fragment_preview_introduction:
                return PreviewIntroductionBinding.bind(view, bindingComponent);
            case R.layout.fragment_progress:
                return ProgressBinding.bind(view, bindingComponent);
            case R.layout.fragment_set_learning:
                return SetLearningBinding.bind(view, bindingComponent);
            case R.layout.fragment_sex_confirm:
                return SexConfirmBinding.bind(view, bindingComponent);
            case R.layout.fragment_show:
                return ShowBinding.bind(view, bindingComponent);
            case R.layout.fragment_simple_video:
                return SimpleVideoBinding.bind(view, bindingComponent);
            case R.layout.fragment_sub_task:
                return SubTaskBinding.bind(view, bindingComponent);
            case R.layout.fragment_task:
                // fragment_task gives TaskBinding, while activity_task gives ActivityTaskBinding
                // and layout_task_recycler gives TaskRecyclerBinding, so a binding named Task
                // belongs to the fragment layout only.
                return TaskBinding.bind(view, bindingComponent);
            case R.layout.fragment_task_guide:
                return TaskGuideBinding.bind(view, bindingComponent);
            case R.layout.fragment_topic_done:
                return TopicDoneBinding.bind(view, bindingComponent);
            case R.layout.fragment_training:
                return FragmentTrainingBinding.bind(view, bindingComponent);
            case R.layout.fragment_training_done1:
                // The two training-done layouts do not match each other: fragment_training_done1
                // keeps its prefix as FragmentTrainingDone1Binding, while fragment_training_done2
                // becomes TrainingDoneBinding with both the prefix and the digit gone.
                return FragmentTrainingDone1Binding.bind(view, bindingComponent);
            case R.layout.fragment_training_done2:
                return TrainingDoneBinding.bind(view, bindingComponent);
            case R.layout.fragment_training_module_main1:
                return FragmentTrainingModuleMain1Binding.bind(view, bindingComponent);
            case R.layout.fragment_training_module_main2:
                return FragmentTrainingModuleMain2Binding.bind(view, bindingComponent);
            case R.layout.fragment_tutor:
                // fragment_tutor binds to FragmentContainerBinding, a name unrelated to the
                // layout, while fragment_tutor_cover and fragment_tutor_home keep names derived
                // from theirs.
                return FragmentContainerBinding.bind(view, bindingComponent);
            case R.layout.fragment_tutor_cover:
                return FragmentTutorCoverBinding.bind(view, bindingComponent);
            case R.layout.fragment_tutor_home:
                return FragmentTutorHomeBinding.bind(view, bindingComponent);
            case R.layout.fragment_video_done:
                return FragmentVideoDoneBinding.bind(view, bindingComponent);
            case R.layout.fragment_video_end_done:
                return FragmentVideoEndDoneBinding.bind(view, bindingComponent);
            case R.layout.fragment_vip_guide:
                return FragmentVipGuideBinding.bind(view, bindingComponent);
            case R.layout.fragment_vip_service:
                return FragmentVipServiceBinding.bind(view, bindingComponent);
            case R.layout.fragment_web_view:
                return FragmentWebViewBinding.bind(view, bindingComponent);
            case R.layout.item_chapter_entry:
                return ItemChapterEntryBinding.bind(view, bindingComponent);
            case R.layout.item_course_pack:
                return ItemCoursePackBinding.bind(view, bindingComponent);
            case R.layout.item_course_pack_detail_desc:
                // Two course-pack detail items break the pattern: item_course_pack_detail_desc
                // gives DetailDescBinding and item_course_pack_detail_exam gives
                // ExamSectionBinding, while the other detail items keep the full
                // ItemCoursePackDetail prefix.
                return DetailDescBinding.bind(view, bindingComponent);
            case R.layout.item_course_pack_detail_exam:
                return ExamSectionBinding.bind(view, bindingComponent);
            case R.layout.item_course_pack_detail_footer:
                return ItemCoursePackDetailFooterBinding.bind(view, bindingComponent);
            case R.layout.item_course_pack_detail_header:
                return ItemCoursePackDetailHeaderBinding.bind(view, bindingComponent);
            case R.layout.item_course_pack_detail_learning:
                return ItemCoursePackDetailLearningBinding.bind(view, bindingComponent);
            case R.layout.item_course_pack_detail_module_progress:
                return ItemCoursePackDetailModuleProgressBinding.bind(view, bindingComponent);
            case R.layout.item_course_pack_detail_practice:
                return ItemCoursePackDetailPracticeBinding.bind(view, bindingComponent);
            case R.layout.item_ladder_rank:
                return ItemLadderRankBinding.bind(view, bindingComponent);
            case R.layout.item_red_packet:
                // From item_red_packet through item_show_header, eight layouts move Item to the
                // end of the class name, for example RoomRankItemBinding and
                // ShowHeaderItemBinding; item_show_tab after them keeps the prefix as
                // ItemShowTabBinding.
                return RedPacketItemBinding.bind(view, bindingComponent);
            case R.layout.item_room_rank:
                return RoomRankItemBinding.bind(view, bindingComponent);
            case R.layout.item_setting_target:
                return SettingTargetItemBinding.bind(view, bindingComponent);
            case R.layout.item_show_banner:
                return ShowBannerItemBinding.bind(view, bindingComponent);
            case R.layout.item_show_collection:
                return ShowCollectionItemBinding.bind(view, bindingComponent);
            case R.layout.item_show_column:
                return ShowColumnItemBinding.bind(view, bindingComponent);
            case R.layout.item_show_footer:
                return ShowFooterItemBinding.bind(view, bindingComponent);
            case R.layout.item_show_header:
                return ShowHeaderItemBinding.bind(view, bindingComponent);
            case R.layout.item_show_tab:
                return ItemShowTabBinding.bind(view, bindingComponent);
            case R.layout.item_theme_course_pack:
                return ItemThemeCoursePackBinding.bind(view, bindingComponent);
            case R.layout.item_theme_entry:
                return ItemThemeEntryBinding.bind(view, bindingComponent);
            case R.layout.item_theme_entry2:
                return ItemThemeEntry2Binding.bind(view, bindingComponent);
            case R.layout.item_theme_entry3:
                return ItemThemeEntry3Binding.bind(view, bindingComponent);
            case R.layout.item_theme_footer:
                return ItemThemeFooterBinding.bind(view, bindingComponent);
            case R.layout.item_theme_header:
                return ItemThemeHeaderBinding.bind(view, bindingComponent);
            case R.layout.item_theme_notice:
                return ItemThemeNoticeBinding.bind(view, bindingComponent);
            case R.layout.item_theme_section:
                return ItemThemeSectionBinding.bind(view, bindingComponent);
            case R.layout.item_theme_separator:
                return ItemThemeSeparatorBinding.bind(view, bindingComponent);
            case R.layout.item_theme_subsection:
                return ItemThemeSubsectionBinding.bind(view, bindingComponent);
            case R.layout.item_training_target_empty:
                return ItemTrainingTargetEmptyBinding.bind(view, bindingComponent);
            case R.layout.item_training_target_header:
                return ItemTrainingTargetHeaderBinding.bind(view, bindingComponent);
            case R.layout.item_training_target_section:
                return ItemTrainingTargetSectionBinding.bind(view, bindingComponent);
            case R.layout.item_training_target_section2:
                return ItemTrainingTargetSection2Binding.bind(view, bindingComponent);
            case R.layout.item_training_target_subsection:
                return ItemTrainingTargetSubsectionBinding.bind(view, bindingComponent);
            case R.layout.item_tutor_footer:
                return ItemTutorFooterBinding.bind(view, bindingComponent);
            case R.layout.item_tutor_header:
                return ItemTutorHeaderBinding.bind(view, bindingComponent);
            case R.layout.item_tutor_plan:
                return ItemTutorPlanBinding.bind(view, bindingComponent);
            case R.layout.item_tutor_plan_recycler_view:
                return ItemTutorPlanRecyclerViewBinding.bind(view, bindingComponent);
            case R.layout.item_tutor_report:
                return ItemTutorReportBinding.bind(view, bindingComponent);
            case R.layout.item_tutor_summary:
                return ItemTutorSummaryBinding.bind(view, bindingComponent);
            case R.layout.item_vip_div_course:
                // From item_vip_div_course through item_vip_div_purchase, eight layouts lose the
                // Item prefix and some lose Div too: course gives CourseBinding, footer gives
                // VipDivFooterBinding, purchase gives VipPurchaseBinding. From
                // item_vip_div_service on, the full ItemVipDiv prefix returns.
                return CourseBinding.bind(view, bindingComponent);
            case R.layout.item_vip_div_family_purchase:
                return VipFamilyPurchaseBinding.bind(view, bindingComponent);
            case R.layout.item_vip_div_footer:
                return VipDivFooterBinding.bind(view, bindingComponent);
            case R.layout.item_vip_div_header:
                return VipDivHeaderBinding.bind(view, bindingComponent);
            case R.layout.item_vip_div_learning_report:
                return VipLearningReportBinding.bind(view, bindingComponent);
            case R.layout.item_vip_div_preview:
                return VipPreviewBinding.bind(view, bindingComponent);
            case R.layout.item_vip_div_privilege:
                return VipPrivilegeBinding.bind(view, bindingComponent);
            case R.layout.item_vip_div_purchase:
                return VipPurchaseBinding.bind(view, bindingComponent);
            case R.layout.item_vip_div_service:
                return ItemVipDivServiceBinding.bind(view, bindingComponent);
            case R.layout.item_vip_div_switch:
                return ItemVipDivSwitchBinding.bind(view, bindingComponent);
            case R.layout.item_vip_div_textbook:
                return ItemVipDivTextbookBinding.bind(view, bindingComponent);
            case R.layout.item_vip_div_trial:
                return ItemVipDivTrialBinding.bind(view, bindingComponent);
            case R.layout.item_vip_div_tutor:
                return ItemVipDivTutorBinding.bind(view, bindingComponent);
            case R.layout.item_vip_header_subject:
                return ItemVipHeaderSubjectBinding.bind(view, bindingComponent);
            case R.layout.item_vip_introduce_icon:
                // item_vip_introduce_icon gives ItemVipIntroduceBinding, dropping Icon, while
                // layout_vip_introduce gives VipIntroduceBinding, so the two introduce bindings
                // differ only by the Item prefix.
                return ItemVipIntroduceBinding.bind(view, bindingComponent);
            case R.layout.item_vip_slide:
                return ItemVipSlideBinding.bind(view, bindingComponent);
            case R.layout.keyboard_input:
                return KeyboardInputBinding.bind(view, bindingComponent);
            case R.layout.layout_alert:
                // The layout_ files drop their Layout prefix, for example layout_alert gives
                // AlertBinding and layout_item_column gives ItemColumnBinding; layout_info is the
                // exception and keeps it as LayoutInfoBinding.
                return AlertBinding.bind(view, bindingComponent);
            case R.layout.layout_alert_frame:
                return AlertFrameBinding.bind(view, bindingComponent);
            case R.layout.layout_banner:
                return BannerBinding.bind(view, bindingComponent);
            case R.layout.layout_banner_item:
                return BannerItemBinding.bind(view, bindingComponent);
            case R.layout.layout_cvs_preview:
                return CvsPreviewBinding.bind(view, bindingComponent);
            case R.layout.layout_cvs_switch:
                return CvsSwitchBinding.bind(view, bindingComponent);
            case R.layout.layout_good:
                return GoodBinding.bind(view, bindingComponent);
            case R.layout.layout_info:
                // layout_info keeps its prefix, so the returned class is LayoutInfoBinding and not
                // InfoBinding as the other layout_ cases would suggest.
                return LayoutInfoBinding.bind(view, bindingComponent);
            case R.layout.layout_item_column:
                return ItemColumnBinding.bind(view, bindingComponent);
            case R.layout.layout_item_column_detail:
                return ItemColumnDetailBinding.bind(view, bindingComponent);
            case R.layout.layout_item_purchase_good:
                return ItemPurchaseGoodBinding.bind(view, bindingComponent);
            case R.layout.layout_item_purchase_good_promotion:
                return ItemPurchaseGoodPromotionBinding.bind(view, bindingComponent);
            case R.layout.layout_item_setting:
                return ItemSettingBinding.bind(view, bindingComponent);
            case R.layout.layout_item_tab:
                return ItemTabBinding.bind(view, bindingComponent);
            case R.layout.layout_item_video:
                return ItemVideoBinding.bind(view, bindingComponent);
            case R.layout.layout_lead_payment:
                return LeadPaymentBinding.bind(view, bindingComponent);
            case R.layout.layout_practice_hint:
                return PracticeHintBinding.bind(view, bindingComponent);
            case R.layout.layout_preview:
                // layout_preview gives PreviewBinding2, whose name differs only by the trailing 2
                // from the PreviewBinding of fragment_preview; casting to the wrong one of the two
                // fails at run time.
                return PreviewBinding2.bind(view, bindingComponent);
            case R.layout.layout_purchase:
                return PurchaseBinding.bind(view, bindingComponent);
            case R.layout.layout_purchase_good:
                return PurchaseGoodBinding.bind(view, bindingComponent);
            case R.layout.layout_purchase_good_footer:
                return PurchaseGoodFooterBinding.bind(view, bindingComponent);
            case R.layout.layout_purchase_good_header:
                return PurchaseGoodHeaderBinding.bind(view, bindingComponent);
            case R.layout.layout_red_packet:
                return RedPacketBinding.bind(view, bindingComponent);
            case R.layout.layout_share_board:
                return ShareBoardBinding.bind(view, bindingComponent);
            case R.layout.layout_swipe_load_more:
                return SwipeLoadMoreBinding.bind(view, bindingComponent);
            case R.layout.layout_tab_vip_mock:
                return TabVipMockBinding.bind(view, bindingComponent);
            case R.layout.layout_task_des:
                return TaskDesBinding.bind(view, bindingComponent);
            case R.layout.layout_task_finish_tip:
                return TaskFinishTipBinding.bind(view, bindingComponent);
            case R.layout.layout_task_recycler:
                return TaskRecyclerBinding.bind(view, bindingComponent);
            case R.layout.layout_task_sub_common:
                return TaskSubCommonBinding.bind(view, bindingComponent);
            case R.layout.layout_task_sub_new_head_portrait:
                return TaskSubNewHeadPortraitBinding.bind(view, bindingComponent);
            case R.layout.layout_task_sub_week_sign_in:
                return TaskSubWeekSignInBinding.bind(view, bindingComponent);
            case R.layout.layout_vip_introduce:
                return VipIntroduceBinding.bind(view, bindingComponent);
            case R.layout.layout_vip_toobar:
                // The layout name is spelled layout_vip_toobar while the class is
                // VipToolbarBinding, so a text search for one spelling will not find the other.
                return VipToolbarBinding.bind(view, bindingComponent);
            case R.layout.lead_pay_video_view:
                // lead_pay_video_view has no layout_ prefix and gives LeadPayVideoViewBinding,
                // while layout_lead_payment gives LeadPaymentBinding; the two lead-pay bindings
                // are separate classes.
                return LeadPayVideoViewBinding.bind(view, bindingComponent);
            case R.layout.list_item_buff:
                return ListItemBuffBinding.bind(view, bindingComponent);
            case R.layout.list_item_cache:
                return ListItemCacheBinding.bind(view, bindingComponent);
            case R.layout.list_item_download_entry:
                return ListItemDownloadEntryBinding.bind(view, bindingComponent);
            case R.layout.list_item_home_publisher_semester:
                // list_item_home_publisher_semester gives ItemChoiceBinding, a name sharing no
                // word with the layout apart from Item; list_item_set_chapter and
                // list_item_single_line below also get names of their own.
                return ItemChoiceBinding.bind(view, bindingComponent);
            case R.layout.list_item_homework:
                return ListItemHomeworkBinding.bind(view, bindingComponent);
            case R.layout.list_item_rank_loser:
                return ListItemRankLoserBinding.bind(view, bindingComponent);
            case R.layout.list_item_rank_winner:
                return ListItemRankWinnerBinding.bind(view, bindingComponent);
            case R.layout.list_item_set_chapter:
                // list_item_set_chapter gives ChapterItemBinding and list_item_single_line gives
                // EditionItemBinding, while list_item_tutor_chapter keeps its full name as
                // ListItemTutorChapterBinding.
                return ChapterItemBinding.bind(view, bindingComponent);
            case R.layout.list_item_single_line:
                return EditionItemBinding.bind(view, bindingComponent);
            case R.layout.list_item_switch_rank:
                return ListItemSwitchRankBinding.bind(view, bindingComponent);
            case R.layout.list_item_target:
                return ListItemTargetBinding.bind(view, bindingComponent);
            case R.layout.list_item_tutor_chapter:
                return ListItemTutorChapterBinding.bind(view, bindingComponent);
            case R.layout.list_item_two_line:
                return ListItemTwoLineBinding.bind(view, bindingComponent);
            case R.layout.list_item_user_privilege:
                return ListItemUserPrivilegeBinding.bind(view, bindingComponent);
            case R.layout.media_controller_board:
                // media_controller_board gives MediaControllerBinding, dropping Board; the fifteen
                // other media_controller_ layouts that follow keep their full names, for example
                // MediaControllerTopBarQualityBinding.
                return MediaControllerBinding.bind(view, bindingComponent);
            case R.layout.media_controller_bottom_bar:
                return MediaControllerBottomBarBinding.bind(view, bindingComponent);
            case R.layout.media_controller_caton_tips_bar:
                return MediaControllerCatonTipsBarBinding.bind(view, bindingComponent);
            case R.layout.media_controller_cellular_warning:
                return MediaControllerCellularWarningBinding.bind(view, bindingComponent);
            case R.layout.media_controller_download:
                return MediaControllerDownloadBinding.bind(view, bindingComponent);
            case R.layout.media_controller_error_page:
                return MediaControllerErrorPageBinding.bind(view, bindingComponent);
            case R.layout.media_controller_interaction_choice:
                return MediaControllerInteractionChoiceBinding.bind(view, bindingComponent);
            case R.layout.media_controller_interaction_panel:
                return MediaControllerInteractionPanelBinding.bind(view, bindingComponent);
            case R.layout.media_controller_jump_over_button:
                return MediaControllerJumpOverButtonBinding.bind(view, bindingComponent);
            case R.layout.media_controller_loading_panel:
                return MediaControllerLoadingPanelBinding.bind(view, bindingComponent);
            case R.layout.media_controller_practice_tips_bar:
                return MediaControllerPracticeTipsBarBinding.bind(view, bindingComponent);
            case R.layout.media_controller_state_panel:
                return MediaControllerStatePanelBinding.bind(view, bindingComponent);
            case R.layout.media_controller_tiny_gesture_panel:
                return MediaControllerTinyGesturePanelBinding.bind(view, bindingComponent);
            case R.layout.media_controller_top_bar:
                return MediaControllerTopBarBinding.bind(view, bindingComponent);
            case R.layout.media_controller_top_bar_quality:
                return MediaControllerTopBarQualityBinding.bind(view, bindingComponent);
            case R.layout.media_controller_vip_tips_bar:
                return MediaControllerVipTipsBarBinding.bind(view, bindingComponent);
            case R.layout.module_user_guide:
                return ModuleUserGuideBinding.bind(view, bindingComponent);
            case R.layout.recycle_item_task_head:
                // The layout is named recycle_item_task_head, with recycle rather than recycler,
                // and the class follows it as RecycleItemTaskHeadBinding, unlike the RecyclerItem
                // classes around it.
                return RecycleItemTaskHeadBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_dialog_download:
                return RecyclerItemDialogDownloadBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_task_5:
                // The underscore before the digit disappears in the class name:
                // recycler_item_task_5 gives RecyclerItemTask5Binding, and its tag in getLayoutId
                // ends in "_5_0".
                return RecyclerItemTask5Binding.bind(view, bindingComponent);
            case R.layout.recycler_item_task_normal:
                return RecyclerItemTaskNormalBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_task_title:
                return RecyclerItemTaskTitleBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_topic:
                // Several recycler items get short names: recycler_item_topic gives
                // TopicItemBinding, the training course-packet footer and normal items give
                // FooterItemBinding and PackItemBinding, and the reward division gives
                // DivisionItemBinding.
                return TopicItemBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_training_course_packet_footer:
                return FooterItemBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_training_course_packet_normal:
                return PackItemBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_training_reward_division:
                return DivisionItemBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_training_reward_header:
                return RecyclerItemTrainingRewardHeaderBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_training_reward_normal:
                return RecyclerItemTrainingRewardNormalBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_tutorial_footer:
                // The generic names FooterBinding and HeaderBinding belong to the tutorial footer
                // and header only; the training course-packet footer uses FooterItemBinding and
                // the work detail header uses HeaderItemBinding.
                return FooterBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_tutorial_header:
                return HeaderBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_tutorial_separator:
                return RecyclerItemTutorialSeparatorBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_tutorial_topic:
                return RecyclerItemTutorialTopicBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_type_learning_topic:
                // recycler_item_type_learning_topic gives LearningTopicItemBinding, dropping both
                // the RecyclerItem prefix and the word Type.
                return LearningTopicItemBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_work_detail_header:
                return HeaderItemBinding.bind(view, bindingComponent);
            case R.layout.recycler_item_work_detail_topic:
                return RecyclerItemWorkDetailTopicBinding.bind(view, bindingComponent);
            case R.layout.simple_ijk_video:
                // simple_ijk_video gives SimpleIjkVideoBinding, a separate class from the
                // SimpleVideoBinding of fragment_simple_video.
                return SimpleIjkVideoBinding.bind(view, bindingComponent);
            case R.layout.task_avatar_toast:
                return TaskAvatarToastBinding.bind(view, bindingComponent);
            case R.layout.task_coins_toast:
                return TaskCoinsToastBinding.bind(view, bindingComponent);
            case R.layout.task_common_title:
                return TaskCommonTitleBinding.bind(view, bindingComponent);
            case R.layout.task_sub_title:
                return TaskSubTitleBinding.bind(view, bindingComponent);
            case R.layout.task_voucher_toast:
                return TaskVoucherToastBinding.bind(view, bindingComponent);
            case R.layout.test_activity_player:
                // test_activity_player gives PlayerActivityBinding, dropping Test and moving
                // Activity to the end.
                return PlayerActivityBinding.bind(view, bindingComponent);
            case R.layout.video_comment_item_comment:
                // video_comment_item_comment gives CommentItemBinding, while the other
                // video-comment layouts keep their VideoComment prefix in part or in full.
                return CommentItemBinding.bind(view, bindingComponent);
            case R.layout.video_comment_item_divider:
                return VideoCommentItemDividerBinding.bind(view, bindingComponent);
            case R.layout.video_comment_item_empty:
                return VideoCommentItemEmptyBinding.bind(view, bindingComponent);
            case R.layout.video_comment_item_no_good_comment:
                // The class named NoNormalCommentBinding is the one for
                // video_comment_item_no_good_comment; the no_normal_comment layout on the next
                // case uses VideoCommentNoNormalCommentBinding.
                return NoNormalCommentBinding.bind(view, bindingComponent);
            case R.layout.video_comment_item_no_normal_comment:
                return VideoCommentNoNormalCommentBinding.bind(view, bindingComponent);
            case R.layout.video_comment_item_title:
                return VideoCommentItemTitleBinding.bind(view, bindingComponent);
            case R.layout.video_comment_item_video_desc:
                return VideoCommentVideoDescBinding.bind(view, bindingComponent);
            case R.layout.view_buff_toast:
                // view_buff_toast and view_coins_toast keep their View prefix, while the toasts
                // task_avatar_toast, task_coins_toast and task_voucher_toast bind to Task-prefixed
                // classes; both coin toasts exist as separate classes.
                return ViewBuffToastBinding.bind(view, bindingComponent);
            case R.layout.view_coins_toast:
                return ViewCoinsToastBinding.bind(view, bindingComponent);
            case R.layout.view_no_room_rank:
                return ViewNoRoomRankBinding.bind(view, bindingComponent);
            case R.layout.view_no_school_rank:
                return ViewNoSchoolRankBinding.bind(view, bindingComponent);
            case R.layout.view_order_list:
                return ViewOrderListBinding.bind(view, bindingComponent);
            case R.layout.view_self_pay_channel:
                return ViewSelfPayChannelBinding.bind(view, bindingComponent);
            case R.layout.view_theme_detail_module:
                return ViewThemeDetailModuleBinding.bind(view, bindingComponent);
            case R.layout.view_theme_detail_vip:
                // Two theme vip layouts differ by one letter: view_theme_detail_vip gives
                // ViewThemeDetailVipBinding and view_theme_details_vip gives
                // ThemeDetailsVipBinding, without the View prefix.
                return ViewThemeDetailVipBinding.bind(view, bindingComponent);
            case R.layout.view_theme_details_download:
                return ViewThemeDetailsDownloadBinding.bind(view, bindingComponent);
            case R.layout.view_theme_details_vip:
                return ThemeDetailsVipBinding.bind(view, bindingComponent);
        }
        // Reached for any id with no case, including the 0 that getLayoutId returns on a miss;
        // null leaves the decision to the caller rather than throwing.
        return null;
    }

    /**
     * Overload for several root views: it returns null for every array and every id without
     * reading either argument, so no layout gets a binding through this path.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }

    /**
     * Turns a root view's tag into a layout resource id. Each tag is the resource folder, a slash,
     * the layout name and a trailing _0, so "layout/fragment_home_0" gives R.layout.fragment_home,
     * which getDataBinder then binds as ChapterListBinding. A tag not listed gives 0.
     */
    int getLayoutId(String tag) {
        // Java throws NullPointerException when a switch is given a null String, so a null tag
        // must be turned into the miss value 0 before the switch below.
        if (tag == null) {
            return 0;
        }
        // A String switch matches by equals, so lookups are exact and case-sensitive, the order of
        // the cases has no effect, and a duplicate label would not compile. Cases here are in no
        // particular order.
        switch(tag) {
            // Each tag maps to the layout named between the folder prefix and the trailing _0, so
            // adding a layout means adding its tag here as well as its binding case in
            // getDataBinder.
            case "layout/dialog_training_segment_0":
                return R.layout.dialog_training_segment;
            case "layout/view_self_pay_channel_0":
                return R.layout.view_self_pay_channel;
            case "layout/item_theme_subsection_0":
                return R.layout.item_theme_subsection;
            case "layout/item_training_target_header_0":
                return R.layout.item_training_target_header;
            case "layout/activity_set_tutor_target_0":
                return R.layout.activity_set_tutor_target;
            case "layout/dialog_skill_info_0":
                return R.layout.dialog_skill_info;
            case "layout/item_show_header_0":
                return R.layout.item_show_header;
            case "layout/fragment_web_view_0":
                return R.layout.fragment_web_view;
            case "layout/activity_tutorial_detail_0":
                return R.layout.activity_tutorial_detail;
            case "layout/video_comment_item_no_normal_comment_0":
                return R.layout.video_comment_item_no_normal_comment;
            case "layout/recycler_item_type_learning_topic_0":
                return R.layout.recycler_item_type_learning_topic;
            case "layout/fragment_growth_0":
                return R.layout.fragment_growth;
            case "layout/fragment_homework_exercise_0":
                return R.layout.fragment_homework_exercise;
            case "layout/media_controller_top_bar_quality_0":
                return R.layout.media_controller_top_bar_quality;
            case "layout/list_item_tutor_chapter_0":
                return R.layout.list_item_tutor_chapter;
            case "layout/item_course_pack_detail_desc_0":
                return R.layout.item_course_pack_detail_desc;
            case "layout/layout_item_purchase_good_promotion_0":
                return R.layout.layout_item_purchase_good_promotion;
            case "layout/activity_treasured_book_0":
                return R.layout.activity_treasured_book;
            case "layout/test_activity_player_0":
                return R.layout.test_activity_player;
            case "layout/item_course_pack_detail_exam_0":
                return R.layout.item_course_pack_detail_exam;
            case "layout/item_course_pack_detail_footer_0":
                return R.layout.item_course_pack_detail_footer;
            case "layout/item_course_pack_detail_practice_0":
                return R.layout.item_course_pack_detail_practice;
            case "layout/item_vip_header_subject_0":
                return R.layout.item_vip_header_subject;
            case "layout/fragment_colorful_0":
                return R.layout.fragment_colorful;
            case "layout/layout_item_column_detail_0":
                return R.layout.layout_item_column_detail;
            case "layout/dialog_course_pack_sync_purchase_0":
                return R.layout.dialog_course_pack_sync_purchase;
            case "layout/layout_task_des_0":
                return R.layout.layout_task_des;
            case "layout/dialog_common_with_2_button_0":
                return R.layout.dialog_common_with_2_button;
            case "layout/item_vip_div_purchase_0":
                return R.layout.item_vip_div_purchase;
            case "layout/fragment_homework_room_rank_0":
                return R.layout.fragment_homework_room_rank;
            case "layout/dialog_unlock_learning_report_0":
                return R.layout.dialog_unlock_learning_report;
            case "layout/activity_order_0":
                return R.layout.activity_order;
            case "layout/recycler_item_training_reward_division_0":
                return R.layout.recycler_item_training_reward_division;
            case "layout/video_comment_item_divider_0":
                return R.layout.video_comment_item_divider;
            case "layout/fragment_order_pay_whit_other_0":
                return R.layout.fragment_order_pay_whit_other;
            case "layout/activity_dress_master_0":
                return R.layout.activity_dress_master;
            case "layout/item_tutor_report_0":
                return R.layout.item_tutor_report;
            case "layout/video_comment_item_comment_0":
                return R.layout.video_comment_item_comment;
            case "layout/activity_publisher_update_0":
                return R.layout.activity_publisher_update;
            case "layout/fragment_preview_introduction_0":
                return R.layout.fragment_preview_introduction;
            case "layout/recycler_item_dialog_download_0":
                return R.layout.recycler_item_dialog_download;
            case "layout/activity_homework_list_0":
                return R.layout.activity_homework_list;
            case "layout/item_show_column_0":
                return R.layout.item_show_column;
            case "layout/activity_training_target_0":
                return R.layout.activity_training_target;
            case "layout/item_training_target_section_0":
                return R.layout.item_training_target_section;
            case "layout/recycler_item_work_detail_topic_0":
                return R.layout.recycler_item_work_detail_topic;
            case "layout/item_training_target_empty_0":
                return R.layout.item_training_target_empty;
            case "layout/layout_practice_hint_0":
                return R.layout.layout_practice_hint;
            // The layout name dialog_task5 already ends in a digit and the tag still adds _0,
            // giving "layout/dialog_task5_0"; dropping the suffix would make the string miss.
            case "layout/dialog_task5_0":
                return R.layout.dialog_task5;
            case "layout/dialog_task6_0":
                return R.layout.dialog_task6;
            case "layout/activity_exercise_cover_0":
                return R.layout.activity_exercise_cover;
            case "layout/item_vip_div_course_0":
                return R.layout.item_vip_div_course;
            case "layout/item_training_target_section2_0":
                return R.layout.item_training_target_section2;
            case "layout/dialog_course_pack_level_change_0":
                return R.layout.dialog_course_pack_level_change;
            case "layout/item_ladder_rank_0":
                return R.layout.item_ladder_rank;
            case "layout/item_theme_footer_0":
                return R.layout.item_theme_footer;
            case "layout/media_controller_error_page_0":
                return R.layout.media_controller_error_page;
            case "layout/activity_training_reward_0":
                return R.layout.activity_training_reward;
            case "layout/view_theme_detail_module_0":
                return R.layout.view_theme_detail_module;
            case "layout/dialog_red_packet_0":
                return R.layout.dialog_red_packet;
            case "layout/item_theme_section_0":
                return R.layout.item_theme_section;
            case "layout/layout_alert_frame_0":
                return R.layout.layout_alert_frame;
            case "layout/fragment_homework_0":
                return R.layout.fragment_homework;
            case "layout/dialog_set_target_0":
                return R.layout.dialog_set_target;
            case "layout/task_common_title_0":
                return R.layout.task_common_title;
            case "layout/item_vip_div_privilege_0":
                return R.layout.item_vip_div_privilege;
            case "layout/list_item_switch_rank_0":
                return R.layout.list_item_switch_rank;
            case "layout/activity_what_ticket_0":
                return R.layout.activity_what_ticket;
            case "layout/list_item_homework_0":
                return R.layout.list_item_homework;
            case "layout/dialog_theme_info_0":
                return R.layout.dialog_theme_info;
            case "layout/item_vip_div_switch_0":
                return R.layout.item_vip_div_switch;
            case "layout/activity_base_bridge_webview_0":
                return R.layout.activity_base_bridge_webview;
            case "layout/layout_purchase_good_footer_0":
                return R.layout.layout_purchase_good_footer;
            case "layout/activity_theme_detail_0":
                return R.layout.activity_theme_detail;
            case "layout/media_controller_jump_over_button_0":
                return R.layout.media_controller_jump_over_button;
            case "layout/list_item_user_privilege_0":
                return R.layout.list_item_user_privilege;
            case "layout/dialog_training_location_0":
                return R.layout.dialog_training_location;
            case "layout/video_comment_item_empty_0":
                return R.layout.video_comment_item_empty;
            case "layout/dialog_task5_chapters_0":
                return R.layout.dialog_task5_chapters;
            case "layout/fragment_done_module_ability_0":
                return R.layout.fragment_done_module_ability;
            case "layout/media_controller_tiny_gesture_panel_0":
                return R.layout.media_controller_tiny_gesture_panel;
            // This tag yields R.layout.fragment_home, which getDataBinder binds to
            // ChapterListBinding rather than to a class named after the layout.
            case "layout/fragment_home_0":
                return R.layout.fragment_home;
            case "layout/list_item_rank_loser_0":
                return R.layout.list_item_rank_loser;
            case "layout/list_item_buff_0":
                return R.layout.list_item_buff;
            case "layout/recycler_item_topic_0":
                return R.layout.recycler_item_topic;
            case "layout/layout_item_video_0":
                return R.layout.layout_item_video;
            case "layout/layout_red_packet_0":
                return R.layout.layout_red_packet;
            case "layout/list_item_single_line_0":
                return R.layout.list_item_single_line;
            case "layout/item_course_pack_0":
                return R.layout.item_course_pack;
            case "layout/recycle_item_task_head_0":
                return R.layout.recycle_item_task_head;
            case "layout/activity_video_comment_0":
                return R.layout.activity_video_comment;
            case "layout/dialog_task_reward_stuff_and_coin_0":
                return R.layout.dialog_task_reward_stuff_and_coin;
            case "layout/layout_purchase_good_0":
                return R.layout.layout_purchase_good;
            case "layout/recycler_item_training_reward_header_0":
                return R.layout.recycler_item_training_reward_header;
            case "layout/fragment_ladder_rank_0":
                return R.layout.fragment_ladder_rank;
            case "layout/keyboard_input_0":
                return R.layout.keyboard_input;
            case "layout/view_no_room_rank_0":
                return R.layout.view_no_room_rank;
            case "layout/fragment_training_0":
                return R.layout.fragment_training;
            case "layout/activity_confirm_tutor_chapter_0":
                return R.layout.activity_confirm_tutor_chapter;
            case "layout/item_tutor_footer_0":
                return R.layout.item_tutor_footer;
            case "layout/video_comment_item_title_0":
                return R.layout.video_comment_item_title;
            case "layout/fragment_show_0":
                return R.layout.fragment_show;
            case "layout/activity_betta_0":
                return R.layout.activity_betta;
            case "layout/layout_item_tab_0":
                return R.layout.layout_item_tab;
            case "layout/fragment_task_0":
                return R.layout.fragment_task;
            case "layout/layout_good_0":
                return R.layout.layout_good;
            case "layout/item_vip_div_preview_0":
                return R.layout.item_vip_div_preview;
            case "layout/video_comment_item_video_desc_0":
                return R.layout.video_comment_item_video_desc;
            case "layout/fragment_child_topic_done_0":
                return R.layout.fragment_child_topic_done;
            case "layout/layout_item_purchase_good_0":
                return R.layout.layout_item_purchase_good;
            case "layout/layout_task_finish_tip_0":
                return R.layout.layout_task_finish_tip;
            case "layout/layout_info_0":
                return R.layout.layout_info;
            case "layout/item_red_packet_0":
                return R.layout.item_red_packet;
            case "layout/item_vip_div_footer_0":
                return R.layout.item_vip_div_footer;
            case "layout/media_controller_practice_tips_bar_0":
                return R.layout.media_controller_practice_tips_bar;
            case "layout/fragment_training_done1_0":
                return R.layout.fragment_training_done1;
            // The tag for fragment_training_done2 resolves to the layout that getDataBinder binds
            // as TrainingDoneBinding, not as a class ending in Done2.
            case "layout/fragment_training_done2_0":
                return R.layout.fragment_training_done2;
            case "layout/activity_dress_share_0":
                return R.layout.activity_dress_share;
            case "layout/media_controller_interaction_choice_0":
                return R.layout.media_controller_interaction_choice;
            case "layout/dialog_gift_box_0":
                return R.layout.dialog_gift_box;
            case "layout/item_show_footer_0":
                return R.layout.item_show_footer;
            case "layout/item_vip_div_trial_0":
                return R.layout.item_vip_div_trial;
            case "layout/dialog_rewards_0":
                return R.layout.dialog_rewards;
            case "layout/layout_banner_0":
                return R.layout.layout_banner;
            case "layout/dialog_lead_perfect_school_0":
                return R.layout.dialog_lead_perfect_school;
            case "layout/view_theme_detail_vip_0":
                return R.layout.view_theme_detail_vip;
            case "layout/fragment_video_done_0":
                return R.layout.fragment_video_done;
            case "layout/view_coins_toast_0":
                return R.layout.view_coins_toast;
            case "layout/item_vip_div_tutor_0":
                return R.layout.item_vip_div_tutor;
            case "layout/layout_task_sub_week_sign_in_0":
                return R.layout.layout_task_sub_week_sign_in;
            case "layout/item_chapter_entry_0":
                return R.layout.item_chapter_entry;
            case "layout/layout_item_column_0":
                return R.layout.layout_item_column;
            case "layout/recycler_item_tutorial_header_0":
                return R.layout.recycler_item_tutorial_header;
            case "layout/activity_qq_bind_0":
                return R.layout.activity_qq_bind;
            case "layout/task_voucher_toast_0":
                return R.layout.task_voucher_toast;
            case "layout/fragment_set_learning_0":
                return R.layout.fragment_set_learning;
            case "layout/recycler_item_work_detail_header_0":
                return R.layout.recycler_item_work_detail_header;
            case "layout/fragment_sex_confirm_0":
                return R.layout.fragment_sex_confirm;
            case "layout/list_item_set_chapter_0":
                return R.layout.list_item_set_chapter;
            case "layout/item_theme_notice_0":
                return R.layout.item_theme_notice;
            case "layout/activity_homework_detail_0":
                return R.layout.activity_homework_detail;
            case "layout/media_controller_top_bar_0":
                return R.layout.media_controller_top_bar;
            case "layout/view_buff_toast_0":
                return R.layout.view_buff_toast;
            case "layout/fragment_sub_task_0":
                return R.layout.fragment_sub_task;
            case "layout/simple_ijk_video_0":
                return R.layout.simple_ijk_video;
            case "layout/task_coins_toast_0":
                return R.layout.task_coins_toast;
            case "layout/dialog_vip_expire_0":
                return R.layout.dialog_vip_expire;
            case "layout/fragment_video_end_done_0":
                return R.layout.fragment_video_end_done;
            case "layout/item_tutor_plan_recycler_view_0":
                return R.layout.item_tutor_plan_recycler_view;
            case "layout/item_vip_div_service_0":
                return R.layout.item_vip_div_service;
            case "layout/activity_redeem_code_0":
                return R.layout.activity_redeem_code;
            case "layout/activity_purchase_0":
                return R.layout.activity_purchase;
            case "layout/fragment_training_module_main1_0":
                return R.layout.fragment_training_module_main1;
            case "layout/fragment_training_module_main2_0":
                return R.layout.fragment_training_module_main2;
            case "layout/activity_course_package_order_0":
                return R.layout.activity_course_package_order;
            case "layout/list_item_target_0":
                return R.layout.list_item_target;
            case "layout/media_controller_vip_tips_bar_0":
                return R.layout.media_controller_vip_tips_bar;
            case "layout/dialog_tutor_done_0":
                return R.layout.dialog_tutor_done;
            case "layout/dialog_treasured_book_take_out_common_0":
                return R.layout.dialog_treasured_book_take_out_common;
            case "layout/dialog_reward_coins_0":
                return R.layout.dialog_reward_coins;
            case "layout/layout_task_sub_common_0":
                return R.layout.layout_task_sub_common;
            case "layout/item_theme_entry_0":
                return R.layout.item_theme_entry;
            case "layout/view_no_school_rank_0":
                return R.layout.view_no_school_rank;
            case "layout/activity_cache_manage_0":
                return R.layout.activity_cache_manage;
            case "layout/media_controller_interaction_panel_0":
                return R.layout.media_controller_interaction_panel;
            case "layout/recycler_item_tutorial_topic_0":
                return R.layout.recycler_item_tutorial_topic;
            case "layout/item_vip_div_textbook_0":
                return R.layout.item_vip_div_textbook;
            case "layout/layout_lead_payment_0":
                return R.layout.layout_lead_payment;
            case "layout/dialog_notification_0":
                return R.layout.dialog_notification;
            case "layout/item_vip_slide_0":
                return R.layout.item_vip_slide;
            case "layout/list_item_download_entry_0":
                return R.layout.list_item_download_entry;
            case "layout/item_vip_div_family_purchase_0":
                return R.layout.item_vip_div_family_purchase;
            case "layout/item_theme_separator_0":
                return R.layout.item_theme_separator;
            case "layout/dialog_present_coupon_0":
                return R.layout.dialog_present_coupon;
            case "layout/activity_home_0":
                return R.layout.activity_home;
            case "layout/activity_course_pack_list_0":
                return R.layout.activity_course_pack_list;
            case "layout/item_show_tab_0":
                return R.layout.item_show_tab;
            case "layout/item_theme_entry2_0":
                return R.layout.item_theme_entry2;
            case "layout/item_theme_entry3_0":
                return R.layout.item_theme_entry3;
            case "layout/activity_exercise_web_view_0":
                return R.layout.activity_exercise_web_view;
            case "layout/fragment_player_board_0":
                return R.layout.fragment_player_board;
            case "layout/layout_item_setting_0":
                return R.layout.layout_item_setting;
            case "layout/layout_cvs_preview_0":
                return R.layout.layout_cvs_preview;
            case "layout/dialog_publisher_semester_update_0":
                return R.layout.dialog_publisher_semester_update;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/layout_tab_vip_mock_0":
                return R.layout.layout_tab_vip_mock;
            case "layout/activity_column_detail_0":
                return R.layout.activity_column_detail;
            case "layout/fragment_tutor_home_0":
                return R.layout.fragment_tutor_home;
            case "layout/media_controller_caton_tips_bar_0":
                return R.layout.media_controller_caton_tips_bar;
            case "layout/layout_alert_0":
                return R.layout.layout_alert;
            case "layout/recycler_item_task_normal_0":
                return R.layout.recycler_item_task_normal;
            case "layout/recycler_item_tutorial_separator_0":
                return R.layout.recycler_item_tutorial_separator;
            case "layout/layout_task_recycler_0":
                return R.layout.layout_task_recycler;
            case "layout/activity_user_setting_0":
                return R.layout.activity_user_setting;
            case "layout/fragment_done_module_anim_0":
                return R.layout.fragment_done_module_anim;
            case "layout/recycler_item_training_course_packet_footer_0":
                return R.layout.recycler_item_training_course_packet_footer;
            case "layout/activity_task_0":
                return R.layout.activity_task;
            // One of two tags for activity_key_point and the only case whose folder is not
            // "layout/"; both tags map to the same id, and the variant is recovered only by
            // getDataBinder reading the tag again.
            case "layout-sw550dp-large/activity_key_point_0":
                return R.layout.activity_key_point;
            case "layout/activity_test_0":
                return R.layout.activity_test;
            case "layout/dialog_topic_info_0":
                return R.layout.dialog_topic_info;
            case "layout/task_avatar_toast_0":
                return R.layout.task_avatar_toast;
            // Same id as the sw550dp-large tag above: getLayoutId alone cannot tell the variants
            // apart, so it is the view tag passed to getDataBinder that chooses between
            // KeyPointCoverBinding and CoverCardBinding.
            case "layout/activity_key_point_0":
                return R.layout.activity_key_point;
            case "layout/item_course_pack_detail_module_progress_0":
                return R.layout.item_course_pack_detail_module_progress;
            case "layout/dialog_customer_service_0":
                return R.layout.dialog_customer_service;
            case "layout/dialog_payment_reward_0":
                return R.layout.dialog_payment_reward;
            case "layout/list_item_cache_0":
                return R.layout.list_item_cache;
            case "layout/media_controller_bottom_bar_0":
                return R.layout.media_controller_bottom_bar;
            case "layout/activity_semester_update_0":
                return R.layout.activity_semester_update;
            case "layout/item_course_pack_detail_header_0":
                return R.layout.item_course_pack_detail_header;
            case "layout/item_training_target_subsection_0":
                return R.layout.item_training_target_subsection;
            case "layout/activity_family_purchase_0":
                return R.layout.activity_family_purchase;
            case "layout/fragment_topic_done_0":
                return R.layout.fragment_topic_done;
            case "layout/content_test_0":
                return R.layout.content_test;
            case "layout/item_tutor_plan_0":
                return R.layout.item_tutor_plan;
            case "layout/fragment_order_self_0":
                return R.layout.fragment_order_self;
            case "layout/fragment_task_guide_0":
                return R.layout.fragment_task_guide;
            case "layout/media_controller_download_0":
                return R.layout.media_controller_download;
            case "layout/dialog_topic_type_0":
                return R.layout.dialog_topic_type;
            case "layout/module_user_guide_0":
                return R.layout.module_user_guide;
            case "layout/layout_banner_item_0":
                return R.layout.layout_banner_item;
            case "layout/fragment_key_point_0":
                return R.layout.fragment_key_point;
            case "layout/list_item_rank_winner_0":
                return R.layout.list_item_rank_winner;
            case "layout/recycler_item_tutorial_footer_0":
                return R.layout.recycler_item_tutorial_footer;
            case "layout/fragment_progress_0":
                return R.layout.fragment_progress;
            case "layout/media_controller_cellular_warning_0":
                return R.layout.media_controller_cellular_warning;
            case "layout/item_course_pack_detail_learning_0":
                return R.layout.item_course_pack_detail_learning;
            case "layout/fragment_tutor_cover_0":
                return R.layout.fragment_tutor_cover;
            case "layout/item_tutor_summary_0":
                return R.layout.item_tutor_summary;
            case "layout/item_theme_course_pack_0":
                return R.layout.item_theme_course_pack;
            case "layout/dialog_present_coin_0":
                return R.layout.dialog_present_coin;
            case "layout/activity_task_experience_0":
                return R.layout.activity_task_experience;
            case "layout/media_controller_state_panel_0":
                return R.layout.media_controller_state_panel;
            case "layout/dialog_show_buffs_0":
                return R.layout.dialog_show_buffs;
            case "layout/item_show_collection_0":
                return R.layout.item_show_collection;
            case "layout/list_item_two_line_0":
                return R.layout.list_item_two_line;
            case "layout/activity_course_pack_detail_0":
                return R.layout.activity_course_pack_detail;
            case "layout/layout_task_sub_new_head_portrait_0":
                return R.layout.layout_task_sub_new_head_portrait;
            case "layout/layout_cvs_switch_0":
                return R.layout.layout_cvs_switch;
            case "layout/fragment_simple_video_0":
                return R.layout.fragment_simple_video;
            case "layout/item_theme_header_0":
                return R.layout.item_theme_header;
            case "layout/activity_set_tutor_chapter_0":
                return R.layout.activity_set_tutor_chapter;
            // The tag ends "_5_0" because the layout recycler_item_task_5 keeps its own _5 and the
            // tag adds _0; getDataBinder returns RecyclerItemTask5Binding for it.
            case "layout/recycler_item_task_5_0":
                return R.layout.recycler_item_task_5;
            case "layout/dialog_red_packet_list_0":
                return R.layout.dialog_red_packet_list;
            case "layout/layout_purchase_0":
                return R.layout.layout_purchase;
            case "layout/task_sub_title_0":
                return R.layout.task_sub_title;
            case "layout/fragment_vip_service_0":
                return R.layout.fragment_vip_service;
            case "layout/dialog_lead_verify_phone_0":
                return R.layout.dialog_lead_verify_phone;
            case "layout/item_show_banner_0":
                return R.layout.item_show_banner;
            // This tag maps to media_controller_board, which getDataBinder binds as
            // MediaControllerBinding without the Board word.
            case "layout/media_controller_board_0":
                return R.layout.media_controller_board;
            case "layout/layout_preview_0":
                return R.layout.layout_preview;
            case "layout/dialog_switch_rank_0":
                return R.layout.dialog_switch_rank;
            case "layout/activity_splash_0":
                return R.layout.activity_splash;
            case "layout/fragment_order_parent_0":
                return R.layout.fragment_order_parent;
            case "layout/layout_purchase_good_header_0":
                return R.layout.layout_purchase_good_header;
            case "layout/fragment_packet_recommend_0":
                return R.layout.fragment_packet_recommend;
            case "layout/media_controller_loading_panel_0":
                return R.layout.media_controller_loading_panel;
            case "layout/activity_account_manage_0":
                return R.layout.activity_account_manage;
            case "layout/layout_swipe_load_more_0":
                return R.layout.layout_swipe_load_more;
            case "layout/fragment_init_lead_0":
                return R.layout.fragment_init_lead;
            case "layout/dialog_course_pack_feature_purchase_0":
                return R.layout.dialog_course_pack_feature_purchase;
            case "layout/recycler_item_training_course_packet_normal_0":
                return R.layout.recycler_item_training_course_packet_normal;
            case "layout/recycler_item_training_reward_normal_0":
                return R.layout.recycler_item_training_reward_normal;
            case "layout/fragment_vip_guide_0":
                return R.layout.fragment_vip_guide;
            case "layout/recycler_item_task_title_0":
                return R.layout.recycler_item_task_title;
            case "layout/item_setting_target_0":
                return R.layout.item_setting_target;
            case "layout/activity_ladder_rank_0":
                return R.layout.activity_ladder_rank;
            case "layout/item_vip_div_learning_report_0":
                return R.layout.item_vip_div_learning_report;
            case "layout/view_theme_details_download_0":
                return R.layout.view_theme_details_download;
            case "layout/layout_vip_introduce_0":
                return R.layout.layout_vip_introduce;
            case "layout/item_room_rank_0":
                return R.layout.item_room_rank;
            case "layout/item_tutor_header_0":
                return R.layout.item_tutor_header;
            case "layout/view_order_list_0":
                return R.layout.view_order_list;
            // fragment_tutor resolves here to the layout that getDataBinder binds as
            // FragmentContainerBinding.
            case "layout/fragment_tutor_0":
                return R.layout.fragment_tutor;
            case "layout/item_vip_div_header_0":
                return R.layout.item_vip_div_header;
            case "layout/activity_task_theme_choose_0":
                return R.layout.activity_task_theme_choose;
            case "layout/list_item_home_publisher_semester_0":
                return R.layout.list_item_home_publisher_semester;
            // The no_good_comment tag leads to NoNormalCommentBinding in getDataBinder, while the
            // no_normal_comment tag leads to VideoCommentNoNormalCommentBinding.
            case "layout/video_comment_item_no_good_comment_0":
                return R.layout.video_comment_item_no_good_comment;
            case "layout/fragment_preview_0":
                return R.layout.fragment_preview;
            case "layout/layout_share_board_0":
                return R.layout.layout_share_board;
            case "layout/dialog_task_reward_stuff_0":
                return R.layout.dialog_task_reward_stuff;
            case "layout/dialog_normal_task_0":
                return R.layout.dialog_normal_task;
            case "layout/activity_practice_done_0":
                return R.layout.activity_practice_done;
            case "layout/activity_refund_0":
                return R.layout.activity_refund;
            case "layout/activity_stage_practice_cover_0":
                return R.layout.activity_stage_practice_cover;
            case "layout/activity_user_center_0":
                return R.layout.activity_user_center;
            case "layout/fragment_pay_0":
                return R.layout.fragment_pay;
            case "layout/fragment_subject_0":
                return R.layout.fragment_subject;
            case "layout/item_vip_introduce_icon_0":
                return R.layout.item_vip_introduce_icon;
            // The tag keeps the layout's spelling toobar; a tag spelled with toolbar would not
            // match and would give 0.
            case "layout/layout_vip_toobar_0":
                return R.layout.layout_vip_toobar;
            case "layout/lead_pay_video_view_0":
                return R.layout.lead_pay_video_view;
            case "layout/view_theme_details_vip_0":
                return R.layout.view_theme_details_vip;
        }
        // 0 is the miss value for both null and unlisted tags; Android never assigns 0 as a
        // resource id, so it cannot be mistaken for a real layout, and getDataBinder returns null
        // for it.
        return 0;
    }

    /**
     * Looks up a binding-variable name by using the id as an index into InnerBrLookup.sKeys. Id 0
     * gives "_all" and id 1 gives "map"; -1 or 2 fail the bounds test and give null instead of an
     * ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int localId) {
        // Starts as null so that any id outside the table falls through to a null result.
        String tmpVal = null;
        // Both bounds are checked: the lower one rejects negative ids and the upper one reads the
        // array's own length, so with two entries only 0 and 1 pass.
        if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
            tmpVal = InnerBrLookup.sKeys[localId];
        }
        // Callers must check for null before using the result as a name, since every out-of-range
        // id ends here with null.
        return tmpVal;
    }

    /**
     * Nested holder class: the JVM initializes it, and so builds the sKeys array, only on its
     * first use, which here is inside convertBrIdToString; loading DataBinderMapper alone does not
     * create the array.
     */
    private static class InnerBrLookup {
        /**
         * Position in this array is the id: "_all" sits at 0 and "map" at 1. Inserting an entry
         * anywhere but the end would shift the name returned for every later id.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"map"
        };
    }
}
