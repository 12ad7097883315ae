/*
 * Shows a typing screen with the front face on top and an answer field in a framed bottom area.
 * setWord clears the field and the shown answer, leaving only the submit button visible. Submit
 * passes the typed text to the exercise and shows the expected answer, coloured by whether it
 * passed. It then swaps submit for next and hides the keyboard; next finishes the exercise.
 * mExercise must be a WriteTranslation, because its correct answer is read through a cast.
 */
package com.cyvalin.widget.exercise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvalin.R;
import com.cyvalin.app.WsApp;
import com.cyvalin.model.Word;
import com.cyvalin.widget.exercise.ExHelper;
import com.cyvalin.widget.exercise.WriteTranslation;

public class WriteTranslationExView extends ExerciseView {

  protected ViewGroup mTopView;
  protected ViewGroup mBottomView;
  private View mSubmitButton;
  private View mNextButton;
  private TextView mCorrectAnswerView;
  protected EditText mEditAnswerView;

  /**
   * onPrepare reads this from onFinishInflate after the whole constructor chain has run, so a
   * subclass constructor can change it first.
   */
  protected int mBottomDrawableId = R.drawable.frame_brown;

  public WriteTranslationExView(Context context, AttributeSet attrs) {
    super(context, attrs);
    mMerging = true;
    LayoutInflater.from(context).inflate(R.layout.ex_write_content, this, true);
    mMerging = false;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    if (!mMerging) {
      mTopView = (ViewGroup) findViewById(R.id.top);
      mBottomView = (ViewGroup) findViewById(R.id.bottom);

      mSubmitButton = findViewById(R.id.btn_submit);
      mNextButton = findViewById(R.id.btn_next);
      mSubmitButton.setOnClickListener(mOnClickListener);
      mNextButton.setOnClickListener(mOnClickListener);

      mCorrectAnswerView = (TextView) findViewById(R.id.correct_answer);
      mEditAnswerView = (EditText) findViewById(R.id.answer);

      onPrepare();
    }
  }

  protected void onPrepare() {
    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mTopView.addView(getCardFrontView(), lp);
    mBottomView.setBackgroundResource(mBottomDrawableId);
    mEditAnswerView.setHint(R.string.hint_write_translation);
  }

  @Override
  public void setWord(final Word word) {
    // Clears the previous word's typed text and revealed answer so that nothing from the last
    // round stays on screen.
    mEditAnswerView.setText(null);
    mCorrectAnswerView.setText(null);

    mSubmitButton.setVisibility(View.VISIBLE);
    mNextButton.setVisibility(View.GONE);

    onSetWord(word);
  }

  protected void onSetWord(final Word word) {
    ExHelper.bindCardFrontView(mTopView, word, true);
  }

  private OnClickListener mOnClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.btn_submit) {
        mExercise.answer(mEditAnswerView.getText());
        mCorrectAnswerView.setText(((WriteTranslation) mExercise).getCorrectAnswer());
        // Fully opaque ARGB colours: the first when the exercise passed, the second otherwise.
        mCorrectAnswerView.setTextColor(mExercise.isPassed() ? 0xFF54A450 : 0xFFF0604C);

        mSubmitButton.setVisibility(View.GONE);
        mNextButton.setVisibility(View.VISIBLE);

        // Gets the service through the application context; the field's window token selects the
        // window whose keyboard is hidden.
        final InputMethodManager imm = (InputMethodManager) WsApp.getAppContext().getSystemService(
            Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditAnswerView.getWindowToken(), 0);
      } else if (v.getId() == R.id.btn_next) {
        mExercise.finish();
      }

    }
  };
}
