package app.callbacks;

/**
 * Base of the callbacks that HttpRequestSender answers.
 */
public interface DataCallback {
}
