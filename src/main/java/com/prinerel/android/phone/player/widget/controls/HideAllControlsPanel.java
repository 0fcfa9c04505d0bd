package com.prinerel.android.phone.player.widget.controls;

import android.view.View;

import com.prinerel.android.phone.databinding.MediaControllerBinding;
import com.prinerel.android.phone.player.widget.MediaControllerBoard;
import com.prinerel.android.phone.player.widget.controller.BaseBoardController;

/**
 * 隐藏各个控制组件，只保留底部栏的精简组。
 */
public class HideAllControlsPanel extends BaseBoardController<MediaControllerBinding> {

    protected MediaControllerBinding binding2;

    @Override
    public void onAttach(MediaControllerBoard controller) {
        super.onAttach(controller);

        binding2 = binding;
        binding2.topBar.titleGroup.setVisibility(View.GONE);

        binding2.topBar.downloadButton.setVisibility(View.GONE);
        binding2.topBar.menuGroup.setVisibility(View.GONE);
        binding2.topBar.actionGroup.setVisibility(View.GONE);

        binding2.bottomBar.controlGroup.setVisibility(View.GONE);
        binding2.bottomBar.extraGroup.setVisibility(View.GONE);
        binding2.bottomBar.compactGroup.setVisibility(View.VISIBLE);

        binding2.gestureLayout.statePanel.setVisibility(View.GONE);
        binding2.gestureLayout.brightnessPanel.setVisibility(View.GONE);
        binding2.gestureLayout.volumePanel.setVisibility(View.GONE);

        binding2.centerLayout.centerPanel.setVisibility(View.GONE);

        binding2.statusLayout.statusPanel.setVisibility(View.GONE);

        binding2.sideLayout.sidePanel.setVisibility(View.GONE);

        binding2.finishLayout.finishPanel.setVisibility(View.GONE);

        binding2.bufferingHint.hintPanel.setVisibility(View.GONE);

        binding2.noticeLayout.noticePanel.setVisibility(View.GONE);
    }
}
