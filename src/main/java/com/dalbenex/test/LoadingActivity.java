/*
 * Loads the quiz named by the intent's appItem, then opens QuizTestActivity with it or shows an
 * error and closes. Online, onCreate starts a DataService fetch with the loader class for that
 * quiz. The loader later writes currentQuiz and calls onQuizLoaded. Offline, onCreate reads
 * DataService's copy and calls onQuizLoaded directly with isConnectionError true. onQuizLoaded
 * forwards a non-null quiz and sends a null one to showLoadError.
 */
package com.dalbenex.test;

import android.content.Intent;
import android.os.Bundle;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.BasicQuiz;
import com.dalbenex.apiservice.DataService;
import com.dalbenex.data.DialogUtils;
import com.dalbenex.data.network.ConnectivityChecker;
import com.dalbenex.test.quiz.QuizTestActivity;

public class LoadingActivity extends TestBaseActivity {

    AppItem appItem;
    /**
     * Holds the last quiz delivered, which is either a Quiz or an AwarenessQuiz. The loader
     * callbacks in this package assign it directly just before calling onQuizLoaded.
     */
    BasicQuiz currentQuiz;

    /**
     * A non-null quiz always opens, even after a load error. isConnectionError only picks the
     * message text when the quiz is null.
     */
    final void onQuizLoaded(BasicQuiz basicQuiz, boolean isConnectionError) {
        if (basicQuiz != null) {
            Intent intent = new Intent(LoadingActivity.this, QuizTestActivity.class);
            intent.putExtra("appItem", appItem);
            intent.putExtra("quizData", basicQuiz);
            startActivity(intent);
            // Finishing takes the loading screen off the back stack, so Back from the quiz does
            // not land here.
            finish();
        } else {
            showLoadError(basicQuiz, isConnectionError);
        }
    }

    /**
     * Reached only with a null quiz, and the flag picks the text. Offline with a null DataService
     * copy gives no_internet. Online, a null fetched result or a failure whose fallback is also
     * null gives something_went_wrong, because every loader passes false.
     */
    private void showLoadError(BasicQuiz basicQuiz, boolean isConnectionError) {
        if (basicQuiz == null) {
            String message;
            if (isConnectionError) {
                message = getString(R.string.no_internet);
            } else {
                message = getString(R.string.something_went_wrong);
            }
            DialogUtils.showMessage(this, message);
            // Closes this screen after handing the message to DialogUtils, since there is no quiz
            // to open.
            finish();
        }
    }

    @Override
    public AppItem getAppItem() {
        // Reads the extra on each call instead of the appItem field, so it returns the item even
        // before onCreate sets that field.
        return (AppItem) getIntent().getSerializableExtra("appItem");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // The intent must carry an appItem extra. The switch below dereferences the enum, so a
        // null value throws a NullPointerException.
        appItem = getAppItem();

        // Every quiz case follows the same pattern. Online, the fetch runs asynchronously and its
        // loader calls back. Offline, the locally stored copy is used at once and flagged as a
        // connection error, so a null copy shows the no-internet message.
        switch (appItem) {
            case CATARACT_QUIZ:
                if (ConnectivityChecker.isOnline(this)) {
                    DataService.getInstance().fetchCataractsQuiz(
                            new CataractQuizLoader(this)
                    );
                } else {
                    currentQuiz = DataService.getInstance().getCataractsQuiz();
                    onQuizLoaded(currentQuiz, true);
                }
                break;
            case DRY_EYE_QUIZ:
                if (ConnectivityChecker.isOnline(this)) {
                    DataService.getInstance().fetchDryEyeQuiz(
                            new DryEyeQuizLoader(this)
                    );
                } else {
                    currentQuiz = DataService.getInstance().getDryEyeQuiz();
                    onQuizLoaded(currentQuiz, true);
                }
                break;
            case ACCOMMODATION_QUIZ:
                if (ConnectivityChecker.isOnline(this)) {
                    DataService.getInstance().fetchAccommodationQuiz(
                            new AccommodationQuizLoader(this)
                    );
                } else {
                    currentQuiz = DataService.getInstance().getAccommodationQuiz();
                    onQuizLoaded(currentQuiz, true);
                }
                break;
            case CATARACT_AWARENESS_QUIZ:
                if (ConnectivityChecker.isOnline(this)) {
                    DataService.getInstance().fetchCataractsAwarenessQuiz(
                            new CataractAwarenessQuizLoader(this)
                    );
                } else {
                    currentQuiz = DataService.getInstance().getCataractsAwarenessQuiz();
                    onQuizLoaded(currentQuiz, true);
                }
                break;
            case GLAUCOMA_AWARENESS_QUIZ:
                if (ConnectivityChecker.isOnline(this)) {
                    DataService.getInstance().fetchGlaucomaAwarenessQuiz(
                            new GlaucomaAwarenessQuizLoader(this)
                    );
                } else {
                    currentQuiz = DataService.getInstance().getGlaucomaAwarenessQuiz();
                    onQuizLoaded(currentQuiz, true);
                }
                break;
            case GENERAL_EYE_AWARENESS_QUIZ:
                if (ConnectivityChecker.isOnline(this)) {
                    DataService.getInstance().fetchGeneralAwarenessQuiz(
                            new GeneralEyeAwarenessQuizLoader(this)
                    );
                } else {
                    currentQuiz = DataService.getInstance().getGeneralAwarenessQuiz();
                    onQuizLoaded(currentQuiz, true);
                }
                break;
            // Any other item starts no load, so this screen stays open with no quiz and no
            // message.
            default:
                break;
        }
    }
}
