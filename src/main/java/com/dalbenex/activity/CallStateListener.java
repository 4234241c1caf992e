/*
 * Finishes the given test screen as soon as the phone goes off-hook; ringing and idle states are
 * ignored.
 */
package com.dalbenex.activity;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final BaseTestActivity activity;

    CallStateListener(BaseTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String ignored) {
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
                activity.finish();
                break;
        }
    }
}
