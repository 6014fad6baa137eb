/*
 * Inflates one layout that holds a loading face and a retry face, and switches between them.
 * StatusLayout first makes this view visible and then calls showLoading or showRetry. The retry
 * face's empty text is set once, at construction, and its button passes clicks to the listener,
 * which may be null.
 */
package com.evredex.view.status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evredex.R;

/**
 * The loading and retry faces a StatusLayout shows in place of its content. The retry face shows
 * the empty text and a retry button that calls the listener.
 */
public class MyStatusView extends FrameLayout {

    public interface onRetryClickLister {
        void onRetryClick();
    }

    private final View loading;
    private final View retry;

    /**
     * This is the only way to build one, because the constructor is private. With a null listener,
     * the retry button does nothing.
     */
    public static MyStatusView getInstance(Context context, String emptyText, onRetryClickLister listener) {
        return new MyStatusView(context, emptyText, listener);
    }

    private MyStatusView(Context context, String emptyText, final onRetryClickLister listener) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_status, this);
        loading = findViewById(R.id.status_loading);
        retry = findViewById(R.id.status_retry);
        ((TextView) findViewById(R.id.status_empty_text)).setText(emptyText);
        findViewById(R.id.status_retry_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetryClick();
                }
            }
        });
    }

    /**
     * Package-private, so code outside this package switches faces through StatusLayout, which
     * also sets this view's own visibility.
     */
    void showLoading() {
        loading.setVisibility(VISIBLE);
        retry.setVisibility(GONE);
    }

    void showRetry() {
        loading.setVisibility(GONE);
        retry.setVisibility(VISIBLE);
    }
}
