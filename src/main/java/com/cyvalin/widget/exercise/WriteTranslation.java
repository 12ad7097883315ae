/*
 * Runs an exercise in which the learner types the translation of a shown word. newView inflates
 * the typing layout, and bindView stores the word's translation as the expected answer before
 * handing the word to the view. checkAnswer then compares the typed text with that stored answer,
 * so bindView must run before any answer is checked. Both strings are lowercased, trimmed and have
 * whitespace characters turned into spaces. They are accepted if they are equal, or if any
 * delimiter-separated piece of one equals any piece of the other.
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
import com.cyvalin.widget.exercise.view.WriteTranslationExView;

import java.util.ArrayList;

public class WriteTranslation extends Exercise {
  private static final String TAG = "WriteWordTask";
  /**
   * Regex for a run of one or more of the listed punctuation characters or a backslash, so a run
   * such as "., " counts as one separator in split.
   */
  private static final String sDelims = "[.,;?!/()\\\\]+";

  protected String mCorrectAnswer;

  @Override
  public Type getType() {
    return Type.WRITE_TRANSLATION;
  }

  @Override
  public ExerciseView newView(Context context, ViewGroup parent, Dictionary dictionary) {
    return (WriteTranslationExView) LayoutInflater.from(context)
        .inflate(R.layout.ex_write_translation, parent, false);
  }

  @Override
  public void bindView(ExerciseView view, Dictionary dictionary, Word word) {
    mCorrectAnswer = word.getTranslation();
    ((WriteTranslationExView) view).setWord(word);
  }

  public String getCorrectAnswer() {
    return mCorrectAnswer;
  }

  @Override
  protected boolean checkAnswer(final Object answer) {
    // Each tab or newline becomes a single space, but runs of spaces are not collapsed; an answer
    // that is empty after trimming is rejected below.
    final String ans = answer.toString().toLowerCase().trim().replaceAll("\\s", " ");
    final String correctAnswer = mCorrectAnswer.toLowerCase().trim().replaceAll("\\s", " ");

    if (TextUtils.isEmpty(correctAnswer) || TextUtils.isEmpty(ans)) {
      return false;
    }

    return compare(ans, correctAnswer);
  }

  /**
   * Loose match: answer "house" against expected "house, home" fails the equals check, then splits
   * to [house] and [house, home] and matches on the shared piece; with no shared piece the result
   * stays false.
   */
  protected boolean compare(final String s1, final String s2) {
    boolean result = false;
    if (s1.equals(s2)) {
      result = true;
    } else {
      final String[] s1array = split(s1);
      final String[] s2array = split(s2);

      for (String ss1 : s1array) {
        for (String ss2 : s2array) {
          if (ss1.equals(ss2)) {
            return true;
          }
        }
      }
    }
    return result;
  }

  /**
   * Trims each piece and drops empty ones, so "a, (b)" gives [a, b]; a string made only of
   * delimiters and spaces gives an empty array, which then matches nothing in compare.
   */
  protected String[] split(final String s) {
    final ArrayList<String> result = new ArrayList<String>();
    final String[] ss = s.split(sDelims);
    for (String str : ss) {
      str = str.trim();
      if (str.length() > 0) {
        result.add(str);
      }
    }

    return result.toArray(new String[result.size()]);
  }
}
