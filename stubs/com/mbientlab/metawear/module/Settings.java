/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear.module;

public class Settings {
    public class ConnectionParameterEditor {
        public ConnectionParameterEditor setMinConnectionInterval(float millis) {
            return this;
        }

        public ConnectionParameterEditor setMaxConnectionInterval(float millis) {
            return this;
        }

        public void commit() {
        }
    }

    public ConnectionParameterEditor configureConnectionParameters() {
        return new ConnectionParameterEditor();
    }
}
