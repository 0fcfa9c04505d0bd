/*
 * Runs a lottery screen that draws clothing rewards with extra "again" and "repick" chances. On
 * create, the buffer list and the lottery info are requested together; parseBuffers turns the
 * buffers into summed probabilities, and applyBookInfo stores counts and prices and computes the
 * chanceState string that drives the draw button. A draw click branches on chanceState to a tip
 * dialog, a toast, a coin confirmation or a direct draw. A draw rolls a buffer type, requests a
 * cloth weighted by level, confirms it unless the roll was "repick", and opens a result dialog
 * whose actions call back into onClick(int, Map). Later resumes and the countdown's end reload the
 * info.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.GsonBuilder;
import com.prinerel.android.phone.DressUtils;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivityTreasuredBookBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.dialog.TreasuredBookTakeOutDialog;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.CosplayBuffersRequest;
import com.prinerel.android.phone.recap.request.CosplayLotteryDrawRequest;
import com.prinerel.android.phone.recap.request.CosplayLotteryRequest;
import com.prinerel.android.phone.recap.request.LotteryConfirmRequest;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.NetworkUtils;

import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * 聚宝盆
 */
public class TreasuredBookActivity extends RxActivity implements View.OnClickListener, TreasuredBookTakeOutDialog.TakeOutCallback {

    /**
     * Generated data-binding object for the layout set in onCreate; every view update below goes
     * through it.
     */
    private ActivityTreasuredBookBinding binding;

    /**
     * Raw lottery-info response last passed to applyBookInfo; updateOldUserViews checks its keys
     * directly.
     */
    private Map<String, Object> bufferMap;
    private List<Map<String, Object>> bufferList;
    /**
     * Coin balance and draw price, compared in computeChanceState and shown on the counter and the
     * button.
     */
    private int coins;
    private int price;
    /**
     * Milliseconds until the next weekly reset; it is formatted by convertTime, starts the
     * countdown, and onTick overwrites it with the remaining time.
     */
    private long nextWeekDate;
    private int vipChanceCount;

    /**
     * The totals are used only for the "left of total" texts, while the left counts decide the
     * chance state.
     */
    private int weeklyQuantity;
    private int weeklyLeftQuantity;
    private int oldUserQuantity;
    private int oldUserLeftQuantity;
    /**
     * Single countdown to the weekly reset; it is created only when no free chance remains and
     * none is running, and cleared in onFinish and onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Only the keys of this map are read, each producing one line of the no-chance tip.
     */
    private Map<String, Integer> changeConfig;

    // 可能的buffer列表和对应的次数
    private int againProbability = 0;
    /**
     * Sum of the "repick" buffer percentages; it is compared against a 0–99 roll in isPercent and
     * reset on every parseBuffers call.
     */
    private int repickProbability = 0;
    /**
     * Buffers of each type, kept so that pickBufferType can report the chosen group to analytics.
     */
    private List<Map<String, Object>> againBuffers = new ArrayList<>();
    private List<Map<String, Object>> repickBuffers = new ArrayList<>();
    private String clothProbabilityJson;
    /**
     * Cloth level mapped to the summed probability of that level; it is sent with every
     * CosplayLotteryDrawRequest.
     */
    private Map<String, Integer> clothProbabilities = new HashMap<>();


    /**
     * Starts the screen with a plain intent; no extras are needed because all data is fetched.
     */
    public static void navigateTo(Context context) {
        context.startActivity(new Intent(context, TreasuredBookActivity.class));
    }

    /**
     * Determine the chance state
     */
    int freeQuantity = 0;
    /**
     * Only ever holds one of the literals written in computeChanceState or this initializer;
     * onDrawClicked compares with ==, which matches because identical literals are the same
     * interned String.
     */
    private String chanceState = "chance_no_chance";

