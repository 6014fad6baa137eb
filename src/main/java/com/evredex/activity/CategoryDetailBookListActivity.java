/*
 * Shows a paged list of books for one category, whose id and title arrive as the intent extras
 * "category_id" and "name". On start it asks the presenter for page 0 of the plain list and for
 * the filter options; the presenter answers through getFilterList, Loaded and loadFailed. The rank
 * popup and the filter panel's confirm button both run categorySearch, which builds a request map
 * from the chosen filters and sort key. After that the refresh and load-more listener repeats the
 * search with the stored map and sort key instead of the plain list request.
 */
package com.evredex.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.BookNewListAdpater;
import com.evredex.adapter.FilterListadapter;
import com.evredex.bean.BookListBean;
import com.evredex.bean.FilterListBean;
import com.evredex.present.activity.CategoryDetailBookListPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoadMoreFooterView;

import java.util.HashMap;
import java.util.Map;

public class CategoryDetailBookListActivity extends XActivity<CategoryDetailBookListPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.search)
    ImageView search;
    /**
     * Sent only with the first plain list request in initData; nothing here changes it, so that
     * request always asks for page 0.
     */
    private int page = 0;
    private int cateGoryPage = 0;
    /**
     * Filled once in initData from CommonUtils and the intent extras, then reused by every plain
     * list and search request.
     */
    private String category_id, name, user_id;
    private BookNewListAdpater bookListAdpater;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    private XRecyclerView xRecyclerView;
    /**
     * Reads isCateGory, categoryMap and sort_by when it is called, not when it is created, so a
     * later categorySearch changes what refresh and load-more request.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {


        @Override
        public void onRefresh() {

            // isCateGory picks which request refresh and load-more repeat. Only categorySearch
            // sets it, and nothing in this class clears it, so after the first search the plain
            // list is not requested again.
            if (isCateGory) {
                // Refresh always asks for page 0, so Loaded replaces the adapter's data instead of
                // appending to it.
                getP().categorySearch(categoryMap, 0, sort_by);
            } else {
                getP().getBookList(category_id, user_id, 0);
            }
        }

        @Override
        public void onLoadMore(int page) {
            if (isCateGory) {
                getP().categorySearch(categoryMap, page, sort_by);
            } else {
                getP().getBookList(category_id, user_id, page);
            }

        }
    };
    @BindView(R.id.rank_txt)
    TextView rankTxt;
    @BindView(R.id.rank_img)
    ImageView rankImg;
    @BindView(R.id.rank_linear)
    LinearLayout rankLinear;
    @BindView(R.id.category_linear)
    RelativeLayout categoryLinear;
    @BindView(R.id.filter_img)
    ImageView filterImg;
    @BindView(R.id.filter_linear)
    LinearLayout filterLinear;
    @BindView(R.id.category_img1)
    ImageView categoryImg1;
    @BindView(R.id.category_linear1)
    LinearLayout categoryLinear1;
    @BindView(R.id.category_img2)
    ImageView categoryImg2;
    @BindView(R.id.category_linear2)
    LinearLayout categoryLinear2;
    @BindView(R.id.category_img3)
    ImageView categoryImg3;
    @BindView(R.id.category_linear3)
    LinearLayout categoryLinear3;
    @BindView(R.id.category_img4)
    ImageView categoryImg4;
    @BindView(R.id.category_linear4)
    LinearLayout categoryLinear4;
    @BindView(R.id.category_txt1)
    TextView categoryTxt1;
    @BindView(R.id.category_txt2)
    TextView categoryTxt2;

    @BindView(R.id.category_txt3)
    TextView categoryTxt3;
    @BindView(R.id.category_txt4)
    TextView categoryTxt4;
    @BindView(R.id.category_pop)
    LinearLayout categoryPop;
    @BindView(R.id.category_allLinear)
    LinearLayout categoryAllLinear;
    /**
     * Stays false until the first categorySearch has sent its request.
     */
    private boolean isCateGory = false;
    @BindView(R.id.pop_filter)
    FrameLayout popFilter;
    @BindView(R.id.category)
    RecyclerView category;
    @BindView(R.id.status)
    RecyclerView status;
    @BindView(R.id.price)
    RecyclerView price;
    @BindView(R.id.update)
    RecyclerView update;
    @BindView(R.id.words)
    RecyclerView words;
    @BindView(R.id.sure)
    TextView sure;
    /**
     * Null until the presenter calls getFilterList. categorySearch checks this field before it
     * touches the five filter adapters, which are created in the same call.
     */
    private FilterListBean filterListBean;
    private FilterListadapter categoryAdapter;
    private FilterListadapter statusAdapter;
    private FilterListadapter priceAdapter;
    private FilterListadapter updateAdapter;
    private FilterListadapter wordAdapter;
    /**
     * Replaced with a new map on every categorySearch and read by the listener for later pages. It
     * is null before the first search, but the listener only reads it once isCateGory is true.
     */
    private Map<String, String> categoryMap;
    /**
     * These five strings hold the display names that the filter adapters last returned.
     * categorySearch matches them against filterListBean to find the values it sends.
     */
    private String categoryStr = "";
    private String priceStr = "";
    private String updateStr = "";
    private String wordsStr = "";
    private String statusStr = "";
    /**
     * One of "DEFAULT", "HOT", "UPDATE_TIME" or "WORD_NUM", as passed by onViewClicked. It is kept
     * so the confirm button and load-more reuse the last chosen sort.
     */
    private String sort_by = "DEFAULT";

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        name = getIntent().getStringExtra("name");
        category_id = getIntent().getStringExtra("category_id");
        topTitle.setText(name);
        search.setVisibility(View.GONE);
        // Both requests return through presenter callbacks: Loaded or loadFailed for the list, and
        // getFilterList for the filter options.
        getP().getBookList(category_id, user_id, page);
        getP().getFilterList(user_id, category_id);
        bookListAdpater = new BookNewListAdpater(this);
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        xRecyclerView.onRefresh();
        // Once set, pull to refresh and scrolling to the footer both go through loadMoreListener.
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(bookListAdpater);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        xRecyclerView.setVerticalScrollBarEnabled(false);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A tap on the popup's outer area closes the rank popup. It does the same job as
        // categoryPopDisMiss.
        categoryAllLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (categoryPop.getVisibility() == View.VISIBLE) {
                    categoryPop.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Used before the filter panel opens, so the rank popup and the filter panel are not shown at
     * the same time.
     */
    public void categoryPopDisMiss() {
        if (categoryPop.getVisibility() == View.VISIBLE) {
            categoryPop.setVisibility(View.GONE);
        }
    }

    /**
     * Presenter callback with the filter options. Each of the five grids gets four columns and its
     * own FilterListadapter. All five adapters share one bean, and the key string passed to each
     * adapter tells them apart. This must have run before categorySearch can read any selections,
     * because it sets filterListBean together with the adapters.
     */
    public void getFilterList(FilterListBean filterListBean) {
        this.filterListBean = filterListBean;
        category.setLayoutManager(new GridLayoutManager(this, 4));
        status.setLayoutManager(new GridLayoutManager(this, 4));
        price.setLayoutManager(new GridLayoutManager(this, 4));
        update.setLayoutManager(new GridLayoutManager(this, 4));
        words.setLayoutManager(new GridLayoutManager(this, 4));
        categoryAdapter = new FilterListadapter(this, "category");
        statusAdapter = new FilterListadapter(this, "status");
        priceAdapter = new FilterListadapter(this, "price");
        updateAdapter = new FilterListadapter(this, "update");
        wordAdapter = new FilterListadapter(this, "word");
        categoryAdapter.setData(filterListBean);
        statusAdapter.setData(filterListBean);
        priceAdapter.setData(filterListBean);
        updateAdapter.setData(filterListBean);
        wordAdapter.setData(filterListBean);
        category.setAdapter(categoryAdapter);
        status.setAdapter(statusAdapter);
        price.setAdapter(priceAdapter);
        update.setAdapter(updateAdapter);
        words.setAdapter(wordAdapter);
    }

    /**
     * Page 0 replaces the list and any higher page appends to it. In setPage, the second argument
     * is the last page load-more may reach. For example, page 2 with 20 items gives setPage(2, 3),
     * so page 3 can load, while page 2 with 7 items gives setPage(2, 2) and stops there. A last
     * page of exactly 20 items still allows one more request, which then comes back shorter.
     */
    public void Loaded(BookListBean bookListBean, int page) {
        if (page > 0) {
            bookListAdpater.addData(bookListBean.getData());
        } else {
            bookListAdpater.setData(bookListBean.getData());
        }
        // A page shorter than 20 items is the last one
        if (bookListBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }
    }

    /**
     * The toast says loading failed and asks the user to check the network. Passing the failed
     * page as both values stops load-more from going further.
     */
    public void loadFailed(int page) {
        ToastUtils.showToast("加载失败, 请检查您的网络连接");
        xRecyclerView.setPage(page, page);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_detail_book_list;
    }

    @Override
    public CategoryDetailBookListPresent newP() {
        return new CategoryDetailBookListPresent();
    }

    /**
     * rank_linear and filter_linear toggle their popups and flip the arrow icons. sure runs a
     * search with the current sort. Each category_linear option highlights its own text in
     * #ef462f, greys the others with #575656, shows only its own check image, closes the rank
     * popup and searches with its sort key.
     */
    @OnClick({R.id.rank_linear, R.id.filter_linear, R.id.sure, R.id.category_linear1, R.id.category_linear2, R.id.category_linear3, R.id.category_linear4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rank_linear:
                if (categoryPop.getVisibility() == View.VISIBLE) {
                    categoryPop.setVisibility(View.GONE);
                    rankImg.setImageResource(R.mipmap.triangle_down);
                } else {
                    categoryPop.setVisibility(View.VISIBLE);
                    rankImg.setImageResource(R.mipmap.triangle_up);
                }
                break;
            case R.id.filter_linear:
                categoryPopDisMiss();
                if (popFilter.getVisibility() == View.VISIBLE) {
                    popFilter.setVisibility(View.GONE);
                    filterImg.setImageResource(R.mipmap.triangle_down);
                } else {
                    popFilter.setVisibility(View.VISIBLE);
                    filterImg.setImageResource(R.mipmap.triangle_up);
                }
                break;
            case R.id.sure:
                // The confirm button keeps the stored sort key and applies the filters selected in
                // the panel.
                categorySearch(sort_by);
                break;
            case R.id.category_linear1:
                // The four labels read overall ranking, bestselling, update time and word count.
                // The sort keys sent are DEFAULT, HOT, UPDATE_TIME and WORD_NUM.
                rankTxt.setText("综合排序");
                categoryTxt1.setTextColor(Color.parseColor("#ef462f"));
                categoryTxt2.setTextColor(Color.parseColor("#575656"));
                categoryTxt3.setTextColor(Color.parseColor("#575656"));
                categoryTxt4.setTextColor(Color.parseColor("#575656"));
                categoryImg1.setVisibility(View.VISIBLE);
                categoryImg2.setVisibility(View.GONE);
                categoryImg3.setVisibility(View.GONE);
                categoryImg4.setVisibility(View.GONE);
                if (categoryPop.getVisibility() == View.VISIBLE) {
                    categoryPop.setVisibility(View.GONE);
                    rankImg.setImageResource(R.mipmap.triangle_down);
                }
                categorySearch("DEFAULT");
                break;
            case R.id.category_linear2:
                rankTxt.setText("畅销");
                categoryTxt1.setTextColor(Color.parseColor("#575656"));
                categoryTxt2.setTextColor(Color.parseColor("#ef462f"));
                categoryTxt3.setTextColor(Color.parseColor("#575656"));
                categoryTxt4.setTextColor(Color.parseColor("#575656"));
                categoryImg1.setVisibility(View.GONE);
                categoryImg2.setVisibility(View.VISIBLE);
                categoryImg3.setVisibility(View.GONE);
                categoryImg4.setVisibility(View.GONE);
                if (categoryPop.getVisibility() == View.VISIBLE) {
                    rankImg.setImageResource(R.mipmap.triangle_down);
                    categoryPop.setVisibility(View.GONE);
                }
                categorySearch("HOT");
                break;
            case R.id.category_linear3:
                rankTxt.setText("更新时间");
                categoryTxt1.setTextColor(Color.parseColor("#575656"));
                categoryTxt2.setTextColor(Color.parseColor("#575656"));
                categoryTxt3.setTextColor(Color.parseColor("#ef462f"));
                categoryTxt4.setTextColor(Color.parseColor("#575656"));
                categoryImg1.setVisibility(View.GONE);
                categoryImg2.setVisibility(View.GONE);
                categoryImg3.setVisibility(View.VISIBLE);
                categoryImg4.setVisibility(View.GONE);
                if (categoryPop.getVisibility() == View.VISIBLE) {
                    categoryPop.setVisibility(View.GONE);
                    rankImg.setImageResource(R.mipmap.triangle_down);
                }
                categorySearch("UPDATE_TIME");
                break;
            case R.id.category_linear4:
                rankTxt.setText("字数");
                categoryTxt1.setTextColor(Color.parseColor("#575656"));
                categoryTxt2.setTextColor(Color.parseColor("#575656"));
                categoryTxt3.setTextColor(Color.parseColor("#575656"));
                categoryTxt4.setTextColor(Color.parseColor("#ef462f"));
                categoryImg1.setVisibility(View.GONE);
                categoryImg2.setVisibility(View.GONE);
                categoryImg3.setVisibility(View.GONE);
                categoryImg4.setVisibility(View.VISIBLE);
                if (categoryPop.getVisibility() == View.VISIBLE) {
                    categoryPop.setVisibility(View.GONE);
                    rankImg.setImageResource(R.mipmap.triangle_down);
                }
                categorySearch("WORD_NUM");
                break;
        }
    }

    /**
     * Stores sort_by first, so later load-more calls reuse it. It builds a new map on every call,
     * closes the filter panel and resets its arrow, then sends the request and switches the
     * listener over to searching.
     */
    public void categorySearch(String sort_by) {
        this.sort_by = sort_by;
        String categoryId = "", priceId = "", updateId = "", wordId = "", statusId = "";
        categoryMap = new HashMap<>();
        categoryMap.put("CATEGORY_ID", category_id);
        popFilter.setVisibility(View.GONE);
        search.setVisibility(View.GONE);
        filterImg.setImageResource(R.mipmap.triangle_down);
        // With no filter list, only CATEGORY_ID and USER_ID are sent. The adapters are created in
        // getFilterList together with filterListBean.
        if (filterListBean != null) {
            // Each adapter returns the name of its selected entry. The loops below turn that name
            // into the matching entry's value. If a name occurs twice, the last match wins. If no
            // entry matches, the id stays "" and its key is left out.
            categoryStr = categoryAdapter.getFilterStr();
            priceStr = priceAdapter.getFilterStr();
            statusStr = statusAdapter.getFilterStr();
            wordsStr = wordAdapter.getFilterStr();
            updateStr = updateAdapter.getFilterStr();
            if (filterListBean.getCategory() != null && filterListBean.getCategory().size() > 0) {
                for (int i = 0; i < filterListBean.getCategory().size(); i++) {
                    // For example, if the category list holds an entry named "A" with value "7"
                    // and categoryStr is "A", then categoryId becomes "7" and the map gets
                    // CATEGORY=7.
                    if (filterListBean.getCategory().get(i).getName().equals(categoryStr)) {
                        categoryId = filterListBean.getCategory().get(i).getValue();
                    }
                }
            }
            if (filterListBean.getStatus() != null && filterListBean.getStatus().size() > 0) {
                for (int i = 0; i < filterListBean.getStatus().size(); i++) {
                    if (filterListBean.getStatus().get(i).getName().equals(statusStr)) {
                        statusId = filterListBean.getStatus().get(i).getValue();
                    }
                }
            }
            if (filterListBean.getPrice() != null && filterListBean.getPrice().size() > 0) {
                for (int i = 0; i < filterListBean.getPrice().size(); i++) {
                    if (filterListBean.getPrice().get(i).getName().equals(priceStr)) {
                        priceId = filterListBean.getPrice().get(i).getValue();
                    }
                }
            }

            if (filterListBean.getUpdate() != null && filterListBean.getUpdate().size() > 0) {
                for (int i = 0; i < filterListBean.getUpdate().size(); i++) {
                    if (filterListBean.getUpdate().get(i).getName().equals(updateStr)) {
                        updateId = filterListBean.getUpdate().get(i).getValue();
                    }
                }
            }
            if (filterListBean.getWords() != null && filterListBean.getWords().size() > 0) {
                for (int i = 0; i < filterListBean.getWords().size(); i++) {
                    if (filterListBean.getWords().get(i).getName().equals(wordsStr)) {
                        wordId = filterListBean.getWords().get(i).getValue();
                    }
                }
            }

        }

        // Only the filters that resolved to a value are added. The server therefore always gets
        // CATEGORY_ID and USER_ID, plus whichever of CATEGORY, PRICE, UPDATE, WORDS and STATUS
        // were chosen.
        if(!categoryId.equals("")){
            categoryMap.put("CATEGORY",categoryId);
        }
        if(!priceId.equals("")){
            categoryMap.put("PRICE",priceId);
        }
        if(!updateId.equals("")){
            categoryMap.put("UPDATE",updateId);
        }
        if(!wordId.equals("")){
            categoryMap.put("WORDS",wordId);
        }
        if(!statusId.equals("")){
            categoryMap.put("STATUS",statusId);
        }
        categoryMap.put("USER_ID", user_id);

        // cateGoryPage is never changed in this class, so every new search starts at page 0.
        getP().categorySearch(categoryMap,cateGoryPage,sort_by);
        // Set after the request is sent, so from now on the listener's refresh and load-more use
        // categoryMap and sort_by.
        isCateGory = true;
    }

}
