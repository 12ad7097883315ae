/*
 * Runs the word-choice form of the multiple-choice screen: the back face is the prompt on top, and
 * rows use the blue frame instead of brown. Row building, tap handling and colouring are
 * inherited. The constructor changes the frame after the parent constructor has run, before any
 * setVariants call reads it.
 */
package com.cyvalin.widget.exercise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvalin.R;
import com.cyvalin.model.Word;
import com.cyvalin.widget.exercise.ExHelper;

public class WordsVariantsExView extends TranslationVariantsExView {
  public WordsVariantsExView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mAnswerDrawableId = R.drawable.frame_blue;
  }

  @Override
  protected void onPrepare() {
    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mTopView.addView(getCardBackView(), lp);
  }

  @Override
  public void setWord(Word word) {
    ExHelper.bindCardBackView(mTopView, word);
  }
}
