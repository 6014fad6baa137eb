// Stand-in for Umeng share's UMImage (com.umeng.socialize.media), not the real SDK: the image to share; with no
// share service here, nothing reads it.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
