/*
 * ListView adapter for author categories that keeps one selected index. That row gets the checked
 * background and text colors, and every other row gets the normal ones. setList swaps the whole
 * list and setClick moves the highlight. Both refresh every visible row.
 */
package com.evredex.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evredex.R;
import com.evredex.bean.PanBookAuthorBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 大神分类列表，点中的分类高亮
 */
public class BigGodAdapter extends BaseAdapter {

    private Context context;
    private List<PanBookAuthorBean.DataBean> list = new ArrayList<>();
    /**
     * Starts at 0, so the first row is highlighted before any click. setList does not reset it, so
     * after a shorter list arrives it can point past the end and highlight nothing.
     */
    private int click = 0;

    public BigGodAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PanBookAuthorBean.DataBean> list) {
        // The list is kept by reference. getCount calls size on it, so it must not be null.
        this.list = list;
        notifyDataSetChanged();
    }

    public void setClick(int position) {
        this.click = position;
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
        // A new row is inflated and tagged with its holder only when no view is recycled; reused
        // rows fetch the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_big_god, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bigGodName.setText(list.get(position).getName());
        // Both colors are set on every bind, so a reused row never keeps an old highlight.
        boolean checked = position == click;
        holder.bigGodName.setBackgroundColor(ContextCompat.getColor(context, checked ? R.color.adapter_checked_bg : R.color.adapter_normal_bg));
        holder.bigGodName.setTextColor(ContextCompat.getColor(context, checked ? R.color.adapter_checked_text : R.color.adapter_normal_text));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.big_god_name)
        TextView bigGodName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
