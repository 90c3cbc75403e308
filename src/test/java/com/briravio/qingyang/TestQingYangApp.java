package com.briravio.qingyang;

/** Robolectric's test application (found by name): every test runs against the stand-in server, never the real hosts. */
public class TestQingYangApp extends QingYangApp {

    @Override
    public void onCreate() {
        try {
            AppStart.server();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
