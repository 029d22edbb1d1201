// Stand-in for the rate prompt's listener (com.rate.ratemodule), implemented by Menu's Play button.
package com.rate.ratemodule;

public interface IRateModuleListener {
	void onRateShow();

	void onRateDismiss();

	void onRateItClick();

	void onSkipClick();

	void onNeverShowAgainClick();
}
