/*
 * Shows a single web page inside the app, with the title and address taken from the toolbarTitle
 * and webViewUrl intent extras that AboutActivity sets. TermsWebViewClient keeps navigation on
 * that address and calls showNoInternet when loading fails or the device is offline.
 */
package com.dalbenex.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.data.DialogUtils;
import com.dalbenex.data.FontManager;
import com.dalbenex.component.ActivityStyler;

public class WebViewActivity extends BaseThemeActivity {
    final void showNoInternet() {
        // Finishes first, then shows the no-internet message through DialogUtils; every error path
        // of the web client ends here.
        finish();
        DialogUtils.showMessage(this, getResources().getString(R.string.no_internet));
    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        Toolbar toolbar = (Toolbar) findViewById(R.id.termsToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ActivityStyler.apply(this);

        final TextView termsTitle = (TextView) findViewById(R.id.termsTitle);
        termsTitle.setText(getIntent().getStringExtra("toolbarTitle"));
        termsTitle.setTypeface(FontManager.getInstance().getHeadingTypeface());

        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarLoadingActivity);

        final WebView webView = (WebView) findViewById(R.id.termsWebView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the loaded pages, and scrollbars stay visible instead of
        // fading.
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollbarFadingEnabled(false);

        final String url = getIntent().getStringExtra("webViewUrl");
        // The client is set before loadUrl, so the first page already goes through its checks.
        webView.setWebViewClient(new TermsWebViewClient(this, webView, url, progressBar));
        webView.loadUrl(url);
    }
}
