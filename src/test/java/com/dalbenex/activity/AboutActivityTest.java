/*
 * Robolectric tests for the About screen and the web page screen it opens. The first test checks
 * the version text and the intent each icon starts, including the switch from a store link to an
 * app link once the companion package is installed. The second test builds WebViewActivity from
 * About's terms intent and calls its WebViewClient by hand to check link handling, a sub-resource
 * error and the close when offline.
 */
package com.dalbenex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbenex.AppStartTest;
import com.dalbenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

/** About screen as the drawer opens it, and the terms pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Set by openAbout, and click reads it, so each test opens About first.
     */
    private AboutActivity about;

    private Intent click(int id) {
        about.findViewById(id).performClick();
        // Returns and removes the most recent started intent, or returns null if the click started
        // nothing.
        return shadowOf(about).getNextStartedActivity();
    }

    private AboutActivity openAbout() {
        about = Robolectric.buildActivity(AboutActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)).setup().get();
        return about;
    }

    @Test
    public void aboutShowsVersionAndOpensItsLinks() {
        // The version must match one shown text exactly, not just appear inside one.
        assertTrue(AppStartTest.shownTexts(openAbout().getWindow().getDecorView()).contains("v 1.0"));
        assertTrue(click(R.id.eyecareplus_icon).getDataString().startsWith("https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus"));
        assertTrue(click(R.id.facebook_share_icon).getDataString().startsWith("https://www.facebook.com/"));
        assertTrue(click(R.id.twitter_share_icon).getDataString().startsWith("https://twitter.com/"));
        // The gplus icon starts no activity, so getNextStartedActivity gives null.
        assertNull(click(R.id.gplus_share_icon));

        // Both legal links open WebViewActivity with a toolbarTitle and a webViewUrl extra, and
        // only the end of each URL path is checked.
        Intent terms = click(R.id.termsOfUse);
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(about.getString(R.string.drawer_item_terms), terms.getStringExtra("toolbarTitle"));
        assertTrue(terms.getStringExtra("webViewUrl").endsWith("/terms/termsofuse"));
        Intent privacy = click(R.id.privacyPolicy);
        assertEquals(about.getString(R.string.drawer_item_privacy), privacy.getStringExtra("toolbarTitle"));
        assertTrue(privacy.getStringExtra("webViewUrl").endsWith("/terms/privacypolicy"));

        // Installing a package with the companion's name in Robolectric's package manager makes
        // the same icon start an eyecareplus: intent instead of the store link.
        PackageInfo eyeCarePlus = new PackageInfo();
        eyeCarePlus.packageName = "com.dalbenex.eyecareplus";
        shadowOf(about.getPackageManager()).installPackage(eyeCarePlus);
        assertTrue(click(R.id.eyecareplus_icon).getDataString().startsWith("eyecareplus://app/"));
    }

    @Test
    public void termsPageLoadsKeepsOtherLinksOutsideAndClosesOffline() {
        openAbout();
        // Uses the intent that About really started as the launch intent, so the extras are the
        // ones About sets.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, click(R.id.termsOfUse)).setup().get();
        String url = page.getIntent().getStringExtra("webViewUrl");
        assertTrue(AppStartTest.shownTexts(page.getWindow().getDecorView()).contains(page.getString(R.string.drawer_item_terms)));
        WebView webView = (WebView) page.findViewById(R.id.termsWebView);
        // onCreate has loaded the URL from the extra into the web view.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // The renderer's calls on a tapped link: the client loads it, the page start sends it outside.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A page start on the page's own URL keeps it in place and starts no outside activity.
        client.onPageStarted(webView, url, null);
        assertNull(shadowOf(page).getNextStartedActivity());
        // shouldOverrideUrlLoading returns true for a foreign link, and the client loads that link
        // itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/page"));
        // The last loaded URL is now the foreign link, so this page start belongs to it; the
        // client must send it to an outside viewer and put the terms URL back.
        client.onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        Intent outside = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://elsewhere.example/page", outside.getDataString());
        assertFalse(page.isFinishing());
        // A missing icon of the page leaves the page open.
        WebResourceRequest icon = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        // A 404 for an image is reported, and the idle lets any posted reaction run before the
        // page is checked as still open.
        client.onReceivedHttpError(webView, icon, new WebResourceResponse("image/png", "UTF-8", 404, "Not Found", null, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next page start must close the page and show the no_internet
        // toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        client.onPageStarted(webView, url, null);
        // The idle lets a finish or toast that the client posted take effect before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(page.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }
}
