/*
 * Builds the ad server request URL from device and size data, and turns the server's HTML-like
 * reply into an AdvtParametersResult. requestForResponse defers to the base class and casts its
 * result, and loadParametersResult keeps the last one. Parsing pulls the first link target, the
 * link text, every src attribute, an Ad_id field and a 20-character code after AdvtUID=. Timer and
 * flag values are decoded from that code by character offsets. Any exception while parsing leaves
 * result false, and fields filled before it keep their values.
 */
package com.torroro.advtmodule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Random;

/**
 *
 * Загружает параметры рекламы с сервера и разбирает ответ.
 ****/
class AdvtParameters extends com.torroro.advtmodule.Parameters
{
	final static String SHARED_PARAMETERS_NAME = "com.torroro.advtmodule";
	final static String SHARED_PARAMETERS_RESULT_NAME = "com.torroro.advtmodule.advtparsresult";
	
	private String mAdvtServer;
	private AdvtParametersResult mAdvtParametersResult = null;
	private boolean mNeedLat = false;
	private int mLat = 0;
	private int mLong = 0;
	private Object mSync = new Object();
	private AdvtSize mSize = null;
	
	AdvtParameters(Activity pContext)
	{
		super(pContext);
	}
	
	public AdvtParameters(Context pContext, String pAdvtServer, boolean pNeedLat, AdvtSize pSize)
	{
		super(pContext);
		mAdvtServer = pAdvtServer;
		mNeedLat = pNeedLat;
		mSize = pSize;

	}
	
	@Override
	public AdvtParametersResult loadParametersResult()
	{
		mAdvtParametersResult = requestForResponse();
		AdvtButton.debug("Sended AdvtParametersResult requestForResponse()");
		return mAdvtParametersResult;
	}

	@Override
	protected String getUrl()
	{
		// n, p, version, advtVersion and pin come from the base class. h and w come from the
		// chosen size, e.g. Medium sends h=60&w=468. lat and long send the stored fields, which
		// start at 0.
		String ret = "http://" + mAdvtServer + "/a.php?" + "n=" + n + "&p=" + p + "&v=";
		ret +=  version 					+ "&s="
							+ 55
							+ "&i=" + 1
							+ "&h=" + mSize.getRecommendedHeight()	+ "&w=" + mSize.getRecommendedWidth()
							+ "&cz=--"
							+ "&bver=" + advtVersion + "&pos=1"	+ "&lat=" + mLat 	+ "&long=" + mLong +"&pin=" + pin;
		return ret;
	}
	
	@Override
	protected AdvtParametersResult requestForResponse()
	{
		// The cast relies on the base result being the object parseResponse builds.
		return (AdvtParametersResult)super.requestForResponse();
	}
	
	@Override
	protected AdvtParametersResult parseResponse(String pResponse)
	{
		return new AdvtParametersResult(pResponse);
	}
	
	public static class AdvtParametersResult extends Parameters.ParametersResult
	{
		public boolean result = false; // загружены ли данные успешно или нет
			public String href;
		
			public String text;
		
		public String[] bitmapsLinks;
		public Bitmap advtBitmap; // уже загруженный Bitmap, а не link
		
			// время кнопки от рекламного сервера
				private static final int DEF_PL = 20000; // = 20 секунд если значение не задано
				private static final int DEF_CL = 0; 
				private static final int DEF_BL = 0; 
				private static final int DEF_TL = 0; 
		public int refreshTime;
			/**
			 * Offsets into the 20-character AdvtUID code; refreshTime reads its index and base
			 * from AdvtButton instead of these.
			 */
			static private int DEF_PL_index = 14;
			static private int DEF_CL_index = 13;
			static private int DEF_BL_index = 8; 
			static private int DEF_TL_index = 16;  

			static private int DEF_WA_index = 1; 
		public int ad_wa;

		/**
		 * Base characters subtracted from code characters; a character equal to its base decodes
		 * to 0.
		 */
		static private int DEF_PL_a_begin = 69;
			public int ad_pl; // в миллисекундах

		static private int DEF_CL_a_begin = 65;
			public int ad_cl;
	
		static private int DEF_BL_a_begin = 102;
			public int ad_bl;
	
		static private int DEF_TL_a_begin = 98;
			public int ad_tl;

		static private int DEF_WA_a_begin = 98;

			public String Ad_id;
		
			public AdvtParametersResult(String pValue)
			{
				super(pValue);
				parse();
			}
		
		private void parse()
		{
			try
			{
				// &amp; is unescaped first so the later searches match plain ampersands.
				String recivedData = value.replace("&amp;", "&");
				// меняем если ошибка!
				if (recivedData.indexOf("error request") != -1)
				{
					result = false;
				}
				else
				{
					result = true;
				}

				// Adding 8 skips the matched prefix; href then runs to the next double quote.
				int hrefIndex = recivedData.indexOf("a href=\"") + 8;
				href = recivedData.substring(hrefIndex,recivedData.indexOf("\"", hrefIndex));
				
				text = parseAdtvText(recivedData);
				bitmapsLinks = parseAdtvAllBitmaps(recivedData);
				
				parseUidData();
				
				// Only the first src link is fetched as a bitmap; the others stay as strings.
				if (bitmapsLinks.length > 0)
				{
					advtBitmap = AdvtParameters.loadBitmap(bitmapsLinks[0]);
				}
				// Ad_id ends at the next pipe; if the marker or the pipe is missing, substring
				// throws and the catch sets result false.
				int beginPos = recivedData.indexOf("Ad_id=") + 6;
				int endPos = recivedData.indexOf("|", beginPos);
				Ad_id = recivedData.substring( beginPos , endPos);
									
			}
			catch (Exception e)
			{
					result = false;
					AdvtButton.debug("AdvtParametersResult not parsed!");
			}
		}
		
