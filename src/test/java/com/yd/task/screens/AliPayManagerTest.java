/*
 * Drives AliPayManager.pay with a PaymentRespInfoPoJo and collects what PaymentResult delivers to
 * a receiver registered on the same activity. The pay call returns before the answer arrives, so
 * the helper polls the main looper. The test sets PayTask.resultStatus to choose the answer, and
 * the @After hook puts back "6001" so later tests start unpaid.
 */
package com.yd.task.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.yd.task.manager.module.pay.alipay.AliPayManager;
import com.yd.task.manager.module.pay.broadcast.PaymentResult;
import com.yd.task.manager.module.pay.pojo.PaymentRespInfoPoJo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** C17: a payment goes to Alipay off the main thread and its resultStatus comes back as a broadcast. */
@RunWith(RobolectricTestRunner.class)
public class AliPayManagerTest {

    @After
    public void unpaid() {
        PayTask.resultStatus = "6001";
    }

    private PaymentRespInfoPoJo pay(String orderInfo) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<PaymentRespInfoPoJo> results = new ArrayList<>();
        PaymentResult.registerAliPayResult(activity, results::add);
        PaymentRespInfoPoJo poJo = new PaymentRespInfoPoJo();
        poJo.setOrderInfo(orderInfo);
        AliPayManager.getInstance().pay(activity, poJo);
        // Up to 100 rounds of 20 ms, about two seconds: sleeping lets the background work finish,
        // and idling delivers the broadcast on the main thread.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Each pay call must produce exactly one result.
        assertEquals(1, results.size());
        return results.get(0);
    }

    @Test
    public void unpaidUnlessAlipayAnswersSuccess() throws Exception {
        PaymentRespInfoPoJo unpaid = pay("app_id=1&biz_content=x");
        // The status is passed through unchanged, and "6001" must not count as paid.
        assertEquals("6001", unpaid.getPayResult());
        assertFalse(unpaid.isPaid());

        // Only after the status is switched to "9000" must the next payment report paid.
        PayTask.resultStatus = "9000";
        assertTrue(pay("app_id=1&biz_content=y").isPaid());
    }
}
