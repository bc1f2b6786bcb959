/*
 * Checks that the interstitial wrapper, once its handler exists on its own thread, turns start
 * into a shown ad and stop into a stop, using the log lines the ad class writes.
 */
package com.alneto.ixrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The interstitial ad on its own Looper thread, seen through the ad stand-in's log.
 */
@RunWith(RobolectricTestRunner.class)
public class CpIxriLixTest {

	@Test
	public void startShowsInterstitialOnceHandlerExistsAndStopStopsIt() throws Exception {
		CpIxriLix ad = new CpIxriLix(Robolectric.buildActivity(Activity.class).setup().get());
		// Polls up to 250 times at 20 ms, about 5 s, for the private handler field, which another
		// thread sets; start is called only after that.
		for (int i = 0; i < 250 && ReflectionHelpers.getField(ad, "handler") == null; i++) {
			Thread.sleep(20);
		}
		ad.start();
		for (int i = 0; i < 250 && ShadowLog.getLogsForTag("AdInterstitial").isEmpty(); i++) {
			Thread.sleep(20);
		}
		ad.stop();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdInterstitial");
		// Exactly two entries: the show with its adspace id, then the stop.
		assertEquals(2, logs.size());
		assertEquals("showItst YOUR_ADSPACE_ID", logs.get(0).msg);
		assertTrue(logs.get(1).msg.startsWith("stop"));
	}
}
