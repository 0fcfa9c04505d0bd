/*
 * Shows the VIP service page as a fixed list of nine sections in a RecyclerView, filling in each
 * section's data once the page is resumed and visible. The items list built in onCreateView is
 * shared with VipPageAdapter. loadData and the request callbacks write into it through updateItem,
 * which also refreshes the matching row, and the public getters read the stored data back.
 * Privilege and LearningReport are filled synchronously, while Textbook, Tutor and Course are
 * filled when their requests return.
 */
package com.prinerel.android.phone.presentation.fragment;

import static com.prinerel.android.phone.adapter.VipPageAdapter.SectionType.Course;
import static com.prinerel.android.phone.adapter.VipPageAdapter.SectionType.FamilyPurchase;
import static com.prinerel.android.phone.adapter.VipPageAdapter.SectionType.Footer;
import static com.prinerel.android.phone.adapter.VipPageAdapter.SectionType.Header;
import static com.prinerel.android.phone.adapter.VipPageAdapter.SectionType.LearningReport;
import static com.prinerel.android.phone.adapter.VipPageAdapter.SectionType.Privilege;
import static com.prinerel.android.phone.adapter.VipPageAdapter.SectionType.Service;
import static com.prinerel.android.phone.adapter.VipPageAdapter.SectionType.Textbook;
import static com.prinerel.android.phone.adapter.VipPageAdapter.SectionType.Tutor;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Optional;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.VipPageAdapter;
import com.prinerel.android.phone.adapter.VipPageAdapter.Entry;
import com.prinerel.android.phone.adapter.VipPageAdapter.SectionType;
import com.prinerel.android.phone.databinding.FragmentVipServiceBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.activity.PurchaseActivity;
import com.prinerel.android.phone.presentation.decoration.BottomSpaceDecoration;
import com.prinerel.android.phone.recap.callback.SafeObserver;
import com.prinerel.android.phone.recap.request.LastSelectedTutorialsRequest;
import com.prinerel.android.phone.recap.request.SubjectTreeRequest;
import com.prinerel.android.phone.recap.request.TextOfViewRequest;
import com.prinerel.android.phone.recap.request.TextbookUrlsRequest;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VipServiceFragment extends LazyLoadFragment {

    private FragmentVipServiceBinding binding;
    private List<Entry> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vip_service, container, false);

        // The order here is the display order. Every entry starts with null data, which the
        // getters below read as not loaded. onCreateView must run before loadData, because
        // updateItem walks items and uses binding.
        items = new ArrayList<>();
        items.add(new Entry(Header, null));
        items.add(new Entry(Textbook, null));
        items.add(new Entry(Tutor, null));
        items.add(new Entry(Course, null));
        items.add(new Entry(Privilege, null));
        items.add(new Entry(Service, null));
        items.add(new Entry(LearningReport, null));
        items.add(new Entry(FamilyPurchase, null));
        items.add(new Entry(Footer, null));

        // Entries change only their data, never the count of rows, so the fixed size holds.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(new VipPageAdapter(this, items));
        // Without an item animator, notifyItemChanged rebinds rows with no change animation.
        binding.recyclerView.setItemAnimator(null);
        binding.recyclerView.addItemDecoration(new BottomSpaceDecoration(AppUtils.dpToPx(12.0F)));

        binding.renewButton.setOnClickListener(v -> {
            PurchaseActivity.intentTo(getContext());
            Analytics.trackEvent("clickPVRenew", "pay");
        });

        return binding.getRoot();
    }

    @Override
    public void loadData() {
        super.loadData();

        // Header keeps null data; this call only rebinds its row on each load.
        updateItem(Header, null);
        new TextbookUrlsRequest().bindToComponent(this).load().subscribe(new SafeObserver<Map<String, Object>>() {
            @Override
            public void onNext(Map<String, Object> map) {
                handleTextbookUrls(map);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                updateItem(Textbook, null);
            }

            public void handleTextbookUrls(Map<String, Object> map) {
                String urls = JsonPath.of((Object) map)
                    .get("urls", 0)
                    .asString();
                updateItem(Textbook, urls);
            }
        });

        // Privilege is set synchronously from whether the last publisher supports the subject
        // tree. The same flag is captured for the Tutor row below.
        boolean hasPrivilege = SubjectTreeRequest.isSupported(ChapterListFragment.getLastPublisherId(1, 2));
        updateItem(Privilege, hasPrivilege);

        new LastSelectedTutorialsRequest().load().subscribe(new SafeObserver<Optional<Pair<Integer, Integer>>>() {
            @Override
            public void onNext(Optional<Pair<Integer, Integer>> pair) {
                handleTutorResult(pair);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                updateItem(Tutor, null);
            }

            public void handleTutorResult(Optional<Pair<Integer, Integer>> pair) {
                boolean hasTutor = pair.isPresent();
                // The Tutor data is a Pair of (hasPrivilege, hasTutor); for example, privilege
                // with no last selection stores (true, false). On error the data is null, and both
                // trial getters return false.
                updateItem(Tutor, Pair.create(hasPrivilege, hasTutor));
            }
        });

        // A level of 5 or more shows the learning report: level 4 stores false and level 5 stores
        // true.
        boolean hasReport = CurrentUser.get().getLevel() >= 5;
        updateItem(LearningReport, hasReport);

        // The Course row receives the whole response map as its data.
        new TextOfViewRequest().bindToComponent(this).load().subscribe(new io.reactivex.functions.Consumer<Map<String, Object>>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Map<String, Object> courseData) throws Exception {
                updateItem(Course, courseData);
            }
        });

        Analytics.trackEvent("enterPaymentVIP", "pay");
    }

    /**
     * Sets the data on every entry of the given type and notifies each index; in the list built
     * above, each type occurs once.
     */
    private void updateItem(SectionType type, Object data) {
        for (int i = 0; i < items.size(); i++) {
            Entry e = items.get(i);
            if (e.type == type) {
                e.data = data;
                binding.recyclerView.getAdapter().notifyItemChanged(i);
            }
        }
    }

    /**
     * The textbook URL the Textbook row shows, null until it has loaded or when there is none.
     */
    public String getTextbookUrl() {
        Object data = getItemData(Textbook);
        return data == null ? null : data.toString();
    }

    public boolean hasLearningReport() {
        Object data = getItemData(LearningReport);
        // loadData stores a Boolean here; null, before loading, reads as false.
        return data != null && (boolean) data;
    }

    /**
     * Whether the tutor can be started here, the first flag of the Tutor row.
     */
    public boolean isTrialEnabled() {
        Pair<Boolean, Boolean> info = (Pair<Boolean, Boolean>) getItemData(Tutor);
        return info != null && info.first;
    }

    /**
     * Whether the user has already studied with the tutor, the second flag of the Tutor row.
     */
    public boolean isTrialUsed() {
        Pair<Boolean, Boolean> info = (Pair<Boolean, Boolean>) getItemData(Tutor);
        return info != null && info.second;
    }

    /**
     * The data of the first entry of this type; null before onCreateView or for a type not in
     * items.
     */
    private Object getItemData(SectionType type) {
        if (items != null) {
            for (Entry e : items) {
                if (e.type == type) {
                    return e.data;
                }
            }
        }
        return null;
    }

}
