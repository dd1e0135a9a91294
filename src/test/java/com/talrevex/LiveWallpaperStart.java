package com.talrevex;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the wallpaper in Robolectric as Android's wallpaper picker would, on a portrait surface,
 * and prints each simulated second what it drew. Run: mvn -B test -Dtest=LiveWallpaperStart
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperStart {
	
	static final long DAY = 24L * 60 * 60 * 1000;
	
	/**
	 * Android's part: the app counts as installed installedDaysAgo, the phone has an accelerometer,
	 * and the wallpaper's engine is shown, visible, on a surface of the given size.
	 */
	static WallpaperService.Engine show(long installedDaysAgo, int width, int height) {
		Context context = RuntimeEnvironment.getApplication();
		// Back-dates the install so isFirstSevenDays sees installedDaysAgo days; 6 keeps the
		// reminder off, 8 allows it.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).firstInstallTime = System.currentTimeMillis() - installedDaysAgo*DAY;
		// The config turns the accelerometer on, so one must exist for libGDX to listen to.
		shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaperService.class).onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		// Created, then surface created, then sized, as Android does; frames are drawn only once
		// the surface has a size.
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		// Android sets this before it reports the engine visible; libGDX ignores the report otherwise.
		ReflectionHelpers.setField(engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);
		return engine;
	}
	
	static void idle(long millis) {
		// Simulated time: posted frames, one per 16 ms, run only while the main looper idles.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
	
	@Test
	public void start() {
		show(8, 1080, 1920);
		// Counted by frame id, so each second should show about 62 frames at one per 16 ms.
		long frames = Gdx.graphics.getFrameId();
		for (int second = 1; second <= 5; second++) {
			idle(1000);
			System.out.println("second " + second + ": " + (Gdx.graphics.getFrameId() - frames) + " frames drawn, screen "
					+ (int) LiveWallpaperScreen.screenWidth + "x" + (int) LiveWallpaperScreen.screenHeight
					+ (LiveWallpaperScreen.isReminderOn ? ", reminder overlay on" : ""));
			frames = Gdx.graphics.getFrameId();
		}
	}
}
