/*
 * Keeps no state of its own and passes each subscriber straight through, so a subscriber
 * registered through either class can be unregistered through the other.
 */
package com.ixvera.setchat.utils;

/**
 * 与 com.hyphenate.easeui.utils.EventBusUtils 相同，交给它处理
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        com.hyphenate.easeui.utils.EventBusUtils.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        com.hyphenate.easeui.utils.EventBusUtils.unregister(subscriber);
    }
}
