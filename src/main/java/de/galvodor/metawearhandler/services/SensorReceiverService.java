/*
 * Runs an Android service that connects to one MetaWear board over Bluetooth LE, starts its motion
 * sensors and turns their samples into Sensor.SensorPacket protobuf messages. onStartCommand reads
 * the intent extras, then starts and binds MetaWearBleService, and optionally the publisher and
 * storage services. Once the board reports connected(), the service configures either raw modules
 * or sensor fusion and the switch. It then aligns the accelerometer and gyroscope streams by
 * timestamp and starts two Handler loops: one publishes packets every SENSOR_PUBLISH_DELAY ms, the
 * other reads battery and RSSI. Board callbacks fill shared concurrent deques that a background
 * AsyncTask drains, and startTime being non-null marks the publishing loop as running.
 */
package de.galvodor.metawearhandler.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.galvodor.galvodor.Sensor;
import com.mbientlab.metawear.AsyncOperation;
import com.mbientlab.metawear.Message;
import com.mbientlab.metawear.MetaWearBleService;
import com.mbientlab.metawear.MetaWearBoard;
import com.mbientlab.metawear.RouteManager;
import com.mbientlab.metawear.UnsupportedModuleException;
import com.mbientlab.metawear.data.CartesianFloat;
import com.mbientlab.metawear.module.Bmi160Accelerometer;
import com.mbientlab.metawear.module.Bmi160Gyro;
import com.mbientlab.metawear.module.Bmm150Magnetometer;
import com.mbientlab.metawear.module.Debug;
import com.mbientlab.metawear.module.Haptic;
import com.mbientlab.metawear.module.Led;
import com.mbientlab.metawear.module.SensorFusion;
import com.mbientlab.metawear.module.Settings;
import com.mbientlab.metawear.module.Switch;
import com.mbientlab.metawear.processor.Time;

import de.galvodor.metawearhandler.StreamerActivity;
import de.galvodor.metawearhandler.utilities.Quaternion;
import de.galvodor.publisher.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Started with an intent for its configuration and also bound by clients through LocalBinder,
 * which hands back this instance so they can register DeviceInformationInterface callbacks and
 * read state and counters.
 */
public class SensorReceiverService extends Service {
    /**
     * Id under which startForeground shows the ongoing notification; Android requires it to be
     * non-zero.
     */
    public static final int NOTIFICATION_ID = 13225157;

    /**
     * Keys of the start-intent extras read in onStartCommand: the device parcel, storage (default
     * false), streaming (default true) and fusion (default false, meaning ISOLATED mode).
     */
    public static String DEVICEEXTRA = "DEVICEEXTRA";
    public static String STORAGEEXTRA = "STORAGEEXTRA";
    public static String STREAMINGEXTRA = "STREAMINGEXTRA";
    public static String FUSIONEXTRA = "FUSIONEXTRA";

    /**
     * Milliseconds between publication ticks; at the 50 Hz sensor rate a 25 ms tick plus task
     * runtime usually finds one or two buffered samples per stream.
     */
    public static int SENSOR_PUBLISH_DELAY = 25;
    /**
     * 30000 ms, so battery level and RSSI are re-read every 30 seconds while publishing.
     */
    public static int BATTERY_UPDATE_DELAY = 30000;

    /**
     * Static so other components can check it without binding; set in onCreate and cleared in
     * stopService and onDestroy.
     */
    public static boolean isRunning = false;
    private BluetoothDevice mBluetoothDevice;
    private boolean stream_packets;
    private boolean save_packets;
    private SensorFusion sensorFusion;
    private Bmi160Accelerometer accModule;
    private Bmi160Gyro gyroModule;
    private MetaWearBoard mwBoard;
    /**
     * Concurrent deques because board message handlers append to them while GetSensorPacketTask
     * removes from them on an AsyncTask background thread, and synchronization pushes samples back
     * onto the front.
     */
    private ConcurrentLinkedDeque<Message> gyroMessages;
    private ConcurrentLinkedDeque<Message> accMessages;
    private ConcurrentLinkedDeque<Message> magMessages;
    private Led ledModule;
    private Bmm150Magnetometer magModule;
    private Haptic hapticModule;
    private String sensorName;
    private Switch switchModule;
    /**
     * Last level from requestBattery, copied into every data value; stays 0 until the first read
     * completes.
     */
    private int currentBattery;

    /**
     * FUSION runs the fusion module for quaternions next to raw accelerometer and gyroscope
     * routes; ISOLATED configures accelerometer, gyroscope and magnetometer separately and never
     * produces quaternions.
     */
    private enum StreamType {
        FUSION,
        ISOLATED,
    }

    /**
     * INITIALIZING until the first synchronization, SYNCHRONIZING while aligning streams,
     * STREAMING once publishing starts, PAUSED after a switch release disables streams, STOPPED in
     * stopService.
     */
    public enum State {
        STREAMING,
        PAUSED,
        SYNCHRONIZING,
        STOPPED,
        INITIALIZING,
    }


    /**
     * Set true only at the end of startFusionOutput and cleared in stopStreaming when a fusion
     * module exists.
     */
    private boolean isStreaming = false;
    private boolean connected = false;
    /**
     * Maximum accelerometer/gyroscope timestamp gap, in milliseconds, that counts as aligned.
     */
    private static int SYNCHRONIZATION_EPS = 10;
    /**
     * aCount and gCount only advance while this is true, so the drift check in check_sync runs
     * only after alignment.
     */
    private boolean synchd = false;
    /**
     * Latest magnetometer sample; popSensorPacket reuses it for values that have no fresher
     * magnetometer message, so a value can carry a repeated reading.
     */
    private Message currentMagMessage = null;
    /**
     * Arrival timestamps per stream, kept only so calculateAndLogSRate can compute rates over
     * first-to-last span.
     */
    private LinkedList<Long> gTimestmps;
    private LinkedList<Long> aTimestmps;
    private LinkedList<Long> qTimestmps;
    private LinkedList<Long> mTimestmps;
    /**
     * Latest fusion quaternion after rotation; copied into every value built until the next one
     * arrives, and values get no quaternion field while it is null.
     */
    private Quaternion currentQuat = null;
    //Each fusion quaternion is multiplied from the right with this rotation
    private Quaternion rotationQuat = new Quaternion(0.70710678,  0, 0, -0.70710678);
    /**
     * Samples received since the last resetCounters; accelerometer and gyroscope counts advance
     * only while synchd, magnetometer and quaternion counts on every message.
     */
    private int aCount = 0, gCount = 0, qCount = 0, mCount=0;
    private boolean switchPressed = false;
    private boolean streamDisabled = false;
    /**
     * Non-null exactly while publishing runs; GetSensorPacketTask checks it to decide whether to
     * send and reschedule.
     */
    private Calendar startTime = null;

