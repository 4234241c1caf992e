/*
 * Application subclass whose onCreate runs once per process before any activity starts. It hands
 * the application context to each singleton service and then schedules the notification alarms.
 */
package com.dalbenex;

import android.app.Application;

import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.DataService;
import com.dalbenex.apiservice.HistoryService;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.notification.NotificationInitializer;
import com.dalbenex.data.FontManager;
import com.dalbenex.data.QuestionRepository;
import com.dalbenex.intents.ActivityRouter;
import com.dalbenex.intents.IntentRouter;

public class ColorBlindnessApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        SettingsService.init(this);
        HistoryService.init(this);
        DataService.init(this);
        FontManager.init(this);
        // Both routers are set up here because their getInstance methods throw
        // IllegalStateException until init has run.
        IntentRouter.init(this);
        ActivityRouter.init(this);
        QuestionRepository.init(this);
        AnalyticsManager.init(this);
        NotificationInitializer.scheduleAlarms(this);
    }
}
