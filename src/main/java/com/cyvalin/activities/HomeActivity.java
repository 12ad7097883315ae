/*
 * Shows the home screen: a list of the dictionaries for the current learning language, each with
 * its learning progress, a row of aggregate counts, and dialogs for importing, picking a language
 * and deleting. onResume registers a content observer and calls runQuery, whose AsyncQueryHandler
 * callback swaps the managed cursor, rebuilds the totals in mGlobalStats and passes the cursor to
 * the adapter. A change reported under the dictionaries URI, or a new language choice, runs the
 * query again. A long click queues a dictionary id in mIdsToRemove for the delete dialog. An
 * import choice either opens the import screen directly or first goes through a login activity,
 * whose OK result comes back through onActivityResult with the same request code.
 */
package com.cyvalin.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvalin.R;
import com.cyvalin.app.ActivityStarter;
import com.cyvalin.app.Prefs;
import com.cyvalin.app.WsActivity;
import com.cyvalin.app.WsApp;
import com.cyvalin.model.GlobalStats;
import com.cyvalin.model.Language;
import com.cyvalin.model.Stats;
import com.cyvalin.provider.DictionaryContract;
import com.cyvalin.provider.DictionaryContract.Dictionaries;
import com.cyvalin.provider.WsDbManager;
import com.cyvalin.service.ReminderService;
import com.cyvalin.util.ImageUtils;
import com.cyvalin.util.LongTask;
import com.cyvalin.util.UIUtils;
import com.cyvalin.widget.ActionBar;
import com.cyvalin.widget.CheckBoxNotPressedWithParent;
import com.cyvalin.widget.ProgressBar;
import com.cyvalin.widget.adapter.GridMenuAdapter;
import com.cyvalin.widget.item.ActionBarItem;

import java.util.ArrayList;

