/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear.module;

import com.mbientlab.metawear.MetaWearBoard;

public class Bmm150Magnetometer extends RoutedModule {
    public enum PowerPreset {
        LOW_POWER,
    }

    public Bmm150Magnetometer(MetaWearBoard board) {
        super(board);
    }

    public void setPowerPreset(PowerPreset preset) {
    }

    public void enableBFieldSampling() {
    }

    public void disableBFieldSampling() {
    }

    public void start() {
    }

    public void stop() {
    }
}
