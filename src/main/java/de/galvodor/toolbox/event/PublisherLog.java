package de.galvodor.toolbox.event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A log entry of the gesture publisher, parsed from its JSON text {"level": ..., "message": ...}.
 */
public class PublisherLog {
    private final String mLevel;
    private final String mMessage;

    public PublisherLog(String level, String message) {
        mLevel = level;
        mMessage = message;
    }

    public static PublisherLog fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        return new PublisherLog(object.getString("level"), object.getString("message"));
    }

    public String getLevel() {
        return mLevel;
    }

    public String getMessage() {
        return mMessage;
    }
}
