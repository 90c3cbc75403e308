/*
 * Maps each string key to one shared BusLiveData, created on the first request for that key. That
 * object delivers only values set after an observer subscribed.
 */
package com.briravio.common.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/** One LiveData per key. Not sticky: an observer sees only values set after it subscribed. */
public class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();
    private final Map<String, BusLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        BusLiveData<Object> data = bus.get(key);
        if (data == null) {
            data = new BusLiveData<>();
            bus.put(key, data);
        }
        // The same object is returned for a key whatever type is asked for, so all callers of one
        // key must agree on its type.
        return (MutableLiveData<T>) (MutableLiveData<?>) data;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    private static class BusLiveData<T> extends MutableLiveData<T> {
        private int version;

        @Override
        public void setValue(T value) {
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
            // Snapshot of the version at the moment of subscription. Example: with version 3, the
            // last value that LiveData replays to the new observer is dropped because 3 > 3 is
            // false; the next setValue makes the version 4, and that value is delivered.
            final int start = version;
            super.observe(owner, new Observer<T>() {
                @Override
                public void onChanged(T t) {
                    if (version > start) {
                        observer.onChanged(t);
                    }
                }
            });
        }
    }
}
