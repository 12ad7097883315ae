/*
 * Shows the stored words of the dictionary whose id arrives in the intent, with a Learn action
 * that starts a lesson on it. When the dictionary is missing it shows a toast and closes before
 * building any views.
 */
package com.cyvalin.activities;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.cyvalin.R;
import com.cyvalin.app.ActivityStarter;
import com.cyvalin.app.WsActivity;
import com.cyvalin.app.WsApp;
import com.cyvalin.model.Dictionary;
import com.cyvalin.provider.WsDbManager;
import com.cyvalin.util.UIUtils;
import com.cyvalin.widget.adapter.LessonWordAdapter;
import com.cyvalin.widget.item.ActionBarItem;
import com.cyvalin.widget.item.ActionItem;

public class LearnPreviewActivity extends WsActivity {
	private Dictionary mDictionary;

	private LessonWordAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent must carry extras holding the dictionary id.
		long dictionaryId = getIntent().getExtras().getLong(ActivityStarter.EXTRA_DICTIONARY_ID);
		mDictionary = WsDbManager.getDictionary(getContentResolver(), dictionaryId, false);
		if (mDictionary == null) {
			UIUtils.showFormattedImageToast(this, R.string.toast_dictionary_not_found,
					android.R.drawable.ic_dialog_alert, Toast.LENGTH_LONG, dictionaryId);
			// Calling finish in onCreate skips onResume, which depends on mAdapter being set up.
			finish();
		}
		else {
			setContentView(R.layout.activity_learn_preview);
			setupActionBar();
			setupViews();
		}
	}

	private void setupActionBar() {
		setTitle(mDictionary.getInfo().getName());
		addActionBarItem((ActionBarItem) new ActionBarItem(this)
		.setText(R.string.label_learn).setShowFlags(ActionItem.FLAG_SHOW_WITH_TEXT));
	}

	private void setupViews() {
		ListView wordsList = (ListView) findViewById(R.id.dp_words);

		mAdapter = new LessonWordAdapter(this);
		wordsList.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Words are reloaded on every resume, so the list is up to date when the user comes back
		// from a lesson.
		mAdapter.setWords(WsDbManager.getWords(getContentResolver(), mDictionary.getInfo().getId()));
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onActionBarItemClicked(ActionBarItem item, int position) {
		boolean result = false;
		switch (position) {
		case 0:
			// With no exercise types enabled in preferences, the toast is shown, no lesson starts,
			// and the click reports false.
			if (WsApp.getPrefs().getExerciseTypes().size() == 0) {
				UIUtils.showToast(this, R.string.toast_no_exercises, Toast.LENGTH_SHORT);
			}
			else {
				ActivityStarter.startLessonActivity(this, mDictionary.getInfo().getId());
				result = true;
			}
			break;

		default:
			result = super.onActionBarItemClicked(item, position);
			break;
		}
		return result;
	}
}
