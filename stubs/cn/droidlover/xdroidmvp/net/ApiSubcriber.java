// Stands in for the XDroidMvp library (cn.droidlover.xdroidmvp): subscriber that hands failures to onFail.
package cn.droidlover.xdroidmvp.net;

import rx.Subscriber;

public abstract class ApiSubcriber<T> extends Subscriber<T> {
    @Override
    public void onError(Throwable e) {
        onFail(e instanceof NetError ? (NetError) e : new NetError(e));
    }

    @Override
    public void onCompleted() {
    }

    protected abstract void onFail(NetError error);
}
