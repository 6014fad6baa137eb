/*
 * Shows the user's account balances and links to ticket buying, recommendation tickets, recharge
 * records and purchased chapters. initData reads the user id and the login flag, then asks
 * MyaccountPresent for user info. getUserInfo fills the three balance views from the returned
 * bean. The login flag is read again in onResume, so coming back from the login screen changes
 * where the buy-ticket button leads.
 */
package com.evredex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.evredex.R;
import com.evredex.bean.UserInfoBean;
import com.evredex.present.activity.MyaccountPresent;
import com.evredex.utils.CommonUtils;

public class MyAccountActivity extends XActivity<MyaccountPresent> {


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.right_txt)
    TextView rightTxt;
    @BindView(R.id.balance_num)
    TextView balanceNum;
    @BindView(R.id.book_token_num)
    TextView bookTokenNum;
    @BindView(R.id.give_gold)
    TextView giveGold;
    @BindView(R.id.ticket_linear)
    LinearLayout ticketLinear;
    @BindView(R.id.recharge)
    TextView recharge;
    @BindView(R.id.my_buy)
    TextView myBuy;

    private String user_id;
    /**
     * Decides in onViewClicked whether buying a ticket opens the purchase screen or the login
     * screen.
     */
    private boolean isLogin = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        user_id = CommonUtils.getUserID();
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin", false);
        topTitle.setText("我的账户");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The id comes from CommonUtils.getUserID; the balance views stay empty until the
        // presenter's result reaches getUserInfo.
        getP().getUserInfoBean(user_id);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_accout;
    }

    /**
     * Reads only the first entry of data, so the list must hold at least one item. Ticket, book
     * money and bonus fill the three views in that order.
     */
    public void getUserInfo(UserInfoBean userInfoBean) {
        balanceNum.setText(userInfoBean.getData().get(0).getTicket());
        bookTokenNum.setText(userInfoBean.getData().get(0).getBook_money());
        giveGold.setText(userInfoBean.getData().get(0).getBook_bonus());
    }

    @Override
    public MyaccountPresent newP() {
        return new MyaccountPresent();
    }

    @Override
    protected void onResume() {
        // Read again on every resume, before any tap can use it, so returning from LoginActivity
        // after signing in lets buyTicket go straight to BuyBookTicketActivity.
        isLogin = SharedPref.getInstance(this).getBoolean("isLogin", false);
        super.onResume();
    }


    @OnClick({R.id.back, R.id.buyTicket, R.id.ticket_linear, R.id.recharge, R.id.my_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.buyTicket:
                // Users who are not logged in go to LoginActivity instead of the purchase screen.
                if(isLogin){
                    startActivity(new Intent(this,BuyBookTicketActivity.class));
                }else {
                    startActivity(new Intent(this,LoginActivity.class));
                }

                break;
            case R.id.ticket_linear:
                startActivity(new Intent(this, UserRecommendTicketActivity.class));
                break;
            case R.id.recharge:
                startActivity(new Intent(this, ReChargeRecordActivity.class));
                break;
            case R.id.my_buy:
                startActivity(new Intent(this, BuyChapterActivity.class));
                break;
        }
    }
}
