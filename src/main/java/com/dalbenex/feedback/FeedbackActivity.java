/*
 * A screen with two text fields: onCreate fills the email field from the stored profile and logs a
 * view event; the send button's click handler checks the text, saves the email back to the
 * profile, hands everything to DataService and closes the screen.
 */
package com.dalbenex.feedback;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbenex.R;
import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.DataService;
import com.dalbenex.apiservice.SettingsService;
import com.dalbenex.apiservice.UserSettings;
import com.dalbenex.component.ActivityStyler;

/**
 * Feedback form: the text and a contact email, kept in the profile. Send posts both with the app
 * version and closes the screen; an empty text is refused.
 */
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText feedbackText;
    private EditText emailText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStyler.apply(this);
        setContentView(R.layout.activity_feedback);
        feedbackText = (EditText) findViewById(R.id.feedbackText);
        emailText = (EditText) findViewById(R.id.feedbackEmail);
        // The field starts with the email saved by an earlier send.
        emailText.setText(SettingsService.getInstance().getProfile().getContactEmail());
        findViewById(R.id.feedbackSend).setOnClickListener(this);
        AnalyticsManager.getInstance().sendItemView(AppItem.SEND_FEEDBACK);
    }

    @Override
    public void onClick(View view) {
        String feedback = feedbackText.getText().toString().trim();
        // Checked after trim, so text of only spaces is refused too; the screen stays open and
        // nothing is saved.
        if (feedback.isEmpty()) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        String email = emailText.getText().toString().trim();
        // The email is saved by reading the profile, changing it and writing it back with
        // setProfile; it is stored even when empty, which replaces any earlier address.
        SettingsService settingsService = SettingsService.getInstance();
        UserSettings settings = settingsService.getProfile();
        settings.setContactEmail(email);
        settingsService.setProfile(settings);

        DataService.getInstance().sendFeedback(feedback, email, getVersionName());
        Toast.makeText(this, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
        finish();
    }

    private String getVersionName() {
        try {
            // versionName of this package; if the package entry is not found, "" is sent instead.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
