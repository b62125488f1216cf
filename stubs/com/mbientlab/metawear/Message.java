/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear;

import java.util.Calendar;

public class Message {
    private final Calendar timestamp = Calendar.getInstance();
    private final Object data;

    Message(long timestamp, Object data) {
        this.timestamp.setTimeInMillis(timestamp);
        this.data = data;
    }

    public Calendar getTimestamp() {
        return timestamp;
    }

    public byte[] getData() {
        return (byte[]) data;
    }

    public <T> T getData(Class<T> type) {
        return type.cast(data);
    }
}
