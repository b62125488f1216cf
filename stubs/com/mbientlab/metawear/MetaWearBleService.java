/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one board per device address.
 */
public class MetaWearBleService extends Service {
    private final Map<String, MetaWearBoard> boards = new HashMap<>();
    private final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
        /**
         * The stand-in calls back on the caller's thread already.
         */
        public void executeOnUiThread() {
        }

        public MetaWearBoard getMetaWearBoard(BluetoothDevice device) {
            MetaWearBoard board = boards.get(device.getAddress());
            if (board == null) {
                board = new MetaWearBoard(device);
                boards.put(device.getAddress(), board);
            }
            return board;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
