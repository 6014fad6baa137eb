/*
 * Shows one book's detail page and its actions, driven by a presenter whose asynchronous results
 * come back through this activity's public methods. initData sets up the three lists and a status
 * layout that starts in its loading state, then requests the detail for the cbid from the
 * launching Intent. onResume requests it again with the current user id. getBookDetail fills the
 * header, tags, prices, word count, the author's other books and the comments, and keeps
 * detailBean and the share fields that later clicks read. Click handlers open other screens,
 * require the cached login flag for commenting, rewarding and liking, and track shelf membership
 * in isFav.
 */
package com.evredex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.bumptech.glide.Glide;
import com.evredex.R;
import com.evredex.adapter.BookNewListAdpater;
import com.evredex.adapter.DiscussAdapter;
import com.evredex.adapter.HomeGeneListAdapter;
import com.evredex.bean.BookListBean;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.CommentsBean;
import com.evredex.bean.HomeGenesBean;
import com.evredex.bean.homepage.BookDetailBean;
import com.evredex.present.activity.BookDetailPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.TimeUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.status.MyStatusView;
import com.evredex.view.status.StatusLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Book detail screen for the book whose cbid arrives in the launching Intent. The presenter
 * delivers results back through the public callbacks here: getBookDetail, getChangeBooks, added,
 * addFailed, deleteComment, netEnd and netError.
 */
public class BookDetailActivity extends XActivity<BookDetailPresent> {

