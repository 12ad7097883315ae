/*
 * Shows Word objects in list rows, caching each row's child views in a holder stored as the row's
 * tag so that recycled rows skip findViewById. Each row shows the word colored by status and
 * schedule, the translation, an optional transcription in a special typeface, the next lesson
 * time, a block progress bar, and a sound marker when the word has a sound URL. setWords swaps the
 * list without notifying the list view, so callers must do that themselves.
 */
package com.cyvalin.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvalin.R;
import com.cyvalin.model.EducationConstants;
import com.cyvalin.model.Word;
import com.cyvalin.util.UIUtils;
import com.cyvalin.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public class LessonWordAdapter extends BaseAdapter {

	private List<Word> mWords;

	/**
	 * Loaded once per adapter and applied only when a row is first inflated.
	 */
	private final Typeface tf;

	public LessonWordAdapter(Activity activity) {
		mWords = new ArrayList<Word>();
		tf = UIUtils.getTypeface(activity, UIUtils.FONT_LUCIDA_SANS_UNICODE);
	}

	/**
	 * Uses the caller's list as is, without copying it, so later changes to that list show up in
	 * getCount and getView.
	 */
	public LessonWordAdapter(Activity activity, List<Word> words) {
		mWords = words;
		tf = UIUtils.getTypeface(activity, UIUtils.FONT_LUCIDA_SANS_UNICODE);
	}

	/**
	 * Holds the child views of one row; it is created once per inflated row and read back from the
	 * row's tag on reuse.
	 */
	static class ViewHolder {
		TextView word;
		TextView translation;
		TextView transcription;
		TextView schedule;

		ProgressBar progress;

		View sound;
	}

	public void setWords(List<Word> words) {
		mWords = words;
	}

	@Override
	public int getCount() {
		return mWords.size();
	}

	@Override
	public Object getItem(int position) {
		return mWords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.list_item_word_learn_preview, parent, false);

			holder.word = (TextView) convertView.findViewById(R.id.word);
			holder.translation = (TextView) convertView.findViewById(R.id.translation);
			
			holder.transcription = (TextView) convertView.findViewById(R.id.transcription);
			// Set only at inflation, because a recycled row keeps its typeface.
			holder.transcription.setTypeface(tf);
			
			holder.schedule = (TextView) convertView.findViewById(R.id.schedule);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
			
			holder.sound = convertView.findViewById(R.id.sound);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Word w = mWords.get(position);
		
		holder.word.setText(w.getWord());
		int status = w.getStatus();
		// Words being learned are colored by schedule: red when due or overdue, green when planned,
		// black otherwise. Learned and postponed words are black.
		switch (status) {
			case EducationConstants.STATUS_LEARN:
				if (w.isOverdue() || w.isToday()) { // due
					holder.word.setTextColor(0xfff0604c);
				} else {
					if (w.isPlanned()) { // planned
						holder.word.setTextColor(0xff54a450);
					} else { // new word
						holder.word.setTextColor(0xff000000);
					}
				}
				break;
				
			case EducationConstants.STATUS_LEARNED:
			case EducationConstants.STATUS_POSTPONE:
				holder.word.setTextColor(0xff000000);
				break;
		}
		
		holder.translation.setText(w.getTranslation());
		
		String transcription = w.getTranscription();
		// A null or empty transcription hides the view. Visibility is set in both branches because
		// a reused row may have been hidden before.
		if (TextUtils.isEmpty(transcription)) {
			holder.transcription.setVisibility(View.GONE);
		} else {
			holder.transcription.setVisibility(View.VISIBLE);
			holder.transcription.setText(w.getTranscription());
		}
		
		holder.schedule.setText(w.getNextLessonTimeFormatted());
		
		int progress = Word.getProgress(w);
		// ProgressBar divides this value by ten, rounded, to get the number of filled blocks.
		holder.progress.setProgress(progress);
		
		// Shown only when the sound URL is non-null.
		holder.sound.setVisibility(w.getSoundUrl() != null ? View.VISIBLE : View.GONE);

		return convertView;
	}
}
