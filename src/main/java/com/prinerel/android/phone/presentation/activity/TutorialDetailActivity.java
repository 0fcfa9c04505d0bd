/*
 * Shows the study topics of one chapter together with the user's progress on them, and fetches
 * both again each time the screen resumes. Callers launch it through intentTo, which packs chapter
 * id, chapter name, tutorial id and a selected index into a ParamBean. onCreate restores that bean
 * from the intent or from saved state, and onSaveInstanceState writes it back. Both requests go
 * through enqueueRequest and are answered in onRequestSuccess, which refills two shared lists and
 * sets a loaded flag for each. refreshContent rebinds the adapter only once both flags are set.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.TutorialAdapter;
import com.prinerel.android.phone.databinding.ActivityTutorialDetailBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.fragment.FragmentTutorHome;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.recap.base.Fetchable;
import com.prinerel.android.phone.recap.request.TutorialStatusGetRequest;
import com.prinerel.android.phone.recap.request.TutorialsByChapterRequest;
import com.prinerel.android.phone.recap.component.DpActivity;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TutorialDetailActivity extends DpActivity {

    private ActivityTutorialDetailBinding binding;
    private ParamBean                     paramBean;
    private LinearLayoutManager           layoutManager;
    private TutorialAdapter               adapter;

    /**
     * Both lists are created once and are only cleared and refilled, so they stay the same objects
     * that initViews passes to the TutorialAdapter constructor.
     */
    private List<Map<String, Object>> topics = new ArrayList<>();
    private List<Map<String, Object>> topicProgresses = new ArrayList<>();
    /**
     * Set by the first successful response and never reset. After a later onResume reload, each
     * response therefore rebinds at once, using the other list as the previous load left it.
     */
    private boolean topicsLoaded = false;
    private boolean topicsFetched = false;
    private boolean progressLoaded = false;
    private boolean progressFetched = false;


    private ColorStateList textColors;

    /**
     * onCreate reads launch parameters only from the "extra_bean" key, so starting the screen any
     * other way leaves paramBean null.
     */
    public static void intentTo(Context context, String chapterId, String chapterName, String tutorialId,
                                int selectedIndex) {
        Intent intent = new Intent(context, TutorialDetailActivity.class);
        intent.putExtra("extra_bean", new ParamBean(chapterId, chapterName, tutorialId, selectedIndex));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_tutorial_detail);

        // On first creation the bean comes from the launching intent. After recreation it comes
        // from the bundle written in onSaveInstanceState, which carries any selectedIndex change
        // made by refreshContent.
        if (savedInstanceState == null) {
            paramBean = getIntent().getParcelableExtra("extra_bean");
        } else {
            paramBean = savedInstanceState.getParcelable("extra_bean");
        }


        // The retry state reissues both requests, not only the one that failed.
        binding.loadView.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView contentLoadView) {
                reloadData();
            }
        });

        // initViews reads paramBean.chapterName, so it must run after paramBean has been assigned
        // above.
        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("extra_bean", paramBean);
    }

    private void initViews() {
        setTitle(String.format("%s核心考点", paramBean.chapterName));
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new TutorialAdapter(this, topics, topicProgresses, false);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so both requests and the
        // analytics event repeat each time the screen returns to the front.
        reloadData();
        trackEnterKernel();
    }

    private void reloadData() {
        // The order of enqueueing does not matter for display, because refreshContent waits for
        // both loaded flags whichever response arrives first.
        requestProgresses();
        requestTopics();
    }


    private void requestTopics() {
        TutorialsByChapterRequest request = new TutorialsByChapterRequest(paramBean.chapterId);

        enqueueRequest(request);
    }

    private void requestProgresses() {
        enqueueRequest(new TutorialStatusGetRequest(paramBean.tutorialId));
    }

    @Override
    protected void onRequestComplete(Fetchable req) {
        // Of the two requests, only the topics one touches the load view here, and only while no
        // topic has been shown yet.
        if (req instanceof TutorialsByChapterRequest) {
            if (topics.isEmpty()) {
                binding.loadView.showLoading(true);
            }
        }
    }

    /**
     * With topics already shown, a failed refresh just hides the load view and keeps the old list.
     * Only an empty list, or progress that has never loaded, shows the retry state, whose click
     * calls reloadData.
     */
    @Override
    protected void onRequestError(Fetchable req, ErrorInfo errorInfo) {
        if (req instanceof TutorialsByChapterRequest) {
            if (topics.isEmpty()) {
                binding.loadView.showFailed();
            } else {
                binding.loadView.hideAll();
            }
        } else if (req instanceof TutorialStatusGetRequest && !progressLoaded) {
            binding.loadView.showFailed();
        }
    }

    @Override
    protected void onRequestSuccess(Result result) {
        if (result.request instanceof TutorialsByChapterRequest) {
            handleTopicsResult(result);
        } else if (result.request instanceof TutorialStatusGetRequest) {
            handleProgressResult(result);
        }
    }

    /**
     * Reads the "topics" array from the response body map and replaces the list contents in place.
     * The rebind still waits in refreshContent until progress has loaded as well.
     */
    private void handleTopicsResult(Result result) {
        topicsLoaded = true;
        topicsFetched = true;

        topics.clear();
        List<Map<String, Object>> list = MapUtils.getList("topics", (Map) result.body);
        topics.addAll(list);

        refreshContent();

    }

    /**
     * Same in-place refill for the "topicProgresses" array, which the adapter receives alongside
     * topics.
     */
    private void handleProgressResult(Result result) {
        progressLoaded = true;
        progressFetched = true;

        topicProgresses.clear();
        List<Map<String, Object>> list = MapUtils.getList("topicProgresses", (Map) result.body);
        topicProgresses.addAll(list);
        refreshContent();

    }

    private void refreshContent() {

        // 考点和进度都返回后再刷新列表
        if (topicsLoaded && progressLoaded) {
            // setData returns the row to scroll to, or -1 for none. When a row comes back, the
            // list jumps there with zero offset and selectedIndex becomes -1, the value
            // onSaveInstanceState then stores.
            int scrollTo = adapter.setData(topics, topicProgresses, false);
            adapter.notifyDataSetChanged();
            binding.loadView.hideAll();
            if (scrollTo > -1) {
                layoutManager.scrollToPositionWithOffset(scrollTo, 0);
                paramBean.selectedIndex = -1;
            }
        }
    }

    /**
     * Sent on every resume; the extra carries the semester and publisher string from
     * FragmentTutorHome.
     */
    private void trackEnterKernel() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("u_sectionJuniorMath", FragmentTutorHome.getSemesterPublisherString());
        Analytics.trackEvent("enterKernel", "coach", extra);
    }

    /**
     * writeToParcel and the Parcel constructor must keep one field order: chapterId, chapterName,
     * tutorialId, selectedIndex. That order differs from the order in which the fields are
     * declared.
     */
    public static class ParamBean implements Parcelable {

        public String chapterId;

        public String tutorialId;

        public String chapterName;

        public int selectedIndex;

        /**
         * Arguments put chapterName before tutorialId, and intentTo passes them in that order.
         */
        public ParamBean(String chapterId, String chapterName, String tutorialId, int selectedIndex) {
            this.chapterId = chapterId;
            this.chapterName = chapterName;
            this.tutorialId = tutorialId;
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(chapterId);
            dest.writeString(chapterName);
            dest.writeString(tutorialId);
            dest.writeInt(selectedIndex);

        }

        /**
         * getParcelableExtra and getParcelable use this creator to rebuild the bean through the
         * Parcel constructor.
         */
        public static final Parcelable.Creator<ParamBean> CREATOR = new Parcelable.Creator<ParamBean>() {
            public ParamBean createFromParcel(Parcel p) {
                return new ParamBean(p);
            }

            public ParamBean[] newArray(int size) {
                return new ParamBean[size];
            }
        };

        protected ParamBean(Parcel p) {
            chapterId = p.readString();
            chapterName = p.readString();
            tutorialId = p.readString();
            selectedIndex = p.readInt();
        }
    }

}
