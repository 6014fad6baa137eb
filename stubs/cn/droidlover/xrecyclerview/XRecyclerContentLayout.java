// Stands in for the XRecyclerView library (cn.droidlover.xrecyclerview): a layout holding an
// XRecyclerView inside a pull-to-refresh SwipeRefreshLayout; pulling refreshes the list.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library's layout, this stub holds no empty, error or loading views; only the list is
 * shown.
 */
public class XRecyclerContentLayout extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {
    private final XRecyclerView recyclerView;

    public XRecyclerContentLayout(Context context) {
        this(context, null);
    }

    public XRecyclerContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        SwipeRefreshLayout swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new XRecyclerView(context);
        swipeRefreshLayout.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(swipeRefreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    public XRecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onRefresh() {
        recyclerView.onRefresh();
    }
}
