package de.galvodor.metawearhandler.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

/**
 * Publishes the sensor packets' bytes on a ZeroMQ PUB socket; PublisherService's gesture publisher
 * reads them at tcp://localhost:6789 by default.
 */
public class SensorPublisherService extends Service {
    public static final String ADDRESS = "tcp://*:6789";

    private final IBinder mBinder = new LocalBinder();
    private ZContext mContext;
    private ZMQ.Socket mSocket;

    public class LocalBinder extends Binder {
        public SensorPublisherService getServiceInstance() {
            return SensorPublisherService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = new ZContext();
        mSocket = mContext.createSocket(SocketType.PUB);
        mSocket.bind(ADDRESS);
    }

    /**
     * Synchronized, since it is called from the AsyncTask's thread and from the main thread, and a
     * socket is not thread safe.
     */
    public synchronized void publish_packet(byte[] packet) {
        mSocket.send(packet);
    }

    @Override
    public synchronized void onDestroy() {
        mContext.close();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
