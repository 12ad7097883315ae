/*
 * Base for SOAP requests: each one builds its SoapObject and names its method and a request id.
 */
package com.cyvalin.network.request;

import org.ksoap2.serialization.SoapObject;

public abstract class AbstractRequest {

    public abstract SoapObject build();

    public abstract String getRequestId();

    public abstract String getRequestMethod();
}
