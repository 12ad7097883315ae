/*
 * Draws a ten-block progress meter: a gray background, a white rectangle inset by one pixel, and a
 * row of blocks, green when filled and gray when empty. Measuring derives the block width and
 * height from the given size. Drawing reuses a single GradientDrawable by changing its bounds and
 * color for each shape. setProgress scales its argument to a number of filled blocks and triggers
 * a redraw.
 */
package com.cyvalin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBar extends View {

	@SuppressWarnings("unused")
	private static final String TAG = "ProgressBar";
	
	private static final int COLOR_GRAY = 0xffbdbdbd;
	private static final int COLOR_GREEN = 0xff99cc33;
	
	private final int mPaddingLeft = 1;
	private final int mPaddingRight = 1;
	private final int mPaddingTop = 1;
	private final int mPaddingBottom = 1;
	
	private final int mGap = 2;
	private final int mBlocksCount = 10;
	
	private int mProgress = 0;
	
	private GradientDrawable mDrawable;
	
	private int mBlockWidth;
	private int mBlockHeight;
	
	public ProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mDrawable = new GradientDrawable();
		mDrawable.setShape(GradientDrawable.RECTANGLE);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(
				measureWidth(widthMeasureSpec), 
				measureHeight(heightMeasureSpec));
	}
	
	// blocks are inset from the view's edges by one gap on every side
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specSize = MeasureSpec.getSize(measureSpec);
		
		// The width is rounded down to whole blocks. For example, a spec of 200 gives (200-4)/10 =
		// 19, minus the gap 17, and a result of 17*10 + 2*9 + 4 = 192.
		mBlockWidth = (specSize - mGap - mGap) / mBlocksCount;
		mBlockWidth -= mGap;
		
		result = mBlockWidth * mBlocksCount + (mGap * (mBlocksCount - 1)) + mGap + mGap;
		return result;
	}
	
	private int measureHeight(int measureSpec) {
		int result = 0;
		int specSize = MeasureSpec.getSize(measureSpec);
		
		// The block height is the full spec height minus one gap above and one below.
		mBlockHeight = specSize - mGap - mGap;

		result = specSize;
		return result;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(COLOR_GRAY);
		
		mDrawable.setBounds(
				mPaddingLeft,
				mPaddingTop,
				getWidth() - mPaddingRight,
				getHeight() - mPaddingBottom);
		mDrawable.setColor(0xffffffff);
		mDrawable.draw(canvas);
		
		// Moves the origin so the first block starts at (gap, gap); each pass of the loop then
		// shifts right by one block plus one gap.
		canvas.translate(mGap, mGap);
		
		for (int progress = 1; progress <= mBlocksCount; progress++) {
			mDrawable.setBounds(0, 0, mBlockWidth, mBlockHeight);
			// Blocks are numbered from 1, and block n is green when n ≤ mProgress.
			mDrawable.setColor(progress <= mProgress ? COLOR_GREEN : COLOR_GRAY);
			mDrawable.draw(canvas);
			
			canvas.translate(mBlockWidth + mGap, 0);
		}
	}
	
	public void setProgress(int progress) {
		// Scales by a tenth and rounds, for example 47 → round(4.7) = 5 filled blocks and 100 →
		// 10.
		mProgress = Math.round(progress * 0.1f);
		
		invalidate();
	}

}
