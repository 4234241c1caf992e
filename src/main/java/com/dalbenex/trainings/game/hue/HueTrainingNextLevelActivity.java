/*
 * Shows the result after a level. It counts this training's health points into the toolbar total,
 * draws the score inside a circle bitmap, and names the unlocked level. When the score reaches
 * passNextLevelScore, onCreate advances the level, the grid size and the three score values. The
 * next and finish listeners then build history entries and the following screen from these
 * package-private fields, so they must read them only after onCreate.
 */
package com.dalbenex.trainings.game.hue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.History;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.component.ActivityStyler;
import com.dalbenex.data.FontManager;
import com.larvalabs.svgandroid.SVG;
import com.larvalabs.svgandroid.SVGParser;

import java.util.Locale;

public class HueTrainingNextLevelActivity extends Activity
{
    /**
     * Grid side carried between levels. It grows by one on a pass, and NextLevelClickListener
     * wraps it back to 2 after 8.
     */
    int itemsInRow = 3;
    int score;
    int count;
    int levelCount;
    int trueAnswerScore = 100;
    int falseAnswerScore = 50;
    int passNextLevelScore = 1000;
    int duration = 1000;
    /**
     * Points already added to the toolbar total by HpCounterRunnable; it starts at 0 each time the
     * screen is created.
     */
    int hpProgress = 0;

    private Button nextButton;
    private Button finishButton;
    private ImageView circleView;
    private TextView nextLevelText;
    private TextView wellDoneText;
    private TextView continueText;
    
    private SharedPreferences prefs;
    /**
     * Shared with the next and finish listeners, which write the training time and the passed flag
     * through it.
     */
    SharedPreferences.Editor prefsEditor;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ActivityStyler.apply(this);
        // It has to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.hue_training_pass_next_level);
        
        HistoryService.getInstance().getLastLevel(AppItem.HUE_ARRANGEMENT);
        
        nextButton = ((Button)findViewById(R.id.resultNext));
        
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefsEditor = prefs.edit();
		
