package com.torroro.advtmodule;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 *	Реальная информация о кнопке
 ***/
public final class AdvtButtonInfo
{
	public Bitmap[] mButton;
	public int[] mPositionTopLeft;
	
	public com.torroro.advtmodule.AdvtButtonType mType;
	
	boolean mActivated;
	
	public AdvtButtonInfo(Bitmap[] pButton, int[] pPositionTopLeft, com.torroro.advtmodule.AdvtButtonType pType)
	{
		mButton = pButton;
		mPositionTopLeft = pPositionTopLeft;
		mType = pType;
		mActivated = false;
	}
	
	/**
	 * Класс для работы с битмапами. Class for create Bitmap
	 ***/
	public static final class BitmapsBuilder
	{
		/**
		 * 
		 * @param pFileName name of file on assets
		 * @param pWidth Ширина ИЗОБРАЖЕНИЯ (увеличинение или уменьшение ширины сохранием высоты, исходного файла не влияет!); width of scalling image; not change width of original file, but change this image
		 * @param pHeight Высота ИЗОБРАЖЕНИЯ (увеличинение или уменьшение высоты сохранение ширины, исходного файла не влияет!); height of scalling image; not change height of original file, but change this image
		 * @return bitmap
		 */
		public static Bitmap createBitmapFromAssets(String pFileName, int pWidth, int pHeight)
		{
			return createBitmapFromAssets(pFileName, pWidth, pHeight, 1, 1);
		}
		
		/**
		 * @param pFileName name of file on assets
		 * @param pWidth ширина (увеличинение или уменьшение ширины сохранием высоты, исходного файла не влияет!); width of scalling image; not change width of original file, but change this image
		 * @param pHeight высота (увеличинение или уменьшение высоты сохранение ширины, исходного файла не влияет!); height of scalling image; not change height of original file, but change this image
		 * @param pScaleFactorX коэффициент увеличения ширины. Значение по умолчанию 1 -- без изменения размера. for example pScaleFactorX = 2 gives an image twice as wide as pWidth.
		 * @param pScaleFactorY коэффициент увеличения высоты. Значение по умолчанию 1 -- без изменения размера. for example pScaleFactorY = 2 gives an image twice as high as pHeight.
		 *
		 * @return if file not found or can't be read or decoded return null
		 */
		public static Bitmap createBitmapFromAssets(String pFileName, int pWidth, int pHeight, float pScaleFactorX, float pScaleFactorY)
		{
			InputStream istream = null;
			Bitmap decodedBitmap = null;
			
			try
			{
				istream = com.torroro.advtmodule.AdvtButton.getContext().getAssets().open(pFileName);
				
				BitmapFactory.Options bmpOptions = new BitmapFactory.Options();
				bmpOptions.outWidth = pWidth;
				bmpOptions.outHeight = pHeight;
				
				decodedBitmap = BitmapFactory.decodeStream(istream, null, bmpOptions);
			}
			catch (IOException e)
			{
			}
			finally
			{
				if (istream != null)
				{
					try
					{
						istream.close();
					}
					catch (IOException e)
					{
					}
				}
			}
			
			if (decodedBitmap != null)
			{
				decodedBitmap = Bitmap.createScaledBitmap(decodedBitmap, (int) (pWidth * pScaleFactorX), (int) (pHeight * pScaleFactorY), true);
			}
			return decodedBitmap;
		}
		
		/**
		 * Скейлит все кнопки в соответствии с текущими размерами экрана в текущем Активити
		 * 
		 ***/
		public static void scaleForThisWindow(AdvtButtonInfo[] pValue)
		{
			Activity context = com.torroro.advtmodule.AdvtButton.getContext();
			DisplayMetrics metrics = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			AdvtButtonInfo objetBtnInfo = pValue[0]; // первый элемент используется для вычисления коэффициентов
			Bitmap objetBtn = objetBtnInfo.mButton[0];
			float Xkoef = (metrics.widthPixels) / (objetBtn.getWidth() * 1.0f);
			float Ykoef = (metrics.heightPixels) / (objetBtn.getHeight() * 1.0f);
			for (int i = 0; i < pValue.length; i++)
			{
				AdvtButtonInfo _btnInfo = pValue[i];
				_btnInfo.mPositionTopLeft = reposition(_btnInfo.mPositionTopLeft, _btnInfo.mButton[0].getWidth(), _btnInfo.mButton[0].getHeight(), Xkoef, Ykoef);
				for (int k = 0; k < _btnInfo.mButton.length; k++)
				{
					_btnInfo.mButton[k] = scale(_btnInfo.mButton[k], Xkoef, Ykoef);
				}
			}
		}
		
		public static Bitmap scale(Bitmap bmp, float pXkoef, float pYkoef)
		{
			return Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * pXkoef), (int) (bmp.getHeight() * pYkoef), true);
		}
		
		static int[] reposition(int[] pos, int h, int w, float pXkoef, float pYkoef)
		{
			return new int[]{(int) ((pos[0] + w * 0.5f) * pXkoef - (w * 0.5f) * pXkoef), (int) ((pos[1] + h * 0.5f) * pYkoef - (h * 0.5f) * pYkoef)};
		}
	}
}
