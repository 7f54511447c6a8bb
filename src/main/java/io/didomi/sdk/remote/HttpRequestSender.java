/*
 * Sends GET and POST requests through HttpURLConnection and reports the outcome to a callback,
 * either as a string or as a parsed JSONObject. Each public method leads into the six-argument
 * send, which sets timeouts and headers, writes any POST body, reads the whole response from the
 * success or error stream, and then chooses success or failure by status code. Codes from 200 to
 * 399 count as success and all others as failure. The dispatch methods pick the string or JSON
 * notification by the callback's runtime type. All work runs on the calling thread, which blocks
 * until the response has been read.
 */
package io.didomi.sdk.remote;

import app.callbacks.DataCallback;
import app.callbacks.JsonDataCallback;
import app.callbacks.StringDataCallback;
import io.didomi.sdk.ApiConfiguration;
import io.didomi.sdk.Log;
import utils.HttpDateFormatter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

/**
 * Handles HTTP GET and POST queries
 */
public class HttpRequestSender {

    private final ApiConfiguration apiConfiguration;

    public HttpRequestSender(ApiConfiguration apiConfiguration) {
        this.apiConfiguration = apiConfiguration;
    }

    private void send(String method, String url, byte[] body, final DataCallback callback) {
        // Uses a default 30000 ms connect and read timeout and a lastModifiedTime of 0, which
        // leaves out the If-Modified-Since header.
        send(method, url, body, callback, 30000, 0);
    }

    private void send(String method, String url, byte[] body, final DataCallback callback, int timeout, long lastModifiedTime) {
        try {
            final URL request = new URL(url);
            final URLConnection conn = request.openConnection();
            // openConnection returns a plain URLConnection for non-HTTP schemes such as file:,
            // which cannot carry a method or headers, so the callback gets a failure with no body.
            if (!(conn instanceof HttpURLConnection)) {
                Log.e("Invalid connection type : " + conn);
                dispatchError(callback, null);
                return;
            }

            final HttpURLConnection httpUrlConnection = (HttpURLConnection) conn;
            httpUrlConnection.setConnectTimeout(timeout);
            httpUrlConnection.setReadTimeout(timeout);
            httpUrlConnection.setRequestMethod(method);
            httpUrlConnection.setRequestProperty("User-agent", apiConfiguration.getUserAgent());
            httpUrlConnection.setRequestProperty("Content-Type", "application/json");

            // Only a positive timestamp adds the conditional header; a 304 reply falls in the 200
            // to 399 range and is reported as a success.
            if (lastModifiedTime > 0) {
                httpUrlConnection.setRequestProperty("If-Modified-Since", HttpDateFormatter.INSTANCE.format(lastModifiedTime));
            }

            // The body must be written before the response code is requested, because asking for
            // the response code sends the request; a body passed with GET is never written.
            if (method.equals("POST") && body != null) {
                writeBody(httpUrlConnection, body);
            }

            final BufferedReader br = openResponseReader(httpUrlConnection);
            if (br == null) {
                dispatchError(callback, null);
                return;
            }

            // If the read fails, the null result is passed on, and the notify methods turn it into
            // an empty string or an empty JSON object.
            StringBuffer response = readResponse(br);

            // Repeats the range test from openResponseReader so that a body read from the error
            // stream is delivered as a failure: 404 or 500 goes to dispatchError, while 200 or 302
            // goes to dispatchSuccess.
            if (httpUrlConnection.getResponseCode() >= 400 || httpUrlConnection.getResponseCode() < 200) {
                dispatchError(callback, response);
                return;
            }

            dispatchSuccess(callback, response);
        } catch (MalformedURLException e) {
            Log.e("URL is malformed", e);
            dispatchError(callback, null);
        } catch (IOException e) {
            Log.e("Error opening HTTP connection", e);
            dispatchError(callback, null);
        } catch (Exception e) {
            Log.e("Error sending the HTTP request", e);
            dispatchError(callback, null);
        }
    }

    private void writeBody(HttpURLConnection httpUrlConnection, byte[] body) throws IOException {
        // setDoOutput must be set before getOutputStream, or the connection refuses to open an
        // output stream.
        httpUrlConnection.setDoOutput(true);
        try (OutputStream os = httpUrlConnection.getOutputStream()) {
            os.write(body);
            os.flush();
        }
    }

