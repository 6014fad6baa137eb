/*
 * Shows the books for one gene. The gene id and title arrive as the intent extras "g_id" and
 * "name". GeneBooksPresent loads the books and reports back through getDatas or loadFailed. Both
 * post a message to the handler, which ends the pull-to-refresh animation as a success or a
 * failure. Pulling to refresh waits 500 ms and then sends the same request again.
 */
package com.evredex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.BookNewListAdpater;
import com.evredex.bean.BookBean;
import com.evredex.bean.GeneBooksPresent;
import com.evredex.bean.SigleGeneBooksBean;
import com.evredex.utils.CommonUtils;
import com.evredex.view.YPXRefreshView;

import java.util.ArrayList;
import java.util.List;

public class GeneBooksActivity extends XActivity<GeneBooksPresent> {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.xRecycler)
    XRecyclerView xRecyclerView;
    private BookNewListAdpater bookListAdpater;
    private String user_id;
    @BindView(R.id.refreshableView)
    YPXRefreshView refreshableView;

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        // Declared final so the refresh runnable can capture it. If the extra is missing, null is
        // passed on to the presenter.
        final String g_id = getIntent().getStringExtra("g_id");
        String name = getIntent().getStringExtra("name");
        topTitle.setText(name);
        search.setVisibility(View.GONE);
        getP().getGnesBooks(user_id, g_id);
        bookListAdpater = new BookNewListAdpater(this);
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.horizontalDivider(R.color.divider, R.dimen.divider2px);
        xRecyclerView.setAdapter(bookListAdpater);
        xRecyclerView.setNestedScrollingEnabled(false);
        xRecyclerView.setVerticalScrollBarEnabled(false);
        refreshableView.setRefreshListener(new YPXRefreshView.RefreshListener() {
            @Override
            public void onRefresh() {
                // The delayed request is posted on the same handler that later receives SUCCESS or
                // FAILED.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getP().getGnesBooks(user_id, g_id);
                    }
                }, 500);
            }


        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * These are the message codes handleMessage checks; it ignores any other code.
     */
    final int SUCCESS = 1;
    final int FAILED = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that creates this activity, so
     * refresh results are handled on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    refreshableView.finishRefresh(true);
                    break;
                case FAILED:
                    refreshableView.finishRefresh(false);
                    break;
            }
        }

    };

    /**
     * Copies each entry, field by field, into the BookBean form the adapter is given. Nine fields
     * are copied, and the others keep BookBean's defaults. Each call replaces the whole list. An
     * empty result clears the list and still reports success.
     */
    public void getDatas(SigleGeneBooksBean sigleGeneBooksBean) {
        List<BookBean> list = new ArrayList<>();
        for (int i = 0; i < sigleGeneBooksBean.getData().size(); i++) {
            BookBean dataBean = new BookBean();
            dataBean.setCoverurl(sigleGeneBooksBean.getData().get(i).getCoverurl());
            dataBean.setTitle(sigleGeneBooksBean.getData().get(i).getTitle());
            dataBean.setAuthorname(sigleGeneBooksBean.getData().get(i).getAuthorname());
            dataBean.setAllwords(sigleGeneBooksBean.getData().get(i).getAllwords());
            dataBean.setTokens(sigleGeneBooksBean.getData().get(i).getTokens());
            dataBean.setStatus(sigleGeneBooksBean.getData().get(i).getStatus());
            dataBean.setUpdatetime(sigleGeneBooksBean.getData().get(i).getUpdatetime());
            dataBean.setIntro(sigleGeneBooksBean.getData().get(i).getIntro());
            dataBean.setCBID(sigleGeneBooksBean.getData().get(i).getCBID());
            list.add(dataBean);
        }
        bookListAdpater.setData(list);
        // Sent after the adapter update, so the refresh indicator closes with the new rows already
        // in place.
        handler.sendEmptyMessage(SUCCESS);
    }

    public void loadFailed() {
        handler.sendEmptyMessage(FAILED);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gene_books;
    }

    @Override
    public GeneBooksPresent newP() {
        return new GeneBooksPresent();
    }
}
