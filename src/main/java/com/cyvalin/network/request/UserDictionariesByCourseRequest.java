/*
 * Asks for the dictionaries of one course for a user, sending credentials, the course id and a
 * language pair. build and getRequestId send and use no paging values.
 */
package com.cyvalin.network.request;

import android.util.Pair;

import com.cyvalin.model.Language;
import com.cyvalin.network.ProtocolConstants;

import org.ksoap2.serialization.SoapObject;

public class UserDictionariesByCourseRequest extends AbstractSearchRequest {

    private String email;

    private String password;

    private long courseId;

    /**
     * first is the learn language and second the translation language, as RequestFactory builds
     * it; both must be non-null for build and getRequestId.
     */
    private Pair<Language, Language> languages;

    public UserDictionariesByCourseRequest(String email, String password,
                                           long courseId, Pair<Language, Language> languages)
    {
        this.email = email;
        this.password = password;
        this.courseId = courseId;
        this.languages = languages;
    }

    @Override
    public SoapObject build() {
        SoapObject request = new SoapObject(ProtocolConstants.REQ_NAMESPACE, getRequestMethod());
        request.addProperty(ProtocolConstants.PARAM_USER_EMAIL, email);
        request.addProperty(ProtocolConstants.PARAM_USER_PASSWORD, password);
        request.addProperty(ProtocolConstants.PARAM_SEARCH_COURSE_ID, courseId);
        request.addProperty(ProtocolConstants.PARAM_SEARCH_LEARN_LANG, languages.first.getCode());
        request.addProperty(ProtocolConstants.PARAM_SEARCH_TRANS_LANG, languages.second.getCode());
        return request;
    }

    @Override
    public String getRequestId() {
        // The id concatenates email, password, course id and both language codes. Course 7 appends
        // "7" right after the password with no separator.
        StringBuilder id = new StringBuilder(email);
        id.append(password).append(courseId);
        id.append(languages.first.getCode());
        id.append(languages.second.getCode());
        return id.toString();
    }

    @Override
    public String getRequestMethod() {
        return ProtocolConstants.METHOD_GET_USER_DICTIONARIES_BY_COURSE;
    }
}
