/*
 * Keeps one process-wide OnLineImpl listener; each setOnLineListener call replaces the previous
 * one, and passing null clears it.
 */
package com.briravio.common.utils.staticUtil;

/** Holds the online-statistics listener. */
public class OnLineStatics {

    private static final OnLineStatics INSTANCE = new OnLineStatics();
    private OnLineImpl listener;

    public static OnLineStatics getInstance() {
        return INSTANCE;
    }

    public void setOnLineListener(OnLineImpl listener) {
        this.listener = listener;
    }
}
