/*
 * Drives the launcher screen through Robolectric. Each test builds the activity with the BLE
 * service marked running, then works its switches, slider, menu, scan callback or device
 * selection, and checks the streamer start it records. The launch helper decides whether the
 * publisher service can be bound, and that changes the whole flow: when it can, the screen skips
 * scanning and goes straight to the streamer. Scan results reach the screen only through the one
 * LE scan callback registered on the default adapter, so found() must run after launch() has set
 * the activity up.
 */
package de.galvodor.metawearhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mbientlab.metawear.MetaWearBleService;

import de.galvodor.Services;
import de.galvodor.metawearhandler.fragments.BleAutostartFragment;
import de.galvodor.publisher.app.R;
import de.galvodor.publisher.app.service.PublisherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AutostartActivityTest {
    /**
     * Shared Robolectric application; its shadow is used to make services bindable and to grant
     * permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the activity through its full create, start and resume cycle. With publisherRuns
     * true, binding an Intent for the publisher service succeeds with a plain Binder. Otherwise
     * the publisher is marked as not running, so the screen stays on scanning.
     */
    private AutostartActivity launch(boolean publisherRuns) {
        Services.running(MetaWearBleService.class);
        if (publisherRuns) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PublisherService.class),
                    new ComponentName(app, PublisherService.class), new Binder());
        } else {
            Services.notRunning(PublisherService.class);
        }
        return Robolectric.buildActivity(AutostartActivity.class).setup().get();
    }

    /**
     * Returns the default adapter's device for the given MAC address. The same address gives an
     * equal device, which the assertions on intent extras rely on.
     */
    private static BluetoothDevice board(String address) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    /**
     * Reports the device as a scan hit with the given RSSI and an empty scan record. It goes
     * through the single callback the activity registered when it started scanning.
     */
    private static void found(BluetoothDevice device, int rssi) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(device, rssi, new byte[0]);
    }

    @Test
    public void theLauncherStartsAndScansForBoards() throws Exception {
        // The package's launch intent must resolve to this activity, and the activity is then
        // built from that very intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(AutostartActivity.class.getName(), launch.getComponent().getClassName());
        Services.running(MetaWearBleService.class);
        Services.notRunning(PublisherService.class);
        Activity activity = Robolectric.buildActivity(AutostartActivity.class, launch).setup().get();

        // Once the activity is resumed, exactly one LE scan is active.
        assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().size());
        assertEquals(View.GONE, activity.findViewById(R.id.advanced_row).getVisibility());
        // The RSSI label reads -60 before the slider is touched.
        assertEquals("-60", ((TextView) activity.findViewById(R.id.rssi_text)).getText().toString());
        System.out.println(activity.getTitle() + ": " + activity.getClass().getSimpleName()
                + " is up, resumed and scanning for boards");
    }

    @Test
    public void autoconnectSelectsTheStrongestBoardAtOrAboveTheThreshold() {
        // The publisher cannot be bound, so the screen stays in scan mode.
        AutostartActivity activity = launch(false);
        ((SwitchCompat) activity.findViewById(R.id.connectNearestSwitch)).setChecked(true);
        ((SeekBar) activity.findViewById(R.id.rssi_thresh_slider)).setProgress(45);
        assertTrue(activity.isAutoconnectEnabled());
        // Slider progress 45 is expected to read back as a threshold of -55 dBm.
        assertEquals(-55, activity.getRSSIThreshold());

        // -70 dBm is below the -55 threshold, so after the autoconnect delay nothing has been
        // started.
        found(board("C4:7B:55:00:00:01"), -70);
        Services.idleFor(BleAutostartFragment.AUTOCONNECT_DELAY);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // -55 sits exactly on the threshold and still counts. -50 is stronger, so of the two
        // qualifying boards the one at -50 must be chosen after the delay.
        found(board("C4:7B:55:00:00:02"), -55);
        found(board("C4:7B:55:00:00:03"), -50);
        Services.idleFor(BleAutostartFragment.AUTOCONNECT_DELAY);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(board("C4:7B:55:00:00:03"), started.getParcelableExtra(StreamerActivity.EXTRA_BT_DEVICE));
    }

    @Test
    public void aSelectionStartsTheStreamerOnceWithTheSwitchesChoices() {
        AutostartActivity activity = launch(false);
        // Granting the permission first keeps the storage switch from raising a permission request
        // during the selection.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((SwitchCompat) activity.findViewById(R.id.storage_switch)).setChecked(true);
        ((SwitchCompat) activity.findViewById(R.id.fusion_switch)).setChecked(false);
        ((SwitchCompat) activity.findViewById(R.id.publisher_switch)).setChecked(true);

        // Selecting the same board twice must start the streamer only once; the second null from
        // the queue confirms it.
        activity.onDeviceSelected(board("C4:7B:55:00:00:01"));
        activity.onDeviceSelected(board("C4:7B:55:00:00:01"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(StreamerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.intent.getBooleanExtra(StreamerActivity.EXTRA_REQUEST_STREAMING, false));
        assertTrue(started.intent.getBooleanExtra(StreamerActivity.EXTRA_REQUEST_STORAGE, false));
        assertFalse(started.intent.getBooleanExtra(StreamerActivity.EXTRA_USE_FUSION, true));
        assertTrue(started.intent.getBooleanExtra(StreamerActivity.EXTRA_START_PUBLISHER, false));

        // An OK result from the streamer leaves this screen open; a cancelled one finishes it.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMenuTogglesTheAdvancedRowAndShowsTheVersion() {
        AutostartActivity activity = launch(false);
        View advancedRow = activity.findViewById(R.id.advanced_row);
        // The advanced item toggles the row: the first click shows it and the second hides it
        // again.
        shadowOf(activity).clickMenuItem(R.id.action_advanced);
        assertEquals(View.VISIBLE, advancedRow.getVisibility());
        shadowOf(activity).clickMenuItem(R.id.action_advanced);
        assertEquals(View.GONE, advancedRow.getVisibility());

        // The version item opens a dialog, and its standard message view carries the version text.
        shadowOf(activity).clickMenuItem(R.id.action_version);
        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Version 1.0", message.getText().toString());
    }

    @Test
    public void turningStorageOnAsksForThePermissionAndADenialTurnsItOff() {
        AutostartActivity activity = launch(false);
        SwitchCompat storage = (SwitchCompat) activity.findViewById(R.id.storage_switch);
        // Turning storage on without the permission asks for exactly one permission, external
        // storage write.
        storage.setChecked(true);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));

        // The result is fed back by hand with the request's own code. A grant leaves the switch
        // on; a denial turns it off.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(storage.isChecked());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(storage.isChecked());
    }

    @Test
    public void aRunningPublisherLeadsStraightToTheStreamer() {
        // With the publisher bindable, the streamer is started at once with the SEQUE_ACTIVITY
        // request code and without any extras.
        AutostartActivity activity = launch(true);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StreamerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(AutostartActivity.SEQUE_ACTIVITY, started.requestCode);
        assertNull(started.intent.getExtras());
    }
}
