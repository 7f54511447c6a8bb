package io.didomi.sdk.exceptions;

/**
 * Thrown by the public API when it is called before the SDK is ready.
 */
public class DidomiNotReadyException extends Exception {
    public DidomiNotReadyException() {
        super("The SDK is not ready yet: wait for onReady()");
    }
}
