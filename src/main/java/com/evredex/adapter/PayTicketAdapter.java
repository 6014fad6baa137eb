/*
 * Shows the available recharge amounts as selectable rows and remembers the chosen one as a
 * string. setList supplies the options, setPrice sets the selection from code or from a tap, and
 * getPrice returns it. Each bind compares the row's money text with price to pick the highlight
 * colours. Selection is therefore by amount value rather than position.
 */
package com.evredex.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evredex.R;
import com.evredex.bean.BuyTicketBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值金额选择，选中的金额高亮，getPrice 给出选中的金额
 */
public class PayTicketAdapter extends RecyclerView.Adapter<PayTicketAdapter.ViewHolder> {

    private Context context;
    private List<BuyTicketBean.DataBean> list = new ArrayList<>();
    /**
     * Empty until an amount is chosen, so getPrice returns "" when nothing has been picked.
     */
    private String price = "";

    public PayTicketAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<BuyTicketBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setPrice(String price) {
        this.price = price;
        // Every row is rebound, so the old selection loses its highlight while the new one gains
        // it.
        notifyDataSetChanged();
    }

    public String getPrice() {
        return price;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_ticket, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String money = list.get(position).getMoney();
        // The stored price is the bare money value; for example, 50 displays as 50元 while price
        // holds "50".
        holder.payTicketMoney.setText(money + "元");
        boolean checked = money.equals(price);
        holder.payTicketMoney.setBackgroundColor(ContextCompat.getColor(context, checked ? R.color.adapter_checked_bg : R.color.adapter_normal_bg));
        holder.payTicketMoney.setTextColor(ContextCompat.getColor(context, checked ? R.color.adapter_checked_text : R.color.adapter_normal_text));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the filter chips, tapping the already selected amount keeps it selected.
                setPrice(money);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pay_ticket_money)
        TextView payTicketMoney;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
