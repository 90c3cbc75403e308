package com.briravio.common.utils.staticUtil;

/** Receives online reports: alive pings and the foreground duration in seconds. */
public interface OnLineImpl {

    void onReportAlive();

    void onReportDuration(String duration);
}
