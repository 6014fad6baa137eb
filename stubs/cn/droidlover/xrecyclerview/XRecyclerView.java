// Stands in for the XRecyclerView library (cn.droidlover.xrecyclerview): a RecyclerView with header
// and footer views, dividers, and paging: load-more fires when the list is scrolled to its end while
// setPage(current, total) leaves pages (total > current), handing current + 1 to onLoadMore.
package cn.droidlover.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 100000;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 200000;

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private View loadMoreView;
    private WrapAdapter wrapAdapter;
    private OnRefreshAndLoadMoreListener listener;
    private int currentPage;
    private int totalPage;
    private boolean loadingMore;

    public interface OnRefreshAndLoadMoreListener {
        void onRefresh();

        void onLoadMore(int page);
    }

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XRecyclerView verticalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
        return this;
    }

    public XRecyclerView horizontalLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        return this;
    }

    public XRecyclerView gridLayoutManager(Context context, int spanCount) {
        setLayoutManager(new GridLayoutManager(context, spanCount));
        return this;
    }

    /** In any grid, headers, footers and the load-more row span the whole row; the grid's own lookup sizes the rest. */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup rows = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapAdapter != null && wrapAdapter.isExtra(wrapAdapter.getItemViewType(position))
                            ? grid.getSpanCount() : rows.getSpanSize(position - headerViews.size());
                }
            });
        }
        super.setLayoutManager(layout);
    }

    /** A line of the colour resource, as thick as the dimension resource, below each row. */
    public XRecyclerView horizontalDivider(int colorRes, int dimenRes) {
        addItemDecoration(new Divider(colorRes, dimenRes, true));
        return this;
    }

    /** A line of the colour resource, as thick as the dimension resource, right of each item. */
    public XRecyclerView verticalDivider(int colorRes, int dimenRes) {
        addItemDecoration(new Divider(colorRes, dimenRes, false));
        return this;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        refreshRows();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        refreshRows();
    }

    /** The row shown at the end while more pages can be loaded. */
    public XRecyclerView loadMoreFooterView(View view) {
        loadMoreView = view;
        refreshRows();
        return this;
    }

    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    /** Starts a refresh: hands it to the listener's onRefresh, when one is set. */
    public void onRefresh() {
        loadingMore = false;
        if (listener != null) {
            listener.onRefresh();
        } else {
            stopRefreshing();
        }
    }

    public void refreshData() {
        onRefresh();
    }

    /** The page just shown and the page count: load-more is offered while totalPage > currentPage. */
    public void setPage(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        loadingMore = false;
        stopRefreshing();
        refreshRows();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (listener == null || loadingMore || totalPage <= currentPage || wrapAdapter == null
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= 0 && last >= wrapAdapter.getItemCount() - 1) {
            loadingMore = true;
            final int page = currentPage + 1;
            // onScrolled may run inside a layout pass; the listener runs after it.
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onLoadMore(page);
                    }
                }
            });
        }
    }

    private boolean showLoadMore() {
        return loadMoreView != null && totalPage > currentPage;
    }

    private void stopRefreshing() {
        if (getParent() instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) getParent()).setRefreshing(false);
        }
    }

    private void refreshRows() {
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // new data ends a pull-to-refresh, also for lists that never call setPage
                    stopRefreshing();
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        boolean isExtra(int viewType) {
            return viewType <= TYPE_LOAD_MORE;
        }

        @Override
        public int getItemCount() {
            return headerViews.size() + inner.getItemCount() + footerViews.size() + (showLoadMore() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerViews.size()) {
                return TYPE_HEADER + position;
            }
            position -= headerViews.size();
            if (position < inner.getItemCount()) {
                return inner.getItemViewType(position);
            }
            position -= inner.getItemCount();
            if (position < footerViews.size()) {
                return TYPE_FOOTER + position;
            }
            return TYPE_LOAD_MORE;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (!isExtra(viewType)) {
                return inner.onCreateViewHolder(parent, viewType);
            }
            View view = viewType == TYPE_LOAD_MORE ? loadMoreView
                    : viewType >= TYPE_FOOTER ? footerViews.get(viewType - TYPE_FOOTER)
                    : headerViews.get(viewType - TYPE_HEADER);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            ViewHolder holder = new ViewHolder(view) {
            };
            // each extra view exists once, so its holder is never pooled for another row
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isExtra(holder.getItemViewType())) {
                inner.onBindViewHolder(holder, position - headerViews.size());
            }
        }
    }

    private class Divider extends ItemDecoration {
        private final Paint paint = new Paint();
        private final int size;
        private final boolean horizontal;

        Divider(int colorRes, int dimenRes, boolean horizontal) {
            paint.setColor(ContextCompat.getColor(getContext(), colorRes));
            size = Math.max(1, getResources().getDimensionPixelSize(dimenRes));
            this.horizontal = horizontal;
        }

        private boolean isRow(View child, RecyclerView parent) {
            ViewHolder holder = parent.getChildViewHolder(child);
            return holder != null && (wrapAdapter == null || !wrapAdapter.isExtra(holder.getItemViewType()));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            if (!isRow(view, parent)) {
                outRect.set(0, 0, 0, 0);
            } else if (horizontal) {
                outRect.set(0, 0, 0, size);
            } else {
                outRect.set(0, 0, size, 0);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (!isRow(child, parent)) {
                    continue;
                }
                if (horizontal) {
                    c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
                } else {
                    c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
                }
            }
        }
    }
}
