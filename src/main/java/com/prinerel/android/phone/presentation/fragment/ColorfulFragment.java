/*
 * Paints one view with a random opaque color that is picked once, in the constructor, and
 * reapplied each time the view is inflated through data binding.
 */
package com.prinerel.android.phone.presentation.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ColorfulBinding;

public class ColorfulFragment extends LazyLoadFragment {

    private ColorfulBinding binding;
    private int backgroundColor;

    public ColorfulFragment() {
        // Scales into the RGB range and ORs in full alpha; e.g. a random value of 0.5 gives
        // 8388607 (0x7FFFFF), so the color is 0xFF7FFFFF.
        int randomColor = (int) (Math.random() * 0x00FFFFFF) | 0xFF000000;
        backgroundColor = randomColor;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_colorful, container, false);
        binding.colorView.setBackgroundColor(backgroundColor);
        return binding.getRoot();
    }
}
