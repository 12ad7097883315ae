package com.cyvalin.activities;

import android.content.Context;
import android.content.Intent;

import com.cyvalin.R;
import com.cyvalin.network.task.PreviewDictsInCourseTask;
import com.cyvalin.util.LongTask;

/**
 * Activity for importing dictionaries from course.
 */
public class CourseImport extends ImportActivity
{
	/**
	 * Extra for course identifier.
	 */
	private static final String EXTRA_COURSE_ID = "course.id";
	
	/**
	 * Extra for course name.
	 */
	private static final String EXTRA_COURSE_NAME = "course.name";
	
	/**
	 * Course identifier.
	 */
	private long mCourseId;

	/**
	 * Sets the content view of the activity.
	 */
	@Override
	protected void setContentView()
	{
		// Supplies the layout the base import activity inflates.
		setContentView(R.layout.activity_import);
	}
	
	/**
	 * Shows this activity.
	 * 
	 * @param context to launch this context.
	 * @param courseId the course identifier.
	 * @param courseName the course name.
	 */
	static void show(Context context, long courseId, String courseName)
	{
		Intent intent = new Intent(context, CourseImport.class);
		intent.putExtra(EXTRA_COURSE_ID, courseId);
		intent.putExtra(EXTRA_COURSE_NAME, courseName);
		context.startActivity(intent);
	}
	
	/**
	 * Setups the views.
	 */
	@Override
	protected void setupViews()
	{
		// getExtras() is assumed non-null, which holds when started through show(). The id is set
		// before super.setupViews() so it is already in place if that setup asks for
		// getSearchTask().
		mCourseId = getIntent().getExtras().getLong(EXTRA_COURSE_ID);
		
		super.setupViews();
	}
	
	/**
	 * Setup action bar.
	 */
	@Override
	protected void setupActionBar()
	{
		super.setupActionBar();	
		
		String courseName = getIntent().getStringExtra(EXTRA_COURSE_NAME);
		// Runs after the base setup, so the course name replaces any title set there.
		setTitle(courseName);
	}
	
	/**
	 * Gets the search dictionaries task.
	 * 
	 * @return the search dictionaries task.
	 */
	@Override
	protected LongTask getSearchTask()
	{
		// The course id is passed boxed as the task's input data.
		return new PreviewDictsInCourseTask(new LongTask.TaskData(Long.valueOf(mCourseId)));
	}
}
