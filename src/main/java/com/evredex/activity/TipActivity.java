/*
 * Lets the user tip a book with recommendation tickets and shows that book's paged vote ranking.
 * initData reads cbid from the intent and asks TipPresent for the user's ticket balance and page 0
 * of the ranking. getUsreTicket and getVoteRank take the loaded results. The balance kept by
 * getUsreTicket gates the vote popup: showVote checks the chosen amount against it before calling
 * the presenter's Vote. Refresh and load-more on the list request the ranking again by page.
 */
package com.evredex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import cn.droidlover.xrecyclerview.XRecyclerView;

import com.evredex.Constant;
import com.evredex.R;
import com.evredex.adapter.BookVoteRankAdapter;
import com.evredex.bean.BookVotesRankBean;
import com.evredex.bean.UserTicketBean;
import com.evredex.bean.homepage.BookDetailBean;
import com.evredex.present.activity.TipPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.ToastUtils;
import com.evredex.view.LoadMoreFooterView;

public class TipActivity extends XActivity<TipPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.more_ticket)
    TextView moreTicket;
    @BindView(R.id.ticket_num)
    TextView ticketNum;
    @BindView(R.id.recharge)
    TextView recharge;
    @BindView(R.id.vote_ticket)
    TextView voteTicket;
    @BindView(R.id.xRecycler)
    XRecyclerContentLayout xRecycler;
    @BindView(R.id.textView)
    TextView textView;

    private BookVoteRankAdapter bookVoteRankAdapter;
    private String user_id;
    private int page = 0;
    private String from;
    private String cbid;
    private XRecyclerView xRecyclerView;
    private BookDetailBean.DataBean dataBean;
    /**
     * Ticket balance parsed from the last getUsreTicket result. It stays 0 until that arrives, so
     * before then the popup refuses every amount, including the ten-ticket shortcut.
     */
    private int ticketCount = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tip;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        from = getIntent().getStringExtra("from");
        cbid = getIntent().getStringExtra("cbid");
        topTitle.setText("打赏");
        getP().getUserTicket(user_id);
        getP().getVoteRank(user_id, cbid, page);
        bookVoteRankAdapter = new BookVoteRankAdapter(this);
        xRecyclerView = xRecycler.getRecyclerView();
        xRecyclerView.verticalLayoutManager(this);
        xRecycler.onRefresh();
        xRecyclerView.setOnRefreshAndLoadMoreListener(loadMoreListener);
        xRecyclerView.setAdapter(bookVoteRankAdapter);
        xRecyclerView.loadMoreFooterView(new LoadMoreFooterView(context));
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TipActivity.this, BuyBookTicketActivity.class));
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        voteTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reads the label text, not ticketCount, so the popup is blocked only when
                // the shown balance is exactly "0".
                if (ticketNum.getText().toString().equals("0")) {
                    ToastUtils.showToast("当前推荐票数量为0");
                } else {
                    showVote(view);
                }

            }
        });
    }

    @Override
    public TipPresent newP() {
        return new TipPresent();
    }

    /*监听返回键*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls finish() here, and the key still goes on to the default handling below.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void getUsreTicket(UserTicketBean userTicketBean) {
        // Only the first entry of the result is read. The same ticket string fills the label and,
        // once parsed, ticketCount.
        ticketCount = Integer.parseInt(userTicketBean.getData().get(0).getTicket());
        ticketNum.setText(userTicketBean.getData().get(0).getTicket());

    }

    public void getVoteRank(BookVotesRankBean bookVotesRankBean, int page) {
        // Page 0, from the first load or a refresh, replaces the adapter's rows, and any later
        // page is appended to them.
        if (page > 0) {
            bookVoteRankAdapter.addData(bookVotesRankBean.getData());

        } else {
            bookVoteRankAdapter.setData(bookVotesRankBean.getData());

        }
        // A page with fewer than 20 rows passes the same page twice, so no later page is offered.
        // For example, page 2 with 20 rows gives setPage(2, 3) and load-more may ask for page 3.
        // If page 3 then holds 7 rows, it gives setPage(3, 3).
        if (bookVotesRankBean.getData().size() < 20) {
            xRecyclerView.setPage(page, page);
        } else {
            xRecyclerView.setPage(page, page + 1);
        }

    }

    /**
     * Refresh always asks for page 0, which getVoteRank handles by replacing the list. Load-more
     * passes the page number the list supplies, and that page is appended.
     */
    XRecyclerView.OnRefreshAndLoadMoreListener loadMoreListener = new XRecyclerView.OnRefreshAndLoadMoreListener() {
        @Override
        public void onRefresh() {
            getP().getVoteRank(user_id, cbid, 0);
        }

        @Override
        public void onLoadMore(int page) {
            getP().getVoteRank(user_id, cbid, page);
        }
    };

    public void showVote(View v) {
        View contentView = View.inflate(this, R.layout.vote_pop, null);
        // The true focusable flag lets the popup's edit box take keyboard input.
        // SOFT_INPUT_ADJUST_RESIZE below lets the window resize when the keyboard opens.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // This local ticketNum is the popup's edit box, and it hides the ticketNum label field for
        // the rest of this method.
        EditText ticketNum = (EditText) contentView.findViewById(R.id.ticket_num);
        TextView esc = (TextView) contentView.findViewById(R.id.esc);
        TextView sure = (TextView) contentView.findViewById(R.id.sure);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ten-ticket shortcut applies only when the box is empty and its hint is still
                // the ten-ticket text. With a balance of 8 it shows the not-enough toast; with 12
                // it votes 10 and closes the popup.
                if (ticketNum.getHint().toString().trim().equals("直接打赏10票") && ticketNum.getText().toString().equals("")) {
                    if (ticketCount < 10) {
                        ToastUtils.showToast("推荐票不足");
                    } else {
                        // Vote takes cbid before user_id, the reverse of the order getVoteRank
                        // uses.
                        getP().Vote(cbid, user_id, 10);
                        popupWindow.dismiss();
                    }
                } else {
                    // Typed amounts are checked in this order: empty, below 1, then above the
                    // balance. With a balance of 15, "0" is refused as below 1, "20" is refused as
                    // not enough, and "12" calls Vote with 12 and closes the popup.
                    try {
                        if (ticketNum.getText().toString().equals("")) {
                            ToastUtils.showToast("推荐票数量不能为空");
                        } else if (Integer.parseInt(ticketNum.getText().toString()) < 1) {

                            ToastUtils.showToast("推荐票数量不能小于1");
                        } else if (ticketCount < Integer.parseInt(ticketNum.getText().toString())) {
                            ToastUtils.showToast("推荐票不足");
                        } else {
                            getP().Vote(cbid, user_id, Integer.parseInt(ticketNum.getText().toString()));
                            popupWindow.dismiss();
                        }
                    } catch (NumberFormatException e) {
                        // The box takes digits only, so this is a number too large for an int and
                        // for any balance.
                        ToastUtils.showToast("推荐票不足");
                    }
                }

            }
        });
        esc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();

            }
        });

    }

    @OnClick(R.id.textView)
    public void onViewClicked() {
        // Opens WebActivity on Constant.WEB_MORE_TICKET with a fixed title, the same page that
        // UserRecommendTicketActivity's header link opens.
        startActivity(new Intent(this, WebActivity.class).putExtra("url", Constant.WEB_MORE_TICKET).putExtra("title", "获取更多推荐票"));
    }
}
