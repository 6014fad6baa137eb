/*
 * Supplies rows for a ListView-style list of ranking names, with one row highlighted. setList
 * replaces the list, and setClick moves the highlight to a position. getView inflates or reuses a
 * row and binds the name and colours for its position. The highlight is by index, so it starts on
 * the first row and stays at the same index when the list is replaced.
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
import com.evredex.bean.RanksBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜名称列表，点中的榜单高亮
 */
public class RanksAdapter extends BaseAdapter {

    private Context context;
    private List<RanksBean.DataBean> list = new ArrayList<>();
    /**
     * Index of the highlighted row. It is 0 by default, so the first ranking is highlighted before
     * any setClick, and an index past the end highlights nothing.
     */
    private int click = 0;

    public RanksAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<RanksBean.DataBean> list) {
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
        // A row is inflated once and its holder kept in the view tag for reuse, so every field,
        // colours included, must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ranks, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ranksName.setText(list.get(position).getName());
        // Both background and text colour are set in either case, so a recycled row that was
        // highlighted goes back to normal.
        boolean checked = position == click;
        holder.ranksName.setBackgroundColor(ContextCompat.getColor(context, checked ? R.color.adapter_checked_bg : R.color.adapter_normal_bg));
        holder.ranksName.setTextColor(ContextCompat.getColor(context, checked ? R.color.adapter_checked_text : R.color.adapter_normal_text));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ranks_name)
        TextView ranksName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
