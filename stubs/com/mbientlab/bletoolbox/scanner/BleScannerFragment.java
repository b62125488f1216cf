/*
 * Stand-in for the BLE scanner fragment of the MetaWear toolbox, which no registry here serves.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.bletoolbox.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Lists the devices that an LE scan for the bus's services finds, until the scan duration ends; a
 * tap selects one.
 */
public class BleScannerFragment extends ListFragment implements BluetoothAdapter.LeScanCallback {

    public interface ScannerCommunicationBus {
        UUID[] getFilterServiceUuids();

        long getScanDuration();

        void onDeviceSelected(BluetoothDevice device);
    }

    private final Handler handler = new Handler();
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> names;
    private ScannerCommunicationBus bus;

    private final Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            BluetoothAdapter.getDefaultAdapter().stopLeScan(BleScannerFragment.this);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        bus = (ScannerCommunicationBus) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        names = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        setListAdapter(names);
    }

    @Override
    public void onResume() {
        super.onResume();
        BluetoothAdapter.getDefaultAdapter().startLeScan(bus.getFilterServiceUuids(), this);
        handler.postDelayed(stopScan, bus.getScanDuration());
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(stopScan);
        stopScan.run();
        super.onPause();
    }

    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!devices.contains(device)) {
                    devices.add(device);
                    names.add(device.getName() + "\n" + device.getAddress());
                }
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        bus.onDeviceSelected(devices.get(position));
    }
}
