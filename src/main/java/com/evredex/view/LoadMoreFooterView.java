package com.evredex.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evredex.R;

/**
 * The row an XRecyclerView shows at its end while more pages can be loaded.
 */
public class LoadMoreFooterView extends LinearLayout {

    public LoadMoreFooterView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, this);
    }
}
