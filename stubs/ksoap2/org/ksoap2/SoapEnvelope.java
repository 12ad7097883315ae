// Stand-in for the ksoap2 library, which no registry here serves: only the members the app calls.
package org.ksoap2;

/**
 * A SOAP envelope: bodyOut is the request object, bodyIn the answer (a SoapObject or a SoapFault).
 */
public class SoapEnvelope {

    public static final int VER10 = 100;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;

    /**
     * The version is ignored in this stub, unlike ksoap2, which stores it and picks the envelope's
     * namespaces from it.
     */
    public SoapEnvelope(int version) {
    }
}
