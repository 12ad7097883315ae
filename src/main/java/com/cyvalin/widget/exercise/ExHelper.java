/*
 * Builds and fills the flash-card views shared by the exercises: newFrontView inflates the front
 * side once and wires its sound button, and the bind methods later put a word's text on the front
 * and back. The sound button only forwards clicks to the listener; the word it belongs to is kept
 * in its tag by bindCardFrontView.
 */
package com.cyvalin.widget.exercise;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalin.R;
import com.cyvalin.model.Word;
import com.cyvalin.util.UIUtils;

public class ExHelper {

	private ExHelper() {

	}

	public static View newFrontView(Context context, final Exercise.ExerciseListener exListener) {
		// Inflated with no parent, so the root's layout parameters are not applied and the caller
		// must attach the view itself.
		View v = LayoutInflater.from(context).inflate(R.layout.flash_card_front, null);
		TextView transcriptionView = (TextView) v.findViewById(R.id.transcription);
		transcriptionView.setTypeface(UIUtils.getTypeface(context, UIUtils.FONT_LUCIDA_SANS_UNICODE));
		View soundButton = v.findViewById(R.id.btn_sound);
		soundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (exListener != null)
					exListener.onSpeakWord();
			}
		});
		return v;
	}

	public static void bindCardFrontView(View v, Word word, boolean showSound) {
		LinearLayout cardContent = (LinearLayout) v.findViewById(R.id.card_content);
		TextView wordView = (TextView) v.findViewById(R.id.word);
		TextView transcriptionView = (TextView) v.findViewById(R.id.transcription);
		View soundButton = v.findViewById(R.id.btn_sound);

		wordView.setText(word.getWord());
		transcriptionView.setText(word.getTranscription());

		// When showSound is false, the gravity and the sound button keep whatever state they
		// already had.
		if (showSound) {
			cardContent.setGravity(Gravity.TOP);
			boolean isSoundAvailable = word.getSoundUrl() != null;
			if (isSoundAvailable) {
				soundButton.setVisibility(View.VISIBLE);
				soundButton.setTag(word);
			} else {
				// INVISIBLE rather than GONE keeps the button's space, and clearing the tag drops
				// any word left from an earlier bind.
				soundButton.setVisibility(View.INVISIBLE);
				soundButton.setTag(null);
			}
		}
	}

	public static void bindCardBackView(View v, Word word) {
		TextView translationView = (TextView) v.findViewById(R.id.translation);
		translationView.setText(word.getTranslation());
	}

}
