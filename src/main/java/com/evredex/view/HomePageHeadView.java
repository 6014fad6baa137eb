/*
 * Builds the scrolling header of a home page: a banner carousel, a rolling notice strip, a
 * recommended-book card with a grid, a limited-time free card with a grid, a featured subject with
 * a two-column grid, two user-specific columns, and boy and girl rank grids. init inflates the
 * layout, binds the views and wires the adapters once. After that, each getHomeX method sends one
 * request through the Api service and passes the parsed bean to a matching fill method, which sets
 * texts, images, adapter lists and click targets. The fill methods capture the bean in their click
 * listeners, so a later call replaces both the shown data and what a tap opens. Every onFail here
 * is empty, so a failed request leaves its section as it was.
 */
package com.evredex.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.activity.BookDetailActivity;
import com.evredex.activity.BookRankActivity;
import com.evredex.activity.GeneActivity;
import com.evredex.activity.GeneBooksActivity;
import com.evredex.activity.HomeFreeListActivity;
import com.evredex.activity.HomeRecommendListActivity;
import com.evredex.activity.PanSubjectActivity;
import com.evredex.activity.SubjectDetailActivity;
import com.evredex.activity.WebActivity;
import com.evredex.adapter.BookNewListAdpater;
import com.evredex.adapter.HomeRecommendAdapter;
import com.evredex.adapter.HomeSubjectAdapter;
import com.evredex.bean.HomeMyBean;
import com.evredex.bean.HomeRecommondeTop5Bean;
import com.evredex.bean.homepage.HomeBannersBean;
import com.evredex.net.Api;
import com.evredex.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * KnifeKit.bind in init fills the bound fields below. Every fill method reads them, so each one
 * needs an instance on which init has already run.
 */
public class HomePageHeadView extends LinearLayout {
    @BindView(R.id.viewPager)
    BGABanner viewPager;
    @BindView(R.id.homePageRadio)
    MarqueeView homePageRadio;
    @BindView(R.id.singleBookImg)
    ImageView singleBookImg;
    @BindView(R.id.singleBookName)
    TextView singleBookName;
    @BindView(R.id.singleBookAuthor)
    TextView singleBookAuthor;
    @BindView(R.id.singleBookIntro)
    TextView singleBookIntro;
    @BindView(R.id.singleBookSize)
    TextView singleBookSize;
    @BindView(R.id.singleBookStatus)
    TextView singleBookStatus;
    @BindView(R.id.homePageSingleBook)
    LinearLayout homePageSingleBook;
    @BindView(R.id.homePageRecommandRec)
    XRecyclerView homePageRecommandRec;
    @BindView(R.id.more_recommend)
    TextView moreRecommend;
    @BindView(R.id.moreFree)
    TextView moreFree;
    @BindView(R.id.homePageFreeRec)
    XRecyclerView homePageFreeRec;
    @BindView(R.id.homePageSingleBookFree)
    LinearLayout homePageSingleBookFree;
    @BindView(R.id.singleBookFreeImg)
    ImageView singleBookFreeImg;
    @BindView(R.id.singleBookFreeName)
    TextView singleBookFreeName;
    @BindView(R.id.singleBookFreeAuthor)
    TextView singleBookFreeAuthor;
    @BindView(R.id.singleBookFreeIntro)
    TextView singleBookFreeIntro;
    @BindView(R.id.singleBookFreeSize)
    TextView singleBookFreeSize;
    @BindView(R.id.singleBookFreeStatus)
    TextView singleBookFreeStatus;
    @BindView(R.id.freeLinear)
    LinearLayout freeLinear;
    @BindView(R.id.freeDeadTime)
    TextView freeDeadTime;
    @BindView(R.id.homePageSubject)
    LinearLayout homePageSubject;
    @BindView(R.id.homePageSubjectFirst)
    TextView homePageSubjectFirst;
    @BindView(R.id.homePageSubjectIntro)
    TextView homePageSubjectIntro;
    @BindView(R.id.homePageSubjectImage)
    ImageView homePageSubjectImage;
    @BindView(R.id.homePageSubjectLinear)
    LinearLayout homePageSubjectLinear;
    @BindView(R.id.homePageMyMore)
    TextView homePageMyMore;
    @BindView(R.id.homePageSubjectRec)
    XRecyclerView homePageSubjectRec;
    @BindView(R.id.homePageMyFirstRec)
    XRecyclerView homePageMyFirstRec;
    @BindView(R.id.homePageMySecondLinear)
    LinearLayout homePageMySecondLinear;
    @BindView(R.id.homePageMySecondRec)
    XRecyclerView homePageMySecondRec;
    @BindView(R.id.homePageMyBoyRec)
    XRecyclerView homePageMyBoyRec;
    @BindView(R.id.homePageMyGirlRec)
    XRecyclerView homePageMyGirlRec;
    @BindView(R.id.homePageMyFirst)
    LinearLayout homePageMyFirst;
    @BindView(R.id.homePageMyFirstTitle)
    TextView homePageMyFirstTitle;
    @BindView(R.id.homePageMySecond)
    LinearLayout homePageMySecond;
    @BindView(R.id.homePageMySecondTitle)
    TextView homePageMySecondTitle;
    @BindView(R.id.homePageBoy)
    LinearLayout homePageBoy;
    @BindView(R.id.homePageGirl)
    LinearLayout homePageGirl;
    @BindView(R.id.homePageBoyLinear)
    LinearLayout homePageBoyLinear;
    @BindView(R.id.homePageGrilLinear)
    LinearLayout homePageGrilLinear;
    @BindView(R.id.homePageGoodBookLinear)
    LinearLayout homePageGoodBookLinear;
    /**
     * The recommend, free, first custom, boy and girl sections each get their own
     * HomeRecommendAdapter instance, one per four-column grid, and these are filled through
     * setList.
     */
    private HomeRecommendAdapter homeRecommendAdapter;
    private HomeRecommendAdapter homeRecommendFreeAdapter;
    //分类/活动专题/自定义栏目1、 自定义栏目2
    private HomeRecommendAdapter homeRecommendMyFirstAdapter;
    /**
     * The second custom column is a vertical list rather than a grid, so it uses a list adapter
     * that is filled through setData instead of setList.
     */
    private BookNewListAdpater homeRecommendMySecondAdapter;
    private HomeRecommendAdapter homeRecommendMyBoyAdapter;
    private HomeRecommendAdapter homeRecommendMyGirlAdapter;
    private HomeSubjectAdapter homeSubjectAdapter;

