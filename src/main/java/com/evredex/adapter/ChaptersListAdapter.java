/*
 * ListView adapter over a chapter list passed in at construction and kept by reference, so changes
 * show after notifyDataSetChanged. Each row shows the chapter title and, for VIP chapters, a
 * marker. This adapter sets no click listener.
 */
package com.evredex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evredex.R;
import com.evredex.bean.BookMixAToc;

import java.util.List;

/**
 * 阅读页目录弹窗的章节列表，点击由ReadActivity处理
 */
public class ChaptersListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must be non-null, since getCount and getItem use it directly.
     */
    private List<BookMixAToc.DataBean> list;

    public ChaptersListAdapter(Context context, List<BookMixAToc.DataBean> list) {
        this.context = context;
        this.list = list;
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
        // A new row is inflated and its holder stored in the tag only when no view is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chapters_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BookMixAToc.DataBean bean = list.get(position);
        holder.chaptersListTitle.setText(bean.getChaptertitle());
        // Only a vipflag of exactly "1" shows the marker; null or any other value hides it. equals
        // is called on the literal, so a null flag is fine.
        holder.chaptersListVip.setVisibility("1".equals(bean.getVipflag()) ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.chapters_list_title)
        TextView chaptersListTitle;
        @BindView(R.id.chapters_list_vip)
        TextView chaptersListVip;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
