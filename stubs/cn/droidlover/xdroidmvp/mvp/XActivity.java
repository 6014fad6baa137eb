// Stands in for the XDroidMvp library (cn.droidlover.xdroidmvp): base activity of the MVP screens
// (layout from getLayoutId, ButterKnife binding, presenter from newP, then initData).
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

public abstract class XActivity<P> extends RxAppCompatActivity implements IView<P> {
    protected Activity context;
    protected View statusBarView;
    private P p;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        int layoutId = getLayoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
            ButterKnife.bind(this);
        }
        p = newP();
        if (p instanceof XPresent) {
            ((XPresent) p).attachV(this);
        }
        initData(savedInstanceState);
    }

    protected P getP() {
        return p;
    }

    protected void gone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    protected void visible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    protected boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
