/*
 * Builds the growth/profile screen, which has a user header, two web views (a dress figure page
 * with a JavaScript bridge and a local radar-chart page), and a grid of entries that open other
 * activities. onCreateView inflates the binding and calls bindViews, which wires clicks, fills the
 * header from CurrentUser and starts both web pages. The loadData override fires three independent
 * requests (profile, lottery count, homework badges), and the dress page's "onLoad" bridge call
 * starts the freshman-gift check. The fragment is the single click listener for every view, and
 * onClick dispatches by view id, so binding must exist before any of these paths run.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.AppConfig;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.DeviceInfo;
import com.prinerel.android.phone.DressMasterActivity;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.FragmentGrowthBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.ResourceHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.activity.AccountManageActivity;
import com.prinerel.android.phone.presentation.activity.ActivityAbility;
import com.prinerel.android.phone.presentation.activity.CashCouponActivity;
import com.prinerel.android.phone.presentation.activity.HomeworkListActivity;
import com.prinerel.android.phone.presentation.activity.RankListActivity;
import com.prinerel.android.phone.presentation.activity.RedeemCodeActivity;
import com.prinerel.android.phone.presentation.activity.TreasuredBookActivity;
import com.prinerel.android.phone.presentation.dialog.TreasuredBookTakeOutDialog;
import com.prinerel.android.phone.presentation.webpage.InteractiveWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.ShareLearningWebViewActivity;
import com.prinerel.android.phone.presentation.webpage.bridge.YCBridgeWebView;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.CosplayLotteryRequest;
import com.prinerel.android.phone.recap.request.FreshmanGiftCountRequest;
import com.prinerel.android.phone.recap.request.FreshmanGiftRequest;
import com.prinerel.android.phone.recap.request.HomeworkAlterRequest;
import com.prinerel.android.phone.recap.request.MeRequest;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The only state is the binding; every request callback and click handler reaches the views
 * through it rather than holding its own references.
 */
