package de.galvodor.toolbox.event.zmq;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

/**
 * Subscribes to the gesture publisher's output and hands each two-part message (topic, JSON text)
 * to handleEvent or handleLog, on a thread of its own.
 */
public abstract class PublisherJsonListener {

    /**
     * Where the publisher that PublisherService creates sends its events and its logs.
     */
    public static final String EVENT_ADDRESS = "tcp://localhost:9999";
    public static final String LOG_ADDRESS = "tcp://localhost:9998";

    private String[] mLogLevels = new String[0];
    private volatile boolean mRunning = false;
    private Thread mThread;

    /**
     * Logs of these levels are subscribed to on the next start.
     */
    public void setLogLevels(String[] levels) {
        mLogLevels = levels;
    }

    public void start() {
        mRunning = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                listen();
            }
        });
        mThread.start();
    }

    /**
     * Ends the thread, which closes the sockets.
     */
    public void stop() {
        mRunning = false;
        try {
            mThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void listen() {
        ZContext context = new ZContext();
        try {
            ZMQ.Socket events = context.createSocket(SocketType.SUB);
            events.connect(EVENT_ADDRESS);
            events.subscribe(ZMQ.SUBSCRIPTION_ALL);
            ZMQ.Socket logs = context.createSocket(SocketType.SUB);
            logs.connect(LOG_ADDRESS);
            for (String level : mLogLevels) {
                logs.subscribe(level.getBytes(ZMQ.CHARSET));
            }
            ZMQ.Poller poller = context.createPoller(2);
            poller.register(events, ZMQ.Poller.POLLIN);
            poller.register(logs, ZMQ.Poller.POLLIN);
            // The poll times out so that stop is seen within 100 ms.
            while (mRunning) {
                poller.poll(100);
                if (poller.pollin(0)) {
                    handleEvent(events.recvStr(), events.recvStr());
                }
                if (poller.pollin(1)) {
                    handleLog(logs.recvStr(), logs.recvStr());
                }
            }
        } finally {
            context.close();
        }
    }

    protected abstract void handleLog(String level, String json);

    protected abstract void handleEvent(String type, String json);
}
