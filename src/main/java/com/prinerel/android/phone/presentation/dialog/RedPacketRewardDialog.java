/*
 * Runs a pick-one-of-three red packet game for a tutoring reward. Tapping a packet locks all
 * three, shakes the tapped one and sends a claim request. The response is laid out so the winning
 * entry appears on the tapped packet and the other entries on the remaining ones. rewardType
 * chooses the artwork, the strings and whether the claim is a PUT or a POST; for qq_coin the
 * subtitle also shows a balance that is refreshed on each resume. After a successful reveal,
 * dismissing the dialog may trigger a one-time upgrade dialog on FragmentTutorHome.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.DialogRedPacketBinding;
import com.prinerel.android.phone.databinding.RedPacketBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.presentation.fragment.FragmentTutorHome;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.callback.MainThreadExecutor;
import com.prinerel.android.phone.recap.request.QqCoinChanceRequest;
import com.prinerel.android.phone.recap.request.TutorialRewardsPostRequest;
import com.prinerel.android.phone.recap.request.TutorialRewardsPutRequest;
import com.prinerel.android.phone.utils.JsonPath;
import com.prinerel.android.phone.utils.Logger;
import com.prinerel.android.phone.utils.AppUtils;
import com.prinerel.android.phone.utils.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class RedPacketRewardDialog extends BaseDialogFragment {
    public static final String KEY_REWARD_ID = "key_reward_id";
    public static final String KEY_REWARD_TYPE = "key_reward_type";

    private DialogRedPacketBinding binding;
    /**
     * The three packet bindings in display order; a packet's index plus one is the position logged
     * when it is tapped.
     */
    private ArrayList<RedPacketBinding> rewardViews;
    private String rewardId;
    private String rewardType;
    /**
     * Root layout of the tapped packet; showRewardResults matches each packet against it to decide
     * where the hit entry goes.
     */
    private View selectedView;
    /**
     * Set once results are shown. It makes a second reveal fail fast and allows the upgrade prompt
     * on dismiss.
     */
    private boolean rewarded;

    public static RedPacketRewardDialog newInstance(String rewardId, String rewardType) {
        RedPacketRewardDialog fragment = new RedPacketRewardDialog();
        // The pattern must match the whole string, so only "coin" or "qq_coin" pass; any other
        // value throws IllegalArgumentException before the fragment is returned.
        Preconditions.checkArgument(rewardType.matches("coin|qq_coin"));

        Bundle args = new Bundle();
        args.putString(KEY_REWARD_ID, rewardId);
        args.putString(KEY_REWARD_TYPE, rewardType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            rewardId = getArguments().getString(KEY_REWARD_ID);
            rewardType = getArguments().getString(KEY_REWARD_TYPE);
        }

        Analytics.trackEvent("enterKEGift", "coach");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DialogRedPacketBinding.inflate(LayoutInflater.from(getActivity()), null, false);
        rewardViews = Lists.newArrayList(binding.redPacketOne, binding.redPacketTwo, binding.redPacketThree);

        boolean isQqCoin = rewardType.equals("qq_coin");
        // set title
        Spannable span = AppUtils.spanWithColorResource(getString(isQqCoin
                        ? R.string.tutor_dialog_red_packet_title_b
                        : R.string.tutor_dialog_red_packet_title_a),
                R.color.yc_blue5,
                new String[]{getString(isQqCoin
                        ? R.string.tutor_dialog_red_packet_highlight_b
                        : R.string.tutor_dialog_red_packet_highlight_a)});
        binding.title.setText(span);

        // set subtitle
        binding.subtitle.setText(R.string.tutor_dialog_red_packet_subtitle_a);

        // set btn state
        binding.actionGet.setVisibility(View.GONE);
        // The get button stays hidden until showRewardResults finds a qq_coin hit. Pressing it
        // asks FragmentTutorHome, if that is the fragment in the tutor home container, to claim
        // the reward, and it closes the dialog either way.
        binding.actionGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_tutor_home);
                if (fragment instanceof FragmentTutorHome) {
                    ((FragmentTutorHome) fragment).claimReward(rewardId);
                }
                dismiss();
                Analytics.trackEvent("clickKEGGet", "coach");
            }
        });

        // set reward view
        for (RedPacketBinding redPacket : rewardViews) {
            redPacket.boxIcon.setImageResource(isQqCoin
                    ? R.drawable.vip_week_task_gift_qq_red_packet
                    : R.drawable.vip_week_task_gift_red_packet);
        }

        // attach event
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every packet is disabled on the first tap, so a dialog sends only one claim.
                selectedView = view;
                int selectedIdx = -1;

                for (int i = 0; i < rewardViews.size(); i++) {
                    RedPacketBinding redPacket = rewardViews.get(i);
                    redPacket.rootLayout.setEnabled(false);
                    if (redPacket.getRoot() == selectedView) {
                        selectedIdx = i;
                    }
                }
                claimReward();
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
                // Blocks back and outside-tap dismissal while the claim is pending;
                // showRewardResults and onRewardFailed make the dialog cancelable again.
                setCancelable(false);

                Map<String, Object> params = new HashMap<>();
                // The logged position is one-based: tapping the second packet sends 2, and an
                // unmatched tap sends 0 because selectedIdx stays -1.
                params.put("index", selectedIdx + 1);
                Analytics.trackEvent("clickKEGGift", "coach", params);
            }
        };
        for (RedPacketBinding redPacket : rewardViews) {
            redPacket.rootLayout.setOnClickListener(listener);
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle);
        dialog.setView(binding.getRoot());
        return dialog.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // try to show red packet upgrade dialog
        if (rewarded && !PreferenceStore.getBoolean("key_tutor_red_packet_upgrade_shown")) {
            // The preference flag limits the upgrade prompt to the first rewarded dismissal. It is
            // set even when the tutor home fragment is not found.
            Fragment fragment = getFragmentManager().findFragmentById(R.id.fragment_tutor_home);
            if (fragment instanceof FragmentTutorHome) {
                ((FragmentTutorHome) fragment).showRedPacketUpgradeDialog();
            }
            PreferenceStore.putBoolean("key_tutor_red_packet_upgrade_shown", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queried again on each resume so the balance subtitle reflects changes made while the
        // dialog was in the background.
        if (rewardType.equals("qq_coin")) {
            refreshCoinBalance();
        }
    }

    public void claimReward() {
        HashMap<String, Object> params = Maps.newHashMap();
        // Builds the claim body from the reward id and a publisher id. qq_coin rewards go through
        // the PUT request and coin rewards through the POST request. The response is held back 1.6
        // seconds so the shake animation plays before the reveal, then observed on the main
        // thread.
        params.put("rewardId", rewardId);
        // The publisher id is the first value of the last publisher-semester pair held by
        // FragmentTutorHome.
        params.put("publisherId", FragmentTutorHome.getLastPublisherSemester().first);

        (rewardType.equals("qq_coin")
                ? new TutorialRewardsPutRequest(params).load()
                : new TutorialRewardsPostRequest(params).load())
                .delay(1600L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeprecatedSafeObserver() {
                    @Override
                    public void onNext(Object tValue) {
                        // The response is read as a list of maps, one per packet, each carrying
                        // type, hit and quantity.
                        showRewardResults((List<Map<String, Object>>) tValue);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Posts the failure handling to the main thread because it touches the
                        // dialog and its views.
                        MainThreadExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                onRewardFailed();
                            }
                        });
                    }
                });
    }

    public void showRewardResults(List<Map<String, Object>> mapList) {
        // A second call after a successful reveal throws IllegalStateException.
        Preconditions.checkState(!rewarded);
        // Made cancelable before the resume check, so the dialog can still be closed when the
        // results are not drawn.
        setCancelable(true);

        // When the dialog is not resumed, the method returns before marking rewarded, clearing the
        // animations or posting the refresh event.
        if (!isResumed()) {
            return;
        }

        try {
            RedPacketBinding selectedRedPacket = null;
            ArrayList<RedPacketBinding> opendedRedPacket = new ArrayList<>();
            // Splits the packets into the tapped one and the untapped ones, kept in display order.
            for (int i = 0; i < rewardViews.size(); i++) {
                if (rewardViews.get(i).rootLayout.equals(selectedView)) {
                    selectedRedPacket = rewardViews.get(i);
                } else {
                    opendedRedPacket.add(rewardViews.get(i));
                }
            }

            int openedIdx = 0;
            for (int i = 0; i < mapList.size(); i++) {
                JsonPath jsonPath = JsonPath.parse(mapList.get(i));
                String type = jsonPath.get(new Object[]{"type"}).asString();
                boolean hit = jsonPath.get(new Object[]{"hit"}).asBoolean();
                int count = jsonPath.get(new Object[]{"quantity"}).asInt();
                boolean isQqCoin = type.equals("qq_coin");

                // A hit entry lands on the tapped packet, and each miss fills the next untapped
                // packet. For entries [miss, hit, miss] with the middle packet tapped, the first
                // miss goes to packet one and the second miss to packet three.
                RedPacketBinding redPacket = hit ? selectedRedPacket : opendedRedPacket.get(openedIdx++);

                // Misses are dimmed to a quarter opacity so the tapped result stands out.
                redPacket.rootLayout.setAlpha(hit ? 1f : 0.25f);
                redPacket.boxIcon.setImageResource(isQqCoin
                        ? R.drawable.vip_week_task_gift_qqcoin
                        : R.drawable.vip_week_task_gift_coin);
                redPacket.boxText.setText(count + (isQqCoin ? "Q币" : "洋葱币"));

                // Only the hit entry decides whether the get button shows.
                if (hit) {
                    binding.actionGet.setVisibility(isQqCoin ? View.VISIBLE : View.GONE);
                }
            }
        } catch (Exception e) {
            // Any parsing or layout error is logged, and the steps below still run, so the dialog
            // is marked rewarded and the refresh event is posted.
            Logger.error(e);
        }

        for (RedPacketBinding view : rewardViews) {
            view.rootLayout.clearAnimation();
        }
        rewarded = true;
        // Tells FragmentTutorHome subscribers to reload now that a reward was granted.
        EventBus.getDefault().post(new FragmentTutorHome.TutorRefreshEvent());
    }

    public void onRewardFailed() {
        // Restores cancelation and stops the shake; the tapped state of the packets is left as it
        // is.
        setCancelable(true);
        for (RedPacketBinding view : rewardViews) {
            view.rootLayout.clearAnimation();
        }
    }

    public void refreshCoinBalance() {
        new QqCoinChanceRequest().load()
                .subscribe(new DeprecatedSafeObserver() {
                    @Override
                    public void onNext(Object tValue) {
                        showBalance((Integer) tValue);
                    }

                    public void showBalance(Integer amount) {
                        // A positive amount is formatted into subtitle_b; zero or a negative
                        // amount falls back to subtitle_a, the same text set at creation.
                        boolean hasCoin = amount > 0;
                        binding.subtitle.setText(hasCoin
                                ? getString(R.string.tutor_dialog_red_packet_subtitle_b, amount)
                                : getString(R.string.tutor_dialog_red_packet_subtitle_a));
                    }
                });
    }
}
