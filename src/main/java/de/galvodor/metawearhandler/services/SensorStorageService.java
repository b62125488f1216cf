/*
 * The first start command opens a file in external storage named from NAMEEXTRA and the time.
 * writePacket appends each packet to it, and onDestroy closes it. Writing and closing are
 * synchronized on the service so a write and the close don't interleave. If the file can't be
 * opened, packets are dropped after one logged error.
 */
package de.galvodor.metawearhandler.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.galvodor.galvodor.Sensor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stores the sensor packets length-delimited (Sensor.SensorPacket.parseDelimitedFrom reads them
 * back) in one file a run, in the shared external storage.
 */
public class SensorStorageService extends Service {
    /**
     * Extra holding the prefix of the file name, to which _yyyyMMdd_HHmmss.pb is appended.
     */
    public static final String NAMEEXTRA = "NAMEEXTRA";

    private final static String TAG = SensorStorageService.class.getSimpleName();

    private final IBinder mBinder = new LocalBinder();
    private OutputStream mOutput;

    public class LocalBinder extends Binder {
        public SensorStorageService getServiceInstance() {
            return SensorStorageService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the first start of a service instance opens a file; later starts keep appending to
        // it.
        if (mOutput == null) {
            // e.g. MetaMotion_C4:7B:55:12:34:56_20261217_101500.pb
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            File file = new File(Environment.getExternalStorageDirectory(),
                    intent.getStringExtra(NAMEEXTRA) + "_" + time + ".pb");
            try {
                mOutput = new BufferedOutputStream(new FileOutputStream(file));
                Log.i(TAG, "storing packets in " + file);
            } catch (IOException e) {
                Log.e(TAG, "could not open " + file, e);
            }
        }
        // Not restarted by the system after being killed.
        return START_NOT_STICKY;
    }

    public synchronized void writePacket(Sensor.SensorPacket packet) {
        if (mOutput == null)
            return;
        try {
            // Each packet is preceded by its varint length, which is what lets the reader split
            // the file again.
            packet.writeDelimitedTo(mOutput);
        } catch (IOException e) {
            Log.e(TAG, "could not store packet", e);
        }
    }

    @Override
    public synchronized void onDestroy() {
        // Closing flushes the BufferedOutputStream; without it the last buffered packets would
        // never reach the file.
        if (mOutput != null) {
            try {
                mOutput.close();
            } catch (IOException e) {
                Log.e(TAG, "could not close the packet file", e);
            }
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
