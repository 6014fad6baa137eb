// Stands in for the XDroidMvp library (cn.droidlover.xdroidmvp): RecyclerView adapter over a list,
// rows inflated from getLayoutId() and held by newViewHolder().
package cn.droidlover.xdroidmvp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleRecAdapter<T, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<F> {
    protected Context context;
    protected List<T> data = new ArrayList<>();

    public SimpleRecAdapter(Context context) {
        this.context = context;
    }

    public abstract F newViewHolder(View itemView);

    public abstract int getLayoutId();

    @Override
    public F onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Replaces the rows. */
    public void setData(List<T> list) {
        List<T> rows = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        data.clear();
        data.addAll(rows);
        notifyDataSetChanged();
    }

    /** Appends the rows. */
    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }
}
