/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear.module;

public class Haptic {
    /**
     * The duration of the last buzz, in ms.
     */
    public short lastBuzzMillis = 0;

    public void startBuzzer(short millis) {
        lastBuzzMillis = millis;
    }
}