    /**
     * This constructor runs init, which inflates the header and binds the views and adapters that
     * the fill methods need.
     */
    public HomePageHeadView(Context context) {
        super(context);
        init();
    }

    public HomePageHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        // The layout is inflated with a null root, so the root-level layout_ attributes in the XML
        // are not applied. addView then gives the header default LinearLayout params.
        View head = LayoutInflater.from(getContext()).inflate(R.layout.header_home_page, null);
        addView(head);
        // Binding has to come after inflation and before the adapter setup below, because that
        // setup dereferences the bound recycler views.
        KnifeKit.bind(this, head);

        homeRecommendAdapter = new HomeRecommendAdapter(getContext());
        // Each of the four-column grids shows four books per row, which suits a response list of
        // four or eight items.
        homePageRecommandRec.gridLayoutManager(getContext(),4);
        homePageRecommandRec.setAdapter(homeRecommendAdapter);

        homeRecommendFreeAdapter = new HomeRecommendAdapter(getContext());
        homePageFreeRec.gridLayoutManager(getContext(),4);
        homePageFreeRec.setAdapter(homeRecommendFreeAdapter);
        homeRecommendAdapter = new HomeRecommendAdapter(getContext());
        homePageRecommandRec.gridLayoutManager(getContext(),4);
        homePageRecommandRec.setAdapter(homeRecommendAdapter);

        homeSubjectAdapter = new HomeSubjectAdapter(getContext());
        // Two columns with a white vertical divider, sized by divider15, between them.
        homePageSubjectRec.gridLayoutManager(getContext(),2);
        homePageSubjectRec.verticalDivider(R.color.white,R.dimen.divider15);
        homePageSubjectRec.setAdapter(homeSubjectAdapter);

        homeRecommendMyFirstAdapter = new HomeRecommendAdapter(getContext());
        homePageMyFirstRec.gridLayoutManager(getContext(),4);
        homePageMyFirstRec.setAdapter(homeRecommendMyFirstAdapter);

