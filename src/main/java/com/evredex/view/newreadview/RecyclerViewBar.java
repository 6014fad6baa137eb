/*
 * A thin vertical bar linked to one RecyclerView by setRecyclerView. The list's scroll listener
 * stores the scrolled fraction in thumbFraction and redraws, and onDraw places the thumb by that
 * fraction. Touching or dragging the bar sets the same fraction from the finger's y position and
 * jumps the list to the matching adapter position.
 */
package com.evredex.view.newreadview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Fast-scroll bar beside a RecyclerView: its thumb follows the list, dragging it scrolls the list.
 */
public class RecyclerViewBar extends View {
    private RecyclerView recyclerView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 0 means the top of the list and 1 the bottom.
     */
    private float thumbFraction = 0f;

    public RecyclerViewBar(Context context) {
        this(context, null);
    }

    public RecyclerViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // range is the total scrollable distance; e.g. 5000 px of content with 1000 px
                // visible and 2000 px scrolled gives 2000 / 4000 = 0.5. A list that fits on screen
                // gives range 0, and the thumb stays at the top.
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                thumbFraction = range > 0 ? rv.computeVerticalScrollOffset() * 1f / range : 0f;
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thumb is at least twice the bar's width tall and at least a tenth of its height.
        int thumbHeight = Math.max(getWidth() * 2, getHeight() / 10);
        // Scaling by the free space keeps the thumb inside the bar: at fraction 1 its bottom meets
        // the bar's bottom.
        float top = (getHeight() - thumbHeight) * thumbFraction;
        paint.setColor(0x33000000);
        // The track fills the middle third of the bar's width, while the thumb spans the full
        // width.
        canvas.drawRect(getWidth() / 3f, 0, getWidth() * 2 / 3f, getHeight(), paint);
        paint.setColor(0xFF999999);
        canvas.drawRect(0, top, getWidth(), top + thumbHeight, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a list, an adapter or a measured height, the touch falls through to View's
        // default handling.
        if (recyclerView == null || recyclerView.getAdapter() == null || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops parents such as scrolling containers from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The finger position is clamped to 0..1 of the bar's height.
                thumbFraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
                int count = recyclerView.getAdapter().getItemCount();
                // E.g. 101 items with the finger at 0.5 gives position 50; an empty adapter would
                // give -1, which is why the scroll is skipped when count is 0.
                int position = Math.round(thumbFraction * (count - 1));
                if (count > 0) {
                    // With a LinearLayoutManager, offset 0 puts the item at the very top; other
                    // managers only scroll until the item is visible.
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                    } else {
                        recyclerView.scrollToPosition(position);
                    }
                }
                invalidate();
                return true;
            default:
                // All other actions, UP included, are consumed so the gesture stays with the bar.
                return true;
        }
    }
}
