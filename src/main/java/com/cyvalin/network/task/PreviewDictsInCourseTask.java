/*
 * Lists the dictionaries of one course, reusing the GetDictsTask fetch-and-collect flow with a
 * request keyed by course id.
 */
package com.cyvalin.network.task;

import com.cyvalin.network.request.AbstractRequest;
import com.cyvalin.network.request.RequestFactory;
import com.cyvalin.util.LongTask;

public class PreviewDictsInCourseTask extends GetDictsTask {

    public PreviewDictsInCourseTask() {
    }

    public PreviewDictsInCourseTask(TaskData taskData) {
        super(taskData);
    }

    public PreviewDictsInCourseTask(TaskData taskData, TaskListener taskListener) {
        super(taskData, taskListener);
    }

    @Override
    protected AbstractRequest getSearchRequest(TaskData taskData) {

        // mData[0] must hold the course id as a non-null Long.
        long courseId = (Long) taskData.mData[0];
        return RequestFactory.createUserDictionariesByCourseRequest(courseId);
    }
}
