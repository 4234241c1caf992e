/*
 * Shows an item's hints as swipeable pages with a circle indicator and a button that steps through
 * them. The item and any screening session come from the intent. HintPagerAdapter builds one page
 * per hint, and NextPageClickListener reads the package-visible hintPager, adapter, startButton,
 * appItem and session fields when clicked. Back and the Up arrow both open HintStartActivity for
 * the same item. onStart and onStop bracket an app-indexing view action, and onDestroy dismisses a
 * type dialog left open.
 */
package com.dalbenex.activity.testtraining;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.activity.ObjectTypeDialog;
import com.dalbenex.activity.widgets.HintPagerAdapter;
import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.component.ActivityStyler;
import com.dalbenex.data.FontManager;
import com.dalbenex.data.QuestionRepository;
import com.dalbenex.intents.IntentRouter;
import com.google.android.gms.common.api.GoogleApiClient;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class ShowHintsActivity extends AppCompatActivity {
	AppItem appItem;
	ScreeningSession session;
	ViewPager hintPager;
	private PageIndicator indicator;
	HintPagerAdapter adapter;
	Button startButton;
	private Typeface titleTypeface;
	private ObjectTypeDialog typeDialog = null;
	private GoogleApiClient client;
	private String pageTitle;
	private Uri pageUri;

	/**
	 * Same dialog handling as in HintStartActivity. NextPageClickListener calls this on the last
	 * page for visual acuity and contrast sensitivity.
	 */
	final void startTest() {

		if (typeDialog == null || !typeDialog.isShowing()) {
			typeDialog = new ObjectTypeDialog(this, startButton, appItem);
		}

		typeDialog.show();
	}

	@Override
	public void onBackPressed() {
		// The new intent carries only the item, with no session put into it.
		Intent intent = new Intent(this, HintStartActivity.class)
		.putExtra("appItem", appItem);
		startActivity(intent);
		// No transition animation. This screen finishes, so it does not stay below the start
		// screen.
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appItem = (AppItem) getIntent().getSerializableExtra("appItem");
		ActivityStyler.apply(this);

		// Analytics and the toolbar title are skipped when the intent has no item, and the title
		// is left empty.
		if (appItem != null) {
			AnalyticsManager analytics = AnalyticsManager.getInstance();
			analytics.sendItemSubView(appItem, "hints");
			analytics.sendItemEvent(appItem, "hints");
		}

		setContentView(R.layout.hint_view_pager);
		ActivityStyler.apply(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView toolbarText = (TextView) findViewById(R.id.toolbarText);
		toolbarText.setText(appItem == null ? "" : QuestionRepository.getInstance().getString(appItem, "hint_title"));
		toolbarText.setTypeface(FontManager.getInstance().getTitleTypeface());

		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		session = IntentRouter.getScreeningSession(this);
		// Used below to turn 8 dp into pixels for the dot radius. For example, a density of 2.0
		// gives a 16 px radius.
		float density = getResources().getDisplayMetrics().density;

		hintPager = (ViewPager) findViewById(R.id.hintPager);
		indicator = (CirclePageIndicator) findViewById(R.id.hintIndicator);
		adapter = new HintPagerAdapter(this, appItem);
		hintPager.setAdapter(adapter);

		// Bound after the adapter is set, so the indicator can read the page count.
		indicator.setViewPager(hintPager);		
		
		titleTypeface = FontManager.getInstance().getTitleTypeface();
		startButton = (Button) findViewById(R.id.hintStartButton);
		startButton.setTypeface(titleTypeface);

		startButton.setOnClickListener(new NextPageClickListener(this));
		// Registered on the indicator, which takes over as the pager's listener after setViewPager
		// and passes page changes on.
		indicator.setOnPageChangeListener(new HintsPageChangeListener(this));

		// With a single hint, every indicator color is white on a white background, so the dot
		// cannot be seen. Otherwise the dots are gray with an 8 dp radius.
		if (QuestionRepository.getInstance().getInteger(appItem, "hints").intValue() == 1) {
			((View) indicator).setBackgroundColor(Color.WHITE);	    	
			((CirclePageIndicator) indicator).setPageColor(Color.WHITE);
			((CirclePageIndicator) indicator).setFillColor(Color.WHITE);
			((CirclePageIndicator) indicator).setStrokeColor(Color.WHITE);
		} else {
			((View) indicator).setBackgroundColor(Color.WHITE);	    	
			((CirclePageIndicator) indicator).setRadius(8 * density);
			((CirclePageIndicator) indicator).setPageColor(ContextCompat.getColor(this, R.color.light_gray_indicator));
			((CirclePageIndicator) indicator).setFillColor(ContextCompat.getColor(this, R.color.light_gray));
			((CirclePageIndicator) indicator).setStrokeColor(Color.WHITE);
		}

		// Built here, connected in onStart and disconnected in onStop.
		client = new GoogleApiClient.Builder(this)
		.addApi(com.google.android.gms.appindexing.AppIndex.API).build();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (typeDialog != null) {
			typeDialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up arrow behaves like back and returns to HintStartActivity.
		case android.R.id.home:
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		client.connect();
		// The title is the item's hint title followed by " Hints", or empty when there is no item.
		pageTitle = appItem == null ? "" : QuestionRepository.getInstance().getString(appItem, "hint_title") + " Hints";
		pageUri = Uri.parse("android-app://com.dalbenex/colorblindness/app" + appItem.getPath());
		com.google.android.gms.appindexing.Action action = com.google.android.gms.appindexing.Action.newAction(
				"http://schema.org/ViewAction",
				pageTitle,
				null,
				pageUri
		);
		com.google.android.gms.appindexing.AppIndex.AppIndexApi.start(client, action);
	}

	@Override
	protected void onStop() {
		com.google.android.gms.appindexing.Action action = com.google.android.gms.appindexing.Action.newAction(
				"http://schema.org/ViewAction",
				pageTitle,
				null,
				pageUri
		);
		// The view action is ended with the title and URI stored in onStart, before the client
		// disconnects.
		com.google.android.gms.appindexing.AppIndex.AppIndexApi.end(client, action);
		client.disconnect();
		super.onStop();
	}
}
