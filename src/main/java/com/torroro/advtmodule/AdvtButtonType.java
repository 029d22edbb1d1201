/*
 * Fixed integer ids for dialog buttons and regions; the ids do not follow declaration order, and
 * BACKGROUND alone uses -1.
 */
package com.torroro.advtmodule;

public enum AdvtButtonType
{
	OK(0),
	CANCEL(1),
	NEVERSHOWAGAIN(2),
	
	/***
	 * background=-1, banner=3, yes=4, no=5, customButton1=6, customButton2=7, customButton3=8
	 * 
	 */
	BACKGROUND(-1), BANER(3), YES(4), NO(5), CUSTOM_BUTTON_1(6), CUSTOM_BUTTON_2(7), CUSTOM_BUTTON_3(8);
	
	private final int mId;
	
	public final int getId()
	{
		return mId;
	}
	
	AdvtButtonType(int pId)
	{
		mId = pId;
	}
};
