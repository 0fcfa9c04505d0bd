/*
 * Shows a list of reward packets as cards. Each card's icon, description and action button follow
 * from the packet's state string, its remaining count and its coin type. Binding turns the state
 * into flags once; the button's text and its enabled and selected flags follow from those flags.
 * Clicks are handed back to the FragmentTutorHome to claim a reward or show a dialog, and
 * getPacketIconRes picks one of six drawables from three flags.
 */
package com.prinerel.android.phone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.RedPacketItemBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.fragment.FragmentTutorHome;
import com.prinerel.android.phone.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TutorPacketAdapter extends RecyclerView.Adapter<TutorPacketAdapter.PacketViewHolder> {

    /**
     * state and coinType must be non-null, since bindPacket calls methods on them directly.
     */
    public static class PacketData {
        public int amount;
        public int remaining;
        public String state;
        public String coinType;
        public String id;
    }

    public class PacketViewHolder extends RecyclerView.ViewHolder {
        public RedPacketItemBinding binding;

        public PacketViewHolder(RedPacketItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private List<PacketData> packets;

    private FragmentTutorHome fragment;

    public TutorPacketAdapter(FragmentTutorHome fragment, List<PacketData> data) {
        packets = data;
        this.fragment = fragment;
    }

    @Override
    public PacketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PacketViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public PacketViewHolder createHolder(ViewGroup parent, int viewType) {
        RedPacketItemBinding binding = RedPacketItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);

        return new PacketViewHolder(binding);
    }

    public void bindItem(PacketViewHolder holder, final int position) {
        final PacketData packet = packets.get(position);
        bindPacket(holder.binding, packet, position);
    }

    @Override
    public int getItemCount() {
        return packets.size();
    }

    private void bindPacket(final RedPacketItemBinding binding, final PacketData packet, final int position) {
        // The patterns contain no regex symbols, so matches here behaves as whole-string equality,
        // like equals below.
        boolean closed = packet.state.matches("closed");
        final boolean opened = packet.state.matches("opened");
        final boolean used = packet.state.matches("used");
        boolean received = packet.state.equals("received");
        // A remaining count of zero or less counts as expired whatever the state.
        boolean expired = packet.remaining <= 0;
        final boolean isQCoin = packet.coinType.equals("qq_coin");

        binding.rewardName.setText(isQCoin ? R.string.tutor_packet_type_qq_coin : R.string.tutor_packet_type_coin);
        binding.rewardIcon.setImageResource(getPacketIconRes(isQCoin, expired, closed));

        // The step number is (position + 1) * 3, so the third card shows 9; only closed, unexpired
        // packets use the pending text, which also shows the remaining count.
        String desc = (closed && !expired) ?
                (this.fragment.getString(R.string.tutor_packet_state_pending, (position + 1) * 3, packet.remaining)) :
                this.fragment.getString(R.string.tutor_packet_state_on, (position + 1) * 3);
        binding.rewardDesc.setText(desc);

        // The button is enabled only for opened or used packets; received or expired packets get
        // the selected look.
        binding.actionStart.setEnabled(opened || used);
        binding.actionStart.setSelected(received || expired);

        // The first matching flag wins, in the order received, used, opened, expired; any other
        // state shows the draw text.
        if (received) {
            String buttonText = this.fragment.getString(isQCoin ? R.string.tutor_action_start_state_get_qq_coin : R.string.tutor_action_start_state_get_coin, packet.amount);
            binding.actionStart.setText(buttonText);
        } else if (used) {
            binding.actionStart.setText(R.string.tutor_action_start_state_receive);
        } else if (opened) {
            binding.actionStart.setText(R.string.tutor_action_start_state_draw);
        } else if (expired) {
            binding.actionStart.setText(R.string.tutor_action_start_state_expired);
        } else {
            binding.actionStart.setText(R.string.tutor_action_start_state_draw);
        }

        binding.actionStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Used packets are claimed and opened ones show a dialog; the click event with the
                // 1-based card index is sent in every case.
                if (used) {
                    fragment.claimReward(packet.id);
                } else if (opened) {
                    fragment.showMessageDialog(packet.id, packet.coinType);
                } else {
                    Logger.error(new IllegalStateException());
                }
                Map<String, Object> param = new HashMap<String, Object>();
                param.put("index", position + 1);
                Analytics.trackEvent("clickCADraw", "coach", param);
            }
        });
    }

    /**
     * Closed and expired gives the expired icon, closed alone gives the opacity icon, and a packet
     * that is not closed gets the normal icon; for example a closed, expired QQ-coin packet gets
     * vip_week_task_qqcoin_red_packet_expired.
     */
    public static int getPacketIconRes(boolean isQCoin, boolean expired, boolean closed) {
        if (isQCoin) {
            return closed ? (expired ? R.drawable.vip_week_task_qqcoin_red_packet_expired :
                    R.drawable.vip_week_task_qqcoin_red_packet_opacity) : R.drawable.vip_week_task_qqcoin_red_packet;
        }

        return closed ? (expired ? R.drawable.vip_week_task_coin_red_packet_expired :
                R.drawable.vip_week_task_coin_red_packet_opacity) : R.drawable.vip_week_task_coin_red_packet;
    }
}
