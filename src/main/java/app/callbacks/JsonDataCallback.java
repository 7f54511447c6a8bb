package app.callbacks;

import org.json.JSONObject;

/**
 * Receives JSON payloads, with separate hooks for first delivery and for later updates.
 */
public interface JsonDataCallback extends DataCallback {
    void onJsonReceived(JSONObject data);

    void onJsonUpdated(JSONObject data);
}
