/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear;

import java.util.HashMap;
import java.util.Map;

/**
 * A committed route; it keeps its subscribers by stream key.
 */
public class RouteManager {
    public interface MessageHandler {
        void process(Message msg);
    }

    private final Map<String, MessageHandler> subscribers = new HashMap<>();

    public void subscribe(String streamKey, MessageHandler handler) {
        subscribers.put(streamKey, handler);
    }

    void deliver(String streamKey, Message message) {
        MessageHandler handler = subscribers.get(streamKey);
        if (handler != null)
            handler.process(message);
    }
}