    /**
     * Bound to R.id.search, but initData gives it the share icon and its click opens Share, so it
     * acts as the share button.
     */
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.book_cover)
    ImageView bookCover;
    @BindView(R.id.writer)
    TextView writer;
    @BindView(R.id.unitprice)
    TextView unitprice;
    @BindView(R.id.totalPrice)
    TextView totalPrice;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.book_introduction)
    TextView bookIntroduction;
    @BindView(R.id.introduction_up)
    TextView introductionUp;
    @BindView(R.id.introduction_more)
    TextView introductionMore;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.read_num)
    TextView readNum;
    @BindView(R.id.update_time)
    TextView updateTime;
    @BindView(R.id.update_chapter)
    TextView updateChapter;
    @BindView(R.id.tag1)
    TextView tag1;
    @BindView(R.id.tag2)
    TextView tag2;
    @BindView(R.id.tag3)
    TextView tag3;
    @BindView(R.id.ticket_num)
    TextView ticketNum;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.change)
    LinearLayout change;
    @BindView(R.id.look_chapter)
    TextView lookChapter;
    @BindView(R.id.total_linear)
    RelativeLayout totalLinear;
    @BindView(R.id.book_intro)
    LinearLayout bookIntro;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.about_writer)
    LinearLayout aboutWriter;
    @BindView(R.id.more_chapters)
    RelativeLayout moreChapters;
    @BindView(R.id.write_comment)
    TextView writeComment;
    @BindView(R.id.linear_comments)
    LinearLayout linearComments;
    @BindView(R.id.book_comments)
    XRecyclerView bookComments;
    @BindView(R.id.more_comments)
    LinearLayout moreComments;
    @BindView(R.id.reader_read_xRecycler)
    XRecyclerView readerReadXRecycler;
    @BindView(R.id.like_hot_xRecycler)
    XRecyclerView likeHotXRecycler;
    @BindView(R.id.add_case)
    Button addCase;
    @BindView(R.id.free_read)
    Button freeRead;
    @BindView(R.id.a_reward)
    Button aReward;
    @BindView(R.id.rob_sofa)
    TextView robSofa;
    @BindView(R.id.linear_sofa)
    LinearLayout linearSofa;
    /**
     * Content container that statusLayout wraps, so it can swap it for the loading, retry or empty
     * views.
     */
    @BindView(R.id.detail_contain)
    FrameLayout detailContain;
    /**
     * Cached login flag checked by followComment and the comment, sofa and reward clicks. It is
     * refreshed in onResume, not when the login screen returns.
     */
    private boolean isLogin;
    private String user_id;
    private MyStatusView myStatusView;
    private StatusLayout statusLayout;
    /**
     * Book id taken from the Intent extra "cbid". It is sent with every presenter request and
     * passed on to each screen opened for this book.
     */
    private String cbid;
    /**
     * Comment list adapter, refilled on each detail result that carries comments.
     */
    private DiscussAdapter discussAdapter;
    /**
     * Feeds the horizontal list of the author's other books.
     */
    private HomeGeneListAdapter adapter;
    /**
     * Feeds the vertical list replaced by each getChangeBooks result.
     */
    private BookNewListAdpater readerAdapter;
    /**
     * True while the introduction is collapsed to three lines. Each tap on book_intro flips it and
     * the layout together.
     */
    private boolean collapseLongIntro = true;
    /**
     * First entry of the last detail result, or null before one arrives. Share, more_chapters and
     * more_comments read it.
     */
    private BookDetailBean.DataBean detailBean;

    //需要分享的相关连接
    public String share_url;//分享跳转的链接
    /**
     * Copies of the title, intro and cover URL kept by getBookDetail for Share to build the shared
     * web page.
     */
    private String book_name;
    private String book_intro;
    private String bookk_cover;

    /**
     * 1 once the book is on the shelf or an add request is pending, 0 otherwise. The add_case
     * click reads it to refuse repeat adds.
     */
    private int isFav;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    public BookDetailPresent newP() {
        return new BookDetailPresent();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The login flag and user id are read here and again in onResume.
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin", false);
        user_id = CommonUtils.getUserID();
        discussAdapter = new DiscussAdapter(this);
        discussAdapter.setBookDetailActivity(this, 1);
        discussAdapter.setMy_id(user_id);
        bookComments.setAdapter(discussAdapter);
        bookComments.verticalLayoutManager(this);
        adapter = new HomeGeneListAdapter(this);
        readerAdapter = new BookNewListAdpater(this);
        search.setImageResource(R.mipmap.share);
        topTitle.setText("书籍详情");
        // cbid must be read before the first request below, which sends it.
        cbid = getIntent().getStringExtra("cbid");
        getP().getBookDetail(cbid, user_id);
        likeHotXRecycler.horizontalLayoutManager(this);
        likeHotXRecycler.verticalDivider(R.color.white, R.dimen.divider15);
        readerReadXRecycler.verticalLayoutManager(this);
        // With nested scrolling off, these lists don't scroll on their own inside the ScrollView;
        // the page scrolls as one.
        likeHotXRecycler.setNestedScrollingEnabled(false);
        readerReadXRecycler.setNestedScrollingEnabled(false);
        readerReadXRecycler.horizontalDivider(R.color.divider, R.dimen.divider2px);

        likeHotXRecycler.setAdapter(adapter);
        bookComments.setNestedScrollingEnabled(false);
        readerReadXRecycler.setAdapter(readerAdapter);
        // The retry callback reissues the same detail request with the current cbid and user_id.
        // netEnd or netError then settles the status layout again.
        myStatusView = MyStatusView.getInstance(this, "没有数据", new MyStatusView.onRetryClickLister() {
            @Override
            public void onRetryClick() {
                Toast.makeText(BookDetailActivity.this, "重新加载数据", Toast.LENGTH_LONG).show();
                getP().getBookDetail(cbid, user_id);
            }
        });

        // Starts in the loading view. It only leaves that view when the presenter calls netEnd or
        // netError.
        statusLayout = new StatusLayout.Builder().setContentView(detailContain).setStatusView(myStatusView).build();
        statusLayout.showLoading();
    }

    /**
     * Likes a comment by id when logged in. Otherwise it shows a toast and opens LoginActivity
     * without sending any request.
     */
    public void followComment(String c_id) {
        if (isLogin) {
            getP().likeComment(user_id, c_id,cbid);
        } else {
            ToastUtils.showToast("请先登录后再进行点赞");
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    /**
     * Presenter callback once a request has finished; it swaps the loading or retry view for the
     * page content.
     */
    public void netEnd() {
        statusLayout.showContent();
    }

    /**
     * Presenter callback on a failed request. It shows the retry view, whose button requests the
     * detail again.
     */
    public void netError() {
        statusLayout.showRetry();
    }

    /**
     * Result of a delete request. Only a result of "success" triggers a fresh detail request, so
     * the comment list is rebuilt without the deleted entry.
     */
    public void deleteComment(ChangeBean changeBean) {
        if (changeBean.getResult().equals("success")) {
            getP().getBookDetail(cbid, user_id);
        }
    }

    /**
     * Sends the delete for comment c_id as the current user. The outcome arrives later in
     * deleteComment.
     */
    public void delete(String c_id) {
        getP().DeleteComment(user_id, c_id);
    }

    /**
     * Detail callback. It needs at least one entry in getData(), and only index 0 is read;
     * detailBean and dataBean below refer to that same entry.
     */
    public void getBookDetail(BookDetailBean bookDetailBean) {
        detailBean = bookDetailBean.getData().get(0);
        share_url = detailBean.getShare_url();
        List<HomeGenesBean.DataBean.ItemsBean> list = new ArrayList<>();
        BookDetailBean.DataBean dataBean = bookDetailBean.getData().get(0);
        //设置标签
        if (dataBean.getTokens() != null && !dataBean.getTokens().equals("")) {
            // Tokens are comma-separated, for example "a,b,c,d" gives four parts. Only the first
            // three are shown, and a tag's colours are chosen only when it gets text.
            String[] temp = dataBean.getTokens().split(",");
            if (temp.length >= 3) {
                Random random = new Random();
                // nextInt(5) returns 0 to 4. The other two indices step away from it so all three
                // stay in 0 to 4 and differ. For example, 4 gives 3 and 2, 3 gives 2 and 1, and 1
                // gives 2 and 3.
                int random1 = random.nextInt(5);
                int random2;
                int random3;
                if (random1 >= 3) {
                    random2 = random1 - 1;
                    random3 = random1 - 2;
                } else {
                    random2 = random1 + 1;
                    random3 = random1 + 2;
                }

                // Each index picks a matching background shape and text colour, so tags drawn in
                // the same call never share a style.
                if (random1 == 0) {
                    tag1.setBackgroundResource(R.drawable.shape1);
                    tag1.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (random1 == 1) {
                    tag1.setBackgroundResource(R.drawable.shape2);
                    tag1.setTextColor(Color.parseColor("#4595f0"));
                } else if (random1 == 2) {
                    tag1.setBackgroundResource(R.drawable.shape3);
                    tag1.setTextColor(Color.parseColor("#ef462f"));
                } else if (random1 == 3) {
                    tag1.setBackgroundResource(R.drawable.shape4);
                    tag1.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (random1 == 4) {
                    tag1.setBackgroundResource(R.drawable.shape5);
                    tag1.setTextColor(Color.parseColor("#ffba41"));
                } else if (random1 == 5) {
                    tag1.setBackgroundResource(R.drawable.shape6);
                    tag1.setTextColor(Color.parseColor("#22d6d0"));
                }
                if (random2 == 0) {
                    tag2.setBackgroundResource(R.drawable.shape1);
                    tag2.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (random2 == 1) {
                    tag2.setBackgroundResource(R.drawable.shape2);
                    tag2.setTextColor(Color.parseColor("#4595f0"));
                } else if (random2 == 2) {
                    tag2.setBackgroundResource(R.drawable.shape3);
                    tag2.setTextColor(Color.parseColor("#ef462f"));
                } else if (random2 == 3) {
                    tag2.setBackgroundResource(R.drawable.shape4);
                    tag2.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (random2 == 4) {
                    tag2.setBackgroundResource(R.drawable.shape5);
                    tag2.setTextColor(Color.parseColor("#ffba41"));
                } else if (random2 == 5) {
                    tag2.setBackgroundResource(R.drawable.shape6);
                    tag2.setTextColor(Color.parseColor("#22d6d0"));
                }
                if (random3 == 0) {
                    tag3.setBackgroundResource(R.drawable.shape1);
                    tag3.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (random3 == 1) {
                    tag3.setBackgroundResource(R.drawable.shape2);
                    tag3.setTextColor(Color.parseColor("#4595f0"));
                } else if (random3 == 2) {
                    tag3.setBackgroundResource(R.drawable.shape3);
                    tag3.setTextColor(Color.parseColor("#ef462f"));
                } else if (random3 == 3) {
                    tag3.setBackgroundResource(R.drawable.shape4);
                    tag3.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (random3 == 4) {
                    tag3.setBackgroundResource(R.drawable.shape5);
                    tag3.setTextColor(Color.parseColor("#ffba41"));
                } else if (random3 == 5) {
                    tag3.setBackgroundResource(R.drawable.shape6);
                    tag3.setTextColor(Color.parseColor("#22d6d0"));
                }

                tag1.setText(temp[0]);
                tag2.setText(temp[1]);
                tag3.setText(temp[2]);
            }else if (temp.length==2){
                Random random = new Random();
                int random1 = random.nextInt(5);
                int random2;
                if (random1 >= 3) {
                    random2= random1 - 1;
                } else {
                    random2= random1 + 1;
                }

                if (random1 == 0) {
                    tag1.setBackgroundResource(R.drawable.shape1);
                    tag1.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (random1 == 1) {
                    tag1.setBackgroundResource(R.drawable.shape2);
                    tag1.setTextColor(Color.parseColor("#4595f0"));
                } else if (random1 == 2) {
                    tag1.setBackgroundResource(R.drawable.shape3);
                    tag1.setTextColor(Color.parseColor("#ef462f"));
                } else if (random1 == 3) {
                    tag1.setBackgroundResource(R.drawable.shape4);
                    tag1.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (random1 == 4) {
                    tag1.setBackgroundResource(R.drawable.shape5);
                    tag1.setTextColor(Color.parseColor("#ffba41"));
                } else if (random1 == 5) {
                    tag1.setBackgroundResource(R.drawable.shape6);
                    tag1.setTextColor(Color.parseColor("#22d6d0"));
                }

                if (random2 == 0) {
                    tag2.setBackgroundResource(R.drawable.shape1);
                    tag2.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (random2 == 1) {
                    tag2.setBackgroundResource(R.drawable.shape2);
                    tag2.setTextColor(Color.parseColor("#4595f0"));
                } else if (random2 == 2) {
                    tag2.setBackgroundResource(R.drawable.shape3);
                    tag2.setTextColor(Color.parseColor("#ef462f"));
                } else if (random2 == 3) {
                    tag2.setBackgroundResource(R.drawable.shape4);
                    tag2.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (random2 == 4) {
                    tag2.setBackgroundResource(R.drawable.shape5);
                    tag2.setTextColor(Color.parseColor("#ffba41"));
                } else if (random2 == 5) {
                    tag2.setBackgroundResource(R.drawable.shape6);
                    tag2.setTextColor(Color.parseColor("#22d6d0"));
                }

                tag1.setText(temp[0]);
                tag2.setText(temp[1]);
                tag3.setVisibility(View.GONE);

            }else if (temp.length==1){
                Random random = new Random();
                int random1 = random.nextInt(5);

                if (random1 == 0) {
                    tag1.setBackgroundResource(R.drawable.shape1);
                    tag1.setTextColor(Color.parseColor("#ad5ff5"));
                } else if (random1 == 1) {
                    tag1.setBackgroundResource(R.drawable.shape2);
                    tag1.setTextColor(Color.parseColor("#4595f0"));
                } else if (random1 == 2) {
                    tag1.setBackgroundResource(R.drawable.shape3);
                    tag1.setTextColor(Color.parseColor("#ef462f"));
                } else if (random1 == 3) {
                    tag1.setBackgroundResource(R.drawable.shape4);
                    tag1.setTextColor(Color.parseColor("#4fcb6c"));
                } else if (random1 == 4) {
                    tag1.setBackgroundResource(R.drawable.shape5);
                    tag1.setTextColor(Color.parseColor("#ffba41"));
                } else if (random1 == 5) {
                    tag1.setBackgroundResource(R.drawable.shape6);
                    tag1.setTextColor(Color.parseColor("#22d6d0"));
                }

                tag1.setText(temp[0]);
                tag2.setVisibility(View.GONE);
                tag3.setVisibility(View.GONE);
            }
        } else {
            // A null or empty tokens string hides all three tags.
            tag1.setVisibility(View.GONE);
            tag2.setVisibility(View.GONE);
            tag3.setVisibility(View.GONE);
        }
        ticketNum.setText("推荐票:" + dataBean.getTicket_num() + "票");
        readNum.setText(dataBean.getReader_num() + "人正在阅读");
        // The prices are compared as strings, so "10" and "10.0" count as different. Equal prices
        // show one plain price and hide the block holding the current price.
        if (dataBean.getOrg_price().equals(dataBean.getCurrent_price())) {
            unitprice.setText(dataBean.getOrg_price());
            totalLinear.setVisibility(View.GONE);
        } else {
            // When the prices differ, the original price is struck through and the current price
            // is shown next to it.
            unitprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间划线
            unitprice.setText(dataBean.getOrg_price());
            totalPrice.setText(dataBean.getCurrent_price());
        }
        // The word count is shown in units of ten thousand with two decimals. For example,
        // "123456" gives 12.3456, which is formatted as "12.35". getAllwords must be an integer
        // string; parseInt throws otherwise.
        double w = 10000;
        DecimalFormat df = new DecimalFormat("0.00");
        int n = Integer.parseInt(dataBean.getAllwords());
        String txtNum = df.format(n / w);
        // A status of "50" selects the completed label. Any other value selects the ongoing label.
        if (dataBean.getStatus().equals("50")) {
            status.setText("已完结" + "   " + txtNum + "万字");
        } else {
            status.setText("连载中" + "   " + txtNum + "万字");
        }

        // With no related books, the section is hidden. Otherwise each one is copied field by
        // field into the item type HomeGeneListAdapter takes.
        if (bookDetailBean.getAuthor_related().size() == 0) {
            aboutWriter.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < bookDetailBean.getAuthor_related().size(); i++) {
                HomeGenesBean.DataBean.ItemsBean bean = new HomeGenesBean.DataBean.ItemsBean();
                bean.setCoverurl(bookDetailBean.getAuthor_related().get(i).getCoverurl());
                bean.setTitle(bookDetailBean.getAuthor_related().get(i).getTitle());
                bean.setAuthorname(bookDetailBean.getAuthor_related().get(i).getAuthorname());
                bean.setTokens(bookDetailBean.getAuthor_related().get(i).getTokens());
                bean.setUpdatetime(bookDetailBean.getAuthor_related().get(i).getUpdatetime());
                bean.setCBID(bookDetailBean.getAuthor_related().get(i).getCBID());
                bean.setIntro(bookDetailBean.getAuthor_related().get(i).getIntro());
                list.add(bean);
            }
            // The whole list is handed over at once, replacing whatever the adapter held from an
            // earlier result.
            adapter.setList(list);
        }

        // Comments are converted into the type DiscussAdapter takes. With no comments, the list is
        // hidden and the sofa shown again.
        if (bookDetailBean.getComments().size() > 0) {
            linearSofa.setVisibility(View.GONE);
            linearComments.setVisibility(View.VISIBLE);
            List<CommentsBean.DataBean> dataBeans = new ArrayList<>();
            for (int i = 0; i < bookDetailBean.getComments().size(); i++) {
                CommentsBean.DataBean data = new CommentsBean.DataBean();
                data.setIs_like(bookDetailBean.getComments().get(i).getIs_like());
                data.setAvatar(bookDetailBean.getComments().get(i).getAvatar());
                data.setC_id(bookDetailBean.getComments().get(i).getC_id());
                data.setCBID(bookDetailBean.getComments().get(i).getCBID());
                data.setContent(bookDetailBean.getComments().get(i).getContent());
                data.setCreate_date(bookDetailBean.getComments().get(i).getCreate_date());
                data.setName(bookDetailBean.getComments().get(i).getName());
                data.setIs_elite(bookDetailBean.getComments().get(i).getIs_elite());
                data.setLike_num(bookDetailBean.getComments().get(i).getLike_num());
                data.setReply_num(bookDetailBean.getComments().get(i).getReply_num());
                data.setSet_top(bookDetailBean.getComments().get(i).getSet_top());
                data.setTitle(bookDetailBean.getComments().get(i).getTitle());
                data.setU_id(bookDetailBean.getComments().get(i).getU_id());
                dataBeans.add(data);
            }
            discussAdapter.setData(dataBeans);
        } else {
            linearSofa.setVisibility(View.VISIBLE);
            linearComments.setVisibility(View.GONE);
        }
        bookName.setText(dataBean.getTitle());
        book_name = dataBean.getTitle();
        book_intro = dataBean.getIntro();
        bookk_cover = dataBean.getCoverurl();
        writer.setText(dataBean.getAuthorname());
        bookIntroduction.setText(dataBean.getIntro());
        Glide.with(this).load(dataBean.getCoverurl())
                .into(bookCover);
        // The update time is formatted by TimeUtils and prefixed with a label.
        updateTime.setText("更新于" + TimeUtils.getStandardDate(dataBean.getUpdatetime()));
        updateChapter.setText(dataBean.getLast_update_content());
        // Only "1" marks the book as already on the shelf. Any other value leaves the button text
        // and isFav as they were.
        if (dataBean.getIs_fav().equals("1")){
            addCase.setText("已加入书架");
            isFav=1;
        }
    }

    /**
     * Presenter callback for the change request. It replaces the data of the reader list with the
     * new batch.
     */
    public void getChangeBooks(BookListBean bookListBean) {
        readerAdapter.setData(bookListBean.getData());
    }

    /**
     * Presenter callback for a successful add. isFav was already set to 1 when the request was
     * sent, so only the button text changes here.
     */
    public void added(){
        addCase.setText("已加入书架");
    }

    /**
     * Presenter callback for a failed add. It clears isFav so the next tap sends the request
     * again.
     */
    public void addFailed(){
        isFav = 0;
    }

    /**
     * One handler for all clickable views on the page; the view id selects the action.
     */
    @OnClick({R.id.writer, R.id.book_intro, R.id.more_chapters, R.id.write_comment,
            R.id.linear_sofa, R.id.more_comments, R.id.change, R.id.add_case,
            R.id.free_read, R.id.a_reward, R.id.back, R.id.search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.writer:
                // Opens search results using the author name currently shown, trimmed.
                String word = writer.getText().toString().trim();
                startActivity(new Intent(this, SearchResultActivity.class).putExtra("word",word));
                break;
            case R.id.book_intro:
                // Expanding allows up to 20 lines and swaps the "more" hint for the "up" hint.
                // Collapsing reverses this.
                if (collapseLongIntro) {
                    bookIntroduction.setMaxLines(20);
                    introductionMore.setVisibility(View.GONE);
                    introductionUp.setVisibility(View.VISIBLE);
                    collapseLongIntro = false;
                } else {
                    // The page is scrolled to the top before the text shrinks back to three lines.
                    scroll.scrollTo(0, 0);
                    bookIntroduction.setMaxLines(3);
                    introductionUp.setVisibility(View.GONE);
                    introductionMore.setVisibility(View.VISIBLE);
                    collapseLongIntro = true;
                }
                break;
            case R.id.more_chapters:
                // detailBean is passed as the "data" extra and is null if tapped before the first
                // detail result.
                startActivity(new Intent(this, NewBookChaptersActivity.class)
                        .putExtra("cbid", cbid)
                        .putExtra("book_name", book_name)
                        .putExtra("data", detailBean));
                break;
            case R.id.write_comment:
                if (isLogin){
                    startActivity(new Intent(this, WriteCommentActivity.class).putExtra("cbid", cbid));
                }else {
                    ToastUtils.showToast("请先登录后再发表评论");
                    startActivity(new Intent(this,LoginActivity.class));
                }
                break;
            // The sofa view, shown when there are no comments, acts like the write-comment button.
            case R.id.linear_sofa:
                if (isLogin){
                    startActivity(new Intent(this, WriteCommentActivity.class).putExtra("cbid", cbid));
                }else {
                    ToastUtils.showToast("请先登录后再发表评论");
                    startActivity(new Intent(this,LoginActivity.class));
                }
                break;
            case R.id.more_comments:
                // The comments screen receives the detail entry as "data" and the string "1" as
                // "from".
                Intent i = new Intent(this, BookCommentsActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("data", detailBean);
                b.putSerializable("from", "1");
                i.putExtras(b);
                startActivity(i);
                break;
            case R.id.change:
                // The toast shows as soon as the request is sent, not when getChangeBooks delivers
                // the result.
                getP().getChangeBooks(user_id, cbid);
                ToastUtils.showToast("换一换成功");
                break;
            case R.id.add_case:
                // isFav is set to 1 as soon as the request is issued, not when added() confirms
                // it. A second tap during the request is therefore refused locally; addFailed()
                // clears it again when the request fails.
                if (isFav==1) {
                    ToastUtils.getSingleToast("已经加入书架，请勿重复加入", Toast.LENGTH_SHORT).show();
                }else {
                    getP().addBook(user_id, cbid);
                    isFav=1;
                }
                break;
            case R.id.free_read:
                // REORDER_TO_FRONT brings an existing NewReadActivity in the task to the front
                // instead of starting another one.
                startActivity(new Intent(this, NewReadActivity.class).putExtra("cbid", cbid).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                break;
            case R.id.a_reward:
                if (isLogin){
                    // The reward screen gets the book id and "detail" as its "from" extra.
                    startActivity(new Intent(this, TipActivity.class).putExtra("cbid",cbid).putExtra("from","detail"));
                }else {
                    ToastUtils.showToast("请先登录再进行打赏");
                    startActivity(new Intent(this,LoginActivity.class));
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // The share link and title come with the detail; before it arrives there is
                // nothing to share.
                if (detailBean != null)
                    Share(search);
                break;
        }
    }

    @Override
    protected void onResume() {
        // The detail is requested again on every resume. isLogin and user_id are re-read so the
        // login checks and requests see a login completed on another screen.
        user_id = CommonUtils.getUserID();
        getP().getBookDetail(cbid, user_id);
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin", false);
        super.onResume();
    }

    /**
     * Opens the share popup for the current book. The window is dimmed to 0.3 alpha, and the
     * dismiss listener restores it to 1.
     */
    public void Share(View v) {
        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
        lp1.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp1);
        // share_url, book_name, book_intro and bookk_cover are filled by getBookDetail, which has
        // run before the share button opens this.
        UMWeb web = new UMWeb(share_url);
        web.setTitle("好书分享,我在看的这本好书《" + book_name + "》分享给你");//标题
        web.setDescription(book_intro);//描述

        web.setThumb(new UMImage(this, bookk_cover));  //缩略图
        View contentview = View.inflate(this, R.layout.share_pop, null);
        // The last argument makes the popup focusable, so it takes touches and the back key while
        // shown.
        final PopupWindow popupWindow = new PopupWindow(contentview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout wechat = contentview.findViewById(R.id.dialog_weixin_share);
        LinearLayout wechatCricle = contentview.findViewById(R.id.dialog_weixin_circle_share);
        LinearLayout qq = contentview.findViewById(R.id.dialog_qq_share);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The popup is anchored to the bottom of the window that holds v.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        // All three targets share the same web media and listener. Each dismisses the popup after
        // starting the share, which also triggers the dismiss listener and restores the window.
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(BookDetailActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .share();
                popupWindow.dismiss();
            }
        });
        wechatCricle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(BookDetailActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .share();
                popupWindow.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ShareAction(BookDetailActivity.this).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .share();
                popupWindow.dismiss();
            }
        });
        // Runs on every dismissal, whether from a share target, an outside touch or the back key,
        // so the dimming is always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f;
                getWindow().setAttributes(lp1);
            }
        });
    }

    /**
     * Reports the share outcome with a toast. onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(BookDetailActivity.this, "分享书籍成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The error is logged only when a throwable is supplied.
            Toast.makeText(BookDetailActivity.this, " 分享书籍失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BookDetailActivity.this, "取消分享书籍", Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI, so the share SDK receives results from the share
        // apps it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
