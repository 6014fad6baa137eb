/*
 * Adapter for the replies of one comment in CommentDetailActivity. setCommentDetailActivity must
 * run before the first bind. Binding compares each reply's u_id with user_id to show the delete
 * button, and the button calls delete on that activity. Each row loads the avatar and shows the
 * name, the content and a date formatted by TimeUtils.
 */
package com.evredex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.evredex.R;
import com.evredex.activity.CommentDetailActivity;
import com.evredex.bean.CommentReplyBean;
import com.evredex.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 评论的回复列表；自己的回复可删除
 */
public class CommentReplyAdapter extends SimpleRecAdapter<CommentReplyBean.DataBean, CommentReplyAdapter.ViewHolder> {

    private CommentDetailActivity commentDetailActivity;
    /**
     * This stays null until setCommentDetailActivity runs. Binding before then throws
     * NullPointerException, because equals is called on it.
     */
    private String user_id;

    public CommentReplyAdapter(Context context) {
        super(context);
    }

    public void setCommentDetailActivity(CommentDetailActivity commentDetailActivity, String user_id) {
        this.commentDetailActivity = commentDetailActivity;
        this.user_id = user_id;
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_reply;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CommentReplyBean.DataBean bean = data.get(position);
        ILFactory.getLoader().loadNet(holder.replyAvatar, bean.getAvatar(), null);
        holder.replyName.setText(bean.getName());
        // The raw create_date goes through TimeUtils.getStandardDate before display.
        holder.replyDate.setText(TimeUtils.getStandardDate(bean.getCreate_date()));
        holder.replyContent.setText(bean.getContent());
        // Only the current user's own replies show the delete button.
        if (user_id.equals(bean.getU_id())) {
            holder.replyDelete.setVisibility(View.VISIBLE);
        } else {
            holder.replyDelete.setVisibility(View.GONE);
        }
        // The listener is set on every row, even when the button is hidden. It passes the reply's
        // r_id so the activity deletes that reply.
        holder.replyDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentDetailActivity.delete(bean.getR_id());
            }
        });
    }

    /**
     * The holder binds avatar, name, date, content and delete views through ButterKnife once per
     * inflated item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.reply_avatar)
        CircleImageView replyAvatar;
        @BindView(R.id.reply_name)
        TextView replyName;
        @BindView(R.id.reply_date)
        TextView replyDate;
        @BindView(R.id.reply_content)
        TextView replyContent;
        @BindView(R.id.reply_delete)
        TextView replyDelete;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
