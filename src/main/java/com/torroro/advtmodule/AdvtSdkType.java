/*
 * Maps ad networks between two numbering schemes: the enum's own value and a four-digit code used
 * by parseByCode and getCode. For every named network the two conversions invert each other.
 * Unknown codes give Empty, and Empty's code is -1.
 */
package com.torroro.advtmodule;

public enum AdvtSdkType
{
	Empty(-1),
	/**
	 * AdMob
	 */
	AdMob(1),
	/**
	 * MMedia
	 */
	MMedia(8),
	/**
	 * Avko
	 */
	Avko(2),
	/**
	 * Mojiva
	 */
	Mojiva(3),
	/**
	 * Smaato
	 */
	Smaato(4),
	/**
	 * JumpTap
	 */
	JumpTap(5),
	/**
	 * InMobi
	 */
	InMobi(6),
	/**
	 * AdFonic
	 */
	AdFonic(7);
	
	
	AdvtSdkType(int pValue) {
		mValue = pValue;
	}
	
	private final int mValue;
	
	public final int getValue()
	{
		return mValue;
	}

	public static final AdvtSdkType parseByCode(int pCode)
	{
		// No network uses 1003, so that code maps to Empty like any other unknown code.
		return pCode == 1001 ? Avko : pCode == 1002 ? AdMob : pCode == 1004 ? InMobi : pCode == 1005 ? MMedia : pCode == 1006 ? Mojiva : pCode == 1007 ? Smaato : pCode == 1008 ? JumpTap: pCode == 1009 ? AdFonic: Empty;
	}
	
	public final int getCode()
	{
		return mValue == Avko.getValue() ? 1001 : mValue == AdMob.getValue() ? 1002 : mValue == InMobi.getValue() ? 1004 : mValue == MMedia.getValue() ? 1005 : mValue == Mojiva.getValue() ? 1006 : mValue == Smaato.getValue() ? 1007 : mValue == JumpTap.getValue() ? 1008 : mValue == AdFonic.getValue() ? 1009 : -1;
	}
	
}
