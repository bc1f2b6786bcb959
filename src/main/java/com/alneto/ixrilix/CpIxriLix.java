/*
 * Loads and shows an interstitial ad from a background thread that runs its own message loop. The
 * constructor starts that thread, and the thread creates the Handler that start() later messages.
 * Each message stops the previous ad, builds a new one and registers this object as its listener.
 * The received callback then shows the ad.
 */
package com.alneto.ixrilix;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixrilix.android.ads.api.AdInterstitial;
import com.ixrilix.android.ads.api.AdInterstitialListener;

public class CpIxriLix implements AdInterstitialListener {
	private static final String ADSPACE_ID = "YOUR_ADSPACE_ID";
	private AdInterstitial adItst;
	private Handler handler;

	public CpIxriLix(final Activity activity) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The Handler below binds to this thread's Looper, so the Looper must be prepared
				// before the Handler is built.
				Looper.prepare();
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						System.out.println("------->运行");
						// Stops the ad from an earlier message before adItst is replaced, because
						// stop() reaches only the current one.
						stop();
						adItst = new AdInterstitial(activity, ADSPACE_ID);
						adItst.setAdInterstitialListener(CpIxriLix.this);
						adItst.start();
					}
				};
				Looper.loop();
			}
		}).start();
	}

	public void start() {
		// The handler is assigned on the background thread, so start() sends nothing until that
		// thread has created it.
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	public void stop() {
		if (adItst != null) {
			adItst.stop();
		}
	}

	@Override
	public void onReceivedItstAd() {
		if (adItst != null) {
			adItst.showItst();
		}
	}

	@Override
	public void onFailedToReceiveItstAd() {

	}

	@Override
	public void onClickItst() {

	}

	@Override
	public void onDisplayItst() {

	}

	@Override
	public void onCloseItst() {

	}

}
