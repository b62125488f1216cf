/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear.module;

import com.mbientlab.metawear.MetaWearBoard;

public class SensorFusion extends RoutedModule {
    public enum Mode {
        NDOF,
    }

    public enum AccRange {
        AR_16G,
    }

    public enum GyroRange {
        GR_2000DPS,
    }

    public enum DataOutput {
        QUATERNION,
    }

    public static class Quaternion {
        private final float w, x, y, z;

        public Quaternion(float w, float x, float y, float z) {
            this.w = w;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public float w() {
            return w;
        }

        public float x() {
            return x;
        }

        public float y() {
            return y;
        }

        public float z() {
            return z;
        }
    }

    public class ConfigEditor {
        public ConfigEditor setMode(Mode mode) {
            return this;
        }

        public ConfigEditor setAccRange(AccRange range) {
            return this;
        }

        public ConfigEditor setGyroRange(GyroRange range) {
            return this;
        }

        /**
         * Does nothing in this stub, whereas the MetaWear API writes the mode and ranges to the
         * board.
         */
        public void commit() {
        }
    }

    public SensorFusion(MetaWearBoard board) {
        super(board);
    }

    public ConfigEditor configure() {
        return new ConfigEditor();
    }

    /**
     * Starts nothing in this stub: quaternions reach subscribers only through MetaWearBoard.feed.
     */
    public void start(DataOutput output) {
    }

    public void stop() {
    }
}