		/**
		 * Текст ссылки; пустая строка, если текста нет или внутри картинка
		 * @param str
		 * @return
		 */
		private static String parseAdtvText(String str)
		{
			int textIndexBegin = 0;
			int textIndexEnd = 0;
			String resultText = "";
			
			// Text is looked for only when the reply has no empty "></a> pair; it lies between the
			// first "> and the following </a>.
			if (str.indexOf("\"></a>") == -1)
			{
				textIndexBegin = str.indexOf("\">") + 2;
				textIndexEnd = str.indexOf("</a>", textIndexBegin);
				if (textIndexBegin != -1 && textIndexEnd != -1 && textIndexBegin < textIndexEnd)
				{
					resultText = str.substring(textIndexBegin, textIndexEnd);
					if (resultText.indexOf("src=\"") != -1 || resultText.indexOf("<html>") != -1) //если внутри тэга сразу начинается img то пусто
					{
						resultText = "";
					}
				}
			}
			return resultText;
		}
		
		/**
		 * Все ссылки из атрибутов src="..."
		 * @param str
		 * @return
		 */
		private static String[] parseAdtvAllBitmaps(String str)
		{
			int bitmapLinkBegin;
			int bitmapLinkEnd;

			int last_index = 0;
			
			String resultText = "";
			ArrayList<String> return_data = new ArrayList<String>();
			// Each match moves last_index to its closing quote, so the next search starts after
			// this link; e.g. src="a.png" adds a.png.
			while (str.indexOf("src=\"", last_index) != -1)
			{
				bitmapLinkBegin = str.indexOf("src=\"", last_index) + 5;
				bitmapLinkEnd = str.indexOf("\"", bitmapLinkBegin);
				last_index = bitmapLinkEnd;
				{
					resultText = str.substring(bitmapLinkBegin, bitmapLinkEnd);
				}
				return_data.add(resultText);
			}
			String[] ret = new String[return_data.size()];
			return_data.toArray(ret);
			return ret;

		}
		
		/**
		 * Таймеры из 20 символов после "AdvtUID="
		 ****/
		private void parseUidData()
		{
			// All 20 characters must exist or substring throws, which parse's catch turns into
			// result false.
			int uidDataIndexBegin = value.indexOf("AdvtUID=") + 8;
			Random random = new Random();
			String dataStr = value.substring(uidDataIndexBegin, uidDataIndexBegin + 20);

			try
			{
				// Example: a code character 3 above AdvtButton's base gives 3*5*1000 = 15000 ms;
				// zero or below falls back to 20000.
				refreshTime = (dataStr.charAt(AdvtButton.DEF_PL_index) - AdvtButton.DEF_PL_a_begin) * 5 * 1000;// миллисекунды
				if (refreshTime <= 0)
				{
					refreshTime = DEF_PL;
				}
			} 
			catch (IndexOutOfBoundsException e)
			{
				
			}
				
				// ad_wa is a 0/1 flag, set to 1 only when the character lies above its base.
				int temp_wa = dataStr.charAt(DEF_WA_index) - DEF_WA_a_begin;
				if (temp_wa > 0){
					ad_wa = 1;
				}
				else{
					ad_wa = 0;
				}
				
	 		// Same formula as refreshTime but with this class's own base; the result is in
	 		// milliseconds.
	 		int temp_pl = dataStr.charAt(DEF_PL_index) - DEF_PL_a_begin;			
				if( temp_pl > 0 ){
					ad_pl = (temp_pl) * 5 * 1000;			  
			} else{
				ad_pl = DEF_PL;	  
			}
				
	 		// Unlike ad_pl, zero is accepted here; e.g. 4 above the base gives 20, and below the
	 		// base gives 0.
	 		int temp_cl = dataStr.charAt(DEF_CL_index) - DEF_CL_a_begin;
			if (temp_cl >= 0)
			{
				ad_cl = temp_cl * 5;
			}
			else
			{
				ad_cl = DEF_CL;
			}
				
	 		int temp_bl = dataStr.charAt(DEF_BL_index) - DEF_BL_a_begin;
			if (temp_bl >= 0)
			{
				ad_bl = (temp_bl) * 5;
			}
			else
			{
				ad_bl = DEF_BL;
			}

	 		// 30 per step with random jitter: half the time up to 19 is added, otherwise up to 19
	 		// is subtracted, so 2 steps give 41 to 79; zero or below gives 0.
	 		int temp_tl = dataStr.charAt(DEF_TL_index) - DEF_TL_a_begin;
			if (temp_tl >= 0)
			{
				if (temp_tl == 0)
				{
					ad_tl = DEF_TL;
				}
				else
				{
					ad_tl = (temp_tl) * 30;
					if (random.nextInt(2) == 1)
					{
						ad_tl += random.nextInt(20);
					}
					else
					{
						ad_tl -= random.nextInt(20);
					}
				}
			}
			else
			{
				ad_tl = DEF_TL;
			}
		}
	}
}
