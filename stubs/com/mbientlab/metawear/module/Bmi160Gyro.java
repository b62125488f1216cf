/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear.module;

import com.mbientlab.metawear.MetaWearBoard;

public class Bmi160Gyro extends RoutedModule {
    public enum OutputDataRate {
        ODR_50_HZ,
    }

    public enum FullScaleRange {
        FSR_1000,
    }

    public class ConfigEditor {
        public ConfigEditor setOutputDataRate(OutputDataRate rate) {
            return this;
        }

        public ConfigEditor setFullScaleRange(FullScaleRange range) {
            return this;
        }

        public void commit() {
        }
    }

    public Bmi160Gyro(MetaWearBoard board) {
        super(board);
    }

    public ConfigEditor configure() {
        return new ConfigEditor();
    }

    public void start() {
    }

    public void stop() {
    }
}
