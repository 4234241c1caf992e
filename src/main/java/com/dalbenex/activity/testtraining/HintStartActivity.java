/*
 * Shows the intro screen for one app item taken from the "appItem" intent extra: its title, hint,
 * recommendation, icon and, for tests, the latest saved result. For tests, onCreate also shows a
 * warning popup once per saved profile. It makes sure a screening session exists, building a
 * default one when the intent has none. The start and show-hints buttons hand off to
 * StartClickListener and ShowHintsClickListener, which read the package-visible appItem, session
 * and startButton fields, so onCreate must set these before any click. onStart and onStop bracket
 * an app-indexing view action, and onDestroy dismisses any dialog still open.
 */
package com.dalbenex.activity.testtraining;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.activity.ObjectTypeDialog;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.UserSettings;
import com.dalbenex.component.ActivityStyler;
import com.dalbenex.data.FontManager;
import com.dalbenex.data.QuestionRepository;
import com.dalbenex.intents.IntentRouter;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HintStartActivity extends AppCompatActivity {
	/**
	 * Set only when this onCreate showed the warning, so onDestroy can dismiss it.
	 */
	private Dialog warningDialog = null;
	private TextView recommendationText;
	private String recommendation;
	private Typeface boldTypeface;
	/**
	 * Kept between calls so startTest reuses a dialog that is still showing instead of stacking a
	 * second one.
	 */
	private ObjectTypeDialog typeDialog = null;
	private Typeface bodyTypeface;
	/**
	 * Package-visible so the click listeners can pass the session into the next screen's intent.
	 */
	ScreeningSession session;
	private List<AppItem> sessionItems;
	private Drawable listIcon;
	AppItem appItem;
	private Typeface titleTypeface;
	Button startButton;
	private GoogleApiClient client;
	/**
	 * pageTitle and pageUri are set in onStart and reused in onStop, so the ended action matches
	 * the started one.
	 */
	private String pageTitle;
	private Uri pageUri;

	/**
	 * Shows a one-off warning as a full-width, non-cancelable dialog. It closes only through the
	 * OK button, and is returned so that the screen can dismiss it when destroyed.
	 */
	public static Dialog showWarningPopup(Context context) {
		final Dialog warningDialog = new Dialog(context);
		warningDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		warningDialog.setCancelable(false);
		warningDialog.setContentView(R.layout.test_warning_popup);

		TextView warningText = (TextView) warningDialog.findViewById(R.id.testsWarningPopup);
		Button okButton = (Button)  warningDialog.findViewById(R.id.okbButton);

		warningText.setTypeface(FontManager.getInstance().getBodyTypeface());
		// The current window attributes are copied and only width and height are overridden, so
		// the other attributes are kept.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = warningDialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		window.setAttributes(lp);

		warningDialog.show();

		// Back presses and outside taps are disabled, so this button is the only way to close the
		// dialog from inside it.
		okButton.setOnClickListener(new DismissClickListener(warningDialog));
		return warningDialog;
	}

	/**
	 * Shows the object-type dialog, creating a new one unless the current one is still showing.
	 * StartClickListener calls this for visual acuity and contrast sensitivity when they have
	 * history.
	 */
	final void startTest() {

		if (typeDialog == null || !typeDialog.isShowing()) {
			typeDialog = new ObjectTypeDialog(this, startButton, appItem);
		}

		typeDialog.show();
	}

	/**
	 * Reports a view, a "home" sub-view and an "open" event. It runs from onResume, so it repeats
	 * each time the screen returns to the foreground, and does nothing without an item.
	 */
	private void trackOpen() {
		if (appItem != null) {
			AnalyticsManager analytics = AnalyticsManager.getInstance();
			analytics.sendItemView(appItem);
			analytics.sendItemSubView(appItem, "home");
			analytics.sendItemEvent(appItem, "open");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Precondition: the intent must carry an AppItem under "appItem", because getType() is
		// called on it below with no null check.
		appItem = (AppItem) getIntent().getSerializableExtra("appItem");

		ActivityStyler.apply(this);
		setContentView(R.layout.activity_hintstart);
		boolean isTest = appItem.getType() == AppItem.Type.TEST;

		if(isTest) {
			SettingsService settingsService = SettingsService.getInstance();
			UserSettings userSettings = settingsService.getProfile();
			// The flag is saved right after the popup is shown, so the warning appears only once
			// per profile even if OK is never tapped.
			if (!userSettings.isExaminationStatesShown()) {
				warningDialog = showWarningPopup(this);
				userSettings.setExaminationStatesShown(true);
				settingsService.setProfile(userSettings);
			}
		}

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView toolbarText = (TextView) findViewById(R.id.toolbarText);
		boldTypeface = FontManager.getInstance().getBoldTypeface();
		bodyTypeface = FontManager.getInstance().getBodyTypeface();
		titleTypeface = FontManager.getInstance().getTitleTypeface();

		toolbarText.setText(QuestionRepository.getInstance().getString(appItem, "hint_title"));
		toolbarText.setTypeface(titleTypeface);

		setSupportActionBar(toolbar);
		// The Up arrow is handled in onOptionsItemSelected, which routes it to onBackPressed.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Reads a session that an earlier screen may have put into this intent.
		session = IntentRouter.getScreeningSession(this);
		// With no session in the intent, a default three-item session is built with the current
		// item moved to the front. Example: for COLOR_BLINDNESS the order becomes COLOR_BLINDNESS,
		// COLOR_ARRANGEMENT, HUE_ARRANGEMENT. An item outside these three is added first, so it
		// too is moved to the front.
		if (session == null) {
			sessionItems = new ArrayList<AppItem>();
			sessionItems.add(AppItem.HUE_ARRANGEMENT);
			sessionItems.add(AppItem.COLOR_ARRANGEMENT);
			sessionItems.add(AppItem.COLOR_BLINDNESS);
			if (!sessionItems.contains(appItem)) {
				sessionItems.add(appItem);
			}

			// This is a swap, not a rotation. For a fourth item at index 3, it trades places with
			// HUE_ARRANGEMENT, giving item, COLOR_ARRANGEMENT, COLOR_BLINDNESS, HUE_ARRANGEMENT.
			int currentIndex = sessionItems.indexOf(appItem);
			Collections.swap(sessionItems, 0, currentIndex);

			session = new ScreeningSession(sessionItems);
			session.nextStep();
			// Written back into this activity's own intent. The listeners still read the session
			// field directly.
			IntentRouter.putScreeningSession(getIntent(), session);
		}
		QuestionRepository qr = QuestionRepository.getInstance();
		listIcon = qr.getDrawable(appItem, "icon_list");

		TextView hintText = (TextView) findViewById(R.id.firstHint);
		hintText.setText(QuestionRepository.getInstance().getString(appItem, "hint"));
		hintText.setTypeface(bodyTypeface);

		recommendationText = (TextView) findViewById(R.id.hintRecomendToPassText);
		recommendation = qr.getString(appItem, "recomendation");
		recommendationText.setText(recommendation);
		recommendationText.setTypeface(bodyTypeface);

		if(isTest) {
			History latestHistory = HistoryService.getInstance().getLatestHistory(appItem);
			// With no history for the item, the "not passed" string is shown in place of a result.
			String latestResult = latestHistory == null ?
					getResources().getString(R.string.workout_not_passed) : latestHistory.getResult();

			TextView latestResultTitle = (TextView) findViewById(R.id.hintLatestResultTitle);
			// The latest-result views are made visible only for tests. For other items they keep
			// the layout's visibility.
			latestResultTitle.setVisibility(View.VISIBLE);
			latestResultTitle.setTypeface(bodyTypeface);

			TextView latestResultText = (TextView) findViewById(R.id.hintLatestResult);
			latestResultText.setVisibility(View.VISIBLE);
			latestResultText.setTypeface(boldTypeface);
			latestResultText.setText(latestResult);
		}

		Button showHintsButton = (Button) findViewById(R.id.showHintsButton);
		startButton = (Button) findViewById(R.id.hintStartButton);
		startButton.setTypeface(titleTypeface);
		showHintsButton.setTypeface(titleTypeface);


		ImageView ivIcon = (ImageView) findViewById(R.id.hintIcon);
		ImageView ivRecommended = (ImageView) findViewById(R.id.hintRecommendedImageView);

		ivIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		ivRecommended.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		ivIcon.setImageDrawable(listIcon);

		// Both listeners hold this activity and read its fields only when clicked.
		startButton.setOnClickListener(new StartClickListener(this));
		showHintsButton.setOnClickListener(new ShowHintsClickListener(this, showHintsButton));

		// Built here, connected in onStart and disconnected in onStop.
		client = new GoogleApiClient.Builder(this)
				.addApi(com.google.android.gms.appindexing.AppIndex.API).build();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Dialogs shown with this activity as their context are dismissed when it is destroyed.
		if (warningDialog != null) {
			warningDialog.dismiss();
		}
		if (typeDialog != null) {
			typeDialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		trackOpen();
	}

	@Override
	protected void onStart() {
		super.onStart();
		client.connect();
		pageTitle = QuestionRepository.getInstance().getString(appItem, "hint_title");
		// The page URI is a fixed prefix followed by the item's path.
		pageUri = Uri.parse("android-app://com.dalbenex/colorblindness/app" + appItem.getPath());
		com.google.android.gms.appindexing.Action action = com.google.android.gms.appindexing.Action.newAction(
				"http://schema.org/ViewAction",
				pageTitle,
				null,
				pageUri
		);
		// Started after connect(). The matching end call in onStop rebuilds the action from the
		// same stored title and URI.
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
		// The view action is ended before the client disconnects, and super.onStop runs last.
		com.google.android.gms.appindexing.AppIndex.AppIndexApi.end(client, action);
		client.disconnect();
		super.onStop();
	}
}
