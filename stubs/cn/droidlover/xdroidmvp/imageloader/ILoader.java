// Stands in for the XDroidMvp library (cn.droidlover.xdroidmvp): image loader on Glide 3.7.
package cn.droidlover.xdroidmvp.imageloader;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class ILoader {

    public static class Options {
        public int loadingResId;
        public int loadErrorResId;
    }

    public void loadNet(ImageView target, String url, Options options) {
        DrawableRequestBuilder<String> request = Glide.with(target.getContext()).load(url);
        if (options != null) {
            if (options.loadingResId != 0) {
                request = request.placeholder(options.loadingResId);
            }
            if (options.loadErrorResId != 0) {
                request = request.error(options.loadErrorResId);
            }
        }
        request.into(target);
    }
}
