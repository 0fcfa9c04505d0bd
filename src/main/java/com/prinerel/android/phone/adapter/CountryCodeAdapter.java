/*
 * Lists country maps (name, prefix, code) in a RecyclerView and, when there are more than three
 * countries, inserts one indicator row at position 4. getItemCount, getItemViewType and
 * onBindViewHolder share that layout rule, so moving the indicator means changing all three. The
 * row whose code equals the selected code is drawn in yc_gray7 and the others in yc_gray5. Tapping
 * a row hands its country map to the listener.
 */
package com.prinerel.android.phone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.List;
import java.util.Map;

public class CountryCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnCountryClickListener {
        void onCountryClick(Map<String, Object> data);
    }

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_COUNTRY = 0;
    private static final int VIEW_TYPE_INDICATOR = 1;

    private Context mContext;
    private List<Map<String, Object>> mCountries;
    private OnCountryClickListener mCountryClickListener;
    /**
     * Compared with each row's "code" through TextUtils.equals, so a null value matches only a
     * country whose code also comes back null.
     */
    private String mSelectedCode;

    public CountryCodeAdapter(Context context, List<Map<String, Object>> countries,
                              String selectedCode, OnCountryClickListener listener) {
        mContext = context;
        mCountryClickListener = listener;
        mCountries = countries;
        mSelectedCode = selectedCode;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than VIEW_TYPE_COUNTRY gets the indicator layout.
        if (viewType == VIEW_TYPE_COUNTRY) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_country_code, null);
            CountryViewHolder countryViewHolder = new CountryViewHolder(item);

            holder = countryViewHolder;
        } else {
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_country_indicate, null);
            IndicatorViewHolder indicatorViewHolder = new IndicatorViewHolder(item);

            holder = indicatorViewHolder;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CountryViewHolder) {
            // the indicator row sits at position 4
            int index = position > 4 ? position - 1 : position;
            // Rows after the indicator shift back by one. E.g. with 10 countries, positions 0-3
            // show countries 0-3, position 4 is the indicator, and positions 5-10 show countries
            // 4-9. With three or fewer countries no position exceeds 2, so index equals position.
            final Map<String, Object> country = mCountries.get(index);
            String name = MapUtils.getString("name", country);
            String prefix = MapUtils.getString("prefix", country);
            String code = MapUtils.getString("code", country);

            ((CountryViewHolder) holder).mNameView.setText(name);
            ((CountryViewHolder) holder).mNumberView.setText(prefix);
            // Both text colors are set in each branch because a recycled holder keeps the colors
            // of the row it showed before.
            if (TextUtils.equals(mSelectedCode, code)) {
                ((CountryViewHolder) holder).mNameView.setTextColor(mContext.getResources().getColor(R.color.yc_gray7));
                ((CountryViewHolder) holder).mNumberView.setTextColor(mContext.getResources().getColor(R.color.yc_gray7));
            } else {
                ((CountryViewHolder) holder).mNameView.setTextColor(mContext.getResources().getColor(R.color.yc_gray5));
                ((CountryViewHolder) holder).mNumberView.setTextColor(mContext.getResources().getColor(R.color.yc_gray5));
            }
            ((CountryViewHolder) holder).mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this bind's country map, and rebinding a recycled
                    // holder installs a new one, so a tap reports the row now shown.
                    if (mCountryClickListener != null) {
                        mCountryClickListener.onCountryClick(country);
                    }
                }
            });
        } else {
            // Indicator rows carry no data, so binding only logs.
            Logger.info("indicate-----");
        }
    }

    @Override
    public int getItemCount() {
        // More than three countries add one extra row for the indicator. Three or fewer show one
        // row per country, and a null list shows no rows at all. E.g. 10 countries give 11 rows.
        return mCountries == null ? 0 : mCountries.size() > 3 ? mCountries.size() + 1 : mCountries.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same more-than-three guard as getItemCount, so position 4 is the indicator
        // whenever there are more than three countries.
        return mCountries != null && mCountries.size() > 3 && position == 4 ? VIEW_TYPE_INDICATOR : VIEW_TYPE_COUNTRY;
    }

    /**
     * Caches the name and prefix views and the whole row, which is the click target.
     */
    public class CountryViewHolder extends RecyclerView.ViewHolder {

        private TextView mNameView;
        private TextView mNumberView;
        private View mRootView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            mNameView = (TextView) itemView.findViewById(R.id.rb_county_name);
            mNumberView = (TextView) itemView.findViewById(R.id.tv_county_number);
        }
    }

    /**
     * Holds no child views; the indicator layout is shown as inflated.
     */
    public class IndicatorViewHolder extends RecyclerView.ViewHolder {

        public IndicatorViewHolder(View itemView) {
            super(itemView);
        }

    }

}
