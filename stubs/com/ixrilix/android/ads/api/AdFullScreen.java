// Stand-in for the ixrilix ad SDK's full-screen ad: no ad is fetched or drawn, each step is logged.
package com.ixrilix.android.ads.api;

import android.app.Activity;
import android.util.Log;

public class AdFullScreen {
	private final String adspaceId;
	private AdFsListener listener;

	public AdFullScreen(Activity activity, String adspaceId) {
		this.adspaceId = adspaceId;
	}

	public void setAdFsListener(AdFsListener listener) {
		this.listener = listener;
	}

	/** Tells the listener at once that an ad arrived. */
	public void start() {
		listener.onReceiveFullScreenAd();
	}

	public void showFs() {
		Log.i("AdFullScreen", "showFs " + adspaceId);
	}

	public void stop() {
		Log.i("AdFullScreen", "stop " + adspaceId);
	}
}
