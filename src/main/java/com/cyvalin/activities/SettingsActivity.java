/*
 * Preference screen for the app's stored settings. It fills both language lists with localized
 * names, shows exercise and account summaries, and offers a logout entry. Tracked keys are
 * refreshed through updatePreference once during initPreferences and again whenever they change. A
 * change to the correct-answers or completed-lessons setting starts a background recomputation of
 * word statuses. That work is shown in a non-cancelable progress dialog whose subline follows each
 * word as it is processed.
 */
package com.cyvalin.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvalin.R;
import com.cyvalin.app.Prefs;
import com.cyvalin.app.WsApp;
import com.cyvalin.app.WsPreferenceActivity;
import com.cyvalin.model.Language;
import com.cyvalin.model.Word;
import com.cyvalin.provider.WsDbManager;
import com.cyvalin.util.LongTask;
import com.cyvalin.util.UIUtils;

import java.util.Arrays;
import java.util.Comparator;

public class SettingsActivity extends WsPreferenceActivity {
    
    private static final String TAG = "SettingsActivity";
    
    private ListPreference mTransLngListPref;
    private ListPreference mLearnLngListPref;
    private PreferenceGroup mExercisesListPref;
    private Preference mLogoutPref;
    private TextView mSubmessageView;
    /**
     * Keys whose displayed state is refreshed through updatePreference, both at start and on each
     * matching change.
     */
    private String[] mKeysToUpdate = new String[]{
        Prefs.KEY_TRANS_LANGUAGE,
        Prefs.KEY_LEARN_LANGUAGE,
        Prefs.KEY_LESSON_EXERCISES,
        Prefs.KEY_WORDS_IN_LESSON,
        Prefs.KEY_COMPLETED_LESSONS,
        Prefs.KEY_CORRECT_ANSWERS,
        Prefs.KEY_EMAIL
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getListView().setCacheColorHint(getResources().getColor(R.color.cache_color_hint));
        getListView().setSelector(R.drawable.list_selector);
        
        // Set before addPreferencesFromResource so the inflated preferences read and write the
        // Prefs.NAME file rather than the default one.
        getPreferenceManager().setSharedPreferencesName(Prefs.NAME);
        
        addPreferencesFromResource(R.xml.settings_1);
    }
    
    @Override
    protected void initPreferences() {
        // The language lists get their entries first, then each tracked key is refreshed.
        initTransLngListPreference();
        initLearnLngListPreference();
        initExercisesListPreference();
        initLogoutPreference();
        
        for (String key : mKeysToUpdate) {
            updatePreference(key);
        }
    }
    
    private void initTransLngListPreference() {
        mTransLngListPref = (ListPreference)findPreference(Prefs.KEY_TRANS_LANGUAGE);
        // Language.values() returns a new array on each call, so sorting it here leaves untouched
        // the enum order that other screens index into.
        Language[] lngs = Language.values();
        final Resources r = getResources();
        // Orders languages by their localized names using String.compareTo, which compares UTF-16
        // code units, so case and accents affect the order.
        Arrays.sort(lngs, new Comparator<Language>() {
            @Override
            public int compare(Language l1, Language l2) {
                return r.getString(l1.getStringId())
                    .compareTo(r.getString(l2.getStringId()));
            }
        });
        
        // Labels and stored values share an index: entry i shows a language's name, and entry
        // value i holds that same language's code, which is what the preference saves.
        CharSequence[] entries = new CharSequence[lngs.length];
        CharSequence[] entryValues = new CharSequence[lngs.length];
        int i = 0;
        for (Language lng : lngs) {
            entries[i] = r.getString(lng.getStringId());
            entryValues[i] = lng.getCode();
            i++;
        }
        mTransLngListPref.setEntries(entries);
        mTransLngListPref.setEntryValues(entryValues);
    }
    
    private void initLearnLngListPreference() {
        mLearnLngListPref = (ListPreference)findPreference(Prefs.KEY_LEARN_LANGUAGE);
        // Same sorting and pairing as the translation list, applied to the learning-language
        // preference.
        Language[] lngs = Language.values();
        final Resources r = getResources();
        Arrays.sort(lngs, new Comparator<Language>() {
            @Override
            public int compare(Language l1, Language l2) {
                return r.getString(l1.getStringId())
                    .compareTo(r.getString(l2.getStringId()));
            }
        });
        
        CharSequence[] entries = new CharSequence[lngs.length];
        CharSequence[] entryValues = new CharSequence[lngs.length];
        int i = 0;
        for (Language lng : lngs) {
            entries[i] = r.getString(lng.getStringId());
            entryValues[i] = lng.getCode();
            i++;
        }
        mLearnLngListPref.setEntries(entries);
        mLearnLngListPref.setEntryValues(entryValues);
    }
    
