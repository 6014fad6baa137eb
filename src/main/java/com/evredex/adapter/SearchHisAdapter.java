/*
 * Shows the search history as a list of words. Tapping a word opens SearchResultActivity for it,
 * and tapping its delete icon asks SearchActivity to remove it. setData replaces the words and
 * refreshes. getView inflates or reuses a row, then rebinds the text and both listeners for its
 * position. setSearchActivity must be called before the delete icon is used, since that handler
 * calls the stored activity directly.
 */
package com.evredex.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evredex.R;
import com.evredex.activity.SearchActivity;
import com.evredex.activity.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史：点词再次搜索，点叉删除该条记录
 */
public class SearchHisAdapter extends BaseAdapter {

    private Context context;
    /**
     * Empty until setData is called; setData keeps the caller's list by reference.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Null until setSearchActivity is called.
     */
    private SearchActivity searchActivity;

    public SearchHisAdapter(Context context) {
        this.context = context;
    }

    public void setSearchActivity(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    public void setData(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_his, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so both listeners capture this position's word; the listeners are set
        // again on every getView, so a recycled row acts on its new word.
        final String word = list.get(position);
        holder.searchHisWord.setText(word);
        holder.searchHisWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SearchResultActivity reads the word under "word", as SearchActivity sends it.
                Intent i = new Intent(context, SearchResultActivity.class);
                // The word is placed in a Bundle and added with putExtras, which puts it among the
                // same extras a direct putExtra would use.
                Bundle b = new Bundle();
                b.putString("word", word);
                i.putExtras(b);
                context.startActivity(i);
            }
        });
        holder.searchHisDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is handed to the activity; this adapter's list changes only through
                // setData.
                searchActivity.delete(word);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.search_his_word)
        TextView searchHisWord;
        @BindView(R.id.search_his_delete)
        ImageView searchHisDelete;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
