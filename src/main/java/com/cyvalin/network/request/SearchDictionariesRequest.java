/*
 * Describes a paged dictionary search by query text and language pair, with no user credentials.
 * build turns the fields into a SoapObject for the search method, and getRequestId joins the same
 * values into a key string.
 */
package com.cyvalin.network.request;

import android.util.Pair;

import com.cyvalin.model.Language;
import com.cyvalin.network.ProtocolConstants;

import org.ksoap2.serialization.SoapObject;

public class SearchDictionariesRequest extends AbstractSearchRequest {

    private String query;

    /**
     * first is the language being learned and second the translation language; both are read in
     * build and in getRequestId.
     */
    private Pair<Language, Language> languages;

    public SearchDictionariesRequest(String query, Pair<Language, Language> languages, int pageNumber, int pageSize) {
        this.query = query;
        this.languages = languages;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public SoapObject build() {
        SoapObject request = new SoapObject(ProtocolConstants.REQ_NAMESPACE, getRequestMethod());
        request.addProperty(ProtocolConstants.PARAM_SEARCH_QUERY, query);
        request.addProperty(ProtocolConstants.PARAM_SEARCH_LEARN_LANG, languages.first.getCode());
        request.addProperty(ProtocolConstants.PARAM_SEARCH_TRANS_LANG, languages.second.getCode());
        request.addProperty(ProtocolConstants.PARAM_SEARCH_PAGE_NUMBER, pageNumber);
        request.addProperty(ProtocolConstants.PARAM_SEARCH_PAGE_SIZE, pageSize);
        return request;
    }

    @Override
    public String getRequestId() {
        // No separators are added, so query "cat" at page 2 with size 20 ends in "220". A null
        // query makes the StringBuilder constructor throw NullPointerException.
        StringBuilder id = new StringBuilder(query);
        id.append(languages.first.getCode());
        id.append(languages.second.getCode());
        id.append(pageNumber).append(pageSize);
        return id.toString();
    }

    @Override
    public String getRequestMethod() {
        return ProtocolConstants.METHOD_SEARCH;
    }

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    public void setPageNumber(int pageNumber) {
        // The page number is part of getRequestId, so moving to another page also yields a
        // different id.
        this.pageNumber = pageNumber;
    }
}
