/*
 * Callback notified with the URL when a web page starts and finishes loading.
 */
package com.briravio.common.callback;

public interface WebLoadCallback {
    void pageStart(String url);

    void pageFinish(String url);
}
