package app.callbacks;

import org.json.JSONObject;

/**
 * Receives a JSON answer, with separate hooks for success and for failure.
 */
public interface JsonDataCallback extends DataCallback {
    void onJsonFailure(JSONObject data);

    void onJsonSuccess(JSONObject data);
}
