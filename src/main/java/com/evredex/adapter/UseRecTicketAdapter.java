/*
 * Shows a list of recommendation-ticket use records, one row per entry in the data list inherited
 * from SimpleRecAdapter. The base adapter inflates the layout from getLayoutId and newViewHolder
 * wraps it. ButterKnife then fills the holder's three text views before onBindViewHolder writes
 * each record's title, amount and date into them.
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
import com.evredex.bean.UseRecTicketBean;

/**
 * 推荐票使用记录：投给的书、张数和时间
 */
public class UseRecTicketAdapter extends SimpleRecAdapter<UseRecTicketBean.DataBean, UseRecTicketAdapter.ViewHolder> {

    public UseRecTicketAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_use_rec_ticket;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Example: title "X" and amount "3" appear as "投给《X》" and "-3张". The date string is shown
        // unchanged.
        UseRecTicketBean.DataBean bean = data.get(position);
        holder.useTicketTitle.setText("投给《" + bean.getTitle() + "》");
        holder.useTicketAmount.setText("-" + bean.getAmount() + "张");
        holder.useTicketDate.setText(bean.getCreate_date());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.use_ticket_title)
        TextView useTicketTitle;
        @BindView(R.id.use_ticket_amount)
        TextView useTicketAmount;
        @BindView(R.id.use_ticket_date)
        TextView useTicketDate;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView. Without this call they stay null,
            // and every setText in onBindViewHolder would throw NullPointerException.
            ButterKnife.bind(this, itemView);
        }
    }
}
