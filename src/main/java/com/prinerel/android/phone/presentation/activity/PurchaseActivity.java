/*
 * Shows the list of purchasable membership goods and hands a chosen item to VipOrderActivity for
 * payment. intentTo passes a skip type (buying for oneself or for family) and a tab index;
 * onCreate reads them and sets up a RecyclerView over the shared items list. On each resume
 * loadGoods fetches GoodsListRequest, parseGoods flattens the nested response into GoodsItem
 * objects, and refreshItems rebuilds the adapter's sections. The adapter calls back onPurchase,
 * which passes the item's raw JSON on to the order screen and logs an analytics event.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.google.common.base.Preconditions;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.adapter.PurchaseGoodsAdapter;
import com.prinerel.android.phone.databinding.PurchaseActivityBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.presentation.view.ContentLoadView;
import com.prinerel.android.phone.recap.component.RxActivity;
import com.prinerel.android.phone.recap.request.GoodsListRequest;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.utils.NetworkUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchaseActivity extends RxActivity implements PurchaseGoodsAdapter.OnPurchaseListener {

    public static final String SKIP_TYPE_KEY = "skip_type_key";
    public static final int SKIP_TYPE_MY = 0;
    public static final int SKIP_TYPE_FAMILY = 1;

    public static final String TAB_INDEX_KEY = "tab_index_key";

    private PurchaseActivityBinding binding;
    /**
     * Stays null until the first successful parse, which decides whether refreshItems adds the
     * goods section.
     */
    private List<PurchaseActivity.GoodsItem> goods;

    /**
     * This same list object is handed to the adapter, so it must be changed in place (clear and
     * add) and never replaced.
     */
    List<PurchaseGoodsAdapter.ListItem> items = new ArrayList<>();

    private int skipType = SKIP_TYPE_MY;
    private int tabIndex = 0;

    public static void intentTo(Context context) {
        intentTo(context, SKIP_TYPE_MY, 0);
    }

    /**
     * Returns silently on a null context. The flags start a new task and clear any activity above
     * an existing copy of this screen.
     */
    public static void intentTo(Context context, int skipType, int tabIndex) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(PurchaseActivity.SKIP_TYPE_KEY, skipType);
        intent.putExtra(PurchaseActivity.TAB_INDEX_KEY, tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_purchase);

        skipType = getIntent().getIntExtra(SKIP_TYPE_KEY, SKIP_TYPE_MY);
        tabIndex = getIntent().getIntExtra(TAB_INDEX_KEY, 0);
        // Only tab indexes 0, 1 and 2 are accepted; checkArgument throws for anything else, which
        // is logged and replaced by 0. For example, 5 becomes 0.
        try {
            Preconditions.checkArgument(tabIndex >= 0 && tabIndex < 3);
        } catch (Exception e) {
            Logger.warn(new IllegalStateException());
            tabIndex = 0;
        }

        // Tapping the failed-state view retries the same load.
        binding.contentLoad.setOnClickLoadingFailedListener(new ContentLoadView.OnLoadFailedListener() {
            @Override
            public void onLoadFailed(ContentLoadView view) {
                loadGoods();
            }
        });

        final PurchaseGoodsAdapter adapter = new PurchaseGoodsAdapter(PurchaseActivity.this, items);
        adapter.setPurchaseListener(this);
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadGoods();

        Analytics.trackEvent("enterGoodsPage", "pay", null);
    }

    /**
     * Without a network it shows the failed state at once and sends no request; otherwise it
     * clears the load view and waits for the result.
     */
    private void loadGoods() {
        if (NetworkUtils.isNetworkConnected()) {
            // bindToActivity ties the request to this activity. A successful response goes to
            // parseGoods and an error shows the failed state.
            new GoodsListRequest(false).bindToActivity(this).load()
                    .subscribe(new Consumer<Map<String, Object>>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Map<String, Object> stringObjectMap) throws Exception {
                            parseGoods(stringObjectMap);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            binding.contentLoad.showFailed();
                        }
                    });
            binding.contentLoad.hideAll();
        } else {
            binding.contentLoad.showFailed();
        }
    }


    /**
     * The response holds data as a list of groups, each with its own list of goods, and all groups
     * are flattened into one goods list in order. Two groups of 2 and 3 goods give 5 items.
     */
    private void parseGoods(Map<String, Object> stringObjectMap) {
        goods = new ArrayList<>();
        JsonPath root = JsonPath.of(stringObjectMap);
        for (Object o : root.get("data").asList()) {
            JsonPath json = JsonPath.of(o);
            for (Object o1 : json.get("list").asList()) {
                JsonPath goodJson = JsonPath.of(o1);
                PurchaseActivity.GoodsItem goodsItem = new PurchaseActivity.GoodsItem();
                goodsItem.id = goodJson.get("_id").asString();
                goodsItem.name = goodJson.get("name").asString();
                goodsItem.nameHighlight = goodJson.get("nameHighlight").asString();
                goodsItem.nameLineThrough = goodJson.get("nameLineThrough").asString();
                // Only the description has a fallback, an empty string; the other fields take
                // whatever JsonPath returns for a missing key.
                goodsItem.description = goodJson.get("description").asStringOr("");
                goodsItem.descriptionHighlight = goodJson.get("descriptionHighlight").asString();
                goodsItem.descriptionLineThrough = goodJson.get("descriptionLineThrough").asString();
                goodsItem.promotionInfo = goodJson.get("promotionInfo").asStringList();
                goodsItem.limitInfo = goodJson.get("limitInfo").asString();
                goodsItem.vipType = goodJson.get("vipType").asString();
                goodsItem.amount = goodJson.get("amount").asInt();
                goodsItem.tagImageUrl = goodJson.get("tagImageUrl").asString();

                // Serialises the raw map of the good so VipOrderActivity receives every field from
                // the server, not just the ones copied above.
                goodsItem.goodInfoJson = MapUtils.getGson().toJson(o1);
                goods.add(goodsItem);
            }
        }
        refreshItems();
    }

    /**
     * Builds up to three adapter sections. Type 0 is added only when buying for oneself, type 1
     * only once goods have loaded, and type 2 always. Buying for family before any load gives a
     * single type-2 item.
     */
    private void refreshItems() {
        items.clear();

        if (skipType == SKIP_TYPE_MY) {
            PurchaseGoodsAdapter.ListItem item = new PurchaseGoodsAdapter.ListItem();
            item.type = 0;
            item.data = null;
            items.add(item);
        }

        if (this.goods != null) {
            PurchaseGoodsAdapter.ListItem item = new PurchaseGoodsAdapter.ListItem();
            item.type = 1;
            item.data = goods;
            items.add(item);
        }

        PurchaseGoodsAdapter.ListItem item = new PurchaseGoodsAdapter.ListItem();
        item.type = 2;
        item.data = null;
        items.add(item);

        // The adapter holds a reference to items, so this notification alone makes it redraw the
        // rebuilt sections.
        binding.list.getAdapter().notifyDataSetChanged();
    }


    @Override
    public void onPurchase(GoodsItem goodsItem) {
        if (NetworkUtils.isNetworkConnected()) {
            Bundle bundle = new Bundle();
            bundle.putString("goodInfo", goodsItem.goodInfoJson);
            // Two keys describe the buyer. "pay.who" is 1 when buying for oneself and 0 otherwise,
            // while "who_purchase" carries the raw skip type (0 or 1).
            bundle.putInt("pay.who", skipType == SKIP_TYPE_MY ? 1 : 0);
            bundle.putInt("who_purchase", skipType);

            VipOrderActivity.intentTo(this, bundle);

            Map<String, Object> trackerMap = new HashMap<>();
            trackerMap.put("optionPrice", goodsItem.amount);
            trackerMap.put("goodId", goodsItem.id); //标志商品唯一id
            trackerMap.put("goodName", goodsItem.name);
            Analytics.trackEvent("clickGPGoods", "pay", trackerMap);
        } else {
            Toaster.showStringRes(R.string.common_toast_check_net);
        }
    }


    public int getCurrTabIndex() {
        return tabIndex;
    }

    /**
     * Unlike the intent value read in onCreate, this setter stores any index without a range
     * check.
     */
    public void setCurrTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * A plain holder for one good as parsed from GoodsListRequest; amount is the price sent as
     * "optionPrice" in the purchase event.
     */
    public static class GoodsItem {
        public String id;
        public String name;
        public String nameHighlight;
        public String nameLineThrough;
        public String description;
        public String descriptionHighlight;
        public String descriptionLineThrough;
        public List<String> promotionInfo;
        public String limitInfo;
        public int amount;
        public String tagImageUrl;
        public String vipType;

        /**
         * The whole server JSON of the good, passed on unchanged to the order screen.
         */
        public String goodInfoJson;
    }
}
