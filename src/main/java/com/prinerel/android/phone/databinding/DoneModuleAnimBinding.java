/*
 * Holds typed references to the 99 id-bearing views of fragment_done_module_anim. The root is a
 * FrameLayout containing YCLoadBridgeWebView instances, Lottie animation views, custom ProgressBar
 * views and many container, icon and text groups. The static block fixes each id's index in the
 * array that mapBindings fills, and the constructor casts every index into the field for the same
 * view. The two lists must therefore stay in the same order, and the array size must cover the
 * highest index. The factories all reach the constructor through bind, after its marker tag check,
 * and with no variables or expressions the lifecycle methods only manage one dirty bit.
 */
package com.prinerel.android.phone.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;

/**
 * Binding for fragment_done_module_anim: a FrameLayout root with 99 views found by id. It has no
 * variables or bound expressions.
 */
public class DoneModuleAnimBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other binding layouts, so mapBindings creates no nested
     * bindings.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Lookup from view id to array index; index 0 is kept for the root FrameLayout, so indexes
     * here start at 1.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each index here is read by exactly one cast in the constructor: web_view at 1 lands in
        // webView, and so on up to levelUpText at 99.
        sViewsWithIds.put(R.id.web_view, 1);
        sViewsWithIds.put(R.id.leftLayout, 2);
        sViewsWithIds.put(R.id.rightLayout, 3);
        sViewsWithIds.put(R.id.levelText, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.descText, 6);
        // Indexes 7 to 18 form four triples of container, icon and text, running from A at 7, 8
        // and 9 to D at 16, 17 and 18. The constructor's casts to LinearLayout, ImageView and
        // TextView follow the same order.
        sViewsWithIds.put(R.id.rewardViewA, 7);
        sViewsWithIds.put(R.id.iconA, 8);
        sViewsWithIds.put(R.id.textA, 9);
        sViewsWithIds.put(R.id.rewardViewB, 10);
        sViewsWithIds.put(R.id.iconB, 11);
        sViewsWithIds.put(R.id.textB, 12);
        sViewsWithIds.put(R.id.rewardViewC, 13);
        sViewsWithIds.put(R.id.iconC, 14);
        sViewsWithIds.put(R.id.textC, 15);
        sViewsWithIds.put(R.id.rewardViewD, 16);
        sViewsWithIds.put(R.id.iconD, 17);
        sViewsWithIds.put(R.id.textD, 18);
        // Indexes 19 to 28 are the animated views. Lottie views sit at 19, 20 and 25 to 28, and
        // YCLoadBridgeWebView views at 21 to 24, each cast to that class in the constructor.
        sViewsWithIds.put(R.id.bubbleView, 19);
        sViewsWithIds.put(R.id.fireworksView, 20);
        sViewsWithIds.put(R.id.boneAnimationView, 21);
        sViewsWithIds.put(R.id.cosplayView, 22);
        sViewsWithIds.put(R.id.animationWebView, 23);
        sViewsWithIds.put(R.id.webAnimation, 24);
        sViewsWithIds.put(R.id.bubbleAnimation, 25);
        sViewsWithIds.put(R.id.fireworksAnimation, 26);
        sViewsWithIds.put(R.id.lottieBubble, 27);
        sViewsWithIds.put(R.id.lottieFireworks, 28);
        // Indexes 29 to 35 make up the level area, with RelativeLayout containers at 31 and 32 and
        // ProgressBar views at 34 and 35.
        sViewsWithIds.put(R.id.levelInfoLayout, 29);
        sViewsWithIds.put(R.id.levelContainer, 30);
        sViewsWithIds.put(R.id.levelProgressContainer, 31);
        sViewsWithIds.put(R.id.rlLevelContainer, 32);
        sViewsWithIds.put(R.id.tvLevel, 33);
        sViewsWithIds.put(R.id.levelProgress, 34);
        sViewsWithIds.put(R.id.progressLevel, 35);
        // From 36 on, most groups are a LinearLayout followed by an ImageView and one or two
        // TextView views, for example baoshiItem 45, ivBaoshi 46, tvBaoshiTitle 47 and tvBaoshi
        // 48. A group with two texts takes four indexes instead of three.
        sViewsWithIds.put(R.id.pointsLayout, 36);
        sViewsWithIds.put(R.id.pointsItem, 37);
        sViewsWithIds.put(R.id.ivPoints, 38);
        sViewsWithIds.put(R.id.tvPoints, 39);
        sViewsWithIds.put(R.id.pointsIcon, 40);
        sViewsWithIds.put(R.id.pointsText, 41);
        sViewsWithIds.put(R.id.rewardItem, 42);
        sViewsWithIds.put(R.id.ivReward, 43);
        sViewsWithIds.put(R.id.tvReward, 44);
        sViewsWithIds.put(R.id.baoshiItem, 45);
        sViewsWithIds.put(R.id.ivBaoshi, 46);
        sViewsWithIds.put(R.id.tvBaoshiTitle, 47);
        sViewsWithIds.put(R.id.tvBaoshi, 48);
        sViewsWithIds.put(R.id.dailyFirstItem, 49);
        sViewsWithIds.put(R.id.ivDailyFirst, 50);
        sViewsWithIds.put(R.id.tvDailyFirst, 51);
        // coinsLayout at 52 to 54 and scoreLayout at 55 to 57 are triples like those before, while
        // extraLayout 58 and tvHint 59 stand as a pair.
        sViewsWithIds.put(R.id.coinsLayout, 52);
        sViewsWithIds.put(R.id.ivCoins, 53);
        sViewsWithIds.put(R.id.tvCoins, 54);
        sViewsWithIds.put(R.id.scoreLayout, 55);
        sViewsWithIds.put(R.id.ivScore, 56);
        sViewsWithIds.put(R.id.tvScore, 57);
        sViewsWithIds.put(R.id.extraLayout, 58);
        sViewsWithIds.put(R.id.tvHint, 59);
        // layoutUser at 60 is followed by three reward groups at 61 to 70; the ladder group takes
        // four indexes because of its extra label text.
        sViewsWithIds.put(R.id.layoutUser, 60);
        sViewsWithIds.put(R.id.layoutUserReward, 61);
        sViewsWithIds.put(R.id.ivUserReward, 62);
        sViewsWithIds.put(R.id.tvUserReward, 63);
        sViewsWithIds.put(R.id.layoutLadderReward, 64);
        sViewsWithIds.put(R.id.tvLadderRewardLabel, 65);
        sViewsWithIds.put(R.id.ivLadderReward, 66);
        sViewsWithIds.put(R.id.tvLadderReward, 67);
        sViewsWithIds.put(R.id.layoutLevelUpReward, 68);
        sViewsWithIds.put(R.id.ivLevelUpReward, 69);
        sViewsWithIds.put(R.id.tvLevelUpReward, 70);
        // layoutExam at 71 and rewardsLayout at 75 are the RelativeLayout exceptions among these
        // containers, and their casts in the constructor must stay RelativeLayout.
        sViewsWithIds.put(R.id.layoutExam, 71);
        sViewsWithIds.put(R.id.layoutExamReward, 72);
        sViewsWithIds.put(R.id.ivExamReward, 73);
        sViewsWithIds.put(R.id.tvExamReward, 74);
        sViewsWithIds.put(R.id.rewardsLayout, 75);
        // llRewards at 76 precedes four reward groups at 77 to 89. The second group has a title
        // text, so it spans 80 to 83 and pushes the third and fourth groups to start at 84 and 87.
        sViewsWithIds.put(R.id.llRewards, 76);
        sViewsWithIds.put(R.id.layoutReward1, 77);
        sViewsWithIds.put(R.id.ivReward1, 78);
        sViewsWithIds.put(R.id.tvReward1, 79);
        sViewsWithIds.put(R.id.layoutReward2, 80);
        sViewsWithIds.put(R.id.ivReward2, 81);
        sViewsWithIds.put(R.id.tvReward2Title, 82);
        sViewsWithIds.put(R.id.tvReward2, 83);
        sViewsWithIds.put(R.id.layoutReward3, 84);
        sViewsWithIds.put(R.id.ivReward3, 85);
        sViewsWithIds.put(R.id.tvReward3, 86);
        sViewsWithIds.put(R.id.layoutReward4, 87);
        sViewsWithIds.put(R.id.ivReward4, 88);
        sViewsWithIds.put(R.id.tvReward4, 89);
        // The last three groups run from practiceItem at 90, which has a title and a text, to
        // levelUpItem at 97 with levelUpIcon and levelUpText.
        sViewsWithIds.put(R.id.practiceItem, 90);
        sViewsWithIds.put(R.id.practiceIcon, 91);
        sViewsWithIds.put(R.id.practiceTitle, 92);
        sViewsWithIds.put(R.id.practiceText, 93);
        sViewsWithIds.put(R.id.bonusItem, 94);
        sViewsWithIds.put(R.id.bonusIcon, 95);
        sViewsWithIds.put(R.id.bonusText, 96);
        sViewsWithIds.put(R.id.levelUpItem, 97);
        sViewsWithIds.put(R.id.levelUpIcon, 98);
        // levelUpText at 99 is the highest index, which is why the constructor asks mapBindings
        // for 100 slots.
        sViewsWithIds.put(R.id.levelUpText, 99);
    }

    // views
    public final com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView webView;
    /**
     * Each field holds the view found at its index, or null if the inflated tree lacks that id;
     * the constructor sets each one once.
     */
    public final android.widget.LinearLayout leftLayout;
    public final android.widget.RelativeLayout rightLayout;
    public final android.widget.TextView levelText;
    public final com.prinerel.android.phone.presentation.widget.ProgressBar progressBar;
    public final android.widget.TextView descText;
    public final android.widget.LinearLayout rewardViewA;
    public final android.widget.ImageView iconA;
    public final android.widget.TextView textA;
    public final android.widget.LinearLayout rewardViewB;
    public final android.widget.ImageView iconB;
    public final android.widget.TextView textB;
    public final android.widget.LinearLayout rewardViewC;
    public final android.widget.ImageView iconC;
    public final android.widget.TextView textC;
    public final android.widget.LinearLayout rewardViewD;
    public final android.widget.ImageView iconD;
    public final android.widget.TextView textD;
    /**
     * Lottie views are held as found; nothing in this class starts or stops their animations.
     */
    public final com.airbnb.lottie.LottieAnimationView bubbleView;
    public final com.airbnb.lottie.LottieAnimationView fireworksView;
    /**
     * These four YCLoadBridgeWebView fields are distinct views at indexes 21 to 24, separate from
     * webView at index 1; nothing here loads content into them.
     */
    public final com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView boneAnimationView;
    public final com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView cosplayView;
    public final com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView animationWebView;
    public final com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView webAnimation;
    public final com.airbnb.lottie.LottieAnimationView bubbleAnimation;
    public final com.airbnb.lottie.LottieAnimationView fireworksAnimation;
    public final com.airbnb.lottie.LottieAnimationView lottieBubble;
    public final com.airbnb.lottie.LottieAnimationView lottieFireworks;
    public final android.widget.LinearLayout levelInfoLayout;
    public final android.widget.LinearLayout levelContainer;
    public final android.widget.RelativeLayout levelProgressContainer;
    public final android.widget.RelativeLayout rlLevelContainer;
    public final android.widget.TextView tvLevel;
    /**
     * levelProgress and progressLevel are separate ProgressBar views at indexes 34 and 35, in
     * addition to progressBar at index 5.
     */
    public final com.prinerel.android.phone.presentation.widget.ProgressBar levelProgress;
    public final com.prinerel.android.phone.presentation.widget.ProgressBar progressLevel;
    public final android.widget.LinearLayout pointsLayout;
    public final android.widget.LinearLayout pointsItem;
    public final android.widget.ImageView ivPoints;
    public final android.widget.TextView tvPoints;
    public final android.widget.ImageView pointsIcon;
    public final android.widget.TextView pointsText;
    public final android.widget.LinearLayout rewardItem;
    public final android.widget.ImageView ivReward;
    public final android.widget.TextView tvReward;
    public final android.widget.LinearLayout baoshiItem;
    public final android.widget.ImageView ivBaoshi;
    public final android.widget.TextView tvBaoshiTitle;
    public final android.widget.TextView tvBaoshi;
    public final android.widget.LinearLayout dailyFirstItem;
    public final android.widget.ImageView ivDailyFirst;
    public final android.widget.TextView tvDailyFirst;
    public final android.widget.LinearLayout coinsLayout;
    public final android.widget.ImageView ivCoins;
    public final android.widget.TextView tvCoins;
    public final android.widget.LinearLayout scoreLayout;
    public final android.widget.ImageView ivScore;
    public final android.widget.TextView tvScore;
    public final android.widget.LinearLayout extraLayout;
    public final android.widget.TextView tvHint;
    public final android.widget.LinearLayout layoutUser;
    public final android.widget.LinearLayout layoutUserReward;
    public final android.widget.ImageView ivUserReward;
    public final android.widget.TextView tvUserReward;
    public final android.widget.LinearLayout layoutLadderReward;
    public final android.widget.TextView tvLadderRewardLabel;
    public final android.widget.ImageView ivLadderReward;
    public final android.widget.TextView tvLadderReward;
    public final android.widget.LinearLayout layoutLevelUpReward;
    public final android.widget.ImageView ivLevelUpReward;
    public final android.widget.TextView tvLevelUpReward;
    public final android.widget.RelativeLayout layoutExam;
    public final android.widget.LinearLayout layoutExamReward;
    public final android.widget.ImageView ivExamReward;
    public final android.widget.TextView tvExamReward;
    public final android.widget.RelativeLayout rewardsLayout;
    public final android.widget.LinearLayout llRewards;
    public final android.widget.LinearLayout layoutReward1;
    public final android.widget.ImageView ivReward1;
    public final android.widget.TextView tvReward1;
    public final android.widget.LinearLayout layoutReward2;
    public final android.widget.ImageView ivReward2;
    public final android.widget.TextView tvReward2Title;
    public final android.widget.TextView tvReward2;
    public final android.widget.LinearLayout layoutReward3;
    public final android.widget.ImageView ivReward3;
    public final android.widget.TextView tvReward3;
    public final android.widget.LinearLayout layoutReward4;
    public final android.widget.ImageView ivReward4;
    public final android.widget.TextView tvReward4;
    public final android.widget.LinearLayout practiceItem;
    public final android.widget.ImageView practiceIcon;
    public final android.widget.TextView practiceTitle;
    public final android.widget.TextView practiceText;
    public final android.widget.LinearLayout bonusItem;
    public final android.widget.ImageView bonusIcon;
    public final android.widget.TextView bonusText;
    public final android.widget.LinearLayout levelUpItem;
    public final android.widget.ImageView levelUpIcon;
    public final android.widget.TextView levelUpText;
    /**
     * Private; callers reach the same root view through getRoot of the base class.
     */
    private final android.widget.FrameLayout mboundView0;
    /**
     * Bit 0 is the only flag used; invalidateAll replaces the initial -1 at the end of the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    /**
     * Passes 0 local field observers to the base constructor because no observable objects are
     * bound, then fills every field from one tree scan.
     */
    public DoneModuleAnimBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 100 is root slot 0 plus ids 1 to 99; a new id with index 100 would need this size
        // raised to 101.
        final Object[] bindings = mapBindings(bindingComponent, root, 100, sIncludes, sViewsWithIds);
        // A cast throws ClassCastException when the layout's view at that id is a different class
        // from the field's type.
        this.webView = (com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView) bindings[1];
        this.leftLayout = (android.widget.LinearLayout) bindings[2];
        this.rightLayout = (android.widget.RelativeLayout) bindings[3];
        this.levelText = (android.widget.TextView) bindings[4];
        this.progressBar = (com.prinerel.android.phone.presentation.widget.ProgressBar) bindings[5];
        this.descText = (android.widget.TextView) bindings[6];
        this.rewardViewA = (android.widget.LinearLayout) bindings[7];
        this.iconA = (android.widget.ImageView) bindings[8];
        this.textA = (android.widget.TextView) bindings[9];
        this.rewardViewB = (android.widget.LinearLayout) bindings[10];
        this.iconB = (android.widget.ImageView) bindings[11];
        this.textB = (android.widget.TextView) bindings[12];
        this.rewardViewC = (android.widget.LinearLayout) bindings[13];
        this.iconC = (android.widget.ImageView) bindings[14];
        this.textC = (android.widget.TextView) bindings[15];
        this.rewardViewD = (android.widget.LinearLayout) bindings[16];
        this.iconD = (android.widget.ImageView) bindings[17];
        this.textD = (android.widget.TextView) bindings[18];
        this.bubbleView = (com.airbnb.lottie.LottieAnimationView) bindings[19];
        this.fireworksView = (com.airbnb.lottie.LottieAnimationView) bindings[20];
        this.boneAnimationView = (com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView) bindings[21];
        this.cosplayView = (com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView) bindings[22];
        this.animationWebView = (com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView) bindings[23];
        this.webAnimation = (com.prinerel.android.phone.presentation.webpage.bridge.YCLoadBridgeWebView) bindings[24];
        this.bubbleAnimation = (com.airbnb.lottie.LottieAnimationView) bindings[25];
        this.fireworksAnimation = (com.airbnb.lottie.LottieAnimationView) bindings[26];
        this.lottieBubble = (com.airbnb.lottie.LottieAnimationView) bindings[27];
        this.lottieFireworks = (com.airbnb.lottie.LottieAnimationView) bindings[28];
        this.levelInfoLayout = (android.widget.LinearLayout) bindings[29];
        this.levelContainer = (android.widget.LinearLayout) bindings[30];
        this.levelProgressContainer = (android.widget.RelativeLayout) bindings[31];
        this.rlLevelContainer = (android.widget.RelativeLayout) bindings[32];
        this.tvLevel = (android.widget.TextView) bindings[33];
        this.levelProgress = (com.prinerel.android.phone.presentation.widget.ProgressBar) bindings[34];
        this.progressLevel = (com.prinerel.android.phone.presentation.widget.ProgressBar) bindings[35];
        this.pointsLayout = (android.widget.LinearLayout) bindings[36];
        this.pointsItem = (android.widget.LinearLayout) bindings[37];
        this.ivPoints = (android.widget.ImageView) bindings[38];
        this.tvPoints = (android.widget.TextView) bindings[39];
        this.pointsIcon = (android.widget.ImageView) bindings[40];
        this.pointsText = (android.widget.TextView) bindings[41];
        this.rewardItem = (android.widget.LinearLayout) bindings[42];
        this.ivReward = (android.widget.ImageView) bindings[43];
        this.tvReward = (android.widget.TextView) bindings[44];
        this.baoshiItem = (android.widget.LinearLayout) bindings[45];
        this.ivBaoshi = (android.widget.ImageView) bindings[46];
        this.tvBaoshiTitle = (android.widget.TextView) bindings[47];
        this.tvBaoshi = (android.widget.TextView) bindings[48];
        this.dailyFirstItem = (android.widget.LinearLayout) bindings[49];
        this.ivDailyFirst = (android.widget.ImageView) bindings[50];
        this.tvDailyFirst = (android.widget.TextView) bindings[51];
        this.coinsLayout = (android.widget.LinearLayout) bindings[52];
        this.ivCoins = (android.widget.ImageView) bindings[53];
        this.tvCoins = (android.widget.TextView) bindings[54];
        this.scoreLayout = (android.widget.LinearLayout) bindings[55];
        this.ivScore = (android.widget.ImageView) bindings[56];
        this.tvScore = (android.widget.TextView) bindings[57];
        this.extraLayout = (android.widget.LinearLayout) bindings[58];
        this.tvHint = (android.widget.TextView) bindings[59];
        this.layoutUser = (android.widget.LinearLayout) bindings[60];
        this.layoutUserReward = (android.widget.LinearLayout) bindings[61];
        this.ivUserReward = (android.widget.ImageView) bindings[62];
        this.tvUserReward = (android.widget.TextView) bindings[63];
        this.layoutLadderReward = (android.widget.LinearLayout) bindings[64];
        this.tvLadderRewardLabel = (android.widget.TextView) bindings[65];
        this.ivLadderReward = (android.widget.ImageView) bindings[66];
        this.tvLadderReward = (android.widget.TextView) bindings[67];
        this.layoutLevelUpReward = (android.widget.LinearLayout) bindings[68];
        this.ivLevelUpReward = (android.widget.ImageView) bindings[69];
        this.tvLevelUpReward = (android.widget.TextView) bindings[70];
        this.layoutExam = (android.widget.RelativeLayout) bindings[71];
        this.layoutExamReward = (android.widget.LinearLayout) bindings[72];
        this.ivExamReward = (android.widget.ImageView) bindings[73];
        this.tvExamReward = (android.widget.TextView) bindings[74];
        this.rewardsLayout = (android.widget.RelativeLayout) bindings[75];
        this.llRewards = (android.widget.LinearLayout) bindings[76];
        this.layoutReward1 = (android.widget.LinearLayout) bindings[77];
        this.ivReward1 = (android.widget.ImageView) bindings[78];
        this.tvReward1 = (android.widget.TextView) bindings[79];
        this.layoutReward2 = (android.widget.LinearLayout) bindings[80];
        this.ivReward2 = (android.widget.ImageView) bindings[81];
        this.tvReward2Title = (android.widget.TextView) bindings[82];
        this.tvReward2 = (android.widget.TextView) bindings[83];
        this.layoutReward3 = (android.widget.LinearLayout) bindings[84];
        this.ivReward3 = (android.widget.ImageView) bindings[85];
        this.tvReward3 = (android.widget.TextView) bindings[86];
        this.layoutReward4 = (android.widget.LinearLayout) bindings[87];
        this.ivReward4 = (android.widget.ImageView) bindings[88];
        this.tvReward4 = (android.widget.TextView) bindings[89];
        this.practiceItem = (android.widget.LinearLayout) bindings[90];
        this.practiceIcon = (android.widget.ImageView) bindings[91];
        this.practiceTitle = (android.widget.TextView) bindings[92];
        this.practiceText = (android.widget.TextView) bindings[93];
        this.bonusItem = (android.widget.LinearLayout) bindings[94];
        this.bonusIcon = (android.widget.ImageView) bindings[95];
        this.bonusText = (android.widget.TextView) bindings[96];
        this.levelUpItem = (android.widget.LinearLayout) bindings[97];
        this.levelUpIcon = (android.widget.ImageView) bindings[98];
        this.levelUpText = (android.widget.TextView) bindings[99];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the marker string means a second bind on this same root fails the check in
        // bind.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the single dirty bit and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Resets the flags to bit 0 rather than -1, because bit 0 is the only flag this binding reads.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The lock keeps this write atomic with the read-and-clear in executeBindings and the
            // read in hasPendingBindings.
            mDirtyFlags = 0x1L;
        }
        // Asks the base class to schedule a pass that ends in executeBindings rather than running
        // it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // No included bindings exist, so only this binding's own bit decides the answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id because the layout declares no variables, so callers cannot push
     * data into these views through the binding.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Never marks anything dirty, since no observable object is registered in the 0 local field
     * slots.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. No view is written afterwards, so the only
        // effect is that hasPendingBindings turns false.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static DoneModuleAnimBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates under the given parent so the root gets LayoutParams from it; attachToRoot only
     * decides whether the root is also added to that parent.
     */
    public static DoneModuleAnimBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DoneModuleAnimBinding>inflate(inflater, R.layout.fragment_done_module_anim, root, attachToRoot, bindingComponent);
    }

    public static DoneModuleAnimBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with a null parent, so the root's layout_ attributes produce no LayoutParams, then
     * goes through bind and its tag check.
     */
    public static DoneModuleAnimBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_done_module_anim, null, false), bindingComponent);
    }

    public static DoneModuleAnimBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DoneModuleAnimBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker string passes. For a view from another
        // layout, or one already bound, the RuntimeException message shows the tag found, such as
        // null.
        if (!"layout/fragment_done_module_anim_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DoneModuleAnimBinding(bindingComponent, view);
    }
}
