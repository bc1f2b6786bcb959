// Stand-in for the ixrilix ad SDK's interstitial ad: no ad is fetched or drawn, each step is logged.
package com.ixrilix.android.ads.api;

import android.app.Activity;
import android.util.Log;

public class AdInterstitial {
	private final String adspaceId;
	private AdInterstitialListener listener;

	public AdInterstitial(Activity activity, String adspaceId) {
		this.adspaceId = adspaceId;
	}

	public void setAdInterstitialListener(AdInterstitialListener listener) {
		this.listener = listener;
	}

	/** Tells the listener at once that an ad arrived. */
	public void start() {
		listener.onReceivedItstAd();
	}

	public void showItst() {
		Log.i("AdInterstitial", "showItst " + adspaceId);
	}

	public void stop() {
		Log.i("AdInterstitial", "stop " + adspaceId);
	}
}
