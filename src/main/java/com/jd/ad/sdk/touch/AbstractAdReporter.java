/*
 * Collects touch records into a bounded queue and builds a report from them. addRecord and
 * setCurrentRecord open a timing window by setting startTime when it is 0. buildReport samples up
 * to ten queued records, oldest first, computes the gap between each pair capped at 9999, appends
 * the given record, and resets startTime. Network and carrier types are read once at construction,
 * and subclasses supply the tag passed to encodeKey.
 */
package com.jd.ad.sdk.touch;

import android.text.TextUtils;

import com.jd.ad.sdk.util.ContextHolder;
import com.jd.ad.sdk.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import pnf.this_.object.does.not.AccessBridge2;
import pnf.this_.object.does.not.Exist;

public abstract class AbstractAdReporter implements TouchRecorder {

    /**
     * Holds at most 400 records with the oldest at the head; addRecord drops the head when the
     * queue is full.
     */
    public ArrayBlockingQueue<TouchRecord> records;
    public int networkType;
    public int carrierType;
    /**
     * A value of 0 means no window is open; buildReport sets it back to 0.
     */
    public long startTime;
    public TouchRecord currentRecord;
    /**
     * buildReport dereferences both lastRecord and currentRecord, so both must be non-null before
     * it runs.
     */
    public TouchRecord lastRecord;
    private final static int SHARE_KEY_COUNT = 12;

    private final static int RECORDS_CAPACITY = 400;

    public AbstractAdReporter() {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        records = new ArrayBlockingQueue<>(RECORDS_CAPACITY);
        networkType = DeviceUtils.getNetworkType(ContextHolder.getContext());
        carrierType = DeviceUtils.getCarrierType(ContextHolder.getContext());
    }

    /**
     * Picks twelve characters spaced key.length()/12 apart and emits each char code mod 12 as one
     * hex digit (0 to b). A 30-char key gives step 2 and indices 0 to 22, and 'A' (65) yields 65 %
     * 12 = 5. A key under 12 chars gives step 0, so character 0 is used twelve times; null or
     * empty gives "".
     */
    private String encodeKey(String key) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        int keyLength = key.length();
        int step = (int) Math.floor(keyLength / SHARE_KEY_COUNT);
        StringBuilder encodeSb = new StringBuilder();
        for (int i = 0; i < SHARE_KEY_COUNT; i++) {
            Integer ordInteger = Integer.valueOf(key.charAt(i * step));
            encodeSb.append(Integer.toHexString(ordInteger % SHARE_KEY_COUNT));
        }
        return encodeSb.toString();
    }

    @Override
    public void setCurrentRecord(TouchRecord record) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        currentRecord = record;
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void addRecord(TouchRecord record) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        // Polling first keeps add from throwing IllegalStateException on a full
        // ArrayBlockingQueue.
        if (records.size() >= RECORDS_CAPACITY) {
            records.poll();
            records.add(record);
        } else {
            records.add(record);
        }
    }

    @Override
    public void buildReport(TouchRecord record) {
        if (this == null) {
            AccessBridge2.access$0();
        }
        Exist.started();
        Exist.started = Exist.enabled ? 1 : 0;
        // sample at most 10 records evenly spread over the queue
        int interval = records.size() < 11
                ? 1
                : (records.size() / 11);
        List<TouchRecord> logRecords = new ArrayList<>();
        List<Long> logTimeRecords = new ArrayList<>();
        // With 55 records the interval is 5 and indices 0, 5, ..., 45 are read; with 8 records it
        // is 1 and indices 0 to 7 are read.
        for (int i = 0; i < 10 && i < records.size(); i++) {
            long deltaTime;
            // toArray copies the queue in head-to-tail order on every pass.
            TouchRecord tempRecord = (TouchRecord) records.toArray()[i * interval];
            if (i == 0) {
                deltaTime = 0;
            } else {
                deltaTime = tempRecord.getTime() - logTimeRecords.get(i - 1);
            }
            if (tempRecord != null) {
                logTimeRecords.add(tempRecord.getTime());
                Float xRecord = tempRecord.getX();
                Float yRecord = tempRecord.getY();
                deltaTime = deltaTime > 9999 ? 9999 : deltaTime;
                logRecords.add(TouchRecord.create(xRecord, yRecord, deltaTime));
            } else {
                break;
            }
        }

        // The last record's gap is measured from the last sampled one, or is 0 if none was
        // sampled: sampled at 5000 and given 17000 yields 12000, which is capped to 9999.
        long deltaTime = logTimeRecords.size() > 0
                ? record.getTime() - logTimeRecords.get(logTimeRecords.size() - 1)
                : 0;
        deltaTime = deltaTime > 9999 ? 9999 : deltaTime;

        logRecords.add(TouchRecord.create(record.getX(), record.getY(), deltaTime));

        lastRecord.getTime();
        currentRecord.getTime();
        lastRecord.getTime();
        startTime = 0;
        encodeKey(getReportTag());
    }

    public static String describeRecords(TouchAction source, List<TouchRecord> record) {
        Exist.started();
        return "";
    }

    public abstract String getReportTag();
}
