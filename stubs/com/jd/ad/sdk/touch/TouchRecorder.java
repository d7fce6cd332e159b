package com.jd.ad.sdk.touch;

/** Stand-in for the JD SDK's touch recorder. */
public interface TouchRecorder {
    void setCurrentRecord(TouchRecord record);

    void addRecord(TouchRecord record);

    void buildReport(TouchRecord record);
}
