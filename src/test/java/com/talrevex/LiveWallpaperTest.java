/*
 * Checks the wallpaper end to end under Robolectric. Each test calls LiveWallpaperStart.show to
 * start the service's engine on a sized surface, then drives it with sensor events, touches and
 * looper time through idle. It then reads the static fields of LiveWallpaperScreen and Input or
 * the posted notifications. Frames come every 16 ms of looper time, so idle(100) lets about six
 * frames run before an assertion. Touches go through touch and tap, which wait after each event so
 * that a frame reads it.
 */
package com.talrevex;

import static com.talrevex.LiveWallpaperStart.idle;
import static com.talrevex.LiveWallpaperStart.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashSet;
import java.util.Set;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

/**
 * The wallpaper's jobs, run from LiveWallpaperService on a 720x1280 portrait surface.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
	
	/**
	 * The Robolectric application, the same one show() sets up the package info and sensors on.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	
	/** Counts the regions that each drawn frame draws. */
	static class CountingBatch extends SpriteBatch {
		/**
		 * Holds one entry per distinct count, so a single member means every counted frame drew
		 * the same number of regions.
		 */
		final Set<Integer> regionsPerFrame = new HashSet<>();
		/**
		 * Count for the frame being drawn.
		 */
		int regions;
		
		@Override
		public void begin() {
			super.begin();
			// Reset after super.begin so that each frame counts from zero.
			regions = 0;
		}
		
		@Override
		public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
			super.draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
			// Only this ten-argument draw is counted; it is the one Render calls.
			regions++;
		}
		
		@Override
		public void end() {
			super.end();
			regionsPerFrame.add(regions);
		}
	}
	
	private static LiveWallpaperScreen screen() {
		// The screen of the Game that serves as the wallpaper's application listener; it is there
		// only after show.
		return (LiveWallpaperScreen) ((Game) Gdx.app.getApplicationListener()).getScreen();
	}
	
	private static void touch(WallpaperService.Engine engine, int action, float x, float y) {
		// Android delivers touches only to an engine that turned them on.
		if ((ReflectionHelpers.<Integer>getField(engine, "mWindowFlags") & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
			engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}
		// 100 ms is about six 16 ms frames, enough for the frame loop to read the event.
		idle(100);
	}
	
	private static void tap(WallpaperService.Engine engine, float x, float y) {
		touch(engine, MotionEvent.ACTION_DOWN, x, y);
		touch(engine, MotionEvent.ACTION_UP, x, y);
	}
	
	@Test
	public void startsAndDrawsTheWholeSceneEachFrame() {
		// Opened today, so no reminder overlay is drawn over the scene.
		Robolectric.buildActivity(MainActivity.class).setup();
		show(8, 720, 1280);
		CountingBatch batch = new CountingBatch();
		// Swapped in after show, so only frames drawn from here on are counted.
		LiveWallpaperScreen.spriteBatch = batch;
		long frames = Gdx.graphics.getFrameId();
		idle(2000);
		// At one frame every 16 ms, 2000 ms gives about 125 frames.
		assertTrue(Gdx.graphics.getFrameId() - frames > 100);
		// Sky, star background, leg, moon, heart and 100 stars.
		assertEquals(Set.of(105), batch.regionsPerFrame);
		assertEquals(720, LiveWallpaperScreen.screenWidth, 0);
		assertEquals(1280, LiveWallpaperScreen.screenHeight, 0);
	}
	
	@Test
	public void starsEaseTowardTheTiltAndComeToRest() {
		show(8, 720, 1280);
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// A tilt of x 5, y -3, z 8 reaches the screen through the accelerometer listener.
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {5f, -3f, 8f}).setTimestamp(1).build());
		idle(200);
		LiveWallpaperScreen screen = screen();
		// After 200 ms the offsets have moved but are not yet within 0.085 of their rest values:
		// 0.415 is 0.5 - 0.085 and 0.215 is 0.3 - 0.085.
		assertTrue(screen.starsOffsetX > 0.05f && screen.starsOffsetX < 0.415f);
		assertTrue(screen.starsOffsetY > 0.05f && screen.starsOffsetY < 0.215f);
		// Three more seconds let both settle near 0.5 and 0.3 with no acceleration left.
		idle(3000);
		assertEquals(0.5f, screen.starsOffsetX, 0.085f);
		assertEquals(0.3f, screen.starsOffsetY, 0.085f);
		assertEquals(0, screen.starsOffsetXAcceleration, 0);
		assertEquals(0, screen.starsOffsetYAcceleration, 0);
	}
	
	@Test
	public void tapOnAnnaSwingsHerLegOnlyWhenTheTouchStartsAndEndsOnHer() {
		WallpaperService.Engine engine = show(8, 720, 1280);
		LiveWallpaperScreen screen = screen();
		// A tap on Anna at (616, 672) starts the leg.
		tap(engine, 616, 672);
		assertTrue(screen.legSpeed > 0);
		// Six seconds let the swing die out.
		idle(6000);
		assertEquals(0, screen.legSpeed, 0);
		// A tap far from her, at (100, 1200), leaves the leg still.
		tap(engine, 100, 1200);
		assertEquals(0, screen.legSpeed, 0);
		// A touch that starts off her and is dragged onto her before lifting must not count
		// either.
		touch(engine, MotionEvent.ACTION_DOWN, 100, 672);
		touch(engine, MotionEvent.ACTION_MOVE, 616, 672);
		touch(engine, MotionEvent.ACTION_UP, 616, 672);
		assertEquals(0, screen.legSpeed, 0);
	}
	
	@Test
	public void tapOnTheHeartStartsItsBeat() {
		WallpaperService.Engine engine = show(8, 720, 1280);
		// Frames run first so the screen exists and the heart is checked at rest.
		idle(100);
		assertEquals(0, screen().heartAngleSpeed, 0);
		tap(engine, 360, 480);
		assertTrue(screen().heartAngleSpeed > 0);
	}
	
	@Test
	public void reminderGreysTheSceneAndPostsOneNotificationOpeningMainActivity() {
		// Installed eight days ago and not opened today, so it is past the first seven days with
		// no day of use saved.
		show(8, 720, 1280);
		idle(100);
		assertTrue(LiveWallpaperScreen.isReminderOn);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notificationManager).getAllNotifications().size());
		// The reminder is posted under id 1.
		Notification notification = shadowOf(notificationManager).getNotification(1);
		assertEquals(context.getString(R.string.notification_title), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(context.getString(R.string.notification_text), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
	
	@Test
	public void noReminderWithinTheFirstSevenDays() {
		// Six days is under Utils' seven-day limit.
		show(6, 720, 1280);
		idle(100);
		assertFalse(LiveWallpaperScreen.isReminderOn);
		assertTrue(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
	}
	
	@Test
	public void openingMainActivityLiftsTheOverlayAtTheNextTouchEnd() {
		WallpaperService.Engine engine = show(8, 720, 1280);
		// Today is saved as a day of use, but the overlay stays on until the next touch ends.
		Robolectric.buildActivity(MainActivity.class).setup();
		idle(100);
		assertTrue(LiveWallpaperScreen.isReminderOn);
		tap(engine, 100, 100);
		assertFalse(LiveWallpaperScreen.isReminderOn);
	}
	
	@Test
	public void turningToLandscapeUpdatesTheScreenSizeAndCentre() {
		WallpaperService.Engine engine = show(8, 720, 1280);
		// The same engine's surface turns to 1280x720.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1280, 720);
		idle(100);
		assertEquals(1280, LiveWallpaperScreen.screenWidth, 0);
		assertEquals(720, LiveWallpaperScreen.screenHeight, 0);
		// The centre is half of each side: 640 and 360.
		assertEquals(640, LiveWallpaperScreen.screenCenterX, 0);
		assertEquals(360, LiveWallpaperScreen.screenCenterY, 0);
	}
	
	@Test
	public void inputTracksTheTouchStateFrameByFrame() {
		WallpaperService.Engine engine = show(8, 720, 1280);
		// A second finger on the heart's rectangle while the first is elsewhere.
		touch(engine, MotionEvent.ACTION_DOWN, 100, 100);
		// Pointer index 1 goes in the action's index bits; the second finger is at (360, 480) and
		// the first stays at (100, 100).
		MotionEvent secondDown = MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 0);
		shadowOf(secondDown).setPointer2(360, 480);
		shadowOf(secondDown).setPointerIds(0, 1);
		engine.onTouchEvent(secondDown);
		idle(100);
		// The second finger's point counts as inside the rectangle; the first finger's does not.
		assertTrue(Input.isRectangleAlignmentCenterTouchedIndex2(0, 0.3f, 0.12f, 0.15f));
		assertFalse(Input.isRectangleAlignmentCenterTouched(0, 0.3f, 0.12f, 0.15f));
		MotionEvent secondUp = MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 0);
		shadowOf(secondUp).setPointer2(360, 480);
		shadowOf(secondUp).setPointerIds(0, 1);
		engine.onTouchEvent(secondUp);
		// A drag that moves 40 right and 30 down, ending as the frame after the move reads it.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 140, 130, 0));
		// 32 ms lets two frames read the move before the finger lifts.
		idle(32);
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 140, 130, 0));
		idle(16);
		// justReleased holds for one frame only: it is set in the frame after the UP and cleared
		// in the next.
		assertTrue(Input.justReleased[0]);
		idle(16);
		assertFalse(Input.justReleased[0]);
		assertEquals(39, Input.diffX[0]);
		assertEquals(29, Input.diffY[0]);
		// With no finger down, a second of frames brings both back to zero.
		idle(1000);
		assertEquals(0, Input.diffX[0]);
		assertEquals(0, Input.diffY[0]);
	}
}
