// Stands in for the XDroidMvp library (cn.droidlover.xdroidmvp): the app-wide event bus on an Rx subject.
package cn.droidlover.xdroidmvp.event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class BusProvider {
    private static final IBus BUS = new RxBus();

    public static IBus getBus() {
        return BUS;
    }

    private static class RxBus implements IBus {
        private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

        @Override
        public void post(IEvent event) {
            subject.onNext(event);
        }

        @Override
        public <T extends IEvent> Observable<T> toObservable(Class<T> eventType) {
            return subject.ofType(eventType);
        }
    }
}
