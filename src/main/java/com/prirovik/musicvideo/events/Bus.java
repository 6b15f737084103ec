/*
 * A static wrapper around EventBus.getDefault(), so every caller shares one bus; a subscriber gets
 * posts only between its register and unregister calls.
 */
package com.prirovik.musicvideo.events;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus; subscribers receive events in their onEventMainThread methods.
 */
public final class Bus {

    private Bus() {
    }

    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
