/*
 * Shows a display-only card. Both faces are built once in onFinishInflate, front on top and back
 * below, and setWord rebinds them for each word. The next button finishes the exercise without
 * recording any answer.
 */
package com.cyvalin.widget.exercise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvalin.R;
import com.cyvalin.model.Word;
import com.cyvalin.widget.exercise.ExHelper;

public class ShowCardExView extends ExerciseView {
  private ViewGroup mTopView;
  private ViewGroup mBottomView;

  public ShowCardExView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // This view inflates no content of its own and has no mMerging check, so top, bottom and
    // btn_next must come from the layout this view is inflated from.
    mTopView = (ViewGroup) findViewById(R.id.top);
    mBottomView = (ViewGroup) findViewById(R.id.bottom);

    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mTopView.addView(getCardFrontView(), lp);
    mBottomView.addView(getCardBackView(), lp);

    findViewById(R.id.btn_next).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        mExercise.finish();
      }
    });
  }

  @Override
  public void setWord(Word word) {
    ExHelper.bindCardFrontView(mTopView, word, true);
    ExHelper.bindCardBackView(mBottomView, word);
  }
}
