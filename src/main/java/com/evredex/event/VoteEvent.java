/*
 * Payload-free bus event whose getTag always returns the constant 32.
 */
package com.evredex.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class VoteEvent implements IBus.IEvent {
    @Override
    public int getTag() {
        return 32;
    }
}
