/*
 * Gives the test channel and VUID 250 points on the stub server, launches DiscountActivity
 * directly and waits for discount_rv to fill. For 250 points the list must hold exactly two
 * coupons. The first shows the price "5 元" and the second is named "满减券 #2".
 */
package com.yd.task.screens;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.task.custom.centre.R;
import com.yd.task.custom.centre.old.activity.DiscountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.TaskScreenRoutes;

/** C12: the coupon list shows the coupons the user's points earned. */
@RunWith(RobolectricTestRunner.class)
public class DiscountActivityTest {

    @Before
    public void setUp() throws Exception {
        ScreenTestSupport.setUp();
        // Runs before the activity is built, so the first load already sees 250 points.
        TaskScreenRoutes.setReward(ScreenTestSupport.CHANNEL, ScreenTestSupport.VUID, 250);
    }

    @Test
    public void couponsOfThePoints() throws Exception {
        DiscountActivity activity = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        RecyclerView coupons = activity.findViewById(R.id.discount_rv);
        ScreenTestSupport.waitFor(() -> coupons.getAdapter().getItemCount() > 0);
        assertEquals(2, coupons.getAdapter().getItemCount());
        // Lays out the list so both coupon rows are bound before their text is read.
        coupons.measure(0, 0);
        coupons.layout(0, 0, 1000, 1000);
        assertEquals("5 元", ((TextView) coupons.getChildAt(0).findViewById(R.id.discount_price_tv)).getText().toString());
        assertEquals("满减券 #2", ((TextView) coupons.getChildAt(1).findViewById(R.id.discount_name_tv)).getText().toString());
    }
}
