/*
 * Read-only adapter for the chapter purchase history. Each row shows the book title, chapter
 * title, price spent and date, and has no click handling.
 */
package com.evredex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.evredex.R;
import com.evredex.bean.BuyChapterBean;

/**
 * 消费记录：书名、章节、花费书币和时间
 */
public class BuyChapterAdapter extends SimpleRecAdapter<BuyChapterBean.DataBean, BuyChapterAdapter.ViewHolder> {

    public BuyChapterAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_buy_chapter;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BuyChapterBean.DataBean bean = data.get(position);
        holder.buyChapterTitle.setText(bean.getTitle());
        holder.buyChapterName.setText(bean.getChaptertitle());
        // The price is shown as a spend, with a minus sign and 书币 added. For example, a price of
        // 20 shows as -20书币.
        holder.buyChapterPrice.setText("-" + bean.getPrice() + "书币");
        // The date is shown exactly as the server sends it, without formatting.
        holder.buyChapterDate.setText(bean.getCreate_date());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.buy_chapter_title)
        TextView buyChapterTitle;
        @BindView(R.id.buy_chapter_name)
        TextView buyChapterName;
        @BindView(R.id.buy_chapter_price)
        TextView buyChapterPrice;
        @BindView(R.id.buy_chapter_date)
        TextView buyChapterDate;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
