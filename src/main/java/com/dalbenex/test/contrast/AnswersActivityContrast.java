/*
 * Shows the answer choices for one item of the contrast test and moves the shared TestSession on
 * according to the reply. onCreate reads the session's current index and item, and bindItem puts
 * the item's options on four buttons as text or icons and wires all five buttons to
 * onAnswerSelected. onAnswerSelected scores the reply from the item's score and the session's
 * retry flag. It then advances with nextOrFinish, restarts from an earlier index at a lower pass
 * percent with retryAt and startTestAt, or ends the round with finishTest. Each move that leaves
 * this screen launches TestActivityContrast or the result step and calls finish(). Progress lives
 * in the TestSession singleton, so the order in which flags and the index are set there before
 * each launch matters.
 */
package com.dalbenex.test.contrast;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.SettingsValues;
import com.dalbenex.component.ComponentLoader;
import com.dalbenex.data.FontManager;
import com.dalbenex.data.QuestionLoader;
import com.dalbenex.data.QuestionRepository;
import com.dalbenex.test.TestBaseActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;

public class AnswersActivityContrast extends TestBaseActivity {
    
    /**
     * The five answer buttons. bindItem gives the first four a tag, text or icon from the item's
     * options; the fifth gets only the typeface and the shared click handler.
     */
    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    Button answerButton5;
    private LinearLayout answersLayout;
    private TextView questionText;
    /**
     * Font for the question text, the fifth answer button and the break dialog's ready button;
     * stays unused when FontManager returns null.
     */
    private Typeface typeface;
    /**
     * Font for the four option buttons, applied only when the item type is letter or number.
     */
    private Typeface textTypeface;
    /**
     * Device language code from Locale, used by loadQuestion to choose the question sound.
     */
    private String language;
    /**
     * The item at currentIndex in the session's item list, read once in onCreate; its symbol is
     * the correct answer and its type selects the button style and the next round's list.
     */
    private TestItem currentItem;
    /**
     * Sound resource id passed to playSound; -1 until loadQuestion's lookup succeeds.
     */
    private int questionId = -1;
    /**
     * The break dialog, null until showCloseEyeDialog builds it; onDestroy dismisses it if it
     * exists.
     */
    private Dialog dialog;
    /**
     * Tag of the last pressed button, compared with currentItem's symbol; empty until a button is
     * pressed.
     */
    private String selectedTag = "";
    /**
     * Copy of the session index taken in onCreate, so scoring reads the item this screen was
     * opened for even after the session index moves.
     */
    private int currentIndex = 0;
    
    /**
     * retry the test from the given number with a lowered pass percent. if the pass percent is too low, finish the test.
     * numbers out of range are ignored
     * @param value the number to restart from
     */
    private void retryAt(int value) {
        // Only start indexes 0 to 6 are acted on; any other value returns without touching the
        // session, for example retryAt(7) does nothing.
        if(value>=0 && value<=6){
            // The first retry switches the session into retry mode, which changes how
            // onAnswerSelected treats the following answers.
            if(TestSession.getInstance().isRetryAllowed()==false){
                TestSession.getInstance().setRetryAllowed(true);
            }
            // The pass percent steps down on each call. Starting from 100, successive calls
            // restart at 80, 65, 50, 35, 20 and 5, and the seventh call finds 5 and ends the
            // round.
            int passPercent = TestSession.getInstance().getPassPercent();
            if(passPercent==100){
                TestSession.getInstance().setPassPercent(80);
                startTestAt(value);
            }else if(passPercent<=5){
                // At 5 or below there is no lower step left, so the round ends instead of
                // restarting.
                finishTest();
            }else{
                TestSession.getInstance().setPassPercent(passPercent-15);
                startTestAt(value);
            }
        }
    }
    
