package com.dalvevio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The launcher activity: its full-screen ad, MainActivity after 2000 ms, the ad stopped on destroy.
 */
@RunWith(RobolectricTestRunner.class)
public class AppstartTest {

	@Test
	public void showsAdThenOpensMainActivityAndStopsAdOnDestroy() {
		ActivityController<Appstart> controller = Robolectric.buildActivity(Appstart.class).setup();
		Appstart appstart = controller.get();
		assertTrue(ShadowLog.getLogsForTag("AdFullScreen").get(0).msg.startsWith("showFs"));

		assertEquals(null, shadowOf(appstart).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(MainActivity.class.getName(), shadowOf(appstart).getNextStartedActivity().getComponent().getClassName());
		assertTrue(appstart.isFinishing());

		controller.destroy();
		assertTrue(ShadowLog.getLogsForTag("AdFullScreen").get(1).msg.startsWith("stop"));
	}
}
