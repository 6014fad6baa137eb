/*
 * Builds a book storefront page: on start it requests the page data for the current user ID
 * through its presenter, and the same request runs again on each pull-to-refresh. Loaded takes a
 * PanBookBean and uses it to do several things: stop the refresh spinner, set the menu labels,
 * show four featured covers and titles, and split the hot recommendations across two vertical
 * lists, each with its own PanBookHotAdapter. Clicks on the search field, menu entries and link
 * texts reach onClick and open fixed activities. The four featured tiles get their listeners
 * inside Loaded, so they carry the cbid from the latest data.
 */
package com.evredex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evredex.R;
import com.evredex.activity.BigGodActivity;
import com.evredex.activity.BookBagActivity;
import com.evredex.activity.BookCategoryActivity;
import com.evredex.activity.BookDetailActivity;
import com.evredex.activity.BookRankActivity;
import com.evredex.activity.FreeBookActivity;
import com.evredex.activity.PanSubjectActivity;
import com.evredex.activity.RecommendVotesActivity;
import com.evredex.activity.SearchActivity;
import com.evredex.adapter.PanBookHotAdapter;
import com.evredex.bean.PanBookBean;
import com.evredex.present.fragment.PanBookPresent;
import com.evredex.utils.CommonUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PanBookFragment extends XFragment<PanBookPresent> {

    @BindView(R.id.search_edit)
    TextView searchEdit;
    @BindView(R.id.book_class)
    LinearLayout bookClass;
    @BindView(R.id.book_rank)
    LinearLayout bookRank;
    @BindView(R.id.book_bag)
    LinearLayout bookBag;
    @BindView(R.id.recommend_ticket)
    TextView recommendTicket;
    @BindView(R.id.free_discount)
    TextView freeDiscount;
    @BindView(R.id.essence_report)
    TextView essenceReport;
    @BindView(R.id.big_god_report)
    TextView bigGodReport;
    @BindView(R.id.hot_xRecycler)
    XRecyclerView hotXRecycler;
    @BindView(R.id.book_class_img)
    CircleImageView bookClassImg;
    @BindView(R.id.book_class_txt)
    TextView bookClassTxt;
    @BindView(R.id.book_rank_img)
    CircleImageView bookRankImg;
    @BindView(R.id.book_rank_txt)
    TextView bookRankTxt;
    @BindView(R.id.book_bag_img)
    CircleImageView bookBagImg;
    @BindView(R.id.book_bag_txt)
    TextView bookBagTxt;
    @BindView(R.id.book_cover1)
    ImageView bookCover1;
    @BindView(R.id.book_name1)
    TextView bookName1;
    @BindView(R.id.book_cover2)
    ImageView bookCover2;
    @BindView(R.id.book_name2)
    TextView bookName2;
    @BindView(R.id.book_cover3)
    ImageView bookCover3;
    @BindView(R.id.book_name3)
    TextView bookName3;
    @BindView(R.id.refreshableView)
    public SmartRefreshLayout refreshableView;
    @BindView(R.id.linear1)
    LinearLayout linear1;
    @BindView(R.id.linear2)
    LinearLayout linear2;
    @BindView(R.id.linear3)
    LinearLayout linear3;
    @BindView(R.id.hot_xRecycler1)
    XRecyclerView hotXRecycler1;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.book_cover4)
    ImageView bookCover4;
    @BindView(R.id.book_name4)
    TextView bookName4;
    @BindView(R.id.linear4)
    LinearLayout linear4;

    /**
     * Two adapters, built with 0 and 1 as their second argument; each one backs one of the two hot
     * lists and receives one half of the hot recommendations.
     */
    private PanBookHotAdapter panBookHotAdapter;
    private PanBookHotAdapter panBookHotAdapter1;
    private String user_id;
    /**
     * Set in Loaded from the first menu entry's t_id; it stays null until the first load.
     */
    private String book_class_id;
    /**
     * Name of the third menu entry, sent as the "title" extra to BookBagActivity; it is null until
     * Loaded has run, so a click before then sends a null title.
     */
    private String bagStr;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pan_book;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The user ID is read once here; the refresh listener reuses this stored value instead of
        // reading it again.
        user_id= CommonUtils.getUserID();
        getP().getPanBookInfo(user_id);
        panBookHotAdapter = new PanBookHotAdapter(getActivity(),0);
        panBookHotAdapter1 = new PanBookHotAdapter(getActivity(),1);
        hotXRecycler.verticalLayoutManager(getActivity());
        hotXRecycler.setAdapter(panBookHotAdapter);
        hotXRecycler1.setAdapter(panBookHotAdapter1);
        hotXRecycler1.verticalLayoutManager(getActivity());
        // Pull-to-refresh repeats the initial request; Loaded calls finishRefresh to end it.
        refreshableView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getP().getPanBookInfo(user_id);

            }
        });
        // Nested scrolling is off so both lists move with the enclosing ScrollView rather than
        // scrolling on their own, and they do not take focus on touch.
        hotXRecycler.setNestedScrollingEnabled(false);
        hotXRecycler1.setNestedScrollingEnabled(false);
        hotXRecycler1.setFocusableInTouchMode(false);
        hotXRecycler.setFocusableInTouchMode(false);
    }
    /**
     * Resets the page to its top; public so callers outside the fragment can use it.
     */
    public void scrollTop(){
        scroll.scrollTo(0,0);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may give the hint before the page's view is made.
        if(scroll==null){
            return;
        }
        // Both branches do the same thing, so the page returns to the top whenever its visibility
        // changes in either direction.
        if(isVisibleToUser) {
            scroll.scrollTo(0,0);
        }else{
            scroll.scrollTo(0,0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops the refresh spinner before anything else, then fills the page. It reads index 0 of
     * is_show_free_discount, indexes 0 to 2 of sys_menus and indexes 0 to 3 of valued_books, so
     * shorter lists throw IndexOutOfBoundsException partway through.
     */
    public void Loaded(final PanBookBean panBookBean) {
        refreshableView.finishRefresh();
        // Only the exact content "0" hides the free-discount link; any other value shows it.
        if (panBookBean.getIs_show_free_discount().get(0).getContent().equals("0")) {
            freeDiscount.setVisibility(View.GONE);
        } else {
            freeDiscount.setVisibility(View.VISIBLE);
        }
        book_class_id = panBookBean.getSys_menus().get(0).getT_id();
        // Split hot recommendations between the two lists; the first list takes the extra item when the count is odd
        List<PanBookBean.HotRecommendsBean> firstHalf = new ArrayList<>();
        List<PanBookBean.HotRecommendsBean> secondHalf = new ArrayList<>();
        // With 6 items, each list gets 3 and both adapters are set to an even split. With 7, the
        // first list gets 4, the second gets 3, and neither is an even split. With 0 items, the
        // count is even, so both lists are empty and the split is even.
        if(panBookBean.getHot_recommends().size()%2==0){
            // Both adapters are told which case applies, so they take the same flag on every load.
            panBookHotAdapter.setEvenSplit(true);
            panBookHotAdapter1.setEvenSplit(true);
            for (int i = 0; i < panBookBean.getHot_recommends().size() / 2; i++) {
                firstHalf.add(panBookBean.getHot_recommends().get(i));
            }
            for (int i = panBookBean.getHot_recommends().size() / 2; i < panBookBean.getHot_recommends().size(); i++) {
                secondHalf.add(panBookBean.getHot_recommends().get(i));
            }
        }else {
            panBookHotAdapter.setEvenSplit(false);
            panBookHotAdapter1.setEvenSplit(false);
            // Integer division floors size/2, so adding one moves the middle item into the first
            // list.
            for (int i = 0; i < panBookBean.getHot_recommends().size() / 2 + 1; i++) {
                firstHalf.add(panBookBean.getHot_recommends().get(i));
            }
            for (int i = panBookBean.getHot_recommends().size() / 2 + 1; i < panBookBean.getHot_recommends().size(); i++) {
                secondHalf.add(panBookBean.getHot_recommends().get(i));
            }
        }
        // Each adapter gets list objects built fresh in this call, so a refresh does not share
        // lists with the previous load.
        panBookHotAdapter.setData(firstHalf);
        panBookHotAdapter1.setData(secondHalf);
        // Menu positions are fixed: entry 0 labels the category button, 1 the rank button and 2
        // the bag button. The click targets in onClick do not depend on these labels.
        bookClassTxt.setText(panBookBean.getSys_menus().get(0).getName());
        bookRankTxt.setText(panBookBean.getSys_menus().get(1).getName());
        bookBagTxt.setText(panBookBean.getSys_menus().get(2).getName());
        bagStr = panBookBean.getSys_menus().get(2).getName();
        // Covers load from their URLs through the shared image loader, with null passed for the
        // options.
        ILFactory.getLoader().loadNet(bookCover1, panBookBean.getValued_books().get(0).getCoverurl(), null);
        ILFactory.getLoader().loadNet(bookCover2, panBookBean.getValued_books().get(1).getCoverurl(), null);
        ILFactory.getLoader().loadNet(bookCover3, panBookBean.getValued_books().get(2).getCoverurl(), null);
        ILFactory.getLoader().loadNet(bookCover4, panBookBean.getValued_books().get(3).getCoverurl(), null);
        bookName1.setText(panBookBean.getValued_books().get(0).getTitle());
        bookName2.setText(panBookBean.getValued_books().get(1).getTitle());
        bookName3.setText(panBookBean.getValued_books().get(2).getTitle());
        bookName4.setText(panBookBean.getValued_books().get(3).getTitle());
        // Listeners are set again on every load and replace the previous ones. Each captures the
        // final panBookBean, so a click opens the book from the most recent data.
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BookDetailActivity receives the book's CBID under the key "cbid".
                Intent i = new Intent(getActivity(), BookDetailActivity.class);
                Bundle b=new Bundle();
                b.putString("cbid",panBookBean.getValued_books().get(0).getCBID());
                i.putExtras(b);
                startActivity(i);
            }
        });
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), BookDetailActivity.class);
                Bundle b=new Bundle();
                b.putString("cbid",panBookBean.getValued_books().get(1).getCBID());
                i.putExtras(b);
                startActivity(i);
            }
        });
        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), BookDetailActivity.class);
                Bundle b=new Bundle();
                b.putString("cbid",panBookBean.getValued_books().get(2).getCBID());
                i.putExtras(b);
                startActivity(i);
            }
        });
        linear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), BookDetailActivity.class);
                Bundle b=new Bundle();
                b.putString("cbid",panBookBean.getValued_books().get(3).getCBID());
                i.putExtras(b);
                startActivity(i);
            }
        });


    }

    @Override
    public PanBookPresent newP() {
        return new PanBookPresent();
    }

    final int SUCCESS = 1;
    final int FAILED = 0;

    /**
     * Bound to eight views by annotation; the switch on the view's ID selects which activity to
     * start.
     */
    @OnClick({R.id.search_edit, R.id.book_class, R.id.book_rank, R.id.book_bag, R.id.recommend_ticket, R.id.free_discount, R.id.essence_report, R.id.big_god_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_edit:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.book_class:
                startActivity(new Intent(getActivity(), BookCategoryActivity.class));
                break;
            case R.id.book_rank:
                startActivity(new Intent(getActivity(), BookRankActivity.class));
                break;
            case R.id.book_bag:
                // Only the bag entry passes an extra: the stored menu label, under the key
                // "title".
                Intent i = new Intent(getActivity(), BookBagActivity.class);
                Bundle b=new Bundle();
                b.putString("title",bagStr);
                i.putExtras(b);
                startActivity(i);
                break;
            case R.id.recommend_ticket:
                startActivity(new Intent(getActivity(), RecommendVotesActivity.class));
                break;
            case R.id.free_discount:
                startActivity(new Intent(getActivity(), FreeBookActivity.class));
                break;
            case R.id.essence_report:
                startActivity(new Intent(getActivity(), PanSubjectActivity.class));
                break;
            case R.id.big_god_report:
                startActivity(new Intent(getActivity(), BigGodActivity.class));
                break;
        }
    }
}
