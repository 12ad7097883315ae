/*
 * Shared flow for tasks that fetch a list of dictionary descriptions over SOAP. Subclasses build
 * the request from the task data in getSearchRequest and may wrap executeSearchRequest. call
 * collects each parsed item through the parser callback and stores the list, paired with the
 * parser's total, as mResult.
 */
package com.cyvalin.network.task;

import android.util.Pair;

import com.cyvalin.app.WsIOException;
import com.cyvalin.model.DictionaryInfo;
import com.cyvalin.network.HttpManager;
import com.cyvalin.network.parser.DictionaryInfoParser;
import com.cyvalin.network.parser.ResponseParser;
import com.cyvalin.network.request.AbstractRequest;
import com.cyvalin.network.request.SoapResponseHandler;
import com.cyvalin.util.LongTask;

import java.util.ArrayList;
import java.util.List;

abstract public class GetDictsTask extends LongTask {

    public GetDictsTask() {
    }
    
    public GetDictsTask(TaskData taskData) {
        super(taskData);
    }

    public GetDictsTask(TaskData taskData, TaskListener taskListener) {
        super(taskData, taskListener);
    }

    @Override
    protected void call() throws WsIOException {

        final List<DictionaryInfo> result = new ArrayList<DictionaryInfo>();
        int total = 0;

        AbstractRequest request = getSearchRequest(mTaskData);
        DictionaryInfoParser parser = new DictionaryInfoParser(new ResponseParser.ParserListener() {
            public void onParse(Object object) {
                result.add((DictionaryInfo) object);
            }
        });
        SoapResponseHandler handler = new SoapResponseHandler(parser);

        // When the task is already cancelled, no request is sent and mResult becomes an empty list
        // with total 0. The request object is still built above.
        if (!isCancelled()) {
            executeSearchRequest(request, handler);
            // Read only after the handler has passed the response through the parser.
            total = parser.getTotal();
        }

        mTaskData.mResult = new Pair<List<DictionaryInfo>, Integer>(result, total);
    }

    abstract protected AbstractRequest getSearchRequest(TaskData taskData);

    protected void executeSearchRequest(AbstractRequest request, SoapResponseHandler handler) throws WsIOException {
        HttpManager.executeRequest(request, handler);
    }
}
