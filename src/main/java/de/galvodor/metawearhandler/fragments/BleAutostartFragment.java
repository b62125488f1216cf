/*
 * The host activity must implement ScannerCommunicationBus, which supplies the scan filter,
 * duration, threshold and autoconnect switch, and receives the chosen device. Scanning starts in
 * onResume and ends in stopScan. stopScan is called by onPause, by a timer after the scan
 * duration, or by an autoconnect choice. Scan results are moved onto the main thread and folded
 * into mBoards, one row per device. A qualifying result arms a single delayed autoconnect check.
 */
package de.galvodor.metawearhandler.fragments;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.UUID;

/**
 * Scans for boards that advertise one of the bus's services and lists them with their signal
 * strength. A tap selects a board; with autoconnect enabled, the strongest board at or above the
 * RSSI threshold is selected by itself.
 */
public class BleAutostartFragment extends ListFragment implements BluetoothAdapter.LeScanCallback {

    public interface ScannerCommunicationBus {
        UUID[] getFilterServiceUuids();

        /**
         * In milliseconds.
         */
        long getScanDuration();

        /**
         * In dBm.
         */
        int getRSSIThreshold();

        boolean isAutoconnectEnabled();

        void onDeviceSelected(BluetoothDevice device);
    }

    /**
     * After the first board at or above the threshold is seen, the others get this long to be seen
     * too before the strongest is chosen.
     */
    public static final long AUTOCONNECT_DELAY = 1000;

    /**
     * One list row per device; rssi is overwritten by each new result, and toString is the text
     * the ArrayAdapter shows.
     */
    private static class Board {
        final BluetoothDevice device;
        int rssi;

        Board(BluetoothDevice device, int rssi) {
            this.device = device;
            this.rssi = rssi;
        }

        @Override
        public String toString() {
            return device.getName() + "\n" + device.getAddress() + "   " + rssi + " dBm";
        }
    }

    private final Handler mHandler = new Handler();
    private ScannerCommunicationBus mBus;
    private ArrayAdapter<Board> mBoards;
    /**
     * True only while a scan started by startLeScan is running; results posted after a stop are
     * dropped because of it.
     */
    private boolean mScanning = false;
    /**
     * Keeps at most one autoconnect check scheduled.
     */
    private boolean mAutoconnectPending = false;

    private final Runnable mStopScan = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    private final Runnable mAutoconnect = new Runnable() {
        @Override
        public void run() {
            // Picks the strongest board now at or above the threshold. With a -70 dBm threshold
            // and rows at -65 and -60, -60 wins, and equal values keep the earlier row. If no row
            // qualifies any more, nothing happens and the next qualifying result schedules another
            // check.
            mAutoconnectPending = false;
            Board strongest = null;
            for (int i = 0; i < mBoards.getCount(); i++) {
                Board board = mBoards.getItem(i);
                if (board.rssi >= mBus.getRSSIThreshold() && (strongest == null || board.rssi > strongest.rssi))
                    strongest = board;
            }
            if (strongest != null) {
                stopScan();
                mBus.onDeviceSelected(strongest.device);
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the bus fails here with a ClassCastException.
        mBus = (ScannerCommunicationBus) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBoards = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        setListAdapter(mBoards);
    }

    @Override
    public void onResume() {
        super.onResume();
        // startLeScan reports whether the scan began; the stop timer is scheduled either way.
        mScanning = BluetoothAdapter.getDefaultAdapter().startLeScan(mBus.getFilterServiceUuids(), this);
        mHandler.postDelayed(mStopScan, mBus.getScanDuration());
    }

    @Override
    public void onPause() {
        stopScan();
        super.onPause();
    }

    private void stopScan() {
        // Clears every pending post of mHandler: the stop timer, the autoconnect check and queued
        // results.
        mHandler.removeCallbacksAndMessages(null);
        mAutoconnectPending = false;
        if (mScanning) {
            BluetoothAdapter.getDefaultAdapter().stopLeScan(this);
            mScanning = false;
        }
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
        // Scan results arrive on a binder thread; the list belongs to the main thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                addBoard(device, rssi);
            }
        });
    }

    private void addBoard(BluetoothDevice device, int rssi) {
        if (!mScanning)
            return;
        Board found = null;
        // Devices are matched by equals, so a board seen again updates its row instead of adding
        // one.
        for (int i = 0; i < mBoards.getCount(); i++) {
            if (mBoards.getItem(i).device.equals(device))
                found = mBoards.getItem(i);
        }
        if (found == null)
            mBoards.add(new Board(device, rssi));
        else
            found.rssi = rssi;
        mBoards.notifyDataSetChanged();
        // This result's own RSSI arms the check; the choice itself is made a second later from all
        // rows.
        if (mBus.isAutoconnectEnabled() && rssi >= mBus.getRSSIThreshold() && !mAutoconnectPending) {
            mAutoconnectPending = true;
            mHandler.postDelayed(mAutoconnect, AUTOCONNECT_DELAY);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        mBus.onDeviceSelected(mBoards.getItem(position).device);
    }
}
