// Stand-in for Umeng share's UMWeb (com.umeng.socialize.media), not the real SDK: the link to share; with no share
// service here, nothing reads it.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
