package q;

/**
 * Callback run by onReady() and onError().
 */
public interface SdkCallback {
    /** The host app's code to run. */
    void call() throws Exception;
}
