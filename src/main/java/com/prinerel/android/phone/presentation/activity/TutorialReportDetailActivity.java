/*
 * Shows a three-page swipeable report for one chapter, built from two responses fetched together,
 * plus a bottom bar whose action depends on membership and chapter completion. loadData zips the
 * chapter's topics request with the tutorial status request, and the combiner stores the two
 * bodies in chapterData and tutorialData. Only when both have arrived does showReport build the
 * knowledge, ability and reward pages from those fields. The same call separately fetches the
 * chapter list for the last publisher and semester, and updateBottomAction uses it to choose the
 * bar's text and click target. Page views and bar clicks go to Analytics with a 1-based page
 * index.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.fragment.FragmentTutorHome;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.TutorialChaptersRequest;
import com.prinerel.android.phone.recap.request.TutorialsByChapterRequest;
import com.prinerel.android.phone.recap.request.TutorialStatusGetRequest;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.MapUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TutorialReportDetailActivity extends RxActivity implements View.OnClickListener {

    /**
     * Keys a caller's bundle must use. TutorialReportListActivity puts its ids under the same
     * literal strings.
     */
    public static final String EXTRA_CHAPTER_ID  = "chapterId";
    public static final String EXTRA_TUTORIAL_ID = "tutorialId";

    private TextView      actionText;
    private ImageView     payIcon;
    private LinearLayout  bottomBar;
    private ContentLoadView loadView;
    private ViewPager     viewPager;
    private LinearLayout  indicatorLayout;
    private View          contentLayout;

    private String tutorialId;
    private String chapterId;

    /**
     * These start as empty maps and are replaced together by the zip combiner. The page builders
     * read them only after both responses have arrived.
     */
    private Map<String, Object> chapterData  = new HashMap<>();
    private Map<String, Object> tutorialData = new HashMap<>();

    public static void intentTo(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TutorialReportDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chapterId = getIntent().getStringExtra(EXTRA_CHAPTER_ID);
        tutorialId = getIntent().getStringExtra(EXTRA_TUTORIAL_ID);

        setContentView(R.layout.activity_tutorial_report_detail);

        contentLayout = findViewById(R.id.layout_content);
        indicatorLayout = (LinearLayout) findViewById(R.id.bottom_indicator);
        loadView = (ContentLoadView) findViewById(R.id.load_view);
        loadView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView contentLoadView) {
                loadData();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        bottomBar = (LinearLayout) findViewById(R.id.layout_bottom);
        payIcon = (ImageView) findViewById(R.id.iv_pay_icon);
        actionText = (TextView) findViewById(R.id.tv_what_action);

        // The content and the bar start hidden. Content becomes visible only through showReport,
        // and the bar only through updateBottomAction.
        contentLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        loadView.showMessage("数据请求中");
        loadData();
        trackPageView(1);
    }

    private void loadData() {
        // zip pairs the first emission of each request, so the combiner and onNext run only when
        // both have answered. An error from either request goes to onError, and the combiner does
        // not run, so the two fields keep their earlier values.
        Observable.zip(
                (new TutorialsByChapterRequest(chapterId)).load(),
                (new TutorialStatusGetRequest(tutorialId)).load(),
                new BiFunction<Map<String, Object>, Map<String, Object>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Map<String, Object> stringObjectMap, @NonNull Map<String, Object> stringObjectMap2) throws Exception {
                        // The combiner's work is this side effect; the constant true it returns
                        // only triggers onNext.
                        chapterData = stringObjectMap;
                        tutorialData = stringObjectMap2;
                        return true;
                    }
                }
        )
                .compose(bindToLifecycle())
                .subscribe(new DeprecatedSafeObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean result) {
                        showReport();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadView.showFailed();
                        contentLayout.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onStart() {
                        // Runs each time loadData subscribes, so a retry from the failed state
                        // resets to the same loading message and hidden areas as the first load.
                        super.onStart();
                        loadView.showMessage("数据请求中");
                        bottomBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.GONE);
                    }
                });

        // Independent of the zipped report requests, and issued again on every retry. Only onNext
        // is overridden here, so nothing in this code shows the bar if this request fails.
        Pair<Integer, Integer> p = FragmentTutorHome.getLastPublisherSemester();
        TutorialChaptersRequest req = new TutorialChaptersRequest(p.first, p.second);
        req.bindToActivity(this).load().subscribe(new DeprecatedSafeObserver<List<Map<String, Object>>>() {
            @Override
            public void onNext(List<Map<String, Object>> list) {
                updateBottomAction(list);
            }
        });
    }

    private void showReport() {
        // The three pages are added in a fixed order, and that order gives the 1 to 3 index sent
        // in the analytics tags.
        setTitle(String.format("%s金牌提分辅导报告", MapUtils.getString("chapterName", chapterData)));
        loadView.hideAll();
        contentLayout.setVisibility(View.VISIBLE);
        List<View> viewList = new ArrayList<>();
        viewList.add(createKnowledgePage());
        viewList.add(createAbilityPage());
        viewList.add(createRewardPage());


        viewPager.setAdapter(new ReportPagerAdapter(viewList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getCurrentItem is zero-based, so page 0 is logged as 1. The initial page does
                // not pass through here, which is why onCreate logs index 1 itself.
                trackPageView(viewPager.getCurrentItem() + 1);
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void updateIndicator(int position) {
        // Every child of indicatorLayout is cast to ImageView. For position 1, the second dot
        // turns blue and all others gray.
        int count = indicatorLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView imgView = (ImageView) indicatorLayout.getChildAt(i);
            if (i == position) {
                imgView.setImageResource(R.drawable.blue_indicator);
            } else {
                imgView.setImageResource(R.drawable.gray_indicator);
            }
        }
    }

    private void updateBottomAction(List<Map<String, Object>> chapters) {
        // Starts true, so an empty chapter list counts as all finished. The loop stops at the
        // first unfinished chapter: for flags true, false, true it ends false.
        boolean tutorialFinished = true;

        for (Map<String, Object> chapter : chapters) {
            tutorialFinished = JsonPath.of(chapter).get("tutorialFinished").asBoolean();
            if (!tutorialFinished) break;
        }

        // Shown first so that each branch below only has to hide it where needed.
        bottomBar.setVisibility(View.VISIBLE);

        // Three outcomes: a member with every chapter finished gets no bar, a member with chapters
        // left gets the continue action, and a non-member gets the purchase action regardless of
        // progress.
        if (UserSession.current().hasVipAccess(1, 2)) {
            // 已开通权限
            payIcon.setVisibility(View.GONE);
            if (tutorialFinished) {
                bottomBar.setVisibility(View.GONE);
            } else {
                actionText.setText("继续下一章金牌提分辅导");
                bottomBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openContinue();
                    }
                });
            }

        } else {
            payIcon.setVisibility(View.VISIBLE);
            actionText.setText(R.string.vip_purchase_action1);
            bottomBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openPurchase();
                }
            });
        }
    }

    private View createKnowledgePage() {
        int cnt;

        View view = getLayoutInflater().inflate(R.layout.view_toturial_report_1, null);
        // 正文
        TextView titleView;
        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(MapUtils.highlight("我掌握的核心考点", R.color.yc_blue5, 4, 8));

        TextView secondTitle;
        secondTitle = (TextView) view.findViewById(R.id.tv_second_title);
        secondTitle.setText(String.format("我在%s一章中", MapUtils.getString("chapterName", chapterData)));

        TextView thirdTitle = (TextView) view.findViewById(R.id.tv_third_count);

        // The number of progress entries fills both the large number and the sentence below it.
        cnt = MapUtils.getList("topicProgresses", tutorialData).size();
        thirdTitle.setText(String.valueOf(cnt));
        ((TextView) view.findViewById(R.id.tv_count)).setText(String.format("收获考点%d个", cnt));

        // Six fixed slots, filled from the chapter's topic list in order.
        TextView[] topicViews = new TextView[]{
                (TextView) view.findViewById(R.id.tv_topic_1),
                (TextView) view.findViewById(R.id.tv_topic_2),
                (TextView) view.findViewById(R.id.tv_topic_3),
                (TextView) view.findViewById(R.id.tv_topic_4),
                (TextView) view.findViewById(R.id.tv_topic_5),
                (TextView) view.findViewById(R.id.tv_topic_6)
        };
        Map<String, Object> topic;

        List<Map<String, Object>> topics = MapUtils.getList("topics", chapterData);
        for (int i = 0; i < topicViews.length; i++) {
            // Slots past the end of the list repeat the first topic: with four topics, slots five
            // and six show topic one's name. At least one topic is required, because an empty list
            // makes get(0) throw.
            topic = topics.size() > i ? topics.get(i) : topics.get(0);
            topicViews[i].setText(MapUtils.getString("name", topic));
        }

        return view;
    }

    private View createAbilityPage() {
        int cnt;

        View view = getLayoutInflater().inflate(R.layout.view_toturial_report_2, null);
        // 正文
        TextView titleView;
        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(MapUtils.highlight("我的能力积累", R.color.yc_blue5, 2, 4));

        TextView secondTitle;
        secondTitle = (TextView) view.findViewById(R.id.tv_second_title);
        secondTitle.setText(String.format("学完了%s一章", MapUtils.getString("chapterName", chapterData)));

        TextView thirdTitle = (TextView) view.findViewById(R.id.tv_third_score);
        // The same totalSkillScore value fills both the large number and the sentence.
        cnt = MapUtils.getInt("totalSkillScore", tutorialData);
        thirdTitle.setText(String.valueOf(cnt));
        ((TextView) view.findViewById(R.id.tv_ability)).setText(String.format("能力达到%d分", cnt));

        return view;
    }

    private View createRewardPage() {
        int cnt;
        int cnt_qq;
        int cnt_cash;

        View view = getLayoutInflater().inflate(R.layout.view_toturial_report_3, null);
        TextView titleView;
        TextView secondTitle;
        TextView firstReward;
        TextView secondReward;
        TextView thirdReward;

        // 正文
        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(MapUtils.highlight("我获得的奖励", R.color.yc_blue5, 4, 6));

        secondTitle = (TextView) view.findViewById(R.id.tv_second_title);
        secondTitle.setText(String.format("学完了%s一章中", MapUtils.getString("chapterName", chapterData)));

        cnt = 0;
        cnt_qq = 0;
        cnt_cash = 0;

        List<Map<String, Object>> list = MapUtils.getList("rewards", tutorialData);
        // Only rewards whose state is "received" are counted. Quantities are summed per type, and
        // types other than the three below are ignored. Example: received coin 10, coin 5 and
        // qq_coin 2 give cnt 15 and cnt_qq 2.
        for (Map<String, Object> item : list) {

            if (!MapUtils.getString("state", item).equals("received"))
                continue;

            String t = MapUtils.getString("type", item);
            if (TextUtils.equals("qq_coin", t)) {
                cnt_qq += MapUtils.getInt("quantity", item);

            } else if (TextUtils.equals("coin", t)) {
                cnt += MapUtils.getInt("quantity", item);
            }

            // The type strings are distinct, so each item adds to at most one of the three totals
            // even though this check is a separate if.
            if (TextUtils.equals("voucher_100", t)) {
                cnt_cash += MapUtils.getInt("quantity", item);
            }
        }

        firstReward = (TextView) view.findViewById(R.id.tv_onion);
        String txt = "洋葱币" + cnt + "个";
        // The range starts right after the three-character prefix and runs to the end of the text,
        // so "洋葱币12个" (length 6) gets range 3 to 6.
        firstReward.setText(MapUtils.highlight(txt, R.color.yc_blue5, 3, txt.length()));

        secondReward = (TextView) view.findViewById(R.id.tv_qq);
        txt = "Q币" + cnt_qq + "个";
        // Here the prefix is two characters, so "Q币5个" (length 4) gets range 2 to 4.
        secondReward.setText(MapUtils.highlight(txt, R.color.yc_blue5, 2, txt.length()));

        thirdReward = (TextView) view.findViewById(R.id.tv_coupon);

        ImageView ivReward = (ImageView) view.findViewById(R.id.iv_cash);

        // The voucher line appears only when at least one voucher was received. Otherwise the
        // default illustration is shown and the text is blanked.
        if (cnt_cash > 0) {
            txt = "代金券" + cnt_cash + "张";
            thirdReward.setText(MapUtils.highlight(txt, R.color.yc_ylw5, 3, txt.length()));
            ivReward.setImageResource(R.drawable.vip_course_report_illus_3_cash_coupon);
        } else {
            ivReward.setImageResource(R.drawable.vip_course_report_illus_3_cash_coupon_default);
            thirdReward.setText("");
        }

        return view;
    }

    @Override
    public void onClick(View view) {
    }

    private void openPurchase() {
        PurchaseActivity.intentTo(this);

        Map<String, Object> tags = new HashMap<>();
        tags.put("index", viewPager.getCurrentItem() + 1);
        tags.put("button", "toBuy");
        // Shares the event name with openContinue; the "button" tag tells the two actions apart,
        // and "index" is the 1-based page being viewed.
        Analytics.trackEvent("clickCHHBuyCoach", "coach", tags);
    }

    private void openContinue() {
        Intent intent = new Intent(this, SetTutorChapterActivity.class);
        // Publisher and semester come from the same pair that loadData uses for the chapter list,
        // so the next screen opens on that chapter set.
        intent.putExtra(SetTutorChapterActivity.EXTRA_PUBLISHER_ID, (Serializable) FragmentTutorHome.getLastPublisherSemester().first);
        intent.putExtra(SetTutorChapterActivity.EXTRA_SEMESTER_ID, (Serializable) FragmentTutorHome.getLastPublisherSemester().second);
        startActivity(intent);

        Map<String, Object> tags = new HashMap<>();
        tags.put("index", viewPager.getCurrentItem() + 1);
        tags.put("button", "continue");
        Analytics.trackEvent("clickCHHBuyCoach", "coach", tags);
    }

    private void trackPageView(int index) {
        Map<String, Object> tags = new HashMap<>();
        tags.put("index", index);
        // Index is 1-based, matching the values passed from onCreate and onPageSelected.
        Analytics.trackEvent("enterCoachHistory", "coach", tags);
    }


    /**
     * Pages are built up front and held in the list. The adapter only attaches and detaches these
     * views and never creates any.
     */
    private class ReportPagerAdapter extends PagerAdapter {
        private List<View> pages;

        public ReportPagerAdapter(List<View> pagesData) {
            pages = pagesData;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself is returned as the page key, which is why isViewFromObject can
            // compare by identity. A removed view stays in the list and is re-added when its page
            // comes back.
            container.addView(pages.get(position), 0);
            return (Object) (pages.get(position));
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
