// Stand-in for the Mojiva (MAST) SDK's com.adserver.adview.MASTAdServerViewCore, written from the ad
// module's calls: the View base of MASTAdServerView and its download listener. MASTAdServerView
// answers end or error.
package com.adserver.adview;

import android.content.Context;
import android.view.View;

public class MASTAdServerViewCore extends View {

	public interface MASTOnAdDownload {
		void begin(MASTAdServerView sender);

		void end(MASTAdServerView sender);

		void error(MASTAdServerView sender, String error);
	}

	MASTAdServerViewCore(Context context) {
		super(context);
	}
}
