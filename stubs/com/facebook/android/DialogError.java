// Stand-in for the old Facebook SDK's DialogError (com.facebook.android): the error the Facebook
// stand-in hands its listeners' onError (Died, Info, FreeCoins show a toast for it).
package com.facebook.android;

public class DialogError extends Exception {

	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
