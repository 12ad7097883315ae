/*
 * Fetches one dictionary by id for a user, sending the id together with the email and password.
 */
package com.cyvalin.network.request;

import com.cyvalin.network.ProtocolConstants;

import org.ksoap2.serialization.SoapObject;

public class SingleUserDictionaryRequest extends AbstractRequest {

    private long dictionaryId;

    private String email;

    private String password;

    public SingleUserDictionaryRequest(long dictionaryId, String email, String password) {
        this.dictionaryId = dictionaryId;
        this.email = email;
        this.password = password;
    }

    @Override
    public SoapObject build() {
        // The method name is given directly rather than through getRequestMethod, so both must
        // keep pointing at the same constant.
        SoapObject request = new SoapObject(ProtocolConstants.REQ_NAMESPACE,
                ProtocolConstants.METHOD_GET_DICTIONARY_FOR_USER);
        request.addProperty(ProtocolConstants.PARAM_SEARCH_DICTIONARY_ID, dictionaryId);
        request.addProperty(ProtocolConstants.PARAM_USER_EMAIL, email);
        request.addProperty(ProtocolConstants.PARAM_USER_PASSWORD, password);
        return request;
    }

    @Override
    public String getRequestId() {
        // The id joins the method name, dictionary id and email but not the password, so two
        // requests for the same dictionary and email share an id.
        return new StringBuilder(getRequestMethod())
                .append(dictionaryId).append(email).toString();
    }

    @Override
    public String getRequestMethod() {
        return ProtocolConstants.METHOD_GET_DICTIONARY_FOR_USER;
    }
}
