/*
 * Reads one page of dictionary summaries from a SOAP response. The return object carries a
 * dictionary list plus total and count values, and each non-empty list entry becomes a
 * DictionaryInfo passed to the listener. The total and count it keeps can be read afterwards, so
 * the getters give meaningful values only after parseResponse has run.
 */
package com.cyvalin.network.parser;

import com.cyvalin.model.DictionaryInfo;
import com.cyvalin.network.ProtocolConstants;
import com.cyvalin.network.ProtocolUtils;

import org.ksoap2.serialization.SoapObject;

public class DictionaryInfoParser extends AbstractResponseParser {

    private int total;

    private int count;

    public DictionaryInfoParser() {
    }

    public DictionaryInfoParser(ParserListener listener) {
        super(listener);
    }

    @Override
    public void parseResponse(Object response) {
        SoapObject resp = (SoapObject) ((SoapObject) response).getProperty(ProtocolConstants.SOAP_PROPERTY_RETURN);
        SoapObject dicsSoap = (SoapObject) resp.getProperty(ProtocolConstants.SOAP_PROPERTY_DICTS);
        // The values are converted through string concatenation, so any property with a numeric
        // text form parses, and non-numeric text throws NumberFormatException.
        total = Integer.parseInt("" + resp.getProperty(ProtocolConstants.SOAP_PROPERTY_TOTAL));
        count = Integer.parseInt("" + resp.getProperty(ProtocolConstants.SOAP_PROPERTY_COUNT));
        // The loop bound is copied first because count is decremented inside the loop. With count
        // 5 and one empty entry, five entries are visited and count ends at 4.
        int size = count;
        for (int i = 0; i < size; i++) {
            SoapObject property = (SoapObject) dicsSoap.getProperty(i);
            if (property.getPropertyCount() > 0) {
                DictionaryInfo info = ProtocolUtils.parseDictionaryInfo(property);
                if (listener != null) {
                    listener.onParse(info);
                }
            } else {
                //
                // adjust counters: some items may come with 0 properties
                //
                count--;
                total--;
            }
        }
    }

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }
}
