/*
 * Wraps a bottom-anchored dialog that shows object types in a horizontal list, with arrows that
 * scroll to the first and last items. show builds the window and content only when the dialog is
 * not already showing, attaches NextClickListener and FirstClickListener to the arrows, and after
 * showing sets a DialogDismissListener that re-enables the caller's next button. The activity and
 * nextButton fields are package-visible because that listener reads them.
 */
package com.dalbenex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbenex.R;
import com.dalbenex.activity.widgets.MeasuringLinearLayoutManager;
import com.dalbenex.activity.widgets.TypeObjectAdapter;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.apiservice.AppItem.Type;
import com.dalbenex.data.FontManager;

public class ObjectTypeDialog {
    private Dialog dialog;
    private AppItem appItem;
    Activity activity;
    Button nextButton;

    public ObjectTypeDialog(Activity activity, Button nextButton, AppItem appItem) {
        this.appItem = appItem;
        this.activity = activity;
        dialog = new Dialog(activity, R.style.DialogSlideAnim);
        this.nextButton = nextButton;
    }

    public void show() {
        // Calling show again while the dialog is visible does nothing, so views and listeners are
        // not built twice.
        if (!dialog.isShowing()) {
            // The title feature is removed before setContentView, because the platform rejects
            // window feature requests once content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.activity_type_trainings);

            TextView objectTypeDialogTitle = (TextView) dialog.findViewById(R.id.objectTypeDialogTitle);
            ImageView listObjectTypeRight = (ImageView) dialog.findViewById(R.id.objectTypeRightArr);
            ImageView listObjectTypeLeft = (ImageView) dialog.findViewById(R.id.objectTypeLeftArr);
            objectTypeDialogTitle.setTypeface(FontManager.getInstance().getHeadingTypeface());
            // A TEST item gets the test title; any other type gets the well-done string.
            objectTypeDialogTitle.setText(Type.TEST == appItem.getType() ? activity.getResources().getString(R.string.type_test_title) : activity.getResources().getString(R.string.well_done));

            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.listObjectType);
            // horizontal orientation, not reversed
            MeasuringLinearLayoutManager linearLayoutManager = new MeasuringLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);

            recyclerView.setHasFixedSize(false);
            // The adapter receives the dialog itself as well as the item.
            recyclerView.setAdapter(new TypeObjectAdapter(activity, dialog, appItem));
            listObjectTypeRight.setOnClickListener(new NextClickListener(this, recyclerView));
            listObjectTypeLeft.setOnClickListener(new FirstClickListener(this, recyclerView));

            dialog.show();
            // Set after show, so the listener acts on the next dismissal of this showing.
            dialog.setOnDismissListener(new DialogDismissListener(this));
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }


    public void dismiss() {
        dialog.dismiss();
    }
}
