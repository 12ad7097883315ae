/*
 * Lets the user type a query, pick a translation and a learning language, and page through
 * matching dictionaries to import. Pressing the search button resets paging and calls the base
 * onSearch, which runs getSearchTask with mSearchQuery, mTransLng, mLearnLng and mPage. The
 * language pair starts from the app preferences and is changed through two dialogs: a settings
 * list that edits a Bundle copy, and a language grid that writes into that copy. Only the positive
 * button copies the edits back into the fields. While a search runs, the query box and button are
 * disabled.
 */
package com.cyvalin.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import com.cyvalin.R;
import com.cyvalin.app.WsApp;
import com.cyvalin.model.Language;
import com.cyvalin.network.task.SearchDictsTask;
import com.cyvalin.util.LongTask;
import com.cyvalin.util.UIUtils;
import com.cyvalin.widget.adapter.GridMenuAdapter;
import com.cyvalin.widget.adapter.ListItemAdapter;
import com.cyvalin.widget.item.ActionBarItem;
import com.cyvalin.widget.item.DrawableListItem;
import com.cyvalin.widget.item.ListItem;

public class SearchImport extends ImportActivity implements View.OnClickListener {
    
    private static final int DIALOG_SETTINGS = 2;
    private static final int DIALOG_LANGUAGE = 3;
    
    private static final String TAG = "SearchImport";
    
    /**
     * Keys for the language enum names held in mSearchDialogState while the settings dialog is
     * open.
     */
    public static final String PARAM_TRANS_LNG = "trans.lng";
    public static final String PARAM_LEARN_LNG = "learn.lng";
    
