/*
 * Fetches the courses returned by the user courses request over SOAP. The parser callback appends
 * each course as the response is handled, and the collected list becomes mResult.
 */
package com.cyvalin.network.task;

import com.cyvalin.app.WsIOException;
import com.cyvalin.model.Course;
import com.cyvalin.network.HttpManager;
import com.cyvalin.network.parser.CourseParser;
import com.cyvalin.network.parser.ResponseParser;
import com.cyvalin.network.request.RequestFactory;
import com.cyvalin.network.request.SoapResponseHandler;
import com.cyvalin.network.request.UserCoursesRequest;
import com.cyvalin.util.LongTask;

import java.util.ArrayList;
import java.util.List;

public class PreviewCoursesTask extends LongTask {

    public PreviewCoursesTask() {
    }

    public PreviewCoursesTask(TaskData taskData) {
        super(taskData);
    }

    public PreviewCoursesTask(TaskData taskData, TaskListener taskListener) {
        super(taskData, taskListener);
    }

    @Override
    protected void call() throws WsIOException {

        // Final so the anonymous callback can add to it. It is the same list that becomes mResult.
        final List<Course> result = new ArrayList<Course>();

        UserCoursesRequest request = RequestFactory.createUserCoursesRequest();
        SoapResponseHandler handler = new SoapResponseHandler(new CourseParser(new ResponseParser.ParserListener() {
            public void onParse(Object object) {
                result.add((Course) object);
            }
        }));

        if (!isCancelled()) {
            HttpManager.executeRequest(request, handler);
        }

        // Set even when the task was cancelled before the request, leaving an empty list rather
        // than null.
        mTaskData.mResult = result;
    }
}
