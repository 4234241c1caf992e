/*
 * Base for the test screens: it gives them a full-screen, title-less window that stays awake, and
 * it asks for confirmation before leaving. Both Back and the action-bar home item reach
 * onBackPressed, which builds the dialog and stores it in the package-visible dialog field.
 * ExitDialogYesListener and ExitDialogNoListener dismiss and clear that field. Yes also reports
 * getAppItem, calls onExitCancelled and finishes.
 */
package com.dalbenex.test;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.activity.BaseTestActivity;
import com.dalbenex.component.ActivityStyler;
import com.dalbenex.data.FontManager;

public abstract class TestBaseActivity extends BaseTestActivity {

    /**
     * Set in onBackPressed and cleared by either dialog button. onDestroy dismisses it if it is
     * still set.
     */
    Dialog dialog;

    // Called when the user confirms leaving the test, before the activity finishes
    protected void onExitCancelled() {

    }

    @Override
    public void onBackPressed() {
        // Create custom dialog object
        dialog = new Dialog(this);
        // A new dialog is built on every press and replaces any earlier one in the field. The
        // transparent window background leaves only the layout's own background visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // Must come before the findViewById calls below, which search this layout and find nothing
        // without it.
        dialog.setContentView(R.layout.dialog);

        Typeface light = FontManager.getInstance().getTextTypeface();
        Typeface button = FontManager.getInstance().getButtonTypeface();

        // set values for custom dialog components - text and buttons
        TextView info = (TextView) dialog.findViewById(R.id.popupInfoTextView);
        info.setTypeface(light);
        info.setText(getResources().getString(R.string.popup_info));

        Button yes = (Button) dialog.findViewById(R.id.popup_yes);
        yes.setTypeface(button);
        yes.setOnClickListener(new ExitDialogYesListener(this));

        Button no = (Button) dialog.findViewById(R.id.popup_no);
        no.setTypeface(button);
        no.setOnClickListener(new ExitDialogNoListener(this));

        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature only works before a content view is set, so subclasses call
        // setContentView after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Keeps the display on while the test screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ActivityStyler.apply(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still open when the activity is destroyed, so its window does not
        // outlive the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // The action-bar home button leads to the same exit confirmation as Back.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
