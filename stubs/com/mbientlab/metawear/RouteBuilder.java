/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear;

import com.mbientlab.metawear.processor.Time;

/**
 * What a module's routeData() starts: the source, processors and stream key are the board's
 * business; committing adds a route to the board.
 */
public class RouteBuilder {
    private final MetaWearBoard board;

    public RouteBuilder(MetaWearBoard board) {
        this.board = board;
    }

    public RouteBuilder fromSensor() {
        return this;
    }

    public RouteBuilder fromHighFreqAxes() {
        return this;
    }

    public RouteBuilder fromBField() {
        return this;
    }

    public RouteBuilder fromQuaternions() {
        return this;
    }

    public RouteBuilder process(String key, Time processor) {
        return this;
    }

    public RouteBuilder stream(String key) {
        return this;
    }

    public AsyncOperation<RouteManager> commit() {
        return new AsyncOperation<>(board.addRoute());
    }
}
