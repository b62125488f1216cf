/*
 * Starts the board's sensor service, and the gesture publisher if asked, only on a fresh start
 * whose intent carries EXTRA_REQUEST_STREAMING, then binds to both without creating them. The two
 * connections fill mSensorService and mPublisher, which the buttons, the threshold group and
 * showStatus read; null in either means not bound yet or not running. While resumed, refreshTask
 * redraws the status every REFRESH_DELAY ms. The sensor service pushes device information, battery
 * and RSSI through the client interface that onServiceConnected registers. onDestroy undoes that
 * registration and both bindings.
 */
package de.galvodor.metawearhandler;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import de.galvodor.metawearhandler.services.SensorReceiverService;
import de.galvodor.publisher.app.Publisher;
import de.galvodor.publisher.app.R;
import de.galvodor.publisher.app.service.PublisherService;

import java.text.DateFormat;
import java.util.Date;

/**
 * Starts streaming from the board chosen on a scan screen and shows what runs. Opened otherwise,
 * from a service's notification or while PublisherService runs, it starts nothing. Stop ends both
 * services and returns RESULT_OK; Back leaves them running and returns RESULT_CANCELED.
 */
public class StreamerActivity extends AppCompatActivity implements SensorReceiverService.DeviceInformationInterface {

    /**
     * Keys of the extras a scan screen sets. EXTRA_BT_DEVICE carries the chosen BluetoothDevice,
     * which is handed on to the sensor service unchanged; the others are booleans.
     */
    public static final String EXTRA_BT_DEVICE = "de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_BT_DEVICE";
    public static final String EXTRA_REQUEST_STREAMING = "de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_REQUEST_STREAMING";
    public static final String EXTRA_REQUEST_STORAGE = "de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_REQUEST_STORAGE";
    public static final String EXTRA_USE_FUSION = "de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_USE_FUSION";
    public static final String EXTRA_START_PUBLISHER = "de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_START_PUBLISHER";
    public static final String EXTRA_PUBLISHER_DEV_VERSION = "de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_PUBLISHER_DEV_VERSION";
    public static final String EXTRA_PUBLISHER_LEFT_HAND = "de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_PUBLISHER_LEFT_HAND";

    /**
     * Milliseconds between status redraws, so two a second while the screen is in front.
     */
    private static final int REFRESH_DELAY = 500;

    private TextView infoText;
    private TextView batteryText;
    private TextView rssiText;
    private TextView statusText;
    /**
     * Set once the sensor service's binder arrives and cleared on disconnect; every reader checks
     * it for null.
     */
    private SensorReceiverService mSensorService = null;
    private Publisher mPublisher = null;
    private final Handler refreshHandler = new Handler();

