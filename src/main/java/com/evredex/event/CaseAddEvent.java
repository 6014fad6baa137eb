/*
 * Payload-free bus event whose getTag always returns the constant 73.
 */
package com.evredex.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class CaseAddEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 73;
    }
}
