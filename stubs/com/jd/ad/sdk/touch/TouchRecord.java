package com.jd.ad.sdk.touch;

/** Stand-in for the JD SDK's touch record: a point and a time in ms. */
public class TouchRecord {
    private final Float x;
    private final Float y;
    private final long time;

    private TouchRecord(Float x, Float y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }

    public static TouchRecord create(Float x, Float y, long time) {
        return new TouchRecord(x, y, time);
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }

    public long getTime() {
        return time;
    }
}
