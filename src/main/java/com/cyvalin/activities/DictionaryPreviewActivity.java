package com.cyvalin.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalin.R;
import com.cyvalin.app.WsApp;
import com.cyvalin.app.WsListActivity;
import com.cyvalin.model.Dictionary;
import com.cyvalin.model.DictionaryInfo;
import com.cyvalin.model.Word;
import com.cyvalin.network.task.DownloadSoundsTask;
import com.cyvalin.network.task.ImportDictTask;
import com.cyvalin.network.task.PreviewDictTask;
import com.cyvalin.util.LongTask;
import com.cyvalin.util.UIUtils;
import com.cyvalin.widget.adapter.ListItemAdapter;
import com.cyvalin.widget.item.ActionBarItem;
import com.cyvalin.widget.item.ActionItem;
import com.cyvalin.widget.item.DrawableWithButtonListItem;
import com.cyvalin.widget.item.ListItem;
import com.cyvalin.widget.item.ProgressListItem;

/**
 * Activity for previewing the words of a dictionary and importing it.
 */
public class DictionaryPreviewActivity extends WsListActivity
{
	/**
	 * Tag for logging.
	 */
	@SuppressWarnings("unused")
	private static final String TAG = DictionaryPreviewActivity.class
			.getSimpleName();

	/**
	 * Dialog ID.
	 */
	private static final int DIALOG_IMPORT = 1;
	
	/**
	 * Preview dictionary task.
	 */
	private LongTask mLoadTask;
	
	/**
	 * Dictionary import task.
	 */
	private LongTask mImportTask;

	/**
	 * Adapter for the word list.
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
	 * Import action bar item.
	 */
	private ActionBarItem mImportAction;
	
	/**
	 * Dictionary info.
	 */
	private DictionaryInfo mInfo;

	/**
	 * Dictionary.
	 */
	private Dictionary mDictionary;

	/**
	 * Indicates whether dictionary exists.
	 */
	private boolean mExists;

	/**
	 * Indicates that dictionary was imported.
	 */
	private boolean mImported = false;

	/**
	 * Dialog message.
	 */
	private TextView mMessageView;
	
	/**
	 * Dialog submessage.
	 */
	private TextView mSubmessageView;
	
	/**
	 * Invoked when the activity is starting.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_dictionary);

		setupActionBar();
		setupViews();
		
		onLoad();
	}

	/**
	 * Invoked before the activity is destroyed.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Both the preview load and an import or sound download are cancelled when the activity is
		// gone.
		onCancelLoad();
		onCancelImport();
	}
	
	/**
	 * Setup action bar.
	 */
	private void setupActionBar()
	{
		final Bundle b = getIntent().getExtras();
		// The launching intent must carry "dict.info". A missing "exists" reads as false.
		mInfo = (DictionaryInfo) b.getParcelable(ImportActivity.EXTRA_DICTIONARY_INFO);
		mExists = b.getBoolean(ImportActivity.EXTRA_DICTIONARY_EXISTS);
		setTitle(mInfo.getName());

		mImportAction = new ActionBarItem(this);
		// The label reads Update for an existing dictionary and Import otherwise. The item stays
		// disabled until the preview loads, because onImport() passes mDictionary, which is null
		// before then.
		mImportAction.setText(mExists ? R.string.label_update
				: R.string.label_import).setEnabled(false)
				.setShowFlags(ActionItem.FLAG_SHOW_WITH_TEXT);
		addActionBarItem(mImportAction);
	}

	/**
	 * Setup views.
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
				// The error row is removed before reloading, so only the progress row shows.
				mAdapter.remove(mErrorListItem);
				onLoad();
			}
		});
		
		setListAdapter(mAdapter);
	}	

	/**
	 * Create a Dialog managed by this Activity.
	 * 
	 * @param id The id of the dialog.
	 * @return the dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		switch (id)
		{
			case DIALOG_IMPORT:
			{
				ContextThemeWrapper ctxWrapper = new ContextThemeWrapper(this,
						R.style.Cyvalin_Theme_Dialog_Alert);

				LayoutInflater li = LayoutInflater.from(ctxWrapper);
				View v = li.inflate(R.layout.dialog_progress, null, false);
				
				// These views are kept so onPrepareDialog and the sound download callback can
				// change the text. They are null until the dialog is first created.
				mMessageView = (TextView) v.findViewById(R.id.message);
				mSubmessageView = (TextView) v.findViewById(R.id.submessage);
				
				// Cancelling the dialog calls onCancelImport(). That cancels whichever task
				// mImportTask holds, the import or the later sound download.
				dialog = new AlertDialog.Builder(ctxWrapper)
						.setOnCancelListener(new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
								onCancelImport();
							}
						})
						.setView(v)
						.create();
				break;
			}
			default:
			{
				dialog = super.onCreateDialog(id);
				break;
			}
		}
		
		return dialog;
	}

	/**
	 * Prepares a managed dialog before it is shown.
	 * 
	 * @param id The id of the dialog to be prepared.
	 * @param dialog The dialog to be prepared.
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
			case DIALOG_IMPORT:
			{
				// The managed dialog is reused. Its text is reset on each show because the sound
				// step overwrote the message and submessage.
				mMessageView.setText(R.string.progress_dialog_import);
				mSubmessageView.setText("");
				break;
			}
			default:
			{
				super.onPrepareDialog(id, dialog);
				break;
			}
		}
	}
	
	/**
	 * Called when the user selects an action bar item.
	 * 
	 * @param item the selected item.
	 * @param position the position of the selected item.
	 * @return true if the click was handled.
	 */
	@Override
	public boolean onActionBarItemClicked(ActionBarItem item, int position)
	{
		boolean handled;
		
		switch (position)
		{
			// Position 0 is the import item added in setupActionBar. Other positions go to the
			// base class.
			case 0:
			{
				onImport();
				handled = true;
				break;
			}
			default:
			{
				handled = super.onActionBarItemClicked(item, position);
				break;
			}
		}
		
		return handled;
	}
	
