/*
 * Shows a grid of book covers and titles and opens the book detail screen when one is tapped.
 * setList replaces the list and redraws all rows. onCreateViewHolder inflates whatever getLayoutId
 * returns, so a subclass can reuse this binding with another row layout. onBindViewHolder loads
 * the cover, sets the title and starts BookDetailActivity with the book's CBID.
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
import com.evredex.bean.BookBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页四列书封网格，点击进入书籍详情
 */
public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.ViewHolder> {

    private Context context;
    private List<BookBean> list = new ArrayList<>();

    public HomeRecommendAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<BookBean> list) {
        // The list is held by reference, and all rows are rebound.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from the overridable getLayoutId rather than a fixed id, which is what
        // lets ScrollBookAdapter change only the row layout.
        return new ViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    /**
     * A layout returned here must contain home_recommend_cover and home_recommend_title, because
     * ViewHolder binds those ids.
     */
    protected int getLayoutId() {
        return R.layout.item_home_recommend;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener opens the book this row currently shows.
        final BookBean bean = list.get(position);
        ILFactory.getLoader().loadNet(holder.homeRecommendCover, bean.getCoverurl(), null);
        holder.homeRecommendTitle.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The book id is sent under the cbid extra.
                context.startActivity(new Intent(context, BookDetailActivity.class).putExtra("cbid", bean.getCBID()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.home_recommend_cover)
        ImageView homeRecommendCover;
        @BindView(R.id.home_recommend_title)
        TextView homeRecommendTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
