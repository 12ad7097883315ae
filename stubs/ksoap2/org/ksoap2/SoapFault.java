// Stand-in for the ksoap2 library, which no registry here serves: only the members the app calls.
package org.ksoap2;

import java.io.IOException;

/**
 * A Fault answer of the service, with its code and text.
 */
public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
