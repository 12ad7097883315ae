/*
 * Routes a raw SOAP result by its type: a SoapObject goes to the parser, a SoapFault to
 * onSoapFault, and anything else fails. handleResponse is final, so subclasses can change fault
 * handling only by overriding onSoapFault.
 */
package com.cyvalin.network.request;

import com.cyvalin.app.WsIOException;
import com.cyvalin.network.parser.ResponseParser;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

public class SoapResponseHandler implements ResponseHandler {

    private static final String TAG = "SoapResponseHandler";

    private ResponseParser parser;

    public SoapResponseHandler(ResponseParser parser) {
        this.parser = parser;
    }

    @Override
    public final void handleResponse(Object response) throws WsIOException {
        if (response instanceof SoapObject) {
            if (parser != null) {
                // With no parser, a valid SoapObject is accepted and ignored.
                parser.parseResponse((SoapObject) response);
            }
        } else if (response instanceof SoapFault) {
            onSoapFault((SoapFault) response);
        } else {
            // A null response also lands here, since instanceof is false for null.
            throw new WsIOException("Invalid response");
        }
    }

    protected void onSoapFault(SoapFault fault) throws WsIOException {
        // The fault string and fault code are carried into the exception.
        throw new WsIOException(fault.faultstring, fault.faultcode, fault.getCause());
    }

}
