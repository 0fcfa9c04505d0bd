/*
 * Shows MemberCenterFragment when CurrentUser reports a login and GuestCenterFragment otherwise.
 * The choice is made again in every onResume, so a login or logout on another screen takes effect
 * when the user returns. Each fragment is created at most once and then reused.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Fragment;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.MenuItem;

import com.prinerel.android.phone.R;
import com.prinerel.android.phone.databinding.ActivityUserCenterBinding;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.presentation.base.BaseActivity;
import com.prinerel.android.phone.presentation.base.BaseFragment;
import com.prinerel.android.phone.presentation.fragment.GuestCenterFragment;
import com.prinerel.android.phone.presentation.fragment.MemberCenterFragment;

@Deprecated
public class UserCenterActivity extends BaseActivity {

    private ActivityUserCenterBinding binding;

    private MemberCenterFragment memberFragment;
    private GuestCenterFragment guestFragment;
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化 DataBinding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_center);

        // 设置 Toolbar
        setupToolbar(binding.toolbar);
        setToolbarTitle(null);
        setHomeAsUpEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateFragment();
    }

    /**
     * 更新 Fragment
     */
    private void updateFragment() {
        boolean isMember = CurrentUser.get().isLoggedIn();
        // Reuses the cached fragment for the current state or creates and caches it. For example,
        // a guest who logs in gets a new MemberCenterFragment, while the GuestCenterFragment stays
        // cached for a later logout.
        BaseFragment fragment = isMember ? memberFragment != null ? memberFragment : (memberFragment = new MemberCenterFragment())
                : guestFragment != null ? guestFragment : (guestFragment = new GuestCenterFragment());

        // 更新 Fragment
        if (fragment != currentFragment) {
            // The replace happens only when the choice changed, so the shown fragment is not
            // swapped on each resume; the background color below is still reset every time.
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            currentFragment = fragment;
        }

        int color = getResources().getColor(isMember ? R.color.yc_gray1 : R.color.yc_pure_white);
        binding.contentView.setBackgroundColor(color);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
