/*
 * Swipe handler on the answers layout. A right swipe finishes the answers activity and reopens the
 * chart screen without recording an answer or changing the attempt count, so the same chart shows
 * again.
 */
package com.dalbenex.test.astigmatism;

import android.content.Intent;

import com.dalbenex.R;
import com.dalbenex.data.ActionListener;

class StartTestCallback extends ActionListener {

    final AnswersActivityAstigmatism activity;

    StartTestCallback(AnswersActivityAstigmatism answersActivityAstigmatism) {
        activity = answersActivityAstigmatism;
    }

    @Override
    public void onSwipeRight() {
        Intent intent = new Intent(activity, TestActivityAstigmatism.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.left_to_right2, R.anim.right_to_left2);
        activity.finish();
    }

}
