/*
 * Shows a list of featured items, each with a cover image, a title and a description, and opens
 * the reader for the item's book when its row is tapped. Each row's holder is built from
 * item_feature, with its views bound by id. onBindViewHolder then fills the holder from the
 * inherited data list at the given position. It also sets a click handler that logs an analytics
 * event before starting NewReadActivity.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.evredex.R;
import com.evredex.activity.NewReadActivity;
import com.evredex.bean.FeatureBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class FeatureAdapter extends SimpleRecAdapter<FeatureBean.DataBean, FeatureAdapter.ViewHolder> {

    public FeatureAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These fields are not private, so the binding class can assign them directly.
         */
        @BindView(R.id.itemFeatureTitle)
        TextView itemFeatureTitle;
        @BindView(R.id.itemFeatureImage)
        ImageView itemFeatureImage;
        @BindView(R.id.itemFeatureReadAll)
        TextView itemFeatureReadAll;
        @BindView(R.id.itemFeatureContent)
        TextView itemFeatureContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ILFactory.getLoader().loadNet(holder.itemFeatureImage, data.get(position).getCover(), null);
        holder.itemFeatureTitle.setText(data.get(position).getTitle());
        // Carriage-return/line-feed pairs are removed, so a description written over several lines
        // shows as one run of text.
        holder.itemFeatureContent.setText(data.get(position).getDescription().
                replace("\r\n", ""));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                // Besides a fixed marker entry, the event carries the item's id, title, book CBID
                // and book name.
                map.put("recommend_click", "recommend_click");
                map.put("recommend_id", data.get(position).getElite_id());
                map.put("recommend_title", data.get(position).getTitle());
                map.put("recommend_book_CBID", data.get(position).getCBID());
                map.put("recommend_book_name", data.get(position).getBook_name());
                MobclickAgent.onEvent(context, "recommend", map);

                // The reader receives a from value of 1 to mark that it was launched from here,
                // along with the book's CBID, name and favourite flag.
                context.startActivity(new Intent(context, NewReadActivity.class)
                        .putExtra("cbid", data.get(position).getCBID())
                        .putExtra("book_name", data.get(position).getBook_name())
                        .putExtra("from", 1)
                        .putExtra("is_fav", data.get(position).getIs_fav()));
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_feature;
    }
}
