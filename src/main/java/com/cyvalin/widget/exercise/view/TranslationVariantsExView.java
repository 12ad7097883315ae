/*
 * Shows a multiple-choice screen: the word's front face sits on top and a column of answer rows is
 * built below. Callers call setVariantsCount to create the rows, then setVariants with at least
 * that many strings for each word. A tap submits that row's text and colours it green if the
 * exercise passed. Otherwise the tapped row turns red and the correct row green. After a delay the
 * exercise finishes, and taps are ignored until then.
 */
package com.cyvalin.widget.exercise.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalin.R;
import com.cyvalin.model.Word;
import com.cyvalin.widget.exercise.ExHelper;
import com.cyvalin.widget.exercise.TranslationVariants;

import java.util.List;

public class TranslationVariantsExView extends ExerciseView {
  /**
   * Milliseconds the coloured result stays on screen before finish is called.
   */
  private static final int DEFAULT_DELAY = 1500;

  protected ViewGroup mTopView;
  private ViewGroup mBottomView;

  private int mVariantsCount;
  private TextView mAnswerView;
  private Handler mHandler = new Handler();
  /**
   * Set on the first tap and cleared only after finish runs, so taps during the delay cannot
   * answer twice.
   */
  private boolean mFreeze = false;

  /**
   * Neutral row background restored by setVariants; subclasses change it in their constructor.
   */
  protected int mAnswerDrawableId = R.drawable.frame_brown;

  public TranslationVariantsExView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mMerging = true;
    LayoutInflater.from(context).inflate(R.layout.ex_variants_content, this, true);
    mMerging = false;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    if (!mMerging) {
      mTopView = (ViewGroup) findViewById(R.id.top);
      mBottomView = (ViewGroup) findViewById(R.id.bottom);

      onPrepare();
    }
  }

  protected void onPrepare() {
    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mTopView.addView(getCardFrontView(), lp);
  }

  @Override
  public void setWord(Word word) {
    ExHelper.bindCardFrontView(mTopView, word, true);
  }

  /**
   * Each call appends count new rows to any already present; mVariantsCount keeps only the latest
   * count, which setVariants uses to fill children from index 0.
   */
  public void setVariantsCount(final int count) {
    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, 5, 0, 0);
    for (int i = 0; i < count; i++) {
      final View answerView = LayoutInflater.from(getContext()).inflate(R.layout.ex_variant_item,
          null);
      answerView.setOnClickListener(mOnClickListener);
      mBottomView.addView(answerView, lp);
    }
    mVariantsCount = count;
  }

  public void setVariants(final List<String> variants) {
    // Also resets each row's background, clearing the green or red from the previous round;
    // variants needs at least mVariantsCount entries.
    for (int i = 0; i < mVariantsCount; i++) {
      final TextView answerView = (TextView) mBottomView.getChildAt(i);
      answerView.setText(variants.get(i));
      answerView.setBackgroundResource(mAnswerDrawableId);
    }
  }

  private OnClickListener mOnClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (mFreeze) {
        return;
      }

      // Rows inflated from ex_variant_item carry this id, so taps on other views do nothing.
      if (v.getId() == R.id.variant) {
        mFreeze = true;
        mAnswerView = (TextView) v;
        mExercise.answer(mAnswerView.getText());
        if (!mExercise.isPassed()) {
          mAnswerView.setBackgroundResource(R.drawable.frame_red);
          for (int i = 0; i < mVariantsCount; i++) {
            final TextView answerView = (TextView) mBottomView.getChildAt(i);
            // The correct row is found by text equality with the exercise's correct answer; the
            // loop stops at the first match, so only the topmost of duplicate texts turns green.
            if (answerView.getText().equals(
                ((TranslationVariants) mExercise).getCorrectAnswer())) {
              answerView.setBackgroundResource(R.drawable.frame_green);
              break;
            }
          }
        } else {
          mAnswerView.setBackgroundResource(R.drawable.frame_green);
        }
        // Runs on the thread whose looper the handler was bound to when the view was built; finish
        // is called before mFreeze is cleared.
        mHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
            mExercise.finish();
            mFreeze = false;
          }
        }, DEFAULT_DELAY);
      }
    }
  };
}