    /**
     * Lets the first onResume skip reloading, because onCreate's loadContent already fetches both
     * responses.
     */
    private boolean firstResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        firstResume = true;
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_treasured_book);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        // Kept disabled until applyBookInfo has filled price and chanceState, so a click cannot
        // act on defaults.
        binding.treasuredBookButton.setEnabled(false);
        binding.treasuredBookButton.setOnClickListener(this);
        binding.gold.setOnClickListener(this);
        // The retry tap calls fetchData straight away, without the network check done in
        // loadContent.
        binding.contentLoad.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView contentLoad) {
                fetchData();
            }
        });

        loadContent();
    }

    private void loadContent() {
        // With no connection the failure view is shown without sending any request; its retry then
        // goes through fetchData.
        if (NetworkUtils.isNetworkConnected()) {
            fetchData();
        } else {
            binding.contentLoad.showFailed();
        }
    }

    private void fetchData() {
        // zip waits for both responses and runs the combiner once with the pair; if either request
        // fails, onError shows the failure view instead. The returned Object is a placeholder that
        // onNext ignores.
        Observable.zip(
                new CosplayBuffersRequest().setPolicy(CachePolicy.REMOTE_ONLY).load(),
                new CosplayLotteryRequest().setPolicy(CachePolicy.REMOTE_ONLY).load(),
                new BiFunction<Map<String, Object>, Map<String, Object>, Object>() {
                    @Override
                    public Object apply(@io.reactivex.annotations.NonNull Map<String, Object> buffers, @io.reactivex.annotations.NonNull Map<String, Object> config) throws Exception {
                        binding.contentLoad.hideAll();
                        applyData(buffers, config);
                        return new Object();
                    }

                }
        ).compose(bindToLifecycle()).subscribe(new SafeObserver<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                binding.contentLoad.showFailed();
            }
        });
    }

    /**
     * 每次进入更新数据
     *
     * @See {@link TreasuredBookActivity#onCreate(Bundle)}
     * @See {@link TreasuredBookActivity#refreshBookInfo()}
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            // Both reloads run independently, so the buffer tables and the book info may arrive in
            // either order.
            fetchBufferConfig();
            refreshBookInfo();
            Analytics.trackEvent("enterLuckyTreasure", "setting");
        }
    }

    private void fetchBufferConfig() {
        new CosplayBuffersRequest().setPolicy(CachePolicy.REMOTE_ONLY).bindToActivity(this).load().subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> resp) {
                parseBuffers(resp);
            }
        });
    }

    private void applyData(Map<String, Object> buffers, Map<String, Object> bookInfo) {
        // Buffers are parsed before the info is applied, so the probabilities are in place by the
        // time the button is enabled.
        parseBuffers(buffers);
        applyBookInfo(bookInfo);
    }

    private void parseBuffers(Map<String, Object> resp) {
        // A response without "buffers" gives null here; the loop is then skipped and all totals
        // stay at zero.
        List<Map<String, Object>> buffers = JsonPath.of(resp).get("buffers").asList();
        // The totals and lists are reset first, because this runs again on each resume and would
        // otherwise keep adding to the old values.
        againProbability = 0;
        repickProbability = 0;
        clothProbabilities.clear();
        againBuffers.clear();
        repickBuffers.clear();
        if (buffers != null) {
            for (Map<String, Object> buffer : buffers) {
                String bufferType = JsonPath.of(buffer).get("bufferType").asString();
                int bufferProbability = JsonPath.of(buffer).get("bufferProbability").asInt();
                if (TextUtils.equals(bufferType, "again")) {
                    againProbability += bufferProbability;
                    againBuffers.add(buffer);
                } else if (TextUtils.equals(bufferType, "repick")) {
                    repickProbability += bufferProbability;
                    repickBuffers.add(buffer);
                } else if (TextUtils.equals(bufferType, "cloth")) {
                    String level = JsonPath.of(buffer).get("bufferClothLevel").asString();
                    // 合并每个level下的probability
                    Integer probability = clothProbabilities.get(level);
                    if (probability != null) {
                        probability += bufferProbability;
                    } else {
                        probability = bufferProbability;
                    }
                    clothProbabilities.put(level, probability);

                } else if (TextUtils.equals(bufferType, "coins")) {
                    // coins are not accumulated
                }
            }
            if (!clothProbabilities.isEmpty()) {
                clothProbabilityJson = new GsonBuilder().create().toJson(clothProbabilities);
            }
        }
        bufferList = buffers;

        Logger.debug("mAgainProbability = " + againProbability + " mRepickProbability = " + repickProbability + " mClothProbability = " + clothProbabilities);
    }

    /**
     * Stores the info fields, derives the state, refreshes every view, enables the button and only
     * then saves the state for setDrawEnabled to reuse.
     */
    private void applyBookInfo(Map<String, Object> resp) {
        bufferMap = resp;
        coins = JsonPath.of(bufferMap).get("coins").asInt();
        price = JsonPath.of(bufferMap).get("price").asInt();
        nextWeekDate = JsonPath.of(bufferMap).get("nextWeekDate").asLong();
        vipChanceCount = JsonPath.of(bufferMap).get("vipChanceCount").asInt();

        // The two-argument get reads a nested value, here weekly.quantity in the response.
        weeklyQuantity = (JsonPath.of(bufferMap).get("weekly", "quantity").asInt());
        weeklyLeftQuantity = (JsonPath.of(bufferMap).get("weekly", "leftQuantity").asInt());

        freeQuantity = JsonPath.of(bufferMap).get("freeQuantity").asInt();

        oldUserQuantity = (JsonPath.of(bufferMap).get("oldUser", "quantity").asInt());
        oldUserLeftQuantity = (JsonPath.of(bufferMap).get("oldUser", "leftQuantity").asInt());

        changeConfig = JsonPath.of(bufferMap).get("changeConfig").asMap();

        // This must follow the assignments above, since computeChanceState reads those fields.
        String chanceState = computeChanceState();
        updateDrawButton(chanceState);
        updateFreeText();
        updateChanceText();
        updateOldUserViews();
        updateVipVisibility();

        binding.treasuredBookButton.setEnabled(true);

        this.chanceState = chanceState;
        Logger.debug("mBufferMap = " + bufferMap);
    }

    private void updateChanceText() {
        binding.coinCount.setText(coins + "");
        // Formats as left-then-total, for example 2 of 3 weekly draws remaining.
        String chance = getString(R.string.treasured_chance_count, weeklyLeftQuantity, weeklyQuantity);
        binding.weekCount.setText(chance);
    }

    private void updateOldUserViews() {
        // The old-user row is shown only when the response has an "oldUser" key at all, whatever
        // its counts.
        if (!bufferMap.containsKey("oldUser")) {
            binding.user.setVisibility(View.GONE);
            binding.userCount.setVisibility(View.GONE);
        } else {
            binding.user.setVisibility(View.VISIBLE);
            binding.userCount.setVisibility(View.VISIBLE);
            String oldUserChance = getString(R.string.treasured_chance_count, oldUserLeftQuantity, oldUserQuantity);
            binding.userCount.setText(oldUserChance);
        }
    }

    private void updateVipVisibility() {
        binding.goldStatus.setVisibility(UserSession.current().hasAnyVip() ? View.VISIBLE : View.GONE);
    }

    private void updateFreeText() {
        String freeText = "";
        // With free chances the count is shown; otherwise the time to the weekly reset is shown
        // and the countdown is started.
        if (freeQuantity > 0) {
            freeText = getString(R.string.free_chance_str, freeQuantity);
        } else {
            freeText = getString(R.string.next_time_str, convertTime(nextWeekDate));
            // An already running timer is reused, so a repeat call only rewrites the text from the
            // current nextWeekDate.
            if (countDownTimer == null) {
                // nextWeekDate is used as the total duration with a 65-second tick; for example,
                // 90,061,000 ms is first shown as 1 day, 1 hour and 1 minute.
                countDownTimer = new CountDownTimer(nextWeekDate, 65000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        nextWeekDate = millisUntilFinished;
                        if (nextWeekDate > 0) {
                            binding.treasuredBookTime.setText(getString(R.string.next_time_str,
                                    convertTime(nextWeekDate)));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clearing the field lets the following updateFreeText create a fresh
                        // timer; refreshBookInfo reaches it through applyBookInfo.
                        countDownTimer.cancel();
                        countDownTimer = null;
                        // refresh duration
                        refreshBookInfo();
                    }
                };
                countDownTimer.start();
            }
        }
        binding.treasuredBookTime.setText(freeText);
    }

    /**
     * The states are checked in order: free, then enough coins, then weekly draws left, then
     * old-user draws left. For example, with free 0, coins 50 and price 100 the result is
     * "chance_no_coins" even if weekly draws remain. With coins 100, price 100, weekly 0 and
     * old-user 2, it is "chance_old_user_coins".
     */
    private String computeChanceState() {
        String chanceState = "";
        if (freeQuantity > 0) {
            chanceState = "chance_week_free";
        } else {
            // free chance finished
            if (coins >= price) {
                if (weeklyLeftQuantity > 0) {
                    chanceState = "chance_week_coins";
                } else if (oldUserLeftQuantity > 0) {
                    chanceState = "chance_old_user_coins";
                } else {
                    chanceState = "chance_no_chance";
                }
            } else {
                chanceState = "chance_no_coins";
            }
        }

        return chanceState;
    }

    /**
     * The free state shows text without an icon; every other state shows the price with a coin
     * icon on the left.
     */
    private void updateDrawButton(String chanceState) {
        binding.treasuredBookButton.setVisibility(View.VISIBLE);
        if (TextUtils.equals(chanceState, "chance_week_free")) {
            binding.treasuredBookButton.setText("免费抽1次");
            binding.treasuredBookButton.setCompoundDrawables(null, null, null, null);
        } else {
            binding.treasuredBookButton.setText(price + "");
            Drawable coin = getResources().getDrawable(R.drawable.makeup_buy_ic_coin);
            // Bounds must be set, because setCompoundDrawables draws the drawable with whatever
            // bounds it already has.
            coin.setBounds(0, 0, coin.getIntrinsicWidth(), coin.getIntrinsicHeight());
            binding.treasuredBookButton.setCompoundDrawables(coin, null, null, null);
            binding.treasuredBookButton.setCompoundDrawablePadding(AppUtils.dpToPx(4));
        }
    }

    /**
     * Re-enabling restores the button from the saved chanceState without recomputing it; disabling
     * shows a progress label and the open-book image.
     */
    private void setDrawEnabled(boolean enabled) {
        if (enabled) {
            updateDrawButton(chanceState);
            binding.treasuredBookImgAnim.setImageResource(R.drawable.makeup_book);
        } else {
            binding.treasuredBookButton.setText("抽取中...");
            binding.treasuredBookImgAnim.setImageResource(R.drawable.makeup_book_open);
        }
        binding.treasuredBookButton.setEnabled(enabled);
    }

    /**
     * 显示menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.treasured_book, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 处理menu点击
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.problem) {
            DialogHelper.showTreasuredBookIntroDialog(this);
            Analytics.trackEvent("clickLTRecommend", "setting");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 监听点击
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.treasured_book_button:
                onDrawClicked();
                break;
            case R.id.gold:
                DialogHelper.showCommonWith2ButtonDialog(this, "金牌提分辅导特权",
                        getString(R.string.gold_treasured_book_intro),
                        !UserSession.current().hasAnyVip() ? "前往购买" : "前往续费",
                        "我知道了",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 立即购买
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    PurchaseActivity.intentTo(TreasuredBookActivity.this);
                                }
                                Map<String, Object> params = new HashMap<>();
                                params.put("button", which == DialogInterface.BUTTON_NEGATIVE ? "toBuy" : "know");
                                Analytics.trackEvent("clickLTPButton", "setting", params);
                            }
                        });
                Analytics.trackEvent("clickLTPrivilege", "setting");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views or reloading after the activity
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void onDrawClicked() {
        if (chanceState == "chance_no_chance") {
            // One line is appended per changeConfig key, with newlines between them but not after
            // the last; for two keys the tip gets two extra lines.
            StringBuilder changeTips = new StringBuilder(getString(R.string.no_chance_tip));
            if (changeConfig != null && !changeConfig.isEmpty()) {
                int size = changeConfig.keySet().size();
                int index = 0;
                for (String from : changeConfig.keySet()) {
                    changeTips.append(String.format("*升级到%s级，每周可抽奖次数上限+1", from));
                    index++;
                    if (index < size) {
                        changeTips.append("\n");
                    }
                }
            }
            DialogHelper.showCommonWith1ButtonDialog(this, "抽服装次数已用完", changeTips.toString(), "我知道了", null);
        }
        // 金币不足
        else if (chanceState == "chance_no_coins") {
            Toaster.show("金币不足，赚取更多金币再来抽取吧");
        }
        // 用金币抽奖（每周或老用户次数）
        else if (chanceState == "chance_old_user_coins" || chanceState == "chance_week_coins") {
            // Coin draws need confirmation, and only the positive button starts the draw.
            DialogHelper.showCommonWith2ButtonDialog(this, "确认抽奖",
                    getString(R.string.confirm_coins_luck_draw, price), "取消", "确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                drawBuffer();
                                Map<String, Object> params = new HashMap();
                                params.put("button", "charge");
                                Analytics.trackEvent("clickLTDraw", "setting", params);
                            }
                        }
                    });
        }
        // 免费抽奖
        else {
            // Reached for "chance_week_free", and for any state not matched above.
            drawBuffer();
            Map<String, Object> params = new HashMap();
            params.put("button", "free");
            Analytics.trackEvent("clickLTDraw", "setting", params);
        }
    }


    /**
     * "again" is rolled first and "repick" only if that roll fails, otherwise the result is empty.
     * For example, with 20 and 30 this gives again 20%, repick 80% × 30% = 24%, and empty 56%.
     */
    private String pickBufferType() {
        String bufferType = "";
        // 随机buffer类型
        boolean hasAgain = false;
        if (againProbability > 0) {
            hasAgain = isPercent(againProbability);
        }
        if (hasAgain) {
            bufferType = "again";
        } else if (repickProbability > 0 && isPercent(repickProbability)) {
            bufferType = "repick";
        }

        List<Map<String, Object>> buffers = null;
        if (TextUtils.equals(bufferType, "again")) {
            buffers = againBuffers;
        } else if (TextUtils.equals(bufferType, "repick")) {
            buffers = repickBuffers;
        }
        // Analytics fires only when a type was chosen and its buffer list is non-empty.
        if (buffers != null && !buffers.isEmpty()) {
            Map<String, Object> params = new HashMap<>();
            params.put("option", buffers);
            Analytics.trackEvent("getPrimpBuff", "setting", params);
        }
        return bufferType;
    }

    private void drawBuffer() {
        final String bufferType = pickBufferType();
        // The button is disabled before either request path, and each path re-enables it on
        // success and on error.
        setDrawEnabled(false);
        // 直接cloth, 跳过请求 LotteryConfirmRequest
        if (TextUtils.equals(bufferType, "repick")) {
            // A repick draw only fetches a cloth and shows it; confirming happens later through
            // dialog action 5 and repickBuffer.
            new CosplayLotteryDrawRequest(clothProbabilities).setPolicy(CachePolicy.REMOTE_ONLY).bindToActivity(this)
                    .load().subscribe(new SafeObserver<Map<String, Object>>() {
                        @Override
                        public void onNext(Map<String, Object> resp) {
                            showBufferDetail(resp, bufferType);
                            setDrawEnabled(true);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            setDrawEnabled(true);
                        }
                    });
        } else {
            // The two requests run in sequence on the io thread, because the confirm call needs
            // the id and level of the drawn cloth.
            Observable.fromCallable(new Callable<Pair<Map<String, Object>, Map<String, Object>>>() {
                @Override
                public Pair<Map<String, Object>, Map<String, Object>> call() throws Exception {
                    Map<String, Object> draw = new CosplayLotteryDrawRequest(clothProbabilities)
                            .setPolicy(CachePolicy.REMOTE_ONLY).load().blockingFirst();
                    String clothId = JsonPath.of(draw).get("id").asString();
                    String clothLevel = JsonPath.of(draw).get("level").asString();
                    Map<String, Object> buffer = new LotteryConfirmRequest(bufferType, clothId, clothLevel).setPolicy(CachePolicy.REMOTE_ONLY).load().blockingFirst();
                    return Pair.create(draw, buffer);
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new SafeObserver<Pair<Map<String, Object>, Map<String, Object>>>() {
                @Override
                public void onNext(Pair<Map<String, Object>, Map<String, Object>> mapMapPair) {
                    // Only the draw response is displayed; the confirm response in second is not
                    // read here.
                    showBufferDetail(mapMapPair.first, bufferType);
                    refreshBookInfo();
                    setDrawEnabled(true);
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    setDrawEnabled(true);
                }
            });
        }
    }

    private void showBufferDetail(Map<String, Object> buffer, String bufferType) {
        // Fields are flattened to strings for the dialog; this activity is passed as its callback,
        // so dialog actions return to onClick(int, Map).
        HashMap<String, String> data = new HashMap<>();
        data.put("id", JsonPath.of(buffer).get("id").asString());
        data.put("page", "treasured_book");
        data.put("bufferType", bufferType);
        data.put("level", JsonPath.of(buffer).get("level").asString());
        data.put("name", JsonPath.of(buffer).get("name").asString());
        data.put("description", JsonPath.of(buffer).get("description").asString());
        data.put("thumbnail", JsonPath.of(buffer).get("thumbnail").asString());
        data.put("part", JsonPath.of(buffer).get("part").asString());

        DialogHelper.showTreasuredBookTakeOutSingleDialog(this, data, this);
    }

    /**
     * 刷新界面
     */
    private void refreshBookInfo() {
        // On success the new info goes through applyBookInfo, which updates every view and the
        // saved state again.
        new CosplayLotteryRequest().setPolicy(CachePolicy.REMOTE_ONLY).load().subscribe(new DeprecatedSafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> resp) {
                applyBookInfo(resp);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }

    @Override
    public void onClick(int actionId, Map<String, String> bufferMap) {
        if (actionId == 3) {
            drawWithType("again");
        } else if (actionId == 4) {
            redraw("repick");
        } else if (actionId == 2) {
            // 人物形象-我的服饰
            DressUtils.startDressMaster(this, JsonPath.of(bufferMap).get("part").asString());
        } else if (actionId == 1) {
            onBufferClick(bufferMap);
        } else if (actionId == 5) {
            repickBuffer(bufferMap);
        }
    }

    /**
     * Runs the same draw-then-confirm sequence as drawBuffer, but with the given type instead of a
     * rolled one, and shows the result with an empty bufferType.
     */
    private void drawWithType(final String bufferType) {
        setDrawEnabled(false);
        Observable.fromCallable(new Callable<Pair<Map<String, Object>, Map<String, Object>>>() {
            @Override
            public Pair<Map<String, Object>, Map<String, Object>> call() throws Exception {
                Map<String, Object> draw = new CosplayLotteryDrawRequest(clothProbabilities)
                        .setPolicy(CachePolicy.REMOTE_ONLY).load().blockingFirst();
                String clothId = JsonPath.of(draw).get("id").asString();
                String clothLevel = JsonPath.of(draw).get("level").asString();
                Map<String, Object> buffer = new LotteryConfirmRequest(bufferType, clothId, clothLevel).setPolicy(CachePolicy.REMOTE_ONLY).load().blockingFirst();
                return Pair.create(draw, buffer);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new SafeObserver<Pair<Map<String, Object>, Map<String, Object>>>() {
            @Override
            public void onNext(Pair<Map<String, Object>, Map<String, Object>> mapMapPair) {
                showBufferDetail(mapMapPair.first, "");
                refreshBookInfo();
                setDrawEnabled(true);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                setDrawEnabled(true);
            }
        });
    }

    private void redraw(String bufferType) {
        drawWithType(bufferType);
    }

    private void onBufferClick(Map<String, String> bufferMap) {
    }

    /**
     * 确认重选
     */
    private void repickBuffer(Map<String, String> buffer) {
        // These are the id and level strings that showBufferDetail put into the dialog data.
        final String id = buffer.get("id");
        final String level = buffer.get("level");
        // Confirms the shown cloth as a repick, then reloads the info and re-enables the draw
        // button.
        new LotteryConfirmRequest("repick", id, level).setPolicy(CachePolicy.REMOTE_ONLY).load().subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> cloth) {
                refreshBookInfo();
                setDrawEnabled(true);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                setDrawEnabled(true);
            }
        });
    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds. Days appear only when positive
     * and seconds only when there are no days; for example, 3,725,000 ms gives 1 hour, 2 minutes
     * and 5 seconds.
     */
    public static String convertTime(long times) {
        long days = times / (1000 * 60 * 60 * 24);
        long hours = (times - (days * (1000 * 60 * 60 * 24))) / (1000 * 60 * 60);
        long minutes = (times - (days * (1000 * 60 * 60 * 24))
                - (hours * (1000 * 60 * 60)))
                / (1000 * 60);
        long seconds = (times - (days * (1000 * 60 * 60 * 24))
                - (hours * (1000 * 60 * 60)) - (minutes * (1000 * 60))) / 1000;
        String str = "";
        if (days > 0) {
            str = str + days + "天";
        }
        str = str + hours + "小时" + minutes + "分";
        if (days <= 0) {
            str = str + seconds + "秒";
        }
        return str;
    }

    /**
     * Returns true with probability per/100 for 0–100, never for per ≤ 0 and always for per ≥ 100,
     * since nextInt(100) gives 0–99.
     */
    public static boolean isPercent(int per) {
        Random rand = new Random();
        int num = rand.nextInt(100);
        return num < per;
    }
}
