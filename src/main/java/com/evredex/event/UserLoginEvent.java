/*
 * Payload-free bus event whose getTag always returns the constant 81.
 */
package com.evredex.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class UserLoginEvent implements IBus.IEvent {
    @Override public int getTag() {
        return 81;
    }
}
