/*
 * Lists past recharges with amount and date. The parent SimpleRecAdapter inflates
 * item_recharge_record through getLayoutId and wraps it with newViewHolder. onBindViewHolder fills
 * each row from the inherited data list.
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
import com.evredex.bean.ReChargeRecordBean;

/**
 * 充值记录：金额和时间
 */
public class ReChargeRecordAdapter extends SimpleRecAdapter<ReChargeRecordBean.DataBean, ReChargeRecordAdapter.ViewHolder> {

    public ReChargeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_recharge_record;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ReChargeRecordBean.DataBean bean = data.get(position);
        // For example, a money value of 30 shows as 充值30元.
        holder.rechargeMoney.setText("充值" + bean.getMoney() + "元");
        holder.rechargeDate.setText(bean.getCreate_date());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recharge_money)
        TextView rechargeMoney;
        @BindView(R.id.recharge_date)
        TextView rechargeDate;

        ViewHolder(View itemView) {
            super(itemView);
            // Binds the amount and date views from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