    private void initExercisesListPreference() {
        mExercisesListPref = (PreferenceGroup)findPreference(Prefs.KEY_LESSON_EXERCISES);
        // The summary comes from the exercises list as stored in the app preferences.
        updatePreferenceSummary(mExercisesListPref, Prefs.KEY_LESSON_EXERCISES,
            WsApp.getPrefs().getExercisesListAsString());
    }
    
    private void initLogoutPreference() {
        mLogoutPref = findPreference(Prefs.KEY_LOGOUT);
        mLogoutPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Logging out clears the stored flag and greys out the entry; returning true marks
                // the click as handled.
                WsApp.getPrefs().setLoggedIn(false);
                mLogoutPref.setEnabled(false);
                return true;
            }
        });
        // The initial enabled state mirrors whether a login is stored.
        mLogoutPref.setEnabled(WsApp.getPrefs().isLoggedIn());
    }
    
    @Override
    public void onSharedPreferenceChanged(
        SharedPreferences sharedPreferences, String key) {
        
        // Only tracked keys are redrawn; other keys still reach the status check below.
        if (Arrays.asList(mKeysToUpdate).contains(key)) {
            updatePreference(key);
        }
        
        // A change to either of these two settings triggers a word status recomputation; other
        // keys do not.
        if (Prefs.KEY_CORRECT_ANSWERS.equals(key)
            || Prefs.KEY_COMPLETED_LESSONS.equals(key)) {
            new LongTask(new LongTask.TaskListener() {
                @Override
                protected void onPreExecute() {
                    // Dialog 0 is the progress dialog built in onCreateDialog; it is dismissed on
                    // both success and failure.
                    showDialog(0);
                }
                @Override
                protected void onProgressUpdate(Object... values) {
                    // Each progress value is a Word, shown by its text in the dialog's subline.
                    Word w = (Word)values[0];
                    mSubmessageView.setText(w.getWord());
                }
                @Override
                protected void onException(Exception e) {
                    dismissDialog(0);
                    UIUtils.showImageToast(SettingsActivity.this, e.getMessage(),
                        android.R.drawable.ic_dialog_alert, Toast.LENGTH_LONG);
                }
                @Override
                protected void onSuccess(LongTask.TaskData data) {
                    dismissDialog(0);
                    UIUtils.showToast(SettingsActivity.this,
                        R.string.toast_update_word_statuses_success, Toast.LENGTH_SHORT);
                }
            }) {
                @Override
                protected void call() throws Exception {
                    // WsDbManager reports each processed word through the callback, which forwards
                    // it to onProgressUpdate.
                    WsDbManager.updateWordsStatuses(getContentResolver(), new WsDbManager.Callback() {
                        @Override
                        public void onCall(Object o) {
                            Word w = (Word)o;
                            onProgressUpdate(w);    
                        }
                    });
                }
            }.execute();
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 0:
                // Built only the first time dialog 0 is shown; the themed wrapper styles both the
                // inflated progress layout and the dialog.
                ContextThemeWrapper ctxWrapper = new ContextThemeWrapper(
                    this, R.style.Cyvalin_Theme_Dialog_Alert);
                LayoutInflater inflater = LayoutInflater.from(ctxWrapper);
                View v = inflater.inflate(R.layout.dialog_progress, null);
                ((TextView)v.findViewById(R.id.message))
                    .setText(R.string.progress_dialog_words_status_update);
                // Kept in a field so onProgressUpdate and onPrepareDialog can reach the same view
                // later.
                mSubmessageView = (TextView) v.findViewById(R.id.submessage);
                dialog = new AlertDialog.Builder(ctxWrapper)
                    .setCancelable(false)
                    .setView(v)
                    .create();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
    
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 0:
                // Runs before every show, so text left from an earlier run is cleared.
                mSubmessageView.setText("");
                break;
            default:
                super.onPrepareDialog(id, dialog);
        }
    }
}
