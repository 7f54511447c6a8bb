package q;

/**
 * Callback run by onReady() and onError().
 */
public interface a_2 {
    void a() throws Exception;
}
