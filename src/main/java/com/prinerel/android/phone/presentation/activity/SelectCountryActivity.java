/*
 * Shows a list of countries loaded from a countries request and returns the tapped entry to the
 * caller as an activity result. The list held in countries is created once and handed to the
 * adapter. Each load clears and refills that same list and then notifies the adapter, rather than
 * replacing it. The "code" extra from the launching intent is passed to the adapter together with
 * the list.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.CountryCodeAdapter;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.CountriesRequest;
import com.prinerel.android.phone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCountryActivity extends RxActivity implements CountryCodeAdapter.OnCountryClickListener {

    /**
     * The adapter holds this list by reference, so it must be updated in place and never
     * reassigned.
     */
    private List<Map<String, Object>> countries = new ArrayList<>();
    private CountryCodeAdapter adapter;

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_country);


        String countryCode = getIntent().getStringExtra("code");
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CountryCodeAdapter(context, countries, countryCode, this);
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen fetches the countries again and
        // replaces the shown list.
        loadCountries();
    }

    private void loadCountries() {

        new CountriesRequest().bindToActivity(this).load().subscribe(new DeprecatedSafeObserver() {
            @Override
            public void onNext(Object o) {
                handleCountries((List<Map<String, Object>>) o);
            }

            public void handleCountries(List<Map<String, Object>> data) {
                countries.clear();
                countries.addAll(data);
                adapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    public void onCountryClick(Map<String, Object> data) {

        Intent intent = new Intent();
        // The tapped country map is sent back as a JSON string under "data", so the caller has to
        // parse it.
        intent.putExtra("data", AppUtils.toJson(data));

        // Uses result code 1235 instead of RESULT_OK, so the caller must check for this exact
        // value.
        this.setResult(1235, intent);

        finish();


    }
}