    private final IBinder mBinder = new LocalBinder();
    /**
     * Listeners informed of device information, battery and RSSI each time a read completes.
     */
    private List<DeviceInformationInterface> clients;

    /**
     * Each Handler is created with new Handler(), which attaches to the Looper of the thread that
     * creates it, so its tasks run on that thread.
     */
    private Handler publicationHandler = null;
    private Handler synchronizationHandler = null;
    private Handler batteryHandler = null;
    /**
     * One publication tick: starts a fresh GetSensorPacketTask, which reposts this runnable when
     * it finishes.
     */
    private Runnable publicationTask = new Runnable() {
        @Override
        public void run() {
            executeSensorTask();
        }
    };

    private Runnable batteryTask = new Runnable(){
        @Override
        public void run() {
            executeBatteryTask();
        }
    };

    /**
     * The start intent always overwrites this default: without FUSIONEXTRA the mode becomes
     * ISOLATED.
     */
    private StreamType streamType = StreamType.FUSION;

    private State currentState = State.INITIALIZING;
    /**
     * Both stay null until their ServiceConnection reports connected, so every use checks for null
     * first.
     */
    private SensorPublisherService mPublicationService;
    private SensorStorageService mStorageService;

    /**
     * Does nothing when the board has no haptic module; millis is cast to short, so values above
     * 32767 wrap, e.g. 40000 becomes -25536.
     */
    public void buzz(int millis) {
        if (hapticModule != null)
            hapticModule.startBuzzer((short) millis);
    }

    /**
     * Implemented by registered clients; each method is called once per client on each successful
     * board read.
     */
    public interface DeviceInformationInterface {
        public void setDeviceInformation(String manufacturerName, String modelNumber,
                                         String serialNumber, String firmwareRevision,
                                         String hardwareRevision, String macAddress);

        public void setBattery(long level);

        public void setRSSI(long level);
    }


