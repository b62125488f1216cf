/*
 * Tests the streamer screen, which starts the sensor receiver and the gesture publisher for a
 * chosen board and then shows and controls them. The main test marks all three services running
 * and opens the screen with the scan screens' extras. It then reads back the start intents the
 * screen sent, delivers them to the service controllers by hand, and checks the labels and
 * buttons. Teardown order matters: the publisher is destroyed through the helper that waits for
 * its WebSocket thread, so the port is free for the next test. The second test opens the screen
 * bare and expects no starts.
 */
package de.galvodor.metawearhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.TextView;

import com.mbientlab.metawear.MetaWearBleService;

import de.galvodor.Services;
import de.galvodor.metawearhandler.services.SensorReceiverService;
import de.galvodor.publisher.app.R;
import de.galvodor.publisher.app.service.PublisherService;
import de.galvodor.publisher.app.service.PublisherServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StreamerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a TextView's text as a string for the label assertions.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startsTheServicesShowsTheBoardAndControlsThem() throws Exception {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:7B:55:12:34:56");
        // The returned controllers are used later to deliver the start intents and to destroy each
        // service.
        ServiceController<MetaWearBleService> ble = Services.running(MetaWearBleService.class);
        ServiceController<SensorReceiverService> sensor = Services.running(SensorReceiverService.class);
        ServiceController<PublisherService> publisher = Services.running(PublisherService.class);
        // As the scan screens start it, streaming off to keep the ZeroMQ port out of this test.
        Intent intent = new Intent(app, StreamerActivity.class)
                .putExtra(StreamerActivity.EXTRA_BT_DEVICE, device)
                .putExtra(StreamerActivity.EXTRA_REQUEST_STREAMING, false)
                .putExtra(StreamerActivity.EXTRA_REQUEST_STORAGE, false)
                .putExtra(StreamerActivity.EXTRA_USE_FUSION, true)
                .putExtra(StreamerActivity.EXTRA_START_PUBLISHER, true)
                .putExtra(StreamerActivity.EXTRA_PUBLISHER_DEV_VERSION, true)
                .putExtra(StreamerActivity.EXTRA_PUBLISHER_LEFT_HAND, true);
        // Robolectric records binds as starts too: only the activity's count here.
        shadowOf(app).clearStartedServices();
        ActivityController<StreamerActivity> controller = Robolectric.buildActivity(StreamerActivity.class, intent).setup();
        StreamerActivity activity = controller.get();

        // Each start the activity issued is read back per service class. Its extras must mirror
        // the intent the screen was opened with.
        Intent sensorStart = Services.nextStart(SensorReceiverService.class);
        assertEquals(device, sensorStart.getParcelableExtra(SensorReceiverService.DEVICEEXTRA));
        assertFalse(sensorStart.getBooleanExtra(SensorReceiverService.STREAMINGEXTRA, true));
        assertTrue(sensorStart.getBooleanExtra(SensorReceiverService.FUSIONEXTRA, false));
        Intent publisherStart = Services.nextStart(PublisherService.class);
        assertTrue(publisherStart.getBooleanExtra(PublisherService.EXTRA_DEV_VERSION, false));
        assertTrue(publisherStart.getBooleanExtra(PublisherService.EXTRA_LEFT_HAND, false));

        // Android delivers the starts; the board connects and reports to the screen.
        sensor.withIntent(sensorStart).startCommand(0, 1);
        // The publisher builds its gesture publisher on its own thread. The test waits for it
        // before idling the looper so the board's reports can reach the labels.
        publisher.withIntent(publisherStart).startCommand(0, 1);
        PublisherServiceTest.awaitGesturePublisher(publisher.get());
        Services.idleFor(500);
        // The info label shows the board address, with battery 100 % and RSSI -50 dBm as reported
        // by the connected board. The receiver is still synchronising because no samples have been
        // fed yet.
        assertTrue(text(activity, R.id.info_text).contains("C4:7B:55:12:34:56"));
        assertEquals("Battery: 100 %", text(activity, R.id.battery_text));
        assertEquals("RSSI: -50 dBm", text(activity, R.id.rssi_text));
        assertTrue(text(activity, R.id.status_text).startsWith("State: SYNCHRONIZING"));

        // The sensitive threshold button reaches the running publisher service, whose private
        // field is read here.
        activity.findViewById(R.id.threshold_sensitive).performClick();
        assertEquals(PublisherService.THRESHOLD_SENSITIVE,
                (float) ReflectionHelpers.getField(publisher.get(), "mSensitivity"), 0);
        // A reset is confirmed to the user by a toast.
        activity.findViewById(R.id.reset_button).performClick();
        assertEquals("Board reset", ShadowToast.getTextOfLatestToast());

        // Stop ends both services and then finishes the screen with RESULT_OK. The publisher stops
        // itself, while the sensor receiver is stopped from outside.
        activity.findViewById(R.id.stop_button).performClick();
        assertTrue(shadowOf(publisher.get()).isStoppedBySelf());
        assertEquals(SensorReceiverService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The activity goes first, then the publisher through the helper that joins its WebSocket
        // thread, then the receiver and finally the BLE service.
        controller.destroy();
        PublisherServiceTest.destroy(publisher.get());
        sensor.destroy();
        ble.destroy();
    }

    @Test
    public void openedWithoutTheScanScreensExtrasItStartsNothing() {
        // Both services are marked as not running, so the status label reports the missing sensor
        // service.
        Services.notRunning(SensorReceiverService.class, PublisherService.class);
        StreamerActivity activity = Robolectric.buildActivity(StreamerActivity.class).setup().get();
        // Without the board extra, the screen starts no service at all.
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("Sensor service not running", text(activity, R.id.status_text));
    }
}
