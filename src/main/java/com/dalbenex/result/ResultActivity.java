/*
 * Shows the result screen for the AppItem passed in the "resultFor" extra, as a tab row above a
 * swipeable pager, with finish and optional next-step buttons. onCreate wires views and fonts,
 * builds the tabs, chooses the buttons from the screening session, fills the tab colour table,
 * builds the pager and last restores any saved tab. Tabs and pages stay in step by index through
 * two listeners: a tab change moves the pager, and a page selection selects the tab and recolours
 * the strip. TEST items get four tabs and pages, other items three.
 */
package com.dalbenex.result;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.ScreeningSession;
import com.dalbenex.component.ActivityStyler;
import com.dalbenex.intents.IntentRouter;
import com.dalbenex.tabs.workout.WorkoutFragment;
import com.dalbenex.data.FontManager;
import com.dalbenex.data.QuestionRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

public class ResultActivity extends FragmentActivity implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Static, so it is shared by every instance of this activity rather than owned by one;
     * onDestroy dismisses whatever dialog it holds at that moment.
     */
    private static Dialog activeDialog = null;

    private TextView resultText;

    private TabHost tabHost;
    private CardView resultCard;
    private ImageView resultImage;
    private LinearLayout bottomLayout;
    private ViewPager resultViewPager;

    private Button finishButton;
    private Button nextButton;
    private RelativeLayout cardLayout;
    private RelativeLayout resultViewPagerLayout;
    private RelativeLayout workoutResultLayout;
    private LinearLayout buttonsLayout;

    /**
     * Tab background drawables indexed by tab position; onPageSelected reads entry i for tab i, so
     * it needs at least as many entries as there are tabs, four for a TEST item.
     */
    private static int[] kubikColors = null;

    private History history;

    private Typeface titleTypeface;
    private Typeface bodyTypeface;
    private Typeface buttonTypeface;
    private Typeface captionTypeface;

    private WorkoutFragment workoutHelper;

    /**
     * TabInfo records keyed by their tag, filled as setupTabs adds each tab.
     */
    private HashMap<String, TabInfo> tabInfoHashMap = new HashMap<String, TabInfo>();

    private int currentPage = 0;

    /**
     * Item named by the resultFor extra; setupTabs and setupPager both branch on its type, so it
     * must be read before either runs.
     */
    private AppItem intentItem;

    /**
     * Adds indicator-only tabs in the same order setupPager adds pages, so tab index i selects
     * page index i; only TEST items get the tab with the history icon, while the other three
     * appear for every item.
     */
    private void setupTabs(final Bundle savedInstanceState) {
        TabInfo tabInfos;
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.setup();

        if (intentItem.getType() == AppItem.Type.TEST) {
            addTab(this, this.tabHost, this.tabHost.newTabSpec("Tab1").setIndicator(null,
                    getResources().getDrawable(R.drawable.result)),
                    (tabInfos = new TabInfo(this, "Tab1", ResultFragment.class, savedInstanceState)));
            tabInfoHashMap.put(tabInfos.tag, tabInfos);
            addTab(this, this.tabHost, this.tabHost.newTabSpec("Tab2").setIndicator(null,
                    getResources().getDrawable(R.drawable.history)),
                    (tabInfos = new TabInfo(this, "Tab2", ResultFragment.class, savedInstanceState)));
            tabInfoHashMap.put(tabInfos.tag, tabInfos);
            addTab(this, this.tabHost, this.tabHost.newTabSpec("Tab3").setIndicator(null,
                    getResources().getDrawable(R.drawable.science)),
                    (tabInfos = new TabInfo(this, "Tab3", ResultFragment.class, savedInstanceState)));
            tabInfoHashMap.put(tabInfos.tag, tabInfos);
            addTab(this, this.tabHost, this.tabHost.newTabSpec("Tab4").setIndicator(null,
                    getResources().getDrawable(R.drawable.academy)),
                    (tabInfos = new TabInfo(this, "Tab3", ResultFragment.class, savedInstanceState)));
            tabInfoHashMap.put(tabInfos.tag, tabInfos);
        } else {
            addTab(this, this.tabHost, this.tabHost.newTabSpec("Tab1").setIndicator(null,
                    getResources().getDrawable(R.drawable.result)),
                    (tabInfos = new TabInfo(this, "Tab1", ResultFragment.class, savedInstanceState)));
            tabInfoHashMap.put(tabInfos.tag, tabInfos);
            addTab(this, this.tabHost, this.tabHost.newTabSpec("Tab3").setIndicator(null,
                    getResources().getDrawable(R.drawable.science)),
                    (tabInfos = new TabInfo(this, "Tab3", ResultFragment.class, savedInstanceState)));
            tabInfoHashMap.put(tabInfos.tag, tabInfos);
            addTab(this, this.tabHost, this.tabHost.newTabSpec("Tab4").setIndicator(null,
                    getResources().getDrawable(R.drawable.academy)),
                    (tabInfos = new TabInfo(this, "Tab3", ResultFragment.class, savedInstanceState)));
            tabInfoHashMap.put(tabInfos.tag, tabInfos);
        }

        // Attached only after every tab is added: onTabChanged reads viewPager, which stays null
        // until setupPager runs later in onCreate.
        tabHost.setOnTabChangedListener(this);
        // Initial look: the first tab gets the yellow drawable and the rest go transparent; once a
        // page is selected, unselected tabs turn white instead.
        tabHost.getTabWidget().getChildAt(0).setBackgroundDrawable(getResources().getDrawable(R.drawable.kubik_yellow));

        for (int i = 1; i < tabHost.getTabWidget().getChildCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Each tab gets a fresh EmptyTabContentFactory, so the tab itself holds no content and the
     * pager shows the page.
     */
    private static void addTab(final ResultActivity resultActivity, final TabHost tabHost, final TabHost.TabSpec tabSpec, final TabInfo tabInfos) {
        tabSpec.setContent(new EmptyTabContentFactory(Objects.requireNonNull(resultActivity), resultActivity));
        tabHost.addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Tab index maps straight to page index: tapping the third tab, index 2, shows page 2.
        this.viewPager.setCurrentItem(this.tabHost.getCurrentTab());
    }

    private ResultPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    /**
     * Page order is result, history, about and academy, and it must line up with the tabs: only
     * TEST items get the history page. resultItem must be set first, because the history page is
     * built from it.
     */
    private void setupPager() {
        List<Fragment> fragments = new Vector<Fragment>();

        fragments.add(Fragment.instantiate(this, ResultFragment.class.getName()));
        if (intentItem.getType() == AppItem.Type.TEST) {
            fragments.add(ResultHistoryFragment.newInstance(this, resultItem));
        }
        fragments.add(Fragment.instantiate(this, AboutFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, AcademyFragment.class.getName()));

        this.pagerAdapter = new ResultPagerAdapter(super.getSupportFragmentManager(), fragments);

        this.viewPager = (ViewPager) super.findViewById(R.id.viewpager);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Keeps every page alive, so switching tabs never rebuilds a fragment.
        viewPager.setOffscreenPageLimit(4);
        this.viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Mirrors swipes onto the tab strip: the tab at position is selected and takes
     * kubikColors[position], and every other tab turns white; for position 1 that is the green
     * drawable on tab 1. setCurrentTab also fires onTabChanged, which points the pager at this
     * same position.
     */
    @Override
    public void onPageSelected(int position) {
        tabHost.setCurrentTab(position);
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            if (position == i) {
                tabHost.getTabWidget().getChildAt(i).setBackgroundResource(kubikColors[i]);
            } else {
                tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Static, so it holds the item from the most recently created instance and is shared by all of
     * them; onCreate sets it before setupPager reads it.
     */
    private static AppItem resultItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result_viewpager_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.bringToFront();

        ActivityStyler.apply(this);

        intentItem = (AppItem) getIntent().getSerializableExtra("resultFor");

        setupTabs(savedInstanceState);

        titleTypeface = FontManager.getInstance().getTitleTypeface();
        bodyTypeface = FontManager.getInstance().getBodyTypeface();
        captionTypeface = FontManager.getInstance().getCaptionTypeface();
        buttonTypeface = FontManager.getInstance().getButtonTypeface();

        resultText = (TextView) findViewById(R.id.resultText);

        finishButton = (Button) findViewById(R.id.resultFinish);
        nextButton = (Button) findViewById(R.id.resultNext);

        resultCard = (CardView) findViewById(R.id.cardView);
        resultViewPager = (ViewPager) findViewById(R.id.viewpager);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        buttonsLayout = (LinearLayout) findViewById(R.id.buttonsLayout);

        resultImage = (ImageView) findViewById(R.id.resultImage);
        workoutResultLayout = (RelativeLayout) findViewById(R.id.workoutResultLayout);
        cardLayout = (RelativeLayout) findViewById(R.id.cardLayout);
        resultViewPagerLayout = (RelativeLayout) findViewById(R.id.resultViewpagerLayout);

        finishButton.setTypeface(buttonTypeface);
        nextButton.setTypeface(buttonTypeface);
        resultText.setTypeface(buttonTypeface);

        history = new History();

        workoutHelper = new WorkoutFragment();

        resultItem = (AppItem) getIntent().getSerializableExtra("resultFor");

        final TextView toolBarText = (TextView) findViewById(R.id.resultToolBarText);
        toolBarText.setTypeface(FontManager.getInstance().getButtonTypeface());
        toolBarText.setSelected(true);
        // A missing item yields an empty title; otherwise the title is the item's hint_title
        // string from QuestionRepository.
        toolBarText.setText(resultItem == null ? "" : QuestionRepository.getInstance().getString(resultItem, "hint_title"));

        // When the session has no next step, the next button is removed and the finish button
        // keeps its layout visibility, as it is when no session was passed in. Finish always just
        // closes the screen.
        ScreeningSession session = IntentRouter.getScreeningSession(this);
        final AppItem nextItem = session == null ? null : session.nextStep();

        if (nextItem != null) {
            finishButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);

            // The listener captures this session and nextItem, so a tap forwards the step chosen
            // here rather than asking the session again.
            nextButton.setOnClickListener(new NextStepClickListener(this, nextItem, session));
        } else {
            nextButton.setVisibility(View.GONE);
        }
        finishButton.setOnClickListener(new FinishClickListener(this));

        HistoryService.getInstance();

        // Order follows tab order: yellow, green, blue and red for tabs 0 to 3. It must be set
        // before setupPager and the tab restore, which can lead to onPageSelected reading it.
        kubikColors = new int[]{
                R.drawable.kubik_yellow,
                R.drawable.kubik_green,
                R.drawable.kubik_blue,
                R.drawable.kubik_red};

        // Runs after resultItem and kubikColors are set, and before the restore below, because
        // restoring a tab moves the pager through onTabChanged and needs viewPager.
        setupPager();
        if (savedInstanceState != null) {
            // Restores the tab by the tag saved in onSaveInstanceState; a first launch has no
            // bundle and stays on the first tab.
            this.tabHost.setCurrentTabByTag(savedInstanceState.getString("tab"));
        }
    }

    @Override
    protected void onDestroy() {
        if (activeDialog != null) {
            activeDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the tag rather than the index, under the key that onCreate reads back.
        outState.putString("tab", this.tabHost.getCurrentTabTag());
        super.onSaveInstanceState(outState);
    }
}
