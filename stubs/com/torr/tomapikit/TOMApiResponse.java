/*
 * Stand-in for the TOM API kit (com.torr.tomapikit), the maker's private library that is not
 * served: one answer of the content server, filled by Gson from its fields "data" and "revision".
 */
package com.torr.tomapikit;

public class TOMApiResponse<T> {
    private T data;
    private String revision;

    public T getData() {
        return data;
    }

    public String getRevision() {
        return revision;
    }
}
