/*
 * Base receiver for publisher log broadcasts. The final onReceive ignores other actions, parses
 * the json extra with PublisherLog.fromJson and hands the result to handleLog; a JSONException
 * drops the log without notice.
 */
package de.galvodor.toolbox.event.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.galvodor.toolbox.event.PublisherLog;

import org.json.JSONException;

public abstract class PublisherLogReceiver extends BroadcastReceiver {

    public static final String ACTION = "de.galvodor.publisher.ACTION.LOG";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(ACTION.equals(intent.getAction())) {
            String json = intent.getStringExtra("json");
            try {
                handleLog(PublisherLog.fromJson(json));
            } catch (JSONException ignored) {
            }
        }
    }

    protected abstract void handleLog(PublisherLog log);
}
