/*
 * Runs the gesture publisher as a sticky foreground Android service. onCreate sets up the resource
 * manager, the notification, the log and event broadcaster, the websocket bridge and an optional
 * binding to SensorReceiverService. Each onStartCommand copies any intent extras into fields and
 * rebuilds the native GesturePublisher on a background thread. That thread and the Publisher
 * interface setters share the settings through mPublisherLock, so a later setter call reaches a
 * live publisher and is also kept for the next rebuild. Websocket messages of type buzz go to the
 * bound sensor service, and onDestroy closes the publisher and the bridge before tearing down the
 * rest.
 */
package de.galvodor.publisher.app.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import de.galvodor.internal.GesturePublisher;
import de.galvodor.io.AndroidResourceManager;
import de.galvodor.metawearhandler.StreamerActivity;
import de.galvodor.metawearhandler.services.SensorReceiverService;
import de.galvodor.publisher.app.Publisher;
import de.galvodor.publisher.app.R;
import de.galvodor.publisher.app.WebSocketToZMQ;
import de.galvodor.toolbox.event.zmq.PublisherBroadcastAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class PublisherService extends Service implements Publisher, WebSocketToZMQ.Listener {

    /**
     * Intent extra keys read by onStartCommand; each one is applied only when present, otherwise
     * its field keeps its current value.
     */
    public static final String EXTRA_STREAM_ADDRESS = "de.galvodor.publisherservice.EXTRA_STREAM_ADDRESS";
    public static final String EXTRA_THRESHOLD = "de.galvodor.publisherservice.EXTRA_THRESHOLD";
    public static final String EXTRA_DEV_VERSION = "de.galvodor.publisherservice.EXTRA_DEV_VERSION";
    public static final String EXTRA_LEFT_HAND = "de.galvodor.publisherservice.EXTRA_LEFT_HAND";
    public static final int NOTIFICATION_ID = 132873439;

    /**
     * Preset thresholds that callers may pass in EXTRA_THRESHOLD or to setSensitivity; BALANCED is
     * the starting value of mSensitivity.
     */
    public static final float THRESHOLD_ROBUST = 0.9799f;
    public static final float THRESHOLD_BALANCED = 0.9523f;
    public static final float THRESHOLD_SENSITIVE = 0.8636f;

    private final static String TAG = PublisherService.class.getSimpleName();

    // load native libs
    static {
        // Runs once, when the class is first initialized, so the library is loaded before onCreate
        // runs.
        System.loadLibrary("galvodor-publisher");
    }

    private PublisherBroadcastAdapter mBroadcaster;
    /**
     * Bit mask handed to GesturePublisher.create; setFlag adds or clears single bits, for example
     * DEV_VERSION from EXTRA_DEV_VERSION, and startPublisher always clears AIR_WRITING.
     */
    private int mFlags = GesturePublisher.VERBOSE | GesturePublisher.MOUSE_EVENTS | GesturePublisher.STD12_GESTURES;
    private GesturePublisher mGesturePublisher;
    /**
     * Guards mGesturePublisher and the settings it is built from, because the publisher is created
     * and closed on worker threads while Publisher callers use the setters.
     */
    private final Object mPublisherLock = new Object();
    private WebSocketToZMQ mWS2ZMQ;
    private AndroidResourceManager mResourceManager;
    private final IBinder mBinder = new LocalBinder();

    private boolean mIsDev = false;
    private boolean mIsLeft = true;
    private float mSensitivity = THRESHOLD_BALANCED;
    private String mSensorStream = "tcp://localhost:6789";

    /**
     * Non-null only while bound to SensorReceiverService; onMessage checks it before buzzing.
     */
    private SensorReceiverService mSensorService = null;
    private ServiceConnection mSensorConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mSensorService = ((SensorReceiverService.LocalBinder)service).getServiceInstance();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mSensorService = null;
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the same LocalBinder, which hands out this service as a Publisher.
        return mBinder;
    }

    public class LocalBinder extends Binder {
        public Publisher getPublisher() {
            return PublisherService.this;
        }
    }

    /**
     * Parses websocket text as JSON; for example {"type":"buzz","payload":3} calls buzz(3) on the
     * sensor service if it is bound. Other types are ignored, and bad JSON or a missing key only
     * logs a warning.
     */
    @Override
    public void onMessage(String s) {
        JSONObject message;
        try {
            message = new JSONObject(s);
            String type = message.getString("type");
            if(type.equals("buzz")) {
                int payload = message.getInt("payload");
                if(mSensorService != null)
                    mSensorService.buzz(payload);
            }
        }
        catch(JSONException e) {
            Log.w(TAG, "could not parse json: " + s);
        }
    }

    /**
     * Sets or clears one bit; with set false, mFlags & ~flag drops that bit and keeps all the
     * others.
     */
    private void setFlag(int flag, boolean set) {
        if(set)
            mFlags |= flag;
        else
            mFlags &= ~flag;
    }

    /**
     * Rebuilds the native publisher from the current fields on a new thread, so onStartCommand
     * returns without waiting; the lock makes rebuilds and setter calls run one at a time.
     */
    private void startPublisher() {
        // airwriting disabled
        setFlag(GesturePublisher.AIR_WRITING, false);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized(mPublisherLock) {
                    // Closes any previous publisher before its replacement is created, so this
                    // service keeps at most one at a time.
                    if (mGesturePublisher != null) {
                        mGesturePublisher.close();
                        mGesturePublisher = null;
                    }
                    // mIsLeft only matters in dev mode: mIsDev true with mIsLeft false gives
                    // std_19, while mIsDev false gives std_15 whatever mIsLeft holds.
                    String modelName;
                    if (mIsDev)
                        if (mIsLeft)
                            modelName = "std_19l";
                        else
                            modelName = "std_19";
                    else
                        modelName = "std_15";
                    // Created with the current mFlags, then given the stored stream address and
                    // threshold, so values set before this thread ran still apply.
                    mGesturePublisher = GesturePublisher.create(mResourceManager, "tcp://*:9999", "tcp://*:9998", modelName, "checklist", mFlags, false);
                    mGesturePublisher.setSensorStream(mSensorStream);
                    mGesturePublisher.setGestureThreshold(mSensitivity);
                }
            }
        });
        t.start();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // setup resource manager
        mResourceManager = new AndroidResourceManager(getApplicationContext());
        mResourceManager.getNativePath("models");
        mResourceManager.setPrefix("models/");

        // set foreground notification
        showForegroundNotification();

        // initialize broadcast adapter
        mBroadcaster = new PublisherBroadcastAdapter(getApplicationContext());
        mBroadcaster.setLogLevels(new String[]{"info", "warn", "error"});
        mBroadcaster.start();

        // start websocket listener
        mWS2ZMQ = new WebSocketToZMQ(this);
        mWS2ZMQ.start();

        // bind to the sensor service if it is running
        Intent intent = new Intent(this, SensorReceiverService.class);
        // Flags 0 leave out BIND_AUTO_CREATE, so this never starts SensorReceiverService;
        // mSensorService is filled only once that service runs and connects.
        bindService(intent, mSensorConnection, 0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // A null intent, as when the system restarts this sticky service, skips all four blocks
        // and leaves the fields unchanged.
        if(intent != null && intent.hasExtra(EXTRA_STREAM_ADDRESS)) {
            String streamAddress = intent.getStringExtra(EXTRA_STREAM_ADDRESS);
            Log.d(TAG, "Setting sensorstream: " + streamAddress);
            mSensorStream = streamAddress;
        }

        if(intent != null && intent.hasExtra(EXTRA_THRESHOLD)) {
            // The 0.0f default is not reached here, because hasExtra was checked first.
            float threshold = intent.getFloatExtra(EXTRA_THRESHOLD, 0.0f);
            Log.d(TAG, "Setting threshold: " + threshold);
            mSensitivity = threshold;
        }

        if(intent != null && intent.hasExtra(EXTRA_DEV_VERSION)) {
            boolean isDev = intent.getBooleanExtra(EXTRA_DEV_VERSION, false);
            Log.d(TAG, "Setting development version: " + isDev);
            // Dev mode changes both the native flag bit and the model name chosen in
            // startPublisher.
            setFlag(GesturePublisher.DEV_VERSION, isDev);
            mIsDev = isDev;
        }

        if(intent != null && intent.hasExtra(EXTRA_LEFT_HAND)) {
            boolean isLeft = intent.getBooleanExtra(EXTRA_LEFT_HAND, false);
            Log.d(TAG, "Setting left hand usage: " + isLeft);
            mIsLeft = isLeft;
        }

        // Every start command rebuilds the publisher, even when no extra changed.
        startPublisher();

        // START_STICKY has the system recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // close publisher and websocket listener before stopping the rest
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mPublisherLock) {
                    if (mGesturePublisher != null) {
                        mGesturePublisher.close();
                        mGesturePublisher = null;
                    }
                    mWS2ZMQ.interrupt();
                }
            }
        });
        t.start();
        try {
            t.join();
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The broadcaster and the foreground state are stopped only after the publisher is closed.
        mBroadcaster.stop();
        stopForeground(true);

        unbindService(mSensorConnection);

        super.onDestroy();
    }

    @Override
    public void setSensorStream(String addr) {
        // Updates the live publisher if one exists and stores the address for the next rebuild;
        // the lock keeps a rebuild from running in between.
        synchronized(mPublisherLock) {
            if (mGesturePublisher != null)
                mGesturePublisher.setSensorStream(addr);
            mSensorStream = addr;
        }
    }

    @Override
    public void setSensitivity(float s) {
        // Same pattern as setSensorStream: apply to the live publisher, then keep the value for
        // rebuilds.
        synchronized(mPublisherLock) {
            if(mGesturePublisher != null)
                mGesturePublisher.setGestureThreshold(s);
            mSensitivity = s;
        }
    }

    @Override
    public boolean isDev() {
        return mIsDev;
    }

    @Override
    public boolean isLeft() {
        return mIsLeft;
    }

    /**
     * Stops the service through stopSelf, which leads to onDestroy.
     */
    @Override
    public void close() {
        this.stopSelf();
    }

    /**
     * Builds the ongoing notification that startForeground needs; tapping it opens
     * StreamerActivity with its parent activities on the back stack.
     */
    private void showForegroundNotification() {
        String text = "Galvodor Publisher running";

        Intent startStreamerActivity = new Intent(this, StreamerActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(StreamerActivity.class);
        stackBuilder.addNextIntent(startStreamerActivity);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its
        // extras.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder mBuilder =
                new Notification.Builder(this)
                        .setSmallIcon(R.drawable.ic_action_galvodor_icon)
                        .setContentTitle("Galvodor Publisher")
                        .setContentText(text)
                        .setContentIntent(resultPendingIntent)
                        .setTicker(text);

        // The two-argument getColor exists only from API 23, so older devices keep the default
        // color.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            mBuilder.setColor(getResources().getColor(R.color.colorPrimary, null));
        Notification note = mBuilder.build();

        // The fixed NOTIFICATION_ID means a later call would update the same notification.
        startForeground(NOTIFICATION_ID, note);
    }
}
