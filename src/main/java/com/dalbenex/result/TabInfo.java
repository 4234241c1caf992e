/*
 * Bundles a tab's tag, fragment class and saved state with its activity; ResultActivity reads only
 * the tag, as its map key.
 */
package com.dalbenex.result;

import android.os.Bundle;

class TabInfo {
    final ResultActivity resultActivity;
    private Bundle args;
    private Class<?> fragmentClass;
    String tag;

    TabInfo(ResultActivity activity, String tag, Class<?> fragmentClass, Bundle args) {
        this.resultActivity = activity;
        this.tag = tag;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
