/*
 * Shows a flash card with the front face in the top container and the back face in the bottom one,
 * plus three button panels. setWord resets to the question state: question visible, back hidden
 * and the three-button panel shown. "No" records a wrong answer and reveals the back with the
 * one-button panel; "maybe" and "yes" reveal the back with the two-button panel. The correct and
 * incorrect buttons record a result and finish, and next only finishes.
 */
package com.cyvalin.widget.exercise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvalin.R;
import com.cyvalin.model.Word;
import com.cyvalin.widget.exercise.ExHelper;

public class FlashCardExView extends ExerciseView {
  private View mQuestionView;
  private View mOneButtonPanel;
  private View mTwoButtonsPanel;
  private View mThreeButtonsPanel;

  protected ViewGroup mTopView;
  protected ViewGroup mBottomView;

  public FlashCardExView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The flag brackets the inflate of the content into this view; when the view is itself
    // inflated from XML, onFinishInflate runs after the constructor with the flag false and does
    // the setup.
    mMerging = true;
    LayoutInflater.from(context).inflate(R.layout.ex_flash_card_content, this, true);
    mMerging = false;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Children are looked up and all six buttons wired before onPrepare, because subclass versions
    // of onPrepare use mTopView and mBottomView.
    if (!mMerging) {
      mTopView = (ViewGroup) findViewById(R.id.top);
      mBottomView = (ViewGroup) findViewById(R.id.bottom);
      mOneButtonPanel = findViewById(R.id.one_button_panel);
      mTwoButtonsPanel = findViewById(R.id.two_buttons_panel);
      mThreeButtonsPanel = findViewById(R.id.three_buttons_panel);
      mQuestionView = findViewById(R.id.question);
      findViewById(R.id.btn_next).setOnClickListener(mOnClickListener);
      findViewById(R.id.btn_incorrect).setOnClickListener(mOnClickListener);
      findViewById(R.id.btn_correct).setOnClickListener(mOnClickListener);
      findViewById(R.id.btn_no).setOnClickListener(mOnClickListener);
      findViewById(R.id.btn_maybe).setOnClickListener(mOnClickListener);
      findViewById(R.id.btn_yes).setOnClickListener(mOnClickListener);

      onPrepare();
    }
  }

  /**
   * Adds the front face to the top and the back face to the bottom once per view; setWord later
   * only rebinds their contents.
   */
  protected void onPrepare() {
    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mTopView.addView(getCardFrontView(), lp);
    mBottomView.addView(getCardBackView(), lp);
  }

  @Override
  public void setWord(final Word word) {
    // Undoes whatever panel state the previous word left, since onNo, onMaybe and onYes each leave
    // the back visible and a different panel showing.
    mQuestionView.setVisibility(View.VISIBLE);
    mBottomView.setVisibility(View.GONE);
    mThreeButtonsPanel.setVisibility(View.VISIBLE);
    mTwoButtonsPanel.setVisibility(View.GONE);
    mOneButtonPanel.setVisibility(View.GONE);

    onSetWord(word);
  }

  protected void onSetWord(final Word word) {
    ExHelper.bindCardFrontView(mTopView, word, true);
    ExHelper.bindCardBackView(mBottomView, word);
  }

  private OnClickListener mOnClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
      case R.id.btn_next:
        onNext();
        break;
      case R.id.btn_incorrect:
        onIncorrect();
        break;
      case R.id.btn_correct:
        onCorrect();
        break;
      case R.id.btn_no:
        onNo();
        break;
      case R.id.btn_maybe:
        onMaybe();
        break;
      case R.id.btn_yes:
        onYes();
        break;
      }
    }
  };

  /**
   * Calls answer(false) at once, before the back is revealed, and leaves the one-button panel as
   * the only choice.
   */
  private void onNo() {
    mExercise.answer(false);
    mQuestionView.setVisibility(View.GONE);
    mBottomView.setVisibility(View.VISIBLE);
    mThreeButtonsPanel.setVisibility(View.GONE);
    mOneButtonPanel.setVisibility(View.VISIBLE);
  }

  /**
   * Reveals the back without calling answer; yes does exactly the same.
   */
  private void onMaybe() {
    mQuestionView.setVisibility(View.GONE);
    mBottomView.setVisibility(View.VISIBLE);
    mThreeButtonsPanel.setVisibility(View.GONE);
    mTwoButtonsPanel.setVisibility(View.VISIBLE);
  }

  private void onYes() {
    onMaybe();
  }

  /**
   * Each of these records a result and then finishes; onNext finishes without calling answer.
   */
  private void onIncorrect() {
    mExercise.answer(false);
    mExercise.finish();
  }

  private void onCorrect() {
    mExercise.answer(true);
    mExercise.finish();
  }

  private void onNext() {
    mExercise.finish();
  }
}
