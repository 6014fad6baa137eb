package com.evredex.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.alipay.sdk.app.PayTask;
import com.evredex.R;
import com.evredex.adapter.PayTicketAdapter;
import com.evredex.bean.BuyTicketBean;
import com.evredex.bean.CreateOrderBean;
import com.evredex.bean.GetOrderBean;
import com.evredex.bean.WXRequestBean;
import com.evredex.present.activity.BuyBookTicketPresent;
import com.evredex.utils.CommonUtils;
import com.evredex.utils.PayResult;
import com.evredex.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Screen for topping up book coins. The pay button creates an order first, then createOrder picks
 * Alipay (payV2) or WeChat (genPayReq) from the selected type.
 */
public class BuyBookTicketActivity extends XActivity<BuyBookTicketPresent> {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.search)
    ImageView search;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.icon_alipay)
    ImageView iconAlipay;
    @BindView(R.id.checkbox_aliPay)
    CheckBox checkboxAliPay;
    @BindView(R.id.icon_weChat)
    ImageView iconWeChat;
    @BindView(R.id.checkbox_weChat)
    CheckBox checkboxWeChat;

    @BindView(R.id.pay)
    TextView pay;

    /**
     * "1" selects Alipay and "2" selects WeChat. It defaults to Alipay and is read only when the
     * order comes back in createOrder.
     */
    private String type = "1";
    private PayTicketAdapter payTicketAdapter;

    private String user_id, order_id;
    public String priceStr = "";
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtils.showToast("支付成功");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        pay.setEnabled(true);
                    }
                    break;
                }
                }
        }
    };


    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText("书币充值");
        user_id = CommonUtils.getUserID();
        //获取书币信息
        getP().getDatas(user_id);

        payTicketAdapter = new PayTicketAdapter(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        search.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new GridLayoutManager(this,3));
        recyclerView.setAdapter(payTicketAdapter);

        // The two checkboxes mirror each other, so exactly one stays checked. Unchecking Alipay
        // checks WeChat, whose listener then sets type to "2". The chained setChecked calls stop
        // because setting a box to its current state fires no callback.
        checkboxAliPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    checkboxWeChat.setChecked(false);
                    type = "1";
                }else {
                    checkboxWeChat.setChecked(true);
                }
            }
        });

        checkboxWeChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    checkboxAliPay.setChecked(false);
                    type = "2";
                }else {
                    checkboxAliPay.setChecked(true);
                }
            }
        });
    }

    /**
     * mvp 获取书币充值信息
     * @param data
     */
    public void getData(BuyTicketBean data) {
        // The list must hold at least one entry. The first entry's amount is preselected.
        payTicketAdapter.setPrice(data.getData().get(0).getMoney());
        payTicketAdapter.setList(data.getData());
    }

    /**
     * 创建订单
     * @param data
     */
    public void createOrder(CreateOrderBean data) {
        pay.setVisibility(View.VISIBLE);
        order_id = data.getData().getOrder_id();

        // The payment channel is fixed by the type selected when the order returns, not when pay
        // was pressed.
        if (type.equals("1")){
            getP().getOrder(order_id);
        }else {
            getP().getWXRequest(order_id);
        }
    }

    public void genPayReq(WXRequestBean.DataBean data) {
        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId= data.getPrepayid();
        // The WeChat SDK expects this fixed package value for app payments.
        request.packageValue = "Sign=WXPay";
        request.nonceStr= data.getNoncestr();
        // The timestamp field of PayReq is a String.
        request.timeStamp= data.getTimestamp()+"";
        request.sign= data.getSign();

        IWXAPI msgApi = WXAPIFactory.createWXAPI(BuyBookTicketActivity.this, null);
        // The app id must be registered with the WeChat API before sendReq.
        msgApi.registerApp(data.getAppid());
        msgApi.sendReq(request);
    }

    public void payV2(GetOrderBean data) {
        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String orderInfo = data.getData();
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs off the main thread. The
        // result is handed to mHandler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyBookTicketActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @OnClick(R.id.pay)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay:
                priceStr = payTicketAdapter.getPrice();
                // An empty price means no amount is selected, and no order is created.
                if (priceStr.equals("")){
                    ToastUtils.showToast("所选金额为空");
                    return;
                }
                //创建订单
                getP().creatOrder(user_id,priceStr);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_book;
    }

    @Override
    public BuyBookTicketPresent newP() {
        return new BuyBookTicketPresent();
    }
}
