/*
 * Shows the about screen: it sets up the toolbar, applies fonts from the shared font manager and
 * shows the installed version name, then handles taps on four icons and two text links in one
 * click handler. Each icon tap either checks with the package manager whether a matching app is
 * installed or pins the intent to one app, and then sends a view intent to an app-specific or a
 * web address. The two text links open the in-app web screen, passing a title and an address as
 * extras. onCreate must run first, because it registers this activity as the listener for all six
 * views.
 */
package com.dalbenex.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.component.ActivityStyler;
import com.dalbenex.data.FontManager;

/**
 * Serves as the single click listener for every tappable view, and onClick tells them apart by
 * view id, so a view registered here without a matching case does nothing.
 */
public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filled in onCreate before any text view gets its typeface; onClick does not use them.
     */
    Typeface bodyFont;
    Typeface titleFont;
    Typeface headerFont;
    @Override
    public void onClick(View view) {
        // Ids with no case below fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.eyecareplus_icon:
                boolean installed;
                Uri uri;
                try {
                    // getPackageInfo throws NameNotFoundException when the package is absent, so
                    // reaching the next line means it is installed; flags 0 requests no extra
                    // data.
                    PackageManager pm = this.getPackageManager();
                    pm.getPackageInfo("com.dalbenex.eyecareplus", 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                if (installed) {
                    // If the app is installed, it is opened through its own scheme, with the
                    // campaign query appended directly after the path; if not, its store listing
                    // opens with the same campaign parameters.
                    uri = Uri.parse("eyecareplus://app/"+ "&utm_source=" +"com.dalbenex"+"&utm_campaign=color_blindness_app&utm_medium=icon&utm_content=about");
                } else {
                    uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus"
                            +"&utm_source=com.dalbenex"+"&utm_campaign=color_blindness_app&utm_medium=icon&utm_content=about");
                }
                // ACTION_VIEW lets the system pick a handler for either address; the same uri
                // variable, declared in the switch block, is reused by the next case.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                break;
            case R.id.facebook_share_icon:
                // Starts false and becomes true only when the lookup succeeds; the empty catch
                // leaves it false for an absent app.
                boolean facebookAppFound = false;
                try {
                    PackageManager pm = this.getPackageManager();
                    pm.getPackageInfo("com.facebook.katana", 0);
                    facebookAppFound = true;
                }
                catch (PackageManager.NameNotFoundException e) {}
                // With the app present, the page opens through the app's own scheme wrapping the
                // web address; otherwise the plain web address goes to whatever handles web links.
                if (facebookAppFound) {
                    uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/sampleapp?fref=ts");
                } else {
                    uri = Uri.parse("https://www.facebook.com/sampleapp?fref=ts");
                }
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(facebookIntent);
                break;
            case R.id.twitter_share_icon:
                Intent twitterIntent = null;
                // Any exception here, not only a missing package, falls back to the web profile
                // address; NEW_TASK is added only on the app path.
                try {
                    this.getPackageManager().getPackageInfo("com.twitter.android", 0);
                    twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=1000000001"));
                    twitterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sampleapp"));
                }
                startActivity(twitterIntent);
                break;
            case R.id.gplus_share_icon:
                Intent googleIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/100000000000000000001"));
                // Pinning the package means the intent resolves only if that one app is installed;
                // otherwise resolveActivity returns null and the tap does nothing, with no web
                // fallback.
                googleIntent.setPackage("com.google.android.apps.plus");
                if (googleIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(googleIntent);
                }
                break;
            case R.id.termsOfUse:
                // Logs an analytics event for the tap, then opens the in-app web screen; the
                // extras keys must match the ones WebViewActivity reads.
                AnalyticsManager.getInstance().sendItemEvent(AppItem.MAIN_PAGE, "left_menu_termofuse");
                Intent termsOfUseIntent = new Intent(this, WebViewActivity.class);
                termsOfUseIntent.putExtra("toolbarTitle", this.getResources().getString(R.string.drawer_item_terms));
                termsOfUseIntent.putExtra("webViewUrl", "http://www.sampleapp.example/terms/termsofuse");
                startActivity(termsOfUseIntent);
                break;
            case R.id.privacyPolicy:
                // Same flow as terms of use: log an event, then pass the title string and the
                // address to the web screen.
                AnalyticsManager.getInstance().sendItemEvent(AppItem.MAIN_PAGE, "left_menu_setting");
                Intent privacyPolicyIntent = new Intent(this, WebViewActivity.class);
                privacyPolicyIntent.putExtra("toolbarTitle", this.getResources().getString(R.string.drawer_item_privacy));
                privacyPolicyIntent.putExtra("webViewUrl", "http://www.sampleapp.example/terms/privacypolicy");
                startActivity(privacyPolicyIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied before setContentView, so the layout is inflated after the styler has run.
        ActivityStyler.apply(this);
        setContentView(R.layout.activity_about);
        Toolbar toolbar = (Toolbar) findViewById(R.id.aboutToolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed just above; this turns on its up
        // arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Initialize Views
        TextView aboutTitle = (TextView) findViewById(R.id.aboutTitle);
        TextView aboutTextTitle = (TextView) findViewById(R.id.aboutTextTitle);
        TextView aboutTextPartOne = (TextView) findViewById(R.id.aboutTextPartOne);
        TextView aboutTextPartTwoTitle = (TextView) findViewById(R.id.aboutTextPartTwoTitle);
        TextView aboutTextPartTwo = (TextView) findViewById(R.id.aboutTextPartTwo);
        TextView aboutTextPartThreeTitle = (TextView) findViewById(R.id.aboutTextPartThreeTitle);
        TextView aboutTextPartThree = (TextView) findViewById(R.id.aboutTextPartThree);

        TextView appVersion = (TextView) findViewById(R.id.appVersion);
        TextView termsOfUse = (TextView) findViewById(R.id.termsOfUse);
        TextView privacyPolicy = (TextView) findViewById(R.id.privacyPolicy);
        bodyFont = FontManager.getInstance().getBodyTypeface();
        titleFont = FontManager.getInstance().getTitleTypeface();
        headerFont = FontManager.getInstance().getHeadingTypeface();
        termsOfUse.setTypeface(bodyFont);
        privacyPolicy.setTypeface(bodyFont);

        PackageInfo pInfo = null;
        try {
            // Looks up this app's own package by its own name to read the version shown below; for
            // example, a versionName of 2.1 is displayed as "v 2.1".
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }

        //Set Text
        appVersion.setText("v " + pInfo.versionName);
        appVersion.setTypeface(headerFont);
        aboutTitle.setTypeface(headerFont);
        aboutTextTitle.setTypeface(titleFont);
        aboutTextPartOne.setTypeface(bodyFont);
        aboutTextPartTwoTitle.setTypeface(titleFont);
        aboutTextPartTwo.setTypeface(bodyFont);
        aboutTextPartThreeTitle.setTypeface(titleFont);
        aboutTextPartThree.setTypeface(bodyFont);

        // The four icons found here and the two text links found above all get this activity as
        // their click listener, matching the cases in onClick.
        ImageView eyecareplusIcon = (ImageView) findViewById(R.id.eyecareplus_icon);
        ImageView facebookShareIcon = (ImageView) findViewById(R.id.facebook_share_icon);
        ImageView twitterShareIcon = (ImageView) findViewById(R.id.twitter_share_icon);
        ImageView gplusShareIcon = (ImageView) findViewById(R.id.gplus_share_icon);
        //Listeners
        eyecareplusIcon.setOnClickListener(this);
        facebookShareIcon.setOnClickListener(this);
        twitterShareIcon.setOnClickListener(this);
        gplusShareIcon.setOnClickListener(this);
        termsOfUse.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
    }
}
