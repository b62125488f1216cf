/*
 * Provides a screen where a BleScannerFragment searches for MetaWear boards and, once the user
 * picks one, starts StreamerActivity with the device and the state of six option switches as
 * intent extras. The fragment gets its UUID filter and scan length from the
 * ScannerCommunicationBus methods. While in the foreground the activity binds to PublisherService
 * without creating it, so an already running service opens StreamerActivity directly; that binding
 * is dropped once a device is chosen. The MetaWear BLE service is bound from onStart to onStop,
 * and a menu item shows or hides the advanced options row.
 */
package de.galvodor.metawearhandler;

import android.Manifest;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import com.mbientlab.bletoolbox.scanner.BleScannerFragment;
import com.mbientlab.metawear.MetaWearBleService;
import com.mbientlab.metawear.MetaWearBoard;

import de.galvodor.publisher.app.R;
import de.galvodor.publisher.app.service.PublisherService;

import java.util.UUID;

/**
 * Main activity to scan for a device.
 */
public class ScannerActivity extends AppCompatActivity implements BleScannerFragment.ScannerCommunicationBus {


    private static final String TAG = ScannerActivity.class.getSimpleName();


    /**
     * Only boards advertising the MetaWear or the MetaBoot service pass the scan filter.
     */
    private static final UUID[] serviceUuids = new UUID[] { MetaWearBoard.METAWEAR_SERVICE_UUID,
            MetaWearBoard.METABOOT_SERVICE_UUID };
    /**
     * Request code for StreamerActivity started from a device choice; onActivityResult only
     * forwards it to the superclass.
     */
    public static final int REQUEST_START_APP= 1;
    /**
     * Request code for StreamerActivity started because a running PublisherService was found.
     */
    public static final int  SEQUE_ACTIVITY = 2;
    /**
     * Request code that links the storage permission request to its answer in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 28457;
    private SwitchCompat streaming_switch;
    private SwitchCompat fusion_switch;
    private SwitchCompat storage_switch;
    private SwitchCompat publisher_switch;
    private SwitchCompat publisher_dev_switch;
    private SwitchCompat left_hand_switch;
    /**
     * True while mPublisherConnection is bound, so unbindService runs only once for each bind.
     */
    private boolean subscribed = false;
    private boolean advanced = false;

    @Override
    public UUID[] getFilterServiceUuids() {
        return serviceUuids;
    }
    @Override
    public long getScanDuration() {
        // Scan length in milliseconds, 60000 being one minute.
        return 60000;
    }

    @Override
    public void onDeviceSelected(BluetoothDevice device) {
        // Every call starts a new StreamerActivity, as there is no time check on repeated
        // selections.
        Intent streamActivityIntent = new Intent(this, StreamerActivity.class);
        // Extras are looked up by their exact key strings, so these literals must match the names
        // the receiving activity reads. Each value is the state of its switch.
        streamActivityIntent.putExtra("de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_BT_DEVICE", device);
        streamActivityIntent.putExtra("de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_REQUEST_STREAMING", streaming_switch.isChecked());
        streamActivityIntent.putExtra("de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_REQUEST_STORAGE", storage_switch.isChecked());
        streamActivityIntent.putExtra("de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_USE_FUSION", fusion_switch.isChecked());
        streamActivityIntent.putExtra("de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_START_PUBLISHER", publisher_switch.isChecked());
        streamActivityIntent.putExtra("de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_PUBLISHER_DEV_VERSION",publisher_dev_switch.isChecked());
        streamActivityIntent.putExtra("de.galvodor.metawearhandler.app.StreamerActivity.EXTRA_PUBLISHER_LEFT_HAND", left_hand_switch.isChecked());
        startActivityForResult(streamActivityIntent, REQUEST_START_APP);
        // Drops the publisher binding so it cannot also start StreamerActivity while the device
        // flow runs.
        if (subscribed) {
            unbindService(mPublisherConnection);
            subscribed = false;
        }
    }

