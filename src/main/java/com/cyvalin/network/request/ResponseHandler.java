/*
 * Single callback that consumes a raw response and may fail with WsIOException.
 */
package com.cyvalin.network.request;

import com.cyvalin.app.WsIOException;

public interface ResponseHandler {

    void handleResponse(Object response) throws WsIOException;
}
