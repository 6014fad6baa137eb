/*
 * Shows one group of filter options as selectable chips and remembers which one is picked. setData
 * copies the option names of the group chosen by kind out of a FilterListBean. onBindViewHolder
 * colours each chip by whether its name equals filterStr, and a click toggles filterStr and
 * redraws every row. The selection is kept by name rather than position, so after a reload it
 * survives only if the same name is still present. Callers read the result through getFilterStr.
 */
package com.evredex.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evredex.R;
import com.evredex.bean.FilterListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类筛选的一组选项（kind: category/status/price/update/word），单选，再点一次取消；
 * getFilterStr 给出选中项的名称，未选为 ""。
 */
public class FilterListadapter extends RecyclerView.Adapter<FilterListadapter.ViewHolder> {

    private Context context;
    /**
     * Decides which list of the bean setData reads; a value other than the five strings checked
     * there leaves the adapter empty.
     */
    private String kind;
    private List<String> names = new ArrayList<>();
    /**
     * Name of the selected option, or the empty string when none is chosen; because rows are
     * matched by name, two options with equal names would both highlight.
     */
    private String filterStr = "";

    public FilterListadapter(Context context, String kind) {
        this.context = context;
        this.kind = kind;
    }

    public void setData(FilterListBean bean) {
        // Clearing first means a group that is null in the bean yields no rows instead of stale
        // ones; filterStr is not reset here.
        names.clear();
        if ("category".equals(kind) && bean.getCategory() != null) {
            for (int i = 0; i < bean.getCategory().size(); i++) {
                names.add(bean.getCategory().get(i).getName());
            }
        } else if ("status".equals(kind) && bean.getStatus() != null) {
            for (int i = 0; i < bean.getStatus().size(); i++) {
                names.add(bean.getStatus().get(i).getName());
            }
        } else if ("price".equals(kind) && bean.getPrice() != null) {
            for (int i = 0; i < bean.getPrice().size(); i++) {
                names.add(bean.getPrice().get(i).getName());
            }
        } else if ("update".equals(kind) && bean.getUpdate() != null) {
            for (int i = 0; i < bean.getUpdate().size(); i++) {
                names.add(bean.getUpdate().get(i).getName());
            }
        } else if ("word".equals(kind) && bean.getWords() != null) {
            for (int i = 0; i < bean.getWords().size(); i++) {
                names.add(bean.getWords().get(i).getName());
            }
        }
        // The whole list was replaced, so every row is rebound.
        notifyDataSetChanged();
    }

    public String getFilterStr() {
        return filterStr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String name = names.get(position);
        holder.filterName.setText(name);
        // The highlight comes from name equality with filterStr, and both background and text
        // colour are set on every bind so that recycled rows drop an old highlight.
        boolean checked = name.equals(filterStr);
        holder.filterName.setBackgroundColor(ContextCompat.getColor(context, checked ? R.color.adapter_checked_bg : R.color.adapter_normal_bg));
        holder.filterName.setTextColor(ContextCompat.getColor(context, checked ? R.color.adapter_checked_text : R.color.adapter_normal_text));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected chip clears the choice, and tapping any other chip selects
                // it. Example: with filterStr "A", tapping A sets it to "" and tapping B sets it
                // to "B".
                filterStr = name.equals(filterStr) ? "" : name;
                // All rows are rebound, so the previously highlighted chip loses its colours as
                // well.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.filter_name)
        TextView filterName;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
