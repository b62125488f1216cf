/*
 * Checks the plain scanner screen end to end: a board found by the LE scan appears in the list
 * fragment, and tapping it starts the streamer for that board. The scan callback must fire and the
 * main looper must run before the list has a row at position 0 to click.
 */
package de.galvodor.metawearhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import com.mbientlab.metawear.MetaWearBleService;

import de.galvodor.Services;
import de.galvodor.publisher.app.R;
import de.galvodor.publisher.app.service.PublisherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {
    @Test
    public void aTappedBoardStartsTheStreamer() {
        Services.running(MetaWearBleService.class);
        Services.notRunning(PublisherService.class);
        ScannerActivity activity = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        BluetoothDevice board = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:7B:55:00:00:01");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(board, -60, new byte[0]);
        // Runs the main looper so the scan result reaches the list before the click.
        Services.idleFor(0);

        ListView list = ((ListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.scanner_fragment)).getListView();
        // A click on position 0 with no view, which is the first and only board in the list.
        list.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(board, started.getParcelableExtra(StreamerActivity.EXTRA_BT_DEVICE));
        // The plain scanner requests sensor fusion for the chosen board.
        assertTrue(started.getBooleanExtra(StreamerActivity.EXTRA_USE_FUSION, false));
    }
}
