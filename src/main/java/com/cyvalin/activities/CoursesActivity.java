package com.cyvalin.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalin.R;
import com.cyvalin.app.WsListActivity;
import com.cyvalin.model.Course;
import com.cyvalin.network.task.PreviewCoursesTask;
import com.cyvalin.util.ImageUtils;
import com.cyvalin.util.LongTask;
import com.cyvalin.util.UIUtils;
import com.cyvalin.widget.adapter.ListItemAdapter;
import com.cyvalin.widget.item.DrawableWithButtonListItem;
import com.cyvalin.widget.item.ListItem;
import com.cyvalin.widget.item.ProgressListItem;

import java.util.List;

/**
 * Activity for showing available courses and then import
 * all dictionaries from selected course.
 */
public class CoursesActivity extends WsListActivity implements
		AdapterView.OnItemClickListener
{
	/**
	 * Tag for logging.
	 */
	@SuppressWarnings("unused")
	private static final String TAG = CoursesActivity.class.getSimpleName();
	
	/**
	 * Adapter for displaying result course list.
	 */
	private ListItemAdapter mAdapter;

	/**
	 * Progress list item.
	 */
	private ProgressListItem mProgressListItem;

	/**
	 * Error list item.
	 */
	private DrawableWithButtonListItem mErrorListItem;

	/**
	 * Search courses task.
	 */
	private LongTask mSearchTask;
	
	/**
	 * Invoked when the activity is starting.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courses);
		
		setupActionBar();
		setupViews();
		
		// The course list is fetched as soon as the screen opens.
		onSearch();
	}

	/**
	 * Invoked before the activity is destroyed.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Cancels a search still running once the activity is gone.
		onCancelSearch();
	}
	
	/**
	 * Shows this activity.
	 * 
	 * @param context to launch this context.
	 */
	static void show(Context context)
	{
		Intent intent = new Intent(context, CoursesActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Setup action bar.
	 */
	private void setupActionBar()
	{
		setTitle(R.string.title_courses);
	}	
	
	/**
	 * Setups the views.
	 */
	private void setupViews()
	{
		mAdapter = new ListItemAdapter(this);
		mProgressListItem = new ProgressListItem();
		mErrorListItem = new DrawableWithButtonListItem(null,
				R.drawable.ic_alert, R.string.label_retry);
		mErrorListItem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The error row is removed before retrying, so the list never shows both the error
				// and the progress row.
				mAdapter.remove(mErrorListItem);
				onSearch();
			}
		});
		
		setListAdapter(mAdapter);		
		getListView().setOnItemClickListener(this);
	}		
	
    /**
	 * Invoked when an item in this AdapterView has been clicked.
	 * @param parent The AdapterView where the click happened.
	 * @param view The view within the AdapterView that was clicked (this will
	 *            be a view provided by the adapter)
	 * @param position The position of the view in the adapter.
	 * @param id The row id of the item that was clicked.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The error row is enabled too, but it is no course and opens nothing.
		if (!(mAdapter.getItem(position) instanceof ResultCourse)) {
			return;
		}
		ResultCourse rc = (ResultCourse) mAdapter.getItem(position);
		// The course id and display name go to the import screen, and the name becomes its title.
		CourseImport.show(this, rc.course.getId(), rc.name);
	}
	
	/**
	 * Searches for available courses.
	 */
	private void onSearch()
	{
		// The task returned by execute() is kept so onCancelSearch() can stop it.
		mSearchTask = new PreviewCoursesTask(new LongTask.TaskData(),
				mSearchCallback).execute();
	}
	
	/**
	 * Cancels search task.
	 */
	private void onCancelSearch()
	{
		if (mSearchTask != null)
		{
			mSearchTask.cancel(true);
			mSearchTask = null;
		}
	}
	
	/**
	 * Listener for callback from search.
	 */
	private LongTask.TaskListener mSearchCallback = new LongTask.TaskListener()
	{
		/**
		 * Invoked before the task is executed.
		 */
		@Override
		protected void onPreExecute()
		{
			// The progress row is added when the search starts. Both onSuccess and onException
			// remove it again.
			mProgressListItem.setInProgress(true);
			mAdapter.add(mProgressListItem);
		}
		
		/**
		 * Invoked when instance of {@code LongTask} is completed successfully.
		 * 
		 * @param data the task instance data.
		 */
		@Override
		@SuppressWarnings("unchecked")
		protected void onSuccess(LongTask.TaskData data)
		{
			// The task result must be a List<Course>. An empty list shows a toast and adds no
			// rows.
			final List<Course> result = (List<Course>) data.mResult;
			mProgressListItem.setInProgress(false);
			mAdapter.remove(mProgressListItem);
			if (result.size() == 0)
			{
				UIUtils.showToast(CoursesActivity.this,
						R.string.toast_no_courses, Toast.LENGTH_SHORT);
			}
			else
			{
				for (Course c : result)
				{
					// Each row starts loading its own image as it is built.
					ResultCourse rc = new ResultCourse(CoursesActivity.this, c);
					mAdapter.add(rc);
				}
			}
		}
		
		/**
		 * Invoked when an exception is occurred during task execution.
		 * 
		 * @param e the exception occurred during task execution.
		 */
		@Override
		protected void onException(Exception e)
		{
			mProgressListItem.setInProgress(false);
			// The exception message becomes the error row's title and may be null.
			mErrorListItem.setTitle(e.getMessage());
			mAdapter.remove(mProgressListItem);
			mAdapter.add(mErrorListItem);
		}
	};
	
	/**
	 * The course result list item.
	 */
	private static class ResultCourse extends ListItem
	{
		/**
		 * The course info.
		 */
		final Course course;
		
		/**
		 * The course name.
		 */
		final String name;
		
		/**
		 * Course image.
		 */
		ImageUtils.ImageDrawable drawable;
		
		/**
		 * Constructor takes result course information as a parameter.
		 * 
		 * @param context the {@code Context} the course list item is
		 *            currently running in.
		 * @param course the course.
		 */
		ResultCourse(Context context, Course course)
		{
			// The context is kept so ImageLoadedCallback can reach this activity's adapter. It
			// must be a CoursesActivity.
			setContext(context);
			
			this.course = course;
			this.name = course.getName();
			// The returned drawable is shown at once. The callback may replace it once the image
			// arrives.
			drawable = ImageUtils.getImageDrawable(course.getImageUrl(),
					new ImageLoadedCallback(this));
		}
		
		/**
		 * Returns a string representation of the object.
		 */
		@Override
		public String toString()
		{
			return name;
		}
		
		/**
		 * Makes a new view to hold the data of this item.
		 * 
		 * @param context Interface to application's global information.
		 * @param parent The view that new view will be attached to.
		 * @return Newly created view
		 */
		@Override
		public View newView(Context context, ViewGroup parent)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			View v = inflater.inflate(R.layout.list_item_course, parent, false);
			
			// Views returned here carry their ViewHolder as the tag. bindView depends on that.
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) v.findViewById(R.id.course_image);
			holder.name = (TextView) v.findViewById(R.id.course_name);
			
			v.setTag(holder);
			return v;
		}
		
		/**
		 * Binds an existing view to the data of this item.
		 * 
		 * @param context Interface to application's global information.
		 * @param view The view to be bound.
		 */
		@Override
		public void bindView(Context context, View view)
		{
			// The view must come from newView(), or the tag is not a ViewHolder.
			ViewHolder holder = (ViewHolder) view.getTag();
			
			holder.name.setText(name);
			holder.image.setImageDrawable(drawable);
		}
	}
	
	/**
	 * Listener for loading image.
	 */
	private static class ImageLoadedCallback implements ImageUtils.ImageLoadedListener
	{
		/**
		 * The result course to be updated.
		 */
		ResultCourse mResCourse;
		
		/**
		 * Constructor takes result course to be updated as a parameter.
		 * 
		 * @param resCourse the result course to be updated.
		 */
		ImageLoadedCallback(ResultCourse resCourse)
		{
			mResCourse = resCourse;
		}
		
		/**
		 * Invoked when image is loaded.
		 * 
		 * @param drawable imageDrawable which contains the image.
		 */
		@Override
		public void onImageLoaded(ImageUtils.ImageDrawable drawable)
		{
			// The context is cast to CoursesActivity, which holds because rows are only built with
			// CoursesActivity.this. Notifying the adapter rebinds visible rows so the new drawable
			// appears.
			mResCourse.drawable = drawable;
			((CoursesActivity) mResCourse.getContext()).mAdapter
					.notifyDataSetChanged();
		}
	}
	
	/**
	 * Class representing search result item view.
	 */
	private static class ViewHolder
	{
		/**
		 * Course image.
		 */
		ImageView image;
		
		/**
		 * Course name.
		 */
		TextView name;
	}
}
