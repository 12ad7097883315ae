/*
 * Abstract list screen that pages in dictionary search results from a subclass-supplied task and
 * imports the rows the user checks. A search is started by onScroll when the last row is visible,
 * or by the error row's retry button. SearchCallback appends a progress row, then one ResultInfo
 * per dictionary, and sets mSearchMore from the reported total. Importing wraps each checked row
 * in a chain of preview, import and optional sound download, and runs all chains in one
 * BatchLongTask behind a cancellable progress dialog. Each ResultInfo owns three small state
 * objects; task callbacks move it between them, and the current state's status label is shown in
 * the row.
 */
package com.cyvalin.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalin.R;
import com.cyvalin.app.WsApp;
import com.cyvalin.app.WsListActivity;
import com.cyvalin.model.Dictionary;
import com.cyvalin.model.DictionaryInfo;
import com.cyvalin.network.task.DownloadSoundsTask;
import com.cyvalin.network.task.ImportDictTask;
import com.cyvalin.network.task.PreviewDictTask;
import com.cyvalin.provider.WsDbManager;
import com.cyvalin.util.BatchLongTask;
import com.cyvalin.util.LongTask;
import com.cyvalin.util.LongTaskChain;
import com.cyvalin.util.UIUtils;
import com.cyvalin.widget.CheckBoxNotPressedWithParent;
import com.cyvalin.widget.adapter.ListItemAdapter;
import com.cyvalin.widget.item.ActionBarItem;
import com.cyvalin.widget.item.ActionItem;
import com.cyvalin.widget.item.DrawableWithButtonListItem;
import com.cyvalin.widget.item.ListItem;
import com.cyvalin.widget.item.ProgressListItem;

import java.util.List;

public abstract class ImportActivity extends WsListActivity implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener {
	static final int DEFAULT_PAGE_SIZE = 10;

	private static final String TAG = "ImportDictionaryActivity";
	private static final int DIALOG_IMPORT = 1;

	/**
	 * Key for the DictionaryInfo sent to DictionaryPreviewActivity; onActivityResult reads the
	 * returned info under the same key.
	 */
	static final String EXTRA_DICTIONARY_INFO = "dict.info";
	static final String EXTRA_DICTIONARY_EXISTS = "exists";

	/**
	 * Request codes for the preview screen; onActivityResult acts only on REQUEST_IMPORT.
	 */
	static final int REQUEST_IMPORT = 0;
	static final int REQUEST_UPDATE = 1;

	private ProgressDialog mProgressDialog;

	protected ListItemAdapter mAdapter;

	/**
	 * Batch currently importing, kept so onDestroy or cancelling the progress dialog can stop it;
	 * null when none has started or after cancellation.
	 */
	private BatchLongTask mImportTask;

	private DrawableWithButtonListItem mErrorListItem;
	protected ProgressListItem mProgressListItem;

	/**
	 * Next page to request, starting at 1; it advances only when a search succeeds, so a retry
	 * after an error repeats the same page.
	 */
	protected int mPage = 1;
	/**
	 * Cleared once loaded results reach the total the search reports, which stops onScroll from
	 * starting further searches.
	 */
	protected boolean mSearchMore = true;

	protected LongTask mSearchTask;
	protected SearchCallback mSearchCallback;

