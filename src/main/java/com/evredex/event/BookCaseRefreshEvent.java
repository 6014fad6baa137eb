/*
 * Payload-free bus event whose tag is always 3. BookCaseFragment listens for it by class, re-reads
 * the user id and refreshes its list.
 */
package com.evredex.event;

import cn.droidlover.xdroidmvp.event.IBus;

public class BookCaseRefreshEvent implements IBus.IEvent {

    @Override public int getTag() {
        return 3;
    }

    public BookCaseRefreshEvent() {
    }
}
