/*
 * A vertical LinearLayout whose first child is a header TextView created here with zero height;
 * the content is the child added after it. onInterceptTouchEvent takes over a downward drag when
 * the content can't scroll up any further. onTouchEvent then grows the header to half the drag
 * distance, and on release either starts a refresh at the header's full height or collapses it.
 * The refreshing flag blocks all touch handling until finishRefresh clears it 500 ms later.
 */
package com.evredex.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh around one content view: dragging down while the content is at its top opens a
 * header; releasing it past its full height calls the listener, and finishRefresh closes it.
 */
public class YPXRefreshView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private RefreshListener refreshListener;
    private boolean refreshing;
    private float downY;

    public YPXRefreshView(Context context) {
        this(context, null);
    }

    public YPXRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The header's full height, 50 dp; the pull must reach this to trigger a refresh.
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // Index 0 puts the header above any child inflated later from XML, which content() expects
        // at index 1.
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void finishRefresh(boolean success) {
        header.setText(success ? "刷新成功" : "刷新失败");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                // The flag is cleared as the header collapses, so touches work again; the 500 ms
                // delay leaves the result text visible.
                setHeaderHeight(0);
            }
        }, 500);
    }

    private View content() {
        // Null when no content child exists, and then any downward drag counts as being at the
        // top.
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // downY is recorded here because the down event passes this method before the child,
            // while onTouchEvent may never receive it.
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            View content = content();
            // Intercepts only a downward move beyond touch slop while the content can't scroll
            // further up (-1 checks upward), so upward drags and taps stay with the content.
            return ev.getY() - downY > touchSlop && (content == null || !ViewCompat.canScrollVertically(content, -1));
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The header height is half the finger's travel and never negative; e.g. a 240 px
                // drag gives 120 px, which passes the 100 px threshold at density 2.
                int h = (int) Math.max(0, (ev.getY() - downY) / 2);
                header.setText(h >= headerHeight ? "松开刷新" : "下拉刷新");
                setHeaderHeight(h);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a listener, a full pull still collapses the header instead of entering
                // the refreshing state.
                if (header.getLayoutParams().height >= headerHeight && refreshListener != null) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    // Snaps back to exactly the full height when released past it.
                    setHeaderHeight(headerHeight);
                    refreshListener.onRefresh();
                } else {
                    setHeaderHeight(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
