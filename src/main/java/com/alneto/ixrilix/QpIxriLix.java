/*
 * Wraps one full-screen ad for an activity. start() builds the ad, listens for it and starts it,
 * and the received callback shows it. The other callbacks do nothing.
 */
package com.alneto.ixrilix;

import android.app.Activity;

import com.ixrilix.android.ads.api.AdFsListener;
import com.ixrilix.android.ads.api.AdFullScreen;

public class QpIxriLix implements AdFsListener {
	private static final String ADSPACE_ID = "YOUR_ADSPACE_ID";
	private Activity context;
	private AdFullScreen adFs;

	public QpIxriLix(Activity context) {
		this.context = context;
	}

	/**
	 * Each call replaces adFs, so stop() reaches only the ad made by the latest call.
	 */
	public void start() {
		adFs = new AdFullScreen(context, ADSPACE_ID);
		adFs.setAdFsListener(this);
		adFs.start();
	}

	public void stop() {
		if (adFs != null) {
			adFs.stop();
		}
	}

	@Override
	public void onReceiveFullScreenAd() {
		if (adFs != null) {
			adFs.showFs();
		}
	}

	@Override
	public void onFailedToReceiveFullScreenAd() {

	}

	@Override
	public void onClickFullScreenAd() {

	}

	@Override
	public void onDisplayFullScreenAd() {

	}

	@Override
	public void onFinishFullScreenAd() {

	}

	@Override
	public void onStartFullScreenLandPage() {

	}

	@Override
	public void onEndFullScreenLandpage() {

	}

}
