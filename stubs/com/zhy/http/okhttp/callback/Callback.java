// Stand-in for okhttputils' Callback (com.zhy.http.okhttp.callback), not the real library.
// parseNetworkResponse runs on the HTTP thread; onResponse and onError are delivered on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
