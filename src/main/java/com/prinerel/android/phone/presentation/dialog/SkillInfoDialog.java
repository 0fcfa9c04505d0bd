/*
 * Shows one skill's details: two images loaded with Glide, its name, a two-line description and a
 * tinted confirm button. The skill id travels in the arguments and is read back in onCreate before
 * onCreateDialog uses it. The thumbnail, the belonging text and the tint color come from the
 * related entry that ResourceCatalog.getRelatedId returns for the skill. The name, image and
 * category come from the skill id itself. Tapping confirm sends an analytics event with the skill
 * id and then dismisses.
 */
package com.prinerel.android.phone.presentation.dialog;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.SkillInfoDialogBinding;
import com.prinerel.android.phone.manager.Analytics;
import com.prinerel.android.phone.manager.ResourceCatalog;
import com.prinerel.android.phone.utils.MapUtils;

import java.util.HashMap;

public class SkillInfoDialog extends BaseDialogFragment {
    /**
     * Bundle key under which newInstance stores the skill id and onCreate reads it back.
     */
    private static final String PARAM_KEY = "param";

    private SkillInfoDialogBinding binding;
    /**
     * Stays 0 when the fragment has no arguments, and every catalog lookup then uses 0.
     */
    private int skillId;


    /**
     * Storing the id in the arguments Bundle lets it survive fragment recreation, unlike a plain
     * field.
     */
    public static SkillInfoDialog newInstance(int skillId) {
        SkillInfoDialog dialog = new SkillInfoDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_KEY, skillId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            skillId = getArguments().getInt(PARAM_KEY);
        }
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog below takes the root view through
        // setView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_skill_info, null, false);

        // abilityIcon shows the related entry's thumbnail, and skillIcon below shows the skill's
        // own image. asBitmap loads a still bitmap, dontAnimate skips the fade-in, and
        // DiskCacheStrategy.SOURCE caches the original downloaded data.
        Glide.with(getActivity())
                .load(getThumbnailUrl(skillId))
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(binding.abilityIcon);

        Glide.with(getActivity())
                .load(getDetailUrl(skillId))
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(binding.skillIcon);

        binding.skillName.setText(getSkillTitle(skillId));
        // Produces two lines. The first is the belonging text, such as "此技能属于[X]." with the
        // related entry's title as X. The second is the skill's category description.
        binding.desc.setText(String.format("%s\n%s", getBelongingText(skillId), getSkillCategory(skillId)));

        String colorStr = getTintColor(skillId);

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // catalog has to return a value such as "#RRGGBB".
        ColorStateList colorStateList = MapUtils.toColorStateList(Color.parseColor(colorStr));
        binding.confirm.setSupportBackgroundTintList(colorStateList);

        binding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackConfirmClick();
                dismiss();
            }
        });

        // Uses the app's alert dialog style, and the inflated binding root is the whole content.
        Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.AppAlertDialogStyle)
                .setView(binding.getRoot())
                .create();


        return dialog;
    }

    private String getDetailUrl(int id) {
        return ResourceCatalog.getImage(id);
    }

    private String getSkillTitle(int skillId) {
        return ResourceCatalog.getName(skillId);
    }

    private String getSkillCategory(int skillId) {
        return ResourceCatalog.getDescription(skillId);
    }

    /**
     * 获取技能所属类型描述
     */
    private String getBelongingText(int skillId) {
        // The related id is looked up again in each helper rather than cached, so each helper
        // makes its own getRelatedId call.
        int beId = ResourceCatalog.getRelatedId(skillId);
        return String.format("此技能属于[%s].", ResourceCatalog.getTitle(beId));
    }

    private String getThumbnailUrl(int skillId) {
        int beId = ResourceCatalog.getRelatedId(skillId);
        return ResourceCatalog.getThumbnail(beId, 1);
    }

    /**
     * 获取技能所属主题色
     */
    private String getTintColor(int skillId) {
        int beId = ResourceCatalog.getRelatedId(skillId);
        return ResourceCatalog.getBackgroundColor(beId, 4);
    }

    /**
     * The event carries only the skill id that was read in onCreate.
     */
    private void trackConfirmClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("skillId", skillId);
        Analytics.trackEvent("clickTPCPConfirm", "course", params);
    }

}
