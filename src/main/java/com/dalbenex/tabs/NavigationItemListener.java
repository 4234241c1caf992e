/*
 * Routes clicks in the side navigation drawer by item identifier. Ids 1 to 4 open feedback, the
 * store page, settings or about, each with its own analytics event. Any other item shows a short
 * toast with its name.
 */
package com.dalbenex.tabs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dalbenex.activity.AboutActivity;
import com.dalbenex.activity.SettingsActivity;
import com.dalbenex.apiservice.AnalyticsManager;
import com.dalbenex.apiservice.AppItem;
import com.dalbenex.feedback.FeedbackActivity;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

class NavigationItemListener implements Drawer.OnDrawerItemClickListener {

    final HomeActivity activity;

    NavigationItemListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(AdapterView<?> adapterView, View view, int position, long id, IDrawerItem drawerItem) {
        // Matches the identifier set on the drawer item, not the click position or row id.
        switch (drawerItem.getIdentifier()) {
            case 1:
                // Built from the application context, while settings and about use the activity as
                // the context.
                Intent intent = new Intent(activity.getApplicationContext(), FeedbackActivity.class);
                AnalyticsManager.getInstance().sendItemEvent(AppItem.MAIN_PAGE, "left_menu_feedback");
                activity.startActivity(intent);
                break;
            case 2:
                AnalyticsManager.getInstance().sendItemEvent(AppItem.MAIN_PAGE, "left_menu_rate");
                activity.openPlayStore();
                // Only the rate item schedules this runnable, 200 ms later, on the activity's
                // handler.
                activity.handler.postDelayed(new NavigationFabMenuCloseRunnable(this), 200);
                break;
            case 3:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                AnalyticsManager.getInstance().sendItemEvent(AppItem.MAIN_PAGE, "left_menu_setting");
                break;
            case 4:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                AnalyticsManager.getInstance().sendItemEvent(AppItem.MAIN_PAGE, "left_menu_about");
                break;
            default:
                // Items outside ids 1 to 4 must be of this cast type, or a ClassCastException is
                // thrown.
                Toast.makeText(activity, activity.getString(((Nameable) drawerItem).getNameRes()), Toast.LENGTH_SHORT).show();
                break;
        }
        // Returns false for every item, including ids outside 1 to 4.
        return false;
    }

}
