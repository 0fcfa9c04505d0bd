/*
 * Lets the user pick a gender once and save it to their profile. Tapping the boy or girl label
 * runs a three-state toggle kept in selectedGender. That state drives the labels' selected look,
 * the preview image and whether the start button looks enabled. Tapping start with a gender chosen
 * opens a two-button confirmation dialog, and this fragment handles its buttons. The positive
 * button sends the choice to the server, and a successful save is reported through the
 * GenderListener given to setListener.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.SexConfirmBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.DialogHelper;
import com.prinerel.android.phone.manager.Toaster;
import com.prinerel.android.phone.recap.base.CachePolicy;
import com.prinerel.android.phone.recap.callback.DeprecatedSafeObserver;
import com.prinerel.android.phone.recap.request.UserProfileUpdateRequest;

import java.util.HashMap;
import java.util.Map;

public class GenderSelectFragment2 extends LazyLoadFragment implements DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * These are the values of selectedGender; GENDER_UNSET means neither label is selected, and
     * confirmation is refused in that state.
     */
    private static final int GENDER_UNSET = 0;
    private static final int GENDER_MALE = 1;
    private static final int GENDER_FEMALE = 2;

    private SexConfirmBinding binding;
    private int selectedGender = GENDER_UNSET;

    /**
     * The listener is optional; when it is null, a successful save is simply not reported.
     */
    private GenderListener listener;

    public static GenderSelectFragment2 newInstance() {
        final GenderSelectFragment2 instance = new GenderSelectFragment2();
        return instance;
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sex_confirm, container, false);
        binding.boyLabel.setOnClickListener(this);
        binding.girlLabel.setOnClickListener(this);

        // Start looks unselected until a gender is picked, but it still receives clicks, so
        // confirmGender makes its own check.
        binding.startButton.setSelected(false);
        binding.startButton.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                confirmGender();
                break;

            case R.id.boy:
                selectGender(GENDER_MALE);
                break;

            case R.id.girl:
                selectGender(GENDER_FEMALE);
                break;
        }
    }

    /**
     * Any gender other than GENDER_MALE is treated as female. Tapping the label already chosen
     * clears the choice, tapping the other label switches to it, and tapping either when unset
     * selects it. For example, from FEMALE a boy tap selects boy, deselects girl and stores
     * GENDER_MALE.
     */
    private void selectGender(int gender) {
        if (gender == GENDER_MALE) {
            if (selectedGender == GENDER_UNSET) {
                binding.boyLabel.setSelected(true);
                selectedGender = GENDER_MALE;
            } else if (selectedGender == GENDER_FEMALE) {
                binding.boyLabel.setSelected(true);
                binding.girlLabel.setSelected(false);
                selectedGender = GENDER_MALE;
            } else {
                binding.boyLabel.setSelected(false);
                selectedGender = GENDER_UNSET;
            }
        } else {
            if (selectedGender == GENDER_UNSET) {
                binding.girlLabel.setSelected(true);
                selectedGender = GENDER_FEMALE;
            } else if (selectedGender == GENDER_FEMALE) {
                binding.girlLabel.setSelected(false);
                selectedGender = GENDER_UNSET;
            } else {
                binding.boyLabel.setSelected(false);
                binding.girlLabel.setSelected(true);
                selectedGender = GENDER_FEMALE;
            }
        }

        // The button, image and analytics are refreshed from the new state, so clearing the choice
        // restores the default image and sends no event.
        binding.startButton.setSelected(selectedGender != GENDER_UNSET);
        if (selectedGender != GENDER_UNSET) {
            binding.dressImage.setImageResource(selectedGender == GENDER_MALE ? R.drawable.makeup_character_choose_boy : R.drawable.makeup_character_choose_girl);
        } else {
            binding.dressImage.setImageResource(R.drawable.makeup_character_default);
        }
        if (selectedGender == GENDER_MALE || selectedGender == GENDER_FEMALE) {
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("button", selectedGender == GENDER_MALE ? "male" : "female");
            Analytics.trackEvent("clickGSGender", "setting", attributes);
        }
    }

    private void confirmGender() {
        if (selectedGender != GENDER_UNSET) {
            // The dialog's buttons come back to onClick(DialogInterface, int) below; the message
            // warns that the gender cannot be changed once chosen.
            DialogHelper.showCommonWith2ButtonDialog(getContext(), "确认性别", "性别一经选择后无法修改哦!", "重新选择", "确认", this);
            Analytics.trackEvent("enterGSAffirm", "setting");
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("option", selectedGender == GENDER_MALE ? "male" : "female");
            Analytics.trackEvent("clickGSOpen", "setting", attributes);
        } else {
            // With no gender chosen, no dialog opens and the user only sees a toast asking for a
            // choice.
            Toaster.show("必须选择性别");
        }
    }

    private void submitGender(String gender) {
        Map<String, Object> params = new HashMap<>();
        params.put("gender", gender);

        // REMOTE_ONLY sends the update to the server instead of answering from a cache, and the
        // request is bound to this fragment.
        new UserProfileUpdateRequest(params).bindToComponent(this).setPolicy(CachePolicy.REMOTE_ONLY).load().subscribe(new DeprecatedSafeObserver() {

            @Override
            public void onNext(Object o) {
                // The response is cast to a map but only serves as a success signal; its contents
                // are not read.
                onSaveSuccess((Map<String, Object>) o);
            }

            public void onSaveSuccess(Map<String, Object> data) {
                if (listener != null) {
                    listener.onGenderUpdated();
                }
            }

            // Errors go only to the base observer, so the listener is not called and the user can
            // confirm again.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button submits; any other button is logged as "remodify". The dialog
        // only opens when a gender is set, so GENDER_MALE is sent as "male" and GENDER_FEMALE as
        // "female".
        if (which == DialogInterface.BUTTON_POSITIVE) {
            submitGender(selectedGender == GENDER_MALE ? "male" : "female");
        }

        Map<String, Object> attributes = new HashMap<>();
        attributes.put("button", which == DialogInterface.BUTTON_POSITIVE ? "ok" : "remodify");
        Analytics.trackEvent("clickGSAButton", "setting", attributes);
    }

    public void setListener(GenderListener listener) {
        this.listener = listener;
    }

    /**
     * The host implements this callback, which fires once the server accepts the gender.
     */
    public interface GenderListener {

        void onGenderUpdated();
    }
}