    /**
     * Reposts itself after each redraw, so the single post in onResume keeps it going until
     * onPause removes it; a second post without that removal would run two loops.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            showStatus();
            refreshHandler.postDelayed(refreshTask, REFRESH_DELAY);
        }
    };

    private final ServiceConnection mSensorConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is the sensor service's own LocalBinder, so its instance is reached
            // directly in this process. Registering makes the service call setDeviceInformation,
            // setBattery and setRSSI here.
            mSensorService = ((SensorReceiverService.LocalBinder) service).getServiceInstance();
            mSensorService.registerClient(StreamerActivity.this);
            // Redraws at once instead of waiting up to 500 ms for the next refresh.
            showStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mSensorService = null;
        }
    };

    private final ServiceConnection mPublisherConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // PublisherService's binder hands out its Publisher, which the threshold group and
            // Stop use.
            mPublisher = ((PublisherService.LocalBinder) service).getPublisher();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mPublisher = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streamer);

        Toolbar topToolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(topToolBar);
        topToolBar.setLogo(R.mipmap.galvodor);
        topToolBar.setLogoDescription(getResources().getString(R.string.logo_desc));
        infoText = (TextView) findViewById(R.id.info_text);
        batteryText = (TextView) findViewById(R.id.battery_text);
        rssiText = (TextView) findViewById(R.id.rssi_text);
        statusText = (TextView) findViewById(R.id.status_text);

        Intent intent = getIntent();
        // The scan screens put every extra; the sensor service's notification puts only the board.
        // A screen recreated from its saved state finds its services running.
        if (savedInstanceState == null && intent.hasExtra(EXTRA_REQUEST_STREAMING)) {
            // When an extra is absent the defaults apply: streaming on, storage off, fusion on.
            Intent sensorIntent = new Intent(this, SensorReceiverService.class);
            sensorIntent.putExtra(SensorReceiverService.DEVICEEXTRA, (BluetoothDevice) intent.getParcelableExtra(EXTRA_BT_DEVICE));
            sensorIntent.putExtra(SensorReceiverService.STREAMINGEXTRA, intent.getBooleanExtra(EXTRA_REQUEST_STREAMING, true));
            sensorIntent.putExtra(SensorReceiverService.STORAGEEXTRA, intent.getBooleanExtra(EXTRA_REQUEST_STORAGE, false));
            sensorIntent.putExtra(SensorReceiverService.FUSIONEXTRA, intent.getBooleanExtra(EXTRA_USE_FUSION, true));
            startService(sensorIntent);
            // The publisher runs only when asked for; its two flags default to false.
            if (intent.getBooleanExtra(EXTRA_START_PUBLISHER, false)) {
                Intent publisherIntent = new Intent(this, PublisherService.class);
                publisherIntent.putExtra(PublisherService.EXTRA_DEV_VERSION, intent.getBooleanExtra(EXTRA_PUBLISHER_DEV_VERSION, false));
                publisherIntent.putExtra(PublisherService.EXTRA_LEFT_HAND, intent.getBooleanExtra(EXTRA_PUBLISHER_LEFT_HAND, false));
                startService(publisherIntent);
            }
        }
        // Flags 0: binding shows what runs and starts nothing.
        bindService(new Intent(this, SensorReceiverService.class), mSensorConnection, 0);
        // Both connections are bound unconditionally, which is what lets onDestroy unbind both
        // without checks.
        bindService(new Intent(this, PublisherService.class), mPublisherConnection, 0);

        ((RadioGroup) findViewById(R.id.threshold_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A choice made before the publisher connects is not sent, and is not sent later
                // either.
                if (mPublisher == null)
                    return;
                // Any id but the two named ones, such as -1 when the group is cleared, falls to
                // the balanced threshold.
                if (checkedId == R.id.threshold_robust)
                    mPublisher.setSensitivity(PublisherService.THRESHOLD_ROBUST);
                else if (checkedId == R.id.threshold_sensitive)
                    mPublisher.setSensitivity(PublisherService.THRESHOLD_SENSITIVE);
                else
                    mPublisher.setSensitivity(PublisherService.THRESHOLD_BALANCED);
            }
        });
        findViewById(R.id.reset_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Short-circuits to false when the sensor service isn't bound, so the toast
                // reports failure without calling it.
                boolean reset = mSensorService != null && mSensorService.resetDevice();
                Toast.makeText(StreamerActivity.this, reset ? "Board reset" : "Board could not be reset",
                        Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.stop_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the publisher stops its service as well; the sensor service is stopped
                // directly, and RESULT_OK tells the caller that streaming ended.
                if (mPublisher != null)
                    mPublisher.close();
                stopService(new Intent(StreamerActivity.this, SensorReceiverService.class));
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts without delay, so the status is drawn as soon as the screen shows.
        refreshHandler.post(refreshTask);
    }

    @Override
    protected void onPause() {
        // Removed before pausing so no redraws run while the screen is hidden.
        refreshHandler.removeCallbacks(refreshTask);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Deregisters first so the service stops calling into this activity's views before the
        // binding goes.
        if (mSensorService != null)
            mSensorService.removeClient(this);
        unbindService(mSensorConnection);
        unbindService(mPublisherConnection);
        super.onDestroy();
    }

    private void showStatus() {
        if (mSensorService == null) {
            statusText.setText("Sensor service not running");
            return;
        }
        // A negative start time shows as a dash; otherwise it is formatted as a local time of day.
        long start = mSensorService.getStartTimeInMillis();
        statusText.setText("State: " + mSensorService.getCurrentState()
                + "\nStarted: " + (start < 0 ? "-" : DateFormat.getTimeInstance().format(new Date(start)))
                + "\nSamples: acc " + mSensorService.getAccSampleCount()
                + ", gyro " + mSensorService.getGyroSampleCount()
                + ", mag " + mSensorService.getMagSampleCount()
                + "\nPublisher " + (mPublisher == null ? "not running" : "running"));
    }

    @Override
    public void setDeviceInformation(String manufacturerName, String modelNumber, String serialNumber,
                                     String firmwareRevision, String hardwareRevision, String macAddress) {
        // Shows the six values on three lines, in the order received.
        infoText.setText(manufacturerName + " " + modelNumber + "\nSerial " + serialNumber
                + ", firmware " + firmwareRevision + ", hardware " + hardwareRevision + "\nMAC " + macAddress);
    }

    @Override
    public void setBattery(long level) {
        // The level is shown as a percentage, exactly as passed.
        batteryText.setText("Battery: " + level + " %");
    }

    @Override
    public void setRSSI(long level) {
        // The signal strength is shown in dBm, exactly as passed.
        rssiText.setText("RSSI: " + level + " dBm");
    }
}
