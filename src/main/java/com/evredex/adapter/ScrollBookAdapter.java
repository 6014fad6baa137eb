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
 * 横向滚动的书封列表，点击进入书籍详情
 */
public class ScrollBookAdapter extends RecyclerView.Adapter<ScrollBookAdapter.ViewHolder> {

    private Context context;
    private List<BookBean> list = new ArrayList<>();

    public ScrollBookAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<BookBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_scroll_book, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BookBean bean = list.get(position);
        ILFactory.getLoader().loadNet(holder.scrollBookCover, bean.getCoverurl(), null);
        holder.scrollBookTitle.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BookDetailActivity.class).putExtra("cbid", bean.getCBID()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.scroll_book_cover)
        ImageView scrollBookCover;
        @BindView(R.id.scroll_book_title)
        TextView scrollBookTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
