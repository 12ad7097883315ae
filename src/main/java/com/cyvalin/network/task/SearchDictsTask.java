/*
 * Searches dictionaries by query and language pair, one page at a time, through the GetDictsTask
 * flow. The service's search-fails fault counts as a result rather than an error.
 */
package com.cyvalin.network.task;

import com.cyvalin.app.WsIOException;
import com.cyvalin.model.Language;
import com.cyvalin.network.request.AbstractRequest;
import com.cyvalin.network.request.RequestFactory;
import com.cyvalin.network.request.SoapResponseHandler;
import com.cyvalin.util.LongTask;

public class SearchDictsTask extends GetDictsTask {

    private static final int FAULT_CODE_SEARCH_FAILS = 4;

    public SearchDictsTask() {
    }

    public SearchDictsTask(TaskData taskData) {
        super(taskData);
    }

    public SearchDictsTask(TaskData taskData, TaskListener taskListener) {
        super(taskData, taskListener);
    }

    @Override
    protected AbstractRequest getSearchRequest(TaskData taskData) {

        // Expected layout is query, transLng, learnLng, page and page size, in mData[0] to
        // mData[4].
        String searchQuery = (String) taskData.mData[0];
        Language transLng = (Language) taskData.mData[1];
        Language learnLng = (Language) taskData.mData[2];
        int page = (Integer) taskData.mData[3];
        int pageSize = (Integer) taskData.mData[4];

        return RequestFactory.createSearchDictionariesRequest(searchQuery, transLng, learnLng, page, pageSize);
    }


    @Override
    protected void executeSearchRequest(AbstractRequest request, SoapResponseHandler handler) throws WsIOException {
        try {
            super.executeSearchRequest(request, handler);
        } catch (WsIOException wsioe) {

            // If "Search fails" fault, just ignore this error
            if (wsioe.getFaultCode() != FAULT_CODE_SEARCH_FAILS) {
                throw wsioe;
            }
        }
    }
}