    /**
     * loads the id of the question sound according to the language preferences
     */
    private void loadQuestion(){
        try{
            // Only the language code "ru" gets the Russian sound; every other code, including an
            // empty one, gets the English sound.
            if(language.equalsIgnoreCase("ru")){
                questionId = QuestionRepository.getInstance().getResourceId(AppItem.CONTRAST_SENSITIVITY, "question_ru");
            }else{
                questionId = QuestionRepository.getInstance().getResourceId(AppItem.CONTRAST_SENSITIVITY, "question_en");
            }
        }catch(Exception e){e.printStackTrace();}
        // If the lookup throws, questionId keeps its previous value, -1 on first use, and
        // playSound still receives it.
        playSound(questionId);
    }
    
    /**
     * complete current test and start test from the starting number
     */
    private void startTestAt(int startingNumber){
        // The start index is written to the shared session before the launch so the next screen
        // picks up from it.
        TestSession.getInstance().setCurrentIndex(startingNumber);
        Intent intent = new Intent(AnswersActivityContrast.this, TestActivityContrast.class);
        startActivity(intent);
        // overridePendingTransition is called straight after startActivity so the custom animation
        // applies to this switch.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        // Closing this screen keeps it from staying in the back stack under the new test screen.
        finish();
    }
    
    /**
     * complete the current question. if there is rest, than load the next question, else finish the test
     */
    private void nextOrFinish() {
        int index = TestSession.getInstance().getCurrentIndex();
        // Advances while index is below the last position of the letter items. Example: with 5
        // letter items, indexes 0 to 3 move on and index 4 finishes the round.
        if(index<TestSession.getInstance().getLetterItems().size()-1){
            // The pre-increment stores the next index in the session before TestActivityContrast
            // is launched.
            TestSession.getInstance().setCurrentIndex(++index);
            Intent intent = new Intent(AnswersActivityContrast.this, TestActivityContrast.class);
            startActivity(intent);
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            finish();
        }else{
            //last question
            finishTest();
        }
    }
    
    /**
     * set the given value as the eye's contrast in the test session
     * @param score the pass percent to store
     */
    private void updateEyeContrast(int score){
        // Both hold pass percents: the randomized round records into the left eye's contrast, the
        // other round into the right eye's.
        if(TestSession.getInstance().isRandomized()){
            TestSession.getInstance().setLeftEyeContrast(score);
        }else{
            TestSession.getInstance().setRightEyeContrast(score);
        }
    }
    
