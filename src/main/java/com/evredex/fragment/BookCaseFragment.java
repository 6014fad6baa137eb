/*
 * Shows the user's bookshelf in a three-column grid, with a footer that opens the reading history
 * and a multi-select mode for deleting books. initData asks BookCasePresent for the books and a
 * red-packet URL, and the presenter answers through getBooks and getRedUrl. The select-all, finish
 * and delete actions keep three things in step: the isChooseAll flag, the allChoose label and the
 * adapter's selection state. A pull to refresh or a BookCaseRefreshEvent on the bus reloads the
 * list through the same presenter call.
 */
package com.evredex.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.activity.ReadHistoryActivity;
import com.evredex.activity.SearchActivity;
import com.evredex.adapter.BookCaseAdapter;
import com.evredex.bean.BookCaseBooksBean;
import com.evredex.bean.RedPacketUrlBean;
import com.evredex.event.BookCaseRefreshEvent;
import com.evredex.event.ShowDeleteEvent;
import com.evredex.present.fragment.BookCasePresent;
import com.evredex.utils.CommonUtils;
import com.evredex.view.RedPacketDialog;

import java.util.List;

import rx.functions.Action1;

public class BookCaseFragment extends XFragment<BookCasePresent> {
    @BindView(R.id.search_edit)
    TextView searchEdit;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    @BindView(R.id.finish)
    TextView finish;
    @BindView(R.id.all_choose)
    TextView allChoose;
    private int page = 0;
    private BookCaseAdapter bookCaseAdapter;
    private String user_id;
    private XRecyclerView xRecyclerView;
    /**
     * Mirrors whether select-all is on. The allChoose click handler flips it, and deleteBooks
     * resets it to false.
     */
    private boolean isChooseAll = false;

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private RedPacketDialog redPacketDialog;
    /**
     * Starts empty and holds the first entry's URL once the presenter delivers the red-packet
     * data.
     */
    public String redUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_case;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void initData(Bundle savedInstanceState) {

        // The user id is read here and again on each refresh event, so DeleteBooks sends whichever
        // id was read last.
        user_id = CommonUtils.getUserID();
        getP().getBooks();

        getP().getRedUrl(user_id);

        bookCaseAdapter = new BookCaseAdapter(getActivity());
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.setVerticalScrollBarEnabled(false);
        // Uses three books per row, and the footer added below sits after all grid items.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // A pull to refresh reloads the whole shelf. Load more does nothing, so the shelf is never
        // paged.
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(bookCaseAdapter);

        View foot  = LayoutInflater.from(getContext()).inflate(R.layout.foot_book_case,null);
        // The footer's history button opens ReadHistoryActivity.
        foot.findViewById(R.id.history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ReadHistoryActivity.class));

            }
        });
        xRecyclerView.addFooterView(foot);
        //全选
        allChoose.setText("全选");
        allChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap selects every book and changes the label. The second tap deselects
                // them, restores the label and also tells the adapter to clear its checkboxes.
                if (!isChooseAll) {
                    isChooseAll = true;
                    allChoose.setText("取消");
                    bookCaseAdapter.setIsChooseAll(true);
                } else {
                    isChooseAll = false;
                    allChoose.setText("全选");
                    bookCaseAdapter.setIsChooseAll(false);
                    bookCaseAdapter.setClearCheckBox(true);
                }
            }
        });
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves edit mode by hiding the checkboxes, posting ShowDeleteEvent(false) on the
                // bus and turning off the adapter's long-press state. isChooseAll and the label
                // are left unchanged.
                bookCaseAdapter.setShowCheckBox(false);
                BusProvider.getBus().post(new ShowDeleteEvent(false));
                bookCaseAdapter.setisLong(false);
            }
        });
        // Bound to the fragment lifecycle so the subscription ends with it. Each event re-reads
        // the user id before asking the recycler to refresh its data.
        BusProvider.getBus().toObservable(BookCaseRefreshEvent.class).compose(this.<BookCaseRefreshEvent>bindToLifecycle()).subscribe(new Action1<BookCaseRefreshEvent>() {
            @Override
            public void call(BookCaseRefreshEvent bookCaseRefreshEvent) {
                user_id = CommonUtils.getUserID();
                xRecyclerView.refreshData();
            }
        });

        //搜索
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
    }

    public void getRedUrl(RedPacketUrlBean redPacketUrlBean) {
        // Takes the URL of element 0 of the bean's data list, so an empty list throws
        // IndexOutOfBoundsException.
        redUrl = redPacketUrlBean.getData().get(0).getUrl();
    }

    public void setFinish(boolean isShow) {
        // Both buttons always share one visibility state.
        if (isShow) {
            allChoose.setVisibility(View.VISIBLE);
            finish.setVisibility(View.VISIBLE);
        } else {
            finish.setVisibility(View.GONE);
            allChoose.setVisibility(View.GONE);
        }

    }

    //删除选中的书并重置全选状态
    public void deleteBooks() {
        List<String> list = bookCaseAdapter.getBookIds();
        // Long-press mode is turned off even when nothing is selected.
        bookCaseAdapter.setisLong(false);
        // Ids are joined with commas and the trailing comma is cut off, so ids 12 and 40 become
        // "12,40". With no selected ids, no request is sent.
        if (list.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String id : list) {
                sb.append(id + ",");
            }
            String totalid = sb.toString();
            totalid = totalid.substring(0, totalid.length() - 1);
            getP().DeleteBooks(user_id, totalid);
        }
        // Select-all state is reset whether or not a delete was requested.
        allChoose.setText("全选");
        isChooseAll = false;
        bookCaseAdapter.setIsChooseAll(false);
    }

    //获取数据给适配器
    public void getBooks(BookCaseBooksBean bookCaseBooksBean) {
        // Replaces the adapter contents with the bean's data list instead of appending to it.
        bookCaseAdapter.setData(bookCaseBooksBean.getData());
    }


    @Override
    public BookCasePresent newP() {
        return new BookCasePresent();
    }

    //刷新监听
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {

        @Override
        public void onRefresh() {
            getP().getBooks();
        }

        // Left empty: onRefresh requests the books without a page argument, so there is no further
        // page to load.
        @Override
        public void onLoadMore(int page) {

        }


    };


}
