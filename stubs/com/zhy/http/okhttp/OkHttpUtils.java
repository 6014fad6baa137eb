// Stand-in for okhttputils' OkHttpUtils (com.zhy.http.okhttp), not the real library: builds form POSTs that
// RequestCall sends asynchronously with OkHttp 3.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
