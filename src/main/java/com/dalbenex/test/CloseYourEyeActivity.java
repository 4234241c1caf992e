/*
 * Shows the close-your-eye hint with a Ready button before an eye test starts. onCreate reads the
 * appItem extra, sets the hint text, styles the text and button, and attaches ReadyClickListener.
 * That listener later reads this activity's appItem field and intent to pick and launch the test.
 */
package com.dalbenex.test;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.data.FontManager;

public class CloseYourEyeActivity extends TestBaseActivity {

    /**
     * Set only in onCreate from the "appItem" extra, so getAppItem returns null before then.
     * ReadyClickListener reads this field directly rather than through getAppItem.
     */
    AppItem appItem;

    @Override
    public AppItem getAppItem() {
        return appItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.close_your_eye_layout);

        appItem = (AppItem) getIntent().getSerializableExtra("appItem");

        Typeface normal = FontManager.getInstance().getTextTypeface();
        Typeface altButton = FontManager.getInstance().getAltButtonTypeface();

        TextView info = (TextView) findViewById(R.id.close_your_eye_text);
        info.setText(R.string.hint_right);
        info.setTypeface(normal);

        Button ready = (Button) findViewById(R.id.close_your_eye_ready_button);
        ready.setText(getResources().getString(R.string.ready));
        ready.setTypeface(altButton);
        ready.setOnClickListener(new ReadyClickListener(this));
    }
}
