/*
 * Runs the sensor receiver service against a board fed with timed samples, and reads the packets
 * it publishes on local TCP port 6789 through a ZeroMQ subscriber. The start helper brings up the
 * BLE service and takes its board, marks the publisher and storage services running, and starts
 * the receiver with the chosen fusion and storage flags. It records the controllers in the order
 * teardown destroys them. Tests then feed accelerometer, gyroscope, magnetometer, quaternion and
 * switch samples, and check synchronisation, axis remapping, scaling, reconnection, pausing,
 * client callbacks and the stored file. Packets are protocol buffer messages parsed with the
 * generated Sensor classes.
 */
package de.galvodor.metawearhandler.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Environment;

import com.galvodor.galvodor.Sensor;
import com.mbientlab.metawear.MetaWearBleService;
import com.mbientlab.metawear.MetaWearBoard;
import com.mbientlab.metawear.data.CartesianFloat;
import com.mbientlab.metawear.module.SensorFusion;

import de.galvodor.Services;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorReceiverServiceTest {
    private static final String ADDRESS = "C4:7B:55:12:34:56";
    /**
     * 0.70710678 is cos 45°, the value of the x and y parts of the expected rotated quaternion.
     */
    private static final double C = 0.70710678;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One ZeroMQ context per test, closed in tearDown after the services are destroyed.
     */
    private final ZContext zmq = new ZContext();
    /**
     * Controllers to destroy, in list order; start() fills the list.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    /**
     * Subscriber socket on the receiver's packet port.
     */
    private ZMQ.Socket stream;
    /**
     * The board the test feeds samples into, taken from the BLE service in start().
     */
    private MetaWearBoard board;
    private SensorReceiverService receiver;

    @Before
    public void setUp() throws InterruptedException {
        // Each packet is built on the main thread, so the tests see it at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // ZeroMQ allows connecting before the receiver has bound the port. Subscribing to every
        // topic means any packet sent on the port is seen.
        stream = zmq.createSocket(SocketType.SUB);
        stream.connect("tcp://localhost:6789");
        stream.subscribe(ZMQ.SUBSCRIPTION_ALL);
    }

    @After
    public void tearDown() {
        stopServices();
        zmq.close();
    }

    /**
     * Destroys in list order and empties the list, so calling it inside a test and again in
     * tearDown destroys nothing twice.
     */
    private void stopServices() {
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        services.clear();
    }

    /**
     * Starts the receiver as StreamerActivity does; the board connects.
     */
    private void start(boolean fusion, boolean storage, SensorReceiverService.DeviceInformationInterface client)
            throws InterruptedException {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        ServiceController<MetaWearBleService> ble = Services.running(MetaWearBleService.class);
        // The test keeps its own handle on the board the BLE service hands out for this device;
        // the fed samples must reach this board.
        board = ((MetaWearBleService.LocalBinder) ble.get().onBind(null)).getMetaWearBoard(device);
        ServiceController<SensorPublisherService> publisher = Services.running(SensorPublisherService.class);
        ServiceController<SensorStorageService> storageService = Services.running(SensorStorageService.class);
        // Only create() runs here. The client is registered before startCommand so it sees the
        // first device information.
        ServiceController<SensorReceiverService> controller = Robolectric.buildService(SensorReceiverService.class,
                new Intent(app, SensorReceiverService.class)
                        .putExtra(SensorReceiverService.DEVICEEXTRA, device)
                        .putExtra(SensorReceiverService.FUSIONEXTRA, fusion)
                        .putExtra(SensorReceiverService.STORAGEEXTRA, storage)).create();
        receiver = controller.get();
        if (client != null)
            receiver.registerClient(client);
        controller.startCommand(0, 1);
        // With storage on, the receiver starts the storage service, and that start is delivered to
        // its controller by hand.
        if (storage)
            storageService.withIntent(Services.nextStart(SensorStorageService.class)).startCommand(0, 1);
        // Runs the main looper so the board connects.
        Services.idleFor(0);
        // The receiver stops before the services it uses.
        services.add(controller);
        services.add(storageService);
        services.add(publisher);
        // The subscriber needs a moment to join the publisher's socket.
        Thread.sleep(300);
    }

    /**
     * Pushes one XYZ sample with the given timestamp into the named board stream.
     */
    private void feed(String stream, long timestamp, float x, float y, float z) {
        board.feed(stream, timestamp, new CartesianFloat(x, y, z));
    }

    /**
     * Feeds a pair of samples at the same time, which synchronises the streams, and one sample
     * after it.
     */
    private void feedSynchronisedSample(long timestamp) {
        // Accelerometer and gyroscope at the same time form the pair that synchronises. The pair
        // 20 ms later, with known values, is the one expected in the packet.
        feed("accelerometer", timestamp, 0, 0, 0);
        feed("gyroscope", timestamp, 0, 0, 0);
        feed("accelerometer", timestamp + 20, 0.1f, 0.2f, 0.3f);
        feed("gyroscope", timestamp + 20, 10, 20, 30);
    }

    /**
     * Polls up to 100 times, idling the looper 25 ms and sleeping 10 ms between non-blocking
     * reads. A missing packet therefore fails after about a second of wall time instead of
     * hanging.
     */
    private Sensor.SensorPacket nextPacket() throws Exception {
        for (int i = 0; i < 100; i++) {
            Services.idleFor(25);
            byte[] bytes = stream.recv(ZMQ.DONTWAIT);
            if (bytes != null)
                return Sensor.SensorPacket.parseFrom(bytes);
            Thread.sleep(10);
        }
        throw new AssertionError("no packet on tcp 6789");
    }

    /**
     * A tolerance of 1e-3 absorbs float rounding after scaling.
     */
    private static void assertTriple(double x, double y, double z, Sensor.ValueTriple triple) {
        assertEquals(x, triple.getX(), 1e-3);
        assertEquals(y, triple.getY(), 1e-3);
        assertEquals(z, triple.getZ(), 1e-3);
    }

    @Test
    public void fusionModeStreamsRemappedAxesWithTheRotatedQuaternion() throws Exception {
        start(true, false, null);
        // The first pair within the epsilon synchronises the streams; in fusion mode every other
        // sample after it is dropped.
        feed("accelerometer", 1000, 0, 0, 0);
        // 1000 and 1002 lie within the epsilon, so this pair synchronises. The quaternion fed at
        // 1005 is the one expected on the sent value.
        feed("gyroscope", 1002, 0, 0, 0);
        board.feed("quaternion_stream", 1005, new SensorFusion.Quaternion(0, 1, 0, 0));
        // The 1010/1011 pair is the one fusion mode drops; the 1020/1021 pair is sent.
        feed("accelerometer", 1010, 9, 9, 9);
        feed("gyroscope", 1011, 9, 9, 9);
        feed("accelerometer", 1020, 0.1f, 0.2f, 0.3f);
        feed("gyroscope", 1021, 10, 20, 30);

        Sensor.SensorPacket packet = nextPacket();
        assertEquals(1, packet.getValuesCount());
        Sensor.SensorValue value = packet.getValues(0);
        // Accelerometer (0.1, 0.2, 0.3) comes out as (1000·y, -1000·x, -1000·z) = (200, -100,
        // -300). Gyroscope (10, 20, 30) comes out as (-y, x, z) = (-20, 10, 30).
        assertTriple(200, -100, -300, value.getAcc());
        assertTriple(-20, 10, 30, value.getGyro());
        // The value carries 1021, the gyroscope's timestamp, not the accelerometer's 1020.
        assertEquals(1021, value.getTimestamp(), 0);
        // i * (cos 45° - k sin 45°), the board's frame turned by -90° about z
        assertEquals(0, value.getQ().getW(), 1e-6);
        assertEquals(C, value.getQ().getX(), 1e-6);
        assertEquals(C, value.getQ().getY(), 1e-6);
        assertEquals(0, value.getQ().getZ(), 1e-6);
        // Fusion mode sends no magnetometer.
        assertFalse(value.hasMag());
        // The metadata names the board by model and address.
        assertEquals("MetaMotion R " + ADDRESS, packet.getMetadata().getName());
        assertEquals(SensorReceiverService.State.STREAMING, receiver.getCurrentState());
    }

    @Test
    public void isolatedModeDropsTheEarlierSampleToSynchroniseAndScalesTheMagnetometer() throws Exception {
        // Isolated mode: fusion off, storage off, no client.
        start(false, false, null);
        feed("accelerometer", 1000, 5, 5, 5);
        feed("gyroscope", 1015, 5, 5, 5);
        // 1000 is more than 10 ms before 1015 and is dropped; 1020 then pairs with 1015.
        feed("accelerometer", 1020, 5, 5, 5);
        // Magnetometer (1, 2, 3) is scaled by 100 without remapping, giving (100, 200, 300) on the
        // next sent value.
        feed("magnetometer", 1030, 1, 2, 3);
        feed("accelerometer", 1040, 0.1f, 0.2f, 0.3f);
        feed("gyroscope", 1041, 10, 20, 30);

        Sensor.SensorValue value = nextPacket().getValues(0);
        assertTriple(200, -100, -300, value.getAcc());
        assertTriple(-20, 10, 30, value.getGyro());
        assertTriple(100, 200, 300, value.getMag());
        assertEquals(1041, value.getTimestamp(), 0);
        // Isolated mode sends no quaternion.
        assertFalse(value.hasQ());
    }

    @Test
    public void reconnectsAfterTheConnectionIsLost() throws Exception {
        start(false, false, null);
        feedSynchronisedSample(1000);
        nextPacket();

        // After the drop, the receiver returns to SYNCHRONIZING and needs a fresh synchronising
        // pair before it sends again.
        board.disconnect();
        Services.idleFor(100);
        assertEquals(SensorReceiverService.State.SYNCHRONIZING, receiver.getCurrentState());
        feedSynchronisedSample(2000);
        assertTriple(200, -100, -300, nextPacket().getValues(0).getAcc());
    }

    @Test
    public void theSwitchPausesAndResumesAndSendsToggles() throws Exception {
        start(false, false, null);
        feedSynchronisedSample(1000);
        nextPacket();

        // A press sends the state as it is; the release flips it.
        board.feed("switch", 2000, new byte[] {1});
        assertFalse(nextPacket().getValues(0).getTogglebutton());
        board.feed("switch", 2100, new byte[] {0});
        Sensor.SensorPacket toggle = nextPacket();
        assertTrue(toggle.getValues(0).getTogglebutton());
        // The toggle's metadata carries a sampling rate of 100.
        assertEquals(100, toggle.getMetadata().getSamplingRate());
        // The first toggle pauses streaming.
        assertEquals(SensorReceiverService.State.PAUSED, receiver.getCurrentState());

        // A release while paused flips the toggle back to false and returns the receiver to
        // synchronising.
        board.feed("switch", 2200, new byte[] {0});
        assertFalse(nextPacket().getValues(0).getTogglebutton());
        assertEquals(SensorReceiverService.State.SYNCHRONIZING, receiver.getCurrentState());
    }

    @Test
    public void deviceInformationBatteryAndRssiReachClientsAndRepeat() throws Exception {
        final List<String> seen = new ArrayList<>();
        // The client records every callback it gets as a string.
        start(false, false, new SensorReceiverService.DeviceInformationInterface() {
            @Override
            public void setDeviceInformation(String manufacturerName, String modelNumber, String serialNumber,
                                             String firmwareRevision, String hardwareRevision, String macAddress) {
                seen.add("info " + manufacturerName + " " + macAddress);
            }

            @Override
            public void setBattery(long level) {
                seen.add("battery " + level);
            }

            @Override
            public void setRSSI(long level) {
                seen.add("rssi " + level);
            }
        });
        // Device information, battery 100 and RSSI -50 arrive during start(), because the client
        // was registered before the start command.
        assertTrue(seen.contains("info stand-in " + ADDRESS));
        assertTrue(seen.contains("battery 100"));
        assertTrue(seen.contains("rssi -50"));

        feedSynchronisedSample(1000);
        nextPacket();
        // New battery and RSSI values are not reported at once. Only after the battery update
        // delay do both new values reach the client.
        board.batteryLevel = 80;
        board.rssi = -70;
        assertFalse(seen.contains("battery 80"));
        Services.idleFor(SensorReceiverService.BATTERY_UPDATE_DELAY);
        assertTrue(seen.contains("battery 80"));
        assertTrue(seen.contains("rssi -70"));
    }

    @Test
    public void aKilledServiceGetsItsIntentBackAndOneStoppedBeforeItsBoardArrivesEndsCleanly() {
        Intent intent = new Intent(app, SensorReceiverService.class).putExtra(SensorReceiverService.DEVICEEXTRA,
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS));
        ServiceController<SensorReceiverService> controller = Robolectric.buildService(SensorReceiverService.class,
                intent).create();
        // START_REDELIVER_INTENT lets the system hand the same intent back if it kills the
        // service.
        assertEquals(Service.START_REDELIVER_INTENT, controller.get().onStartCommand(intent, 0, 1));
        // The main looper has not yet handed the board over.
        controller.get().onDestroy();
    }

    @Test
    public void storageWritesPacketsThatReadBack() throws Exception {
        start(false, true, null);
        feedSynchronisedSample(1000);
        nextPacket();
        // The receiver is destroyed before storage, so nothing writes while the file is read.
        stopServices();

        // Files are found by a name prefix built from the board address, and exactly one must
        // exist.
        File[] files = Environment.getExternalStorageDirectory().listFiles(
                (dir, name) -> name.startsWith("MetaMotion_" + ADDRESS + "_"));
        assertEquals(1, files.length);
        try (InputStream input = new FileInputStream(files[0])) {
            // Packets are stored length-delimited, so the first one is read with
            // parseDelimitedFrom. It must hold the remapped accelerometer values.
            Sensor.SensorPacket packet = Sensor.SensorPacket.parseDelimitedFrom(input);
            assertNotNull(packet);
            assertTriple(200, -100, -300, packet.getValues(0).getAcc());
        }
    }
}
