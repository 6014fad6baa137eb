// Stand-in for Umeng share's UMShareConfig (com.umeng.socialize), not the real SDK.
package com.umeng.socialize;

public class UMShareConfig {
    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
