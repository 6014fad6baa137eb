/*
 * Fan ranking adapter for TipActivity. Each row shows a rank taken from its position, plus the
 * avatar, the name and the vote count with 票 appended. Every row opens
 * BookCommentVoteDetailActivity for the same book. That cbid is read once from TipActivity's
 * intent, not taken from the row.
 */
package com.evredex.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.evredex.R;
import com.evredex.activity.BookCommentVoteDetailActivity;
import com.evredex.activity.TipActivity;
import com.evredex.bean.BookVotesRankBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 打赏页的粉丝榜，点击查看这本书最近获得的推荐票
 */
public class BookVoteRankAdapter extends SimpleRecAdapter<BookVotesRankBean.DataBean, BookVoteRankAdapter.ViewHolder> {

    /**
     * The book TipActivity was opened for.
     */
    private String cbid;

    public BookVoteRankAdapter(TipActivity tipActivity) {
        super(tipActivity);
        // Read once at construction. If the activity has no "cbid" extra, every click passes null.
        cbid = tipActivity.getIntent().getStringExtra("cbid");
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_book_vote_rank;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookVotesRankBean.DataBean bean = data.get(position);
        // Rank comes only from list order: the first item shows 1 and the third shows 3, whatever
        // their amounts.
        holder.voteRankNum.setText(String.valueOf(position + 1));
        ILFactory.getLoader().loadNet(holder.voteRankAvatar, bean.getAvatar(), null);
        holder.voteRankName.setText(bean.getName());
        holder.voteRankAmount.setText(bean.getAmount() + "票");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same cbid is sent whichever fan is tapped; the row's own data is not passed.
                context.startActivity(new Intent(context, BookCommentVoteDetailActivity.class).putExtra("cbid", cbid));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vote_rank_num)
        TextView voteRankNum;
        @BindView(R.id.vote_rank_avatar)
        CircleImageView voteRankAvatar;
        @BindView(R.id.vote_rank_name)
        TextView voteRankName;
        @BindView(R.id.vote_rank_amount)
        TextView voteRankAmount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
