/*
 * Binds the current user's name and avatar from CurrentUser in onResume rather than in
 * onCreateView. This way, edits made on the user-info screen show up when the user comes back.
 */
package com.prinerel.android.phone.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.ui.activity.UserInfoEditActivity;

/**
 * The user centre of a logged-in user: the avatar and the name, read again on every resume; a tap
 * opens the user-info screen (gender, logout).
 */
public class LoggedInFragment extends Fragment implements View.OnClickListener {

    private ImageView avatarView;
    private TextView nameView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center_member, container, false);
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        nameView = (TextView) view.findViewById(R.id.tv_user_name);
        // The root view takes the click, so a tap anywhere on the card opens the user-info screen.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        nameView.setText(CurrentUser.get().getDisplayName());
        // Glide shows the default avatar until the image arrives, and ties the load to this
        // fragment's lifecycle.
        Glide.with(this).load(CurrentUser.get().getAvatarUrl()).placeholder(R.drawable.avatar_default).into(avatarView);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), UserInfoEditActivity.class));
    }
}
