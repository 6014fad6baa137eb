/*
 * Shows hot search words. Tapping one records it in the search history through SearchActivity and
 * then opens SearchResultActivity with that word. Rows come from the inherited data list of the
 * parent SimpleRecAdapter. setSearchActivity must be called before any tap, since the handler
 * calls the stored activity first.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleRecAdapter;

import com.evredex.R;
import com.evredex.activity.SearchActivity;
import com.evredex.activity.SearchResultActivity;
import com.evredex.bean.SearchHotWordBean;

/**
 * 搜索热词：点击后记入搜索历史并搜索该词
 */
public class SearchWordAdapter extends SimpleRecAdapter<SearchHotWordBean.DataBean, SearchWordAdapter.ViewHolder> {

    /**
     * Null until setSearchActivity is called.
     */
    private SearchActivity searchActivity;

    public SearchWordAdapter(Context context) {
        super(context);
    }

    public void setSearchActivity(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public ViewHolder newViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_word;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener searches the word this row currently shows.
        final String word = data.get(position).getName();
        holder.searchWord.setText(word);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history is updated before the result screen starts, so the word is recorded
                // before this screen is left.
                searchActivity.hotInset(word);
                Intent i = new Intent(context, SearchResultActivity.class);
                Bundle b = new Bundle();
                // Uses the same key and Bundle form as the history taps in SearchHisAdapter, so
                // both paths reach SearchResultActivity the same way.
                b.putString("word", word);
                i.putExtras(b);
                context.startActivity(i);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_word)
        TextView searchWord;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
