/*
 * Import screen whose results come from a paged task given only the page number and size, with no
 * query; the layout, the title and that task are the only things it sets over the base import
 * flow.
 */
package com.cyvalin.activities;

import android.content.Context;
import android.content.Intent;

import com.cyvalin.R;
import com.cyvalin.network.task.PreviewDictsInProfileTask;
import com.cyvalin.util.LongTask;

public class ProfileImport extends ImportActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_import);
    }
    
    /**
     * Starts this screen from any context; it takes no extras.
     */
    static void show(Context context) {
        Intent i = new Intent(context, ProfileImport.class);
        context.startActivity(i);
    }
    
    @Override
    protected void setupActionBar() {
    	super.setupActionBar();
    	setTitle(R.string.title_profile);
    }
    
    @Override
    protected LongTask getSearchTask() {
        // Builds the task for page mPage, with the same page size SearchImport uses.
        return new PreviewDictsInProfileTask(new LongTask.TaskData(mPage, DEFAULT_PAGE_SIZE));
    }
}
