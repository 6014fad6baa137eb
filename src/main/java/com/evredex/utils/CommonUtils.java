/*
 * Formats word counts and status codes into TextViews, reads the stored user id and the manifest
 * channel, and runs a usage heartbeat. counterUseTime builds one static timer whose countdowns
 * raise useTime and, at each countdown end, call uploadUseTime to post it. pauseUseTime and
 * startUseTime pause and resume that shared timer.
 */
package com.evredex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.log.XLog;

import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;
import com.evredex.App;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class CommonUtils {
    /**
     * Shows the count in units of ten thousand with two decimals, e.g. "123456" gives 12.3456 and
     * the text "12.35万字"; null clears the text, while a non-numeric string makes parseInt throw.
     */
    public static void formatWords(TextView tv, String words) {
        if (words == null) {
            tv.setText("");
        } else {

            DecimalFormat df = new DecimalFormat("0.00");
            int i = Integer.parseInt(words);
            String txtNum = df.format(i / 10000.0);
            tv.setText(txtNum + "万字");
        }

    }

    /**
     * Maps the codes 50, 30, 40 and 45 to their labels; any other code leaves the TextView's text
     * as it was.
     */
    public static void formatStatus(TextView tv, String status) {
        if (status.equals("50")) {
            tv.setText("已完结");
        } else if (status.equals("30")) {
            tv.setText("连载中");
        } else if (status.equals("40")) {
            tv.setText("暂停中");
        } else if (status.equals("45")) {
            tv.setText("完结申请");
        }
    }

    /**
     * Prefers the "user_id" preference and falls back to "uid", returning an empty string when
     * neither is stored.
     */
    public static String getUserID() {
        String user_id = SharedPref.getInstance(App.getsInstance()).getString("user_id", "");
        if (user_id.isEmpty()) {
            user_id = SharedPref.getInstance(App.getsInstance()).getString("uid", "");
        }
        return user_id;
    }
    public static String getCHANNEL() {
        ApplicationInfo appInfo = null;
        try {
            PackageManager pm = App.getsInstance().getPackageManager();
            appInfo = pm.getApplicationInfo(App.getsInstance().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo.metaData.getString("UMENG_CHANNEL");
    }

    /**
     * Heartbeat counter starting at 1; each tick and each countdown end adds one, and
     * uploadUseTime sends its value.
     */
    private static int useTime = 1;
    private static String IMEI;

    /**
     * Only the first call reads the IMEI and builds the timer, and later calls just start the
     * existing timer; until that first call, pauseUseTime and startUseTime do nothing.
     */
    public static void counterUseTime() {
        if (timer == null) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) App.getsInstance().getSystemService(Context.TELEPHONY_SERVICE);
                String imei = telephonyManager.getDeviceId();
                // A null device id, or any exception while reading it, leaves IMEI as an empty
                // string for the upload.
                IMEI = imei == null ? "" : imei;
            } catch (Exception e) {
                e.printStackTrace();
                IMEI = "";
            }

            // First phase: a 3-second countdown with 1-second ticks that uploads at each end and
            // restarts while useTime is below 60, so early usage is reported every few seconds.
            timer = new CountDownTimerSupport(3 * 1000, 1000);
            timer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    useTime++;
                    XLog.a(useTime + "");
                    // Once the counter reaches 60 mid-countdown, onFinish is called directly to
                    // switch to the one-minute phase without waiting for the countdown to end.
                    if (useTime >= 60) {
                        onFinish();
                    }
                }

                @Override
                public void onFinish() {
                    useTime++;
                    uploadUseTime();
                    // Below 60 the short timer is reset and rerun; otherwise it is stopped and
                    // replaced by a 60-second timer that keeps counting, uploads at each end and
                    // restarts itself.
                    if (useTime < 60) {
                        timer.reset();
                        timer.start();
                    } else {
                        timer.stop();
                        timer = new CountDownTimerSupport(60 * 1000, 1000);
                        timer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                useTime++;
                            }

                            @Override
                            public void onFinish() {
                                useTime++;
                                uploadUseTime();
                                timer.reset();
                                timer.start();
                            }
                        });
                        timer.start();
                    }
                }
            });
            timer.start();
        } else {
            timer.start();
        }
    }

    private static CountDownTimerSupport timer;

    public static void pauseUseTime() {
        if (timer != null) {
            timer.pause();
        }
    }

    public static void startUseTime() {
        if (timer != null) {
            timer.resume();
        }
    }

    /**
     * Posts the counter as form fields: DEVICE_TYPE reads like "BRAND MODEL , RELEASE", USER_ID is
     * added only when a user id is stored, and the response and any error are ignored.
     */
    private static void uploadUseTime() {
        int time = useTime;
        XLog.a("uploadUseTime  userTime=" + useTime);
        XLog.a(App.uuid);
        Map<String, String> map = new HashMap<>();
        map.put("SESSION_ID", App.uuid);
        map.put("TIME_TICK", time + "");
        map.put("DEVICE_TYPE", Build.BRAND + " " + Build.MODEL + " , " + Build.VERSION.RELEASE);
        map.put("IMEI", IMEI);
        String user_id = SharedPref.getInstance(App.getsInstance()).getString("user_id", "");
        if (!user_id.isEmpty()) {
            map.put("USER_ID", user_id);
        }
        OkHttpUtils.post().url(System.getProperty("evredex.server", "https://stats.example") + "/heart/index.php/record")
                .params(map)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return null;
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }



}
