/*
 * Shows a row of book covers with titles and opens the book detail screen for the tapped book.
 * setList swaps in a new list and refreshes. onCreateViewHolder inflates item_home_gene, and
 * onBindViewHolder loads the cover, sets the title and attaches a click handler that sends the
 * book's CBID under the cbid extra.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.evredex.R;
import com.evredex.activity.BookDetailActivity;
import com.evredex.bean.HomeGenesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者的其他作品，横向书封列表，点击进入书籍详情
 */
public class HomeGeneListAdapter extends RecyclerView.Adapter<HomeGeneListAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setList is called.
     */
    private List<HomeGenesBean.DataBean.ItemsBean> list = new ArrayList<>();

    public HomeGeneListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<HomeGenesBean.DataBean.ItemsBean> list) {
        // The caller's list is kept by reference, so the caller's later edits to it appear only
        // after another notify.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_gene, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener captures the item this holder was bound to;
        // rebinding a recycled holder replaces the listener.
        final HomeGenesBean.DataBean.ItemsBean bean = list.get(position);
        ILFactory.getLoader().loadNet(holder.homeGeneCover, bean.getCoverurl(), null);
        holder.homeGeneTitle.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The book id travels under the key cbid, the same key HomeRecommendAdapter and
                // PanBookHotAdapter use for the same screen.
                context.startActivity(new Intent(context, BookDetailActivity.class).putExtra("cbid", bean.getCBID()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_gene_cover)
        ImageView homeGeneCover;
        @BindView(R.id.home_gene_title)
        TextView homeGeneTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
