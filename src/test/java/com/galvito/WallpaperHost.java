/*
 * Plays the wallpaper system's side of the binder handshake. It resolves the app's
 * WallpaperService from the manifest, builds it with Robolectric, binds it, and calls attach with
 * a connection whose attachEngine callback pulls out the engine. After idling so the engine is
 * created, it locks the surface once to keep the Canvas that draws land on. frames() then splits
 * ShadowCanvas's text record of that canvas. attach must run before frames(), and each call
 * replaces service, engine and canvas.
 */
package com.galvito;

import android.app.Service;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The start: does the wallpaper system's part under Robolectric and no more. Run it with
 * mvn -B test -Dtest=WallpaperHost; the tests attach through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {
	/**
	 * These are passed to attach as the requested surface size, and the tests expect every bitmap
	 * to be drawn at this size.
	 */
	static final int WIDTH = 320, HEIGHT = 470;

	/**
	 * One token per host. detach must be given this same token that attach received.
	 */
	final IBinder token = new Binder();
	IWallpaperService service;
	WallpaperService.Engine engine;
	Canvas canvas;

	/** Finds the service from the manifest, binds it and attaches an engine as the picker does. */
	void attach(boolean preview) throws Exception {
		Intent intent = new Intent(WallpaperService.SERVICE_INTERFACE);
		// If the manifest declares no service for this action, resolveService gives null and this
		// line throws.
		ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0).serviceInfo;
		intent.setClassName(info.packageName, info.name);
		// asSubclass throws ClassCastException if the manifest names a class that is not a
		// Service.
		Service wallpaper = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), intent).create().get();
		service = IWallpaperService.Stub.asInterface(wallpaper.onBind(intent));
		// The arguments are, in order: window type wallpaper, the preview flag, the requested
		// size, an empty padding Rect, the default display, and the system wallpaper flag.
		service.attach(new IWallpaperConnection.Stub() {
			public void attachEngine(IWallpaperEngine wrapper, int displayId) {
				// The engine is read reflectively from the wrapper's private field, because the
				// connection only receives the binder interface.
				engine = ReflectionHelpers.getField(wrapper, "mEngine");
			}
			// The remaining callbacks ignore their calls, and setWallpaper hands back no
			// descriptor.
			public void engineShown(IWallpaperEngine wrapper) {}
			public ParcelFileDescriptor setWallpaper(String name) { return null; }
			public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {}
			public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) {}
		}, token, WindowManager.LayoutParams.TYPE_WALLPAPER, preview, WIDTH, HEIGHT, new Rect(),
				Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
		// Engine creation is posted to the main looper. Until it runs, attachEngine has not set
		// engine, and the next line would fail on null.
		ShadowLooper.idleMainLooper();
		SurfaceHolder holder = engine.getSurfaceHolder();
		// The canvas is locked only to get hold of it and is posted back at once. Draws made
		// before this point, such as the one on becoming visible, are still recorded on it.
		canvas = holder.lockCanvas();
		holder.unlockCanvasAndPost(canvas);
	}

	/** One line a draw on the engine's surface, which keeps one canvas. */
	List<String> frames() {
		String drawn = ShadowCanvas.visualize(canvas);
		// visualize gives an empty string when nothing was drawn. Splitting that string would
		// yield one blank frame, so this case returns an empty list instead.
		return drawn.isEmpty() ? List.of() : Arrays.asList(drawn.split("\n"));
	}

	@Test
	public void run() throws Exception {
		// Sends log output, including the AdController lines, to standard output as it happens.
		ShadowLog.stream = System.out;
		attach(false);
		// Eleven minutes passes the ten-minute switch, so the printout shows both redraw
		// intervals.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMinutes(11));
		frames().forEach(frame -> System.out.println("Frame: " + frame));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.idleMainLooper();
	}
}
