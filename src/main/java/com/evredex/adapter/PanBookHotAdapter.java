/*
 * Shows one column of a hot-books list, with a rank number and a title on each row, and opens the
 * book detail screen on tap. The index passed to the constructor decides whether ranks start at 1
 * or continue after the other column. setEvenSplit tells this column whether the two halves have
 * equal length. The offset is worked out from this column's own size, so evenSplit must match how
 * the caller split the list.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.evredex.R;
import com.evredex.activity.BookDetailActivity;
import com.evredex.bean.PanBookBean;

/**
 * 淘书热门推荐的一列。热门榜分成左右两列：index 0 是前半，index 1 是后半；
 * evenSplit 为 true 时两列一样长，否则前半多一本，用来给后半列接着编号。
 */
public class PanBookHotAdapter extends SimpleRecAdapter<PanBookBean.HotRecommendsBean, PanBookHotAdapter.ViewHolder> {

    /**
     * 0 numbers from 1; 1 continues after the left column; any other value is treated like 0.
     */
    private int index;
    /**
     * False until setEvenSplit is called, which means the left column is taken to be one book
     * longer.
     */
    private boolean evenSplit;

    public PanBookHotAdapter(Context context, int index) {
        super(context);
        this.index = index;
    }

    public void setEvenSplit(boolean evenSplit) {
        this.evenSplit = evenSplit;
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_pan_book_hot;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PanBookBean.HotRecommendsBean bean = data.get(position);
        int rank = position + 1;
        if (index == 1) {
            // The right column continues from the left column's length. Example: 9 books split 5
            // and 4 with evenSplit false gives the right column a size of 4, so its first row
            // ranks 1 + 4 + 1 = 6. For 8 books split 4 and 4 with evenSplit true, the first row
            // ranks 1 + 4 = 5.
            rank += evenSplit ? data.size() : data.size() + 1;
        }
        holder.panHotNum.setText(String.valueOf(rank));
        holder.panHotTitle.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The book id is sent under the cbid extra, as in the other book adapters.
                context.startActivity(new Intent(context, BookDetailActivity.class).putExtra("cbid", bean.getCBID()));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pan_hot_num)
        TextView panHotNum;
        @BindView(R.id.pan_hot_title)
        TextView panHotTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
