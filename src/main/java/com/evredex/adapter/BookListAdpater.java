/*
 * Fills the rows of a book list from BookBean items: cover image, title, author, up to three
 * coloured tag chips, a status-and-length line and the intro. Tapping a row opens
 * BookDetailActivity with that book's cbid. The inherited data list and context feed the adapter.
 * newViewHolder wraps each row view in a ViewHolder whose fields ButterKnife fills through
 * BookListAdpater$ViewHolder_ViewBinding, and onBindViewHolder then writes one item into it. Chip
 * styles are drawn at random on every bind, so a row can change colours each time it is rebound.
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
import com.evredex.bean.BookBean;

import java.text.DecimalFormat;
import java.util.Random;

public class BookListAdpater extends SimpleRecAdapter<BookBean, BookListAdpater.ViewHolder> {

    /**
     * The context goes to the base adapter, and the click listener later uses it to start the
     * detail screen.
     */
    public BookListAdpater(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain all eight ids the ViewHolder binds, because each lookup in the
        // binding class is required.
        return R.layout.item_book;
    }

    /**
     * Keeps direct references to the row's views, so binding a new item does not search the view
     * tree again. The fields are package-private so the binding class in the same package can
     * assign them.
     */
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
        @BindView(R.id.tag3)
        TextView tag3;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.book_intro)
        TextView bookIntro;


        ViewHolder(View view) {
            super(view);
            // Assigns every @BindView field; the holder's views are null until this returns.
            ButterKnife.bind(this, view);


        }

    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // databean is final so the click listener created at the end of this method can capture
        // it.
        final BookBean databean = data.get(position);
        // Requests the cover from its network URL into the ImageView through the loader that
        // ILFactory supplies; the third argument is passed as null.
        ILFactory.getLoader().loadNet(holder.bookCover, databean.getCoverurl(), null);

        holder.bookName.setText(databean.getTitle());
        holder.writer.setText(databean.getAuthorname());

        // Null or empty tokens hide all three chips. Visibility is set explicitly in the branches
        // because a recycled holder keeps the previous row's state.
        if (databean.getTokens()==null||databean.getTokens().equals("")){

            holder.tag1.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
            holder.tag3.setVisibility(View.GONE);
        }else {
            // Tokens are comma-separated. For example "a,b,c,d" gives four parts, of which only
            // the first three are shown.
            String[] temp = databean.getTokens().split(",");
            if (temp.length>=3){
                // nextInt(5) yields 0 to 4, which picks tag1's background shape and text colour.
                int random1 = new Random().nextInt(5);
                int random2 = 0;
                int random3 = 0;
                // These offsets keep all three indices within 0 to 4 and distinct. For example,
                // random1 4 gives 3 and 2, and random1 1 gives 2 and 3.
                if (random1 >= 3) {
                    random2=random1 - 1;
                    random3=random1 - 2;
                } else {
                    random2=random1 + 1;
                    random3=random1 + 2;
                }
                // Index 0 to 4 maps to shape1 to shape5, each paired with its own text colour. The
                // same table is repeated for tag2 and tag3.
                if (random1 == 0) {
                    holder.tag1.setBackgroundResource(R.drawable.shape1);
                    holder.tag1.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (random1 == 1) {
                    holder.tag1.setBackgroundResource(R.drawable.shape2);
                    holder.tag1.setTextColor(Color.parseColor("#4595f0"));
                } else if (random1 == 2) {
                    holder.tag1.setBackgroundResource(R.drawable.shape3);
                    holder.tag1.setTextColor(Color.parseColor("#ef462f"));
                } else if (random1 == 3) {
                    holder.tag1.setBackgroundResource(R.drawable.shape4);
                    holder.tag1.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (random1 == 4) {
                    holder.tag1.setBackgroundResource(R.drawable.shape5);
                    holder.tag1.setTextColor(Color.parseColor("#ffba41"));
                } else if (random1 == 5) {
                    holder.tag1.setBackgroundResource(R.drawable.shape6);
                    holder. tag1.setTextColor(Color.parseColor("#22d6d0"));
                }
                if (random2 == 0) {
                    holder.tag2.setBackgroundResource(R.drawable.shape1);
                    holder.tag2.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (random2 == 1) {
                    holder.tag2.setBackgroundResource(R.drawable.shape2);
                    holder.tag2.setTextColor(Color.parseColor("#4595f0"));
                } else if (random2 == 2) {
                    holder.tag2.setBackgroundResource(R.drawable.shape3);
                    holder.tag2.setTextColor(Color.parseColor("#ef462f"));
                } else if (random2 == 3) {
                    holder.tag2.setBackgroundResource(R.drawable.shape4);
                    holder.tag2.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (random2 == 4) {
                    holder.tag2.setBackgroundResource(R.drawable.shape5);
                    holder.tag2.setTextColor(Color.parseColor("#ffba41"));
                } else if (random2 == 5) {
                    holder.tag2.setBackgroundResource(R.drawable.shape6);
                    holder. tag2.setTextColor(Color.parseColor("#22d6d0"));
                }
                if (random3 == 0) {
                    holder.tag3.setBackgroundResource(R.drawable.shape1);
                    holder.tag3.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (random3 == 1) {
                    holder.tag3.setBackgroundResource(R.drawable.shape2);
                    holder.tag3.setTextColor(Color.parseColor("#4595f0"));
                } else if (random3 == 2) {
                    holder.tag3.setBackgroundResource(R.drawable.shape3);
                    holder.tag3.setTextColor(Color.parseColor("#ef462f"));
                } else if (random3 == 3) {
                    holder.tag3.setBackgroundResource(R.drawable.shape4);
                    holder.tag3.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (random3 == 4) {
                    holder.tag3.setBackgroundResource(R.drawable.shape5);
                    holder.tag3.setTextColor(Color.parseColor("#ffba41"));
                } else if (random3 == 5) {
                    holder.tag3.setBackgroundResource(R.drawable.shape6);
                    holder. tag3.setTextColor(Color.parseColor("#22d6d0"));
                }
                // Text and visibility are set after styling, and the first three tokens fill the
                // chips in order.
                holder.tag1.setText(temp[0]);
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag2.setText(temp[1]);
                holder.tag2.setVisibility(View.VISIBLE);
                holder.tag3.setText(temp[2]);
                holder.tag3.setVisibility(View.VISIBLE);
            }else if (temp.length==2){
                // The two-chip case uses the same scheme. random1 3 gives random2 2, and random1 0
                // gives random2 1, so the two chip styles always differ.
                int random1 = new Random().nextInt(5);
                int random2 = 0;
                if (random1 >= 3) {
                    random2=random1 - 1;
                } else {
                    random2=random1 + 1;
                }
                if (random1 == 0) {
                    holder.tag1.setBackgroundResource(R.drawable.shape1);
                    holder.tag1.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (random1 == 1) {
                    holder.tag1.setBackgroundResource(R.drawable.shape2);
                    holder.tag1.setTextColor(Color.parseColor("#4595f0"));
                } else if (random1 == 2) {
                    holder.tag1.setBackgroundResource(R.drawable.shape3);
                    holder.tag1.setTextColor(Color.parseColor("#ef462f"));
                } else if (random1 == 3) {
                    holder.tag1.setBackgroundResource(R.drawable.shape4);
                    holder.tag1.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (random1 == 4) {
                    holder.tag1.setBackgroundResource(R.drawable.shape5);
                    holder.tag1.setTextColor(Color.parseColor("#ffba41"));
                } else if (random1 == 5) {
                    holder.tag1.setBackgroundResource(R.drawable.shape6);
                    holder. tag1.setTextColor(Color.parseColor("#22d6d0"));
                }
                if (random2 == 0) {
                    holder.tag2.setBackgroundResource(R.drawable.shape1);
                    holder.tag2.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (random2 == 1) {
                    holder.tag2.setBackgroundResource(R.drawable.shape2);
                    holder.tag2.setTextColor(Color.parseColor("#4595f0"));
                } else if (random2 == 2) {
                    holder.tag2.setBackgroundResource(R.drawable.shape3);
                    holder.tag2.setTextColor(Color.parseColor("#ef462f"));
                } else if (random2 == 3) {
                    holder.tag2.setBackgroundResource(R.drawable.shape4);
                    holder.tag2.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (random2 == 4) {
                    holder.tag2.setBackgroundResource(R.drawable.shape5);
                    holder.tag2.setTextColor(Color.parseColor("#ffba41"));
                } else if (random2 == 5) {
                    holder.tag2.setBackgroundResource(R.drawable.shape6);
                    holder. tag2.setTextColor(Color.parseColor("#22d6d0"));
                }
                holder.tag1.setText(temp[0]);
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag2.setText(temp[1]);
                holder.tag2.setVisibility(View.VISIBLE);
                // tag3 is hidden explicitly because a recycled row may have shown it for a book
                // with three tokens.
                holder.tag3.setVisibility(View.GONE);
            }else if (temp.length==1){
                // A single token gets one random style and the other two chips are hidden.
                int random1 = new Random().nextInt(5);
                if (random1 == 0) {
                    holder.tag1.setBackgroundResource(R.drawable.shape1);
                    holder.tag1.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (random1 == 1) {
                    holder.tag1.setBackgroundResource(R.drawable.shape2);
                    holder.tag1.setTextColor(Color.parseColor("#4595f0"));
                } else if (random1 == 2) {
                    holder.tag1.setBackgroundResource(R.drawable.shape3);
                    holder.tag1.setTextColor(Color.parseColor("#ef462f"));
                } else if (random1 == 3) {
                    holder.tag1.setBackgroundResource(R.drawable.shape4);
                    holder.tag1.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (random1 == 4) {
                    holder.tag1.setBackgroundResource(R.drawable.shape5);
                    holder.tag1.setTextColor(Color.parseColor("#ffba41"));
                } else if (random1 == 5) {
                    holder.tag1.setBackgroundResource(R.drawable.shape6);
                    holder. tag1.setTextColor(Color.parseColor("#22d6d0"));
                }
                holder.tag1.setText(temp[0]);
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag2.setVisibility(View.GONE);
                holder.tag3.setVisibility(View.GONE);
            }
        }


        //控制小数点
        double w=10000;
        // The pattern "0.00" always prints two decimals. For example, 0.5 prints as "0.50".
        DecimalFormat df = new DecimalFormat("0.00");
        // A null word count blanks the line, and the status is not read in that case.
        if (databean.getAllwords()==null){
            holder.type.setText("");
        }else {
            // allwords must be a whole-number string. parseInt throws NumberFormatException for
            // input such as "12.5" or "".
            int i = Integer.parseInt(databean.getAllwords());
            // Dividing by the double w gives the count in units of ten thousand. For example,
            // 123456 becomes 12.3456 and is formatted as "12.35".
            String txtNum=df.format(i/w);

            // Status "50" selects the 已完结 (finished) label and any other value selects 连载中
            // (ongoing). Three spaces separate the label from the count.
            if (databean.getStatus().equals("50")) {
                holder.type.setText("已完结   " + txtNum+ "万字");
            } else {
                holder.type.setText("连载中   " + txtNum + "万字");

            }
        }
        holder.bookIntro.setText(databean.getIntro());

        // Each bind sets a new listener that replaces the previous item's, so a tap opens the book
        // the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                Intent i = new Intent(context, BookDetailActivity.class);
                Bundle b = new Bundle();
                // The book id travels under the key "cbid" inside a Bundle that is attached to the
                // intent as extras.
                b.putString("cbid", databean.getCBID());
                i.putExtras(b);
                context.startActivity(i);

            }
        });

    }


}
