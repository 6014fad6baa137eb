// Stand-in for count-down-timer's CountDownTimerSupport (com.dyhdyh.support.countdowntimer), not the real library:
// a main-thread Handler countdown that can pause, resume, stop and reset. onTick comes at the start and every
// interval, onFinish at the end; the listener may reset() and start() again from inside onFinish.
package com.dyhdyh.support.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class CountDownTimerSupport {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCountDownTimerListener listener;
    private long millisUntilFinished;
    private long endTime;
    private boolean running;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                millisUntilFinished = 0;
                if (listener != null) {
                    listener.onFinish();
                }
            } else {
                millisUntilFinished = left;
                handler.postDelayed(this, Math.min(countDownInterval, left));
                if (listener != null) {
                    listener.onTick(left);
                }
            }
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisUntilFinished = millisInFuture;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running) {
            return;
        }
        if (millisUntilFinished <= 0) {
            millisUntilFinished = millisInFuture;
        }
        running = true;
        paused = false;
        endTime = SystemClock.elapsedRealtime() + millisUntilFinished;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void pause() {
        if (running) {
            millisUntilFinished = Math.max(0, endTime - SystemClock.elapsedRealtime());
            running = false;
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (paused) {
            start();
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        running = false;
        paused = false;
        millisUntilFinished = 0;
    }

    public void reset() {
        stop();
        millisUntilFinished = millisInFuture;
    }
}
