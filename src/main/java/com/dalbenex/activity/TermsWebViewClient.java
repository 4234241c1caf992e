/*
 * Keeps the web view of WebViewActivity on the one address it was opened with. A tapped link is
 * loaded inside the view by shouldOverrideUrlLoading; onPageStarted then sees an address other
 * than the starting one, reloads the starting address and hands the link to an outside viewer.
 * Being offline when a page starts, a main-frame load or HTTP error, or any SSL error calls the
 * activity's showNoInternet; onPageFinished hides the progress bar.
 */
package com.dalbenex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.dalbenex.data.network.ConnectivityChecker;

/**
 * Keeps the web view on its starting address. Other addresses open outside, and a load error of
 * the page itself closes the screen.
 */
class TermsWebViewClient extends WebViewClient {
    final WebViewActivity activity;
    final WebView webView;
    final String url;
    final ProgressBar progressBar;

    TermsWebViewClient(WebViewActivity activity, WebView webView, String url, ProgressBar progressBar) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String viewUrl, Bitmap favicon) {
        if (ConnectivityChecker.isOnline(activity)) {
            // The comparison ignores case, so an address that differs from the start address only
            // in letter case still counts as the same page.
            if (url.equalsIgnoreCase(viewUrl)) {
                super.onPageStarted(view, viewUrl, favicon);
            } else {
                // Handle the link when tapped
                webView.loadUrl(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUrl));
                activity.startActivity(intent);
            }
        } else {
            activity.showNoInternet();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Called for failed requests of any resource; only a failure of the page itself closes the
        // screen.
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            activity.showNoInternet();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if (request.isForMainFrame()) {
            activity.showNoInternet();
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base handler cancels the load, and the screen is then closed for any certificate
        // error, including errors on sub-resources.
        super.onReceivedSslError(view, handler, error);
        activity.showNoInternet();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String viewUrl) {
        // Handle the link when tapped
        webView.loadUrl(viewUrl);
        // Returning true tells the view that the load is handled here, since the loadUrl above has
        // already started it.
        return true;
    }
}
