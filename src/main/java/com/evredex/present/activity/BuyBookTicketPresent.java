/*
 * Runs the ticket purchase flow for the buy-ticket screen. It loads the recharge options, creates
 * an order for a chosen amount, and then fetches either a WeChat pay request or the order details
 * used by payV2, passing each result to the activity. The options list and order creation use the
 * main Api service, while both payment requests go through the separate order service. The
 * activity starts each step; this class does not chain them.
 */
package com.evredex.present.activity;

import cn.droidlover.xdroidmvp.mvp.XPresent;
import cn.droidlover.xdroidmvp.net.ApiSubcriber;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xdroidmvp.net.XApi;

import com.evredex.activity.BuyBookTicketActivity;
import com.evredex.bean.BuyTicketBean;
import com.evredex.bean.CreateOrderBean;
import com.evredex.bean.GetOrderBean;
import com.evredex.bean.WXRequestBean;
import com.evredex.net.Api;

public class BuyBookTicketPresent extends XPresent<BuyBookTicketActivity> {

    /**
     * get data of buy ticket recharge list
     *
     * @param user_id
     */

    public void getDatas(String user_id) {
        Api.getApiService().getBuyTicketBean(user_id)
                .compose(XApi.<BuyTicketBean>getApiTransformer())
                .compose(XApi.<BuyTicketBean>getScheduler())
                .compose(getV().<BuyTicketBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<BuyTicketBean>() {
                    @Override
                    protected void onFail(NetError error) {
                    }

                    @Override
                    public void onNext(BuyTicketBean buyTicketBean) {
                        getV().getData(buyTicketBean);
                    }
                });
    }

    /**
     * create order
     *
     * @param user_id
     * @param moeny
     */

    public void creatOrder(String user_id, String moeny) {
        // The amount is passed on as the string given, with no parsing or range check here.
        Api.getApiService().createOrder(user_id, moeny)
                .compose(XApi.<CreateOrderBean>getApiTransformer())
                .compose(XApi.<CreateOrderBean>getScheduler())
                .compose(getV().<CreateOrderBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<CreateOrderBean>() {
                    // A failed order creation gives the activity no order, so no payment step
                    // starts from this callback.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(CreateOrderBean createOrderBean) {
                        getV().createOrder(createOrderBean);
                    }
                });
    }

    /**
     * get WeChat pay request
     *
     * @param order_id
     */

    public void getWXRequest(String order_id) {
        // Uses the order service rather than the main Api service; only the data part of the
        // response goes to genPayReq.
        Api.getOrderService().getWXRequest(order_id)
                .compose(XApi.<WXRequestBean>getScheduler())
                .compose(XApi.<WXRequestBean>getApiTransformer())
                .compose(getV().<WXRequestBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<WXRequestBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(WXRequestBean wxRequestBean) {
                        getV().genPayReq(wxRequestBean.getData());
                    }
                });
    }

    /**
     * get order information
     *
     * @param orderId
     */

    public void getOrder(String orderId) {
        // The whole order response, not just its data part, is handed to payV2.
        Api.getOrderService().getOrderInfo(orderId)
                .compose(XApi.<GetOrderBean>getApiTransformer())
                .compose(XApi.<GetOrderBean>getScheduler())
                .compose(getV().<GetOrderBean>bindToLifecycle())
                .subscribe(new ApiSubcriber<GetOrderBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(GetOrderBean getOrderBean) {
                        getV().payV2(getOrderBean);
                    }
                });
    }
}
