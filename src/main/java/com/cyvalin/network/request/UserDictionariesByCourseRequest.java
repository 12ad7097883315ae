package com.cyvalin.network.request;

import android.util.Pair;

import com.cyvalin.model.Language;

import org.ksoap2.serialization.SoapObject;

/**
 * Paging fields are inherited but never set here or sent in build.
 */
public class UserDictionariesByCourseRequest extends AbstractSearchRequest {

    private String email;

    private String password;

    private long courseId;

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
        SoapObject request = new SoapObject("urn:FreeMobilSOAPData.getDictionaries", getRequestMethod());
        request.addProperty("userEmail", email);
        request.addProperty("userPassword", password);
        request.addProperty("courseID", courseId);
        // languages.first is the learn language and second the translation language, as
        // RequestFactory builds the pair.
        request.addProperty("learnLang", languages.first.getCode());
        request.addProperty("transLang", languages.second.getCode());
        return request;
    }

    /**
     * Id joins email, password, course id, then learn and translation codes; course 7 with "en"
     * and "de" ends in "7ende".
     */
    @Override
    public String getRequestId() {
        StringBuilder id = new StringBuilder(email);
        id.append(password).append(courseId);
        id.append(languages.first.getCode());
        id.append(languages.second.getCode());
        return id.toString();
    }

    @Override
    public String getRequestMethod() {
        return "FreeMobilSOAPData.getUserDictsByCourse";
    }
}
