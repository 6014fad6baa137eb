/*
 * Shows author categories in a ListView and, in an XRecyclerView, the paged authors of the
 * selected category. initData asks only for the categories. getAutorCategory then fills the
 * category list, picks the first category and asks for its authors. Author pages come back through
 * getAuthorList, which replaces or appends rows and tells XRecyclerView whether more pages exist.
 * category_id is the shared state: the refresh and load-more listener and the item-click handler
 * all request authors for whatever category it holds.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.AuthorListAdapter;
import com.evredex.adapter.BigGodAdapter;
import com.evredex.bean.AuthorListBean;
import com.evredex.bean.PanBookAuthorBean;
import com.evredex.present.activity.BigGodPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.view.LoadMoreFooterView;

//大神推荐
public class BigGodActivity extends XActivity<BigGodPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.xRecycler)
    XRecyclerView xRecyclerView;
    private BigGodAdapter bigGodAdapter;
    private String category_id;
    /**
     * Never changed here, so switching category always requests page 0.
     */
    private int page = 0;
    private String user_id;
    private AuthorListAdapter authorListAdapter;




    @Override
    public int getLayoutId() {
        return R.layout.activity_big_god;
    }

    @Override
    public BigGodPresent newP() {
        return new BigGodPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        search.setVisibility(View.GONE);
        // Authors are not requested yet, because no category id is known until getAutorCategory
        // runs.
        getP().getAuthor(user_id);
        bigGodAdapter = new BigGodAdapter(this);
        authorListAdapter=new AuthorListAdapter(this);
        listView.setAdapter(bigGodAdapter);
        topTitle.setText(R.string.big_god_report);
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(authorListAdapter);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
    }

    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getAuthor(category_id, 0, user_id);
        }

        @Override
        public void onLoadMore(int p) {
            getAuthor(category_id, p, user_id);
        }
    };

    public void getAuthor(String category, int page, String user_id) {
        getP().getAuthorList(category, page, user_id);
    }

    /**
     * Page 0 replaces the rows and any later page appends. A page of under 20 rows is taken as the
     * last: page 3 with 12 rows gives setPage(3, 3) and stops load-more, while 20 rows give
     * setPage(3, 4).
     */
    public void getAuthorList(AuthorListBean authorListBean,int page) {
        if (page > 0) {
            authorListAdapter.addData(authorListBean.getData());
        } else {
            authorListAdapter.setData(authorListBean.getData());
        }

        if (authorListBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }

    /**
     * scrollView to top
     */
    public void scroll(){
        xRecyclerView.scrollToPosition(0);
    }

    public void getAutorCategory(final PanBookAuthorBean panBookAuthorBean) {
        bigGodAdapter.setList(panBookAuthorBean.getData());
        // Expects at least one category, since an empty list makes get(0) throw. The first
        // category is the one shown at first.
        category_id = panBookAuthorBean.getData().get(0).getCategoryid();
        getAuthor(category_id, page, user_id);
        // The listener is set only once categories exist, and each call replaces it.
        // panBookAuthorBean is final so the handler can read it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bigGodAdapter.setClick(position);
                category_id=panBookAuthorBean.getData().get(position).getCategoryid();
                getAuthor(category_id, page, user_id);
                // Page 0 replaces the rows, so the list is moved back to the top for the new
                // category.
                scroll();
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