    /**
     * Bluetooth connection
     */
    private ServiceConnection mMetaBLEConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, IBinder service) {
            Log.d("Receiver", "Getting MetaWearBoard");
            mwBoard = ((MetaWearBleService.LocalBinder) service).getMetaWearBoard(mBluetoothDevice);

            Log.d("Receiver", "Setting connection state handler");
            mwBoard.setConnectionStateHandler(mMetaConnectionHandler);
            Log.d("Receiver", "Connecting to board");
            mwBoard.connect();
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Reconnects immediately; used when the board reports a disconnect.
     */
    private void attemptReconnect() {
        attemptReconnect(0);
    }

    /**
     * A delay of 0 calls connect() right away; any other delay posts the call on a Handler of the
     * current thread's Looper.
     */
    private void attemptReconnect(long delay) {
        Log.d("Receiver", "Attempting reconnect after connection loss");
        if (delay != 0) {
            Handler taskScheduler = new Handler();
            taskScheduler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mwBoard.connect();
                }
            }, delay);
        } else {
            mwBoard.connect();
        }
    }

    /**
     * Drives the whole session: each connected() reconfigures the board from scratch, and a
     * disconnect or failure stops the publishing loop before reconnecting.
     */
    private final MetaWearBoard.ConnectionStateHandler mMetaConnectionHandler= new MetaWearBoard.ConnectionStateHandler() {
        @Override
        public void connected() {
            Log.d("Receiver", "Connection to board established");
            Log.d("Receiver", "Removing old routes");
            // Clears routes the board may still hold, so the subscriptions set up below are the
            // only ones delivering data.
            mwBoard.removeRoutes();
            try {
                Log.d("Receiver", "Changing connection interval");
                Settings settings= mwBoard.getModule(Settings.class);
                // Requests a 7.5 ms minimum and a 7.5 ms maximum interval before Android M and
                // 11.25 ms from M on; a failure is only logged and setup goes on.
                float maxConnectionInterval;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    maxConnectionInterval = 11.25f;
                } else {
                    maxConnectionInterval = 7.5f;
                }
                //Request short connection intervals
                settings.configureConnectionParameters().setMinConnectionInterval(7.5f)
                        .setMaxConnectionInterval(maxConnectionInterval).commit();
            } catch (UnsupportedModuleException e) {
                Log.e("SensorReceiver", "Can't change connection interval!");
            }

            try {
                // MAC address reused as the sensor name in every packet's metadata.
                sensorName = mwBoard.getMacAddress();
                //Receive Device information
                requestInformation();
                //Receiver the battery level
                requestBattery();
                //Request the rssi signal strength
                requestRSSI();

                try {
                    ledModule = mwBoard.getModule(Led.class);
                    if (ledModule != null) {
                        // Configure color channels
                        configureChannel(ledModule.configureColorChannel(Led.ColorChannel.BLUE));
                        ledModule.play(true);
                    }
                } catch (UnsupportedModuleException e) {
                    ledModule = null;
                }

                try {
                    hapticModule = mwBoard.getModule(Haptic.class);
                    if (hapticModule != null){
                        // Two 400 ms buzzer calls signal a finished connection on the device
                        // itself.
                        hapticModule.startBuzzer((short) 400);
                        hapticModule.startBuzzer((short) 400);
                        Log.d("Receiver", "haptic module configured");
                    }

                } catch (UnsupportedModuleException e) {
                    hapticModule = null;
                    Log.w("Receiver", "no haptic module found");
                }


                // The raw routes must exist before synchronization, since
                // synchronizeStreamsAndPublish waits on the deques they fill.
                if (streamType == StreamType.ISOLATED) {
                    Log.d("Receiver", "Starting seperate module streaming");
                    startSeperateModuleOutput();
                } else {
                    Log.d("Receiver", "Starting fusion streaming");
                    startFusionOutput();
                }
                // The switch route is set up in both modes; its releases pause and resume
                // streaming.
                startSwitchOutput();

                Log.d("Receiver", "About to synchronize and publish");
                // Returns at once if no data has arrived yet; a retry is then scheduled every 50
                // ms until both streams have samples.
                synchronizeStreamsAndPublish(SYNCHRONIZATION_EPS);


            } catch (com.mbientlab.metawear.UnsupportedModuleException e) {
                Log.e("StreamingFragment", "SensorFusion Module not present", e);
            }
        }

        @Override
        public void disconnected() {
            // Stops the publishing loop first so no packets are built from a dead link;
            // connected() rebuilds the routes and resynchronizes after reconnecting.
            Log.w("Receiver", "Disconnected! Attempting Reconnect.");
            stopPublishing();
            attemptReconnect();
        }

        @Override
        public void failure(int status, Throwable error) {
            Log.w("Receiver", "Connection Failure. Trying to establish connection.");
            stopPublishing();
            // Both branches end in an immediate connect(): directly when connected is false,
            // otherwise through attemptReconnect().
            if (!connected) {
                mwBoard.connect();
            } else {
                attemptReconnect();
            }
        }
    };

    /**
     * Routes switch state to the "switch" stream; each message goes to toggleStream, with data[0]
     * equal to 0 on release.
     */
    private void startSwitchOutput() throws UnsupportedModuleException {
        try {
            switchModule = mwBoard.getModule(Switch.class);
            switchModule.routeData().fromSensor().stream("switch")
                    .commit().onComplete(new AsyncOperation.CompletionHandler<RouteManager>() {
                        @Override
                        public void success(RouteManager result) {
                            result.subscribe("switch", new RouteManager.MessageHandler() {
                                @Override
                                public void process(Message msg) {
                                    Log.d("Receiver", "Switch Pressed " + msg.getData()[0]);
                                    toggleStream(msg);
                                }
                            });
                        }
                    });
        } catch (com.mbientlab.metawear.UnsupportedModuleException e) {
            Log.e("StreamingFragment", "Switch Module not present", e);
            switchModule = null;
        }
    }

    /**
     * Only a release flips streamDisabled, but every switch message, press or release, sends a
     * toggle packet with the flag's current value to the active outputs.
     */
    private void toggleStream(Message msg) {
        if (msg.getData()[0] == 0) {
            //Only toggle on switch release
            if (streamDisabled) {
                enableStreams();
                streamDisabled = false;
            } else {
                disableStreams();
                streamDisabled = true;
            }
        }
        Sensor.SensorPacket packet = buildTogglePackage(streamDisabled);
        if (stream_packets && mPublicationService != null)
            mPublicationService.publish_packet(packet.toByteArray());
        if (save_packets && mStorageService != null)
            mStorageService.writePacket(packet);
    }

    /**
     * Stopping streams calls removeRoutes on the board, which also drops the switch route, so
     * startSwitchOutput re-subscribes it; without this a paused sensor could not be resumed from
     * its button.
     */
    private void disableStreams(){
        stopPublishing();
        stopStreaming();
        currentState = State.PAUSED;
        try {
            startSwitchOutput();
        } catch (UnsupportedModuleException e) {
            Log.e("Receiver", "Could not restart switch module!");
        }

        // Red and blue channels are configured together so the paused LED pattern differs from the
        // blue-only streaming pattern; a 200 ms buzz marks the pause.
        if (ledModule != null) {
            ledModule.stop(true);
            configureChannel(ledModule.configureColorChannel(Led.ColorChannel.RED));
            configureChannel(ledModule.configureColorChannel(Led.ColorChannel.BLUE));
            ledModule.play(true);
        }
        if (hapticModule != null)
            hapticModule.startBuzzer((short) 200);
    }

    /**
     * Builds a one-value packet whose acc and gyro triples are all zero and whose togglebutton
     * field carries the given flag; the metadata gives 100 as sampling rate, while data packets
     * give 50.
     */
    private Sensor.SensorPacket buildTogglePackage(boolean streamingState) {
        Sensor.SensorPacket.Builder packetbuilder = Sensor.SensorPacket.newBuilder();

        ArrayList<Sensor.SensorValue> sensorValues = new ArrayList<>();
        Sensor.SensorValue.Builder valbuilder = Sensor.SensorValue.newBuilder();
        Sensor.ValueTriple.Builder accb = Sensor.ValueTriple.newBuilder();
        Sensor.ValueTriple.Builder gyrob = Sensor.ValueTriple.newBuilder();
        accb.setX(0);
        accb.setY(0);
        accb.setZ(0);
        gyrob.setX(0);
        gyrob.setY(0);
        gyrob.setZ(0);

        valbuilder.setAcc(accb.build());
        valbuilder.setGyro(gyrob.build());
        valbuilder.setTogglebutton(streamingState);
        sensorValues.add(valbuilder.build());
        packetbuilder.addAllValues(sensorValues);

        Sensor.MetaData.Builder mbuilder = Sensor.MetaData.newBuilder();
        mbuilder.setName("MetaMotion R " + sensorName);
        mbuilder.setSamplingRate(100);
        packetbuilder.setMetadata(mbuilder);
        return packetbuilder.build();
    }

    /**
     * Rebuilds the sensor routes for the current mode, resets the LED to blue, buzzes 400 ms and
     * realigns the streams; publishing resumes only once synchronization succeeds.
     */
    private void enableStreams() {
        //We restart all streams
        if (streamType == StreamType.ISOLATED) {
            try {
                startSeperateModuleOutput();
            } catch (UnsupportedModuleException e) {
                Log.e("Receiver", "Could not restart sensor modules!");
            }
        } else {
            try {
                startFusionOutput();
            } catch (UnsupportedModuleException e) {
                Log.e("Receiver", "Could not restart fusion module!");
            }
        }
        if (ledModule != null) {
            ledModule.stop(true);
            configureChannel(ledModule.configureColorChannel(Led.ColorChannel.BLUE));
            ledModule.play(true);
        }
        if (hapticModule != null)
            hapticModule.startBuzzer((short) 400);
        synchronizeStreamsAndPublish(SYNCHRONIZATION_EPS);
    }

    /**
     * Each loop takes the oldest sample of each stream; within eps the pair is dropped and
     * publishing starts, otherwise the earlier sample is dropped. Example with eps 10: acc 1000 vs
     * gyro 1013 gives -13, so acc is dropped; next acc 1020 vs gyro 1013 gives 7 and counts as
     * aligned.
     */
    private void synchronizeStreamsAndPublish(final long eps) {
        currentState = State.SYNCHRONIZING;
        synchd = false;

        Log.d("Receiver", "About to synchronize sensor data streams");

        Message accref;
        Message gyrref;
        while (!synchd) {
            // If either deque is empty the loop schedules a new attempt 50 ms later and breaks, so
            // the calling thread is never blocked waiting for samples.
            if (accMessages.size() > 0 && gyroMessages.size() > 0) {
                accref = accMessages.removeFirst();
                gyrref = gyroMessages.removeFirst();

                long difference = accref.getTimestamp().getTimeInMillis() - gyrref.getTimestamp().getTimeInMillis();
                Log.d("Receiver", "Time difference: " + difference);
                if (Math.abs(difference) < eps) {
                    synchd = true;
                    Log.i("Receiver", "Streams synchronized");
                    // Cleared so a later stopPublishing has no pending retry to cancel.
                    synchronizationHandler = null;

                    startPublishing();

                } else {
                    //Throw away sample with earlier timestamp and re-add later sample again
                    if (accref.getTimestamp().before(gyrref.getTimestamp())) {
                        gyroMessages.addFirst(gyrref);
                    } else {
                        accMessages.addFirst(accref);
                    }
                }

            } else {
                Log.d("Receiver", "No data yet");
                //There is no data yet, so probably we need to wait until new data
                //arrives.
                synchronizationHandler = new Handler();
                synchronizationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        synchronizeStreamsAndPublish(eps);
                    }
                }, 50);
                break;
            }
        }
    }

    /**
     * Resynchronizes once the accelerometer and gyroscope counts drift apart by more than 5; e.g.
     * aCount 20 and gCount 14 differ by 6. A successful resync calls startPublishing, which resets
     * both counts to 0.
     */
    private void check_sync() {
        //If we have lost synchronization again, we need to re-synchronize
        if (Math.abs(aCount - gCount) > 5) {
            synchd = false;
            stopPublishing();
            synchronizeStreamsAndPublish(SYNCHRONIZATION_EPS);
        }
    }


    /**
     * Result holder passed from doInBackground to onPostExecute.
     */
    private class Event {
        Sensor.SensorPacket packet;
    }

    /**
     * A new AsyncTask instance is needed for each tick, since an AsyncTask can be executed only
     * once.
     */
    private void executeSensorTask() {
        new GetSensorPacketTask().execute();
    }

    /**
     * Reads battery and RSSI and reposts itself every BATTERY_UPDATE_DELAY ms until stopPublishing
     * clears the handler's queue.
     */
    private void executeBatteryTask() {
        requestBattery();
        requestRSSI();
        if (batteryHandler != null) {
            batteryHandler.postDelayed(batteryTask, BATTERY_UPDATE_DELAY);
        }
    }

    /**
     * doInBackground builds the packet and sends it on a background thread; onPostExecute runs on
     * the main thread and schedules the next tick.
     */
    private class GetSensorPacketTask extends AsyncTask<Void, Void, Event> {
        @Override
        protected Event doInBackground(Void... params) {
            // Execute the task
            Event event;
            // With publishing stopped it returns an empty event without touching the deques.
            if (startTime != null) {
                event = new Event();
                Sensor.SensorPacket packet = popSensorPacket();
                if (packet != null) {
                    if (stream_packets && mPublicationService != null)
                        mPublicationService.publish_packet(packet.toByteArray());
                    if (save_packets && mStorageService != null)
                        mStorageService.writePacket(packet);
                }
                event.packet = packet;
            } else {
                event = new Event();
            }
            return event;
        }

        @Override
        protected void onPostExecute(Event event) {
            // Checking startTime again here ends the loop when stopPublishing ran while this task
            // was in the background.
            if (startTime != null) {
                publicationHandler.postDelayed(publicationTask, SENSOR_PUBLISH_DELAY);

            }
        }
    }


    /**
     * Returns null when either deque is below minsize or the deques run short mid-loop; otherwise
     * it drains as many acc/gyro pairs as both deques hold into one packet.
     */
    private Sensor.SensorPacket popSensorPacket() {
        Sensor.SensorPacket.Builder packetbuilder = Sensor.SensorPacket.newBuilder();

        Sensor.SensorPacket packet = null;
        Message accMessage;
        Message gyroMessage;
        Message magMessage;

        // Fusion mode consumes samples two at a time, so it needs at least two of each.
        int minsize = streamType == StreamType.ISOLATED ? 1 : 2;

        if (accMessages.size() >= minsize && gyroMessages.size() >= minsize) {
            int asize = accMessages.size();
            int gsize = gyroMessages.size();
            int magsize;
            // In fusion mode each value uses every second sample: with 7 accelerometer and 6
            // gyroscope messages both halve to 3, and 3 values consume 6 messages from each deque.
            if (streamType == StreamType.FUSION) {
                asize /= 2;
                gsize /= 2;
            }
            magsize = magMessages.size();


            int msize = Math.min(asize, gsize);
            ArrayList<Sensor.SensorValue> sensorValues = new ArrayList<>();
            for (int idx = 0; idx < msize; idx++) {
                Sensor.SensorValue.Builder valbuilder;
                Sensor.ValueTriple.Builder accb;
                Sensor.ValueTriple.Builder gyrob;

                try {
                    // The first sample of each fusion-mode pair is discarded, leaving one value
                    // per two raw samples.
                    if (streamType == StreamType.FUSION) {
                        accMessages.removeFirst();
                        gyroMessages.removeFirst();
                    }
                    accMessage = accMessages.removeFirst();
                    gyroMessage = gyroMessages.removeFirst();
                } catch (NoSuchElementException e) {
                    //Probably not the same number of elements
                    return null;
                }

                // The first magsize values take fresh magnetometer messages in order; later ones
                // reuse the last one, and a value has no magnetometer data while currentMagMessage
                // is still null.
                if (idx < magsize) {
                    magMessage = magMessages.removeFirst();
                    currentMagMessage = magMessage;
                } else {
                    magMessage = currentMagMessage;
                }

                valbuilder = Sensor.SensorValue.newBuilder();

                accb = Sensor.ValueTriple.newBuilder();
                gyrob = Sensor.ValueTriple.newBuilder();

                CartesianFloat acc;
                CartesianFloat gyro;
                // Both branches apply the same axis mapping. Example: acc (0.5, 0.2, -1.0) gives
                // (200, -500, 1000), and gyro (1, 2, 3) gives (-2, 1, 3).
                if (streamType == StreamType.ISOLATED) {
                    acc = accMessage.getData(CartesianFloat.class);
                    gyro = gyroMessage.getData(CartesianFloat.class);
                    //The acc axes are swapped and inverted, and the values
                    // are scaled by 1000.
                    accb.setX(acc.y()*1000);
                    accb.setY(acc.x()*-1000);
                    accb.setZ(acc.z()*-1000);
                    //The gyroscope axes are swapped and flipped; values are not scaled.
                    gyrob.setX(gyro.y()*-1);
                    gyrob.setY(gyro.x());
                    gyrob.setZ(gyro.z());
                } else {
                    acc = accMessage.getData(CartesianFloat.class);
                    gyro = gyroMessage.getData(CartesianFloat.class);
                    //The acc axes are swapped and inverted, and the values
                    // are scaled by 1000.
                    accb.setX(acc.y()*1000);
                    accb.setY(acc.x()*-1000);
                    accb.setZ(acc.z()*-1000);
                    //The gyroscope axes are swapped and flipped; values are not scaled.
                    gyrob.setX(gyro.y()*-1);
                    gyrob.setY(gyro.x());
                    gyrob.setZ(gyro.z());
                }

                CartesianFloat mag = null;
                if (magMessage != null) {
                    mag = magMessage.getData(CartesianFloat.class);
                }

                valbuilder.setAcc(accb.build());
                valbuilder.setGyro(gyrob.build());
                // Each value is stamped with the gyroscope sample's time, in epoch milliseconds.
                valbuilder.setTimestamp(gyroMessage.getTimestamp().getTimeInMillis());
                if (currentQuat != null) {
                    Sensor.Quaternion.Builder qb = Sensor.Quaternion.newBuilder();
                    qb.setW(currentQuat.getW());
                    qb.setX(currentQuat.getX());
                    qb.setY(currentQuat.getY());
                    qb.setZ(currentQuat.getZ());

                    valbuilder.setQ(qb.build());
                }

                if (mag != null) {
                    Sensor.ValueTriple.Builder mb = Sensor.ValueTriple.newBuilder();
                    // Magnetometer readings are scaled by 100, e.g. 0.25 becomes 25.
                    mb.setX(mag.x()*100);
                    mb.setY(mag.y()*100);
                    mb.setZ(mag.z()*100);

                    valbuilder.setMag(mb.build());
                }

                // Every value also carries the pause flag and the last battery reading.
                valbuilder.setTogglebutton(streamDisabled);

                valbuilder.setBattery(currentBattery);

                sensorValues.add(valbuilder.build());
            }


            packetbuilder.addAllValues(sensorValues);


            Sensor.MetaData.Builder mbuilder = Sensor.MetaData.newBuilder();
            mbuilder.setName("MetaMotion R " + sensorName);
            // Data packets declare 50 as sampling rate, matching the 50 Hz raw configuration.
            mbuilder.setSamplingRate(50);
            packetbuilder.setMetadata(mbuilder);
            packet = packetbuilder.build();
        }

        return packet;
    }

    /**
     * Clears counters and timestamp lists before the first tick, then starts both loops at once;
     * Handler.post runs the first tick on the next pass of this thread's Looper.
     */
    private void startPublishing() {
        currentState = State.STREAMING;
        startTime = Calendar.getInstance();
        resetCounters();
        publicationHandler = new Handler();
        publicationHandler.post(publicationTask);
        batteryHandler = new Handler();
        batteryHandler.post(batteryTask);
    }

    /**
     * New lists replace the old ones, so rates logged later cover only the latest publishing run.
     */
    private void resetCounters() {
        gTimestmps = new LinkedList<>();
        aTimestmps = new LinkedList<>();
        qTimestmps = new LinkedList<>();
        mTimestmps = new LinkedList<>();
        aCount=0;
        gCount=0;
        mCount=0;
        qCount=0;
    }

    /**
     * Nulling startTime first stops any in-flight GetSensorPacketTask from rescheduling; then all
     * pending synchronization, publication and battery callbacks are removed.
     */
    private void stopPublishing() {
        startTime = null;
        if (synchronizationHandler != null) {
            synchronizationHandler.removeCallbacksAndMessages(null);
        }
        if (publicationHandler != null) {
            publicationHandler.removeCallbacksAndMessages(null);
            publicationHandler.removeCallbacks(publicationTask);
        }
        if (batteryHandler != null) {
            batteryHandler.removeCallbacksAndMessages(null);
            batteryHandler.removeCallbacks(batteryTask);
        }
    }

    /**
     * Each module is looked up and set up on its own; a missing module is logged and left null,
     * and the others still start.
     */
    private void startSeperateModuleOutput() throws UnsupportedModuleException {
        //Acceleration at 50Hz with a range of 8G.
        try {
            accModule = mwBoard.getModule(Bmi160Accelerometer.class);
            // Sampling is disabled and the module stopped before configuring it with the 8G range
            // and 50 Hz rate, then re-enabled.
            accModule.disableAxisSampling();
            accModule.stop();

            accModule.configureAxisSampling()
                    .setFullScaleRange(Bmi160Accelerometer.AccRange.AR_8G)
                    .setOutputDataRate(Bmi160Accelerometer.OutputDataRate.ODR_50_HZ)
                    .commit();

            accModule.enableAxisSampling();

            accModule.routeData().fromHighFreqAxes().stream("accelerometer")
                    .commit().onComplete(
                    new AsyncOperation.CompletionHandler<RouteManager>() {
                        @Override
                        public void success(final RouteManager result) {
                            result.subscribe("accelerometer", new RouteManager.MessageHandler() {
                                @Override
                                public void process(Message msg) {
                                    // Timestamps and samples are recorded from the first message,
                                    // but aCount only grows once the streams are aligned.
                                    aTimestmps.addLast(msg.getTimestamp().getTimeInMillis());
                                    accMessages.add(msg);
                                    if (synchd) {
                                        aCount++;
                                        check_sync();
                                    }

                                }
                            });
                            // The module starts only after the route is subscribed, so no sample
                            // arrives before a handler exists.
                            accModule.start();
                        }
                    });
        } catch (com.mbientlab.metawear.UnsupportedModuleException e) {
            Log.e("Receiver", "BMI160ACC Module not present", e);
            accModule = null;
        }

        //Gyroscope at 50Hz with a range of 1000 deg/s.
        try {
            gyroModule = mwBoard.getModule(Bmi160Gyro.class);

            // Stopped before reconfiguring to 50 Hz and 1000 deg/s; started only after its
            // subscription succeeds.
            gyroModule.stop();
            gyroModule.configure()
                    .setOutputDataRate(Bmi160Gyro.OutputDataRate.ODR_50_HZ)
                    .setFullScaleRange(Bmi160Gyro.FullScaleRange.FSR_1000)
                    .commit();

            gyroModule.routeData().fromHighFreqAxes().stream("gyroscope")
                    .commit().onComplete(
                    new AsyncOperation.CompletionHandler<RouteManager>() {
                        @Override
                        public void success(final RouteManager result) {
                            result.subscribe("gyroscope", new RouteManager.MessageHandler() {
                                @Override
                                public void process(Message msg) {
                                    gTimestmps.addLast(msg.getTimestamp().getTimeInMillis());
                                    gyroMessages.add(msg);
                                    if (synchd) {
                                        gCount++;
                                        check_sync();
                                    }
                                }
                            });
                            gyroModule.start();
                        }
                    });
        } catch (com.mbientlab.metawear.UnsupportedModuleException e) {
            Log.e("Receiver", "BMI160GYRO Module not present", e);
            gyroModule = null;
        }
        //Magnetometer with the low power preset.
        try {
            // Uses the low power preset; each message is queued and also becomes
            // currentMagMessage, and mCount grows without regard to synchronization.
            magModule = mwBoard.getModule(Bmm150Magnetometer.class);
            magModule.disableBFieldSampling();
            magModule.stop();

            magModule.setPowerPreset(Bmm150Magnetometer.PowerPreset.LOW_POWER);

            magModule.enableBFieldSampling();
            magModule.routeData().fromBField().stream("magnetometer")
                    .commit().onComplete(
                    new AsyncOperation.CompletionHandler<RouteManager>() {
                        @Override
                        public void success(final RouteManager result) {
                            result.subscribe("magnetometer", new RouteManager.MessageHandler() {
                                @Override
                                public void process(Message msg) {
                                    mCount++;
                                    mTimestmps.addLast(msg.getTimestamp().getTimeInMillis());
                                    magMessages.add(msg);
                                    currentMagMessage = msg;
                                }
                            });
                            magModule.start();
                        }
                    });
        } catch (com.mbientlab.metawear.UnsupportedModuleException e) {
            Log.e("Receiver", "BMI150MAG Module not present", e);
            magModule = null;
        }
    }

    /**
     * Stops all raw modules and the fusion module before reconfiguring; fusion runs NDOF with 16G
     * and 2000 deg/s ranges, and raw acc and gyro routes are added beside it.
     */
    private void startFusionOutput() throws UnsupportedModuleException {
        try {
            accModule = mwBoard.getModule(Bmi160Accelerometer.class);
            accModule.disableAxisSampling();
            accModule.stop();
            gyroModule = mwBoard.getModule(Bmi160Gyro.class);
            gyroModule.stop();

            // Stop the sensor fusion module if it was previously ran
            sensorFusion = mwBoard.getModule(SensorFusion.class);
            sensorFusion.stop();

            sensorFusion.configure()
                    .setMode(SensorFusion.Mode.NDOF)
                    .setAccRange(SensorFusion.AccRange.AR_16G)
                    .setGyroRange(SensorFusion.GyroRange.GR_2000DPS)
                    .commit();

            //Quaternions pass through an absolute time processor (40ms) before being streamed
            sensorFusion.routeData()
                    .fromQuaternions().process("quaternion_delayed", new Time(Time.OutputMode.ABSOLUTE, 40))
                    .stream("quaternion_stream").commit().onComplete(new
                                                                             AsyncOperation.CompletionHandler<RouteManager>() {

                                                                                 @Override
                                                                                 public void success(RouteManager result) {
                                                                                     result.subscribe("quaternion_stream", new RouteManager.MessageHandler() {
                                                                                                 @Override
                                                                                                 public void process(Message msg) {
                                                                                                     // Quaternion messages are counted and timestamped
                                                                                                     // for the rate log, then only update currentQuat.
                                                                                                     qCount++;
                                                                                                     qTimestmps.addLast(msg.getTimestamp().getTimeInMillis());
                                                                                                     handleQuatMessage(msg);
                                                                                                 }
                                                                                             }
                                                                                     );
                                                                                     // Fusion output starts only after the quaternion
                                                                                     // route is subscribed.
                                                                                     sensorFusion.start(SensorFusion.DataOutput.QUATERNION);
                                                                                 }
                                                                             }
            );

            // These raw routes feed the deques that synchronization and popSensorPacket consume,
            // using the same handler logic as isolated mode.
            accModule.routeData().fromHighFreqAxes().stream("accelerometer")
                    .commit().onComplete(
                    new AsyncOperation.CompletionHandler<RouteManager>() {
                        @Override
                        public void success(final RouteManager result) {
                            result.subscribe("accelerometer", new RouteManager.MessageHandler() {
                                @Override
                                public void process(Message msg) {
                                    aTimestmps.addLast(msg.getTimestamp().getTimeInMillis());
                                    accMessages.add(msg);
                                    if (synchd) {
                                        aCount++;
                                        check_sync();
                                    }


                                }
                            });
                            accModule.start();
                        }
                    });

            gyroModule.routeData().fromHighFreqAxes().stream("gyroscope")
                    .commit().onComplete(
                    new AsyncOperation.CompletionHandler<RouteManager>() {
                        @Override
                        public void success(final RouteManager result) {
                            result.subscribe("gyroscope", new RouteManager.MessageHandler() {
                                @Override
                                public void process(Message msg) {
                                    gTimestmps.addLast(msg.getTimestamp().getTimeInMillis());
                                    gyroMessages.add(msg);
                                    if (synchd) {
                                        gCount++;
                                        check_sync();
                                    }
                                }
                            });
                            gyroModule.start();
                        }
                    });

            // Set as soon as routes are requested, before their asynchronous commits complete.
            isStreaming = true;

        } catch (com.mbientlab.metawear.UnsupportedModuleException e) {
            Log.e("StreamingFragment", "SensorFusion Module not present", e);
            sensorFusion = null;
        }
    }

    /// Manages quaternion messages
    private void handleQuatMessage(Message quatMessage) {
        // Converts the board quaternion into the local Quaternion type in w, x, y, z order.
        SensorFusion.Quaternion quat = quatMessage.getData(SensorFusion.Quaternion.class);

        Quaternion orig = new Quaternion(quat.w(), quat.x(), quat.y(), quat.z());
        // The constant rotationQuat has w = 0.70710678 and z = -0.70710678, a 45 degree half-angle
        // about the z axis, so each stored orientation is turned 90 degrees about z.
        currentQuat = orig.multiply(rotationQuat);


    }

    /**
     * Lets in-process clients reach this service directly once bound.
     */
    public class LocalBinder extends Binder {
        public SensorReceiverService getServiceInstance() {
            return SensorReceiverService.this;
        }
    }

    private void showForegroundNotification() {

        String text = "Galvodor MetaWear Streamer running";
        Intent startStreamerActivity = new Intent(this, StreamerActivity.class);
        // The device is passed on so the opened StreamerActivity knows which board is in use.
        startStreamerActivity.putExtra("de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_BT_DEVICE", mBluetoothDevice);

        // The back stack built from StreamerActivity's declared parent means leaving the activity
        // opened from the notification returns to that parent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(StreamerActivity.class);
        stackBuilder.addNextIntent(startStreamerActivity);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code 0
        // instead of keeping stale ones.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        Notification.Builder mBuilder =
                new Notification.Builder(this)
                        .setSmallIcon(R.drawable.ic_action_galvodor_icon)
                        .setContentTitle("GalvodorWear Service")
                        .setContentText(text)
                        .setContentIntent(resultPendingIntent)
                        .setTicker(text);

        // getColor(int, Theme) exists only from API 23, hence the version check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mBuilder.setColor(getResources().getColor(R.color.colorPrimary, null));
        }

        Notification note = mBuilder.build();

        // Foreground status keeps the service from being stopped as a background service while
        // streaming.
        startForeground(NOTIFICATION_ID, note);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        Log.i("ReceiverService", "onStartCommand called");

        // Needs a non-null intent with the device extra; the device is read before the
        // notification and storage name use it.
        mBluetoothDevice = intent.getParcelableExtra(DEVICEEXTRA);
        showForegroundNotification();
        stream_packets = intent.getBooleanExtra(STREAMINGEXTRA, true);
        save_packets = intent.getBooleanExtra(STORAGEEXTRA, false);
        boolean use_fusion = intent.getBooleanExtra(FUSIONEXTRA, false);
        if (use_fusion) {
            streamType = StreamType.FUSION;
        } else {
            streamType = StreamType.ISOLATED;
        }

        // startService keeps the BLE service alive on its own, while bindService provides the
        // binder that mMetaBLEConnection uses to get the board.
        Intent bleIntent = new Intent(this, MetaWearBleService.class);
        startService(bleIntent);
        bindService(bleIntent, mMetaBLEConnection, BIND_AUTO_CREATE);

        if (stream_packets) {
            //Bind the publisher service if we want to stream
            Intent streamingIntent = new Intent(this, SensorPublisherService.class);
            bindService(streamingIntent, mPublicationConnection, BIND_AUTO_CREATE);
        }

        if (save_packets) {
            //Start the storage service if we want to store packets
            Intent storageIntent = new Intent(this, SensorStorageService.class);
            // The storage service receives a file name of "MetaMotion_" plus the MAC address.
            storageIntent.putExtra(SensorStorageService.NAMEEXTRA, "MetaMotion_" + mBluetoothDevice.getAddress());
            startService(storageIntent);
            bindService(storageIntent, mStorageConnection, BIND_AUTO_CREATE);
        }

        // If the system kills the service it restarts it with the same intent, so the device and
        // options are available again.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Deques and lists are created here, before onStartCommand starts the board connection that
     * fills them.
     */
    @Override
    public void onCreate() {

        isRunning = true;

        Log.i("Receiver Service", "onCreate called");


        clients = new LinkedList<>();
        accMessages = new ConcurrentLinkedDeque<>();
        gyroMessages = new ConcurrentLinkedDeque<>();
        magMessages = new ConcurrentLinkedDeque<>();
        gTimestmps = new LinkedList<>();
        aTimestmps = new LinkedList<>();
        qTimestmps = new LinkedList<>();
        mTimestmps = new LinkedList<>();


    }


    /**
     * Each module is stopped only if it was found; sensor data stops, but the publishing loop is
     * stopped separately by stopPublishing.
     */
    public void stopStreaming() {
        Log.d("ReceiverService", "Stopping to stream");
        if (ledModule != null)
            ledModule.stop(true);
        if (accModule != null) {
            accModule.disableAxisSampling();
            accModule.stop();
        }
        if (gyroModule != null) {
            gyroModule.stop();
        }
        if (magModule != null)
        {
            magModule.disableBFieldSampling();
            magModule.stop();
        }
        if (sensorFusion != null) {
            sensorFusion.stop();
            isStreaming = false;
        }
        // Removing routes also removes the switch route, which disableStreams then re-subscribes.
        if (mwBoard != null)
            mwBoard.removeRoutes();

    }

    /**
     * Stops publishing before disconnecting, detaches the connection handler so disconnected()
     * does not start a reconnect, then unbinds and stops the helper services.
     */
    private void stopService() {
        Log.d("Receiver", "Stopping Receiver Service");
        stopPublishing();

        stopForeground(true);

        isRunning = false;
        if (mwBoard != null) {
            mwBoard.setConnectionStateHandler(null);
            mwBoard.disconnect();
        }
        unbindService(mMetaBLEConnection);
        stopService(new Intent(this, MetaWearBleService.class));
        currentState = State.STOPPED;
        // Each service is unbound only when onStartCommand bound it under the same flag; unbinding
        // a service that was never bound throws IllegalArgumentException.
        if (stream_packets) {
            unbindService(mPublicationConnection);
            mPublicationService = null;
        }
        if (save_packets) {
            unbindService(mStorageConnection);
            stopService(new Intent(this, SensorStorageService.class));
            mStorageService = null;
        }
        calculateAndLogSRate();
        stopSelf();
    }

    /**
     * Rate is count divided by the span of recorded timestamps in seconds; e.g. 500 samples from
     * 1000 ms to 11000 ms give 500 / 10.0 = 50 Hz. At least two timestamps are required.
     */
    private void calculateAndLogSRate() {
        /// Calculates and logs the sample rate of each measured sensor
        double arate, grate, qrate,mrate;
        if(aTimestmps.size() > 1) {
            arate =
                    1.0 * aCount /
                            ((aTimestmps.peekLast() - aTimestmps.peekFirst()) / 1000.0);
            Log.d("SensorReceiver", "Accelerometer Rate: " + arate + "Hz");
        }
        if(gTimestmps.size() > 1) {
            grate =
                    1.0 * gCount /
                            ((gTimestmps.peekLast() - gTimestmps.peekFirst()) / 1000.0);
            Log.d("SensorReceiver", "Gyro Rate: " + grate + "Hz");
        }
        if(qTimestmps.size() > 1) {
            qrate =
                    1.0 * qCount /
                            ((qTimestmps.peekLast() - qTimestmps.peekFirst()) / 1000.0);
            Log.d("SensorReceiver", "Quat Rate: " + qrate + "Hz");
        }
        if(mTimestmps.size() > 1) {
            mrate =
                    1.0 * mCount /
                            ((mTimestmps.peekLast() - mTimestmps.peekFirst()) / 1000.0);
            Log.d("SensorReceiver", "Mag Rate: " + mrate + "Hz");
        }
    }

    /**
     * Stops the sensors first, then tears down connections and helper services.
     */
    @Override
    public void onDestroy() {
        Log.d("ReceiverService", "Destroying Service");
        stopStreaming();
        stopService();
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * Clients are held in a plain list: registering one twice makes it receive each callback
     * twice, and removeClient removes one entry per call.
     */
    public void registerClient(DeviceInformationInterface diclient) {
        clients.add(diclient);
    }

    public void removeClient(DeviceInformationInterface diclient) {
        clients.remove(diclient);
    }

    /**
     * Asynchronous; on success every registered client gets manufacturer, model, serial, firmware,
     * hardware revision and the MAC address.
     */
    public void requestInformation() {
        mwBoard.readDeviceInformation().onComplete(new AsyncOperation.CompletionHandler<MetaWearBoard.DeviceInformation>() {
            @Override
            public void success(MetaWearBoard.DeviceInformation result) {
                for (DeviceInformationInterface client : clients) {
                    client.setDeviceInformation(result.manufacturer(),
                            result.modelNumber(),
                            result.serialNumber(),
                            result.firmwareRevision(),
                            result.hardwareRevision(),
                            mwBoard.getMacAddress());
                }
            }

        });
    }

    /**
     * Asynchronous; stores the level for later packets and passes it to each client.
     */
    public void requestBattery() {
        mwBoard.readBatteryLevel().onComplete(new AsyncOperation.CompletionHandler<Byte>() {
            @Override
            public void success(Byte result) {
                // currentBattery is copied into every data value.
                currentBattery = result;
                for (DeviceInformationInterface client : clients) {
                    client.setBattery(result);
                }
            }

        });
    }

    /**
     * Asynchronous; the signal strength is passed to each client and not stored.
     */
    public void requestRSSI() {
        mwBoard.readRssi().onComplete(new AsyncOperation.CompletionHandler<Integer>() {
            @Override
            public void success(Integer result) {
                for (DeviceInformationInterface client : clients) {
                    client.setRSSI(result);
                }
            }

        });
    }

    /**
     * Returns true only if the Debug module exists and the reset was issued; false when the board
     * has no such module.
     */
    public boolean resetDevice() {
        boolean deviceReset = false;
        try {
            mwBoard.getModule(Debug.class).resetDevice();
            deviceReset = true;
        } catch (com.mbientlab.metawear.UnsupportedModuleException e) {
            //The debug module is not present on the board
        }
        return deviceReset;
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every binding receives the same LocalBinder.
        return mBinder;
    }

    /**
     * Sets the pulse pattern for one channel: intensity 15 high and 0 low, 70 ms high time, 2500
     * ms pulse duration, repeat count byte -1; the caller then plays it.
     */
    private void configureChannel(Led.ColorChannelEditor editor) {
        editor.setHighIntensity((byte) 15).setLowIntensity((byte) 0)
                .setHighTime((short) 70).setPulseDuration((short) 2500)
                .setRepeatCount((byte) -1).commit();
    }

    private ServiceConnection mPublicationConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SensorPublisherService.LocalBinder binder = (SensorPublisherService.LocalBinder) service;
            // Once set, packets built by toggleStream and GetSensorPacketTask are published if
            // streaming is enabled.
            mPublicationService = binder.getServiceInstance();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private ServiceConnection mStorageConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SensorStorageService.LocalBinder binder = (SensorStorageService.LocalBinder) service;
            // Once set, packets are written to storage if saving is enabled; until then they are
            // skipped.
            mStorageService = binder.getServiceInstance();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };


    public long getStartTimeInMillis() {
        // Returns -1 when no publishing run is active.
        return (startTime != null) ? startTime.getTimeInMillis() : -1;
    }

    public State getCurrentState() { return  currentState; }

    /**
     * Counts since the last publishing start; the accelerometer and gyroscope counts include only
     * samples that arrived after synchronization.
     */
    public long getAccSampleCount() {
        return aCount;
    }

    public long getGyroSampleCount() {
        return gCount;
    }

    public long getMagSampleCount() {
        return mCount;
    }


}
