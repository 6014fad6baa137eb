/*
 * Fills RecyclerView rows of a book list from HomeSubjectDetailBean items held in the base class's
 * data list, with getLayoutId naming item_book as the row layout. newViewHolder wraps each row
 * view in a ViewHolder whose fields ButterKnife fills. onBindViewHolder then loads the cover, sets
 * title, author, update time and intro, and turns the comma-separated tokens string into up to
 * three tag labels with randomly chosen background and text colours. Tapping a row opens
 * BookDetailActivity for that item's CBID. Because holders are recycled, each bind resets tag
 * visibility and replaces the row's click listener.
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
import com.evredex.bean.homepage.HomeSubjectDetailBean;

import java.util.Random;

/**
 * The generic arguments tie the adapter to ItemsBean rows and to the ViewHolder below, so data.get
 * returns an ItemsBean without a cast.
 */
public class SubjectDetailAdapter extends SimpleRecAdapter<HomeSubjectDetailBean.DataBean.ItemsBean, SubjectDetailAdapter.ViewHolder> {
    public SubjectDetailAdapter(Context context) {
        super(context);
    }

    /**
     * The ViewHolder constructor does the view lookups once per row view, so later binds reuse the
     * views it found.
     */
    @Override
    public SubjectDetailAdapter.ViewHolder newViewHolder(View itemView) {
        return new SubjectDetailAdapter.ViewHolder(itemView);
    }

    /**
     * Runs for every row that comes into view, including recycled holders, so anything set here
     * for one item stays on the holder until a later bind overwrites it.
     */
    @Override
    public void onBindViewHolder(SubjectDetailAdapter.ViewHolder holder, final int position) {

        // position indexes the data list directly. databean is final because the click listener
        // below captures it.
        final HomeSubjectDetailBean.DataBean.ItemsBean databean = data.get(position);
        ILFactory.getLoader().loadNet(holder.bookCover, databean.getCoverurl(), null);
        holder.bookName.setText(databean.getTitle());
        holder.writer.setText(databean.getAuthorname());
        // A null tokens string hides all three tags. Their old text and colours stay on the views
        // but are not shown.
        if (databean.getTokens() == null) {
            holder.tag1.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
            holder.tag3.setVisibility(View.GONE);
        } else {
            // recycled holders may have had tags hidden by an earlier binding
            holder.tag1.setVisibility(View.VISIBLE);
            holder.tag2.setVisibility(View.VISIBLE);
            holder.tag3.setVisibility(View.VISIBLE);
            // Tokens are split on commas without trimming, so "a, b" gives "a" and " b".
            // String.split drops trailing empty parts, so "a,b," gives two tags, and an empty
            // string yields one empty tag.
            String[] temp = databean.getTokens().split(",");
            // With three or more tokens all three tags are filled from the first three. Any
            // further tokens are not shown.
            if (temp.length >= 3) {

                // A new Random on each bind means a row's colours change every time it is rebound,
                // for example after scrolling away and back. nextInt(5) yields 0 to 4.
                int random1 = new Random().nextInt(5);
                int random2, random3;
                // Stepping down from 3 or 4 and up from 0 to 2 keeps the three style indices
                // distinct and within 0 to 4. For example, r=4 gives 4, 3, 2 and r=1 gives 1, 2,
                // 3.
                if (random1 >= 3) {
                    random2 = random1 - 1;
                    random3 = random1 - 2;
                } else {
                    random2 = random1 + 1;
                    random3 = random1 + 2;
                }

                // Each index selects a matching pair of background drawable and text colour. The
                // same mapping is repeated for tag2 and tag3 below.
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

                // Text is set after styling. temp has at least three entries here, so indices 0 to
                // 2 are in range.
                holder.tag1.setText(temp[0]);
                holder.tag2.setText(temp[1]);
                holder.tag3.setText(temp[2]);

            } else if (temp.length == 2) {

                // Two tokens use the same scheme with two distinct indices. For example, r=3 gives
                // 3 and 2, and r=0 gives 0 and 1.
                int random1 = new Random().nextInt(5);
                int random2;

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
                // tag3 was made visible above, so it has to be hidden again for a two-token item.
                holder.tag3.setVisibility(View.GONE);

            } else if (temp.length == 1) {
                // One token: only tag1 is styled and filled.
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
                // tag2 and tag3 are hidden again after being made visible above, so a recycled row
                // does not keep tags from an earlier item.
                holder.tag2.setVisibility(View.GONE);
                holder.tag3.setVisibility(View.GONE);
            }
        }


        // The type view shows the item's update time, not a type value.
        holder.type.setText(databean.getUpdatetime());
        holder.bookIntro.setText(databean.getIntro());
        // A new listener replaces the previous one on each bind. That way a recycled row opens the
        // item it now shows, not the one it held before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BookDetailActivity.class);
                Bundle b = new Bundle();
                // BookDetailActivity receives the item's CBID under the key cbid, the same key
                // ViewpagerAdapter uses for book banners.
                b.putString("cbid", databean.getCBID());
                i.putExtras(b);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // The layout must contain all eight ids that ViewHolder binds, or creating a holder
        // throws.
        return R.layout.item_book;
    }

    /**
     * The fields are package-private rather than private because
     * SubjectDetailAdapter$ViewHolder_ViewBinding assigns them directly from the same package.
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
            // Binding in the constructor runs the id lookups once per holder instead of on every
            // bind. The returned Unbinder is not kept.
            ButterKnife.bind(this, view);
        }
    }
}
