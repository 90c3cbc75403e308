package com.briravio.qingyang;

import com.briravio.common.utils.LiveDataBus;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric's test application (found by name): every test runs against the stand-in server, never the real hosts,
 * and starts with the app's buses empty, as a new process would (the screens of earlier tests are never destroyed).
 */
public class TestQingYangApp extends QingYangApp {

    @Override
    public void onCreate() {
        try {
            AppStart.server();
            Field bus = LiveDataBus.class.getDeclaredField("bus");
            bus.setAccessible(true);
            ((Map<?, ?>) bus.get(LiveDataBus.get())).clear();
            Field events = EventBus.class.getDeclaredField("defaultInstance");
            events.setAccessible(true);
            events.set(null, null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
