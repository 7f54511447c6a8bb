/*
 * Callback pair for string results, with one hook for success and one for failure.
 */
package app.callbacks;

public interface StringDataCallback extends DataCallback {
    void onStringSuccess(String data);

    void onStringFailure(String data);
}
