package com.lorlerix.easyassembly.network.api;

/**
 * Answer of one BlumApiClient request. Exactly one of the two methods is called, always on the
 * main thread.
 */
public interface ApiCallback<T> {

    void success(T response);

    /**
     * An unreachable server, an HTTP status other than 200 or an unreadable answer.
     */
    void error(Throwable throwable);
}
