package com.brirozo.zjsmk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down to a time in the future, calling onTick every countDownInterval and onFinish at the
 * end, both on the main thread. The first tick is posted by start(). cancel() stops it, and start()
 * may be called again afterwards (or while it runs) to count down from the beginning.
 */
public abstract class CountDownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean cancelled = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                cancelled = true;
                onFinish();
                return;
            }
            onTick(millisLeft);
            // onTick may have cancelled the timer.
            if (!cancelled) {
                handler.postDelayed(this, Math.min(countDownInterval, millisLeft));
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public CountDownTimer start() {
        handler.removeCallbacks(tick);
        cancelled = false;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(tick);
        return this;
    }

    public void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
