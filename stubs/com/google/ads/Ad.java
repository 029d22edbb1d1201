// Stand-in for the AdMob SDK's com.google.ads.Ad, written from the ad module's calls: the type its
// AdListener callbacks are given (AdView is one).
package com.google.ads;

public interface Ad {
}
