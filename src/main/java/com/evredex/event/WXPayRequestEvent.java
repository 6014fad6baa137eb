/*
 * Bus event with the constant tag 29 that keeps the int code passed to its constructor in a
 * private field.
 */
package com.evredex.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class WXPayRequestEvent implements IBus.IEvent {
    private int code;

    @Override
    public int getTag() {
        return 29;
    }

    public WXPayRequestEvent(int code) {
        this.code = code;
    }

}
