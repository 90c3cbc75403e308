/*
 * Callback a fragment implements to receive a key press and report whether it consumed it.
 */
package com.briravio.common.callback;

import android.view.KeyEvent;

public interface FragmentKeyDown {
    boolean onFragmentKeyDown(int keyCode, KeyEvent event);
}