public class HomeActivity extends WsActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private static final String TAG = "HomeActivity";

    /**
     * Ids for showDialog and onCreateDialog; Android caches a managed dialog per id, so each
     * builder below runs once and its listeners must read fields rather than captured values.
     */
    private static final int DIALOG_LOADING = 0;
    private static final int DIALOG_LANGUAGE = 1;
    private static final int DIALOG_IMPORT = 2;
    private static final int DIALOG_DELETE_CONFIRMATION = 3;

    // request codes
    static final int REQUEST_PROFILE  = 0;
    /**
     * These values do two jobs: they are the request codes for the login activity and the import
     * kind passed to onImport, and they equal the grid positions 0 to 2 in the import dialog.
     */
    static final int REQUEST_COURSES  = 1;
    static final int REQUEST_SEARCH    = 2;

    private ListView mDictionariesList;
    private DictionariesAdapter mAdapter;
    
    private AsyncQueryHandler mAsyncHandler;
    /**
     * The cursor the adapter currently shows; replaced by each query result.
     */
    private Cursor mCursor;

    /**
     * Holds DIC_ID values taken from the row's ViewHolder, not list positions; the positive delete
     * button removes each id from mGlobalStats and from the database.
     */
    private ArrayList<Long> mIdsToRemove = new ArrayList<Long>();

    /**
     * Filled by updateStatistics from mGlobalStats after every query result.
     */
    private TextView mStatsTotal;
    private TextView mStatsToday;
    private TextView mStatsPlanned;
    private TextView mStatsNew;
    private TextView mStatsLearned;
    private TextView mStatsPostponed;
    
    /**
     * Totals over all rows of the last result; rebuilt on each query and reduced when a dictionary
     * is deleted.
     */
    private GlobalStats mGlobalStats;
    
    /**
     * Kept as a field so its icon can follow the language chosen in the language dialog.
     */
    private ActionBarItem mChangeLngAction;

    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	// On first launch the launched flag is written on a LongTask and the help page is started
    	// over the home screen, which still builds its own layout underneath.
    	if (WsApp.getPrefs().isFirstLaunch()) {
    		// set that application is launched
    		new LongTask() {
				@Override
				protected void call() {
					WsApp.getPrefs().setLaunched();
				}}.execute();
    		final Intent help = new Intent(this, WebviewActivity.class);
    		help.putExtra(WebviewActivity.PARAM_TITLE, R.string.label_welcome);
    		help.putExtra(WebviewActivity.PARAM_ICON, android.R.drawable.ic_menu_help);
    		help.putExtra(WebviewActivity.PARAM_HTML_RESOURCE, R.raw.help);
            startActivity(help);
    	}

    	setContentView(R.layout.activity_main);

        setupActionBar();
        
        setupViews();

        startReminderService();
	}

	/**
	 * Item order is significant: onActionBarItemClicked treats position 0 as import and position 1
	 * as language, so reordering these calls swaps the two actions.
	 */
	private void setupActionBar() {
		setTitle(R.string.title_dictionaries);

        // set button "import"
		addActionBarItem((ActionBarItem)new ActionBarItem(this).setIcon(R.drawable.ic_btn_import));
		
        // set button "learn language"
		mChangeLngAction = new ActionBarItem(this);
		mChangeLngAction.setIcon(WsApp.getPrefs().getLearnLanguage().getImageId());
		addActionBarItem(mChangeLngAction);

		getWsActionBar().setOptions(ActionBar.OPTION_SHOW_LOGO | ActionBar.OPTION_SHOW_TITLE);
	}
    
    private void setupViews() {
		mDictionariesList = (ListView) findViewById(R.id.list_dics);
		mAdapter = new DictionariesAdapter(this);
		mDictionariesList.setAdapter(mAdapter);
		mDictionariesList.setItemsCanFocus(false);
		mDictionariesList.setOnItemClickListener(this);
		mDictionariesList.setOnItemLongClickListener(this);
		
        mStatsTotal = (TextView) findViewById(R.id.stats_total);
        mStatsToday = (TextView) findViewById(R.id.stats_today);
        mStatsPlanned = (TextView) findViewById(R.id.stats_planned);
        mStatsNew = (TextView) findViewById(R.id.stats_new);
        mStatsLearned = (TextView) findViewById(R.id.stats_learned);
        mStatsPostponed = (TextView) findViewById(R.id.stats_postponed);
        mGlobalStats = new GlobalStats();
        
        // Runs on the thread that created the handler. The old cursor is released from activity
        // management before the swap, the new one is tied to the activity lifecycle, and totals
        // are computed before the adapter receives the cursor; changeCursor closes the previous
        // cursor.
        mAsyncHandler = new AsyncQueryHandler(getContentResolver()) {
			@Override
			protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
				if (mCursor != null) {
					stopManagingCursor(mCursor);
					mCursor = null;
				}

				mCursor = cursor;
				
				startManagingCursor(mCursor);
				
				updateStatistics(mCursor);

				mAdapter.changeCursor(mCursor);
			}
		};
    }

    @Override
    protected void onResume() {
    	super.onResume();

		// The observer is active only while resumed, and every resume re-queries so that changes
		// made while another screen was in front appear on return.
		getContentResolver().registerContentObserver(DictionaryContract.Dictionaries.CONTENT_URI, true, mDictionaryChangesObserver);
    	runQuery();
    }

    @Override
    protected void onPause() {
    	super.onPause();
		getContentResolver().unregisterContentObserver(mDictionaryChangesObserver);
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	ImageUtils.cleanup();
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids not matched here are passed to the superclass, whose return value is reported.
		boolean handled = true;

		switch (item.getItemId()) {
		case R.id.settings:
	    	ActivityStarter.startLessonSettingsActivity(this);
			break;

		case R.id.help:
	    	ActivityStarter.startHelpActivity(this);
			break;

		case R.id.about:
			ActivityStarter.startAboutActivity(this);
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

    @Override
	protected Dialog onCreateDialog(int id) {
    	Dialog dialog = null;
		switch (id) {
		case DIALOG_LOADING:
			ProgressDialog pdialog = UIUtils.createProgressDialog(this, R.string.progress_dialog_loading);
			pdialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			dialog = pdialog;
			break;
		case DIALOG_LANGUAGE:
			dialog = onCreateLanguageDialog();
			break;
		case DIALOG_IMPORT:
			dialog = onCreateImportDialog();
			break;
		case DIALOG_DELETE_CONFIRMATION:
			AlertDialog.Builder builder = UIUtils.createConfirmationDialog(this, 
					R.string.delete_confirm_title, R.string.delete_confirm_message);
			// For each queued id the stats are subtracted first, then the dictionary is deleted
			// through the content resolver; the list is then emptied.
			builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int id) {
			            for (long dicId : mIdsToRemove) {
			            	mGlobalStats.removeStats(dicId);
			                WsDbManager.deleteDictionary(getContentResolver(), dicId);			            	
			            }
			            mIdsToRemove.clear();
			       }
			   })
			   .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
			       public void onClick(DialogInterface dialog, int id) {
			            mIdsToRemove.clear();
			            dismissDialog(DIALOG_DELETE_CONFIRMATION);
			       }
			   })
			   .setOnCancelListener(new DialogInterface.OnCancelListener() {
			       // Back or an outside tap cancels without running either button, so the queue is
			       // cleared here as well.
			       public void onCancel(DialogInterface dialog) {
			            mIdsToRemove.clear();
			       }
			   });
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
    }

	/**
	 * The order of the three items defines the positions that mImportListener maps: 0 profile, 1
	 * courses, 2 search.
	 */
	private Dialog onCreateImportDialog() {
		Dialog dialog = UIUtils.createNoTitleViewDialog(this, R.layout.dialog_grid);
		dialog.setCanceledOnTouchOutside(true);
		
		GridView grid = (GridView) dialog.findViewById(R.id.grid_dialog);
		View[] items = new View[] {
				UIUtils.createGridMenuItem(this, R.drawable.ic_profile, R.string.label_profile),
				UIUtils.createGridMenuItem(this, R.drawable.ic_courses, R.string.label_courses),
				UIUtils.createGridMenuItem(this, R.drawable.ic_search, R.string.label_search)
		};
		grid.setOnItemClickListener(mImportListener);
		grid.setAdapter(new GridMenuAdapter(items));
		return dialog;
	}

	private AdapterView.OnItemClickListener mImportListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			int loginRequest;
			
			// Any position outside 0 to 2 throws IllegalArgumentException.
			switch (position) {
			case 0:
				loginRequest = REQUEST_PROFILE;
				break;
			case 1:
				loginRequest = REQUEST_COURSES;
				break;
			case 2:
				loginRequest = REQUEST_SEARCH;
				break;
			default:
				throw new IllegalArgumentException("Wrong position: " + position);
			}

			Prefs prefs = WsApp.getPrefs();
			// Without a login, the stored credentials prefill the login screen and the request
			// code returns through onActivityResult; with a login, the import opens at once. The
			// dialog is dismissed in both cases.
			if (!prefs.isLoggedIn()){
				Intent intent = new Intent(HomeActivity.this, AccessProfileActivity.class);
				intent.putExtra(AccessProfileActivity.PARAM_EMAIL, prefs.getCredentials().first);
				intent.putExtra(AccessProfileActivity.PARAM_PASSWORD, prefs.getCredentials().second);
				startActivityForResult(intent, loginRequest);
			} else{
				onImport(loginRequest);
			}
			
			dismissDialog(DIALOG_IMPORT);
		}
	};

	private Dialog onCreateLanguageDialog() {
		Dialog dialog = UIUtils.createNoTitleViewDialog(this, R.layout.dialog_grid);
		dialog.setCanceledOnTouchOutside(true);
		
		GridView grid = (GridView) dialog.findViewById(R.id.grid_dialog);

		// One cell per Language constant in declaration order, so a clicked position indexes
		// Language.values() directly.
		View[] items = new View[Language.values().length];
		for (int i = 0; i < items.length; i++) {
			Language locale = Language.values()[i];
			items[i] = UIUtils.createGridMenuItem(this, locale.getImageId(), locale.getStringId());
		}				

		grid.setAdapter(new GridMenuAdapter(items));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Language locale = Language.values()[position];
				// The preference is written only on a real change, but the icon and the query are
				// refreshed either way.
				if (locale != WsApp.getPrefs().getLearnLanguage()) 
					WsApp.getPrefs().setLearnLanguage(locale);
				dismissDialog(DIALOG_LANGUAGE);
				mChangeLngAction.setIcon(locale.getImageId());
				runQuery();
			}
		});
		return dialog;
	}
	
	@Override
	public boolean onActionBarItemClicked(ActionBarItem item, int position) {
		boolean handled = true;
		// Positions follow the order used in setupActionBar; other positions go to the superclass.
		switch (position) {
		case 0:
			showDialog(DIALOG_IMPORT);
			break;
		case 1:
			showDialog(DIALOG_LANGUAGE);
			break;
		default:
			handled = super.onActionBarItemClicked(item, position);
		}
		return handled;
	}

	/**
	 * Selects rows whose LEARN_LANGUAGE equals the current language code, from the stats URI with
	 * DicsQuery.PROJECTION and the default sort. The token and cookie are not read in
	 * onQueryComplete.
	 */
	private void runQuery() {
		Language locale = WsApp.getPrefs().getLearnLanguage();
		final String selection = Dictionaries.LEARN_LANGUAGE + "=?";
		final String[] selectionArgs = new String[] { locale.getCode() };
		mAsyncHandler.startQuery(-1, null, 
				DictionaryContract.Dictionaries.buildStatsUri(), 
				DicsQuery.PROJECTION, 
				selection, 
				selectionArgs, 
				Dictionaries.DEFAULT_SORT);
	}

	/**
	 * Reset comes first so a null or empty result shows no totals left over from the previous
	 * query.
	 */
	private void updateStatistics(Cursor cursor) {
		mGlobalStats.reset();
		if (cursor != null) {
			// A relative move of -1 from before the first row is clamped to position -1, so the
			// loop always starts before row 0 and visits every row.
			cursor.move(-1);
			while (cursor.moveToNext()) {
				mGlobalStats.addStats(Stats.fromCursor(cursor));
			}
		}
		
		mStatsTotal.setText(String.valueOf(mGlobalStats.getTotal()));
        mStatsToday.setText(String.valueOf(mGlobalStats.getToday()));
        mStatsPlanned.setText(String.valueOf(mGlobalStats.getPlanned()));
        mStatsLearned.setText(String.valueOf(mGlobalStats.getLearned()));
        mStatsNew.setText(String.valueOf(mGlobalStats.getNew()));
        mStatsPostponed.setText(String.valueOf(mGlobalStats.getPostponed()));
	}

    /**
     * The Handler is created during field initialization on the UI thread, so onChange and
     * runQuery run there.
     */
    private ContentObserver mDictionaryChangesObserver = new ContentObserver(new Handler()) {
    	@Override
		public void onChange(boolean selfChange) {
			runQuery();
		}

	};
	
	/**
	 * The index constants must match PROJECTION order. For example, TOTAL_WORDS_COUNT, at 3, reads
	 * the SIZE column.
	 */
	private interface DicsQuery {
        String[] PROJECTION = {
                Dictionaries._ID,
                Dictionaries.DIC_ID,
                Dictionaries.NAME,
                Dictionaries.SIZE,
                Dictionaries.TODAY_WORDS_COUNT,
                Dictionaries.PLANNED_WORDS_COUNT,
                Dictionaries.NEW_WORDS_COUNT,
                Dictionaries.LEARNED_WORDS_COUNT,
                Dictionaries.POSTPONED_WORDS_COUNT,
        };

        int _ID = 0;
        int DIC_ID = 1;
        int NAME = 2;
        int TOTAL_WORDS_COUNT = 3;
        int TODAY_WORDS_COUNT = 4;
        int PLANNED_WORDS_COUNT = 5;
        int NEW_WORDS_COUNT = 6;
        int LEARNED_WORDS_COUNT = 7;
        int POSTPONED_WORDS_COUNT = 8;
	}

	/**
	 * Created with no cursor; it receives each query result through changeCursor.
	 */
	private static class DictionariesAdapter extends CursorAdapter {

		private Activity mActivity;

		public DictionariesAdapter(Activity activity) {
			super(activity, null);
			mActivity = activity;
		}
		
		@Override
		public void bindView(View view, Context context, Cursor cur) {
			final ViewHolder holder = (ViewHolder) view.getTag();
			final int total = cur.getInt(DicsQuery.TOTAL_WORDS_COUNT);
			final int completed = cur.getInt(DicsQuery.LEARNED_WORDS_COUNT);
			holder.dicId = cur.getLong(DicsQuery.DIC_ID);
			holder.name.setText(cur.getString(DicsQuery.NAME));
			
			// The learned_progress format gets the learned count first and then the total.
			final String progress = String.format(mActivity.getString(R.string.learned_progress), completed, total);
			holder.progress.setText(progress);

			// Words due today take precedence and show red; otherwise planned words show green;
			// otherwise the indicator is removed from the layout.
			if (cur.getInt(DicsQuery.TODAY_WORDS_COUNT) > 0) {
				holder.indicator.setVisibility(View.VISIBLE);
				holder.indicator.setImageResource(R.drawable.indicator_red);
			} else if (cur.getInt(DicsQuery.PLANNED_WORDS_COUNT) > 0) {
				holder.indicator.setVisibility(View.VISIBLE);
				holder.indicator.setImageResource(R.drawable.indicator_green);
			} else {
				holder.indicator.setVisibility(View.GONE);
			}
			// an empty dictionary has no progress
			final int pct = total > 0 ? 100 * completed / total : 0;
			// Integer division, e.g. 10 of 40 gives 25 and 1 of 3 gives 33; the same value drives
			// the progress bar.
			holder.percent.setText(new StringBuilder(String.valueOf(pct)).append("%").toString());

			holder.progressBar.setProgress(pct);
		}

		@Override
		public View newView(Context context, Cursor cur, ViewGroup parent) {
			final LayoutInflater inflater = mActivity.getLayoutInflater();
			final View view = inflater.inflate(R.layout.list_item_main_dictionary, parent, false);
			
			final ViewHolder holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.dictionary_name);
			holder.progress = (TextView) view.findViewById(R.id.dictionary_progress);
			holder.percent = (TextView) view.findViewById(R.id.progress_text);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
			holder.indicator = (ImageView) view.findViewById(R.id.indicator);
			view.setTag(holder);
			return view;
		}
	}

	private void startReminderService() {
		// Starts the service only if it is not already running; otherwise it only logs.
		if (!isReminderServiceStarted()) {
			ActivityStarter.startReminderService(getApplicationContext(), true);
		} else {
			Log.i(TAG, "Reminder service is already started");
		}
	}

	/**
	 * Returns true when any running service's class name equals ReminderService's;
	 * Integer.MAX_VALUE places no limit on the list returned.
	 */
	private boolean isReminderServiceStarted() {
	    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (ReminderService.class.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}

	private static class ViewHolder {
		TextView name;
		TextView progress;
		TextView percent;
		ProgressBar progressBar;
		ImageView indicator; 
		long dicId;
		CheckBoxNotPressedWithParent cb;
	}

	// on item click - show dictionary
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Uses the DIC_ID stored in the holder rather than the id parameter, which the cursor
		// adapter takes from the _ID column.
		ViewHolder holder = (ViewHolder) view.getTag();
		
		ActivityStarter.startLearnPreviewActivity(this, holder.dicId); 
	}

	// on item long click - show delete dialog
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ViewHolder holder = (ViewHolder) view.getTag();
		// Queued ids stay until the dialog is answered or cancelled; each way clears the list.
		mIdsToRemove.add(holder.dicId);
		showDialog(DIALOG_DELETE_CONFIRMATION);
		// consumed, so the release does not also open the dictionary
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK continues; the request code is one of the three import constants set in
		// mImportListener.
		if (resultCode == Activity.RESULT_OK) {
			onImport(requestCode);
		}
	}

	/**
	 * Codes outside the three constants match no case and do nothing.
	 */
	private void onImport(int loginRequest) {
		switch (loginRequest) {
		case REQUEST_PROFILE:
			ProfileImport.show(this);
			break;
		case REQUEST_COURSES:
			CoursesActivity.show(this);
			break;
		case REQUEST_SEARCH:
			SearchImport.show(this);
			break;
		}
	}
}
