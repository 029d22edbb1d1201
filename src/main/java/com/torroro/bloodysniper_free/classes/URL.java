/*
 * Builds an ACTION_SEND mail typed message/rfc822 and opens it through a system chooser, taking
 * recipient, subject and body from the ActionOpen value. mValue is used only by the share body and
 * mUrl only by the support body, so set the needed one before open.
 */
package com.torroro.bloodysniper_free.classes;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens mail through a chooser: the share mail with the value set (the score), or the support
 * mail with the url set.
 */
public class URL {

	public static enum ActionOpen {
		MailShare,
		MailAbout
	}

	private Activity mActivity;
	private String mUrl;
	private int mValue;

	public URL(Activity activity, String url) {
		mActivity = activity;
		mUrl = url;
	}

	public void setUrl(String url) {
		mUrl = url;
	}

	public void setValue(int value) {
		mValue = value;
	}

	public void open(ActionOpen action) {
		Intent mail = new Intent(Intent.ACTION_SEND);
		mail.setType("message/rfc822");
		switch (action) {
		case MailShare:
			mail.putExtra(Intent.EXTRA_EMAIL, new String[] { Dynamics.MAIL_SHARE });
			mail.putExtra(Intent.EXTRA_SUBJECT, Dynamics.MAIL_SUBJECT_SHARE);
			// mValue is 0 until setValue runs; with 120 the body ends in "My score is 120",
			// appended straight after the share body constant.
			mail.putExtra(Intent.EXTRA_TEXT, Dynamics.MAIL_BODY_SHARE + "My score is " + mValue);
			break;
		case MailAbout:
			mail.putExtra(Intent.EXTRA_EMAIL, new String[] { Dynamics.MAIL_ABOUT });
			mail.putExtra(Intent.EXTRA_SUBJECT, Dynamics.MAIL_SUPPORT_SUBJECT_ABOUT + Dynamics.VERSION);
			mail.putExtra(Intent.EXTRA_TEXT, Dynamics.MAIL_SUPPORT_BODY_ABOUT + mUrl);
			break;
		}
		mActivity.startActivity(Intent.createChooser(mail, "Send mail"));
	}
}
