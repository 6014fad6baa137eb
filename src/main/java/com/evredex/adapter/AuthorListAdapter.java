/*
 * Shows authors in a RecyclerView list: rows use the item_author layout, each wrapped in a
 * ViewHolder whose fields ButterKnife fills, and onBindViewHolder copies avatar, name and
 * introduction from the DataBean at that position of the inherited data list into the row. Tapping
 * a row starts AuthorDetailActivity with that author's name and id as extras.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.evredex.R;
import com.evredex.activity.AuthorDetailActivity;
import com.evredex.bean.AuthorListBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Description： 作者列表adapter
 */
public class AuthorListAdapter extends SimpleRecAdapter<AuthorListBean.DataBean, AuthorListAdapter.ViewHolder> {

    public AuthorListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_author;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // dataBean is final so the click listener below keeps the item that was bound to this row;
        // a recycled row gets a fresh listener on its next bind.
        final AuthorListBean.DataBean dataBean = data.get(position);
        ILFactory.getLoader().loadNet(holder.authorImg, dataBean.getAvatar(), null);
        holder.authorName.setText(dataBean.getAuthorname());
        holder.authorIntro.setText(dataBean.getIntroduction());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AuthorDetailActivity.class);
                Bundle b = new Bundle();
                // Both extras are plain strings under the keys name and author_id, so any reader
                // of this Intent has to use these same keys.
                b.putString("name", dataBean.getAuthorname());
                b.putString("author_id", dataBean.getAuthorid());
                i.putExtras(b);
                context.startActivity(i);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.author_img)
        CircleImageView authorImg;
        @BindView(R.id.author_name)
        TextView authorName;
        @BindView(R.id.author_intro)
        TextView authorIntro;
        @BindView(R.id.author_linear)
        LinearLayout authorLinear;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
