/*
 * Starts PublisherService on every broadcast it receives; onReceive never checks the intent's
 * action, so only the registered filter limits when.
 */
package de.galvodor.publisher.app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.galvodor.publisher.app.service.PublisherService;

public class StartAtBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, PublisherService.class));
    }
}
