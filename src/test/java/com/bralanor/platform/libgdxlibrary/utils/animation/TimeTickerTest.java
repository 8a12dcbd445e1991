/*
 * Drives a count-down TimeTicker by hand through act calls in seconds and checks three things: its
 * mm:ss text, the remaining times it reports as it passes given thresholds, and that the end
 * callback fires once.
 */
package com.bralanor.platform.libgdxlibrary.utils.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.bralanor.platform.libgdxlibrary.GdxTestSupport;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TimeTickerTest {

	@Test
	public void countsDownReportingThresholdsAndEnds() throws Exception {
		GdxTestSupport.start();
		TimeTicker ticker = new TimeTicker(new BitmapFont(), Color.WHITE, false);
		final List<Long> reported = new ArrayList<Long>();
		final int[] ended = {0};
		// Thresholds are 3000 and 1000 ms. Each report carries the time left after the act that
		// crossed it: 5000 - 2500 = 2500 passes 3000, then 2500 - 2000 = 500 passes 1000.
		ticker.setIntermediateTimerCallback(Arrays.asList(3000L, 1000L), value -> reported.add(value));
		ticker.setMyTimerCallback(() -> ended[0]++);
		ticker.setTime(5000);
		ticker.start();

		ticker.act(2.5f);
		// 2500 ms left shows as 00:03, so the text rounds the time left up to whole seconds.
		assertEquals("00:03", ticker.getText().toString());
		ticker.act(2f);
		assertEquals(Arrays.asList(2500L, 500L), reported);
		assertEquals(0, ended[0]);

		// This step takes 500 ms past zero, which fires the end callback, stops the ticker and
		// leaves the text at 00:00.
		ticker.act(1f);
		assertEquals(1, ended[0]);
		assertFalse(ticker.isRunningNow());
		assertEquals("00:00", ticker.getText().toString());
		// Acting after the ticker has stopped must not fire the end callback a second time.
		ticker.act(1f);
		assertEquals(1, ended[0]);
	}
}
