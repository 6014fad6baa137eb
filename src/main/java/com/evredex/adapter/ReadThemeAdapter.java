/*
 * Supplies the reader theme swatches and marks the selected one with a check icon. The list and
 * the starting selected index come in through the constructor, and select moves the mark. getView
 * has ThemeManager paint each swatch with its theme, and it shows the check only at the selected
 * position.
 */
package com.evredex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evredex.R;
import com.evredex.bean.ReadTheme;
import com.evredex.manager.ThemeManager;

import java.util.List;

/**
 * 阅读主题选择，最后一项为夜间模式；选中项显示勾选标记
 */
public class ReadThemeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the constructor; getCount reads its size, so it has to be non-null.
     */
    private List<ReadTheme> list;
    /**
     * Compared with each position in getView; a value outside the list shows no check at all.
     */
    private int selected;

    public ReadThemeAdapter(Context context, List<ReadTheme> list, int selected) {
        this.context = context;
        this.list = list;
        this.selected = selected;
    }

    public void select(int position) {
        selected = position;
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
        // Rows are inflated once and their holder stored in the tag; reused rows take the holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_read_theme, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each reused view is painted again for its current position, so a recycled swatch does
        // not keep an older background.
        ThemeManager.setReaderTheme(list.get(position).theme, holder.readThemeBg);
        holder.readThemeChecked.setVisibility(position == selected ? View.VISIBLE : View.GONE);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.read_theme_bg)
        View readThemeBg;
        @BindView(R.id.read_theme_checked)
        ImageView readThemeChecked;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
