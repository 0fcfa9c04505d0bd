/*
 * Shows the shop's avatars in a grid and opens a detail dialog on tap. onStart registers for bus
 * events and asks for the shop items, and the success event replaces the list. The host supplies
 * the worn avatar, the coins and the owned ids through updateAvatars, and operationOf turns them
 * into one operation per avatar, used both for the grid label and for the dialog's action. Nothing
 * here changes the user's state; the dialog reports to the ResultCallback set by the host.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.domain.RequestDispatcher;
import com.prinerel.android.phone.domain.event.RequestSuccessEvent;
import com.prinerel.android.phone.domain.requests.ShopItemsRequest;
import com.prinerel.android.phone.presentation.callback.ResultCallback;
import com.prinerel.android.phone.presentation.dialog.DialogAvatarDetail;
import com.prinerel.android.phone.recap.request.UserSession;
import com.prinerel.android.phone.util.AvatarUtils;
import com.prinerel.android.phone.utils.MapUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The avatars on sale (GET /shop/items), each with its price; a tap opens DialogAvatarDetail with
 * what the user can do with it: wear it (owned), buy it (coins enough), or nothing (worn already,
 * VIP only, too few coins). The dialog reports to the shop screen's callback.
 */
public class AvatarShopFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * The shop items as last received, in grid order; empty until the first success event.
     */
    private final List<Map<String, Object>> avatars = new ArrayList<>();
    /**
     * A copy of the owned ids, refilled on each updateAvatars.
     */
    private final Set<String> ownedAvatars = new HashSet<>();
    /**
     * Id of the worn avatar; it is null until updateAvatars, so before then no avatar counts as
     * worn.
     */
    private String avatarId;
    private int coins;
    /**
     * Passed on to each detail dialog; null if the host never sets it.
     */
    private ResultCallback callback;
    private BaseAdapter adapter;

    public static AvatarShopFragment newInstance() {
        return new AvatarShopFragment();
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * The avatar worn, the user's coins and the ids of the avatars the user owns.
     */
    public void updateAvatars(String avatarId, int coins, Set<String> ownedAvatars) {
        this.avatarId = avatarId;
        this.coins = coins;
        // Cleared and refilled instead of kept by reference, so later changes to the caller's set
        // do not reach this fragment.
        this.ownedAvatars.clear();
        this.ownedAvatars.addAll(ownedAvatars);
        // updateAvatars may arrive before onCreateView has built the adapter; the values still
        // apply once the grid draws.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_avatar_shop, container, false);
        GridView grid = (GridView) view.findViewById(R.id.gvAvatars);
        adapter = new AvatarAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // Asked again on every start, so returning to the shop refreshes the list.
        RequestDispatcher.getInstance().dispatch(MapUtils.DISPATCH_TAG, new ShopItemsRequest());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered on stop, so a result that arrives while stopped is missed; the next onStart
        // asks again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RequestSuccessEvent event) {
        // Matched by request type only, so any successful ShopItemsRequest replaces the list.
        if (event.request instanceof ShopItemsRequest) {
            avatars.clear();
            avatars.addAll(((ShopItemsRequest) event.request).getResult());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The checks run in a fixed order and the first match wins: worn, owned, VIP-only for a user
     * without VIP, then price. An owned VIP avatar is CAN_USE even for a user without VIP. With 50
     * coins, an avatar priced 80 is CANNOT_AFFORD and one priced 50 is CAN_BUY, since equal coins
     * are enough.
     */
    private DialogAvatarDetail.AVATAR_OPE operationOf(Map<String, Object> avatar) {
        String id = MapUtils.getString("_id", avatar);
        if (id.equals(avatarId)) {
            return DialogAvatarDetail.AVATAR_OPE.IS_USING;
        } else if (ownedAvatars.contains(id)) {
            return DialogAvatarDetail.AVATAR_OPE.CAN_USE;
        } else if (MapUtils.getBoolean("isVIP", avatar) && !UserSession.current().hasAnyVip()) {
            return DialogAvatarDetail.AVATAR_OPE.VIP_ONLY;
        } else if (coins < MapUtils.getInt("coins", avatar)) {
            return DialogAvatarDetail.AVATAR_OPE.CANNOT_AFFORD;
        }
        return DialogAvatarDetail.AVATAR_OPE.CAN_BUY;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the adapter shows, so the dialog gets the tapped avatar.
        Map<String, Object> avatar = avatars.get(position);
        DialogAvatarDetail dialog = DialogAvatarDetail.newInstance(avatar, operationOf(avatar));
        dialog.setCallback(callback);
        // The host must be a FragmentActivity, since the dialog is shown through its support
        // fragment manager.
        dialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "avatarDetail");
    }

    private class AvatarAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return avatars.size();
        }

        @Override
        public Object getItem(int position) {
            return avatars.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; every field below is set again, so no stale value
            // is left.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_avatar_shop, parent, false);
            }
            Map<String, Object> avatar = avatars.get(position);
            Glide.with(getActivity()).load(AvatarUtils.getAvatarUrl(avatar)).into((ImageView) convertView.findViewById(R.id.ivHead));
            ((TextView) convertView.findViewById(R.id.tvTag)).setText(MapUtils.getString("tag", avatar));
            DialogAvatarDetail.AVATAR_OPE operation = operationOf(avatar);
            ((TextView) convertView.findViewById(R.id.tvCoin)).setText(operation == DialogAvatarDetail.AVATAR_OPE.IS_USING
                    ? getString(R.string.avar_using) : operation == DialogAvatarDetail.AVATAR_OPE.CAN_USE
                    ? getString(R.string.avar_can_use) : MapUtils.getString("coins", avatar));
            return convertView;
        }
    }
}
