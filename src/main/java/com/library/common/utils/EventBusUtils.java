/*
 * Thin wrappers over the default EventBus that make register and unregister safe to repeat.
 */
package com.library.common.utils;

import org.greenrobot.eventbus.EventBus;

/** The app's events over the default EventBus. */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // EventBus throws when the same subscriber registers twice, so repeated calls from
        // lifecycle methods are skipped here.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