	protected ActionBarItem mImportAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The subclass layout is set before setupViews so getListView works against it.
		setContentView();
		setupActionBar();
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both helpers do nothing when their task field is null.
		onCancelSearch();
		onCancelImport();
	}

	protected void setupActionBar() {
		mImportAction = new ActionBarItem(this);
		// Starts disabled; tryToEnableImportAction turns it on once at least one row is checked.
		mImportAction.setText(R.string.label_import).setEnabled(false).setShowFlags(ActionItem.FLAG_SHOW_WITH_TEXT);
		addActionBarItem(mImportAction);
	}

	protected void setupViews() {
		mProgressListItem = new ProgressListItem();
		// Shown in place of the progress row when a search fails; its button removes it and calls
		// onSearch again.
		mErrorListItem = new DrawableWithButtonListItem(null, R.drawable.ic_alert, R.string.label_retry);
		mErrorListItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAdapter.remove(mErrorListItem);
				onSearch();
			}
		});

		mAdapter = new ListItemAdapter(this);
		setListAdapter(mAdapter);

		ListView infosList = getListView();
		// Keeps row clicks reaching onItemClick even though each result row contains a checkbox.
		infosList.setItemsCanFocus(false);
		infosList.setOnItemClickListener(this);
		infosList.setOnScrollListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The error row is enabled too, but it is no result and opens nothing.
		if (!(mAdapter.getItem(position) instanceof ResultInfo)) {
			return;
		}
		ResultInfo info = (ResultInfo) mAdapter.getItem(position);

		Intent intent = new Intent(this, DictionaryPreviewActivity.class);
		// Only a row whose current state is the import state opens as an update; rows in the new
		// or download-sounds state open as imports, and the extra and request code both follow
		// this flag.
		boolean exists = (info.mState == info.mImportState);
		intent.putExtra(EXTRA_DICTIONARY_INFO, info.info);
		intent.putExtra(EXTRA_DICTIONARY_EXISTS, exists);

		startActivityForResult(intent, exists ? REQUEST_UPDATE : REQUEST_IMPORT);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMPORT) {
			// On a successful import the preview screen is expected to return the updated
			// DictionaryInfo in the result intent.
			DictionaryInfo info = (DictionaryInfo) data.getParcelableExtra(EXTRA_DICTIONARY_INFO);
			ResultInfo resInfo = findByDictionaryId(info.getId());
			if (resInfo != null) {
				// Swapping in the returned info and the import state makes the next click on this
				// row open it as an update.
				resInfo.info = info; 
				resInfo.mState = resInfo.mImportState;
				mAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Linear scan of the adapter; returns the first result row with this dictionary id, or null
	 * when none matches.
	 */
	private ResultInfo findByDictionaryId(long id) {
		int count = mAdapter.getCount();
		for (int i = 0; i < count; ++i) {
			ListItem li = mAdapter.getItem(i);
			// The progress and error rows hold no dictionary.
			if (li instanceof ResultInfo && ((ResultInfo) li).info.getId() == id) {
				return (ResultInfo) li;
			}
		}
		return null;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_IMPORT:
			// Created once by the first showDialog call; cancelling it, for example with Back,
			// cancels the whole batch import.
			mProgressDialog = UIUtils.createProgressDialog(this, R.string.progress_dialog_import);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					onCancelImport();
				}
			});
			dialog = mProgressDialog;
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	@Override
	public boolean onActionBarItemClicked(ActionBarItem item, int position) {
		boolean result;
		switch (position) {
		// Position 0 is the import item, the first one added in setupActionBar.
		case 0:
			onImport();
			result = true;
			break;

		default:
			result = super.onActionBarItemClicked(item, position);
			break;
		}
		return result;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Fires once the last row is visible. For example, 10 rows with 5 visible and the first
		// visible at index 5 gives 10 - 5 <= 5, so a search starts. With an empty list, 0 - 0 <= 0
		// also holds. The in-progress check stops a second search from starting while one is still
		// running.
		if (!mProgressListItem.isInProgress() && mSearchMore
				&& (totalItemCount - visibleItemCount <= firstVisibleItem)) {
			onSearch();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	protected abstract void setContentView();

	protected abstract LongTask getSearchTask();

	protected void onSearch() {
		// A fresh task is built on every call; the listener comes from getSearchCallback, which
		// subclasses may override.
		mSearchTask = getSearchTask();
		mSearchTask.setTaskListener(getSearchCallback());
		mSearchTask.execute();
	}

	protected SearchCallback getSearchCallback() {
		return new SearchCallback();
	}

	private void onCancelSearch() {
		if (mSearchTask != null) {
			mSearchTask.cancel(true);
			mSearchTask = null;
		}
	}

	private void tryToEnableImportAction() {
		// Enabled exactly while at least one row is checked.
		mImportAction.setEnabled(mAdapter.getCheckedItems().length > 0);
	}

	protected void onImport() {
		// One chain per checked row, all run as one batch; ImportCallback drives the progress
		// dialog for the whole batch.
		mImportTask = new BatchLongTask(new ImportCallback());

		ListItem[] items = mAdapter.getCheckedItems();
		for (ListItem li : items) {
			// Only ResultInfo rows are checked through ViewHolder, which this cast relies on.
			ResultInfo resInfo = (ResultInfo) li;
			LongTaskChain chainTask = new LongTaskChain(new ChainCallback(resInfo));
			// The preview step receives the dictionary id as its input data.
			chainTask.addTask(new PreviewDictTask(new LongTask.TaskData(Long.valueOf(resInfo.info.getId()))));
			chainTask.addTask(new ImportDictTask(new ImportDictCallback(resInfo)));
			// The sound download step is added only when the preference reports that sounds are
			// downloaded.
			if (WsApp.getPrefs().areSoundsDownloaded()) {
				chainTask.addTask(new DownloadSoundsTask(new DownloadSoundsCallback(resInfo)));
			}
			mImportTask.addTask(chainTask);
		}
		mImportTask.execute();
	}

	private void onCancelImport() {
		if (mImportTask != null) {
			mImportTask.cancel(true);
			mImportTask = null;
		}
	}

	/**
	 * Result row for one dictionary. It keeps one instance of each state for its whole life, and
	 * mState points at one of them. A state's mStatus persists between uses, so a failed import
	 * keeps showing its failure label until the next start.
	 */
	protected static class ResultInfo extends ListItem {
		DictionaryInfo info;

		private InfoState mNewState;
		private InfoState mImportState;
		private InfoState mDownloadSoundsState;

		InfoState mState;

		ResultInfo(DictionaryInfo info, ContentResolver resolver) {
			this.info = info;
			mNewState = new NewState(this);
			mImportState = new ImportState(this);
			mDownloadSoundsState = new DownloadSoundsState(this);
			// Queries the content resolver once per row to choose the initial state: imported if
			// the dictionary is already stored, otherwise new.
			if (WsDbManager.dictionaryExists(resolver, info.getId())) {
				mState = mImportState;
			} else {
				mState = mNewState;
			}
		}

		@Override
		public String toString() {
			return info.toString();
		}

		@Override
		public View newView(Context context, ViewGroup parent) {
			View v = LayoutInflater.from(context).inflate(
					R.layout.list_item_search_result, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.dicName = (TextView) v.findViewById(R.id.dictionary_name);
			holder.dicSize = (TextView) v.findViewById(R.id.dictionary_size);
			holder.status = (TextView) v.findViewById(R.id.dictionary_status);
			holder.checkBox = (CheckBoxNotPressedWithParent) v.findViewById(R.id.checkbox);
			holder.checkBox.setOnCheckedChangeListener(holder);
			v.setTag(holder);
			return v;
		}

		@Override
		public void bindView(Context context, View view) {
			ViewHolder holder = (ViewHolder) view.getTag();
			holder.dicName.setText(info.getName());
			holder.dicSize.setText(String.format(context.getText(R.string.dic_size).toString(),
					Integer.valueOf(info.getSize())));
			// The status line always reflects the current state's label.
			holder.status.setText(mState.mStatus.resId);

			// the tag is cleared so that setChecked doesn't report back to this item
			holder.checkBox.setTag(null);
			holder.checkBox.setChecked(mChecked);
			holder.checkBox.setTag(this);
		}

	}

	/**
	 * State of a row not yet imported. Trace: start shows IMPORT; a successful import step calls
	 * finish, which moves the row to the import state (IMPORTED); a failure shows IMPORT_FAILED
	 * and leaves the row here, so a later import starts from this state again.
	 */
	private static class NewState extends InfoState {
		NewState(ResultInfo resInfo) {
			super(resInfo);
			mStatus = InfoStatus.NEW;
		}

		@Override
		void start() {
			mStatus = InfoStatus.IMPORT;
		}

		@Override
		void finish() {
			mResInfo.mState = mResInfo.mImportState;
		}

		@Override
		void cancel() {
			mStatus = InfoStatus.NEW;
		}

		@Override
		void fail() {
			mStatus = InfoStatus.IMPORT_FAILED;
		}
	}

	/**
	 * State of a stored dictionary, whether it existed at load time or was just imported;
	 * re-importing shows UPDATE, and finishing or cancelling returns to IMPORTED.
	 */
	private static class ImportState extends InfoState {
		ImportState(ResultInfo resInfo) {
			super(resInfo);
			mStatus = InfoStatus.IMPORTED;
		}

		@Override
		void start() {
			mStatus = InfoStatus.UPDATE;
		}

		@Override
		void finish() {
			mStatus = InfoStatus.IMPORTED;
		}

		@Override
		void cancel() {
			mStatus = InfoStatus.IMPORTED;
		}

		@Override
		void fail() {
			mStatus = InfoStatus.UPDATE_FAILED;
		}
	}

	/**
	 * Entered only from DownloadSoundsCallback. Finish, cancel and fail all return the row to the
	 * import state, so after a failed sound download the row shows the import state's label rather
	 * than a failure label.
	 */
	private static class DownloadSoundsState extends InfoState {
		DownloadSoundsState(ResultInfo resInfo) {
			super(resInfo);
			mStatus = InfoStatus.DOWNLOAD_SOUNDS;
		}

		@Override
		void start() {
			mStatus = InfoStatus.DOWNLOAD_SOUNDS;
		}

		@Override
		void finish() {
			mResInfo.mState = mResInfo.mImportState;
		}

		@Override
		void cancel() {
			mResInfo.mState = mResInfo.mImportState;
		}

		@Override
		void fail() {
			mResInfo.mState = mResInfo.mImportState;
		}
	}

	/**
	 * Per-row state. Each subclass reacts to the four task events by changing its own label or by
	 * repointing mResInfo.mState.
	 */
	private static abstract class InfoState {
		ResultInfo mResInfo;
		InfoStatus mStatus;

		InfoState(ResultInfo resInfo) {
			mResInfo = resInfo;
		}

		abstract void start();

		abstract void finish();

		abstract void cancel();

		abstract void fail();
	}

	/**
	 * Row status values; resId is the string resource shown in the row's status line.
	 */
	static enum InfoStatus {
		NEW(R.string.label_status_new),
		IMPORTED(R.string.label_status_imported),
		IMPORT(R.string.label_status_import),
		IMPORT_FAILED(R.string.label_status_import_failed),
		UPDATE(R.string.label_status_update),
		UPDATE_FAILED(R.string.label_status_update_failed),
		DOWNLOAD_SOUNDS(R.string.label_status_download_sounds);

		int resId;

		InfoStatus(int resId) {
			this.resId = resId;
		}
	}

	/**
	 * Holds a row's views and also listens to its checkbox. The ResultInfo being shown is read
	 * from the checkbox tag, which bindView leaves null while it sets the checked state.
	 */
	private static class ViewHolder implements CompoundButton.OnCheckedChangeListener {
		TextView dicName;
		TextView dicSize;
		TextView status;
		CheckBoxNotPressedWithParent checkBox;

		@Override
		public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
			ResultInfo resInfo = (ResultInfo) cb.getTag();
			if (resInfo != null) {
				// Rows get this activity as their context in SearchCallback, which the cast below
				// relies on.
				resInfo.setChecked(isChecked);
				((ImportActivity) resInfo.getContext()).tryToEnableImportAction();
			}
		}
	}

	/**
	 * Default listener for search tasks; it appends a progress row while searching and replaces it
	 * with results or with the error row.
	 */
	protected class SearchCallback extends LongTask.TaskListener {

		@Override
		protected void onPreExecute() {
			mProgressListItem.setInProgress(true);
			mAdapter.add(mProgressListItem);
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void onSuccess(LongTask.TaskData data) {
			// first holds this page's dictionaries; second holds the total number of matches
			// reported by the search.
			Pair<List<DictionaryInfo>, Integer> result = (Pair<List<DictionaryInfo>, Integer>) data.mResult;

			int total = result.second.intValue();
			mPage++;
			mAdapter.remove(mProgressListItem);
			// The count is read after the progress row is removed, so it holds only results.
			// Example: total 25, 20 rows, 5 results gives 25 > 25, which is false, so no more
			// pages load.
			mSearchMore = total > result.first.size() + mAdapter.getCount();

			mProgressListItem.setInProgress(false);
			// An empty page only shows a toast; with a total of 0, mSearchMore is already false.
			if (result.first.size() == 0) {
				UIUtils.showToast(ImportActivity.this, R.string.toast_no_dictionaries, Toast.LENGTH_SHORT);
			}
			else {
				for (DictionaryInfo info : result.first) {
					ResultInfo resInfo = new ResultInfo(info, getContentResolver());
					resInfo.setContext(ImportActivity.this);
					mAdapter.add(resInfo);
				}
			}
		}

		@Override
		protected void onException(Exception e) {
			mErrorListItem.setTitle(e.getMessage());
			mAdapter.remove(mProgressListItem);
			mAdapter.add(mErrorListItem);
		}
	}

	/**
	 * Per-row listener for a whole chain. It unchecks the row when the chain ends, so rows still
	 * checked are those whose chain has not finished. A failure goes to whichever state is current
	 * at that moment.
	 */
	private class ChainCallback extends LongTask.TaskListener {
		private ResultInfo mInfo;

		ChainCallback(ResultInfo info) {
			mInfo = info;
		}

		@Override
		protected void onPreExecute() {
			mInfo.mState.start();
			mAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onSuccess(LongTask.TaskData data) {
			mInfo.setChecked(false);

			mAdapter.notifyDataSetChanged();

			tryToEnableImportAction();
		}

		@Override
		public void onException(Exception e) {
			mInfo.setChecked(false);
			mInfo.mState.fail();
			mAdapter.notifyDataSetChanged();

			tryToEnableImportAction();
		}
	}

	/**
	 * Listener for the whole batch; it shows the progress dialog for the duration of the import.
	 */
	private class ImportCallback extends LongTask.TaskListener {
		@Override
		protected void onPreExecute() {
			showDialog(DIALOG_IMPORT);
		}

		@Override
		protected void onCancelled() {
			dismissDialog(DIALOG_IMPORT);
			// Rows still checked are those whose chain had neither succeeded nor failed, because
			// ChainCallback unchecks a row on both outcomes; only their states are cancelled.
			ListItem[] items = mAdapter.getCheckedItems();
			for (ListItem li : items) {
				ResultInfo ri = (ResultInfo) li;
				ri.mState.cancel();
			}
			mAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onSuccess(LongTask.TaskData data) {
			dismissDialog(DIALOG_IMPORT);
		}
	}

	private class ImportDictCallback extends LongTask.TaskListener {
		private ResultInfo mInfo;

		ImportDictCallback(ResultInfo info) {
			mInfo = info;
		}

		@Override
		public void onSuccess(LongTask.TaskData data) {
			// The import result is read as an array whose first element is the imported
			// Dictionary; its info replaces the row's. finish then moves a new row to the import
			// state, or resets an updated row's label to IMPORTED.
			mInfo.info = ((Dictionary) ((Object[]) data.mResult)[0]).getInfo();
			mInfo.mState.finish();
			mAdapter.notifyDataSetChanged();
		}
	}

	private class DownloadSoundsCallback extends LongTask.TaskListener {
		private ResultInfo mInfo;

		DownloadSoundsCallback(ResultInfo info) {
			mInfo = info;
		}

		@Override
		protected void onPreExecute() {
			// The row switches to the sound state before start so the row shows the download label
			// while sounds load.
			mInfo.mState = mInfo.mDownloadSoundsState;
			mInfo.mState.start();
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onSuccess(LongTask.TaskData data) {
			mInfo.mState.finish();
			mAdapter.notifyDataSetChanged();
		}
	}
}
