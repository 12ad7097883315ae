/*
 * Shows the flash card back-first: the back face goes in the top container as the question and the
 * front face goes in the bottom as the answer. Visibility and button handling are inherited
 * unchanged. onPrepare and onSetWord must agree on which container holds which face, since binding
 * targets a container, not a face.
 */
package com.cyvalin.widget.exercise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvalin.model.Word;
import com.cyvalin.widget.exercise.ExHelper;

public class ReverseFlashCardExView extends FlashCardExView {
  public ReverseFlashCardExView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  @Override
  protected void onPrepare() {
    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mTopView.addView(getCardBackView(), lp);
    mBottomView.addView(getCardFrontView(), lp);
  }
  
  @Override
  protected void onSetWord(final Word word) {
    // The front face now sits in the bottom container, so it is bound there with false where the
    // normal card passes true.
    ExHelper.bindCardFrontView(mBottomView, word, false);
    ExHelper.bindCardBackView(mTopView, word);
  }
}
