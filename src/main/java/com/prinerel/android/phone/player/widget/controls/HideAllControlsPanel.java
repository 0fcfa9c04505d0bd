/*
 * Base for every panel here except CellularWarningPanel. On attach it keeps the board binding as
 * binding2 and hides the top-bar groups, state panels, gesture panel, tip bars and overlays,
 * leaving only the compact group of the bottom bar visible. Subclasses then turn back on just the
 * views they use, in their own onStart or event handlers.
 */
package com.prinerel.android.phone.player.widget.controls;

import android.view.View;

import com.prinerel.android.phone.databinding.MediaControllerBinding;
import com.prinerel.android.phone.player.widget.MediaControllerBoard;
import com.prinerel.android.phone.player.widget.controller.BaseBoardController;

/**
 * 隐藏各个控制组件，只保留底部栏的精简组。
 */
public class HideAllControlsPanel extends BaseBoardController<MediaControllerBinding> {

    /**
     * Null until onAttach assigns it, so subclasses can only use it from onAttach onward.
     */
    protected MediaControllerBinding binding2;

    @Override
    public void onAttach(MediaControllerBoard controller) {
        super.onAttach(controller);

        // binding2 refers to the same binding the base class set up in super.onAttach.
        binding2 = binding;
        binding2.topBar.titleGroup.setVisibility(View.GONE);

        binding2.topBar.downloadButton.setVisibility(View.GONE);
        binding2.topBar.menuGroup.setVisibility(View.GONE);
        binding2.topBar.actionGroup.setVisibility(View.GONE);

        binding2.bottomBar.controlGroup.setVisibility(View.GONE);
        binding2.bottomBar.extraGroup.setVisibility(View.GONE);
        binding2.bottomBar.compactGroup.setVisibility(View.VISIBLE);

        binding2.statePanel.statePanel.setVisibility(View.GONE);
        binding2.statePanel.brightnessPanel.setVisibility(View.GONE);
        binding2.statePanel.volumePanel.setVisibility(View.GONE);

        binding2.tinyGesturePanel.panelView.setVisibility(View.GONE);

        binding2.interactionPanel.root.setVisibility(View.GONE);

        binding2.jumpOverButton.root.setVisibility(View.GONE);

        binding2.practiceTipsBar.container.setVisibility(View.GONE);

        binding2.catonTipsBar.rootLayout.setVisibility(View.GONE);

        binding2.vipTipsBar.overlayView.setVisibility(View.GONE);
    }
}
