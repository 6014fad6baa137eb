/*
 * RecyclerView adapter for book categories. Each item loads its cover from the network, shows the
 * category name and, on tap, opens that category's book list with its id and name.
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
import com.evredex.activity.CategoryDetailBookListActivity;
import com.evredex.bean.BookCateGoryList;

/**
 * 分类列表，点击进入该分类的书单
 */
public class BookCategoryBooksAdapter extends SimpleRecAdapter<BookCateGoryList.DataBean, BookCategoryBooksAdapter.ViewHolder> {

    public BookCategoryBooksAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_book_category;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // final lets the click listener capture this binding's item. The listener is replaced on
        // every rebind, so a recycled view always opens its current category.
        final BookCateGoryList.DataBean bean = data.get(position);
        ILFactory.getLoader().loadNet(holder.bookCategoryCover, bean.getCover(), null);
        holder.bookCategoryName.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CategoryDetailBookListActivity reads "category_id" and "name".
                context.startActivity(new Intent(context, CategoryDetailBookListActivity.class)
                        .putExtra("category_id", bean.getCategory_id())
                        .putExtra("name", bean.getName()));
            }
        });
    }

    /**
     * The holder binds the cover and name views through ButterKnife once per inflated item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.book_category_cover)
        ImageView bookCategoryCover;
        @BindView(R.id.book_category_name)
        TextView bookCategoryName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
