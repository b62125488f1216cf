/*
 * Stand-in for the MetaWear Android API, which no registry here serves; the board is a device.
 * Only the members the app calls, written from its callers. See README.md, "Stand-ins".
 */
package com.mbientlab.metawear;

/**
 * An operation that has completed with its result.
 */
public class AsyncOperation<T> {
    public static abstract class CompletionHandler<T> {
        public abstract void success(T result);
    }

    private final T result;

    AsyncOperation(T result) {
        this.result = result;
    }

    public void onComplete(CompletionHandler<T> handler) {
        handler.success(result);
    }
}
