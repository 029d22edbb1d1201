/*
 * Keeps a flag saying whether the banner may show, stored as a boolean in the module's private
 * shared preferences. initialize reads it back and falls back to enabled when the key is absent or
 * reading throws. disableAdvt writes false under AdvtButton's lock and clears the flag even when
 * saving fails.
 */
package com.torroro.advtmodule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * can disable (make no visible) banner; the choice is kept in shared preferences
 */
public class AdvtClose
{
	/**
	 * false once the banner was disabled
	 */
	static boolean mEnabled = true;
	
	public static void disableAdvt()
	{
		synchronized (com.torroro.advtmodule.AdvtButton.mSync)
		{
			try
			{
				Activity context = com.torroro.advtmodule.AdvtButton.getContext();
				SharedPreferences _pref = context.getSharedPreferences(com.torroro.advtmodule.AdvtParameters.SHARED_PARAMETERS_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = _pref.edit();
				// The key is this class's qualified name, the same key initialize reads.
				editor.putBoolean("com.torroro.advtmodule.AdvtClose", false);
				editor.commit();
				mEnabled = false;
			}
			catch (Exception e)
			{
				// A failed save still disables the banner for this process; after the next
				// initialize, the stored value decides again.
				mEnabled = false;
			}
		}
		com.torroro.advtmodule.AdvtButton.debug("disableAdvt() " + mEnabled);
	}
	
	static void initialize()
	{
		try
		{
			SharedPreferences _pref = com.torroro.advtmodule.AdvtButton.getContext().getSharedPreferences(com.torroro.advtmodule.AdvtParameters.SHARED_PARAMETERS_NAME, Context.MODE_PRIVATE);
			mEnabled = _pref.getBoolean("com.torroro.advtmodule.AdvtClose", true);
		} catch (Exception e)
		{
			mEnabled = true;
		}
		com.torroro.advtmodule.AdvtButton.debug("initialize disableAdvt? " + mEnabled);
		
	}
	
}
