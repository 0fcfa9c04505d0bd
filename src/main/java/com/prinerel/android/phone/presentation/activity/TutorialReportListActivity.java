/*
 * Lists past report entries passed in as a JSON string extra, and opens the detail report for the
 * tapped entry. onCreate parses the extra into historyList before creating the adapter.
 * HistoryAdapter uses chapterName as the row title. Its report button launches
 * TutorialReportDetailActivity with the row's chapter and tutorial ids and logs an analytics
 * event.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.widget.ListDividerDecoration;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TutorialReportListActivity extends RxActivity {

    /**
     * The value is JSON text parsed by AppUtils.fromJsonList. When the extra is absent, the list
     * stays empty and the screen shows no rows.
     */
    public static final String EXTRA_HISTORY_DATA = "history.data";

    private RecyclerView recyclerView;

    private List<Map<String, Object>> historyList = new ArrayList<>();

    public static void intentTo(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TutorialReportListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String data = getIntent().getStringExtra(EXTRA_HISTORY_DATA);
        if (data != null) {
            // Entries are appended before the adapter is created, so the first layout already
            // shows them.
            historyList.addAll(AppUtils.fromJsonList(data));
        }

        setContentView(R.layout.activity_tutorial_report_list);

        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setAdapter(new HistoryAdapter(context, historyList));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(context, 1, 12, getResources().getColor(R.color.yc_gray1)));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

        private Context                   context;
        private List<Map<String, Object>> items;

        public HistoryAdapter(Context context, List<Map<String, Object>> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating without a parent means the row root's layout attributes are not resolved
            // against the RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_toturial_report_history_list, null);
            HistoryViewHolder holder = new HistoryViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            // The ids are captured as final locals so the click listener uses this row's values.
            // The listener is replaced on every bind, so a recycled holder never keeps an earlier
            // row's ids.
            final String chapterId;
            final String tutorialId;
            final String chapterName;

            Map<String, Object> item = items.get(position);
            chapterId = MapUtils.getString("chapterId", item);
            tutorialId = MapUtils.getString("tutorialId", item);
            chapterName = MapUtils.getString("chapterName", item);
            holder.titleView.setText(chapterName);
            holder.reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // These literal keys equal TutorialReportDetailActivity's EXTRA_TUTORIAL_ID
                    // and EXTRA_CHAPTER_ID, which is what its onCreate reads.
                    bundle.putString("tutorialId", tutorialId);
                    bundle.putString("chapterId", chapterId);
                    TutorialReportDetailActivity.intentTo(context, bundle);

                    // The event is tagged with both the id and the display name of the chapter
                    // that was opened.
                    Map<String, Object> tags = new HashMap<>();
                    tags.put("chapterId", chapterId);
                    tags.put("chapterName", chapterName);
                    Analytics.trackEvent("clickCHHistory", "coach", tags);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up the title and button once per inflated row, so binding only sets text and the
         * click listener.
         */
        class HistoryViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;
            private Button reportButton;

            public HistoryViewHolder(View view) {
                super(view);

                titleView = (TextView) view.findViewById(R.id.tv_name);
                reportButton = (Button) view.findViewById(R.id.btn_report);
            }
        }
    }

}