    /**
     * Bound on the application context from onStart and unbound in onStop; on connect it calls
     * executeOnUiThread on the MetaWear service binder.
     */
    private ServiceConnection mMetaConnection= new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            MetaWearBleService.LocalBinder serviceBinder= (MetaWearBleService.LocalBinder) binder;
            serviceBinder.executeOnUiThread();
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        Toolbar topToolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(topToolBar);
        topToolBar.setLogo(R.mipmap.galvodor);
        topToolBar.setLogoDescription(getResources().getString(R.string.logo_desc));
        streaming_switch = (SwitchCompat)findViewById(R.id.streaming_switch);
        fusion_switch = (SwitchCompat)findViewById(R.id.fusion_switch);
        storage_switch = (SwitchCompat)findViewById(R.id.storage_switch);
        publisher_switch  = (SwitchCompat)findViewById(R.id.publisher_switch);
        publisher_dev_switch = (SwitchCompat)findViewById(R.id.publisher_dev_switch);
        left_hand_switch = (SwitchCompat)findViewById(R.id.left_hand_switch);

        storage_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Runtime permissions exist only from Android M, so on older versions the switch
                // turns on without a check.
                if (b && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    verifyStoragePermissions();
            }
        });

        // advanced starts false, so the advanced row is hidden at first.
        setAdvanced(advanced);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void verifyStoragePermissions() {
        // Check if we have write permission
        int writePermission = getApplicationContext().checkSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Requests the permission only when it is missing; the answer arrives in
        // onRequestPermissionsResult.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            Log.d("Scanner","We have no External Storage Permissions yet");
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    MY_PERMISSIONS_REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch(requestCode) {
            case MY_PERMISSIONS_REQUEST_STORAGE:
                // An empty result array, as when the request is interrupted, counts as a refusal
                // and unchecks the storage switch.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    storage_switch.setChecked(false);
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled StreamerActivity brings the user back to this screen, as no result is
        // handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Because the bind uses no BIND_AUTO_CREATE, onServiceConnected fires only when
     * PublisherService is running; it then opens StreamerActivity without extras.
     */
    private ServiceConnection mPublisherConnection= new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Intent streamActivityIntent = new Intent(ScannerActivity.this, StreamerActivity.class);
            startActivityForResult(streamActivityIntent, SEQUE_ACTIVITY);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onResume(){
        super.onResume();
        // Binding in onResume and unbinding in onPause keeps the publisher check active only while
        // this screen is in front.
        if(!subscribed){

            Intent publisherIntent  = new Intent(ScannerActivity.this, PublisherService.class);
            bindService(publisherIntent, mPublisherConnection, 0);
            subscribed = true;
        }
    }
    @Override
    protected void onPause(){
        if(subscribed) {
            Log.d(TAG, "unsubscribe for pause");
            unbindService(mPublisherConnection);
            subscribed = false;
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Bound through the application context with BIND_AUTO_CREATE, so the service is created
        // if needed; onStop must unbind through the same context.
        getApplicationContext().bindService(new Intent(this, MetaWearBleService.class), mMetaConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        getApplicationContext().unbindService(mMetaConnection);

        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.scanning, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue= true;

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_advanced:
                setAdvanced(!advanced);
                // The title names the mode the next tap switches to, so it reads "Simple" while
                // the advanced row is visible.
                item.setTitle(advanced ? "Simple" : "Advanced");
                break;
            case R.id.action_version:
                Util.showVersionDialog(this);
                break;
            default:
                retValue= super.onOptionsItemSelected(item);
        }

        return retValue;
    }

    private void setAdvanced(boolean advanced) {
        this.advanced = advanced;
        // GONE instead of INVISIBLE, so the hidden row takes no space in the layout.
        findViewById(R.id.advanced_row).setVisibility(advanced ? View.VISIBLE : View.GONE);
    }
}