public class GrowthFragment extends LazyLoadFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView and never reset, so loadData, onResumed and the request callbacks
     * rely on onCreateView having already run.
     */
    private FragmentGrowthBinding binding;

    /**
     * Takes no arguments and sets no arguments bundle, since everything shown comes from
     * CurrentUser and server requests.
     */
    public static GrowthFragment newInstance() {

        return new GrowthFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the root is returned to the framework, which adds it to
        // the container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_growth, container, false);
        // Runs before the root is returned, so the header is filled and both web pages begin
        // loading as soon as the view exists.
        bindViews();
        return binding.getRoot();
    }

    @Override
    public void loadData() {

        super.loadData();
        Analytics.trackEvent("enterGrowUp", "setting");

        // The three requests run independently and may finish in any order; each one only touches
        // its own views, so the order of these calls does not matter.
        loadHomeData();

        loadFreeQuantity();

        loadTaskBadges();
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // Asks the dress page to reload its outfit each time the fragment resumes, through the
        // "reloadUserDress" bridge handler.
        if (binding.webViewDress != null) {
            binding.webViewDress.getWebView().callHandler("reloadUserDress");
        }
    }

    private void bindViews() {

        // Each view registered here must have a matching case in onClick, or its taps are silently
        // ignored.
        binding.layoutAccount.setOnClickListener(this);

        binding.tvLotto.setOnClickListener(this);

        binding.tvGoDress.setOnClickListener(this);
        binding.layoutGoAbilityDetail.setOnClickListener(this);

        binding.itemLearningReport.setOnClickListener(this);

        binding.itemClass.setOnClickListener(this);
        binding.itemHomework.setOnClickListener(this);
        binding.itemCashCoupon.setOnClickListener(this);
        binding.itemRank.setOnClickListener(this);
        binding.itemCodeCoupon.setOnClickListener(this);

        // Fills the header from whatever CurrentUser holds now; loadHomeData calls it again once
        // the profile request returns.
        updateProfile();

        // Registers the bridge handlers and then loads the pages.
        loadWebContent();
    }

    private void updateProfile() {

        String avatarUrl = CurrentUser.getInstance().getAvatarUrl();
        // DiskCacheStrategy.ALL keeps the avatar in Glide's disk cache, and the rounded
        // placeholder shows until the image loads.
        com.bumptech.glide.Glide.with(GrowthFragment.this).load(avatarUrl)
                .placeholder(R.drawable.my_avatar_rounded)
                .centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.ivAvatar);

        String name = CurrentUser.getInstance().getName();
        // The prompt text is used only when both nickname and name are empty.
        if (!TextUtils.isEmpty(CurrentUser.getInstance().getNickname())
                || !TextUtils.isEmpty(CurrentUser.getInstance().getName())) {
            binding.tvName.setText(name);
        } else {
            binding.tvName.setText("请填写昵称");
        }

        // For example, level 7 renders as "Lv 7".
        binding.tvLevel.setText(String.format("Lv %d", CurrentUser.getInstance().getLevel()));

        // [current, total] experience of the current level
        int[] progressValues = CurrentUser.getInstance().getProgress();
        // Multiplying before dividing keeps the percentage from truncating to zero: for 30 of 120,
        // 30 * 100 / 120 = 25, whereas 30 / 120 * 100 = 0. The total must be nonzero, because
        // integer division by zero throws ArithmeticException.
        binding.progressLevel.setProgress(progressValues[0] * 100 / progressValues[1]);
        binding.tvProgress.setText(String.format("%d/%d", progressValues[0], progressValues[1]));

        // The learning report entry appears only from level 5 upward.
        binding.itemLearningReport.setVisibility(CurrentUser.getInstance().getLevel() >= 5 ? View.VISIBLE : View.GONE);

        // TextUtils.equals returns false for a null role, so users without a role are treated as
        // non-teachers and see both entries.
        boolean isTeacher = TextUtils.equals(CurrentUser.getInstance().getRole(), "teacher");

        binding.itemClass.setVisibility(isTeacher ? View.GONE : View.VISIBLE);

        binding.itemHomework.setVisibility(isTeacher ? View.GONE : View.VISIBLE);
    }

    private void loadWebContent() {
        // The COSPLAY_URL template must take exactly three format arguments, in this order: the
        // page mode "my", the user id and the client id.
        final String url = String.format(AppConfig.COSPLAY_URL, "my", CurrentUser.getInstance().getId(),
                CurrentUser.getInstance().getClientId());
        // The page calls "onLoad" once it is ready. Only then does the freshman-gift check start,
        // taps on the web view start reaching onClick's web_view_dress case, and the figure plays
        // its idle animation with an empty name. The animation result is ignored.
        binding.webViewDress.getWebView().registerHandler("onLoad", new YCBridgeWebView.BridgeHandler<Map<String, Object>, Object>() {
            @Override
            public void handle(Map<String, Object> data, YCBridgeWebView.BridgeCallback<Object> callback) {
                checkFreshmanGift();
                binding.webViewDress.getWebView().setOnClickListener(GrowthFragment.this);
                Map<String, Object> params = new HashMap<>();
                params.put("name", "");
                binding.webViewDress.getWebView().callHandler("playAnimation", params, new YCBridgeWebView.BridgeCallback() {
                    @Override
                    public void onResult(boolean success, Object data) {

                    }
                });
            }
        });

        // The page reports the user's active buffs. The label shows their count, and the tap
        // listener is replaced on every call so it always reflects the latest list.
        binding.webViewDress.getWebView().registerHandler("buffs", new YCBridgeWebView.BridgeHandler<Map<String, Object>, Object>() {
            @Override
            public void handle(Map<String, Object> data, YCBridgeWebView.BridgeCallback<Object> callback) {

                final List buffs = MapUtils.getList("buffs", data);
                int buffCount = buffs.size();
                // %s with an int prints its decimal value; for example, three buffs give "3个增益效果".
                binding.tvBuffs.setText(String.format("%s个增益效果", buffCount));
                // Both branches log the same analytics event; only the dialog or toast differs.
                if (buffCount > 0) {
                    binding.tvBuffs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            DialogHelper.showBuffsDialog(getActivity(), buffs);
                            Analytics.trackEvent("clickGUFigureBuff", "setting");
                        }
                    });
                } else {
                    binding.tvBuffs.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Toaster.show("你没有增益效果哟");
                            Analytics.trackEvent("clickGUFigureBuff", "setting");
                        }
                    });
                }
            }
        });

        // The handlers are registered before the URL loads, so bridge calls the page makes during
        // loading find them.
        binding.webViewDress.loadUrl(url);

        // The chart page starts empty; updateAbilityChart later pushes the scores into it.
        binding.webViewChart.loadUrl("file:///android_asset/radarChart/index.html");
    }

    private void loadFreeQuantity() {

        CosplayLotteryRequest cosplayLotteryRequest = new CosplayLotteryRequest();
        // REMOTE_ONLY skips the cache, so the badge follows the server's current free draw count.
        cosplayLotteryRequest.setPolicy(CachePolicy.REMOTE_ONLY)
                .load()
                .subscribe(new SafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> data) {

                        // The lottery badge shows only when at least one free draw remains.
                        int freeQuantity = MapUtils.getInt("freeQuantity", data);
                        if (freeQuantity > 0) {
                            binding.ivLottoBadge.setVisibility(View.VISIBLE);
                        } else {
                            binding.ivLottoBadge.setVisibility(View.GONE);
                        }
                    }
                });

    }

    private void loadHomeData() {

        MeRequest meRequest = new MeRequest();
        // bindToComponent ties the request to this fragment.
        meRequest.bindToComponent(this)
                .load()
                .subscribe(new SafeObserver<Map<String, Object>>() {

                    @Override
                    public void onNext(Map<String, Object> data) {

                        // Both updates read CurrentUser rather than the response map, so they show
                        // new data only to the extent the request has refreshed CurrentUser.
                        updateProfile();
                        updateAbilityChart();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Only delegates to SafeObserver; on failure the header keeps the values
                        // set by bindViews.
                        super.onError(e);
                    }
                });
    }

    private void updateAbilityChart() {
        Map<String, Object> params = new HashMap<>();
        // A null abilities list yields an empty abilityScores array rather than skipping the chart
        // update.
        List<Map<String, Object>> abilityScores = CurrentUser.getInstance().getAbilities();
        List<Integer> scores = new ArrayList<>();
        if (abilityScores != null) {
            for (Map<String, Object> ability : abilityScores) {
                // Each ability contributes its "scores" integer, in list order, so the chart's
                // axes follow the order of the abilities list.
                scores.add(MapUtils.getInt("scores", ability));
            }
        }

        // The chart receives the overall scores and the per-ability list as one JSON object.
        params.put("scores", CurrentUser.getInstance().getScores());
        params.put("abilityScores", scores);

        // The JSON is wrapped in single quotes so resetChart receives it as a string; for example,
        // scores [80, 65] produce javascript:resetChart('{"scores":…,"abilityScores":[80,65]}').
        final String script = String.format("javascript:resetChart(%s)", "'" + AppUtils.toJson(params) + "'");

        // redraw the radar chart two seconds later on the main thread
        io.reactivex.Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return new Object();
            }
        }).delay(2L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SafeObserver<Object>() {

                    @Override
                    public void onNext(Object data) {

                        // A javascript: URL runs the script inside the already loaded chart page
                        // instead of navigating away.
                        binding.webViewChart.getWebView().loadUrl(script);
                    }
                });
    }

    /**
     * Called only from the dress page's "onLoad" handler, so the gift icon and guide mask can
     * appear only after the figure page has loaded.
     */
    private void checkFreshmanGift() {

        FreshmanGiftCountRequest freshmanGiftCountRequest = new FreshmanGiftCountRequest();
        freshmanGiftCountRequest.bindToComponent(this)
                .load()
                .subscribe(new SafeObserver<Map<String, Object>>() {

                    @Override
                    public void onNext(Map<String, Object> data) {

                        int freshmanCount = MapUtils.getInt("count", data);
                        // A count of zero or less shows the gift icon, plus a guide mask whose
                        // clipped area is set to the icon. Tapping the view_fuck_touch view
                        // dismisses the mask and opens the gift, while tapping the mask only
                        // dismisses it.
                        if (freshmanCount <= 0) {
                            binding.ivFreshmanGift.setVisibility(View.VISIBLE);
                            binding.ivFreshmanGift.setOnClickListener(GrowthFragment.this);

                            //新手礼包引导
                            binding.mask.setVisibility(View.VISIBLE);
                            binding.mask.replaceClipView(binding.ivFreshmanGift, true);
                            binding.viewFuckTouch.setOnClickListener(GrowthFragment.this);
                            binding.mask.setOnClickListener(GrowthFragment.this);
                        }
                    }
                });
    }

    /**
     * The homework badge state comes from the server response; each response overwrites the
     * previous subtitle and count.
     */
    private void loadTaskBadges() {

        HomeworkAlterRequest homeworkAlterRequest = new HomeworkAlterRequest();
        homeworkAlterRequest.bindToComponent(this)
                .load()
                .subscribe(new SafeObserver<Map<String, Object>>() {

                    @Override
                    public void onNext(Map<String, Object> data) {

                        updateTaskBadges(data);
                    }
                });

    }

    /**
     * For example, newCount 3 and undoneCount 0 hide the red subtitle and show a badge reading
     * "3"; both zero hide both.
     */
    private void updateTaskBadges(Map<String, Object> data) {

        int newCount = MapUtils.getInt("newCount", data);
        int undoneCount = MapUtils.getInt("undoneCount", data);

        if (undoneCount > 0) {
            binding.itemHomework.getBinding().tvSubtitle.setText("有未完成的作业");
            binding.itemHomework.getBinding().tvSubtitle.setVisibility(View.VISIBLE);
            binding.itemHomework.getBinding().tvSubtitle.setTextColor(ResourceHelper.getColor(R.color.yc_red5));
        } else {
            binding.itemHomework.getBinding().tvSubtitle.setVisibility(View.GONE);
        }

        if (newCount > 0) {
            binding.itemHomework.getBinding().tvBadgeCount.setVisibility(View.VISIBLE);
            binding.itemHomework.getBinding().tvBadgeCount.setText(String.valueOf(newCount));
        } else {
            binding.itemHomework.getBinding().tvBadgeCount.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Ids with no matching case fall through and do nothing.
        switch (view.getId()) {
            case R.id.layout_account:
                this.openAccountManage(view);
                break;
            case R.id.item_class:
                this.openClassRoom(view);
                break;
            case R.id.item_homework:
                this.openHomework(view);
                break;
            case R.id.item_learning_report:
                this.openLearningReport(view);
                break;
            case R.id.item_rank:
                this.openRankList(view);
                break;
            case R.id.item_cash_coupon:
                this.openCashCoupon(view);
                break;
            case R.id.item_code_coupon:
                this.openRedeemCode(view);
                break;
            case R.id.layout_go_ability_detail:
                this.openAbilityDetail(view);
                break;
            case R.id.iv_freshman_gift:
                this.showFreshmanGift(view);
                break;
            case R.id.tv_go_dress:
                this.openDressing(view, null);
                break;
            case R.id.tv_lotto:
                this.openTreasuredBook(view);
                break;
            // The mask is hidden before the gift request starts, so the guide disappears even if
            // the request fails.
            case R.id.view_fuck_touch:
                binding.mask.setVisibility(View.GONE);
                this.showFreshmanGift(view);
                break;
            case R.id.web_view_dress:
                // The Map cast selects the handler overload that takes parameters, here none and
                // with no callback, so each tap replays the animation.
                binding.webViewDress.getWebView().callHandler("playAnimation", (Map) null);
                break;
            case R.id.mask:
                binding.mask.setVisibility(View.GONE);
                break;
        }
    }

    //我的详情
    private void openAccountManage(View view) {
        // Like most navigation methods below, this one ignores its view argument and logs its
        // analytics event after starting the activity.
        Intent intent = new Intent(getActivity(), AccountManageActivity.class);
        startActivity(intent);
        Analytics.trackEvent("clickGUAvatar", "setting");
    }

    //我的宝箱
    private void openTreasuredBook(View view) {
        TreasuredBookActivity.navigateTo(getActivity());
        Analytics.trackEvent("clickGUDrawClothing", "setting");
    }

    //进入换装
    private void openDressing(View view, Map<String, String> dressing) {
        // Logged before the intent is built, so both entry paths, the button and the gift dialog,
        // are counted.
        Analytics.trackEvent("clickGUEnterDressing", "setting");
        Intent intent = new Intent(getActivity(), DressMasterActivity.class);
        // dressing is null when opened from the button. From the gift dialog it carries the gift's
        // "part", which is passed on as the "part" extra.
        if (dressing != null) {
            Bundle bundle = new Bundle();
            bundle.putString("part", JsonPath.of((Object) dressing).get("part").asString());
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    //查看我的能力详情
    private void openAbilityDetail(View view) {
        Intent intent = new Intent(getActivity(), ActivityAbility.class);
        startActivity(intent);
        Analytics.trackEvent("clickGUMyAbility", "setting");
    }

    //打开礼包
    private void showFreshmanGift(View view) {
        // Fetches the gift rows, converts each into a string map for the take-out dialog, and
        // hides the gift icon once the dialog is shown.
        FreshmanGiftRequest freshmanGiftRequest = new FreshmanGiftRequest();
        freshmanGiftRequest.bindToComponent(this)
                .load()
                .subscribe(new SafeObserver<Map<String, Object>>() {
                    @Override
                    public void onNext(Map<String, Object> data) {

                        List giftList = MapUtils.getList("rows", data);
                        List<HashMap<String, String>> gifts = new ArrayList<>();
                        // The raw list is cast to List<Map>, so every row is expected to be a map.
                        for (Map item : (List<Map>) giftList) {

                            HashMap<String, String> reword = new HashMap<>();
                            reword.put("id", JsonPath.of((Object) item).get("id").asString());
                            // page and bufferType are constant for every gift; page marks these
                            // entries as new-user gifts.
                            reword.put("page", "new_gift");
                            reword.put("bufferType", "");
                            reword.put("level", JsonPath.of((Object) item).get("level").asString());
                            reword.put("name", JsonPath.of((Object) item).get("name").asString());
                            reword.put("description", JsonPath.of((Object) item).get("description").asString());
                            reword.put("thumbnail", JsonPath.of((Object) item).get("thumbnail").asString());
                            // part is read from the top-level response, not from the row, so every
                            // gift in the dialog carries the same part.
                            reword.put("part", JsonPath.of((Object) data).get("part").asString());
                            gifts.add(reword);
                        }
                        DialogHelper.showTreasuredBookTakeOutDialog(getActivity(), gifts, new TreasuredBookTakeOutDialog.TakeOutCallback() {
                            @Override
                            public void onClick(int giftCount, Map<String, String> gift) {

                                // Choosing a gift opens the dressing screen on that gift's part;
                                // the null view is never read by openDressing.
                                openDressing(null, gift);
                            }
                        });

                        // Hidden only after a successful response; on failure the empty onError
                        // leaves the icon visible, so the user can tap again.
                        binding.ivFreshmanGift.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable t) {

                    }
                });
        // Logged as soon as the request is subscribed, regardless of whether it succeeds.
        Analytics.trackEvent("clickGUFGift", "setting");
    }

    //分享学习报告
    private void openLearningReport(View view) {
        ShareLearningWebViewActivity.navigateTo(getActivity());
        Analytics.trackEvent("clickGUMyReport", "setting");
    }

    //我的班级
    private void openClassRoom(View view) {
        // Only this entry checks connectivity first; when offline it shows a toast and logs no
        // event.
        if (!NetworkUtils.isNetworkConnected()) {
            Toaster.showStringRes(R.string.net_unavailable);
        } else {

            String uid = CurrentUser.getInstance().getId();
            String deviceId = DeviceInfo.getDeviceId2();
            String token = CurrentUser.getInstance().getClientId();

            Intent intent = new Intent(getActivity(), InteractiveWebViewActivity.class);
            // CLASSES_URL takes three format arguments, in order: user id, device id and client
            // id.
            intent.putExtra("extra.url", String.format(AppConfig.CLASSES_URL, uid, deviceId, token));
            intent.putExtra("extra.title", "我的班级");
            startActivity(intent);

            Analytics.trackEvent("clickGUMyRoom", "setting");
        }
    }

    //我的作业
    private void openHomework(View view) {
        Intent intent = new Intent(getActivity(), HomeworkListActivity.class);
        startActivity(intent);
        Analytics.trackEvent("clickGUMyHomework", "setting");
    }

    //现金抵用券
    private void openCashCoupon(View view) {
        // Navigation goes through the activity's own static helper instead of an explicit intent.
        CashCouponActivity.navigate(getActivity());
        Analytics.trackEvent("clickGUCoupon", "setting");
    }

    //查看我的排名
    private void openRankList(View view) {
        Intent intent = new Intent(getActivity(), RankListActivity.class);
        startActivity(intent);
        Analytics.trackEvent("clickGUAbilityRank", "setting");
    }

    //兑换码
    private void openRedeemCode(View view) {
        Intent intent = new Intent(getActivity(), RedeemCodeActivity.class);
        startActivity(intent);

        Analytics.trackEvent("clickGUExchange", "setting");
    }
}
