package com.cyvalin.network.request;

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
        // Method name is written out here as well as in getRequestMethod; keep both in step.
        SoapObject request = new SoapObject("urn:FreeMobilSOAPData.getDictionaries",
                "FreeMobilSOAPData.getDictionaryForUser");
        request.addProperty("dictID", dictionaryId);
        request.addProperty("userEmail", email);
        request.addProperty("userPassword", password);
        return request;
    }

    /**
     * Id joins method name, dictionary id and email with no separators.
     */
    @Override
    public String getRequestId() {
        return new StringBuilder(getRequestMethod())
                .append(dictionaryId).append(email).toString();
    }

    @Override
    public String getRequestMethod() {
        return "FreeMobilSOAPData.getDictionaryForUser";
    }
}
