/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear.module;

public class Led {
    public enum ColorChannel {
        RED,
        BLUE,
    }

    public class ColorChannelEditor {
        public ColorChannelEditor setHighIntensity(byte intensity) {
            return this;
        }

        public ColorChannelEditor setLowIntensity(byte intensity) {
            return this;
        }

        public ColorChannelEditor setHighTime(short millis) {
            return this;
        }

        public ColorChannelEditor setPulseDuration(short millis) {
            return this;
        }

        public ColorChannelEditor setRepeatCount(byte count) {
            return this;
        }

        public void commit() {
        }
    }

    public ColorChannelEditor configureColorChannel(ColorChannel channel) {
        return new ColorChannelEditor();
    }

    public void play(boolean autoplay) {
    }

    public void stop(boolean clear) {
    }
}
