/*
 * Shows recent recommendation-ticket votes, one row per voter with avatar, name, ticket count and
 * date. The parent SimpleRecAdapter inflates the layout named by getLayoutId and wraps it through
 * newViewHolder. onBindViewHolder then fills that holder from the bean at the same position in the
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
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.evredex.R;
import com.evredex.bean.BookCommentVoteDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 最近获取的推荐票：投票人、张数和时间
 */
public class CommentVoteDetailAdapter extends SimpleRecAdapter<BookCommentVoteDetailBean.DataBean, CommentVoteDetailAdapter.ViewHolder> {

    public CommentVoteDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_comment_vote_detail;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookCommentVoteDetailBean.DataBean bean = data.get(position);
        // The avatar URL is passed to the shared image loader, which fills the circular view.
        ILFactory.getLoader().loadNet(holder.voteDetailAvatar, bean.getAvatar(), null);
        holder.voteDetailName.setText(bean.getName());
        // The amount is joined into the text unformatted; for example, an amount of 5 shows as
        // 投了5张推荐票.
        holder.voteDetailAmount.setText("投了" + bean.getAmount() + "张推荐票");
        holder.voteDetailDate.setText(bean.getCreate_date());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vote_detail_avatar)
        CircleImageView voteDetailAvatar;
        @BindView(R.id.vote_detail_name)
        TextView voteDetailName;
        @BindView(R.id.vote_detail_amount)
        TextView voteDetailAmount;
        @BindView(R.id.vote_detail_date)
        TextView voteDetailDate;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the four @BindView fields from itemView here, so they can only be
            // used after construction.
            ButterKnife.bind(this, itemView);
        }
    }
}
