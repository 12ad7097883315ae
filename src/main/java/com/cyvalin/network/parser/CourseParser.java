/*
 * Takes the return property of a SOAP response and turns each of its child objects into a Course,
 * passing them to the listener in order.
 */
package com.cyvalin.network.parser;

import com.cyvalin.model.Course;
import com.cyvalin.network.ProtocolConstants;
import com.cyvalin.network.ProtocolUtils;

import org.ksoap2.serialization.SoapObject;

public class CourseParser extends AbstractResponseParser {

    public CourseParser() {
    }

    public CourseParser(ParserListener listener) {
        super(listener);
    }

    @Override
    public void parseResponse(Object response) {
        // Both casts throw ClassCastException if the response or its return property is not a
        // SoapObject.
        SoapObject resp = (SoapObject) ((SoapObject) response).getProperty(ProtocolConstants.SOAP_PROPERTY_RETURN);
        int count = resp.getPropertyCount();
        for (int i = 0; i < count; i++) {
            Course c = ProtocolUtils.parseCourse((SoapObject) resp.getProperty(i));
            // Without a listener each course is still parsed and then dropped.
            if (listener != null) {
                listener.onParse(c);
            }
        }
    }
}
