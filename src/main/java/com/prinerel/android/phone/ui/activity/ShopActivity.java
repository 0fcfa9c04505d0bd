/*
 * Hosts either a gender chooser or the avatar shop in one container and keeps the user's coins,
 * current avatar and owned avatars for the shop. A per-user preference flag decides which fragment
 * opens first. Fragments report back through onAction, which ignores every action unless the
 * activity is resumed. Each resume requests user info; the callback is posted to uiHandler and, on
 * code 100, parsed into the cached fields and pushed to the shop fragment.
 */
package com.prinerel.android.phone.ui.activity;

import com.prinerel.android.phone.presentation.base.BaseActivity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.util.JsonHelper;
import com.prinerel.android.phone.core.network.RequestManager;
import com.prinerel.android.phone.core.network.ApiResponse;
import com.prinerel.android.phone.core.network.ResponseCallback;
import com.prinerel.android.phone.request.UserInfoRequest;
import com.prinerel.android.phone.ui.fragment.ShopFragment;
import com.prinerel.android.phone.ui.fragment.GenderFragment;
import com.prinerel.android.phone.ui.listener.ActionListener;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopActivity extends BaseActivity implements ActionListener {
    private static final int MSG_USER_INFO = 101;
    public static final int ACTION_GO_SHOP = 1000;
    public static final int ACTION_CHOOSE_GENDER = 1001;
    public static final int ACTION_LOAD_INFO = 1002;
    public static final int ACTION_SHOW_SHOP = 1003;

    private Toolbar toolbar;

    private TextView coinsView;

    private GenderFragment genderFragment;
    private ShopFragment shopFragment;

    /**
     * Cached from the last successful user-info response. Until one arrives, the shop is given a
     * null avatar, 0 coins and an empty set.
     */
    private String avatar;
    private Set<String> ownedAvatars = new HashSet<>();

    private int coins = 0;


    /**
     * msg.obj is cast to a Pair of response and payload, so messages sent here must be built that
     * way; responses that arrive while not resumed are dropped.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (resumed) {
                Pair<ApiResponse, Object> data = (Pair<ApiResponse, Object>) msg.obj;
                ApiResponse response = data.first;
                switch (msg.what) {
                    case MSG_USER_INFO:
                        handleUserInfo(data, response);
                        break;
                }
            }
        }
    };

    /**
     * Only code 100 is handled; other codes leave the cached values as they were.
     */
    private void handleUserInfo(Pair<ApiResponse, Object> data, ApiResponse response) {
        switch (response.getCode()) {
            case 100:
                // Cleared before parsing, so a failed parse leaves the set empty. Coins and avatar
                // are stored as soon as each is read, so a failure on the avatar array still keeps
                // them.
                ownedAvatars.clear();
                try {
                    JSONObject info = (JSONObject) data.second;
                    int responseCoins = JsonHelper.getInt("coin", info);
                    this.coins = responseCoins;
                    String avatar = JsonHelper.getString("avatar", info);
                    this.avatar = avatar;
                    coinsView.setText(String.valueOf(coins));
                    JSONArray avatars = JsonHelper.getArray("avatars", info);
                    for (int i = 0; i < avatars.length(); i++) {
                        try {
                            String value = avatars.getString(i);
                            // An unreadable entry is skipped, and the remaining entries are still
                            // added.
                            ownedAvatars.add(value);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The shop fragment is updated even after a parse failure, with whatever was
                // stored.
                if (shopFragment != null) {
                    shopFragment.setData(avatar, coins, ownedAvatars);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        coinsView = (TextView) findViewById(R.id.tvCoin);
        initToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setTitleTextColor(Color.WHITE);
        // The flag is stored per user id, so each account decides on its own whether the gender
        // screen comes first.
        boolean hasChosen = PreferenceManager.getBoolean(String.format("has_choose_gender_%s", CurrentUser.get().getId()));
        if (hasChosen) {
            shopFragment = ShopFragment.newInstance();
            shopFragment.setActionListener(this);
            switchFragment(shopFragment);
        } else {
            genderFragment = GenderFragment.newInstance();
            genderFragment.setActionListener(this);
            switchFragment(genderFragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Goes through onAction, so the load runs only if resumed is set after super.onResume().
        this.onAction(ACTION_LOAD_INFO, null);
    }

    @Override
    public void onAction(int action, Bundle args) {
        if (resumed) {
            switch (action) {
                case ACTION_GO_SHOP:
                    // Goes back through onAction, so the resumed check applies again.
                    this.onAction(ACTION_SHOW_SHOP, null);
                    break;
                case ACTION_CHOOSE_GENDER:
                    if (genderFragment == null) {
                        genderFragment = GenderFragment.newInstance();
                        genderFragment.setActionListener(this);
                    }
                    switchFragment(genderFragment);
                    break;
                case ACTION_LOAD_INFO:
                    UserInfoRequest request = new UserInfoRequest(this, new ResponseCallback<JSONObject>() {
                        @Override
                        public void onResponse(int requestCode, ApiResponse response, JSONObject info) {
                            JsonHelper.sendMessage(uiHandler, MSG_USER_INFO, requestCode, response, info);
                        }
                    });
                    RequestManager.getInstance().execute(request);
                    break;
                case ACTION_SHOW_SHOP:
                    if (shopFragment == null) {
                        shopFragment = ShopFragment.newInstance();
                        shopFragment.setActionListener(this);
                    }
                    // Data is set before the switch, from the cached fields, which may still be
                    // the defaults if no response has arrived.
                    shopFragment.setData(avatar, coins, ownedAvatars);
                    switchFragment(shopFragment);
                    break;
            }
        }
    }

    /**
     * The replace is committed asynchronously, and the fragment is not added to the back stack.
     */
    private void switchFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }
}
