// Stand-in for the Jumptap SDK's com.jumptap.adtag.JtAdWidgetSettings, written from the ad module's
// calls: the settings a JtAdView is built with. The module sets none of them.
package com.jumptap.adtag;

public class JtAdWidgetSettings {
	JtAdWidgetSettings() {
	}
}
