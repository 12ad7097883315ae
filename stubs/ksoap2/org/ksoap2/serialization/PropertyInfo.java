// Stand-in for the ksoap2 library, which no registry here serves: only the members the app calls.
package org.ksoap2.serialization;

/**
 * Name and type of one property: SoapPrimitive.class for a text value, SoapObject.class for an
 * element with children.
 */
public class PropertyInfo {

    public String name;
    public Object type;

    public Object getType() {
        return type;
    }
}
