/*
 * Fetches one dictionary by id over SOAP. The parser callback writes each parsed object straight
 * into mResult while the response is handled.
 */
package com.cyvalin.network.task;

import com.cyvalin.app.WsIOException;
import com.cyvalin.network.HttpManager;
import com.cyvalin.network.parser.DictionaryParser;
import com.cyvalin.network.parser.ResponseParser;
import com.cyvalin.network.request.RequestFactory;
import com.cyvalin.network.request.SingleUserDictionaryRequest;
import com.cyvalin.network.request.SoapResponseHandler;
import com.cyvalin.util.LongTask;

public class PreviewDictTask extends LongTask {

    public PreviewDictTask() {
    }

    public PreviewDictTask(TaskData taskData) {
        super(taskData);
    }
    
    public PreviewDictTask(TaskData taskData, TaskListener taskListener) {
        super(taskData, taskListener);
    }

    @Override
    protected void call() throws WsIOException {

        // mData[0] must be a non-null Long, because unboxing a null throws before any request is
        // made.
        long dictId = (Long) mTaskData.mData[0];
        SingleUserDictionaryRequest request = RequestFactory.createSingleUserDictionaryRequest(dictId);
        SoapResponseHandler handler = new SoapResponseHandler(new DictionaryParser(new ResponseParser.ParserListener() {
            public void onParse(Object object) {
                // If several objects are parsed, the last one wins. If the task is cancelled or
                // nothing is parsed, mResult keeps whatever value it already had.
                mTaskData.mResult = object;
            }
        }));
        
        if (!isCancelled()) {
            HttpManager.executeRequest(request, handler);
        }
    }
}