		nextLevelText = (TextView)findViewById(R.id.nextLevel);
		wellDoneText = (TextView)findViewById(R.id.wellDone);
		continueText = (TextView)findViewById(R.id.continu);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.hueResultToolbar);
		toolbar.bringToFront();
		
		// The total before this training's points are counted in; the counter animates from here.
		int oldHPs = HistoryService.getInstance().getTotalHealthPoints(History.TimeRange.ALL);
		
		TextView toolbarHPsText = (TextView) findViewById(R.id.hueResultToolbarHp);
		toolbarHPsText.setTypeface(FontManager.getInstance().getBodyTypeface());
		toolbarHPsText.setText(oldHPs + " HP");
		
		SVG leafSvg = SVGParser.getSVGFromResource(getResources(), R.raw.leaf);
		ImageView leafImageView = (ImageView) findViewById(R.id.hueResultToolBarLeaf);
		// The SVG's picture drawable is drawn on a software layer.
		leafImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		leafImageView.setImageDrawable(leafSvg.createPictureDrawable());
		
		TextView hpText = (TextView) findViewById(R.id.hueResultRecentHPs);
		hpText.setTypeface(FontManager.getInstance().getAccentTypeface());
		hpText.setText("+" + AppItem.HUE_ARRANGEMENT.getHealthPoints() + " HP");
		
		
		TypedValue tv = new TypedValue();
		// This stays 0 if the theme defines no action bar size, and the HP label then rises only
		// 50 pixels.
		int actionBarHeight = 0;
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
		{
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
		}
		
		
		Handler handler = new Handler();
		final HpCounterRunnable hpCounter = new HpCounterRunnable(this, toolbarHPsText, oldHPs, handler);
		
		// Moves the +HP label up by the action bar height plus 50 pixels over 2 s and leaves it
		// there. A 168-pixel action bar gives a 218-pixel rise. The listener starts the counter
		// when the animation ends.
		TranslateAnimation hpAnimation = new TranslateAnimation(0f, 0f, 0f, -(actionBarHeight+50));
		hpAnimation.setDuration(2000);
		hpAnimation.setFillAfter(true);
		hpAnimation.setAnimationListener(new AnimationEndListener(this, handler, hpCounter));
		hpText.startAnimation(hpAnimation);
		
		nextLevelText.setTypeface(FontManager.getInstance().getBodyTypeface());
		wellDoneText.setTypeface(FontManager.getInstance().getHeadingTypeface());
		continueText.setTypeface(FontManager.getInstance().getBodyTypeface());
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		
        circleView = (ImageView)findViewById(R.id.circle);

        // The bitmap is the screen width by half the screen height. On a 1080 × 1920 screen it is
        // 1080 × 960, with a circle of radius 270 centred at (540, 540).
        Bitmap bitmap = Bitmap.createBitmap(width, height/2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(ContextCompat.getColor(this, R.color.blue));
        circlePaint.setStyle(Paint.Style.FILL);

        canvas.drawCircle(width/2, width/2, width/4, circlePaint);
        circleView.setImageBitmap(bitmap);

        Intent intent = getIntent();
        
        itemsInRow = intent.getIntExtra("mItemsInRow", itemsInRow);
        score = intent.getIntExtra("score", 0);
        passNextLevelScore = intent.getIntExtra("passNextLevelScore", passNextLevelScore);
        
        count = intent.getIntExtra("count", count);
        levelCount = intent.getIntExtra("levelCount", levelCount);
        
        // Only level 40 with a passing score switches to the finish wording. The increment below
        // then makes levelCount 41, which sends the next button home.
        if (levelCount == 40 && score >= passNextLevelScore){
        	nextLevelText.setVisibility(View.GONE);
        	continueText.setText(getResources().getString(R.string.training_hue_finish));
        	nextButton.setText(getResources().getString(R.string.next));
        }
        
        trueAnswerScore = intent.getIntExtra("trueAnswerScore", trueAnswerScore);
        falseAnswerScore = intent.getIntExtra("falseAnswerScore", falseAnswerScore);
        duration = intent.getIntExtra("duration", duration);
        
        
        finishButton = (Button) findViewById(R.id.finish);
		
        Paint paint = new Paint();
        
        paint.setColor(Color.WHITE);
        
        paint.setAntiAlias(true);
        
        paint.setTypeface(FontManager.getInstance().getBodyTypeface());
        
        paint.setTextSize(getResources().getDimension(R.dimen.hue_training_text_size));
        paint.setTextAlign(Paint.Align.CENTER);
        
        
        
        // A zero or negative score is drawn as 0 at half height. A positive score sits at 11/20 of
        // the height, above the points label at 13/20.
        if (score <= 0) {
        	canvas.drawText("0", canvas.getWidth()/2, canvas.getHeight()*5/10, paint);
        } else {
        	canvas.drawText(String.valueOf(score), canvas.getWidth()/2, canvas.getHeight()*11/20, paint);
        }
        
        canvas.drawText(getResources().getString(R.string.training_hue_point), canvas.getWidth()/2, canvas.getHeight()*13/20, paint);
        
        // A Russian locale gets the Russian sentence and every other language gets English. Both
        // show levelCount + 1 as read from the intent, before the increment below.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) {
        	nextLevelText.setGravity(Gravity.CENTER);
            nextLevelText.setText(Html.fromHtml("Вы разблокировали <b>Уровень " + (levelCount+1) + "</b>."));
		} else {
			nextLevelText.setGravity(Gravity.CENTER);
            nextLevelText.setText(Html.fromHtml("You have unlocked <b>Level " + (levelCount+1) + "</b>."));
		}
        
        finishButton.setOnClickListener(new FinishClickListener(this));
        
        // A pass raises itemsInRow by one and scales the next level's scores by 1.2 with
        // truncation: 100 becomes 120, 50 becomes 60 and 1000 becomes 1200.
        if (score >= passNextLevelScore){
	        
	        new Intent();
	        levelCount++;
	        itemsInRow++;
	        trueAnswerScore = (int) (trueAnswerScore*1.2);
	        falseAnswerScore = (int) (falseAnswerScore*1.2);
	        passNextLevelScore = (int) (passNextLevelScore*1.2);
        }
        else{
        	// Without a pass, the level and parameters stay as received, so the next button
        	// replays the same level.
        	nextLevelText.setVisibility(View.GONE);
        }
        
        nextButton.setOnClickListener(new NextLevelClickListener(this));
    }

}
