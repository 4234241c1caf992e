/*
 * Shows one visual acuity question. onCreate reads the shared TestSession list and current index,
 * and showQuestion draws that optotype at a physical size in millimetres, either as text in the
 * FontManager typeface or as a square bitmap chosen by type and orientation. Leaving for
 * AnswersActivity goes through finishToAnswers, which a five second Handler timer calls through
 * DelayedAdvanceRunnable; a touch listener on the main layout also holds this activity. onDestroy
 * cancels the timer, and onExitCancelled zeroes both round visions and restarts the session.
 */
package com.dalbenex.test.visualacuity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.component.ComponentLoader;
import com.dalbenex.data.FontManager;
import com.dalbenex.test.TestBaseActivity;

import java.util.ArrayList;

public class TestActivity extends TestBaseActivity {
    private Typeface typeface;
    /**
     * Text view for letter and number optotypes; the image branches hide it.
     */
    TextView testImage;
    /**
     * Holds the same list object the session holds, not a copy.
     */
    ArrayList<Optotype> questions;
    private RelativeLayout mainLayout;
    /**
     * Non-null only while a timeout is scheduled; scheduleTimeout and cancelTimeout treat null as
     * idle.
     */
    private Handler timeoutHandler;

    /**
     * Picks the rendering by type, compared case-insensitively, and a type matching no branch
     * draws nothing. The image branches use getImage() only as a gate: the picture is decoded from
     * drawable resources by orientation. Sizes come from TypedValue, which converts millimetres as
     * value × xdpi / 25.4.
     */
    @SuppressLint("NewApi")
    private void showQuestion(Optotype current) {
        DisplayMetrics metr = getResources().getDisplayMetrics();

        // This branch sets only text, size and typeface; view visibility stays as the layout set
        // it.
        if(current.getType().equalsIgnoreCase("letter") || current.getType().equalsIgnoreCase("number")){

            testImage.setText(current.getOrientation());

            // setTextSize(float) takes sp, so the pixels are divided back by density: 5 mm at xdpi
            // 320 and density 2 gives 5 × 320 / 25.4 ≈ 63 px, then 31.5 sp, which is about 63 px
            // again at font scale 1.
            testImage.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, current.getSize(), getResources().getDisplayMetrics()) / metr.density);

