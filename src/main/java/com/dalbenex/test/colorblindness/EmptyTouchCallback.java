/*
 * Swipe callback whose left swipe does nothing, so once it is installed a left swipe no longer
 * opens the answers.
 */
package com.dalbenex.test.colorblindness;

import com.dalbenex.data.ActionListener;

/*package*/class EmptyTouchCallback extends ActionListener {
    final SetTouchListenerRunnable runnable;

    /*package*/EmptyTouchCallback(SetTouchListenerRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSwipeLeft() {

    }
}
