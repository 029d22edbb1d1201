// Stand-in for the Jumptap SDK's com.jumptap.adtag.JtAdWidgetSettingsFactory, written from the ad
// module's calls: it makes a fresh settings object.
package com.jumptap.adtag;

public final class JtAdWidgetSettingsFactory {
	private JtAdWidgetSettingsFactory() {
	}

	public static JtAdWidgetSettings createWidgetSettings() {
		return new JtAdWidgetSettings();
	}
}
