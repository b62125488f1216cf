package de.galvodor.publisher.app;

import android.util.Log;

import de.galvodor.toolbox.event.zmq.PublisherJsonListener;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;

/**
 * Bridges the gesture publisher to WebSocket clients: each event from the publisher's event socket
 * goes to every connected client, and every text message of a client goes to the Listener. Runs
 * until interrupted.
 */
public class WebSocketToZMQ extends Thread {

    public static final int PORT = 9997;

    private final static String TAG = WebSocketToZMQ.class.getSimpleName();

    public interface Listener {
        void onMessage(String message);
    }

    private final Listener mListener;

    public WebSocketToZMQ(Listener listener) {
        mListener = listener;
    }

    @Override
    public void run() {
        final WebSocketServer server = new WebSocketServer(new InetSocketAddress(PORT)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                mListener.onMessage(message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                Log.w(TAG, "websocket error", ex);
            }

            @Override
            public void onStart() {
            }
        };
        server.setReuseAddr(true);
        // The events are read on the listener's own thread, which is never interrupted: jeromq's
        // sockets break when the thread that uses them is.
        PublisherJsonListener events = new PublisherJsonListener() {
            @Override
            protected void handleLog(String level, String json) {
            }

            @Override
            protected void handleEvent(String type, String json) {
                server.broadcast(json);
            }
        };
        server.start();
        events.start();
        try {
            Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException ignored) {
        }
        events.stop();
        try {
            server.stop();
        } catch (InterruptedException e) {
            Log.w(TAG, "interrupted while stopping the websocket server");
        }
    }
}
