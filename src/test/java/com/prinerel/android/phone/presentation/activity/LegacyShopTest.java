/*
 * Exercises the avatar shop screen. A logged-in user with seeded coins opens ShopActivity and taps
 * avatars in its grid. Each tap opens a dialog whose buy button refuses, buys or wears the avatar.
 * The coin balance and the worn avatar are then read back from the screen and from CurrentUser's
 * data.
 */
package com.prinerel.android.phone.presentation.activity;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.prinerel.android.phone.AppConstants;
import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.manager.CurrentUser;
import com.prinerel.android.phone.manager.PreferenceManager;
import com.prinerel.android.phone.utils.JsonPath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The native avatar shop of the alternative screens: avatars listed, bought with the user's coins
 * on the stand-in, worn.
 */
@RunWith(RobolectricTestRunner.class)
public class LegacyShopTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /**
     * The position is passed both as the adapter position and as the item id; the dialog that the
     * tap opens is returned once it shows.
     */
    private Dialog tapAvatar(ShopActivity shop, int position) {
        GridView grid = shop.findViewById(R.id.gvAvatars);
        // getChildAt means the avatar must be a laid-out child of the grid.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return TestApp.awaitDialog();
    }

    @Test
    public void anAvatarIsBoughtWithTheCoinsTheUserHasAndThenWorn() {
        Map<String, Object> user = TestApp.logIn("student");
        user.put("coins", 40);
        // The gender-choice flag is keyed by the current user's id and set before the shop opens.
        PreferenceManager.putBoolean(String.format(AppConstants.KEY_HAS_CHOSEN_GENDER_FORMAT, CurrentUser.get().getId()), true);
        ShopActivity shop = TestApp.open(ShopActivity.class);
        assertTrue(TestApp.awaitText(shop.findViewById(R.id.tvCoin), "40"));
        assertTrue(TestApp.awaitText(shop.findViewById(R.id.gvAvatars), "猫头鹰"));

        // With 40 coins the avatar at index 1 cannot be bought: its button shows the shortage text
        // and is disabled.
        Dialog owl = tapAvatar(shop, 1);
        TextView refused = owl.findViewById(R.id.btnBuy);
        assertEquals("金币不足", refused.getText().toString());
        assertFalse(refused.isEnabled());
        owl.dismiss();
        // Clears Robolectric's record of shown dialogs, so the dismissed dialog no longer counts
        // as the latest one.
        ShadowDialog.reset();

        tapAvatar(shop, 0).findViewById(R.id.btnBuy).performClick();
        // Buying the avatar at index 0 takes the balance from 40 to 10, so its price is 30 coins.
        assertTrue(TestApp.awaitText(shop.findViewById(R.id.tvCoin), "10"));
        assertTrue(TestApp.awaitText(shop.findViewById(R.id.gvAvatars), "使用"));

        // A second tap on the bought avatar opens its dialog again, and this time the button wears
        // it.
        tapAvatar(shop, 0).findViewById(R.id.btnBuy).performClick();
        assertTrue(TestApp.awaitText(shop.findViewById(R.id.gvAvatars), "使用中"));
        assertEquals("avatar-cat", JsonPath.of(CurrentUser.get().getData()).get("avatar", "normal", "_id").asString());
    }

    @Test
    public void anAvatarsDialogShowsTheSameAvatarAfterTheScreenIsRecreated() {
        Map<String, Object> user = TestApp.logIn("student");
        user.put("coins", 40);
        PreferenceManager.putBoolean(String.format(AppConstants.KEY_HAS_CHOSEN_GENDER_FORMAT, CurrentUser.get().getId()), true);
        ActivityController<ShopActivity> shop = Robolectric.buildActivity(ShopActivity.class).setup();
        assertTrue(TestApp.awaitText(shop.get().findViewById(R.id.gvAvatars), "猫头鹰"));
        // The price text is read from the dialog of the avatar at index 1 before the screen is
        // recreated.
        String price = ((TextView) tapAvatar(shop.get(), 1).findViewById(R.id.tvCoin)).getText().toString();

        // Recreating the activity must bring the dialog back with the same price and the same
        // refused button.
        shop.recreate();
        Dialog owl = TestApp.awaitDialog();
        assertEquals(price, ((TextView) owl.findViewById(R.id.tvCoin)).getText().toString());
        assertEquals("金币不足", ((TextView) owl.findViewById(R.id.btnBuy)).getText().toString());
    }
}