    /**
     * finish the current round of the test: the break dialog after the first, the result after the second
     */
    private void finishTest(){
        // A test runs in two rounds. The first resets the session, reloads questions and picks
        // the next item list, then shows the break dialog at once. The second switches back to
        // randomized and opens the result after 300 ms.
        if(TestSession.getInstance().isRandomized()){
            //reset session
            TestSession.getInstance().reset();
            // These flags are set after reset(), so they hold these values whatever reset() leaves
            // in them.
            TestSession.getInstance().setRandomized(false);
            TestSession.getInstance().setTimed(false);
            try {
                // A JSONException here is only printed, and the code goes on to choose the item
                // list for the next round.
                QuestionLoader.loadContrastQuestions(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            //set the items according to the current type
            if(currentItem.getType().equalsIgnoreCase("letter")){
                TestSession.getInstance().setItems(TestSession.getInstance().getLetterItems());
            }else if(currentItem.getType().equalsIgnoreCase("number")){
                TestSession.getInstance().setItems(TestSession.getInstance().getNumberItems());
            }else if(currentItem.getType().equalsIgnoreCase("lea")){
                TestSession.getInstance().setItems(TestSession.getInstance().getLeaItems());
            }else if(currentItem.getType().equalsIgnoreCase("echart")){
                TestSession.getInstance().setItems(TestSession.getInstance().getEchartItems());
            }else{
                TestSession.getInstance().setItems(TestSession.getInstance().getLandoltItems());
            }
            
            // The next round does not start here; it starts only when the user taps the ready
            // button in this dialog.
            showCloseEyeDialog();
        }else{
            TestSession.getInstance().setRandomized(true);
            TestSession.getInstance().setTimed(false);
            // The result step runs 300 ms later through a Handler created on the current thread.
            new Handler().postDelayed(new ResultLaunchRunnable(this), 300);
            
        }
    }
    
    /**
     * show the dialog to give a break to the user
     */
    @SuppressLint("NewApi")
    private void showCloseEyeDialog(){
        // Retry mode is cleared so the next round starts in its normal branch of onAnswerSelected.
        TestSession.getInstance().setRetryAllowed(false);
        // The empty onBackPressed, together with setCancelable(false) and
        // setCanceledOnTouchOutside(false), leaves the ready button as the only way to close the
        // dialog.
        dialog = new Dialog(this, R.style.Theme_CustomDialog){
            @Override
            public void onBackPressed() {}
        };
        // this will remove statusbar and title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.close_your_eye_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new OnDismissListener() {
            
            // The button is looked up again through the dismissed dialog, and any animation
            // running on it is stopped.
            @Override public void onDismiss(DialogInterface dialog) {
                TextView readyButton = (TextView)((Dialog)dialog).findViewById(R.id.close_your_eye_ready_button);
                readyButton.clearAnimation();
            }
        });
        
        TextView readyButton = (TextView)dialog.findViewById(R.id.close_your_eye_ready_button);
        readyButton.setTypeface(typeface);
        readyButton.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and the next round starts at index 0 after 300
                // ms.
                dialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startTestAt(0);
                    }
                },300);
                
            }
        });
        dialog.show();
        // The window's current attributes are copied and only width and height change to
        // MATCH_PARENT, so the other settings stay as set above.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }
    
    @Override
    public AppItem getAppItem() {
        // The same constant that loadQuestion passes to QuestionRepository for the sound lookup.
        return AppItem.CONTRAST_SENSITIVITY;
    }
    
    /**
     * set all answer buttons clickable=false and evaluate the selected answer.
     */
    public void onAnswerSelected(Button button) {
        // All five buttons are disabled first so a second tap can't score the same item twice; the
        // buttons are not enabled again on this screen.
        try{
            answerButton1.setClickable(false);
            answerButton2.setClickable(false);
            answerButton3.setClickable(false);
            answerButton4.setClickable(false);
            answerButton5.setClickable(false);
        }catch(Exception e){e.printStackTrace();}
        if(button != null){
            try{
                // The item's score times 10 picks the branch below, for example a score of 0.4
                // gives 4 and a score of 0.6 gives 6. The item comes from the session's list at
                // the index saved in onCreate.
                double scaledScore = 10*TestSession.getInstance().getItems().get(currentIndex).getScore();
                // The pressed button turns blue with white text to mark the choice before the next
                // screen opens.
                button.setBackgroundResource(R.drawable.ripple_blue_button);
                button.setTextColor(Color.WHITE);
                // bindItem tags only the first four buttons, so the fifth button's tag is whatever
                // it already carries.
                selectedTag = (String)button.getTag();
                
                // Case is ignored when matching the tag against the item's symbol.
                boolean isCorrect = selectedTag.equalsIgnoreCase(currentItem.getSymbol());
                int index = TestSession.getInstance().getCurrentIndex();
                
                // Outside retry mode, a scaled score from 0 up to but not including 6 moves on
                // when the answer is right. At exactly 6 the test retries at the same index
                // whether the answer is right or wrong, and any other score ends the round.
                if(TestSession.getInstance().isRetryAllowed()==false){
                    if(scaledScore<6 && scaledScore>=0){
                        if(isCorrect){
                            nextOrFinish();
                        }else{
                            // A wrong answer restarts from half the index, rounded down by integer
                            // division. For example index 5 restarts at 2 and index 1 at 0. Since
                            // retryAt ignores values above 6, an index of 14 or more gives no
                            // restart here.
                            retryAt(index/2);
                        }
                    }else if(scaledScore==6){
                        retryAt(index);
                    }else{
                        finishTest();
                    }
                }else{
                    // In retry mode each correct answer records the current pass percent as the
                    // eye's contrast and repeats the same index at a lower percent, and a wrong answer ends
                    // the round. A scaledScore value outside 0 to 6 takes no branch here, so the
                    // screen stays open with every button unclickable.
                    if(scaledScore<=6 && scaledScore>=0){
                        if(isCorrect){
                            // The pass percent is recorded before retryAt lowers it. For example,
                            // at 80 the eye's contrast becomes 80 and the test repeats this index
                            // at 65.
                            updateEyeContrast(TestSession.getInstance().getPassPercent());
                            retryAt(index);
                        }else{
                            finishTest();
                        }
                    }
                }
            }catch(Exception e){e.printStackTrace();}
        }
    }
    
    /**
     * set tag and text for answers
     * @param item the item whose options are shown
     */
    @SuppressLint("NewApi")
    public void bindItem(TestItem item){
        // The item needs at least four options. These lookups sit outside the try below, so a
        // shorter list throws here, before any click listener is set.
        ArrayList<String> options = item.getOptions();
        
        answerButton1.setTag(options.get(0));
        answerButton2.setTag(options.get(1));
        answerButton3.setTag(options.get(2));
        answerButton4.setTag(options.get(3));
        
        // Only the fifth button's typeface is set here; its text and tag are left as they are.
        if(typeface != null){
            answerButton5.setTypeface(typeface);
        }
        
        try{
            // Only letter and number items show text. The other types show an icon on the
            // left of each button, and a label matching none of the names leaves that button
            // without an icon.
            if(item.getType().equalsIgnoreCase("letter")||
               item.getType().equalsIgnoreCase("number")){
                // Letter and number options appear as the button text, in the same order as the
                // tags set above.
                answerButton1.setText(options.get(0)); 
                answerButton2.setText(options.get(1));
                answerButton3.setText(options.get(2));
                answerButton4.setText(options.get(3));
                
                if(textTypeface != null){
                    answerButton1.setTypeface(textTypeface);
                    answerButton2.setTypeface(textTypeface);
                    answerButton3.setTypeface(textTypeface);
                    answerButton4.setTypeface(textTypeface);
                }
            }else if(item.getType().equalsIgnoreCase("landolt")){
                // Landolt options name a direction, and each of the four buttons gets the matching
                // landolt icon.
                ArrayList<String> labels = item.getOptions();
                if(labels.get(0).equalsIgnoreCase("left")){
                    answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_left_answer), null, null, null);
                }else if(labels.get(0).equalsIgnoreCase("top")){
                    answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_top_answer), null, null, null);
                }else if(labels.get(0).equalsIgnoreCase("right")){
                    answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_right_answer), null, null, null);
                }else if(labels.get(0).equalsIgnoreCase("bottom")){
                    answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_bottom_answer), null, null, null);
                }
                
                if(labels.get(1).equalsIgnoreCase("left")){
                    answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_left_answer), null, null, null);
                }else if(labels.get(1).equalsIgnoreCase("top")){
                    answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_top_answer), null, null, null);
                }else if(labels.get(1).equalsIgnoreCase("right")){
                    answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_right_answer), null, null, null);
                }else if(labels.get(1).equalsIgnoreCase("bottom")){
                    answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_bottom_answer), null, null, null);
                }
                
                if(labels.get(2).equalsIgnoreCase("left")){
                    answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_left_answer), null, null, null);
                }else if(labels.get(2).equalsIgnoreCase("top")){
                    answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_top_answer), null, null, null);
                }else if(labels.get(2).equalsIgnoreCase("right")){
                    answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_right_answer), null, null, null);
                }else if(labels.get(2).equalsIgnoreCase("bottom")){
                    answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_bottom_answer), null, null, null);
                }
                
                if(labels.get(3).equalsIgnoreCase("left")){
                    answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_left_answer), null, null, null);
                }else if(labels.get(3).equalsIgnoreCase("top")){
                    answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_top_answer), null, null, null);
                }else if(labels.get(3).equalsIgnoreCase("right")){
                    answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_right_answer), null, null, null);
                }else if(labels.get(3).equalsIgnoreCase("bottom")){
                    answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.landolt_bottom_answer), null, null, null);
                }
            }else if(item.getType().equalsIgnoreCase("lea")){
                // Lea options name one of seven pictures, star, car, airplan, elephant, mushroom,
                // teapot or tree, and each button gets the matching icon.
                ArrayList<String> labels = item.getOptions();
                if(labels.get(0).equalsIgnoreCase("star")){
                    answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_star_answer), null, null, null);
                }else if(labels.get(0).equalsIgnoreCase("car")){
                    answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_car_answer), null, null, null);
                }else if(labels.get(0).equalsIgnoreCase("airplan")){
                    answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_airplan_answer), null, null, null);
                }else if(labels.get(0).equalsIgnoreCase("elephant")){
                    answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_elephant_answer), null, null, null);
                }else if(labels.get(0).equalsIgnoreCase("mushroom")){
                    answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_mushroom_answer), null, null, null);
                }else if(labels.get(0).equalsIgnoreCase("teapot")){
                    answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_teapot_answer), null, null, null);
                }else if(labels.get(0).equalsIgnoreCase("tree")){
                    answerButton1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_tree_answer), null, null, null);
                }
                
                if(labels.get(1).equalsIgnoreCase("star")){
                    answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_star_answer), null, null, null);
                }else if(labels.get(1).equalsIgnoreCase("car")){
                    answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_car_answer), null, null, null);
                }else if(labels.get(1).equalsIgnoreCase("airplan")){
                    answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_airplan_answer), null, null, null);
                }else if(labels.get(1).equalsIgnoreCase("elephant")){
                    answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_elephant_answer), null, null, null);
                }else if(labels.get(1).equalsIgnoreCase("mushroom")){
                    answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_mushroom_answer), null, null, null);
                }else if(labels.get(1).equalsIgnoreCase("teapot")){
                    answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_teapot_answer), null, null, null);
                }else if(labels.get(1).equalsIgnoreCase("tree")){
                    answerButton2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_tree_answer), null, null, null);
                }
                
                if(labels.get(2).equalsIgnoreCase("star")){
                    answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_star_answer), null, null, null);
                }else if(labels.get(2).equalsIgnoreCase("car")){
                    answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_car_answer), null, null, null);
                }else if(labels.get(2).equalsIgnoreCase("airplan")){
                    answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_airplan_answer), null, null, null);
                }else if(labels.get(2).equalsIgnoreCase("elephant")){
                    answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_elephant_answer), null, null, null);
                }else if(labels.get(2).equalsIgnoreCase("mushroom")){
                    answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_mushroom_answer), null, null, null);
                }else if(labels.get(2).equalsIgnoreCase("teapot")){
                    answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_teapot_answer), null, null, null);
                }else if(labels.get(2).equalsIgnoreCase("tree")){
                    answerButton3.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_tree_answer), null, null, null);
                }
                
                if(labels.get(3).equalsIgnoreCase("star")){
                    answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_star_answer), null, null, null);
                }else if(labels.get(3).equalsIgnoreCase("car")){
                    answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_car_answer), null, null, null);
                }else if(labels.get(3).equalsIgnoreCase("airplan")){
                    answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_airplan_answer), null, null, null);
                }else if(labels.get(3).equalsIgnoreCase("elephant")){
                    answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_elephant_answer), null, null, null);
                }else if(labels.get(3).equalsIgnoreCase("mushroom")){
                    answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_mushroom_answer), null, null, null);
                }else if(labels.get(3).equalsIgnoreCase("teapot")){
                    answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_teapot_answer), null, null, null);
                }else if(labels.get(3).equalsIgnoreCase("tree")){
                    answerButton4.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.lea_tree_answer), null, null, null);
                }
            }else if(item.getType().equalsIgnoreCase("echart")){
                // Echart options name a direction like landolt ones, and the loop maps index 0 to
                // 3 onto the first to fourth button, so a label at index i decorates button i+1.
                ArrayList<String> labels = item.getOptions();
                Button btn = null;
                for (int i=0; i<4; i++) {
                    if(i==0){btn = answerButton1;}
                    else if(i==1){btn = answerButton2;}
                    else if(i==2){btn = answerButton3;}
                    else if(i==3){btn = answerButton4;}
                    
                    if(labels.get(i).equalsIgnoreCase("left")){
                        btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_left_answer), null, null, null);
                    }else if(labels.get(i).equalsIgnoreCase("top")){
                        btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_top_answer), null, null, null);
                    }else if(labels.get(i).equalsIgnoreCase("right")){
                        btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_right_answer), null, null, null);
                    }else if(labels.get(i).equalsIgnoreCase("bottom")){
                        btn.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.e_chart_bottom_answer), null, null, null);
                    }
                }
            }
        }catch(Exception e){e.printStackTrace();}
        
        // Each of the five buttons sends itself to onAnswerSelected; the cast holds because these
        // listeners are attached only to Buttons.
        answerButton1.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onAnswerSelected((Button)v);
            }
        });
        
        answerButton2.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onAnswerSelected((Button)v);
            }
        });
        
        answerButton3.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onAnswerSelected((Button)v);
            }
        });
        
        answerButton4.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onAnswerSelected((Button)v);
            }
        });
        
        answerButton5.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                onAnswerSelected((Button)v);
            }
        });
    }
    
    @Override
    protected void onExitCancelled() {
        super.onExitCancelled();
        // Leaving mid-test clears answersShown and returns both eyes' contrasts to 100, the starting pass
        // percent, before the session reset.
        TestSession.getInstance().setAnswersShown(false);
        
        TestSession.getInstance().setLeftEyeContrast(100);
        TestSession.getInstance().setRightEyeContrast(100);
        TestSession.getInstance().reset();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen brightness from the saved settings is applied before the layout is shown.
        SettingsValues settings = SettingsService.getInstance().getSettings();
        new ComponentLoader().setBrightness(this, settings.getBrightness());
        typeface = FontManager.getInstance().getTypeface();
        textTypeface = FontManager.getInstance().getTextTypeface();
        language = Locale.getDefault().getLanguage();
        // The session index and item are read before setContentView; currentItem is then passed to
        // bindItem.
        currentIndex = TestSession.getInstance().getCurrentIndex();
        currentItem = TestSession.getInstance().getItems().get(currentIndex);
        // The layout must be set before the findViewById calls below, which look up the buttons
        // inside answersLayout.
        setContentView(R.layout.answers_new);
        answersLayout = (LinearLayout)findViewById(R.id.newAnswersLayout);
        answerButton1 = (Button)answersLayout.findViewById(R.id.newanswerBtn1);
        answerButton2 = (Button)answersLayout.findViewById(R.id.newanswerBtn2);
        answerButton3 = (Button)answersLayout.findViewById(R.id.newanswerBtn3);
        answerButton4 = (Button)answersLayout.findViewById(R.id.newanswerBtn4);
        answerButton5 = (Button)answersLayout.findViewById(R.id.newanswerBtn5);
        questionText = (TextView)answersLayout.findViewById(R.id.newquestionText);
        try{
            // A null item closes the screen, but finish() does not stop the rest of onCreate,
            // which still runs.
            if(currentItem != null){
                bindItem(currentItem);
            }else{
                finish();
            }
        }catch(Exception e){e.printStackTrace();}
        try{
            language = Locale.getDefault().getLanguage();
            // answersShown is true only while this screen is alive; onDestroy and onExitCancelled
            // clear it.
            TestSession.getInstance().setAnswersShown(true);
        }catch(Exception e){
            e.printStackTrace();
        }
        // The question sound plays only when the session is timed, and the flag is cleared at once
        // so it doesn't play again when this screen is created again.
        if(TestSession.getInstance().isTimed()){
            loadQuestion();
            TestSession.getInstance().setTimed(false);
        }
        // The question text takes the general typeface, not textTypeface.
        if(typeface != null){
            questionText.setTypeface(typeface);
        }
        // Each touch on the answers layout lets the enclosing ScrollView intercept touch events
        // again so it can scroll; returning false leaves the event for the views that handle it
        // next.
        answersLayout.setOnTouchListener(new OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((ScrollView)findViewById(R.id.newanswersLayout)).requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag here matches setting it in onCreate, so answersShown is false once
        // this screen is gone.
        TestSession.getInstance().setAnswersShown(false);
        // The break dialog is dismissed so its window does not outlive the activity that created
        // it.
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
