// Stand-in for the WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi), not the real SDK: WeChat Pay can't be
// had here, so the API answers as on a device without WeChat: registerApp and sendReq return false, nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return false;
            }

            @Override
            public boolean sendReq(PayReq req) {
                return false;
            }
        };
    }
}
