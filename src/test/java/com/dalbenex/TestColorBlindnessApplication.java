/*
 * Test application that nulls the static instance field of each service singleton by reflection,
 * then runs ColorBlindnessApplication's onCreate.
 */
package com.dalbenex;

import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.DataService;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.data.FontManager;
import com.dalbenex.data.QuestionRepository;
import com.dalbenex.intents.ActivityRouter;
import com.dalbenex.intents.IntentRouter;

import java.lang.reflect.Field;

/**
 * The app as each test starts it (robolectric.properties): Robolectric makes a new Application for every
 * test but keeps the statics, so the services are dropped first and the app's own onCreate creates them
 * anew on this test's application.
 */
public class TestColorBlindnessApplication extends ColorBlindnessApplication {

    @Override
    public void onCreate() {
        // Each listed class must declare a static field named instance; if one is missing or
        // renamed, every test fails at startup with an AssertionError.
        for (Class<?> service : new Class<?>[]{SettingsService.class, HistoryService.class, DataService.class,
                FontManager.class, IntentRouter.class, ActivityRouter.class, QuestionRepository.class,
                AnalyticsManager.class}) {
            try {
                Field instance = service.getDeclaredField("instance");
                // setAccessible is needed because the fields are private to their classes.
                instance.setAccessible(true);
                // The target object is null because the field is static.
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // super.onCreate runs only after all the fields are null, so it builds fresh services
        // against this Application.
        super.onCreate();
    }
}
