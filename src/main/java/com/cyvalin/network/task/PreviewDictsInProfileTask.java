/*
 * Lists the user's dictionaries one page at a time, reusing the GetDictsTask flow with a paged
 * request.
 */
package com.cyvalin.network.task;

import com.cyvalin.network.request.AbstractRequest;
import com.cyvalin.network.request.RequestFactory;
import com.cyvalin.util.LongTask;

public class PreviewDictsInProfileTask extends GetDictsTask {    

    public PreviewDictsInProfileTask() {
    }

    public PreviewDictsInProfileTask(TaskData taskData) {
        super(taskData);
    }
    
    public PreviewDictsInProfileTask(TaskData taskData, TaskListener taskListener) {
        super(taskData, taskListener);
    }

    @Override
    protected AbstractRequest getSearchRequest(TaskData taskData) {
        
        // mData[0] is the page and mData[1] the page size, both non-null Integers. They go to the
        // request factory unchanged.
        int page = (Integer) taskData.mData[0];
        int pageSize = (Integer) taskData.mData[1];
        return RequestFactory.createUserDictionariesRequest(page, pageSize);
    }
}
