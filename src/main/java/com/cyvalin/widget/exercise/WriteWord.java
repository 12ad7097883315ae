/*
 * Runs the reverse exercise, in which the learner types the foreign word itself, so bindView
 * stores word.getWord() as the expected answer and newView inflates the word layout. Normalisation
 * in checkAnswer matches the parent's, but compare is stricter. The answer must equal the expected
 * string outright, or split into the same pieces in the same order.
 */
package com.cyvalin.widget.exercise;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvalin.R;
import com.cyvalin.model.Dictionary;
import com.cyvalin.model.Word;
import com.cyvalin.widget.exercise.view.ExerciseView;
import com.cyvalin.widget.exercise.view.WriteWordExView;

public class WriteWord extends WriteTranslation {
  @Override
  public Type getType() {
    return Type.WRITE_WORD;
  }

  @Override
  public ExerciseView newView(Context context, ViewGroup parent, Dictionary dictionary) {
    return (WriteWordExView) LayoutInflater.from(context).inflate(R.layout.ex_write_word, parent,
        false);
  }

  @Override
  public void bindView(ExerciseView view, Dictionary dictionary, Word word) {
    mCorrectAnswer = word.getWord();
    ((WriteWordExView) view).setWord(word);
  }

  @Override
  protected boolean checkAnswer(final Object answer) {
    final String ans = answer.toString().toLowerCase().trim().replaceAll("\\s", " ");
    final String correctAnswer = mCorrectAnswer.toLowerCase().trim().replaceAll("\\s", " ");

    if (TextUtils.isEmpty(correctAnswer) || TextUtils.isEmpty(ans)) {
      return false;
    }

    return compare(ans, correctAnswer);
  }

  @Override
  protected boolean compare(final String s1, final String s2) {
    // Starts true so identical strings pass without splitting. For example, "to go, went" and "to
    // go / went" both split to [to go, went] and pass, while "went, to go" fails at the first
    // position and a different piece count fails at once.
    boolean result = true;
    if (!s1.equals(s2)) {
      final String[] s1array = split(s1);
      final String[] s2array = split(s2);
      if (s1array.length == s2array.length) {
        final int count = s1array.length;
        for (int i = 0; i < count; i++) {
          if (!s1array[i].equals(s2array[i])) {
            return false;
          }
        }
      } else {
        result = false;
      }
    }
    return result;
  }
}
