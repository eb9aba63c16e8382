package com.valridor.eventbus;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

/**
 * Wraps its own EventBus rather than EventBus.getDefault(), so subscribers must register here to
 * receive these posts.
 */
public class BusManager {

    private static BusManager instance;

    private EventBus mBus = new EventBus();

    private BusManager() {

    }

    /**
     * Creates the single instance on the first call.
     */
    public static BusManager get() {

        if (instance == null) {
            instance = new BusManager();
        }
        return instance;
    }
    /**
     * Small wrapper that checks the current thread and, if it is not the main thread,
     * posts the message on to the main thread
     */
    public void post(final Object event) {

        if (Looper.getMainLooper() == Looper.myLooper()) { //Main thread

            mBus.post(event);

        } else {

            // Off the main thread, delivery is queued, so post() returns before any subscriber
            // runs.
            Handler handler = new Handler(Looper.getMainLooper());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    mBus.post(event);
                }
            });

        }


    }
    /**
     * Wrapper for event bus register method
     */
    public void register(Object what) {
        mBus.register(what);
    }
    /**
     * Wrapper for event bus unregister method
     */
    public void unregister(Object what) {
        mBus.unregister(what);
    }


}
