/*
 * Lists the user's messages with title and date. Tapping a row opens NotificationDetailActivity,
 * and tapping the row's delete label asks the owning NotificationActivity to delete that message.
 * Rows come from the inherited data list of the parent SimpleRecAdapter. setNotificationActivity
 * must be called before any delete tap, because the delete handler calls the stored activity
 * directly.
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
import com.evredex.activity.NotificationActivity;
import com.evredex.activity.NotificationDetailActivity;
import com.evredex.bean.NotificationBean;

/**
 * 用户信箱：点击查看详情，点删除移除该条
 */
public class NotificationAdapter extends SimpleRecAdapter<NotificationBean.DataBean, NotificationAdapter.ViewHolder> {

    /**
     * Null until setNotificationActivity is called.
     */
    private NotificationActivity notificationActivity;

    public NotificationAdapter(Context context) {
        super(context);
    }

    public void setNotificationActivity(NotificationActivity notificationActivity) {
        this.notificationActivity = notificationActivity;
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_notification;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so both click handlers act on the message this row was bound to.
        final NotificationBean.DataBean bean = data.get(position);
        holder.notificationTitle.setText(bean.getTitle());
        holder.notificationDate.setText(bean.getCreate_date());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NotificationDetailActivity reads "noticfId" and "type".
                context.startActivity(new Intent(context, NotificationDetailActivity.class)
                        .putExtra("noticfId", bean.getId())
                        .putExtra("type", bean.getType()));
            }
        });
        // The delete view has its own listener, so a tap on it runs the delete instead of the
        // row's open-details handler.
        holder.notificationDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is handed to the activity with both id and type; this adapter never
                // removes the row from data itself.
                notificationActivity.delete(bean.getId(), bean.getType());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.notification_title)
        TextView notificationTitle;
        @BindView(R.id.notification_date)
        TextView notificationDate;
        @BindView(R.id.notification_delete)
        TextView notificationDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
