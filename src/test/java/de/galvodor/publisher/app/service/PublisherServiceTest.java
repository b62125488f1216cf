/*
 * Tests the publisher service, which runs the native gesture publisher, turns its ZeroMQ event and
 * log output into Android broadcasts, serves events to WebSocket clients and passes their buzz
 * requests to the board. Two public helpers are shared with the streamer tests.
 * awaitGesturePublisher polls until the service's private publisher field is set, and destroy
 * joins the WebSocket thread after onDestroy so the port is free again. Tests bind PUB sockets on
 * ports 9999 and 9998 to play the native publisher's event and log output. startPublisher puts
 * each service first in the list so teardown destroys it before the others.
 */
package de.galvodor.publisher.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;

import com.mbientlab.metawear.MetaWearBleService;
import com.mbientlab.metawear.UnsupportedModuleException;
import com.mbientlab.metawear.module.Haptic;

import de.galvodor.Services;
import de.galvodor.internal.GesturePublisher;
import de.galvodor.metawearhandler.services.SensorReceiverService;
import de.galvodor.publisher.app.Publisher;
import de.galvodor.publisher.app.WebSocketToZMQ;
import de.galvodor.toolbox.event.PublisherEvent;
import de.galvodor.toolbox.event.PublisherLog;
import de.galvodor.toolbox.event.broadcast.PublisherEventReceiver;
import de.galvodor.toolbox.event.broadcast.PublisherLogReceiver;
import de.galvodor.toolbox.event.zmq.PublisherBroadcastAdapter;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PublisherServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ZContext zmq = new ZContext();
    /**
     * Controllers destroyed in tearDown, front to back.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();

    @After
    public void tearDown() throws InterruptedException {
        // Publisher services go through destroy() so their WebSocket thread has ended before the
        // next test binds the same port.
        for (ServiceController<?> service : services) {
            if (service.get() instanceof PublisherService)
                destroy((PublisherService) service.get());
            else
                service.destroy();
        }
        zmq.close();
    }

    /**
     * Destroys the service and waits until its WebSocket server has let go of its port, which the
     * next PublisherService binds.
     */
    public static void destroy(PublisherService service) throws InterruptedException {
        // The WebSocket thread is read before onDestroy, and join waits without a timeout until it
        // ends.
        Thread webSocket = ReflectionHelpers.getField(service, "mWS2ZMQ");
        service.onDestroy();
        webSocket.join();
    }

    /**
     * Builds, creates and starts the service, then waits for its gesture publisher before
     * returning it.
     */
    private PublisherService startPublisher(Intent intent) throws InterruptedException {
        ServiceController<PublisherService> controller = Robolectric.buildService(PublisherService.class, intent)
                .create().startCommand(0, 1);
        // Index 0 puts this publisher ahead of services added earlier, so it is torn down first.
        services.add(0, controller);
        awaitGesturePublisher(controller.get());
        return controller.get();
    }

    /**
     * The service creates its gesture publisher on a thread of its own.
     */
    public static Object awaitGesturePublisher(PublisherService service) throws InterruptedException {
        // Up to 100 polls 20 ms apart, about two seconds, before the test fails.
        for (int i = 0; i < 100; i++) {
            Object publisher = ReflectionHelpers.getField(service, "mGesturePublisher");
            if (publisher != null)
                return publisher;
            Thread.sleep(20);
        }
        throw new AssertionError("no gesture publisher");
    }

    /**
     * Plays the native publisher's part: binds its event or log socket.
     */
    private ZMQ.Socket publisherOutput(int port) {
        // A PUB socket sends to whoever is connected. In these tests, port 9999 carries events and
        // 9998 carries logs.
        ZMQ.Socket socket = zmq.createSocket(SocketType.PUB);
        socket.bind("tcp://*:" + port);
        return socket;
    }

    /**
     * Plays the native publisher's part until the condition holds: a subscriber misses what is sent
     * before it has joined.
     */
    private static void sendUntil(ZMQ.Socket eventOutput, ZMQ.Socket logOutput, BooleanSupplier condition)
            throws InterruptedException {
        // The condition is checked before each round, with at most 100 rounds of about 50 ms each.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            eventOutput.sendMore("gesture");
            // A malformed gesture message, which must not turn into an event.
            eventOutput.send("not json");
            eventOutput.sendMore("gesture");
            eventOutput.send("{\"type\":\"SWIPE_R\",\"payload\":\"0.97\"}");
            // The debug log goes out on a topic the service does not take, so only the info log
            // should arrive.
            logOutput.sendMore("debug");
            logOutput.send("{\"level\":\"debug\",\"message\":\"not subscribed\"}");
            logOutput.sendMore("info");
            logOutput.send("{\"level\":\"info\",\"message\":\"model loaded\"}");
            Thread.sleep(50);
            // Runs the main looper so queued broadcasts reach the receivers.
            Services.idleFor(0);
        }
    }

    @Test
    public void startCreatesTheGesturePublisherThatTheBinderControls() throws Exception {
        // The 15-gesture mask must be a subset of the 19-gesture mask.
        assertEquals(GesturePublisher.ALL15_GESTURES, GesturePublisher.ALL19_GESTURES & GesturePublisher.ALL15_GESTURES);
        Services.notRunning(SensorReceiverService.class);
        PublisherService service = startPublisher(new Intent(app, PublisherService.class)
                .putExtra(PublisherService.EXTRA_DEV_VERSION, true)
                .putExtra(PublisherService.EXTRA_LEFT_HAND, false)
                .putExtra(PublisherService.EXTRA_THRESHOLD, PublisherService.THRESHOLD_ROBUST));
        // The service's gesture publisher is an instance of the native binding's proxy class.
        assertEquals("CppProxy", awaitGesturePublisher(service).getClass().getSimpleName());
        // The threshold extra sets the starting sensitivity.
        assertEquals(PublisherService.THRESHOLD_ROBUST, (float) ReflectionHelpers.getField(service, "mSensitivity"), 0);

        // The binder's Publisher reflects the start extras and writes sensitivity and sensor
        // stream back into the service's fields.
        Publisher publisher = ((PublisherService.LocalBinder) service.onBind(null)).getPublisher();
        assertTrue(publisher.isDev());
        assertFalse(publisher.isLeft());
        publisher.setSensitivity(PublisherService.THRESHOLD_SENSITIVE);
        publisher.setSensorStream("tcp://localhost:6790");
        assertEquals(PublisherService.THRESHOLD_SENSITIVE, (float) ReflectionHelpers.getField(service, "mSensitivity"), 0);
        assertEquals("tcp://localhost:6790", ReflectionHelpers.getField(service, "mSensorStream"));
        // Closing the publisher makes the service stop itself.
        publisher.close();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void eventsAndSubscribedLogsArriveAsParsedBroadcasts() throws Exception {
        Services.notRunning(SensorReceiverService.class);
        final List<PublisherEvent> events = new ArrayList<>();
        final List<PublisherLog> logs = new ArrayList<>();
        // Both receivers collect whatever their handler is given; the broadcast permission is not
        // yet granted.
        app.registerReceiver(new PublisherEventReceiver() {
            @Override
            protected void handleEvent(PublisherEvent event) {
                events.add(event);
            }
        }, new IntentFilter(PublisherEventReceiver.ACTION));
        app.registerReceiver(new PublisherLogReceiver() {
            @Override
            protected void handleLog(PublisherLog log) {
                logs.add(log);
            }
        }, new IntentFilter(PublisherLogReceiver.ACTION));
        // Bound before the service starts, playing the native publisher's event and log sockets.
        ZMQ.Socket eventOutput = publisherOutput(9999);
        ZMQ.Socket logOutput = publisherOutput(9998);
        startPublisher(new Intent(app, PublisherService.class));

        // Receivers without the permission get nothing of what is broadcast.
        sendUntil(eventOutput, logOutput,
                () -> shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).distinct().count() == 2);
        // Without the broadcast permission, the app's receivers got nothing.
        assertTrue(events.isEmpty() && logs.isEmpty());
        shadowOf(app).grantPermissions(PublisherBroadcastAdapter.PERMISSION);
        // After the grant, rounds continue until each receiver holds at least one item.
        sendUntil(eventOutput, logOutput, () -> !events.isEmpty() && !logs.isEmpty());
        assertFalse(events.isEmpty());
        // Every event is the valid SWIPE_R one; the malformed message produced none.
        for (PublisherEvent event : events) {
            assertEquals("SWIPE_R", event.getType());
            assertEquals("0.97", event.getPayload());
        }
        assertFalse(logs.isEmpty());
        // Every log is the info one; nothing from the debug topic arrived.
        for (PublisherLog log : logs) {
            assertEquals("info", log.getLevel());
            assertEquals("model loaded", log.getMessage());
        }
    }

    @Test
    public void boundAndUnboundBeforeAnyStartItStillStopsItsWebSocketServer() throws Exception {
        Services.notRunning(SensorReceiverService.class);
        // Bound and unbound without any start command.
        ServiceController<PublisherService> controller = Robolectric.buildService(PublisherService.class)
                .create().bind().unbind();
        Thread webSocket = ReflectionHelpers.getField(controller.get(), "mWS2ZMQ");
        controller.destroy();
        // Waits at most five seconds for the thread to end.
        webSocket.join(5000);
        assertFalse(webSocket.isAlive());
    }

    @Test
    public void webSocketClientsGetEventsAndTheirBuzzReachesTheBoard() throws Exception {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:7B:55:12:34:56");
        ServiceController<MetaWearBleService> ble = Services.running(MetaWearBleService.class);
        ServiceController<SensorReceiverService> sensor = Services.running(SensorReceiverService.class);
        services.add(ble);
        // The sensor service is started with streaming off and placed first. startPublisher then
        // puts the publisher ahead of it, so teardown runs publisher, sensor, then BLE.
        services.add(0, sensor.withIntent(new Intent(app, SensorReceiverService.class)
                .putExtra(SensorReceiverService.DEVICEEXTRA, device)
                .putExtra(SensorReceiverService.STREAMINGEXTRA, false)).startCommand(0, 1));
        Services.idleFor(0);
        ZMQ.Socket eventOutput = publisherOutput(9999);
        startPublisher(new Intent(app, PublisherService.class));
        Services.idleFor(0);

        // A thread-safe list, since the WebSocket client calls onMessage on its own thread.
        final List<String> received = new CopyOnWriteArrayList<>();
        WebSocketClient client = new WebSocketClient(new URI("ws://localhost:" + WebSocketToZMQ.PORT)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                received.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // The server binds its port on a thread of its own.
        boolean open = client.connectBlocking();
        // Retries up to 50 times, 50 ms apart, until the connection opens.
        for (int i = 0; i < 50 && !open; i++) {
            Thread.sleep(50);
            open = client.reconnectBlocking();
        }
        assertTrue(open);
        // Resends the event every 50 ms, up to 100 times, until the client has one, because a
        // subscriber that joined late misses earlier sends.
        for (int i = 0; i < 100 && received.isEmpty(); i++) {
            eventOutput.sendMore("gesture");
            eventOutput.send("{\"type\":\"TAP\",\"payload\":\"1\"}");
            Thread.sleep(50);
        }
        // The client receives the event's JSON body unchanged, without the topic.
        assertEquals("{\"type\":\"TAP\",\"payload\":\"1\"}", received.get(0));

        // The Haptic module of the same board the sensor service was started with; lastBuzzMillis
        // holds the last buzz length.
        Haptic haptic = ((MetaWearBleService.LocalBinder) ble.get().onBind(null)).getMetaWearBoard(device)
                .getModule(Haptic.class);
        // A buzz with payload 250 must reach the board's haptic module, and the poll waits up to
        // about two seconds for it.
        client.send("{\"type\":\"buzz\",\"payload\":250}");
        for (int i = 0; i < 100 && haptic.lastBuzzMillis != 250; i++) {
            Thread.sleep(20);
        }
        assertEquals(250, haptic.lastBuzzMillis);
        // A non-JSON message and a light request must leave the last buzz at 250.
        client.send("hello");
        client.send("{\"type\":\"light\",\"payload\":300}");
        // The server has handled both messages once it answers the close.
        client.closeBlocking();
        assertEquals(250, haptic.lastBuzzMillis);
    }

    @Test
    public void bootStartsThePublisherService() {
        // A boot completed broadcast must lead to a start of the publisher service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Services.idleFor(0);
        assertEquals(PublisherService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
