/*
 * Fills the rows of a book ranking with cover, rank-prefixed title, author, up to two tag chips
 * and intro. Tapping a row opens BookDetailActivity with the book's cbid. Holder fields are filled
 * by ButterKnife through BookRankAdapter$ViewHolder_ViewBinding.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.evredex.R;
import com.evredex.activity.BookDetailActivity;
import com.evredex.bean.BookBean;

public class BookRankAdapter extends SimpleRecAdapter<BookBean, BookRankAdapter.ViewHolder> {

    public BookRankAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_book_rank;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_cover)
        ImageView bookCover;
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.writer)
        TextView writer;
        @BindView(R.id.tag1)
        TextView tag1;
        @BindView(R.id.tag2)
        TextView tag2;
        @BindView(R.id.book_intro)
        TextView bookIntro;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The rank before the title is position + 1, added as numbers before the string
        // concatenation. For example, position 0 gives "1.Title".
        final BookBean databean = data.get(position);
        ILFactory.getLoader().loadNet(holder.bookCover, databean.getCoverurl(), null);
        //设置排名
        holder.bookName.setText(position + 1 + "." + databean.getTitle());
        holder.writer.setText(databean.getAuthorname());

        // Null or empty tokens hide both chips. Visibility is always set because a recycled holder
        // keeps the previous row's chips.
        if (databean.getTokens() == null || databean.getTokens().equals("")) {
            holder.tag1.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
        } else {
            String[] temp = databean.getTokens().split(",");
            // Only the first two tokens are shown. For example, "a,b,c" shows a and b.
            if (temp.length>=2){
                holder.tag1.setText(temp[0]);
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag2.setText(temp[1]);
                holder.tag2.setVisibility(View.VISIBLE);
            }else if (temp.length==1){
                holder.tag1.setText(temp[0]);
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag2.setVisibility(View.GONE);
            }else if (temp.length==0){
                holder.tag1.setVisibility(View.GONE);
                holder.tag2.setVisibility(View.GONE);
            }
        }

        holder.bookIntro.setText(databean.getIntro());

        // The listener captures databean, so a tap opens the book bound most recently to this
        // holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                Intent i = new Intent(context, BookDetailActivity.class);
                Bundle b = new Bundle();
                b.putString("cbid", databean.getCBID());
                i.putExtras(b);
                context.startActivity(i);

            }
        });

    }


}
