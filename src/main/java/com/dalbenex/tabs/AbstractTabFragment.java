/*
 * Abstract support-library Fragment base that adds no fields or methods of its own.
 */
package com.dalbenex.tabs;

import android.support.v4.app.Fragment;

public abstract class AbstractTabFragment extends Fragment {
}
