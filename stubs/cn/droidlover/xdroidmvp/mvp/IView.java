// Stands in for the XDroidMvp library (cn.droidlover.xdroidmvp): what every MVP screen supplies.
package cn.droidlover.xdroidmvp.mvp;

import android.os.Bundle;

public interface IView<P> {
    int getLayoutId();

    void initData(Bundle savedInstanceState);

    P newP();
}
