/*
 * Tests drive the wallpaper through WallpaperHost on Robolectric's paused main looper. Each test
 * attaches an engine (or sends a broadcast), advances virtual time with idleFor, and then asserts
 * on one of four things: the draws recorded on the host's single canvas, the AdController log
 * lines, or the looper's queue.
 */
package com.galvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class NarutoLiveWallpaperServiceTest {
	/**
	 * JUnit makes a new test instance for each test method, so every test gets a fresh host with
	 * its own token, and no engine or canvas carries over between tests.
	 */
	private final WallpaperHost host = new WallpaperHost();

	private static List<String> adsAskedFor() {
		// This returns only the message text, in the order it was logged, so a test can compare
		// the exact sequence of ad requests.
		return ShadowLog.getLogsForTag("AdController").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private static void pass(Duration time) {
		// Runs every task due within the given span and moves the virtual clock forward by that
		// span.
		ShadowLooper.shadowMainLooper().idleFor(time);
	}

	@Test
	public void shownStretchedToTheSurfaceInPreviewAndOnTheHomeScreen() throws Exception {
		// The same host is reused for both passes. attach replaces service, engine and canvas, so
		// each pass counts only its own frames, and detach ends the first engine before the second
		// is attached.
		for (boolean preview : new boolean[] {true, false}) {
			host.attach(preview);
			// One draw on becoming visible and one on the timer's first tick; none on being hidden.
			assertEquals(2, host.frames().size());
			for (String frame : host.frames()) {
				// The bitmap is drawn at the origin at exactly WIDTH by HEIGHT, which is what
				// "stretched to the surface" means here.
				assertTrue(frame, frame.matches("Bitmap for resource:com\\.galvito:drawable/naruto0[145678] "
						+ "at \\(0\\.0,0\\.0\\) with height=470\\.0 and width=320\\.0"));
			}
			host.service.detach(host.token);
		}
	}

	@Test
	public void redrawsEvery40SecondsForTenMinutesThenEvery20Seconds() throws Exception {
		host.attach(false);
		pass(Duration.ofSeconds(599));
		// 599 s covers ticks at 0, 40, …, 560 s, which is 15 ticks, plus the draw on becoming
		// visible. Stopping one second short of 600 keeps the tick at the ten-minute mark out of
		// this count.
		assertEquals(1 + 15, host.frames().size());
		pass(Duration.ofSeconds(200));
		// The clock now reaches 799 s, which adds ticks at 600, 620, …, 780 s: 10 more.
		assertEquals(1 + 15 + 10, host.frames().size());
	}

	@Test
	public void asksForBothAdSectionsAsynchronouslyWhenTheEngineIsCreated() throws Exception {
		host.attach(true);
		assertEquals(List.of("loadNotification section=YOUR_SECTION_ID_1 asynch=true",
				"loadNotification section=YOUR_SECTION_ID_2 asynch=true"), adsAskedFor());
	}

	@Test
	public void bootCompletedReachesBootReceiverThroughTheManifest() {
		// The broadcast is only queued here. idleMainLooper delivers it to whatever receiver the
		// manifest registers.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
		// On the boot path the first section is loaded with asynch=false, unlike the engine path,
		// where both sections use true.
		assertEquals(List.of("loadNotification section=YOUR_SECTION_ID_1 asynch=false",
				"loadNotification section=YOUR_SECTION_ID_2 asynch=true"), adsAskedFor());
	}

	@Test
	public void detachingTheEngineStopsItsTimer() throws Exception {
		host.attach(false);
		host.service.detach(host.token);
		pass(Duration.ofSeconds(5));
		// Robolectric reports Duration.ZERO when nothing is queued, so any timer callback still
		// pending after detach would fail this check.
		assertEquals(Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());
	}
}