        homeRecommendMySecondAdapter = new BookNewListAdpater(getContext());
        // The only list laid out vertically, with 2px horizontal dividers between rows instead of
        // grid cells.
        homePageMySecondRec.verticalLayoutManager(getContext());
        homePageMySecondRec.setAdapter(homeRecommendMySecondAdapter);
        homePageMySecondRec.horizontalDivider(R.color.divider,R.dimen.divider2px);

        homeRecommendMyBoyAdapter = new HomeRecommendAdapter(getContext());
        homePageMyBoyRec.gridLayoutManager(getContext(),4);
        homePageMyBoyRec.setAdapter(homeRecommendMyBoyAdapter);

        homeRecommendMyGirlAdapter = new HomeRecommendAdapter(getContext());
        homePageMyGirlRec.gridLayoutManager(getContext(),4);
        homePageMyGirlRec.setAdapter(homeRecommendMyGirlAdapter);

        // These header taps open list screens without extras. Per-item targets depend on data, so
        // the fill methods set them later.
        homePageSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), PanSubjectActivity.class));
            }
        });
        moreRecommend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getContext(), HomeRecommendListActivity.class);
                getContext().startActivity(i);
            }
        });
        moreFree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getContext(), HomeFreeListActivity.class);
                getContext().startActivity(i);
            }
        });
        homePageMyMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), GeneActivity.class));
            }
        });
    }

    /**
     * Gives the banner the data list, plus an empty second list, and an adapter that loads each
     * page's image and attaches a tap handler. A tap first logs a "banner" analytics event with
     * the banner id. It then routes by type: "book" opens book detail with the id as cbid,
     * "activity" opens subject detail with the id as subjectId and a fixed subject name, and any
     * other type opens the web screen with the item's url and a fixed title.
     */
    public void getBanners(HomeBannersBean homeBannersBean){
        viewPager.setData(homeBannersBean.getData(),new ArrayList<String>());
        viewPager.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner bgaBanner, View view, Object o, int i) {
                // The page view is cast to ImageView, so every banner page view has to be an
                // ImageView.
                ILFactory.getLoader().loadNet((ImageView) view, ((HomeBannersBean.DataBean) o).getImg(), null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("banner_click", "banner_click");
                        map.put("banner_id",((HomeBannersBean.DataBean) o).getBanner_id());
                        MobclickAgent.onEvent(getContext(), "banner", map);
                        // The type match is exact and case-sensitive; for example, "Book" would
                        // fall through to the web branch.
                        if(((HomeBannersBean.DataBean) o).getType().equals("book")){
                            Intent i=new Intent(getContext(), BookDetailActivity.class);
                            Bundle b=new Bundle();
                            b.putString("cbid",((HomeBannersBean.DataBean) o).getId());
                            i.putExtras(b);
                            getContext().startActivity(i);
                        }else if(((HomeBannersBean.DataBean) o).getType().equals("activity")){
                            Intent i=new Intent(getContext(), SubjectDetailActivity.class);
                            Bundle b=new Bundle();
                            b.putString("subjectId",((HomeBannersBean.DataBean) o).getId());
                            b.putString("subject_name","活动专题");
                            i.putExtras(b);
                            getContext().startActivity(i);

                        }else {
                            Intent i=new Intent(getContext(), WebActivity.class);
                            Bundle b=new Bundle();
                            b.putString("url",((HomeBannersBean.DataBean) o).getUrl());
                            b.putString("title","活动页面");
                            i.putExtras(b);
                            getContext().startActivity(i);
                        }
                    }
                });

            }
        });
    }

    /**
     * Inflates one notice row per entry of getData_notice, in list order, and passes the whole
     * list to the marquee, replacing what it showed. If the list is empty, setViews receives an
     * empty list. A tap on a row routes like a banner tap (book, activity, otherwise web) but logs
     * no analytics event.
     */
    public void getNotice(final HomeBannersBean homeBannersBean){
        List<View> views=new ArrayList<View>();
        for (int i=0;i<homeBannersBean.getData_notice().size();i++){
            View moreView = LayoutInflater.from(getContext()).inflate(R.layout.item_notice, null);
            TextView noticeText= moreView.findViewById(R.id.itemNotice);
            // Anonymous classes can only capture effectively final locals, so the loop index is
            // copied here. The handler reads entry finalI from the bean at tap time.
            int finalI = i;
            noticeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(homeBannersBean.getData_notice().get(finalI).getType().equals("book")){
                        Intent i=new Intent(getContext(), BookDetailActivity.class);
                        Bundle b=new Bundle();
                        b.putString("cbid",homeBannersBean.getData_notice().get(finalI).getId());
                        i.putExtras(b);
                        getContext().startActivity(i);
                    }else if(homeBannersBean.getData_notice().get(finalI).getType().equals("activity")){
                        Intent i=new Intent(getContext(), SubjectDetailActivity.class);
                        Bundle b=new Bundle();
                        b.putString("subjectId",homeBannersBean.getData_notice().get(finalI).getId());
                        b.putString("subject_name","活动专题");
                        i.putExtras(b);
                        getContext().startActivity(i);

                    }else {
                        Intent i=new Intent(getContext(), WebActivity.class);
                        Bundle b=new Bundle();
                        b.putString("url",homeBannersBean.getData_notice().get(finalI).getUrl());
                        b.putString("title","活动页面");
                        i.putExtras(b);
                        getContext().startActivity(i);
                    }
                }
            });
            // The row text comes from the entry's content; the tap target above comes from the
            // same entry's type, id and url.
            noticeText.setText(homeBannersBean.getData_notice().get(i).getContent());
            views.add(moreView);
        }
        homePageRadio.setViews(views);
    }

    /**
     * Fills the single top card from data.top and the four-column grid from data.list. A tap on
     * the card opens book detail with top's CBID as cbid, then logs an "editer_recommend" event
     * with the title and id. The listener closes over this bean, so the next call replaces it with
     * one for the new top book.
     */
    public void getRecommend(final HomeRecommondeTop5Bean homeRecommendBean){
        homeRecommendAdapter.setList(homeRecommendBean.getData().getList());
        singleBookAuthor.setText(homeRecommendBean.getData().getTop().getAuthorname());
        singleBookIntro.setText(homeRecommendBean.getData().getTop().getIntro());
        singleBookName.setText(homeRecommendBean.getData().getTop().getTitle());
        homePageSingleBook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getContext(), BookDetailActivity.class);
                i.putExtra("cbid",homeRecommendBean.getData().getTop().getCBID());
                getContext().startActivity(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("book_name",homeRecommendBean.getData().getTop().getTitle());
                map.put("book_id", homeRecommendBean.getData().getTop().getCBID());
                MobclickAgent.onEvent(getContext(), "editer_recommend", map);
            }
        });
        // Cover, word count and serial status all come from the same top entry. CommonUtils writes
        // the formatted values into the given TextViews.
        ILFactory.getLoader().loadNet(singleBookImg, homeRecommendBean.getData().getTop().getCoverurl(), null);
        //作品字数
        CommonUtils.formatWords(singleBookSize, homeRecommendBean.getData().getTop().getAllwords());
        //连载状态
        CommonUtils.formatStatus(singleBookStatus, homeRecommendBean.getData().getTop().getStatus());

    }
    /**
     * Mirrors getRecommend for the free section, adding the deadline text and the section's
     * visibility. A tap logs a "free" event instead of "editer_recommend".
     */
    public void getFree(final HomeRecommondeTop5Bean homeRecommendBean){
        // Only a non-empty list makes the free block visible. An empty list leaves the visibility
        // as it was before the call, which on the first call is the layout's own setting.
        if(homeRecommendBean.getData().getList().size()>0){
            freeLinear.setVisibility(VISIBLE);
        }
        // The fixed label is rebuilt on each call, followed by the limit date exactly as the
        // response sent it.
        freeDeadTime.setText("截止至"+homeRecommendBean.getLimit_date());
        homeRecommendFreeAdapter.setList(homeRecommendBean.getData().getList());
        singleBookFreeAuthor.setText(homeRecommendBean.getData().getTop().getAuthorname());
        singleBookFreeIntro.setText(homeRecommendBean.getData().getTop().getIntro());
        singleBookFreeName.setText(homeRecommendBean.getData().getTop().getTitle());
        homePageSingleBookFree.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getContext(), BookDetailActivity.class);
                i.putExtra("cbid",homeRecommendBean.getData().getTop().getCBID());
                getContext().startActivity(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("book_name",homeRecommendBean.getData().getTop().getTitle());
                map.put("book_id", homeRecommendBean.getData().getTop().getCBID());
                MobclickAgent.onEvent(getContext(), "free", map);
            }
        });
        ILFactory.getLoader().loadNet(singleBookFreeImg, homeRecommendBean.getData().getTop().getCoverurl(), null);
        //作品字数
        CommonUtils.formatWords(singleBookFreeSize, homeRecommendBean.getData().getTop().getAllwords());
        //连载状态
        CommonUtils.formatStatus(singleBookFreeStatus, homeRecommendBean.getData().getTop().getStatus());
    }

    /**
     * Sets the featured card's name, text and cover from data.top, and fills the two-column grid
     * from data.list through setData. A tap opens subject detail with the top subject's id and
     * name as extras, then logs a "subject" event with the same id and name.
     */
    public void getSubject(final HomeRecommondeTop5Bean homeSubjectBean){
        homePageSubjectFirst.setText(homeSubjectBean.getData().getTop().getName());
        homePageSubjectIntro.setText(homeSubjectBean.getData().getTop().getContent());
        ILFactory.getLoader().loadNet(homePageSubjectImage, homeSubjectBean.getData().getTop().getCover(), null);
        homePageSubjectLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getContext(), SubjectDetailActivity.class);
                i.putExtra("subjectId",homeSubjectBean.getData().getTop().getSubject_id());
                i.putExtra("subject_name",homeSubjectBean.getData().getTop().getName());
                getContext().startActivity(i);
                HashMap<String, String> map = new HashMap<>();
                map.put("subject_click", "subject_click");
                map.put("subject_id",homeSubjectBean.getData().getTop().getSubject_id());
                map.put("subject_name",homeSubjectBean.getData().getTop().getName());
                MobclickAgent.onEvent(getContext(), "subject", map);
            }
        });
        homeSubjectAdapter.setData(homeSubjectBean.getData().getList());
    }

    /**
     * Sets the first custom column's title and four-column grid from one entry. A tap on
     * homePageMyFirst opens GeneBooksActivity with the entry's g_id and name. There is no null
     * check and no visibility change here, so getMy calls this only when the data has at least one
     * entry.
     */
    public void getMyFirst(final HomeMyBean.DataBean dataBean){
        homePageMyFirstTitle.setText(dataBean.getName());
        homeRecommendMyFirstAdapter.setList(dataBean.getItems());
        homePageMyFirst.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), GeneBooksActivity.class);
                intent.putExtra("g_id", dataBean.getG_id());
                intent.putExtra("name", dataBean.getName());
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * A null bean hides the second column and any other shows it. The early return leaves its
     * title, list and click target as they were.
     */
    public void getMySecond(final HomeMyBean.DataBean dataBean){
        if(dataBean==null){
            homePageMySecond.setVisibility(GONE);
            return;
        }
        homePageMySecond.setVisibility(VISIBLE);
        homePageMySecondTitle.setText(dataBean.getName());
        homeRecommendMySecondAdapter.setData(dataBean.getItems());
        // The tap target here is the inner homePageMySecondLinear, not the homePageMySecond
        // container that the visibility switch acts on.
        homePageMySecondLinear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), GeneBooksActivity.class);
                intent.putExtra("g_id", dataBean.getG_id());
                intent.putExtra("name", dataBean.getName());
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Fills the boy and girl grids from the boy and girl lists of the same data bean. Both headers
     * open the rank screen; the girl header adds isGirl=true, and the boy header passes no extra,
     * so the receiving screen's default applies.
     */
    public void getBoyGirl(final HomeRecommondeTop5Bean.DataBean dataBean){
        homeRecommendMyBoyAdapter.setList(dataBean.getBoy());
        homeRecommendMyGirlAdapter.setList(dataBean.getGirl());
        homePageBoyLinear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), BookRankActivity.class));
            }
        });
        homePageGrilLinear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), BookRankActivity.class).putExtra("isGirl",true));
            }
        });
    }

    /**
     * Requests the custom columns for user_id and acts only when the result is exactly "success".
     * Entry 0 goes to the first column and entry 1 to the second. For example, three entries fill
     * both columns and leave the third unused, while an empty list leaves the first column
     * untouched.
     */
    public void getMy(String user_id){
        Api.getApiService().getHomeMy(user_id)
                .compose(XApi.<HomeMyBean>getScheduler())
                .compose(XApi.<HomeMyBean>getApiTransformer())
                .subscribe(new ApiSubcriber<HomeMyBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }
                    @Override
                    public void onNext(HomeMyBean homeMyBean) {
                        // The constant is on the left, so a null result skips the block instead of
                        // throwing.
                        if ("success".equals(homeMyBean.getResult())){
                            if(!homeMyBean.getData().isEmpty()){
                                getMyFirst(homeMyBean.getData().get(0));
                            }
                            // With one entry or none, getMySecond(null) hides the second column
                            // rather than leaving stale content.
                            if(homeMyBean.getData().size()>1){
                                getMySecond(homeMyBean.getData().get(1));
                            }else {
                                getMySecond(null);
                            }
                        }
                    }
                });
    }
    /**
     * Requests the featured subjects and passes the whole bean to getSubject, which reads both its
     * top and its list.
     */
    public void getHomePageSubject(){
        Api.getApiService().getEliteSubject()
                .compose(XApi.<HomeRecommondeTop5Bean>getApiTransformer())
                .compose(XApi.<HomeRecommondeTop5Bean>getScheduler())
                .subscribe(new ApiSubcriber<HomeRecommondeTop5Bean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }
                    @Override
                    public void onNext(HomeRecommondeTop5Bean homeSubjectBean) {
                        getSubject(homeSubjectBean);
                    }
                });
    }
    /**
     * Requests the rank previews and passes only the data part on, since getBoyGirl needs just the
     * boy and girl lists.
     */
    public void getHomeBoyGirl(){
        Api.getApiService().getBoyGirl()
                .compose(XApi.<HomeRecommondeTop5Bean>getApiTransformer())
                .compose(XApi.<HomeRecommondeTop5Bean>getScheduler())
                .subscribe(new ApiSubcriber<HomeRecommondeTop5Bean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }
                    @Override
                    public void onNext(HomeRecommondeTop5Bean homeRecommondeTop5Bean) {
                        getBoyGirl(homeRecommondeTop5Bean.getData());
                    }
                });
    }
    /**
     * One response feeds two sections: the banner carousel is set first, then the notice strip,
     * both from the same bean.
     */
    public void getHomeBanners(String user_id,String channel){
        Api.getApiService().getHomeBanners(user_id, channel)
                .compose(XApi.<HomeBannersBean>getApiTransformer())
                .compose(XApi.<HomeBannersBean>getScheduler())
                .subscribe(new ApiSubcriber<HomeBannersBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }
                    @Override
                    public void onNext(HomeBannersBean homeBannersBean) {
                        getBanners(homeBannersBean);
                        getNotice(homeBannersBean);
                    }
                });
    }
    /**
     * Requests the recommended top five and passes the bean to getRecommend, which fills the
     * single card and the grid.
     */
    public void getHomeRecommend(){
        Api.getApiService().getHomeRecommendTop5()
                .compose(XApi.<HomeRecommondeTop5Bean>getApiTransformer())
                .compose(XApi.<HomeRecommondeTop5Bean>getScheduler())
                .subscribe(new ApiSubcriber<HomeRecommondeTop5Bean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }
                    @Override
                    public void onNext(HomeRecommondeTop5Bean homeRecommendBean) {
                        getRecommend(homeRecommendBean);
                    }
                });
    }
    /**
     * Requests the free top five and passes the bean to getFree, which also handles the deadline
     * and the visibility of the free block.
     */
    public void getHomeFreeTop5(){
        Api.getApiService().getHomeFreeTop5()
                .compose(XApi.<HomeRecommondeTop5Bean>getApiTransformer())
                .compose(XApi.<HomeRecommondeTop5Bean>getScheduler())
                .subscribe(new ApiSubcriber<HomeRecommondeTop5Bean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }
                    @Override
                    public void onNext(HomeRecommondeTop5Bean homeRecommendBean) {
                        getFree(homeRecommendBean);
                    }
                });
    }

    /**
     * Starts five independent requests one after another without waiting for any of them.
     * Responses may arrive in any order, and each fills only its own section. user_id is used only
     * by getMy. Banners and notices are not reloaded here; getHomeBanners has to be called
     * separately with a channel.
     */
    public void refresh(String user_id){
        getHomeRecommend();
        getHomePageSubject();
        getMy(user_id);
        getHomeBoyGirl();
        getHomeFreeTop5();
    }
}
