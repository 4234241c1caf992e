/*
 * Handles a tap on the academy row by checking whether one specific package is installed. If it is
 * found, it builds a URI in that app's own scheme; if getPackageInfo throws NameNotFoundException,
 * it builds the store listing URL instead. Either URI goes out in an ACTION_VIEW intent, after
 * which the hosting activity is finished.
 */
package com.dalbenex.result;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

class ExploreClickListener implements View.OnClickListener {
    final AcademyFragment academyFragment;

    ExploreClickListener(AcademyFragment academyFragment) {
        this.academyFragment = academyFragment;
    }

    @Override
    public void onClick(View view) {
        Uri uri;
        try {
            // opens the installed app directly, otherwise its store page
            academyFragment.getActivity().getPackageManager().getPackageInfo("com.dalbenex.eyecareplus", 0);
            uri = Uri.parse("eyecareplus://app/" + "&utm_source=com.dalbenex&utm_campaign=color_blindness_app" +
                    "&utm_medium=banner&utm_content=feed_recommendation");
        } catch (PackageManager.NameNotFoundException e) {
            uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dalbenex.eyecareplus"
                    + "&utm_source=com.dalbenex&utm_campaign=color_blindness_app" +
                    "&utm_medium=banner&utm_content=feed_recommendation");
        }
        Intent appStore = new Intent(Intent.ACTION_VIEW, uri);
        appStore.putExtra("CURRENT_TAB", 1);
        academyFragment.startActivity(appStore);
        // Finishing after startActivity closes the result screen once the launch is requested;
        // getActivity() must still be non-null here.
        academyFragment.getActivity().finish();
    }
}