            testImage.setTypeface(typeface);
        }
        else if(current.getType().equalsIgnoreCase("landolt")){
            if(current.getImage() != null){
                final ImageView snellen = (ImageView)findViewById(R.id.newTestImage);
                // Hiding the text view and showing the image view leaves only one optotype form
                // visible.
                testImage.setVisibility(View.GONE);
                snellen.setVisibility(View.VISIBLE);
                Bitmap bitmap = null;
                // The switch matches these four strings case-sensitively, unlike the lea and
                // echart branches, and any other orientation leaves bitmap null, so orientation
                // must be one of them.
                switch(current.getOrientation()){
                case "bottom":
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.landolt_bottom);
                    break;
                case "top":
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.landolt_top);
                    break;
                case "left":
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.landolt_left);
                    break;
                case "right":
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.landolt_right);
                    break;
                }
                // Width and height both use the size, giving a square, and the float is truncated:
                // 10 mm at xdpi 254 gives 100 px, and 10.05 mm gives 100.5, cut to 100.
                snellen.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, current.getSize(), getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, current.getSize(), getResources().getDisplayMetrics()), true));
            }
        }
        else if(current.getType().equalsIgnoreCase("lea")){
            if(current.getImage() != null){
                final ImageView snellen = (ImageView)findViewById(R.id.newTestImage);
                testImage.setVisibility(View.GONE);
                snellen.setVisibility(View.VISIBLE);
                Bitmap bitmap = null;
                // Names compare case-insensitively; as above, a name matching none leaves bitmap
                // null.
                if(current.getOrientation().equalsIgnoreCase("star")){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lea_star);
                }
                else if(current.getOrientation().equalsIgnoreCase("airplan")){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lea_airplan);
                }
                else if(current.getOrientation().equalsIgnoreCase("car")){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lea_car);
                }
                else if(current.getOrientation().equalsIgnoreCase("elephant")){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lea_elephant);
                }
                else if(current.getOrientation().equalsIgnoreCase("mushroom")){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lea_mushroom);
                }
                else if(current.getOrientation().equalsIgnoreCase("teapot")){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lea_teapot);
                }
                else if(current.getOrientation().equalsIgnoreCase("tree")){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lea_tree);
                }

                snellen.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, current.getSize(), getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, current.getSize(), getResources().getDisplayMetrics()), true));
            }
        }
        else if(current.getType().equalsIgnoreCase("echart")){
            if(current.getImage() != null){
                final ImageView snellen = (ImageView)findViewById(R.id.newTestImage);
                testImage.setVisibility(View.GONE);
                snellen.setVisibility(View.VISIBLE);
                Bitmap bitmap = null;
                if(current.getOrientation().equalsIgnoreCase("bottom")){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.e_chart_bottom);
                }
                else if(current.getOrientation().equalsIgnoreCase("top")){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.e_chart_top);
                }
                else if(current.getOrientation().equalsIgnoreCase("left")){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.e_chart_left);
                }
                else if(current.getOrientation().equalsIgnoreCase("right")){
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.e_chart_right);
                }

                snellen.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, current.getSize(), getResources().getDisplayMetrics()),
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, current.getSize(), getResources().getDisplayMetrics()), true));
            }
        }
    }

    /**
     * Must run before showQuestion, which writes to testImage.
     */
    private void loadQuestions() {
        questions = TestSession.getInstance().getQuestions();
        testImage = (TextView) findViewById(R.id.testImage);
    }

    /**
     * Reached from both the tap listener and the timer. It does nothing while the session marks the
     * answers visible. Exceptions are printed and swallowed, which leaves this screen open.
     */
    final void finishToAnswers() {
        try
        {
            if (!TestSession.getInstance().isAnswersVisible()) {
                startActivity(new Intent(this, AnswersActivity.class));
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                // finish() after startActivity keeps this screen off the back stack, so going back
                // from the answers does not reopen it.
                finish();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_visual_acuity);

        SettingsValues settings = SettingsService.getInstance().getSettings();

        // Applies the brightness from saved settings through ComponentLoader before the question
        // is drawn.
        new ComponentLoader().setBrightness(this, settings.getBrightness());

        loadQuestions();

        typeface = FontManager.getInstance().getTypeface();

        mainLayout = (RelativeLayout) findViewById(R.id.testMainLayout);

        mainLayout.setOnTouchListener(new TestTouchToAnswersListener(this));

        int index = TestSession.getInstance().getCurrentIndex();


        // get(index) throws if the index is past the end, so the session must already hold
        // questions; the null check covers only a null element.
        Optotype current = TestSession.getInstance().getQuestions().get(index);
        if (current != null)
            showQuestion(current);
        else
            finish();
        // Scheduled last, so the five seconds count from after onCreate has drawn the question.
        scheduleTimeout();
    }

    // Moves on to the answers screen after five seconds
    private void scheduleTimeout() {
        // The null check keeps at most one pending timer even if this is called twice.
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
            // A Handler created here posts to this thread's looper, which in onCreate is the main
            // thread.
            timeoutHandler.postDelayed(new DelayedAdvanceRunnable(this), 5 * 1000L);
        }
    }

    private void cancelTimeout() {
        if (timeoutHandler != null) {
            // A null token removes every callback and message this handler posted; nulling the
            // field lets a later call schedule again.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled first so the pending callback cannot call finishToAnswers after this activity
        // is destroyed.
        cancelTimeout();
        super.onDestroy();
    }

    @Override
    public AppItem getAppItem() {
        return AppItem.VISUAL_ACUITY;
    }

    @Override
    protected void onExitCancelled() {
        super.onExitCancelled();

        // The visions are zeroed here because restart() keeps them. restart() then clears the
        // lists in place, so this activity's questions field, being the same list, is emptied too.
        TestSession.getInstance().setAnswersVisible(false);
        TestSession.getInstance().setFirstRoundVision(0.0);
        TestSession.getInstance().setSecondRoundVision(0.0);

        TestSession.getInstance().restart();
    }
}
