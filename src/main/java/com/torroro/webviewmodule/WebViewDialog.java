package com.torroro.webviewmodule;

import android.content.Context;

import com.torroro.advtmodule.AvkoDialog;

/** The web page dialog: the ad module's AvkoDialog already is one. */
public class WebViewDialog extends AvkoDialog {

	public WebViewDialog(Context context, String url) {
		super(context, url);
	}
}