    private void dispatchError(DataCallback callback, StringBuffer response) {
        if (callback == null) {
            return;
        }

        // A callback that implements both interfaces takes the string path, and one that
        // implements neither is not notified.
        if (callback instanceof StringDataCallback) {
            notifyStringError((StringDataCallback) callback, response);
        } else if (callback instanceof JsonDataCallback) {
            notifyJsonError((JsonDataCallback) callback, response);
        }
    }

    private void dispatchSuccess(DataCallback callback, StringBuffer response) {
        if (callback == null) {
            return;
        }

        if (callback instanceof StringDataCallback) {
            notifyStringSuccess((StringDataCallback) callback, response);
        } else if (callback instanceof JsonDataCallback) {
            notifyJsonSuccess((JsonDataCallback) callback, response);
        }
    }

    private void notifyStringError(StringDataCallback callback, StringBuffer response) {
        if (callback == null) {
            return;
        }

        callback.onStringFailure((response != null) ? response.toString() : "");
    }

    private void notifyJsonError(JsonDataCallback callback, StringBuffer response) {
        if (callback == null) {
            return;
        }

        JSONObject json;
        try {
            // An empty or unparseable error body still yields exactly one call, with an empty
            // object.
            json = ((response != null) && (response.toString().length() > 0))
                    ? new JSONObject(response.toString())
                    : new JSONObject();
        } catch (Exception e) {
            Log.e("Cannot parse JSON error response", e);
            json = new JSONObject();
        }
        callback.onJsonFailure(json);
    }

    private void notifyStringSuccess(StringDataCallback callback, StringBuffer response) {
        if (callback == null) {
            return;
        }

        callback.onStringSuccess((response != null) ? response.toString() : "");
    }

    private void notifyJsonSuccess(JsonDataCallback callback, StringBuffer response) {
        if (callback == null) {
            return;
        }

        JSONObject json;
        try {
            // An empty or unparseable body still produces one onJsonSuccess call, with an empty
            // object.
            json = ((response != null) && (response.toString().length() > 0))
                    ? new JSONObject(response.toString())
                    : new JSONObject();
        } catch (Exception e) {
            Log.e("Cannot parse JSON response", e);
            json = new JSONObject();
        }
        callback.onJsonSuccess(json);
    }

    private StringBuffer readResponse(BufferedReader reader) {
        String line;
        try (BufferedReader closing = reader) {
            StringBuffer response = new StringBuffer();
            // readLine strips line terminators and the lines are joined with no separator, so a
            // body "a\nb" arrives as "ab"; try-with-resources closes the reader and its stream in
            // every case.
            while ((line = closing.readLine()) != null) {
                response.append(line);
            }

            return response;
        } catch (IOException e) {
            Log.e("Error opening HTTP connection", e);
            return null;
        }
    }

    private BufferedReader openResponseReader(HttpURLConnection httpUrlConnection) {
        try {

            BufferedReader br;

            int responseCode = httpUrlConnection.getResponseCode();
            // For codes of 400 and above, getInputStream throws, so the body, for example a 404
            // page, is read from the error stream.
            if (responseCode >= 400 || responseCode < 200) {
                // Error
                br = new BufferedReader(new InputStreamReader(httpUrlConnection.getErrorStream()));
            } else {
                // Success. We'll either have JSON or a string
                br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
            }

            return br;
        } catch (IOException e) {
            Log.e("Error opening HTTP connection", e);
            return null;
        }
    }

    /**
     * timeout is in milliseconds, as passed to setConnectTimeout and setReadTimeout; a
     * lastModifiedTime of 0 skips the conditional header.
     */
    public void getString(String url, StringDataCallback callback, int timeout, long lastModifiedTime) {
        send("GET", url, null, callback, timeout, lastModifiedTime);
    }

    public void getJson(String url, JsonDataCallback callback) {
        send("GET", url, null, callback);
    }

    public void postString(String url, String data, StringDataCallback callback, int timeout) {
        // getBytes uses the platform default charset, and null data throws NullPointerException
        // here, before send's catch blocks could turn it into a callback failure.
        send("POST", url, data.getBytes(), callback, timeout, 0);
    }

    public void postJson(String url, String data, JsonDataCallback callback) {
        send("POST", url, data.getBytes(), callback);
    }
}
