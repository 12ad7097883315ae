/*
 * Static helpers that build request objects, filling in values from the app preferences held by
 * WsApp. These values are the stored credentials, the learn language and, for course dictionaries,
 * the translation language. Preferences are read at the moment each factory method is called.
 */
package com.cyvalin.network.request;

import android.util.Pair;

import com.cyvalin.app.WsApp;
import com.cyvalin.model.Language;

public final class RequestFactory {

    private static final String TAG = "RequestFactory";

    private RequestFactory() {
    }

    public static UserDictionariesRequest createUserDictionariesRequest(String email, String password,
                                                                        int pageNumber, int pageSize)
    {
        // The caller supplies the credentials here, and only the learn language comes from
        // preferences.
        return new UserDictionariesRequest(email, password,
                WsApp.getPrefs().getLearnLanguage(), pageNumber, pageSize);
    }

    public static UserDictionariesRequest createUserDictionariesRequest(int pageNumber, int pageSize) {
        // The Pair holds the email in first and the password in second, matching the order of the
        // constructor arguments.
        Pair<String, String> credentials = WsApp.getPrefs().getCredentials();
        return new UserDictionariesRequest(credentials.first, credentials.second,
                WsApp.getPrefs().getLearnLanguage(), pageNumber, pageSize);
    }

    public static UserCoursesRequest createUserCoursesRequest() {
        Pair<String, String> credentials = WsApp.getPrefs().getCredentials();
        return new UserCoursesRequest(credentials.first, credentials.second,
                WsApp.getPrefs().getLearnLanguage());
    }

    public static UserDictionariesByCourseRequest createUserDictionariesByCourseRequest(long id) {
        Pair<String, String> credentials = WsApp.getPrefs().getCredentials();
        // The pair is built learn first and translation second, the order in which the request
        // reads it.
        Language transLng = WsApp.getPrefs().getTranslationLanguage();
        Language learnLng = WsApp.getPrefs().getLearnLanguage();
        return new UserDictionariesByCourseRequest(credentials.first,
                credentials.second, id, new Pair<>(learnLng, transLng));
    }

    public static SingleUserDictionaryRequest createSingleUserDictionaryRequest(long id) {
        Pair<String, String> credentials = WsApp.getPrefs().getCredentials();
        // The dictionary id comes first here, while the other requests take the credentials first.
        return new SingleUserDictionaryRequest(id, credentials.first,
                credentials.second);
    }

    public static SearchDictionariesRequest createSearchDictionariesRequest(String query,
            Language transLng, Language learnLng, int pageNumber, int pageSize)
    {
        // Parameters arrive translation first, but the pair is built learn first, as
        // SearchDictionariesRequest reads it. No credentials are used.
        return new SearchDictionariesRequest(query,
                new Pair<>(learnLng, transLng), pageNumber, pageSize);
    }

}
