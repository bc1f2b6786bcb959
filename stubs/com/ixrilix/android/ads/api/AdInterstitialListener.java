// Stand-in for the ixrilix ad SDK's interstitial listener: an ad service is not rebuilt here.
package com.ixrilix.android.ads.api;

public interface AdInterstitialListener {
	void onReceivedItstAd();

	void onFailedToReceiveItstAd();

	void onClickItst();

	void onDisplayItst();

	void onCloseItst();
}
