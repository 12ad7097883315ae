// Stand-in for the ksoap2 library, which no registry here serves: only the members the app calls.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An element with named properties in order: a request's method call, or an answer's structure.
 */
public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    /**
     * The first property of that name, or null when there is none.
     */
    public Object getProperty(String name) {
        // A missing name gives null in this stub, unlike ksoap2, which throws a RuntimeException.
        int i = names.indexOf(name);
        return i < 0 ? null : values.get(i);
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    public int getPropertyCount() {
        return values.size();
    }

    public String getPropertyName(int index) {
        return names.get(index);
    }

    public void getPropertyInfo(int index, PropertyInfo info) {
        info.name = names.get(index);
        info.type = values.get(index) instanceof SoapObject ? SoapObject.class : SoapPrimitive.class;
    }
}
