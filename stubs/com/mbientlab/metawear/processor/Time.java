/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear.processor;

/**
 * A processor that passes data on at a fixed period, in ms; the stand-in board leaves it to the feeder.
 */
public class Time {
    public enum OutputMode {
        ABSOLUTE,
    }

    public Time(OutputMode mode, int period) {
    }
}
