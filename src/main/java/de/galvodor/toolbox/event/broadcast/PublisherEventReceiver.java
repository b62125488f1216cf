/*
 * Base receiver for publisher event broadcasts. The final onReceive accepts only intents with
 * ACTION, parses the json extra into a PublisherEvent and passes it to the subclass's handleEvent;
 * JSON that fails to parse is dropped silently.
 */
package de.galvodor.toolbox.event.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.galvodor.toolbox.event.PublisherEvent;

import org.json.JSONException;

public abstract class PublisherEventReceiver extends BroadcastReceiver {

    public static final String ACTION = "de.galvodor.publisher.ACTION.EVENT";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(ACTION.equals(intent.getAction())) {
            String json = intent.getStringExtra("json");
            try {
                handleEvent(PublisherEvent.fromJson(json));
            } catch (JSONException ignored) {
            }
        }
    }

    protected abstract void handleEvent(PublisherEvent event);
}
