/*
 * Polls a condition for up to 15 seconds and runs the Robolectric main looper's pending work
 * before each check, so callbacks posted from network threads can land.
 */
package com.yd.em;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until the stand-in server's answers have arrived. */
public final class EmTestSupport {

    private EmTestSupport() {
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling runs posted main-thread tasks; without it, that work would never run and the
            // condition could never turn true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop.
                fail("timed out");
            }
            // The short sleep lets background threads make progress between checks.
            Thread.sleep(20);
        }
    }
}
