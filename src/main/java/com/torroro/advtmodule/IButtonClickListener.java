/*
 * Declares two no-argument callbacks, one for a click and one for a dismissal.
 */
package com.torroro.advtmodule;

public interface IButtonClickListener {
	void onButtonClicked();
	void onWebViewDismissed();
}
