/*
 * Shows the word-typing form of the typing screen: the back face is the prompt on top, the bottom
 * frame is blue and the hint asks for the word. Submit and next handling are inherited. The blue
 * frame set in the constructor is already in place when onPrepare reads it from onFinishInflate.
 */
package com.cyvalin.widget.exercise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvalin.R;
import com.cyvalin.model.Word;
import com.cyvalin.widget.exercise.ExHelper;

public class WriteWordExView extends WriteTranslationExView {

  public WriteWordExView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mBottomDrawableId = R.drawable.frame_blue;
  }
  
  @Override
  protected void onPrepare() {
    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mTopView.addView(getCardBackView(), lp);
    mBottomView.setBackgroundResource(mBottomDrawableId);
    mEditAnswerView.setHint(R.string.hint_write_word);
  }
  
  @Override
  protected void onSetWord(final Word word) {
    ExHelper.bindCardBackView(mTopView, word);
  }
}
