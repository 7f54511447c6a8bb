package q;

/**
 * Callback run by onReady() and onError().
 */
public interface a_2 {
    /** The host app's code to run. */
    void a() throws Exception;
}
