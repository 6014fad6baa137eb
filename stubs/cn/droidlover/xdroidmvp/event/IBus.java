// Stands in for the XDroidMvp library (cn.droidlover.xdroidmvp): the event bus and its events.
package cn.droidlover.xdroidmvp.event;

import rx.Observable;

public interface IBus {
    void post(IEvent event);

    <T extends IEvent> Observable<T> toObservable(Class<T> eventType);

    interface IEvent {
        int getTag();
    }
}
