/*
 * Fetches payment info for one order from get_wxpay_info or get_alipay_info, with the order ID as
 * a path segment and a separate bean for each reply.
 */
package com.evredex.net;

import com.evredex.bean.GetOrderBean;
import com.evredex.bean.WXRequestBean;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface OrderService {
    @GET("get_wxpay_info/{ORDER_ID}")
    Observable<WXRequestBean> getWXRequest(@Path("ORDER_ID") String ORDER_ID);
    @GET("get_alipay_info/{ORDER_ID}")
    Observable<GetOrderBean> getOrderInfo(@Path("ORDER_ID") String ORDER_ID);
}
