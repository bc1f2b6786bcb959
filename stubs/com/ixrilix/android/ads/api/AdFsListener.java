// Stand-in for the ixrilix ad SDK's full-screen listener: an ad service is not rebuilt here.
package com.ixrilix.android.ads.api;

public interface AdFsListener {
	void onReceiveFullScreenAd();

	void onFailedToReceiveFullScreenAd();

	void onClickFullScreenAd();

	void onDisplayFullScreenAd();

	void onFinishFullScreenAd();

	void onStartFullScreenLandPage();

	void onEndFullScreenLandpage();
}
