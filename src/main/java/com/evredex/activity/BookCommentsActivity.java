/*
 * Shows the comment area for one book: a header with the cover, title and author taken from the
 * BookDetailBean.DataBean in the "data" extra, a pinned list (topAdapter in upXRecy) and a paged
 * list of all comments (discussAdapter in allXrecy). Every request goes through the
 * BookCommentsPresent from getP() and carries the shared cbid and user_id. The public methods
 * getComments, getTopComments, getCommemtNum, getIsCollect and deleteComment take the results and
 * update the views. initData must read the intent before any request, because cbid comes from
 * dataBean. Both adapters are handed this activity so that rows can call followComment and delete.
 */
package com.evredex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.R;
import com.evredex.adapter.DiscussAdapter;
import com.evredex.bean.ChangeBean;
import com.evredex.bean.CommentNumBean;
import com.evredex.bean.CommentsBean;
import com.evredex.bean.IsCollectBean;
import com.evredex.bean.homepage.BookDetailBean;
import com.evredex.present.activity.BookCommentsPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoadMoreFooterView;

/**
 * Description : 书评区页
 *
 */

public class BookCommentsActivity extends XActivity<BookCommentsPresent> {
    @BindView(R.id.book_cover)
    ImageView bookCover;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.writer)
    TextView writer;
    @BindView(R.id.txt_like)
    TextView txtLike;
    @BindView(R.id.txt_reward)
    TextView txtReward;
    @BindView(R.id.txt_top)
    TextView txtTop;
    @BindView(R.id.up_xRecy)
    XRecyclerView upXRecy;
    @BindView(R.id.txt_hot)
    TextView txtHot;
    @BindView(R.id.txt_star)
    TextView txtStar;
    @BindView(R.id.all_xrecy)
    XRecyclerContentLayout allXrecy;
    @BindView(R.id.my_like)
    TextView myLike;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    private DiscussAdapter discussAdapter;


    /**
     * cbid names the book in every presenter call. book_name is handed to discussAdapter once the
     * header is filled.
     */
    private String cbid, user_id,book_name;
    private DiscussAdapter topAdapter;
    private BookDetailBean.DataBean dataBean;
    /**
     * When this is "read", leaving the screen reopens ReadActivity instead of just closing.
     */
    private String from;
    private int page=0;
    /**
     * Set from SharedPref "isLogin". It decides whether writing a comment or tipping goes ahead or
     * sends the user to LoginActivity.
     */
    private boolean isLogin=false;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read first so that every request below carries the current user.
        user_id = CommonUtils.getUserID();
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin", false);
        discussAdapter=new DiscussAdapter(this);
        topAdapter=new DiscussAdapter(this);
        // Both adapters get the same mode value 2 and this activity as their host.
        topAdapter.setBookCommentsActivity(this,2);
        discussAdapter.setBookCommentsActivity(this,2);
        upXRecy.setNestedScrollingEnabled(false);
        upXRecy.setAdapter(topAdapter);
        // The "data" extra must be present. cbid is taken from it on the next lines, and getdata
        // below needs cbid, so this has to come before getdata.
        dataBean = (BookDetailBean.DataBean) getIntent().getSerializableExtra("data");
        from = getIntent().getStringExtra("from");
        cbid = dataBean.getCBID();
        topTitle.setText("书评区");
        rightTxt.setText("评论");
        // getdata already asks for the collect state, so getIsCollectBook is sent a second time on
        // the next line.
        getdata();
        getP().getIsCollectBook(user_id,cbid);
        upXRecy.verticalLayoutManager(this);
        ILFactory.getLoader().loadNet(bookCover, dataBean.getCoverurl(), null);
        bookName.setText(dataBean.getTitle());
        book_name = dataBean.getTitle();
        writer.setText(dataBean.getAuthorname());
        allXrecy.getRecyclerView().verticalLayoutManager(this);
        // Pull-to-refresh and load-more on the full list both go through loadMoreListener, which
        // asks the presenter for a page.
        allXrecy.getRecyclerView().setOnRefreshAndLoadMoreListener(loadMoreListener);
        allXrecy.getRecyclerView().setAdapter(discussAdapter);
        allXrecy.getRecyclerView().loadMoreFooterView(new LoadMoreFooterView(context));
        // Runs after book_name is set from dataBean, so the adapter gets the real title.
        discussAdapter.setBookname(book_name);
    }
    /**
     * 关注评论（喜欢）
     */
    public void followComment(String c_id){
        // Any exception thrown while sending the like request is caught and dropped, so the row
        // that called this gets no signal back.
        try {
            getP().likeComment(user_id, c_id, cbid);

        } catch (Exception e) {

        }
    }
    /**
     * 请求评论列表数据
     */
    public void getdata(){
        // Sends four separate requests: page 0 of all comments, the pinned comments, the section
        // counts and the collect state. Each answer arrives on its own through the matching
        // callback.
        getP().getComments( cbid, user_id,0);
        getP().getTopComments( cbid,user_id);
        getP().getCommentNum( cbid,user_id);
        getP().getIsCollectBook(user_id,cbid);


    }
    /**
     * 删除评论
     */
    public void delete(String c_id){
        // The answer comes back in deleteComment, which reloads the screen on success.
        getP().DeleteComment(user_id,c_id);
    }

    public void deleteComment(ChangeBean changeBean){
        // Only the exact result "success" triggers a reload. Any other result leaves the lists as
        // they are.
        if (changeBean.getResult().equals("success"))
            getdata();
    }

    /**
     * Runs again each time the screen comes back to the front, for example after writing a
     * comment, so the first page and the pinned list are fetched again. user_id and isLogin are read
     * again so a login made in LoginActivity takes effect here.
     */
    @Override
    protected void onResume() {
        user_id = CommonUtils.getUserID();
        // user_id is refreshed on the line above, so these two requests use an id from a login
        // made elsewhere.
        getP().getComments( cbid, user_id,0);
        getP().getTopComments( cbid,user_id);
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin", false);
        super.onResume();
    }

    public void getIsCollect(IsCollectBean isCollectBean){
        // Only "1" counts as followed. Any other value shows the follow label.
        if (isCollectBean.getData().getIs_collect().equals("1")){
            txtLike.setText("已关注");
        }else {
            txtLike.setText("关注");
        }
    }

    public void getTopComments(CommentsBean commentsBean){
        // setData replaces the whole pinned list with the newest answer.
        topAdapter.setData(commentsBean.getData());
    }

    public void getCommemtNum(CommentNumBean commentNumBean){
        // Each non-empty count list reveals its section. Nothing here hides a section again, so
        // once shown it stays visible until the screen is rebuilt.
        if (commentNumBean.getData_elite_num().size()>0){
            txtStar.setVisibility(View.VISIBLE);
        }
        if (commentNumBean.getData_hot_num().size()>0){
            txtHot.setVisibility(View.VISIBLE);
        }
        if (commentNumBean.getData_top_num().size()>0){
            txtTop.setVisibility(View.VISIBLE);
            // The pinned list becomes visible together with its heading.
            upXRecy.setVisibility(View.VISIBLE);
        }

    }

    /**
     * onRefresh always asks for page 0. onLoadMore passes on the page number that XRecyclerView
     * hands in, and getComments then gets that same number back as p.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener=new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getP().getComments( cbid, user_id,0);
        }
        @Override
        public void onLoadMore(int page) {
            getP().getComments( cbid, user_id,page);
        }
    };
    int pastVisiblesItems, visibleItemCount, totalItemCount;


    public void getComments(CommentsBean commentsBean,int p){
            // p > 0 appends the page to what is shown. p == 0, from initData, onResume or a
            // refresh, replaces the list.
            if (p>0)
                discussAdapter.addData(commentsBean.getData());
            else
                discussAdapter.setData(commentsBean.getData());
        // A page holds at most 20 items, so a short page is taken as the last one. For example,
        // page 2 with 7 items calls setPage(2,2), current equals total and loading stops. Page 2
        // with 20 items calls setPage(2,3), so one more page may be loaded.
        if (commentsBean.getData().size()<20)
            allXrecy.getRecyclerView().setPage(p,p);
        else
            allXrecy.getRecyclerView().setPage(p,p+1);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_book_comments;
    }

    @Override
    public BookCommentsPresent newP() {
        return new BookCommentsPresent();
    }


    /**
     * The back key closes the screen. When the screen was opened from "read", ReadActivity is
     * started again with cbid, the title, from="detail" and the same dataBean before it closes.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // from comes from the intent. Any value other than "read" just closes the screen.
            if (from.equals("read")){
                startActivity(new Intent(this, ReadActivity.class).putExtra("cbid",cbid)
                        .putExtra("book_name",dataBean.getTitle())
                        .putExtra("from","detail").putExtra("data", dataBean));
                finish();
            }else
                finish();
        }
        // The key event still goes to the superclass after finish.
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({2131624228, 2131624190, 2131624189, 2131624191, 2131624192, 2131624193, 2131624194, 2131624229})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Behaves the same as the back key in onKeyDown.
            case R.id.back: if (from.equals("read")){
                startActivity(new Intent(this, ReadActivity.class).putExtra("cbid",cbid)
                        .putExtra("book_name",dataBean.getTitle())
                        .putExtra("from","detail").putExtra("data", dataBean));
                finish();
            }else
                finish();
                break;
            // Logged-in users go to WriteCommentActivity. Others see a toast and are sent to
            // LoginActivity. onResume reads isLogin again, so a login made there takes effect when
            // the user comes back.
            case R.id.right_txt:if (isLogin)
                startActivity(new Intent(this, WriteCommentActivity.class).putExtra("cbid",cbid));
                else {
                ToastUtils.showToast("请先登录后再发表评论");
                startActivity(new Intent(this, LoginActivity.class));
            }
                break;
            // Tipping is gated on isLogin in the same way as writing a comment.
            case R.id.txt_reward:if (isLogin)
                startActivity(new Intent(this, TipActivity.class).putExtra("cbid",cbid).putExtra("from","comments"));
            else {
                ToastUtils.showToast("请先登录后再进行打赏");
                startActivity(new Intent(this, LoginActivity.class));
            }
                break;
            case R.id.txt_like:
                // Sends the label text shown right now, which getIsCollect sets to "已关注" or "关注",
                // so the request carries the state on screen.
                getP().collectBookComment(user_id, cbid, txtLike.getText().toString());
                break;
            case R.id.txt_hot:
                // The hot and elite lists share SpecialCommentsActivity. Only the "from" extra
                // ("hot" or "elite") differs.
                startActivity(new Intent(this,SpecialCommentsActivity.class).putExtra("cbid",cbid).putExtra("from","hot"));

                break;
            case R.id.txt_star:
                startActivity(new Intent(this,SpecialCommentsActivity.class).putExtra("cbid",cbid).putExtra("from","elite"));

                break;
            case R.id.my_like:
                startActivity(new Intent(this,BookCommentCollectActivity.class));

                break;
        }
    }
}
