// Stand-in for the old Facebook SDK's FacebookError (com.facebook.android): only the type of
// DialogListener.onFacebookError's argument for the callers; the stand-in never raises it.
package com.facebook.android;

public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
