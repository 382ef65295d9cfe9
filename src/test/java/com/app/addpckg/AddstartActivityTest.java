/*
 * Checks that starting AddstartActivity logs a start-placement ad request under the ad manager's
 * log tag. Only the log is checked, not what appears on screen.
 */
package com.app.addpckg;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AddstartActivityTest {

	@Test
	public void asksForTheStartAd() {
		Robolectric.buildActivity(AddstartActivity.class).setup();
		assertTrue(ShadowLog.getLogsForTag("VservManager").stream()
				.anyMatch(log -> log.msg.startsWith("ad requested: zone 8931, place start")));
	}
}
