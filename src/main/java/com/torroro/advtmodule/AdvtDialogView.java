/*
 * A custom view that paints each button's bitmap at its stored top-left corner and turns touches
 * into button clicks. A pressed button is drawn with its second bitmap, so any button that can be
 * activated needs at least two bitmaps. Touches mark a button on down and fire its type on up if
 * the release is still inside it.
 */
package com.torroro.advtmodule;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 *	View, которая рисует битмапы кнопок и сообщает о нажатиях
 ****/
class AdvtDialogView extends View
{
	private AdvtButtonInfo[] mButtons;
	private IAdvtButtonClickListener mListener;
	
	public AdvtDialogView(AdvtButtonInfo[] pButtons, IAdvtButtonClickListener pListener)
	{
		super(AdvtButton.getContext());
		mButtons = pButtons;
		mListener = pListener;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		for (int i = 0; i < mButtons.length; i++)
		{
			AdvtButtonInfo btn = mButtons[i];
			int bitmapIndex = btn.mActivated ? 1 : 0;
			float posX = btn.mPositionTopLeft[0];
			float posY = btn.mPositionTopLeft[1];
			canvas.drawBitmap(btn.mButton[bitmapIndex], posX, posY, null);
		}
		super.onDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		float posX = event.getX();
		float posY = event.getY();
		
		// Starting at 1 means the first entry is drawn but never hit-tested.
		for (int i = 1; i < mButtons.length; i++)
		{
			AdvtButtonInfo btn = mButtons[i];
			boolean in = isIn(posX, posY, btn);
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				if (in) btn.mActivated = true;
				else
					btn.mActivated = false;
			}
			else
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					btn.mActivated = false;
					if (mListener != null && in)
					{
						mListener.onButtonClick(btn.mType);
					}
				}
		}
		super.onTouchEvent(event);
		invalidate();
		return true;
	}
	
	private boolean isIn(float posX, float posY, AdvtButtonInfo btn)
	{
		float posBtnXleft = btn.mPositionTopLeft[0];
		float posBtnYtop = btn.mPositionTopLeft[1];
		float posBtnXright = btn.mPositionTopLeft[0] + btn.mButton[0].getWidth();
		float posBtnYbottom = btn.mPositionTopLeft[1] + btn.mButton[0].getHeight();
		// The comparisons are strict, so edge pixels miss; the box uses the size of the unpressed
		// bitmap.
		return posX > posBtnXleft && posX < posBtnXright && posY > posBtnYtop && posY < posBtnYbottom;
	}
}
