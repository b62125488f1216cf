/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear.module;

import com.mbientlab.metawear.MetaWearBoard;

/**
 * The board's button; its stream carries a byte[] whose first byte is 1 when pressed, 0 when released.
 */
public class Switch extends RoutedModule {
    public Switch(MetaWearBoard board) {
        super(board);
    }
}
