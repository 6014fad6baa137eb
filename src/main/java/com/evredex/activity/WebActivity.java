/*
 * Web screen with no presenter: it sets the title from the intent, closes on the back button and
 * loads the "url" extra.
 */
package com.evredex.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.evredex.R;

/**
 * Shows the web page of extra "url" under the title of extra "title"; links open in the same view.
 */
public class WebActivity extends XActivity {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.top_title)
    TextView topTitle;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public void initData(Bundle savedInstanceState) {
        topTitle.setText(getIntent().getStringExtra("title"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public Object newP() {
        // No presenter exists for this screen, so getP() is not used here.
        return null;
    }
}
