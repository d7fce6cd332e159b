/*
 * Checks the touch-record buffer of an anonymous AbstractAdReporter. Setting the first current
 * record starts a timer in startTime. Adding records keeps only the newest 400 in a queue and
 * leaves the timer alone. Building a report sets the timer back to zero but leaves the queue
 * holding 400 records.
 */
package com.jd.ad.sdk.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.SystemClock;

import com.jd.ad.sdk.util.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbstractAdReporterTest {
    private static TouchRecord at(long time) {
        return TouchRecord.create(1f, 2f, time);
    }

    @Test
    public void keepsNewest400RecordsAndResetsTimerOnReport() {
        ContextHolder.setContext(RuntimeEnvironment.getApplication());
        AbstractAdReporter reporter = new AbstractAdReporter() {
            @Override
            public String getReportTag() {
                return "splash-touch";
            }
        };
        assertEquals(2, reporter.networkType); // Robolectric's default network: connected mobile

        reporter.setCurrentRecord(at(5));
        long started = reporter.startTime;
        assertNotEquals(0, started);
        SystemClock.sleep(50);
        // Adding 401 records with times 0 to 400 goes one past the limit, so the oldest record
        // (time 0) is dropped and the head of the queue has time 1. The unchanged startTime after
        // the 50 ms sleep shows that adding records does not restart the timer.
        for (int i = 0; i < 401; i++) {
            reporter.addRecord(at(i));
        }
        assertEquals(started, reporter.startTime);
        assertEquals(400, reporter.records.size());
        assertEquals(1, reporter.records.peek().getTime());

        reporter.lastRecord = at(400);
        // buildReport must zero startTime without draining the queue, as the two assertions below
        // expect.
        reporter.buildReport(at(20000));
        assertEquals(0, reporter.startTime);
        assertEquals(400, reporter.records.size());
    }
}
