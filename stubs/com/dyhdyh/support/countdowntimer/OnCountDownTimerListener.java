// Stand-in for count-down-timer's OnCountDownTimerListener (com.dyhdyh.support.countdowntimer), not the real library.
package com.dyhdyh.support.countdowntimer;

public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
