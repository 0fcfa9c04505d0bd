/*
 * Shows a promotional page with an image slider, three rule sections and two buttons that open the
 * VIP page through the URL router. onCreateView inflates the layout and calls setupViews.
 * setupViews builds the slider's image views before giving the pager its adapter, fills the
 * sections from the three content tables, and makes this fragment the click handler. The pager
 * adapter and the page-change listener share sliderViews and currentPosition. Analytics events go
 * out on resume, on each page change and on each button click.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.PreviewBinding;
import com.prinerel.android.phone.databinding.PreviewIntroductionBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.UrlRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPreview extends Fragment implements View.OnClickListener {

    private PreviewBinding binding;

    /**
     * Drawables for the slider pages; their count is the pager's page count, and initSlider builds
     * one ImageView per entry.
     */
    private int[] sliderImageIds = new int[]{
            R.drawable.vip_book_intro_slider_1,
            R.drawable.vip_book_intro_slider_2,
            R.drawable.vip_book_intro_slider_3,
            R.drawable.vip_book_intro_slider_4,
    };

    /**
     * Filled by initSlider; the adapter serves pages straight from this list, so it must be filled
     * before the adapter is set.
     */
    private List<ImageView> sliderViews = new ArrayList<>();

    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return sliderImageIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // Adds the prebuilt view for the position and returns that same view as the page key,
        // which isViewFromObject then matches by identity.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(sliderViews.get(position));
            return sliderViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view only from the container; it stays in sliderViews and is added again
            // if the pager needs that page back.
            container.removeView(sliderViews.get(position));
        }

    };

    /**
     * Index of the page last selected, starting at the first page; it gives the slide direction
     * and is updated after each event.
     */
    private int currentPosition = 0;

    /**
     * Each row is {drawable id, text}: row 0 is the section icon and title, and rows 1 and 2 are
     * the numbered lines; fillSections reads them at these fixed positions.
     */
    Object[][] ruleContent = {
            {R.drawable.vip_book_title_symbol, "活动规则"},
            {R.drawable.vip_book_number_1, "一次性购买或续费6个月金牌提分辅导，将免费获赠配套教材1本；一次性购买或续费12个月金牌提分辅导，将免费获赠配套教材2本。"},
            {R.drawable.vip_book_number_2, "2017年1月1日后购买或续费6个月或12个月金牌提分辅导的同学，将自动获赠配套教材。"}
    };

    Object[][] receiveContent = {
            {R.drawable.vip_book_title_symbol, "领取方式"},
            {R.drawable.vip_book_number_1, "在洋葱数学内购买或续费6个月以上金牌提分辅导后，将获得同步辅导书领取资格。"},
            {R.drawable.vip_book_number_2, "获得辅导书领取资格后，将会有一条通知发送至消息中心（主页-设置-消息中心），可前往消息中心填写收货信息并确认领取。"}
    };

    /**
     * The only table with a fourth row; fillSections reads row 3's text only for this third
     * section.
     */
    Object[][] noticeContent = {
            {R.drawable.vip_book_title_symbol, "注意事项"},
            {R.drawable.vip_book_number_1, "请注意检查收货信息，确认无误后确认领取，否则将影响收货。"},
            {R.drawable.vip_book_number_2, "购买或续费3个月金牌提分辅导无法获赠配套教材。"},
            {R.drawable.vip_book_number_2, "本辅导书分为人教版和通用版，非人教版用户可选择通用版，通用版全六册同步辅导书覆盖不同教材版本学习内容，但可能会存在少部分章节编排顺序和部分教材有差异的情况."},
    };

    /**
     * Returns a new fragment with no arguments; the instance it is called on is not used or
     * changed.
     */
    public FragmentPreview newInstance() {
        FragmentPreview fragment = new FragmentPreview();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_preview, container, false);
        setupViews();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackEvent(
                "enterAdvanceDatum",
                "pay"
        );
    }

    private void setupViews() {

        initSlider();

        fillSections();

        binding.openVipText.setOnClickListener(this);

        binding.purchaseAction.setOnClickListener(this);
    }

    private void initSlider() {
        // Clearing first keeps one view per drawable when onCreateView runs again and the views
        // are rebuilt.
        sliderViews.clear();
        for (int i = 0; i < sliderImageIds.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(sliderImageIds[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            sliderViews.add(imageView);
        }

        binding.viewPager.setAdapter(pagerAdapter);

        binding.indicator.setViewPager(binding.viewPager);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: moving from page 0 to page 1 reports index 1 (the page being left,
                // counted from 1) with button "right"; any position not greater than the current
                // one counts as "left".
                String direction = position > currentPosition ? "right" : "left";
                Map<String, Object> value = new HashMap<>();
                value.put("index", currentPosition + 1);
                value.put("button", direction);
                Analytics.trackEvent(
                        "clickADMPicture",
                        "nav",
                        value
                );
                // Updated only after the event is sent, so the event describes the page being
                // left.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void fillSections() {
        // The three bound sections and the three tables are paired by index, so both lists must
        // keep the same length and order.
        List<PreviewIntroductionBinding> introductionBindings = Arrays.asList(binding.introduction1, binding.introduction2, binding.introduction3);

        List<Object[][]> contents = Arrays.asList(ruleContent, receiveContent, noticeContent);

        for (int i = 0; i < introductionBindings.size(); i++) {
            PreviewIntroductionBinding introductionBinding = introductionBindings.get(i);
            Object[][] data = contents.get(i);
            // The casts depend on the table layout: column 0 must hold an int drawable id and
            // column 1 a String.
            introductionBinding.titleIcon.setImageResource((int) data[0][0]);
            introductionBinding.titleText.setText((String) data[0][1]);
            introductionBinding.ruleOneIcon.setImageResource((int) data[1][0]);
            introductionBinding.ruleTwoIcon.setImageResource((int) data[2][0]);

            // set content color
            if (i == 1) {
                // Only the second section (how to receive) gets colored text. The ranges come from
                // indexOf on marker text, so "6" and "同步辅导" must stay in the string; otherwise
                // indexOf returns -1 and the span bounds become invalid.
                String text = (String) data[1][1];
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                int textLength = text.length();
                int index = text.indexOf("6");
                int index2 = text.indexOf("同步辅导");

                ForegroundColorSpan forgroundG5Colorspan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.yc_gray5));
                ForegroundColorSpan forgroundPBColorspan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.yc_pure_black));
                ForegroundColorSpan forgroundPB2Colorspan = new ForegroundColorSpan(getActivity().getResources().getColor(R.color.yc_pure_black));

                spannableStringBuilder.setSpan(forgroundG5Colorspan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // index + 5 covers the five characters "6个月以上", shown in black; the last range,
                // from "同步辅导" to the end, is black too.
                spannableStringBuilder.setSpan(forgroundPB2Colorspan, index, index + 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(forgroundG5Colorspan, index + 5, index2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(forgroundPBColorspan, index2, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                introductionBinding.ruleOneText.setText(spannableStringBuilder);

                String text2 = (String) data[2][1];
                int textLength0 = text2.length();
                // Locates the menu path: index3 + 10 covers the ten characters "主页-设置-消息中心", and
                // the closing parenthesis at index3 + 10 lies outside both that range and the
                // range after it.
                int index3 = text2.indexOf("主页");

                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(text2);
                spannableStringBuilder2.setSpan(forgroundG5Colorspan, 0, index3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder2.setSpan(forgroundPBColorspan, index3, index3 + 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder2.setSpan(forgroundG5Colorspan, index3 + 10 + 1, textLength0, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                introductionBinding.ruleTwoText.setText(spannableStringBuilder2);
            } else {
                introductionBinding.ruleOneText.setText((String) data[1][1]);
                introductionBinding.ruleTwoText.setText((String) data[2][1]);
            }
            // set rulethree
            if (i == 2) {
                // Only the notice section shows a third line; the other sections hide the panel,
                // since their tables have no row 3.
                introductionBinding.ruleThreePanel.setVisibility(View.VISIBLE);
                introductionBinding.ruleThreeText.setText((String) data[3][1]);
            } else {
                introductionBinding.ruleThreePanel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; both open a VIP page and differ only in the action
        // query value, dialog for purchase and none for the text link.
        int clickedId = v.getId();
        if (clickedId == binding.purchaseAction.getId()) {
            UrlRouter.getInstance().openUrl(
                    getActivity(),
                    "ycmath://prinerel.com/vip?action=dialog"
            );
            Analytics.trackEvent(
                    "clickADMBuyCoach",
                    "nav"
            );
        } else if (clickedId == binding.openVipText.getId()) {
            UrlRouter.getInstance().openUrl(
                    getActivity(),
                    "ycmath://prinerel.com/vip?action=none"
            );
            Analytics.trackEvent(
                    "clickADMCoach",
                    "nav"
            );
        }
    }
}
