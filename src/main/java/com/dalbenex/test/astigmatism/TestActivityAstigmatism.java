/*
 * Shows one astigmatism chart full screen and moves to the answers screen after a left swipe or
 * five seconds, whichever comes first. onCreate stores the chart order in AstigmatismTestState and
 * sizes the chart from the screen density and size. It then builds AstigmatismChartView, which
 * reads the package-private size fields below while drawing. Both the swipe and the timer go
 * through goToAnswersIfDone, whose answersShown guard keeps the answers screen from being started
 * twice.
 */
package com.dalbenex.test.astigmatism;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.component.ComponentLoader;
import com.dalbenex.data.LoadingDialogHelper;
import com.dalbenex.test.TestBaseActivity;

import java.util.ArrayList;

public class TestActivityAstigmatism extends TestBaseActivity {

    /**
     * These fields are package-private so AstigmatismChartView can read them. The values here are
     * the pixel sizes used for densities that have no case in onCreate.
     */
    ArrayList<Integer> order;
    int currentIndex;
    int circleStyle = 0;
    int maxRadius = 340;
    int strokeWidth = 10;
    int lineWidth = 10;
    int ringStep = 15;
    int lineStepDegrees = 12;
    int innerRadius = 80;
    private Handler handler;

    /**
     * Sets answersShown before starting the answers activity. A timer firing after a swipe, or a
     * swipe after the timer, then finds it set and does nothing.
     */
    final void goToAnswersIfDone() {
        try {
            // only move on while the answers screen is not already open
            if (!AstigmatismTestState.getInstance().isAnswersShown()) {
                AstigmatismTestState.getInstance().setAnswersShown(true);
                startActivity(new Intent(this, AnswersActivityAstigmatism.class));
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AstigmatismChartView chartView;

    /**
     * Posts one five-second check per handler; the null test keeps a second call from posting it
     * again.
     */
    private void startTimer() {
        if (handler == null) {
            handler = new Handler();
            handler.postDelayed(new CheckTestRunnable(this), 5000);
        }
    }

    /**
     * Drops the pending check so it does not run after this activity is destroyed.
     */
    private void stopTimer() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public AppItem getAppItem() {
        return AppItem.ASTIGMATISM;
    }

    /**
     * Does the same full reset as the answers screen, for leaving the test from the chart.
     */
    @Override
    protected void onExitCancelled() {
        super.onExitCancelled();
        AstigmatismTestState.getInstance().setAnswersShown(false);
        AstigmatismTestState.getInstance().reset();
        AstigmatismTestState.getInstance().setSecondChance(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoadingDialogHelper.show(this, 0, getResources().getString(R.string.loading));

        // The order 0, 1, 2, 3 maps attempt counts to chart styles 0, 1, 0, 2 in
        // AstigmatismChartView. It must be stored before the view is built, because the view's
        // constructor reads it.
        ArrayList<Integer> chartOrder = new ArrayList<Integer>();
        for (int i = 0; i < 4; i++) {
            chartOrder.add(i);
        }
        AstigmatismTestState.getInstance().setOrder(chartOrder);
        LoadingDialogHelper.show(this, 1, getResources().getString(R.string.loading));

        SettingsValues settings = SettingsService.getInstance().getSettings();
        new ComponentLoader().setBrightness(this, settings.getBrightness());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Densities without a case, such as extra-high, keep the field defaults, for example
        // maxRadius 340 and innerRadius 80.
        switch (metrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                maxRadius = 110;
                strokeWidth = 10;
                lineWidth = 5;
                ringStep = 15;
                lineStepDegrees = 12;
                innerRadius = 15;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                maxRadius = 150;
                strokeWidth = 10;
                lineWidth = 5;
                ringStep = 15;
                lineStepDegrees = 12;
                innerRadius = 20;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                maxRadius = 230;
                strokeWidth = 10;
                lineWidth = 8;
                ringStep = 15;
                lineStepDegrees = 12;
                innerRadius = 30;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                maxRadius = 520;
                strokeWidth = 15;
                lineWidth = 15;
                ringStep = 20;
                lineStepDegrees = 12;
                innerRadius = 100;
                break;
            default:
                break;
        }
        int screenLayout = getResources().getConfiguration().screenLayout;
        // An extra-large screen overrides whatever the density chose. For example, a
        // medium-density tablet draws with maxRadius 400 instead of 150.
        if ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            maxRadius = 400;
            strokeWidth = 15;
            lineWidth = 15;
            ringStep = 20;
            lineStepDegrees = 12;
            innerRadius = 100;
        }

        // The view is built after the sizes are final, because its constructor copies strokeWidth
        // into its paint.
        chartView = new AstigmatismChartView(this, this);
        order = AstigmatismTestState.getInstance().getOrder();
        currentIndex = AstigmatismTestState.getInstance().getAttemptCount();
        chartView.setBackgroundColor(Color.WHITE);
        setContentView(chartView);
        chartView.setOnTouchListener(new TestTouchCallback(this));
        startTimer();
    }

    @Override
    public void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
