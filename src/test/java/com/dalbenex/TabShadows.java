/*
 * Robolectric shadow classes for TabHost and TabHost.TabSpec with no overrides of their own.
 */
package com.dalbenex;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's TabHost shadow keeps the tabs out of the TabWidget that the result screen reads: these,
 * named in robolectric.properties, let the real TabHost run in every test.
 */
public final class TabShadows {
    private TabShadows() {
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
