package com.jd.ad.sdk.countdown;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for the JD SDK's splash countdown: tells its listener when countTime seconds have run out. */
public class Countdown {
    public interface OnCountdownListener {
        void onCountdownFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final float countTime;
    private OnCountdownListener listener;
    private final Runnable finish = () -> {
        if (listener != null) {
            listener.onCountdownFinish();
        }
    };

    public Countdown(float countTime) {
        this.countTime = countTime;
    }

    public void setListener(OnCountdownListener listener) {
        this.listener = listener;
    }

    /** A countdown of no time never closes the ad by itself. */
    public boolean isAutoClose() {
        return countTime > 0;
    }

    public void start() {
        if (countTime > 0) {
            handler.removeCallbacks(finish);
            handler.postDelayed(finish, (long) (countTime * 1000));
        }
    }

    public void cancel() {
        handler.removeCallbacks(finish);
    }
}
