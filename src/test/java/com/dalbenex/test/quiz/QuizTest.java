/*
 * Runs the six quizzes end to end under Robolectric against a local HTTP server started once for
 * the class with the quiz data from stubs/backend/data. LoadingActivity, opened with the router's
 * intent for a quiz, fetches that quiz through DataService. It stores it as a file, or reads the
 * stored copy when offline, and starts QuizTestActivity with the quiz in "quizData".
 * QuizTestActivity pages through the questions in a ViewPager and then starts ResultActivity. The
 * tests check the shown texts and HistoryService's latest entry at that result. The
 * "dataservice.endpoint" property must be set before DataService first builds its client, so it is
 * set before each test and cleared after. Two tests skip loading and pass Gson-built quizzes
 * straight in to check scoring and button colours.
 */
package com.dalbenex.test.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenex.AppStartTest;
import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.AwarenessQuiz;
import com.dalbenex.apiservice.BasicQuiz;
import com.dalbenex.apiservice.DataService;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.Quiz;
import com.dalbenex.apiservice.QuizQuestion;
import com.dalbenex.intents.ActivityRouter;
import com.dalbenex.result.ResultActivity;
import com.dalbenex.test.LoadingActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The six quizzes: ActivityRouter -> LoadingActivity -> QuizTestActivity -> ResultActivity, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private static String serverUrl;
    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the returned URL includes it.
        serverUrl = backend.QuizServer.start(0, new File("stubs/backend/data"));
    }

    /** DataService builds its REST client on first use, after this. */
    @Before
    public void pointAtServer() {
        System.setProperty("dataservice.endpoint", serverUrl);
    }

    /** A new DataService without the quizzes the old one cached, as on a fresh app start. */
    private void freshDataService() throws Exception {
        // Nulling the private static "instance" field by reflection forces DataService.init to
        // build a new instance with no quiz cached in memory.
        Field instance = DataService.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DataService.init(app);
    }

    @After
    public void clearEndpoint() {
        // Clearing after each test also undoes a test's own override, such as the broken endpoint
        // in the failed-fetch test.
        System.clearProperty("dataservice.endpoint");
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means an active, connected Wi-Fi network; offline is no active network at all,
        // which LoadingActivity treats as no internet.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    private static LoadingActivity startLoading(AppItem item) {
        Intent start = ActivityRouter.getInstance().getActivityIntent(item);
        // setup() runs the activity through create, start and resume, so the fetch begins here.
        return Robolectric.buildActivity(LoadingActivity.class, start).setup().get();
    }

    /** The fetch runs on Retrofit's executor and answers on the main looper: idle it until the screen moves on or closes. */
    private static Intent awaitNext(Activity activity) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 s; returns null if the screen finished without
        // starting anything.
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private static QuizTestActivity openQuiz(Intent intent) {
        assertEquals(QuizTestActivity.class.getName(), intent.getComponent().getClassName());
        QuizTestActivity quiz = Robolectric.buildActivity(QuizTestActivity.class, intent).setup().get();
        // Idling lets the pager create its page fragments before page() looks them up.
        shadowOf(Looper.getMainLooper()).idle();
        return quiz;
    }

    private static View page(QuizTestActivity quiz, int index) {
        // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; only pages
        // the pager has created can be found this way.
        return quiz.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.generalQuizPager + ":" + index).getView();
    }

    private static String question(View page) {
        TextView multi = (TextView) page.findViewById(R.id.multiOptionQuestion);
        // Multiple-choice pages use multiOptionQuestion and yes/no pages use gqynQuestion, so
        // whichever exists holds the text.
        return (multi != null ? multi : (TextView) page.findViewById(R.id.gqynQuestion)).getText().toString();
    }

    private static TextView option(View page, int index) {
        ListView list = (ListView) page.findViewById(R.id.multiOptionsList);
        // Option index is taken as the ListView child position, the row the user would tap.
        return (TextView) list.getChildAt(index).findViewById(R.id.quizOptionsMultiItem);
    }

    private static void tap(View view) {
        view.performClick();
        // Idling 1.6 s lets the delayed steps after a tap, colouring and moving to the next page
        // or the result, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    private static List<String> showResult(QuizTestActivity quiz) {
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The quiz screen must close itself when it starts the result.
        assertTrue(quiz.isFinishing());
        Activity screen = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return AppStartTest.shownTexts(screen.getWindow().getDecorView());
    }

    private static Intent quizIntent(AppItem item, BasicQuiz quiz) {
        // The same two extras the tests read from LoadingActivity's intent, so QuizTestActivity
        // can be opened without a fetch.
        return new Intent(RuntimeEnvironment.getApplication(), QuizTestActivity.class)
                .putExtra("appItem", item).putExtra("quizData", quiz);
    }

    @Test
    public void onlineAwarenessQuizAnsweredRightShowsItsLabel() throws Exception {
        QuizTestActivity quiz = openQuiz(awaitNext(startLoading(AppItem.GENERAL_EYE_AWARENESS_QUIZ)));
        // A successful fetch stores the quiz in the app's files directory under the quiz's own
        // file name.
        assertTrue(new File(app.getFilesDir(), "test-general.json").exists());
        // Questions are matched by their text, so the test does not depend on the page order
        // matching the list order.
        Map<String, QuizQuestion> byText = new HashMap<String, QuizQuestion>();
        for (QuizQuestion q : DataService.getInstance().getGeneralAwarenessQuiz().getQuestions()) {
            byText.put(q.getQuestion(), q);
        }
        for (int i = 0; i < 5; i++) {
            View page = page(quiz, i);
            // The pager moves on by itself after each answer, so page i must be the current one
            // when reached.
            assertEquals(i, ((android.support.v4.view.ViewPager) quiz.findViewById(R.id.generalQuizPager)).getCurrentItem());
            QuizQuestion q = byText.get(question(page));
            List<String> shown = AppStartTest.shownTexts(page);
            if (q.getType() == QuizQuestion.Type.bool) {
                // A yes/no page shows the question followed by its two buttons' labels, and
                // nothing else.
                assertEquals(q.getQuestion() + ", Yes, No", String.join(", ", shown));
                tap(page.findViewById(QuizQuestion.ANSWER_TRUE.equals(q.getAnswer()) ? R.id.general_yes : R.id.general_no));
            } else {
                // A multiple-choice page shows the question and then every option, in data order.
                assertEquals(q.getOptions(), shown.subList(1, shown.size()));
                TextView right = option(page, q.getOptions().indexOf(q.getAnswer()));
                tap(right);
                // Tapping the right option turns it green.
                assertEquals(R.drawable.ripple_green_button, shadowOf(right.getBackground()).getCreatedFromResId());
            }
        }
        List<String> texts = showResult(quiz);
        assertTrue(texts.toString(), texts.contains("Eye guru") && texts.contains("Great! You know your eyes well."));
        assertEquals("Eye guru", HistoryService.getInstance().getLatestHistory(AppItem.GENERAL_EYE_AWARENESS_QUIZ).getResult());
    }

    @Test
    public void onlineQuestionnaireScoresOptionPositionsIntoBands() throws Exception {
        QuizTestActivity quiz = openQuiz(awaitNext(startLoading(AppItem.ACCOMMODATION_QUIZ)));
        for (int i = 0; i < 5; i++) {
            // Each "Often" on the five pages adds 2 points, so the total is 2 x 5 = 10.
            tap(option(page(quiz, i), 2)); // "Often": 2 points each, 10 in all
        }
        List<String> texts = showResult(quiz);
        // A score of 10 falls in the band with this text and is saved to history as the average
        // label.
        assertTrue(texts.toString(), texts.contains("Some near focus strain. Reading glasses may help."));
        assertEquals(app.getString(R.string.average),
                HistoryService.getInstance().getLatestHistory(AppItem.ACCOMMODATION_QUIZ).getResult());
    }

    /** "Always" on every question scores 3 a question: the cataract quiz's highest score lands in its top band. */
    @Test
    public void cataractQuizAllAlwaysShowsAndSavesTheTopBand() throws Exception {
        QuizTestActivity quiz = openQuiz(awaitNext(startLoading(AppItem.CATARACT_QUIZ)));
        assertTrue(new File(app.getFilesDir(), "test-cataracts.json").exists());
        // questionCount is used because the cataract quiz's page count is read from the activity,
        // not assumed.
        for (int i = 0; i < quiz.questionCount; i++) {
            tap(option(page(quiz, i), 3));
        }
        List<String> texts = showResult(quiz);
        assertTrue(texts.toString(), texts.contains("Many signs of cataract. Please see an eye doctor."));
        assertEquals(app.getString(R.string.high),
                HistoryService.getInstance().getLatestHistory(AppItem.CATARACT_QUIZ).getResult());
    }

    /** The other three: each fetches its own file, stores it and reaches its result branch (first option or Yes on every page). */
    @Test
    public void everyOtherQuizLoadsStoresAndSavesItsResult() throws Exception {
        // A null expected text means the result screen only has to show the value saved to
        // history.
        Object[][] cases = {
                {AppItem.DRY_EYE_QUIZ, "test-dryeye.json", "Few signs of dry eye. Keep taking screen breaks."},
                {AppItem.GLAUCOMA_AWARENESS_QUIZ, "test-glaucoma-awareness.json", null},
                {AppItem.CATARACT_AWARENESS_QUIZ, "test-cataracts-awareness.json", null}};
        for (Object[] c : cases) {
            AppItem item = (AppItem) c[0];
            QuizTestActivity quiz = openQuiz(awaitNext(startLoading(item)));
            assertTrue(item.name(), new File(app.getFilesDir(), (String) c[1]).exists());
            for (int i = 0; i < 5; i++) {
                View page = page(quiz, i);
                // Yes/no pages get Yes and multiple-choice pages their first option, so every quiz
                // reaches some result branch.
                tap(page.findViewById(R.id.general_yes) != null ? page.findViewById(R.id.general_yes) : option(page, 0));
            }
            List<String> texts = showResult(quiz);
            String saved = HistoryService.getInstance().getLatestHistory(item).getResult();
            assertTrue(item + " " + texts, texts.contains(c[2] != null ? (String) c[2] : saved));
        }
    }

    @Test
    public void offlineOpensTheStoredCopyOrSaysNoInternet() throws Exception {
        setOnline(false);
        LoadingActivity loading = startLoading(AppItem.DRY_EYE_QUIZ);
        // Offline with nothing stored, the loading screen closes without starting a quiz and shows
        // the no_internet toast.
        assertTrue(loading.isFinishing());
        assertNull(shadowOf(loading).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        setOnline(true);
        // This online fetch both returns the quiz and stores its file for the offline run below.
        Quiz fetched = (Quiz) awaitNext(startLoading(AppItem.DRY_EYE_QUIZ)).getSerializableExtra("quizData");
        // Dropping the cached DataService leaves only the stored file to serve the next load.
        freshDataService();
        setOnline(false);
        // No waiting is needed: offline, the stored copy is opened during setup itself.
        Intent next = shadowOf(startLoading(AppItem.DRY_EYE_QUIZ)).getNextStartedActivity();
        Quiz stored = (Quiz) next.getSerializableExtra("quizData");
        // Comparing the JSON forms checks every field without relying on the quiz classes defining
        // equals.
        assertEquals(new Gson().toJson(fetched), new Gson().toJson(stored));
        // The first page must show one of the stored questions, proving the screen really runs on
        // the stored copy.
        String first = question(page(openQuiz(next), 0));
        assertTrue(first, new Gson().toJson(stored.getQuestions()).contains(first));
    }

    @Test
    public void failedFetchWithNothingStoredSaysSomethingWentWrong() throws Exception {
        // Appending "gone" sends the fetch to a path the server does not serve, so the fetch fails
        // and no file gets written.
        System.setProperty("dataservice.endpoint", serverUrl + "gone");
        LoadingActivity loading = startLoading(AppItem.CATARACT_AWARENESS_QUIZ);
        // A null here means the loading screen finished without opening a quiz.
        assertNull(awaitNext(loading));
        assertTrue(loading.isFinishing());
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    /** Awareness: a wrong bool answer costs 10, a wrong option 0 and shows the right one; the score goes to the result. */
    @Test
    public void awarenessWrongAnswers() {
        // Gson reads the unquoted names and single quotes here; b1 and b3 expect True, b2 expects
        // False, and both multi questions expect "y".
        AwarenessQuiz data = new Gson().fromJson("{questions:["
                + "{question:'b1',type:bool,answer:'True'},{question:'b2',type:bool,answer:'False'},"
                + "{question:'b3',type:bool,answer:'True'},"
                + "{question:'m1',type:multi,options:['x','y'],answer:'y'},{question:'m2',type:multi,options:['x','y'],answer:'y'}]}",
                AwarenessQuiz.class);
        QuizTestActivity quiz = openQuiz(quizIntent(AppItem.GENERAL_EYE_AWARENESS_QUIZ, data));
        for (int i = 0; i < 5; i++) {
            View page = page(quiz, i);
            String q = question(page);
            if (q.startsWith("m")) {
                tap(option(page, 0));
                // The wrong tap on "x" leaves the right option, "y" at index 1, shown green.
                assertEquals(R.drawable.ripple_green_button, shadowOf(option(page, 1).getBackground()).getCreatedFromResId());
            } else if (q.equals("b2")) {
                // A wrong Yes turns red and the right No green.
                tap(page.findViewById(R.id.general_yes));
                assertEquals(R.drawable.ripple_red_button, shadowOf(page.findViewById(R.id.general_yes).getBackground()).getCreatedFromResId());
                assertEquals(R.drawable.ripple_green_button, shadowOf(page.findViewById(R.id.general_no).getBackground()).getCreatedFromResId());
            } else {
                // b1 and b3 expect True, so a No on each is wrong.
                tap(page.findViewById(R.id.general_no));
            }
        }
        // The total is b1 -10, b2 -10, b3 -10, and 0 for each wrong multi, giving -30.
        assertEquals(-30, shadowOf(quiz).getNextStartedActivity().getIntExtra("score", 0));
    }

    /** Questionnaire bool answers: the tapped button is highlighted either way; cataract counts a matched Yes as 1, a mismatch as -10. */
    @Test
    public void questionnaireYesNoHighlightsTheTappedButton() {
        Quiz data = new Gson().fromJson("{questions:["
                + "{question:'F1',type:bool,answer:'False'},{question:'F2',type:bool,answer:'False'},"
                + "{question:'T1',type:bool,answer:'True'},{question:'T2',type:bool,answer:'True'}]}", Quiz.class);
        QuizTestActivity quiz = openQuiz(quizIntent(AppItem.CATARACT_QUIZ, data));
        for (int i = 0; i < 4; i++) {
            View page = page(quiz, i);
            String q = question(page);
            Button yes = (Button) page.findViewById(R.id.general_yes);
            Button no = (Button) page.findViewById(R.id.general_no);
            // Yes goes to F1, F2 and T1 and No to T2, so only T1 is a matching answer.
            Button tapped = q.equals("T2") ? no : yes;
            Button other = tapped == yes ? no : yes;
            tap(tapped);
            if (!q.equals("T1")) {
                // The tapped button gets white text on the light blue background, and the other
                // keeps black text.
                assertEquals(q, Color.WHITE, tapped.getCurrentTextColor());
                assertEquals(q, Color.BLACK, other.getCurrentTextColor());
                assertEquals(q, R.drawable.answer_quiz_light_blue, shadowOf(tapped.getBackground()).getCreatedFromResId());
            }
        }
        // The total is F1 -10, F2 -10, T1 +1 and T2 -10, giving 1 - 30 = -29.
        assertEquals(1 - 10 * 3, shadowOf(quiz).getNextStartedActivity().getIntExtra("score", 0));
    }
}
