/*
 * Turns the logs and events that the PublisherJsonListener base hands to handleLog and handleEvent
 * into Android broadcasts. Each method wraps the level or type, plus the raw JSON string, in an
 * intent whose action matches PublisherLogReceiver or PublisherEventReceiver, which read the json
 * extra back. Every broadcast is sent with PERMISSION, so only receivers holding it get it.
 */
package de.galvodor.toolbox.event.zmq;

import android.content.Context;
import android.content.Intent;

import de.galvodor.toolbox.event.broadcast.PublisherEventReceiver;
import de.galvodor.toolbox.event.broadcast.PublisherLogReceiver;

public class PublisherBroadcastAdapter extends PublisherJsonListener {

    /**
     * Only receivers that hold this signature permission get the broadcasts.
     */
    public static final String PERMISSION = "de.galvodor.publisher.permission.RECEIVE";

    /**
     * Used only to send broadcasts; PublisherService passes the application context.
     */
    private final Context mContext;

    public PublisherBroadcastAdapter(Context ctx) {
        mContext = ctx;
    }

    @Override
    protected void handleLog(String level, String json) {
        Intent logIntent = new Intent(PublisherLogReceiver.ACTION);
        logIntent.putExtra("level", level);
        logIntent.putExtra("json", json);
        mContext.sendBroadcast(logIntent, PERMISSION);
    }

    @Override
    protected void handleEvent(String type, String json) {
        Intent eventIntent = new Intent(PublisherEventReceiver.ACTION);
        eventIntent.putExtra("type", type);
        eventIntent.putExtra("json", json);
        mContext.sendBroadcast(eventIntent, PERMISSION);
    }
}
