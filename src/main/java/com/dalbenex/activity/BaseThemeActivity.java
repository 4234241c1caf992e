/*
 * Base activity that applies the shared styler before the framework's create step, in the onCreate
 * variant that also takes a persistable bundle.
 */
package com.dalbenex.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;

import com.dalbenex.component.ActivityStyler;

public abstract class BaseThemeActivity extends AppCompatActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState, final PersistableBundle persistentState) {
        ActivityStyler.apply(this);
        super.onCreate(savedInstanceState, persistentState);
    }
}
