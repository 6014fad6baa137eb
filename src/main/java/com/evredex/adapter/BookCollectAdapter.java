/*
 * Fills book rows of a RecyclerView from BookBean items: each row uses the item_book layout and a
 * ButterKnife-bound ViewHolder, and onBindViewHolder sets cover, title, author, update time and
 * intro, then turns the comma-separated tokens string into up to three tag labels. Each shown tag
 * gets a randomly chosen background drawable and text color, distinct within a row, so colors can
 * change whenever a row is rebound. Tapping a row opens BookCommentsActivity with a reduced book
 * record built from the BookBean.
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
import com.evredex.activity.BookCommentsActivity;
import com.evredex.bean.BookBean;
import com.evredex.bean.homepage.BookDetailBean;

import java.util.Random;

/**
 * Description： 书籍adapter
 */
public class BookCollectAdapter extends SimpleRecAdapter<BookBean, BookCollectAdapter.ViewHolder> {


    public BookCollectAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * item_book must contain all eight ids the ViewHolder binds, since each lookup in the binding
     * class is required.
     */
    @Override
    public int getLayoutId() {
        return R.layout.item_book;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // databean is final because the click listener created at the end of this method reads it
        // after binding returns.
        final BookBean databean = data.get(position);
        ILFactory.getLoader().loadNet(holder.bookCover, databean.getCoverurl(), null);
        holder.bookName.setText(databean.getTitle());
        holder.writer.setText(databean.getAuthorname());

        // A null or empty tokens string hides all three tags; checking null first keeps equals
        // from being called on null.
        if (databean.getTokens() == null || databean.getTokens().equals("")) {
            holder.tag1.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
            holder.tag3.setVisibility(View.GONE);
        } else {
            // recycled holders may still have tags hidden from an earlier item
            holder.tag1.setVisibility(View.VISIBLE);
            holder.tag2.setVisibility(View.VISIBLE);
            holder.tag3.setVisibility(View.VISIBLE);
            // Tokens are comma-separated, and the branches below fill tags for one, two or the first
            // three entries. String.split drops trailing empty entries, so "a,b," counts as two.
            String[] temp = databean.getTokens().split(",");
            // Three or more entries fill all three tags. Empty entries other than trailing ones
            // survive split, so ",a,b" counts as three with a blank first tag.
            if (temp.length >= 3) {
                // Color spread for three tags: random1 is 0 to 4, and the other two are its two
                // lower neighbours when it is 3 or 4, otherwise its two upper ones, so all three
                // stay in 0 to 4 and differ. For example random1 = 4 gives 3 and 2, and random1 =
                // 1 gives 2 and 3.
                int random1 = new Random().nextInt(5);
                int random2 = 0;
                int random3 = 0;
                if (random1 >= 3) {
                    random2 = random1 - 1;
                    random3 = random1 - 2;
                } else {
                    random2 = random1 + 1;
                    random3 = random1 + 2;
                }
                // Each index picks one shapeN drawable together with its paired text color; the
                // same index-to-style table is repeated for tag2 and tag3, so equal indices would
                // look alike, which the distinct indices above avoid.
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
                    holder.tag1.setTextColor(Color.parseColor("#22d6d0"));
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
                    holder.tag2.setTextColor(Color.parseColor("#22d6d0"));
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
                    holder.tag3.setTextColor(Color.parseColor("#22d6d0"));
                }
                // Only the first three entries are shown and later ones are dropped. Entries are
                // used as split, so any space after a comma stays part of the label.
                holder.tag1.setText(temp[0]);
                holder.tag2.setText(temp[1]);
                holder.tag3.setText(temp[2]);
            } else if (temp.length == 2) {
                // Two tags: random2 is one step down from random1 when random1 is 3 or 4 and one
                // step up otherwise, e.g. 3 gives 2 and 0 gives 1, so both stay in 0 to 4 and
                // differ.
                int random1 = new Random().nextInt(5);
                int random2 = 0;
                if (random1 >= 3) {
                    random2 = random1 - 1;
                } else {
                    random2 = random1 + 1;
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
                    holder.tag1.setTextColor(Color.parseColor("#22d6d0"));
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
                    holder.tag2.setTextColor(Color.parseColor("#22d6d0"));
                }

                holder.tag1.setText(temp[0]);
                holder.tag2.setText(temp[1]);
                // tag3 was made visible above, so it has to be hidden again here when only two
                // entries exist.
                holder.tag3.setVisibility(View.GONE);
            } else if (temp.length == 1) {
                // A single tag needs only one random style index, with no neighbour to keep apart.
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
                    holder.tag1.setTextColor(Color.parseColor("#22d6d0"));
                }

                holder.tag1.setText(temp[0]);
                // As in the two-entry case, the tags made visible earlier but left unused are
                // hidden again; e.g. tokens "novel" or "novel," shows tag1 only.
                holder.tag2.setVisibility(View.GONE);
                holder.tag3.setVisibility(View.GONE);
            } else {
                // Only separators: no tags.
                holder.tag1.setVisibility(View.GONE);
                holder.tag2.setVisibility(View.GONE);
                holder.tag3.setVisibility(View.GONE);
            }
        }

        // The row's type view receives the update time string and bookIntro the intro; both are
        // set for every row whatever the tag branches did.
        holder.type.setText(databean.getUpdatetime());
        holder.bookIntro.setText(databean.getIntro());
        // A new listener is set on every bind, so a recycled row always opens the book it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BookCommentsActivity.class);
                Bundle b = new Bundle();
                // Only CBID, cover URL, author name and title are copied into the detail bean; its
                // other fields keep whatever a new DataBean starts with, so the receiving screen
                // gets no more than these four.
                BookDetailBean.DataBean bean = new BookDetailBean.DataBean();
                bean.setCBID(databean.getCBID());
                bean.setCoverurl(databean.getCoverurl());
                bean.setAuthorname(databean.getAuthorname());
                bean.setTitle(databean.getTitle());
                // putSerializable needs BookDetailBean.DataBean to be Serializable; "from" is
                // stored the same way as the String "1", so a reader must fetch both extras under
                // these exact keys.
                b.putSerializable("data",bean);
                b.putSerializable("from","1");
                i.putExtras(b);
                context.startActivity(i);
            }
        });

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
        @BindView(R.id.tag3)
        TextView tag3;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.book_intro)
        TextView bookIntro;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
