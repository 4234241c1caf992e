/*
 * Hosts the main screen: a ViewPager of two tab pages under a header that slides with page
 * scrolling, a navigation drawer and a floating action menu. onCreate first handles deep-link
 * intents and the first-start relaunch, then builds the views, checks the referrer and builds the
 * app-indexing client that onStart and onStop use. Scroll callbacks drive the header:
 * onScrollChanged moves it with the drag, onUpOrCancelMotionEvent settles it through
 * handleScrollState, and showHeader or hideHeader then call setHeaderShown to bring the other
 * pages' scroll into line. The pager adapter is static, so these methods use the one from the most
 * recent onCreate.
 */
package com.dalbenex.tabs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.activity.BaseThemeActivity;
import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.UserSettings;
import com.dalbenex.component.ActivityStyler;
import com.dalbenex.floatingbutton.FloatingActionButton;
import com.dalbenex.floatingbutton.FloatingActionMenu;
import com.dalbenex.intents.IntentRouter;
import com.dalbenex.data.FontManager;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class HomeActivity extends BaseThemeActivity implements
		ObservableScrollViewCallbacks {
	private static HomePagerAdapter pagerAdapter;
	/**
	 * Static, and filled in each onCreate with two resource strings.
	 */
	static String[] tabTitles = null;
	private AccountHeader accountHeader=null;
	FloatingActionMenu fabMenu = null;

	private Drawer drawer = null;
	/**
	 * Set for any http or https VIEW intent, even when no item matched; the referrer check
	 * finishes the activity only when it is set.
	 */
	private boolean handledDeepLink;
	private View headerView;
	private FloatingActionButton shareButton;
	private Uri appUri;
	private String appTitle;

	private com.google.android.gms.common.api.GoogleApiClient apiClient;
	private com.google.android.gms.appindexing.Thing appIndexAction;
	private FloatingActionButton rateButton;
	private FloatingActionButton feedbackButton;
	/**
	 * scrollY at the start of the current drag, so the header moves relative to where the drag
	 * began; it is reset to 0 when the touch ends.
	 */
	private int scrollOffset;
	private TextView toolbarTitleOne;
	private TextView toolbarTitleTwo;
	private Typeface titleOneTypeface;
	private Typeface titleTwoTypeface;
	private Typeface descTypeface;
	Handler handler = new Handler();
	ViewPager pager;
	private Typeface bodyTypeface;
	private View toolbarView;
	private int currentTab = 0;
	/**
	 * One listener is shared by the share, rate and feedback buttons.
	 */
	private View.OnClickListener clickListener =	new HomeMenuClickListener(this);

	private void handleScrollState(ScrollState scrollState, View v) {
		int baseTranslationY = toolbarView.getHeight();
		int adjustedScrollY = 0;
		Scrollable scrollable= (Scrollable) v
				.findViewById(R.id.scroll);

		if (scrollable != null) {
			adjustedScrollY = scrollable.getCurrentScrollY();
			if (scrollState == ScrollState.DOWN) {
				showHeader();
			} else if (scrollState == ScrollState.UP) {
				// Hides only once the page has scrolled at least the toolbar height, e.g. with
				// height 56 a scrollY of 40 keeps the header shown and 56 hides it.
				if (baseTranslationY <= adjustedScrollY) {
					hideHeader();
				} else {
					showHeader();
				}
			} else {
				// Otherwise a header resting fully shown or fully hidden keeps that state, and one
				// left part-way is brought back into view.
				if (isHeaderAtTop() || isHeaderHidden()) {
					setHeaderShown(isHeaderAtTop());
				} else {
					showHeader();
				}
			}
		}
	}

	private void scrollViewTo(boolean toolbarShown, View v, int baseTranslationY) {
		Scrollable scrollable= (Scrollable) v
				.findViewById(R.id.scroll);
		if (scrollable != null) {
			// A shown header needs the page at the top; a hidden one needs the page scrolled at
			// least baseTranslationY so no gap is left where the toolbar was, e.g. with height 56
			// a page at 20 moves to 56 and a page at 100 is left alone.
			if (toolbarShown){
				if(scrollable.getCurrentScrollY() >0) {
					scrollable.scrollVerticallyTo(0);
				}
			} else {
				if (scrollable.getCurrentScrollY() < baseTranslationY) {
					scrollable.scrollVerticallyTo(baseTranslationY);
				}
			}
		}
	}

	void setHeaderShown(boolean headerShown) {
		int baseTranslationY = toolbarView.getHeight();
		// The adapter records the matching start position, then every page except the current one
		// is scrolled to agree; the current page is skipped because its own scroll set the header
		// state, and pages without a view yet are skipped.
		pagerAdapter.setInitialPosition(headerShown ? 0 : baseTranslationY);

		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			if (i != pager.getCurrentItem()) {
				Fragment f = pagerAdapter
						.getItemAt(i);
				if (f != null) {
					View v = f.getView();
					if (v != null) {
						scrollViewTo(headerShown,v, baseTranslationY);
					}
				}
			}
		}
	}

	private Fragment getCurrentFragment() {
		return pagerAdapter.getItemAt(pager.getCurrentItem());
	}

	final boolean isHeaderAtTop() {
		// Exact float comparisons: while the header is animating or being dragged, neither this
		// nor isHeaderHidden is true.
		return ViewHelper.getTranslationY(headerView) == 0;
	}


	private boolean isHeaderHidden() {
		return ViewHelper.getTranslationY(headerView) == -toolbarView.getHeight();
	}


	private void showHeader() {
		float headerTranslationY = ViewHelper.getTranslationY(headerView);
		// The running animation is cancelled first so it cannot pull the header elsewhere; the
		// other pages are synced even when the header was already at 0.
		if (headerTranslationY != 0) {
			ViewPropertyAnimator.animate(headerView).cancel();
			ViewPropertyAnimator.animate(headerView).translationY(0.0f).setDuration(200L).start();
		}
		setHeaderShown(true);
	}

	private void hideHeader() {
		float headerTranslationY = ViewHelper.getTranslationY(headerView);
		int headerHeight = toolbarView.getHeight();
		// Same as showHeader, but toward minus the toolbar height.
		if (headerTranslationY != -headerHeight) {
			ViewPropertyAnimator.animate(headerView).cancel();
			ViewPropertyAnimator.animate(headerView).translationY(-headerHeight).setDuration(200L).start();
		}

		setHeaderShown(false);
	}

	private void logScreen() {
		AnalyticsManager.getInstance().sendItemView(AppItem.MAIN_PAGE);
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// Scroll changes that are not drags leave the header where it is.
		if (dragging) {
			int toolbarHeight = toolbarView.getHeight();
			float currentHeaderTranslationY = ViewHelper.getTranslationY(headerView);
			// The offset is taken on a drag's first event only if the header is not fully hidden;
			// otherwise it keeps its value, 0 after the last touch ended, so the header stays
			// hidden until scrollY drops below the toolbar height.
			if (firstScroll) {
				if (-toolbarHeight < currentHeaderTranslationY) {
					scrollOffset = scrollY;
				}
			}
			// Clamped to the range from minus the toolbar height to 0, e.g. with height 56 and
			// offset 100, scrollY 130 gives -30, scrollY 200 gives -56 and scrollY 90 gives 0.
			float headerTranslationY = ScrollUtils.getFloat(-(scrollY - scrollOffset), -toolbarHeight, 0);
			ViewPropertyAnimator.animate(headerView).cancel();
			ViewHelper.setTranslationY(headerView, headerTranslationY);
		}
	}

	public void animateIconToggle(final FloatingActionMenu icon) {
		// Shrinks the menu icon to 0.2 scale in 50 ms, then grows it back to 1.0 in 150 ms; the
		// grow pair starts after shrinkX ends, and the overshoot interpolator applies to all four
		// animators. The set is handed to the menu through setIconToggleAnimatorSet.
		final AnimatorSet iconScale = new AnimatorSet();
		ObjectAnimator shrinkX = ObjectAnimator.ofFloat(icon
				.getMenuIconView(), "scaleX", 1.0f, 0.2f);
		ObjectAnimator shrinkY = ObjectAnimator.ofFloat(icon
				.getMenuIconView(), "scaleY", 1.0f, 0.2f);
		ObjectAnimator growX = ObjectAnimator.ofFloat(icon
				.getMenuIconView(), "scaleX", 0.2f, 1.0f);
		ObjectAnimator growY = ObjectAnimator.ofFloat(icon
				.getMenuIconView(), "scaleY", 0.2f, 1.0f);

		shrinkX.setDuration(50);
		shrinkY.setDuration(50);

		growX.setDuration(150);
		growY.setDuration(150);

		growX.addListener(new FabMenuAnimatorListener(this, icon));

		iconScale.play(shrinkX).with(shrinkY);
		iconScale.play(growX).with(growY).after(shrinkX);
		iconScale.setInterpolator(new OvershootInterpolator(2));

		icon.setIconToggleAnimatorSet(iconScale);
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		// The next drag starts from a fresh offset.
		scrollOffset = 0;
		Fragment f = getCurrentFragment();
		if (f != null) {
			View v = f.getView();
			if (v != null) {
				handleScrollState(scrollState, v);
			}
		}
	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		SettingsService settingsService = com.dalbenex.apiservice.SettingsService.getInstance();
		UserSettings settings = settingsService.getProfile();

		Intent intent = getIntent();
		String action = intent.getAction();
		Uri data = intent.getData();
		boolean handled = false;

		// Deep links. For http and https, the "/colorblindnessapp" prefix is stripped, e.g.
		// "/colorblindnessapp/x" becomes "/x". handledDeepLink is set even when no item matches,
		// and the referrer check later relies on it.
		if (Intent.ACTION_VIEW.equals(action)) {
			final String scheme = data.getScheme();
			if ("http".equals(scheme) || "https".equals(scheme)) {
				AppItem appItem = AppItem.get(data.getPath().substring("/colorblindnessapp".length()));
				if (appItem != null) {
					startActivity(IntentRouter
							.getInstance()
							.getHintIntent(appItem));
					AnalyticsManager.getInstance().sendItemEvent(appItem, "notification_start");
					handled = true;
				}
				handledDeepLink = true;
			} else if ("colorblindness".equals(scheme)) {
				AppItem appItem = AppItem.get(data.getPath());
				if (appItem != null && appItem != AppItem.MAIN_PAGE) {
					startActivity(IntentRouter
							.getInstance()
							.getHintIntent(appItem));
					finish();
					AnalyticsManager.getInstance().sendItemEvent(appItem, "notification_start");
					handled = true;
				}
			}
		}

		// Opens on the tab passed as CURRENT_TAB, tab 0 by default.
		currentTab = intent.getIntExtra("CURRENT_TAB", 0);

		ActivityStyler.apply(this);
		setContentView(R.layout.activity_viewpagertab);
		tabTitles = new String[]{
				getResources().getString(R.string.tab_workout),
				getResources().getString(R.string.tab_status)
		};
		// On first start the flag is cleared and saved; then, unless a deep link already started
		// another screen, HomeActivity is relaunched and this instance returns before any view
		// setup.
		if (settings.isFirstStart()) {
			settings.setFirstStart(false);
			settingsService.setProfile(settings);

			if (!handled) {
				startActivity(new Intent(this, HomeActivity.class));
				finish();
				return;
			}
		}

		headerView = findViewById(R.id.header);
		float headerElevationPixels = getResources().getDimension(R.dimen.toolbar_elevation);
		ViewCompat.setElevation(headerView, headerElevationPixels);

		toolbarView = findViewById(R.id.toolbar);


		// Each onCreate replaces the static adapter that the scroll methods read.
		pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(currentTab);

		SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
		mSlidingTabLayout.setSelectedIndicatorColors(ContextCompat.getColor(this, R.color.accent));
		mSlidingTabLayout.setDistributeEvenly(true);
		mSlidingTabLayout.setViewPager(pager);

		this.toolbarTitleOne = (TextView) findViewById(R.id.toolbarTitleOne);
		this.toolbarTitleTwo = (TextView) findViewById(R.id.toolbarTitleTwo);

		this.titleOneTypeface =  FontManager.getInstance().getTitleOneTypeface();
		this.titleTwoTypeface =  FontManager.getInstance().getTitleTwoTypeface();
		this.descTypeface = FontManager.getInstance().getDescTypeface();
		this.bodyTypeface= FontManager.getInstance().getBodyTypeface();

		this.toolbarTitleOne.setTypeface(titleOneTypeface);
		this.toolbarTitleTwo.setTypeface(titleTwoTypeface);

		// Create the AccountHeader
		accountHeader = new AccountHeaderBuilder()
				.withActivity(this)
				.withHeaderBackground(R.drawable.menu_top)
				.withSavedInstance(savedInstanceState)
				.build();

		//Create the drawer
		drawer = new DrawerBuilder()
				.withActivity(HomeActivity.this)
				.withToolbar((Toolbar) toolbarView)
				.withActionBarDrawerToggle(true)
				.withSliderBackgroundColor(Color.WHITE)
				.withAccountHeader(accountHeader)
				.withTranslucentStatusBar(false)
				.addDrawerItems(
						new PrimaryDrawerItem().withName(R.string
								.drawer_item_feedback).withIdentifier(1).withTypeface(bodyTypeface).withCheckable(false).withIcon(R.drawable.drawer_item_icon_feedback),
						new PrimaryDrawerItem().withName(R.string
								.drawer_item_rate).withIdentifier(2).withTypeface(bodyTypeface).withCheckable(false).withIcon(R.drawable.drawer_item_icon_rate),
						new PrimaryDrawerItem().withName(R.string.drawer_item_settings).withIdentifier(3).withTypeface(bodyTypeface).withCheckable(false).withIcon(R.drawable.drawer_item_icon_settings),
						new PrimaryDrawerItem().withName(R.string.drawer_item_about).withIdentifier(4).withTypeface(bodyTypeface).withCheckable(false).withIcon(R.drawable.drawer_item_icon_about)
				)
				.withOnDrawerItemClickListener(new NavigationItemListener(this))
				.build();

		fabMenu = (FloatingActionMenu) findViewById(R.id.fabMenu);
		// The menu button is hidden here, and ShowFabMenuRunnable is posted on the handler to run
		// 400 ms later.
		fabMenu.hideMenuButton(false);
		fabMenu.setClosedOnTouchOutside(true);


		handler.postDelayed(new ShowFabMenuRunnable(this), 400);

		fabMenu.setOnMenuToggleListener(new FabBackgroundListener(this));

		shareButton = (FloatingActionButton) findViewById(R.id.fabShare);
		rateButton = (FloatingActionButton) findViewById(R.id.fabRate);
		feedbackButton = (FloatingActionButton) findViewById(R.id.fabFeedback);

		shareButton.setOnClickListener(clickListener);
		rateButton.setOnClickListener(clickListener);
		feedbackButton.setOnClickListener(clickListener);

		mSlidingTabLayout.setOnPageChangeListener(new HomePageChangeListener(this));

		// Aligns the pages with the header's state at start; pages whose views do not exist yet
		// are skipped, and only the adapter's start position is set for them.
		setHeaderShown(isHeaderAtTop());

		animateIconToggle(fabMenu);

		Uri mReferrerUri = getReferrer();
		if (mReferrerUri != null) {

			if (mReferrerUri.getScheme().equals("http")
					|| mReferrerUri.getScheme().equals("https")) {

				if (mReferrerUri.getHost().startsWith("www.google") && handledDeepLink) {
					finish();
				}

			} else if (mReferrerUri.getScheme().equals("android-app")) {

				String packageName = com.google.android.gms.appindexing.AndroidAppUri.newAndroidAppUri(mReferrerUri).getPackageName();

				if ("com.google.android.googlequicksearchbox".equals(packageName)) {
					if (handledDeepLink) {
						finish();
					}
				} else if ("com.google.appcrawler".equals(packageName)) {
					AnalyticsManager.getInstance().setTrackingDisabled(true);
				}
			}
		}

		// Built here, connected in onStart and disconnected in onStop.
		apiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(this)
				.addApi(com.google.android.gms.appindexing.AppIndex.API).build();

		logScreen();
	}

	@Override
	public Uri getReferrer() {

		Uri referrerUri;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
			referrerUri = super.getReferrer();
		} else {

			// Before API 22 the referrer is read from the intent extras
			Intent intent = getIntent();
			referrerUri = intent.getParcelableExtra(Intent.EXTRA_REFERRER);
			// EXTRA_REFERRER is tried first, then the EXTRA_REFERRER_NAME string parsed as a Uri;
			// the result is null when neither is present.
			if (referrerUri == null) {
				String referrer = intent.getStringExtra(Intent.EXTRA_REFERRER_NAME);
				if (referrer != null) {
					referrerUri = Uri.parse(referrer);
				} else {
					referrerUri = null;
				}
			}
		}
		return referrerUri;
	}

	@Override
	protected void onResume() {

		super.onResume();

		// The main-page view is sent on every resume as well as from onCreate.
		logScreen();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Connects the client and starts an app-indexing view action for the main page;
		// appIndexAction is kept so onStop can end the same action.
		apiClient.connect();
		appTitle =
				getResources().getString(R.string.eye_care).trim()
				+ " " + getResources()
						.getString(R.string.plus);

		appUri = Uri.parse("android-app://com.dalbenex/colorblindness/app"
				+ AppItem.MAIN_PAGE.getPath());
		appIndexAction =
				new com.google.android.gms.appindexing.Thing.Builder()
						.setName(appTitle)
						.setDescription("desc, todo")
						.setUrl(appUri).build();
		com.google.android.gms.appindexing.Action action =
				new com.google.android.gms.appindexing.Action.Builder("http://schema.org/ViewAction")
						.setObject(appIndexAction)
						.setActionStatus(
								"http://schema.org/ActiveActionStatus")
						.build();
		com.google.android.gms.appindexing.AppIndex.AppIndexApi.start(
				apiClient,
				action);
	}

	public void shareApp() {

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dalbenex");

		startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_via)));
	}

	public void openPlayStore() {

		// Tries the market: URI first and falls back to the web page when no activity handles it.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}

	}

	@Override
	protected void onStop() {

		// Rebuilt from the appIndexAction saved in onStart, so onStart must have run first; end is
		// sent before disconnect because it uses the client.
		com.google.android.gms.appindexing.Action action =
				new com.google.android.gms.appindexing.Action.Builder("http://schema.org/ViewAction")
						.setObject(appIndexAction)
						.setActionStatus(
								"http://schema.org/ActiveActionStatus")
						.build();
		com.google.android.gms.appindexing.AppIndex.AppIndexApi.end(
				apiClient,
				action);
		apiClient.disconnect();
		super.onStop();
	}

	@Override
	public void onBackPressed()
	{
		// Back closes an open drawer first, then an open floating menu, and only then leaves the
		// screen.
		if(drawer.isDrawerOpen())
			drawer.closeDrawer();
		else if (fabMenu.isOpened()) {
			fabMenu.close(true);
		} else {
			super.onBackPressed();
		}
	}
}
