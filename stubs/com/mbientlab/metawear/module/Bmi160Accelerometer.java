/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear.module;

import com.mbientlab.metawear.MetaWearBoard;

public class Bmi160Accelerometer extends RoutedModule {
    public enum AccRange {
        AR_8G,
    }

    public enum OutputDataRate {
        ODR_50_HZ,
    }

    public class AxisSamplingConfigEditor {
        public AxisSamplingConfigEditor setFullScaleRange(AccRange range) {
            return this;
        }

        public AxisSamplingConfigEditor setOutputDataRate(OutputDataRate rate) {
            return this;
        }

        public void commit() {
        }
    }

    public Bmi160Accelerometer(MetaWearBoard board) {
        super(board);
    }

    public AxisSamplingConfigEditor configureAxisSampling() {
        return new AxisSamplingConfigEditor();
    }

    public void enableAxisSampling() {
    }

    public void disableAxisSampling() {
    }

    public void start() {
    }

    public void stop() {
    }
}
