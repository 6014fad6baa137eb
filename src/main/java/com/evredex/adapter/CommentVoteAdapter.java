/*
 * Fills each row of a book vote list from a CommentVoteBooks.DataBean: cover, title, ticket count,
 * status with word count in units of ten thousand, author, and up to three tag chips in randomly
 * chosen colours. onBindViewHolder reads the item at the bound position from the inherited data
 * list and writes it into the holder's views. Tapping a row opens the book detail screen. Tapping
 * the vote button opens the vote screen only after setLogin(true), and otherwise shows a toast.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.evredex.activity.TipActivity;
import com.evredex.bean.CommentVoteBooks;
import com.evredex.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.Random;

public class CommentVoteAdapter extends SimpleRecAdapter<CommentVoteBooks.DataBean,CommentVoteAdapter.ViewHolder>{

    public CommentVoteAdapter(Context context) {
        super(context);
    }
    /**
     * Defaults to false, so until setLogin(true) runs, every vote tap only shows the login toast.
     */
    private boolean isLogin;
    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    @Override
    public CommentVoteAdapter.ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_comment_vote;
    }
    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.book_cover)
        ImageView bookCover;
        @BindView(R.id.book_name)
        TextView bookName;
        @BindView(R.id.writer)
        TextView writer;
        @BindView(R.id.txt_num)
        TextView txtNum;
        @BindView(R.id.tag1)
        TextView tag1;
        @BindView(R.id.tag2)
        TextView tag2;
        @BindView(R.id.tag3)
        TextView tag3;
        @BindView(R.id.ticket_num)
        TextView ticketNum;
        @BindView(R.id.vote_ticket)
        TextView voteTicket;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills every @BindView field from itemView and throws if an id is missing, so a
            // holder is either complete or never created.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position is captured by both click listeners, so a tap reads whatever item sits at that
     * index in data when the tap happens.
     */
    @Override
    public void onBindViewHolder(final CommentVoteAdapter.ViewHolder holder, final int position) {
        //图片
        ILFactory.getLoader().loadNet(holder.bookCover,data.get(position).getCoverurl(),null);
        //书名
        holder.bookName.setText(data.get(position).getTitle());
        //票数
        holder.ticketNum.setText(data.get(position).getAmount()+"张");
        //连载状态，字数
        double permain=10000.0;
        // The word count is divided by 10000.0 and printed with exactly two decimals; for example
        // "123456" gives 12.3456, shown as 12.35.
        DecimalFormat df = new DecimalFormat("0.00");
        // A null word count blanks the whole status line, since the status is only ever shown
        // together with the count.
        if(data.get(position).getAllwords()==null){
            holder.txtNum.setText("");
        }else {
            // allwords must be a plain decimal integer string here, or Integer.parseInt throws
            // during binding.
            int number=Integer.parseInt(data.get(position).getAllwords());
            String num=df.format(number/permain);
            // Only status "50" is shown as finished (已完结); every other value shows as ongoing
            // (连载中).
            if(data.get(position).getStatus().equals("50")){
                holder.txtNum.setText("已完结"+"   " + num + "万字");
            }else {
                holder.txtNum.setText("连载中"+"   " + num + "万字");
            }

        }
        //作者
        holder.writer.setText(data.get(position).getAuthorname());
        // Tags arrive as one comma-separated string, and a null or empty string hides all three
        // chips in the final else branch.
        if(data.get(position).getTokens()!=null&&!data.get(position).getTokens().equals("")){
            // Only the first three pieces are shown; "a,b,c,d" still takes the three-chip branch
            // and drops "d".
            String[] temp = data.get(position).getTokens().split(",");

            if(temp.length>=3){
                // A new Random at every bind means a row's colours are picked afresh each time, so
                // the same book can change colours when it scrolls back into view.
                Random random=new Random();
                // nextInt(5) yields 0 to 4, and each index selects one drawable and text-colour
                // pair from the chains below.
                int num1 = random.nextInt(5);
                int num2,num3;
                // Stepping down from 3 or 4 and up from 0 to 2 keeps num2 and num3 within 0 to 4
                // and distinct from num1 and from each other. For example, num1 = 3 gives 2 and 1,
                // and num1 = 1 gives 2 and 3.
                if (num1 >= 3) {
                    num2 = num1 - 1;
                    num3 = num1 - 2;
                } else {
                    num2 = num1 + 1;
                    num3 = num1 + 2;
                }

                if (num1 == 0) {
                    holder.tag1.setBackgroundResource(R.drawable.shape1);
                    holder.tag1.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (num1 == 1) {
                    holder.tag1.setBackgroundResource(R.drawable.shape2);
                    holder.tag1.setTextColor(Color.parseColor("#4595f0"));
                } else if (num1 == 2) {
                    holder.tag1.setBackgroundResource(R.drawable.shape3);
                    holder.tag1.setTextColor(Color.parseColor("#ef462f"));
                } else if (num1 == 3) {
                    holder.tag1.setBackgroundResource(R.drawable.shape4);
                    holder.tag1.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (num1 == 4) {
                    holder.tag1.setBackgroundResource(R.drawable.shape5);
                    holder.tag1.setTextColor(Color.parseColor("#ffba41"));
                } else if (num1 == 5) {
                    holder.tag1.setBackgroundResource(R.drawable.shape6);
                    holder.tag1.setTextColor(Color.parseColor("#22d6d0"));
                }
                if (num2 == 0) {
                    holder.tag2.setBackgroundResource(R.drawable.shape1);
                    holder.tag2.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (num2 == 1) {
                    holder.tag2.setBackgroundResource(R.drawable.shape2);
                    holder.tag2.setTextColor(Color.parseColor("#4595f0"));
                } else if (num2 == 2) {
                    holder.tag2.setBackgroundResource(R.drawable.shape3);
                    holder.tag2.setTextColor(Color.parseColor("#ef462f"));
                } else if (num2 == 3) {
                    holder.tag2.setBackgroundResource(R.drawable.shape4);
                    holder.tag2.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (num2 == 4) {
                    holder.tag2.setBackgroundResource(R.drawable.shape5);
                    holder.tag2.setTextColor(Color.parseColor("#ffba41"));
                } else if (num2 == 5) {
                    holder.tag2.setBackgroundResource(R.drawable.shape6);
                    holder.tag2.setTextColor(Color.parseColor("#22d6d0"));
                }
                if (num3 == 0) {
                    holder.tag3.setBackgroundResource(R.drawable.shape1);
                    holder.tag3.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (num3 == 1) {
                    holder.tag3.setBackgroundResource(R.drawable.shape2);
                    holder.tag3.setTextColor(Color.parseColor("#4595f0"));
                } else if (num3 == 2) {
                    holder.tag3.setBackgroundResource(R.drawable.shape3);
                    holder.tag3.setTextColor(Color.parseColor("#ef462f"));
                } else if (num3 == 3) {
                    holder.tag3.setBackgroundResource(R.drawable.shape4);
                    holder.tag3.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (num3 == 4) {
                    holder.tag3.setBackgroundResource(R.drawable.shape5);
                    holder.tag3.setTextColor(Color.parseColor("#ffba41"));
                } else if (num3 == 5) {
                    holder.tag3.setBackgroundResource(R.drawable.shape6);
                    holder.tag3.setTextColor(Color.parseColor("#22d6d0"));
                }

                // Text and visibility are set in every branch because holders are reused, and a
                // chip hidden for an earlier row must be shown again here.
                holder.tag1.setText(temp[0]);
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag2.setText(temp[1]);
                holder.tag2.setVisibility(View.VISIBLE);
                holder.tag3.setText(temp[2]);
                holder.tag3.setVisibility(View.VISIBLE);
            }else if(temp.length==2){
                Random random=new Random();
                int num1 = random.nextInt(5);
                int num2;
                // The same step rule as above, so num2 stays in 0 to 4 and never equals num1.
                if (num1 >= 3) {
                    num2 = num1 - 1;
                } else {
                    num2 = num1 + 1;
                }

                if (num1 == 0) {
                    holder.tag1.setBackgroundResource(R.drawable.shape1);
                    holder.tag1.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (num1 == 1) {
                    holder.tag1.setBackgroundResource(R.drawable.shape2);
                    holder.tag1.setTextColor(Color.parseColor("#4595f0"));
                } else if (num1 == 2) {
                    holder.tag1.setBackgroundResource(R.drawable.shape3);
                    holder.tag1.setTextColor(Color.parseColor("#ef462f"));
                } else if (num1 == 3) {
                    holder.tag1.setBackgroundResource(R.drawable.shape4);
                    holder.tag1.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (num1 == 4) {
                    holder.tag1.setBackgroundResource(R.drawable.shape5);
                    holder.tag1.setTextColor(Color.parseColor("#ffba41"));
                } else if (num1 == 5) {
                    holder.tag1.setBackgroundResource(R.drawable.shape6);
                    holder.tag1.setTextColor(Color.parseColor("#22d6d0"));
                }
                if (num2 == 0) {
                    holder.tag2.setBackgroundResource(R.drawable.shape1);
                    holder.tag2.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (num2 == 1) {
                    holder.tag2.setBackgroundResource(R.drawable.shape2);
                    holder.tag2.setTextColor(Color.parseColor("#4595f0"));
                } else if (num2 == 2) {
                    holder.tag2.setBackgroundResource(R.drawable.shape3);
                    holder.tag2.setTextColor(Color.parseColor("#ef462f"));
                } else if (num2 == 3) {
                    holder.tag2.setBackgroundResource(R.drawable.shape4);
                    holder.tag2.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (num2 == 4) {
                    holder.tag2.setBackgroundResource(R.drawable.shape5);
                    holder.tag2.setTextColor(Color.parseColor("#ffba41"));
                } else if (num2 == 5) {
                    holder.tag2.setBackgroundResource(R.drawable.shape6);
                    holder.tag2.setTextColor(Color.parseColor("#22d6d0"));
                }

                holder.tag1.setText(temp[0]);
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag2.setText(temp[1]);
                holder.tag2.setVisibility(View.VISIBLE);
                // GONE rather than INVISIBLE, so the missing chip takes up no space in the row.
                holder.tag3.setVisibility(View.GONE);
            }else if(temp.length==1){
                Random random=new Random();
                // With a single tag only tag1 is coloured, and the other two chips are hidden
                // below.
                int num1 = random.nextInt(5);
                if (num1 == 0) {
                    holder.tag1.setBackgroundResource(R.drawable.shape1);
                    holder.tag1.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (num1 == 1) {
                    holder.tag1.setBackgroundResource(R.drawable.shape2);
                    holder.tag1.setTextColor(Color.parseColor("#4595f0"));
                } else if (num1 == 2) {
                    holder.tag1.setBackgroundResource(R.drawable.shape3);
                    holder.tag1.setTextColor(Color.parseColor("#ef462f"));
                } else if (num1 == 3) {
                    holder.tag1.setBackgroundResource(R.drawable.shape4);
                    holder.tag1.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (num1 == 4) {
                    holder.tag1.setBackgroundResource(R.drawable.shape5);
                    holder.tag1.setTextColor(Color.parseColor("#ffba41"));
                } else if (num1 == 5) {
                    holder.tag1.setBackgroundResource(R.drawable.shape6);
                    holder.tag1.setTextColor(Color.parseColor("#22d6d0"));
                }

                holder.tag1.setText(temp[0]);
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag2.setVisibility(View.GONE);
                holder.tag3.setVisibility(View.GONE);
            }
        }else {

            // Also hides chips left visible by the row this recycled holder showed before.
            holder.tag1.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
            holder.tag3.setVisibility(View.GONE);
        }

        // A fresh listener is attached at every bind and replaces the one from the holder's
        // previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {//跳转详情
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, BookDetailActivity.class);
                Bundle bd=new Bundle();
                bd.putString("cbid",data.get(position).getCBID());
                intent.putExtras(bd);
                context.startActivity(intent);

            }
        });
        holder.voteTicket.setOnClickListener(new View.OnClickListener() {//投票
            @Override
            public void onClick(View v) {

                // isLogin is read at tap time, so a later setLogin call also affects rows already
                // on screen.
                if(isLogin){
                    // Passes the book id as "cbid" and the extra "from" set to "comment".
                    context.startActivity(new Intent(context, TipActivity.class).putExtra("cbid", data.get(position).getCBID())
                            .putExtra("from","comment"));
                }else {
                    // When not logged in, nothing opens and only the toast is shown.
                    ToastUtils.showToast("请先登录再进行投票");
                }

            }
        });

    }
}
