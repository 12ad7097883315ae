/*
 * Asks for the courses of a user, identified by email and password, for one learn language. Both
 * build and getRequestId read learnLanguage, so it must be non-null before either is called.
 */
package com.cyvalin.network.request;

import com.cyvalin.model.Language;
import com.cyvalin.network.ProtocolConstants;

import org.ksoap2.serialization.SoapObject;

public class UserCoursesRequest extends AbstractRequest {

    private static final String TAG = "UserCoursesRequest";

    private String email;

    private String password;

    private Language learnLanguage;

    public UserCoursesRequest(String email, String password, Language learnLanguage) {
        this.email = email;
        this.password = password;
        this.learnLanguage = learnLanguage;
    }

    @Override
    public SoapObject build() {
        // The method name comes from getRequestMethod, which keeps the built request and the
        // reported method in step.
        SoapObject request = new SoapObject(ProtocolConstants.REQ_NAMESPACE, getRequestMethod());
        request.addProperty(ProtocolConstants.PARAM_USER_EMAIL, email);
        request.addProperty(ProtocolConstants.PARAM_USER_PASSWORD, password);
        // The learn language is sent under interfaceLang.
        request.addProperty(ProtocolConstants.PARAM_SEARCH_INTERFACE_LANG, learnLanguage.getCode());
        return request;
    }

    @Override
    public String getRequestId() {
        // The id is the email, password and language code joined without separators, so it differs
        // per account and language. A null email makes the StringBuilder constructor throw.
        StringBuilder id = new StringBuilder(email);
        id.append(password).append(learnLanguage.getCode());
        return id.toString();
    }

    @Override
    public String getRequestMethod() {
        return ProtocolConstants.METHOD_GET_USER_COURSES;
    }
}
