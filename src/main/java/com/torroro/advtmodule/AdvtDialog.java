/*
 * Builds a dialog with no title and no cancel: a text line on top, a middle frame handed to the
 * shared AdvtButton instance, and a row of plain text buttons at the bottom. Each bottom button
 * reports its paired AdvtButtonType to the listener. It then dismisses the dialog and, if the
 * global buttonClickListener is set, tells it the view was dismissed. The back key sends the same
 * notice. The layout is built in onCreate, so screen metrics are read only when the dialog is
 * first created.
 */
package com.torroro.advtmodule;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *	Пустышка для диалогового аднроид окна (которое использует Dialog). Так много в нем не делает только размеры задает и кнопки отрисовывает
 ****/
public class AdvtDialog
{
	private InnerDialog mInnerDialog;
	
	/**
	 * pButtons and pTypes are paired by index, so pTypes must be at least as long as pButtons.
	 */
	public AdvtDialog(Activity pContext, String pText, String[] pButtons, com.torroro.advtmodule.AdvtButtonType[] pTypes, com.torroro.advtmodule.IAdvtButtonClickListener pListener)
	{
		mInnerDialog = new InnerDialog(pContext, pText, pButtons, pTypes, pListener);
	}
	
	public void show()
	{
		mInnerDialog.show();
	}
	
	final static class InnerDialog extends Dialog implements com.torroro.advtmodule.IAdvtCallback
	{
		protected Activity mContext;
		protected String[] mButtons;
		protected String mText;
		protected com.torroro.advtmodule.AdvtButtonType[] mTypes;
		
		protected InnerDialog(Activity pContext, String pText, String[] pButtons, com.torroro.advtmodule.AdvtButtonType[] pTypes, com.torroro.advtmodule.IAdvtButtonClickListener pListener)
		{
			super(pContext);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			mContext = pContext;
			mButtons = pButtons;
			mListener = pListener;
			mText = pText;
			mTypes = pTypes;
			// With both cancel paths off, outside touches do nothing; the bottom buttons close the
			// dialog by calling dismiss themselves.
			setCancelable(false);
			setCanceledOnTouchOutside(false);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			onSetContentView();
		}
		
		com.torroro.advtmodule.IAdvtButtonClickListener mListener;
		
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			return super.onTouchEvent(event);
		}
		
		protected void onSetContentView()
		{
			
			final DisplayMetrics metrics = new DisplayMetrics();
			// Metrics come from AdvtButton's activity rather than mContext; the width decides the
			// text size, the button text size and the button width below.
			com.torroro.advtmodule.AdvtButton.getContext().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			LinearLayout parentLinear = new LinearLayout(mContext);
			parentLinear.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams parentLinearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
				FrameLayout frameLayoutText = new FrameLayout(mContext);
				FrameLayout.LayoutParams frameLayoutTextParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				
					TextView text = new TextView(mContext);
					text.setText(mText);
					text.setPadding(20, 25, 20, 0);
					text.setTextSize(14);
					// Screens wider than 900 px get 20sp text instead of 14sp.
					if (metrics.widthPixels > 900)
					{
						text.setTextSize(20);
					}
					frameLayoutText.addView(text, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
					
				parentLinear.addView(frameLayoutText, frameLayoutTextParams);
					
				// The middle area is left for the shared AdvtButton instance to fill through
				// changeLayout.
				FrameLayout frameLayout = new FrameLayout(mContext);
				FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				
					com.torroro.advtmodule.AdvtButton button = com.torroro.advtmodule.AdvtButton.getInstance();
					button.changeLayout(frameLayout, Gravity.CENTER_HORIZONTAL, 101);
					
				parentLinear.addView(frameLayout, frameLayoutParams);
			
		// The button row sits inside a frame so it can be pinned bottom-center whatever its own
		// width.
		FrameLayout temp = new FrameLayout(mContext);
		LinearLayout linear = new LinearLayout(mContext);
		linear.setOrientation(LinearLayout.HORIZONTAL);
		FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		temp.addView(linear, linearParams);
		parentLinear.addView(temp, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
			for (int i = 0; i < mButtons.length; i++)
			{
				Button btn = new Button(mContext);
				LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The height is a fixed 60 px whatever the density; the width stays wrap-content
				// unless it is set below.
				btnParams.height = 60;
				final com.torroro.advtmodule.AdvtButtonType type = mTypes[i];
				btn.setText(mButtons[i]);
				// Ids run from 5 upward, one per index; for example, the third button gets id 7.
				btn.setId(i + 5);
				btn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The order is listener, then dismiss, then the global notice; mListener
						// must be non-null for the click to work.
						mListener.onButtonClick(type);
						dismiss();
						if (AdvtButton.buttonClickListener != null)
						{
							AdvtButton.buttonClickListener.onWebViewDismissed();
						}
					}
				});
				if (metrics.widthPixels > 700)
				{
					btn.setTextSize(14);
				}
				linear.addView(btn, btnParams);
				// With three or fewer buttons, each is widened to a fifth of the screen, e.g. 216
				// px on a 1080 px display; with more buttons, each keeps its text width.
				if (mButtons.length <= 3)
				{
					btn.setWidth((int) (metrics.widthPixels * 0.2f));
				}
			}
			
			// Keeps the content at least as wide as a Medium banner (468 px), so short text cannot
			// make it narrower.
			parentLinear.setMinimumWidth(AdvtSize.Medium.getRecommendedWidth());
				setContentView(parentLinear, parentLinearParams);
			}
		
		/**
		 * Required by IAdvtCallback; this dialog has nothing to do when the work completes.
		 */
		@Override
		public void completedAdvtDialogWork()
		{
			
		}
		
		@Override
		public void onBackPressed()
		{
			// The notice goes out before the default back handling runs.
			if (com.torroro.advtmodule.AdvtButton.buttonClickListener != null)
			{
				com.torroro.advtmodule.AdvtButton.buttonClickListener.onWebViewDismissed();
			}
			super.onBackPressed();
		}
		
	}
	
}
