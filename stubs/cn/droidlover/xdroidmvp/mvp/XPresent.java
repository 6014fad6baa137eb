// Stands in for the XDroidMvp library (cn.droidlover.xdroidmvp): base presenter holding its view.
package cn.droidlover.xdroidmvp.mvp;

public class XPresent<V> {
    private V v;

    public void attachV(V view) {
        v = view;
    }

    protected V getV() {
        return v;
    }
}
