/*
 * Checks the plain rules of the api service layer. AppItem path lookup and availability,
 * ScreeningSession stepping and random quiz selection are each checked on their own.
 * HistoryService's latest-row queries, ordering and sums are checked against rows this test
 * writes. Only the history test touches shared state, the service singleton, so its checks use
 * far-future times or differences from a baseline.
 */
package com.dalbenex.apiservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The rules that links, sessions, quizzes and the history rows rest on. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void pathsResolveExactlyThenByTheirFirstTwoSegments() {
        // Every item that history rows and links name comes back from its own path.
        for (AppItem item : AppItem.values()) {
            // HOME items are left out of the round trip, though MAIN_PAGE still resolves from its
            // own path below.
            if (item.getType() != AppItem.Type.HOME) {
                assertEquals(item, AppItem.get(item.getPath()));
            }
        }
        assertEquals("/test/visual_acuity", AppItem.VISUAL_ACUITY.getPath());
        assertEquals(AppItem.MAIN_PAGE, AppItem.get("/home/main_page"));
        // Longer paths resolve by their first two segments, so trailing parts such as a side or a
        // level are ignored.
        assertEquals(AppItem.VISUAL_ACUITY, AppItem.get("/test/visual_acuity/left"));
        assertEquals(AppItem.HUE_ARRANGEMENT, AppItem.get("/training/hue_arrangement/level/3"));
        // Root, empty, a single segment, an unknown second segment, an unknown home name and a
        // path without its leading slash all give null.
        String[] unknown = {"/", "", "/test", "/test/unknown", "/home/main_workout", "test/visual_acuity"};
        for (String path : unknown) {
            assertNull(path, AppItem.get(path));
        }
        for (String path : new String[]{"/test/visual_acuity", "/test/visual_acuity/left", "/home/main_page",
                "/", "/test", "/test/unknown/left", "/home/main_workout"}) {
            // isAvailable must agree with get for every path, including "/test/unknown/left",
            // whose first two segments are unknown.
            assertEquals(path, AppItem.get(path) != null, AppItem.isAvailable(path));
        }
    }

    @Test
    public void sessionHandsOutItsItemsInOrderThenNull() {
        // nextStep returns the item at the current step and moves on by one.
        ScreeningSession session = new ScreeningSession(Arrays.asList(
                AppItem.COLOR_BLINDNESS, AppItem.COLOR_ARRANGEMENT, AppItem.HUE_ARRANGEMENT));
        assertEquals(AppItem.COLOR_BLINDNESS, session.nextStep());
        assertEquals(AppItem.COLOR_ARRANGEMENT, session.nextStep());
        assertEquals(AppItem.HUE_ARRANGEMENT, session.nextStep());
        assertNull(session.nextStep());
        // Past the end it keeps returning null and the step stays at 3, the list size.
        assertNull(session.nextStep());
        assertEquals(3, session.getStep());
        // setStep rewinds: step 1 makes the second item come next.
        session.setStep(1);
        assertEquals(AppItem.COLOR_ARRANGEMENT, session.nextStep());
    }

    @Test
    public void randomQuestionsAreDistinctMembersAndTheSourceStays() {
        // Ten separately built questions. The set-size checks below count them as ten different
        // members.
        List<QuizQuestion> all = new ArrayList<QuizQuestion>();
        for (int i = 0; i < 10; i++) {
            all.add(new QuizQuestion());
        }
        List<QuizQuestion> before = new ArrayList<QuizQuestion>(all);
        List<QuizQuestion> picked = DataService.selectRandomQuestions(all, 5);
        assertEquals(5, picked.size());
        assertEquals(5, new HashSet<QuizQuestion>(picked).size());
        assertTrue(all.containsAll(picked));
        // The source list keeps its order and contents; selection works on its own copy.
        assertEquals(before, all);
        // Asking for all ten returns every question.
        assertEquals(new HashSet<QuizQuestion>(all), new HashSet<QuizQuestion>(DataService.selectRandomQuestions(all, 10)));
        try {
            // Asking for 11 of 10 must throw IllegalArgumentException rather than repeat or
            // shorten.
            DataService.selectRandomQuestions(all, 11);
            fail("more questions than the quiz has");
        } catch (IllegalArgumentException expected) {
        }
    }

    private static History row(AppItem item, String result, int level, int time) {
        History history = new History();
        history.setItem(item);
        history.setResult(result);
        history.setLevel(level);
        history.setTime(time);
        return history;
    }

    @Test
    public void historyGivesTheLatestRowsPerItemAndTheirSums() {
        // The service is the app's own singleton, shared with whatever ran before: every check is
        // on rows this test writes (times far ahead, so they are the latest) or on differences.
        HistoryService service = HistoryService.getInstance();
        // A baseline, so the total can be checked as a difference whatever rows are already
        // stored.
        int hpBefore = service.getTotalHealthPoints(History.TimeRange.ALL);
        int now = (int) (System.currentTimeMillis() / 1000);
        // Time 0 is replaced on save by the current time in seconds, within 5 s of the clock read
        // just before.
        History stamped = row(AppItem.ASTIGMATISM, "stamped", 0, 0);
        service.saveHistory(stamped);
        assertTrue(Math.abs(stamped.getTime() - now) < 5);

        // 2,000,000,000 s lies well past the present yet below Integer.MAX_VALUE (2,147,483,647),
        // so t + 3 still fits the int time field.
        int t = 2000000000;
        service.saveHistory(row(AppItem.HUE_ARRANGEMENT, "a", 4, t + 1));
        service.saveHistory(row(AppItem.HUE_ARRANGEMENT, "b", 6, t + 3));
        // Saved out of time order, so ordering by time and by insertion give different answers.
        service.saveHistory(row(AppItem.HUE_ARRANGEMENT, "c", 5, t + 2));
        service.saveHistory(row(AppItem.VISUAL_ACUITY, "old", 0, t + 1));
        service.saveHistory(row(AppItem.VISUAL_ACUITY, "new", 0, t + 2));

        assertEquals("new", service.getLatestHistory(AppItem.VISUAL_ACUITY).getResult());
        // The last level is 6, from b, the row with the latest time, even though c was saved after
        // it.
        assertEquals(6, service.getLastLevel(AppItem.HUE_ARRANGEMENT));
        // Newest first: b at t + 3, c at t + 2, a at t + 1.
        List<History> three = service.getHistoryForItem(AppItem.HUE_ARRANGEMENT, 3);
        assertEquals(Arrays.asList("b", "c", "a"), Arrays.asList(
                three.get(0).getResult(), three.get(1).getResult(), three.get(2).getResult()));
        // The first row of page 1 is b, the newest row in the store.
        assertEquals("b", service.getHistoryPage(1).get(0).getResult());

        // The per-type list holds one row per item, the latest, so the two acuity rows collapse to
        // "new".
        List<History> tests = service.getHistoryByType(AppItem.Type.TEST);
        int acuityRows = 0;
        for (History history : tests) {
            assertEquals(AppItem.Type.TEST, history.getItem().getType());
            if (history.getItem() == AppItem.VISUAL_ACUITY) {
                acuityRows++;
                assertEquals("new", history.getResult());
            }
        }
        assertEquals(1, acuityRows);
        // The sum grows by 90, which is 15 times 6, the level of the latest hue arrangement row.
        // The other new rows are level 0 or older rows of the same item.
        assertEquals(6 * 15, service.getTotalHealthPoints(History.TimeRange.ALL) - hpBefore);
        assertTrue(service.hasHistory(AppItem.HUE_ARRANGEMENT));

        // An item no job writes rows for: no latest row, and the first training level.
        assertNull(service.getLatestHistory(AppItem.MAIN_PAGE));
        assertEquals(false, service.hasHistory(AppItem.MAIN_PAGE));
        // With no rows, the last level falls back to 1.
        assertEquals(1, service.getLastLevel(AppItem.MAIN_PAGE));
    }
}
