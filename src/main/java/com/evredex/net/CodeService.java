/*
 * Requests SMS codes for sign-up or password reset, with the phone number placed into the URL
 * path.
 */
package com.evredex.net;

import com.evredex.bean.CodeBean;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

public interface CodeService {

    @GET("send_sms_code/{phone}")
    Observable<CodeBean> signUpCode(@Path("phone") String phone);

    @GET("send_forget_sms_code/{phone}")
    Observable<CodeBean> forgetPwdCode(@Path("phone") String phone);
}