	/**
	 * Loads the dictionary preview.
	 */
	private void onLoad()
	{
		// The dictionary id is passed boxed as the task's input data.
		mLoadTask = new PreviewDictTask(new LongTask.TaskData(Long.valueOf(mInfo
				.getId())), mLoadCallback).execute();
	}

	/**
	 * Cancels the load task.
	 */
	private void onCancelLoad()
	{
		if (mLoadTask != null)
		{
			mLoadTask.cancel(true);
			mLoadTask = null;
		}
	}
	
	/**
	 * Listener for callback from load.
	 */
	private LongTask.TaskListener mLoadCallback = new LongTask.TaskListener()
	{
		/**
		 * Invoked before the task is executed.
		 */
		@Override
		protected void onPreExecute()
		{
			mProgressListItem.setInProgress(true);
			mAdapter.add(mProgressListItem);
		}

		/**
		 * Invoked when instance of {@code LongTask} is completed successfully.
		 * 
		 * @param data the task instance data.
		 */
		@Override
		protected void onSuccess(LongTask.TaskData data)
		{
			// The task result is the full Dictionary. It is kept for import and for the result
			// returned by finish().
			mDictionary = (Dictionary) data.mResult;
			
			mProgressListItem.setInProgress(false);
			mAdapter.remove(mProgressListItem);
			
			for (Word w : mDictionary.getWords())
			{
				mAdapter.add(new ResultWord(w));
			}
			
			// Import becomes possible only now that mDictionary is set.
			mImportAction.setEnabled(true);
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
			mErrorListItem.setTitle(e.getMessage());
			mAdapter.remove(mProgressListItem);
			mAdapter.add(mErrorListItem);
		}
	};
	
	/**
	 * Imports the dictionary.
	 */
	private void onImport()
	{
		mImportTask = new ImportDictTask(new LongTask.TaskData(mDictionary),
				mImportCallback).execute();
	}

	/**
	 * Cancels the import task.
	 */
	private void onCancelImport()
	{
		if (mImportTask != null)
		{
			mImportTask.cancel(true);
			mImportTask = null;
		}
	}
	
	/**
	 * Listener for callback from import.
	 */
	private LongTask.TaskListener mImportCallback = new LongTask.TaskListener()
	{
		/**
		 * Invoked before the task is executed.
		 */
		@Override
		protected void onPreExecute()
		{
			showDialog(DIALOG_IMPORT);
		}

		/**
		 * Invoked when instance of {@code LongTask} is completed successfully.
		 * 
		 * @param data the task instance data.
		 */
		@Override
		protected void onSuccess(LongTask.TaskData data)
		{
			// Recorded so finish() can return the new dictionary to the caller.
			mImported = true;
			mImportAction.setText(R.string.label_update);

			UIUtils.showToast(DictionaryPreviewActivity.this,
					R.string.toast_import_success, Toast.LENGTH_SHORT);
			
			// When the sounds preference is on, the same dialog stays open for the sound download.
			// mImportTask is reused so cancelling still reaches the running step.
			if (WsApp.getPrefs().areSoundsDownloaded())
			{
				mImportTask = new DownloadSoundsTask(
						new LongTask.TaskData(mDictionary, mDictionary.getWords()),
						mDownloadSoundsCallback);
				mImportTask.execute();
			}
			else
			{
				dismissDialog(DIALOG_IMPORT);
			}
		}

		/**
		 * Indicates that the task was cancelled.
		 */
		@Override
		protected void onCancelled()
		{
			// Cancelling the import closes its progress dialog.
			dismissDialog(DIALOG_IMPORT);
		}

		/**
		 * Invoked when an exception is occurred during task execution.
		 * 
		 * @param e the exception occurred during task execution.
		 */
		@Override
		protected void onException(Exception e)
		{
			dismissDialog(DIALOG_IMPORT);
			
			UIUtils.showImageToast(DictionaryPreviewActivity.this,
					e.getMessage(), android.R.drawable.ic_dialog_alert,
					Toast.LENGTH_LONG);
		}
	};
	
