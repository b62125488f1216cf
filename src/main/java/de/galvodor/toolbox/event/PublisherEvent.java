/*
 * Holds an event's type and payload strings and builds one from the publisher's JSON text.
 */
package de.galvodor.toolbox.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event of the gesture publisher, parsed from its JSON text {"type": ..., "payload": ...}.
 */
public class PublisherEvent {
    private final String mType;
    private final String mPayload;

    public PublisherEvent(String type, String payload) {
        mType = type;
        mPayload = payload;
    }

    public static PublisherEvent fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // Malformed text, or a missing type or payload key, ends in a JSONException for the
        // caller.
        return new PublisherEvent(object.getString("type"), object.getString("payload"));
    }

    public String getType() {
        return mType;
    }

    public String getPayload() {
        return mPayload;
    }
}
