/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear.module;

import com.mbientlab.metawear.MetaWearBoard;
import com.mbientlab.metawear.RouteBuilder;

/**
 * A module whose data can be routed.
 */
public abstract class RoutedModule {
    private final MetaWearBoard board;

    RoutedModule(MetaWearBoard board) {
        this.board = board;
    }

    public RouteBuilder routeData() {
        return new RouteBuilder(board);
    }
}
