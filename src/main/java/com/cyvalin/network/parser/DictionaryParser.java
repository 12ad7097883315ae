/*
 * Converts the return object of a SOAP response into a single Dictionary and passes it to the
 * listener, if one is set.
 */
package com.cyvalin.network.parser;

import com.cyvalin.model.Dictionary;
import com.cyvalin.network.ProtocolConstants;
import com.cyvalin.network.ProtocolUtils;

import org.ksoap2.serialization.SoapObject;

public class DictionaryParser extends AbstractResponseParser {

    public DictionaryParser() {
    }

    public DictionaryParser(ParserListener listener) {
        super(listener);
    }

    @Override
    public void parseResponse(Object response) {
        // The response is not inspected beyond the return property, and the whole return object
        // goes to ProtocolUtils.parseDictionary.
        SoapObject resp = (SoapObject) ((SoapObject) response).getProperty(ProtocolConstants.SOAP_PROPERTY_RETURN);
        Dictionary d = ProtocolUtils.parseDictionary(resp);
        if (listener != null) {
            listener.onParse(d);
        }
    }
}
