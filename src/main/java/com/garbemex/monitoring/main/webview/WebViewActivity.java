/*
 * Shows one web page in a WebView under a title bar that has a back button. start packs the url
 * and title into intent extras, and onCreate reads them back, binds the views, configures the
 * WebView and loads the page. That order matters: initViews shows the title that readIntentExtras
 * set, and setupWebView and loadUrl use the webView field that initViews assigns.
 */
package com.garbemex.monitoring.main.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.garbemex.monitoring.R;
import com.garbemex.monitoring.base.MobileBaseActivity;

/**
 * 普通的web页面.
 *
 */

public class WebViewActivity extends MobileBaseActivity {

    /**
     * Stays null until initViews runs, so setupWebView and loadUrl must come after it.
     */
    public WebView webView;

    public String url;//网页地址
    public String title;//页面标题
    public TextView titleView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // These extra keys must match the ones readIntentExtras looks up.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        readIntentExtras();
        initViews();
        setupWebView();
        loadUrl();
    }

    public final void readIntentExtras() {
        // Each field is set only when its key is present; otherwise it keeps its null default.
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("url")) {
                url = extras.getString("url");
            }
            if (extras != null && extras.containsKey("title")) {
                title = extras.getString("title");
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        // Links clicked inside the page load in this same WebView, and returning true marks the
        // navigation as handled by the app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        final WebSettings settings = webView.getSettings();
        // Turns on file and content URL access, JavaScript and DOM storage for this page;
        // LOAD_DEFAULT lets the WebView use cached content by its normal cache rules.
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
    }

    public final void loadUrl() {
        webView.loadUrl(url);
    }

    public final void initViews() {
        // The back icon runs the activity's own back handling.
        findViewById(R.id.image_about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A null title shows as empty text, because TextView treats a null text as empty.
        titleView = (TextView) findViewById(R.id.text_title_bar_title);
        titleView.setText(title);
        webView = (WebView) findViewById(R.id.webView);
    }
}
