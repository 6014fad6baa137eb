package com.evredex.event;

import cn.droidlover.xdroidmvp.event.IBus;

/**
 * Bus event with fixed tag 55: true shows the bookcase delete bar, false hides it.
 */
public class ShowDeleteEvent implements IBus.IEvent {
    private boolean show;

    public ShowDeleteEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public int getTag() {
        return 55;
    }
}
