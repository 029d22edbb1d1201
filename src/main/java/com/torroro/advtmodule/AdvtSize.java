package com.torroro.advtmodule;

/**
 * Размер кнопок/баннера.<br>
 * Button/Banner sizes.
 ***/
public enum AdvtSize
{
	/**
	 * 320x50 when smaller button on advt server
	 */
	Small(0),
	/**
	 * 468x60 when average size on advt server
	 */
	Medium(1),
	/**
	 * 728x90 when larger buttons on advt server
	 */
	Big(2),
	/**
	 * 210x33 when too small button on advt server
	 */
	Micro(3);
	
	AdvtSize(int pValue) {
		mValue = pValue;
	}
	
	private final int mValue;
	
	public final int getValue()
	{
		return mValue;
	}
	
	public static final AdvtSize parse(int pValue)
	{
		return pValue == Small.getValue()  ? Small : pValue == Medium.getValue() ? Medium : pValue == Big.getValue() ? Big : Micro;
	}
	
	public final int getRecommendedWidth()
	{
		return mValue == Small.getValue() ? 320 : mValue == Medium.getValue() ? 468 : mValue == Big.getValue() ? 728 : 210;
	}
	
	public final int getRecommendedHeight()
	{
		return mValue == Small.getValue() ? 50 : mValue == Medium.getValue() ? 60 : mValue == Big.getValue() ? 90 : 33;
	}
	
}
