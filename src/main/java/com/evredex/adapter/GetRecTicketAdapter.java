/*
 * Lists recommendation tickets the user has received, and each row shows the source title, the
 * count as a plus amount and the date. The parent SimpleRecAdapter supplies the layout from
 * getLayoutId and the holder from newViewHolder. onBindViewHolder fills each holder from the
 * inherited data list.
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
import com.evredex.bean.GetRecTicketBean;

/**
 * 收到的推荐票记录：来源、张数和时间
 */
public class GetRecTicketAdapter extends SimpleRecAdapter<GetRecTicketBean.DataBean, GetRecTicketAdapter.ViewHolder> {

    public GetRecTicketAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_get_rec_ticket;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetRecTicketBean.DataBean bean = data.get(position);
        holder.getTicketTitle.setText(bean.getTitle());
        // For example, an amount of 3 shows as +3张.
        holder.getTicketAmount.setText("+" + bean.getAmount() + "张");
        holder.getTicketDate.setText(bean.getCreate_date());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.get_ticket_title)
        TextView getTicketTitle;
        @BindView(R.id.get_ticket_amount)
        TextView getTicketAmount;
        @BindView(R.id.get_ticket_date)
        TextView getTicketDate;

        ViewHolder(View itemView) {
            super(itemView);
            // Binds the three text fields from the inflated row before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
