/*
 * Opens the textbook preview through UrlRouter as a link would, then checks its texts, its
 * four-page slider, the indicator and the purchase button. The indicator is checked by drawing it
 * into a bitmap and sampling the pixel at a page's dot, which needs the native graphics mode set
 * on the class. The colours are compared before and after the pager moves to page 2.
 */
package com.prinerel.android.phone.presentation.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prinerel.android.phone.AppProcess;
import com.prinerel.android.phone.R;
import com.prinerel.android.phone.TestApp;
import com.prinerel.android.phone.manager.UrlRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The textbook preview, opened from its link: the rules, the slider pages with the indicator's
 * dot following the page shown, and the purchase button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {

    @Rule
    public final AppProcess process = new AppProcess();

    /** The colour of the indicator at the middle of the dot of the page. */
    private static int dotColor(View indicator, int page) {
        // The bitmap takes the indicator's laid-out size; createBitmap throws on a zero width or
        // height, so the indicator must already be measured.
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        // 4 * (35 + 20) - 35 = 185, and the dot row is taken as centred, so it starts at (width -
        // 185) / 2.
        int dotsWidth = 4 * (35 + 2 * 10) - 35;
        // x moves by 55 per page and is offset by 10. With a 305-pixel indicator, page 2 gives
        // (305 - 185) / 2 + 110 + 10 = 180, sampled at y 10.
        return bitmap.getPixel((indicator.getWidth() - dotsWidth) / 2 + page * 55 + 10, 10);
    }

    @Test
    public void theSliderPagesAreFollowedByTheIndicatorAndThePurchaseOpens() {
        // Opening the link only starts the activity, so the intent is taken and opened by hand.
        UrlRouter.getInstance().openUrl(RuntimeEnvironment.getApplication(), "ycmath://app.example/textBookPreview");
        Intent intent = TestApp.awaitNextScreen();
        assertEquals(PreviewActivity.class.getName(), intent.getComponent().getClassName());
        PreviewActivity preview = TestApp.open(PreviewActivity.class, intent);
        View content = preview.findViewById(android.R.id.content);
        assertTrue(TestApp.texts(content).containsAll(Arrays.asList("活动规则", "领取方式", "注意事项")));

        ViewPager pager = preview.findViewById(R.id.banner);
        View indicator = preview.findViewById(R.id.indicator);
        assertEquals(4, pager.getAdapter().getCount());
        // Before the move, page 0's dot is blue and page 2's green.
        assertEquals(Color.BLUE, dotColor(indicator, 0));
        assertEquals(Color.GREEN, dotColor(indicator, 2));
        // The page is set without animation, and 100 ms of looper time lets the indicator redraw
        // before the colours are expected to swap.
        pager.setCurrentItem(2, false);
        TestApp.run(Duration.ofMillis(100));
        assertEquals(Color.GREEN, dotColor(indicator, 0));
        assertEquals(Color.BLUE, dotColor(indicator, 2));

        // The purchase button leads to PurchaseActivity.
        preview.findViewById(R.id.purchaseAction).performClick();
        assertEquals(PurchaseActivity.class.getName(), TestApp.awaitNextScreen().getComponent().getClassName());
    }
}
