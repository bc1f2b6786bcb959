/*
 * Drives the launcher activity's Looper by hand: the ad is shown on setup, MainActivity is started
 * only after 2000 ms, and the ad is stopped on destroy. The log entries under AdFullScreen pile up
 * in order across both activities, so each step is checked at a fixed index.
 */
package com.dalvevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alneto.dalvevio.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The launcher activity: its full-screen ad, MainActivity after 2000 ms, the ad stopped on destroy;
 * MainActivity then starts with its layout and its own ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AppstartTest {

	@Test
	public void showsAdThenOpensMainActivityAndStopsAdOnDestroy() {
		ActivityController<Appstart> controller = Robolectric.buildActivity(Appstart.class).setup();
		Appstart appstart = controller.get();
		// Setup alone is enough for the first entry, a showFs.
		assertTrue(ShadowLog.getLogsForTag("AdFullScreen").get(0).msg.startsWith("showFs"));

		assertEquals(null, shadowOf(appstart).getNextStartedActivity());
		// Moves the main Looper's clock forward 2000 ms so the delayed launch runs; the check just
		// above proves nothing started earlier.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent intent = shadowOf(appstart).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// Appstart finishes itself after starting MainActivity, so the back stack keeps only
		// MainActivity.
		assertTrue(appstart.isFinishing());
		// Destroying the controller writes the second entry, the stop.
		controller.destroy();
		assertTrue(ShadowLog.getLogsForTag("AdFullScreen").get(1).msg.startsWith("stop"));

		// MainActivity is built from the very intent Appstart sent; its own full-screen ad writes
		// the third entry.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertTrue(main.findViewById(R.id.listView) instanceof ListView);
		assertTrue(ShadowLog.getLogsForTag("AdFullScreen").get(2).msg.startsWith("showFs"));
	}
}
