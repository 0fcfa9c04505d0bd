/*
 * Dialog that lists either videos or problem sets from a JSONArray and starts the matching
 * activity when a row is tapped. newInstance stores the entrance type and data in fields.
 * onCreateView binds the views, then setupList picks a title and an item factory by type and gives
 * the array and factory to an EntranceListAdapter. The factories inflate rows with the inflater
 * set in bindViews, so bindViews must run first. A tap launches the video player or a problem set,
 * records an analytics event and dismisses the dialog.
 */
package com.prinerel.android.phone.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.YCMathApplication;
import com.prinerel.android.phone.adapter.EntranceListAdapter;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.util.DataParser;
import com.prinerel.android.phone.presentation.dialog.BaseDialogFragment;
import com.prinerel.android.phone.utils.NetworkUtils;
import com.prinerel.android.phone.ui.activity.ProblemBeginActivity;
import com.prinerel.android.phone.ui.activity.YCVideoPlayerActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选题页面入口选项卡对话框
 */
public class TopicChooseEntranceFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Indexed by ENTRANCE_TYPE.ordinal(), so the entries must stay in the enum's order:
     * HYPERVIDEOS reads index 0, PROBLEMSETS index 1.
     */
    private static int[] TITLE_RES_IDS = new int[] {
            R.string.title_choose_hypervideos_entrance,
            R.string.title_choose_problemset_entrance
    };

    /**
     * 入口类型
     */
    public enum ENTRANCE_TYPE {
        /**
         * 超级视频
         */
        HYPERVIDEOS,
        /**
         * 题集
         */
        PROBLEMSETS
    }

    private LayoutInflater layoutInflater;
    private TextView titleView;
    private ListView listView;
    private EntranceListAdapter.ItemViewFactory itemFactory;

    /**
     * Type and data go into plain fields, not fragment arguments. A fragment the system re-creates
     * with its no-argument constructor has both null, and setupList then shows an empty title and
     * sets no adapter.
     */
    public static TopicChooseEntranceFragment newInstance(ENTRANCE_TYPE type, JSONArray data) {
        TopicChooseEntranceFragment fragment = new TopicChooseEntranceFragment();
        fragment.setEntranceType(type);
        fragment.setEntranceData(data);
        return fragment;
    }

    private void setEntranceType(ENTRANCE_TYPE type) {
        entranceType = type;
    }

    private void setEntranceData(JSONArray data) {
        entranceData = data;
    }

    private ENTRANCE_TYPE entranceType;
    private JSONArray entranceData;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_choose_topic_entrance, null);
        bindViews(root);
        setupList();
        return root;
    }

    private void bindViews(View root) {
        titleView = (TextView) root.findViewById(R.id.tvTitle);
        listView = (ListView) root.findViewById(R.id.lv);
        // Kept for the item factories, which inflate every row with it.
        layoutInflater = LayoutInflater.from(getActivity());
    }

    private void setupList() {
        listView.setOnItemClickListener(this);
        String title = "";
        // A null type leaves the title empty and itemFactory null.
        if (entranceType != null)
            title = getString(TITLE_RES_IDS[entranceType.ordinal()]);
        if (entranceType != null) {
            switch (entranceType) {
                case HYPERVIDEOS:
                    itemFactory = new VideoItemHolder();
                    break;
                case PROBLEMSETS:
                    itemFactory = new ProblemSetItemHolder();
                    break;
            }
        }
        titleView.setText(title);
        // Without a factory no adapter is set, so the list has no rows and onItemClick cannot run
        // with a null type.
        if (itemFactory != null) {
            listView.setAdapter(new EntranceListAdapter(entranceData, itemFactory));
        }
    }

    private void readSetIndex() {
        getActivity().getResources().getStringArray(R.array.set_index);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // entranceType is non-null here, because rows only exist after setupList set an adapter.
        switch (entranceType) {
            case HYPERVIDEOS:
                openVideoPlayer(position);
                break;
            case PROBLEMSETS:
                openProblemSet(position);
                break;
        }
        // Dismisses after every tap, including a problem-set tap refused for lack of network.
        dismiss();
    }

    private void openVideoPlayer(int position) {
        Context ctx = getActivity();
        // The application object supplies the current chapter and topic id that DataParser
        // combines with entranceData.
        YCMathApplication app = (YCMathApplication) YCMathApplication.getInstance();
        Intent i = new Intent(ctx, YCVideoPlayerActivity.class);
        i.putExtra(YCVideoPlayerActivity.PLAY_VIDEO_POSITION, position);
        // The whole list goes to the older player along with the tapped position.
        i.putExtra(YCVideoPlayerActivity.VIDEOS_LIST, DataParser.parseTasks(app.getCurrentChapter(), app.getTopicId(), entranceData));
        ctx.startActivity(i);

        // event track
        JSONObject curVideo = null;
        // If the entry at position is not a JSONObject, the error is printed and curVideo stays
        // null; that null is then passed to MapUtils for videoId.
        try {
            curVideo = entranceData.getJSONObject(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HashMap<String, Object> eventMap = new HashMap<>();
        eventMap.put("videoId", MapUtils.getString("_id", curVideo));
        eventMap.put("topicId", ((YCMathApplication) YCMathApplication.getInstance()).getTopicId());
        Analytics.trackEvent("chooseFinishedVideo", "site", eventMap);

    }

    private void openProblemSet(int position) {
        // Offline, nothing starts and a toast reports the missing network.
        if (NetworkUtils.isNetworkConnected()) {
            Context ctx = getActivity();
            Intent i = new Intent(ctx, ProblemBeginActivity.class);
            // Only the index travels in the intent, under the key problem_set_index.
            i.putExtra("problem_set_index", position);
            ctx.startActivity(i);

            // The last entry counts as the final challenge. With 5 entries, position 4 records
            // chooseFinishedChallenge with no setId, while positions 0 to 3 record
            // chooseFinishedProblemSet with their setId.
            if (position == entranceData.length() - 1) {
                // event track
                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("topicId", ((YCMathApplication) YCMathApplication.getInstance()).getTopicId());
                Analytics.trackEvent("chooseFinishedChallenge", "site", eventMap);
            } else {
                // A malformed entry only skips the event, since the activity has already started.
                try {
                    String problemSetId = MapUtils.getString("setId", entranceData.getJSONObject(position));
                    // event track
                    HashMap<String, Object> eventMap = new HashMap<>();
                    eventMap.put("topicId", ((YCMathApplication) YCMathApplication.getInstance()).getTopicId());
                    eventMap.put("problemSetId", problemSetId);

                    Analytics.trackEvent("chooseFinishedProblemSet", "site", eventMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toaster.showStringRes(R.string.net_unavailable);
        }
    }

    /**
     * Row factory for videos: shows the entry's name with the video icon and hides the secondary
     * title.
     */
    class VideoItemHolder implements  EntranceListAdapter.ItemViewFactory {

        @Override
        public View createView() {
            View v = layoutInflater.inflate(R.layout.list_item_choose_entrance_videos, null);
            return v;
        }

        @Override
        public void bindView(View view, Object item) {
            TextView primaryTitle = (TextView) view.findViewById(R.id.tvPrimaryTitle);
            JSONObject videoObject = (JSONObject) item;
            String name = MapUtils.getString("name", videoObject);
            TextView secondaryTitle = (TextView) view.findViewById(R.id.tvSecondaryTitle);
            secondaryTitle.setVisibility(View.GONE);
            ImageView ancorIco = (ImageView) view.findViewById(R.id.ancor);
            ancorIco.setImageResource(R.drawable.video_icon);
            primaryTitle.setText(name);
        }
    }

    /**
     * Row factory for problem sets: the title comes from setName, and the icon depends on that
     * name, not on the row position that openProblemSet checks.
     */
    class ProblemSetItemHolder implements  EntranceListAdapter.ItemViewFactory {

        @Override
        public View createView() {
            View v = layoutInflater.inflate(R.layout.list_item_choose_entrance_problemset, null);
            return v;
        }

        @Override
        public void bindView(View view, Object item) {
            TextView primaryTitle = (TextView) view.findViewById(R.id.tvPrimaryTitle);
            ImageView ancorIco = (ImageView) view.findViewById(R.id.ancor);
            JSONObject problemSetObj = (JSONObject) item;
            String name = MapUtils.getString("setName", problemSetObj);
            primaryTitle.setText(name);
            // Only an exact match with this literal gets the quiz icon; any other name, including
            // a null one, gets the problem-set icon.
            if (TextUtils.equals(name, "最终挑战"))
                ancorIco.setImageResource(R.drawable.quiz_icon);
            else
                ancorIco.setImageResource(R.drawable.problemset_icon);
        }
    }
}
