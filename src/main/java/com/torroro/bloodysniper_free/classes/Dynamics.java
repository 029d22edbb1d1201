/*
 * Holds static settings: link and mail strings for the about and share screens, edition flags,
 * version strings and a banner ad id.
 */
package com.torroro.bloodysniper_free.classes;

public class Dynamics {
	public static final String FACEBOOK_ABOUT = "http://www.studio.example/r.php?s=fb&n=1&p=31";
	public static final String FACEBOOK_SHARE = "http://www.studio.example/r.php?s=fbapps&n=1&p=31";
	public static final String TWITTER_ABOUT = "http://www.studio.example/r.php?s=tw&n=1&p=31";
	public static final String TWITTER_SHARE = "http://www.studio.example/r.php?s=tw&n=1&p=31";
	public static final String ANDROID_MARKET_ABOUT = "https://play.google.com/store/apps/developer?id=Example+Studio";
	public static final String MAIL_ABOUT = "support-android@studio.example";
	public static final String MAIL_SUPPORT_SUBJECT_ABOUT = "Bloody Sniper";
	public static final String MAIL_SUPPORT_BODY_ABOUT = "";
	public static final String MAIL_SHARE = "";
	public static final String MAIL_SUBJECT_SHARE = "Bloody Sniper";
	public static final String MAIL_BODY_SHARE = "";

	/**
	 * These edition flags are mutable statics, unlike the final strings around them.
	 */
	public static boolean isFree = true;
	public static boolean isHd = false;
	public static boolean isAdversting = true;

	public static final String VERSION_NUMBER = "1.0.0";
	public static final String VERSION_ADVT = "1.0.0";
	/**
	 * Computed once at class initialisation from the flag values at that moment, so later flag
	 * changes do not alter it. With the defaults (free, not hd), "" + "" + " " + "1.0.0" gives "
	 * 1.0.0", with a leading space.
	 */
	public static final String VERSION = (isFree ? "" : " premium") + (isHd ? " hd" : "") +  " " + VERSION_NUMBER;
	//BANNER KEY
	public static final String BANNER_ID = "YOUR_BANNER_ID";

}
