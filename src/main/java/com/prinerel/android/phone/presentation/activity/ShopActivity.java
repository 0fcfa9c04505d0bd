/*
 * Shows the user's coin total and an AvatarShopFragment filled with the current avatar id, the
 * coin count and the set of owned avatar ids. Each onResume sends REQUEST_LOAD_USER through
 * handleRequest, which dispatches an AvatarListRequest. Every RequestSuccessEvent received while
 * the activity is started then re-reads the user from CurrentUser, updates the coin text and
 * pushes the new values into the fragment. handleRequest also serves the fragment through the
 * ResultCallback it is given, creating the fragment on demand for REQUEST_SHOW_FRAGMENT.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.MapUtils;
import com.prinerel.android.phone.domain.RequestDispatcher;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.domain.request.AvatarListRequest;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.callback.ResultCallback;
import com.prinerel.android.phone.presentation.fragment.AvatarShopFragment;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class ShopActivity extends BaseActivity
        implements ResultCallback {

    /**
     * Request codes for handleRequest; REQUEST_PREPARE_SHOP simply re-enters handleRequest as
     * REQUEST_SHOW_FRAGMENT.
     */
    public static final int REQUEST_PREPARE_SHOP = 1000;
    public static final int REQUEST_ACTION_BUY = 1001;
    public static final int REQUEST_LOAD_USER = 1002;
    public static final int REQUEST_SHOW_FRAGMENT = 1003;

    private Toolbar toolbar;
    private TextView coinsText;

    private AvatarShopFragment avatarFragment;

    /**
     * The same Set instance is passed to the fragment on every update and is cleared at the start
     * of each onEvent.
     */
    private Set<String> ownedAvatars = new HashSet<>();
    private int coins = 0;
    private String avatarId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop);

        // init toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        coinsText = (TextView) findViewById(R.id.tvCoin);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opaque white in ARGB.
        toolbar.setTitleTextColor(0xffffffff);

        // init avatar info
        String key = String.format("has_choose_gender_%s", CurrentUser.get().getId());
        // The fragment is added at creation only when the per-user flag has_choose_gender_<user
        // id> is true; otherwise it first appears when REQUEST_SHOW_FRAGMENT creates it.
        if (PreferenceManager.getBoolean(key)) {
            avatarFragment = AvatarShopFragment.newInstance();
            avatarFragment.setCallback(this);

            replaceFragment(avatarFragment);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar list on every return to the screen; a following RequestSuccessEvent
        // refreshes the coins and the fragment through onEvent.
        handleRequest(REQUEST_LOAD_USER, null);
    }

    @Override
    public void handleRequest(int what, Bundle bundle) {
        // Requests arriving while resumed is false are dropped.
        if (!resumed) return;
        switch (what) {
            case REQUEST_PREPARE_SHOP:
                handleRequest(REQUEST_SHOW_FRAGMENT, null);
                break;
            case REQUEST_LOAD_USER:
                RequestDispatcher.getInstance().dispatch(MapUtils.DISPATCH_TAG, new AvatarListRequest());
                break;
            case REQUEST_SHOW_FRAGMENT:
                // Creates the fragment if onCreate skipped it, then pushes the latest values
                // before the replace, so the shown fragment starts from the data gathered so far.
                if (avatarFragment == null) {
                    avatarFragment = AvatarShopFragment.newInstance();
                    avatarFragment.setCallback(this);
                }
                avatarFragment.updateAvatars(avatarId, coins, ownedAvatars);
                replaceFragment(avatarFragment);
                break;
        }
    }

    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever is in R.id.container first; the FragmentManager applies the
        // commit asynchronously.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any RequestSuccessEvent re-reads the user from CurrentUser. Clearing first lets avatars that
     * are no longer owned drop out. If an exception occurs midway, fields set earlier keep their
     * new values and the rest keep their old ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RequestSuccessEvent event) {
        ownedAvatars.clear();
        try {
            Map<String, Object> user = CurrentUser.get().getData();
            coins = MapUtils.getInt("coins", user);
            coinsText.setText(String.valueOf(coins));
            Map<String, Object> avatar = MapUtils.getMap("avatar", user);
            // The current avatar id comes from the "vip" or the "normal" submap of "avatar",
            // depending on whether UserSession reports any VIP.
            avatarId = MapUtils.getString("_id", MapUtils.getMap(UserSession.current().hasAnyVip() ? "vip" : "normal", avatar));
            List<String> avatars = MapUtils.getStringList("avatars", user);
            for (int i = 0; i < avatars.size(); i++) {
                try {
                    String id = avatars.get(i);
                    ownedAvatars.add(id);
                } catch (Exception e) {
                    Logger.e(e);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
        // Skipped while the fragment has not been created yet; it then receives these values when
        // REQUEST_SHOW_FRAGMENT runs.
        if (avatarFragment != null)
            avatarFragment.updateAvatars(avatarId, coins, ownedAvatars);
    }
}
