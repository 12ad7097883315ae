/*
 * Asks for one page of a user's dictionaries in a given learn language, sending the credentials
 * plus the page number and size. The same five values make up the request id, so each page of each
 * account and language gets its own id.
 */
package com.cyvalin.network.request;

import com.cyvalin.model.Language;
import com.cyvalin.network.ProtocolConstants;

import org.ksoap2.serialization.SoapObject;

public class UserDictionariesRequest extends AbstractSearchRequest {

    private String email;

    private String password;

    private Language learnLanguage;

    /**
     * pageNumber and pageSize are inherited fields set here. The values are taken as given, with
     * no range check.
     */
    public UserDictionariesRequest(String email, String password, Language learnLanguage, int pageNumber, int pageSize) {
        this.email = email;
        this.password = password;
        this.learnLanguage = learnLanguage;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public SoapObject build() {
        SoapObject request = new SoapObject(ProtocolConstants.REQ_NAMESPACE, getRequestMethod());
        request.addProperty(ProtocolConstants.PARAM_USER_EMAIL, email);
        request.addProperty(ProtocolConstants.PARAM_USER_PASSWORD, password);
        request.addProperty(ProtocolConstants.PARAM_SEARCH_LEARN_LANG, learnLanguage.getCode());
        // Page number and size go out as plain ints, in the same order they are appended in
        // getRequestId.
        request.addProperty(ProtocolConstants.PARAM_SEARCH_PAGE_NUMBER, pageNumber);
        request.addProperty(ProtocolConstants.PARAM_SEARCH_PAGE_SIZE, pageSize);
        return request;
    }

    @Override
    public String getRequestId() {
        // Page 2 with size 20 appends "220" after the language code. A null email makes the
        // StringBuilder constructor throw.
        StringBuilder id = new StringBuilder(email);
        id.append(password).append(learnLanguage.getCode());
        id.append(pageNumber).append(pageSize);
        return id.toString();
    }

    @Override
    public String getRequestMethod() {
        return ProtocolConstants.METHOD_GET_USER_DICTIONARIES;
    }
}
