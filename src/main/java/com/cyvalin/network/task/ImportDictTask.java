/*
 * Saves the dictionary supplied in mData[0] to the database, adding or updating it, then hands the
 * same dictionary and its words back as mResult.
 */
package com.cyvalin.network.task;

import com.cyvalin.app.WsApp;
import com.cyvalin.model.Dictionary;
import com.cyvalin.provider.WsDbManager;
import com.cyvalin.util.LongTask;

public class ImportDictTask extends LongTask {

    public ImportDictTask() {
    }

    public ImportDictTask(TaskData taskData) {
        super(taskData);
    }
    
    public ImportDictTask(TaskListener taskListener) {
        super(taskListener);
    }

    public ImportDictTask(TaskData taskData, TaskListener taskListener) {
        super(taskData, taskListener);
    }
    
    @Override
    protected void call() {

        // The cast requires mData[0] to be a Dictionary. This task makes no network call, only the
        // database write.
        Dictionary d = (Dictionary) mTaskData.mData[0];
        WsDbManager.addOrUpdateDictionary(WsApp.getAppContext().getContentResolver(), d);

        // Return dictionary and its words to caller through "result" field
        mTaskData.mResult = new Object[] { d, d.getWords() };
    }
}