	/**
	 * Listener for callback from downloading sounds.
	 */
	private LongTask.TaskListener mDownloadSoundsCallback = new LongTask.TaskListener()
	{
		/**
		 * Invoked before the task is executed.
		 */
		@Override
		protected void onPreExecute()
		{
			// The message changes inside the already visible import dialog.
			mMessageView.setText(R.string.label_status_download_sounds);
		}
		
		/**
		 * Invoked when the task reports progress.
		 * 
		 * @param values The values indicating progress.
		 */
		@Override
		protected void onProgressUpdate(Object... values)
		{
			// Each progress report carries the Word whose sound is being fetched in values[0].
			Word w = (Word) values[0];
			mSubmessageView.setText(w.getWord());
		}
		
		/**
		 * Invoked when instance of {@code LongTask} is completed successfully.
		 * 
		 * @param data the task instance data.
		 */
		@Override
		protected void onSuccess(LongTask.TaskData data)
		{
			dismissDialog(DIALOG_IMPORT);
			
			UIUtils.showToast(DictionaryPreviewActivity.this,
					R.string.toast_download_sounds_success, Toast.LENGTH_SHORT);
		}
		
		/**
		 * Invoked when an exception is occurred during task execution.
		 * 
		 * @param e the exception occurred during task execution.
		 */
		@Override
		protected void onException(Exception e)
		{
			dismissDialog(DIALOG_IMPORT);
			
			// The result is the localized error text, a space, then the exception message, which
			// may be "null".
			UIUtils.showImageToast(DictionaryPreviewActivity.this,
					getString(R.string.toast_download_sounds_error) + " "
							+ e.getMessage(),
					android.R.drawable.ic_dialog_alert, Toast.LENGTH_LONG);
		}
	};
	
	/**
	 * Finish this activity.
	 */
	@Override
	public void finish()
	{
		// A result is returned only when this screen imported a dictionary that did not exist
		// before. In every other case the caller gets whatever result was set earlier,
		// RESULT_CANCELED by default.
		if (!mExists && mImported)
		{
			Intent intent = new Intent();
			// mDictionary is non-null here, since mImported is set only after importing the loaded
			// dictionary.
			intent.putExtra(ImportActivity.EXTRA_DICTIONARY_INFO,
					mDictionary.getInfo());
			setResult(RESULT_OK, intent);
		}

		super.finish();
	}
	
	/**
	 * Class representing word ListItem for search result.
	 */
	private static class ResultWord extends ListItem
	{
		final Word mWord;

		public ResultWord(Word w)
		{
			mWord = w;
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
			View v = inflater.inflate(R.layout.list_item_word_preview, parent,
					false);

			ViewHolder holder = new ViewHolder();
			holder.word = (TextView) v.findViewById(R.id.wpi_word);
			holder.translation = (TextView) v.findViewById(R.id.wpi_translation);
			holder.transcription = (TextView) v.findViewById(R.id.wpi_transcription);
			// Transcriptions use a typeface from the app's assets. It is set once per created
			// view, not on every bind.
			holder.transcription.setTypeface(UIUtils.getTypeface(context,
					UIUtils.FONT_LUCIDA_SANS_UNICODE));
			holder.sound = v.findViewById(R.id.sound);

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
			ViewHolder holder = (ViewHolder) view.getTag();

			holder.word.setText(mWord.getWord());
			holder.translation.setText(mWord.getTranslation());
			
			String transcription = mWord.getTranscription();
			// A null or empty transcription hides the field. VISIBLE is set explicitly because
			// recycled views may arrive hidden.
			if (TextUtils.isEmpty(transcription))
				holder.transcription.setVisibility(View.GONE);
			else
			{
				holder.transcription.setVisibility(View.VISIBLE);
				holder.transcription.setText(transcription);
			}
			
			// The sound marker shows whenever a sound URL is non-null, even an empty one.
			holder.sound.setVisibility(mWord.getSoundUrl() != null ?
					View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Class representing search result item view.
	 */
	private static class ViewHolder
	{
		TextView word;

		TextView transcription;

		TextView translation;

		View sound;
	}
	
	private class CustomProgressDialog extends AlertDialog
	{
		public CustomProgressDialog(Context context)
		{
			this(context, R.style.Cyvalin_Theme_Dialog_Alert);
		}

		public CustomProgressDialog(Context context, int theme)
		{
			super(context, theme);
		}
	}
}