    private EditText mSearchView;
    private String mSearchQuery;
    private ImageButton mSearchButton;
    private Language mTransLng;
    private Language mLearnLng;
    /**
     * Working copy of the language pair while the settings dialog is open; it is recreated in
     * onPrepareDialog and read back on the positive button.
     */
    private Bundle mSearchDialogState;
    private ListItemAdapter mLngAdapter;
    /**
     * Settings row tapped last: 0 for translation, 1 for learning. It is -1 until a row is tapped,
     * and any other value makes the grid change nothing.
     */
    private int mPos = -1;
    
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_search);
    }
    
    @Override
    protected void setupActionBar() {
    	setTitle(R.string.title_search);
        // Added before super.setupActionBar(); onActionBarItemClicked treats position 0 as this
        // settings item.
        addActionBarItem((ActionBarItem) new ActionBarItem(this)
            .setIcon(R.drawable.ic_settings));
    	super.setupActionBar();
    }
    
    @Override
    protected void setupViews() {
        // Cleared before the base setup runs, and set only when the search button is pressed.
        mSearchMore = false;
        super.setupViews();
        mSearchButton = (ImageButton)findViewById(R.id.btn_search);
    	mSearchButton.setOnClickListener(this);
    	// Stays disabled until SearchWatcher sees a non-empty query.
    	mSearchButton.setEnabled(false);
        mSearchView = (EditText)findViewById(R.id.input_search_query);
        mSearchView.addTextChangedListener(new SearchWatcher());
        mSearchCallback = new CustomSearchCallback();
        
        // The language pair starts from the stored preferences; changes made in the settings
        // dialog stay in this activity and are not written back.
        mTransLng = WsApp.getPrefs().getTranslationLanguage();
        mLearnLng = WsApp.getPrefs().getLearnLanguage();
    }
    
    static void show(Context context) {
        Intent i = new Intent(context, SearchImport.class);
        context.startActivity(i);
    }
    
    @Override
    public boolean onActionBarItemClicked(ActionBarItem item, int position) {
        switch (position) {
            case 0:
                showDialog(DIALOG_SETTINGS);
                break;
            case 1:
                onImport();
                break;
            default:
                return super.onActionBarItemClicked(item, position);
        }
        return true;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                
                // A new search starts over: import is disabled, paging returns to page 1 and old
                // results are cleared. The query is captured once here, so later pages keep using
                // it even if the box is edited.
                mImportAction.setEnabled(false);
                mSearchMore = true;
                mSearchQuery = mSearchView.getText().toString();
                mPage = 1;
                mAdapter.clear();
                onSearch();
                break;
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case DIALOG_SETTINGS:
                dialog = onCreateSettingsDialog();
                break;
            case DIALOG_LANGUAGE:
                dialog = onCreateLanguageDialog();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case DIALOG_SETTINGS:
                // Runs on every show, so reopening the dialog discards edits from a cancelled
                // session and starts again from the committed pair.
                mSearchDialogState = new Bundle();
                mSearchDialogState.putString(PARAM_TRANS_LNG, mTransLng.name());
                mSearchDialogState.putString(PARAM_LEARN_LNG, mLearnLng.name());
                onUpdateSettingsDialog();
                break;
        }
        super.onPrepareDialog(id, dialog);
    }
    
    private Dialog onCreateSettingsDialog() {
        ListItem transLngItem = new DrawableListItem(
            WsApp.getAppResources().getText(R.string.prefs_translation_lng).toString());
        ListItem learnLngItem = new DrawableListItem(
            WsApp.getAppResources().getText(R.string.prefs_learn_lng).toString());
        mLngAdapter = new ListItemAdapter(this, new ListItem[] {transLngItem, learnLngItem});
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setAdapter(mLngAdapter, null)
            .setTitle(R.string.dialog_title_search_params)
            .setCancelable(false)
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dismissDialog(DIALOG_SETTINGS);
                    
                    // Commits the edited pair; Language.valueOf turns the stored names back into
                    // enum constants.
                    mTransLng = Language.valueOf(
                        mSearchDialogState.getString(PARAM_TRANS_LNG));
                    mLearnLng = Language.valueOf(
                        mSearchDialogState.getString(PARAM_LEARN_LNG));
                    mSearchDialogState = null;
                }
            })
            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel leaves mTransLng and mLearnLng as they were; the Bundle edits are
                    // dropped at the next onPrepareDialog.
                    dismissDialog(DIALOG_SETTINGS);
                }
            })
            .create();
        
        // The tapped row index goes to mPos before the language grid opens, so the grid knows
        // which language to replace.
        dialog.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPos = position;
                showDialog(DIALOG_LANGUAGE);
            }
        });
        return dialog;
    }
    
    /**
     * Reads both names from mSearchDialogState, so it must run only while that Bundle exists. Rows
     * 0 and 1 are the translation and learning items, in the order onCreateSettingsDialog builds
     * them.
     */
    private void onUpdateSettingsDialog() {
        Language transLng = Language.valueOf(
            mSearchDialogState.getString(PARAM_TRANS_LNG));
        DrawableListItem transLngItem = (DrawableListItem)mLngAdapter.getItem(0);
        transLngItem.setDrawable(transLng.getImageId());
        transLngItem.setSubtitle(WsApp.getAppResources().getText(transLng.getStringId()).toString());
        
        Language learnLng = Language.valueOf(
            mSearchDialogState.getString(PARAM_LEARN_LNG));
        DrawableListItem learnLngItem = (DrawableListItem)mLngAdapter.getItem(1);
        learnLngItem.setDrawable(learnLng.getImageId());
        learnLngItem.setSubtitle(WsApp.getAppResources().getText(learnLng.getStringId()).toString());
        
        // Redraws the rows with the new icons and subtitles.
        mLngAdapter.notifyDataSetChanged();
    }
    
    private Dialog onCreateLanguageDialog() {
        Dialog dialog = UIUtils.createNoTitleViewDialog(this, R.layout.dialog_grid);
        dialog.setCanceledOnTouchOutside(true);
        
        GridView grid = (GridView)dialog.findViewById(R.id.grid_dialog);
        
        // Grid cells are built in Language.values() order, so a tapped position indexes the same
        // array; for example, tapping cell 2 picks Language.values()[2].
        int cnt = Language.values().length;
        View[] views = new View[cnt];
        for (int i = 0; i < cnt; i++) {
            Language lng = Language.values()[i];
            views[i] = UIUtils.createGridMenuItem(this, lng.getImageId(), lng.getStringId());
        }
        grid.setAdapter(new GridMenuAdapter(views));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                dismissDialog(DIALOG_LANGUAGE);
                Language lng = Language.values()[position];
                // With mPos 1, the chosen name replaces PARAM_LEARN_LNG. The settings rows are
                // then redrawn from the Bundle whatever mPos was.
                switch (mPos) {
                    case 0:
                        mSearchDialogState.putString(PARAM_TRANS_LNG, lng.name());
                        break;
                    case 1:
                        mSearchDialogState.putString(PARAM_LEARN_LNG, lng.name());
                        break;
                }
                onUpdateSettingsDialog();
            }
        });
        return dialog;
    }
    
    private void disableSearchPanel() {
        mSearchButton.setEnabled(false);
        mSearchView.setEnabled(false);
    }
    
    private void enableSearchPanel() {
        // Re-checks the text instead of enabling outright, so an empty box keeps the button off
        // after a search ends.
        mSearchButton.setEnabled(mSearchView.getText().length() > 0);
        mSearchView.setEnabled(true);
    }
    
    @Override
    protected LongTask getSearchTask() {
        // One page of results for the query and language pair.
        return new SearchDictsTask(new LongTask.TaskData(mSearchQuery, mTransLng, mLearnLng,
            mPage, DEFAULT_PAGE_SIZE));
    }
    
    @Override
    protected SearchCallback getSearchCallback() {
        // Each call yields a fresh callback that toggles the search panel around the task.
        return new CustomSearchCallback();
    }
    
    /**
     * Wraps the base callback so the query box and button are disabled for the whole run, then
     * re-enabled on success or on an exception.
     */
    private class CustomSearchCallback extends SearchCallback {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            disableSearchPanel();
        }
        @Override
        protected void onSuccess(LongTask.TaskData data) {
            super.onSuccess(data);
            enableSearchPanel();
        }
        @Override
        protected void onException(Exception e) {
            super.onException(e);
            enableSearchPanel();
        }
    }
    
    /**
     * Keeps the search button enabled exactly when the query box has text.
     */
    private class SearchWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSearchButton.setEnabled(mSearchView.getText().length() > 0);
        }
        @Override
        public void afterTextChanged(Editable s) {}
    }
}
