/*
 * Holds lazily created Retrofit service proxies, each bound to its own base path under HOST. Each
 * getter builds its service on the first call, using double-checked locking on Api.class, and then
 * returns the same instance. The Retrofit instance comes from XApi with the service's path and a
 * true flag. Callers such as UseRecTicketFragment get a service here and chain the calls it
 * returns.
 */
package com.evredex.net;

import cn.droidlover.xdroidmvp.net.XApi;

public class Api {
    // the book server's address: system property "evredex.server", else the address the app names
    public static final String HOST = System.getProperty("evredex.server", "http://www.book-server.example");
    /**
     * All four base paths end in a slash, which Retrofit requires of a base URL, and each
     * service's relative endpoints resolve against its own path.
     */
    private static final String BASE_URL = HOST + "/swbook/index.php/api/entry/";
    private static final String ORDER_BASE_URL =HOST + "/swbook/index.php/order/" ;
    private static final String PUBLISE_BASE_URL =HOST + "/swbook/index.php/publish/" ;
    private static final String CODE_URL=HOST + "/swbook/index.php/user/";
    private static UpImageService upImageService;


    private static OrderService orderService;
    private static CodeService codeService;
    private static ApiService apiService;

    /**
     * The outer null check skips the lock once the service exists, and the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static OrderService getOrderService() {
        if (orderService == null) {
            synchronized (Api.class) {
                if (orderService == null) {
                    orderService = XApi.getInstance().getRetrofit(ORDER_BASE_URL,true).create(OrderService.class);
                }
            }
        }
        return orderService;
    }

    public static ApiService getApiService() {
        if (apiService == null) {
            synchronized (Api.class) {
                if (apiService == null) {
                    apiService = XApi.getInstance().getRetrofit(BASE_URL,true).create(ApiService.class);
                }
            }
        }
        return apiService;
    }

    public static UpImageService getUpImageService(){
        if (upImageService==null){
            synchronized (Api.class){
                if (upImageService==null){
                    upImageService = XApi.getInstance().getRetrofit(PUBLISE_BASE_URL,true).create(UpImageService.class);
                }
            }
        }
        return upImageService;
    }
    public static CodeService getCodeService(){
        if (codeService==null){
            synchronized (Api.class){
                if (codeService==null){
                    codeService = XApi.getInstance().getRetrofit(CODE_URL,true).create(CodeService.class);
                }
            }
        }
        return codeService;
    }


}
