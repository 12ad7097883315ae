/*
 * Base layout for the exercise screens. The owning Exercise is attached through setExercise,
 * subclasses build card faces with the two inflate helpers, and they fill those faces in setWord.
 * The sound button on the front face reaches the exercise's listener, so setExercise must have
 * been called before it is tapped.
 */
package com.cyvalin.widget.exercise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalin.R;
import com.cyvalin.model.Word;
import com.cyvalin.util.UIUtils;
import com.cyvalin.widget.exercise.Exercise;

public abstract class ExerciseView extends LinearLayout {
  /**
   * Subclasses set this while inflating their content layout into themselves, so their
   * onFinishInflate skips child lookups if it runs during that inner inflate.
   */
  protected boolean mMerging = false;

  protected Exercise mExercise;

  public ExerciseView(Context context) {
    super(context);
  }

  public ExerciseView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setExercise(Exercise exercise) {
    mExercise = exercise;
  }
  
  protected View getCardFrontView() {
    final View cardFrontView = LayoutInflater.from(getContext()).inflate(R.layout.flash_card_front,
        null);
    final TextView transcriptionView = (TextView) cardFrontView.findViewById(R.id.transcription);
    transcriptionView.setTypeface(UIUtils.getTypeface(getContext(), UIUtils.FONT_LUCIDA_SANS_UNICODE));
    final View soundButton = cardFrontView.findViewById(R.id.btn_sound);
    soundButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reads mExercise at click time rather than at inflate time, so the exercise may be
        // attached after the face is built.
        mExercise.getExerciseListener().onSpeakWord();
      }
    });
    return cardFrontView;
  }
  
  protected View getCardBackView() {
    return LayoutInflater.from(getContext()).inflate(R.layout.flash_card_back, null);
  }

  public abstract void setWord(Word word);
}
