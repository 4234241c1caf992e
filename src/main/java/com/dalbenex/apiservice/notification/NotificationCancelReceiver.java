package com.dalbenex.apiservice.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the user action of 'cancelling' notification.
 */
public class NotificationCancelReceiver extends BroadcastReceiver {

    /**
     * Handles 'cancel' display notification user action.
     *
     * @param context app context.
     * @param intent  incoming intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The tag comes from the TAG_KEY extra set by createCancelIntent. Id 0 matches the id used
        // when posting.
        NotificationHelper.cancelByTag(context, intent);
    }
}
