/*
 * Draws a tilt- and touch-reactive night scene with libGDX: a sky, a star background, a moon, a
 * swinging leg, a beating heart and 100 randomly placed stars, all shifted by smoothed
 * accelerometer readings to give a parallax effect. The constructor fills the static screen
 * metrics and sprite batch that Input's rectangle tests read, then places the stars once. Each
 * render call first eases the tilt offsets, then calls Input.update, then reacts to finished taps
 * on the leg or heart regions. It draws only while something moves or during the first frames of
 * each 120-frame cycle. While the reminder flag is set, it adds a grey overlay and posts a
 * notification at most once every 600 render calls.
 */
package com.talrevex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class LiveWallpaperScreen implements Screen {
	
	public Game game;
	private Context context;
	/**
	 * Static, so it is shared by every instance; dispose sets it back to null.
	 */
	public static SpriteBatch spriteBatch;
	/**
	 * Pixel sizes; Input's hit tests scale every offset by screenHeight and centre it horizontally
	 * on screenCenterX.
	 */
	public static float screenWidth;
	public static float screenHeight;
	public static float screenCenterX;
	public static float screenCenterY;
	
	/**
	 * Sizes the five parallel star arrays, where index i across all of them describes one star.
	 */
	final int starCount = 100;
	float[] starPosX;
	float[] starPosY;
	int[] starKind;
	float[] starSize;
	float[] starZ;
	
	float legAngle;
	float legSwingAngle;
	float legSpeed;
	float heartAngle;
	float heartAngleSpeed;
	float heartOffsetY;
	
	/**
	 * The desired offsets come from the accelerometer, and the actual offsets chase them through a
	 * per-frame acceleration clamped to ±0.015.
	 */
	float starsDesiredOffsetX;
	float starsDesiredOffsetY;
	float starsOffsetX;
	float starsOffsetXAcceleration;
	float starsOffsetY;
	float starsOffsetYAcceleration;
	
	/**
	 * Counts 0 to 119 and forces a redraw for its first 11 values, so a still scene is still
	 * refreshed.
	 */
	int renderDelay = 0;
	
	static boolean isReminderOn;
	/**
	 * Render calls left before another notification may be posted.
	 */
	int notificationDelay = 0;
	
	public LiveWallpaperScreen(Game game, Context context) {
		this.context = context;
		this.game = game;
		try{
			spriteBatch = new SpriteBatch();
		} catch ( IllegalArgumentException e) {
			Gdx.app.exit();
		}
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		screenCenterX = screenWidth / 2f;
		screenCenterY = screenHeight / 2f;
        // Maps drawing units one-to-one onto pixels, with the origin at the bottom left.
        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, screenWidth, screenHeight);
        
        TextureDepot.create();
        starPosX = new float[starCount];
        starPosY = new float[starCount];
        starKind = new int[starCount];
        starSize = new float[starCount];
        starZ = new float[starCount];
        for (int i = 0; i < starCount; i++) {
        	// X starts at about -1 to 1 and Y at about -0.05 to 0.95, in steps of 0.01.
        	starPosX[i] = Utils.getRandomNumberFrom(0, 200)/100f -1;
        	starPosY[i] = Utils.getRandomNumberFrom(0, 100)/100f -0.05f;
        	// Each re-roll narrows X to about -0.4 to 0.4 and repeats until the star lies outside
        	// the box 0<x<0.2, 0.25<y<0.5.
        	while ((starPosX[i] > 0) && (starPosX[i] < 0.2f) && (starPosY[i] > 0.25f) && (starPosY[i] < 0.5f)) { //Keep star out of moon
                starPosX[i] = Utils.getRandomNumberFrom(0, 80)/100f -0.4f;
                starPosY[i] = Utils.getRandomNumberFrom(0, 100)/100f -0.05f;
            }
        	starKind[i] = Utils.getRandomNumberFrom(0, 12);
        	// Depth 0.4..1.6; a deeper star is drawn smaller and shifts less with tilt, e.g. raw
        	// 30 at depth 0.4 gives size 3.0/0.4/2 = 3.75.
        	starZ[i] = Utils.getRandomNumberFrom(40, 160)/100f; 
        	starSize[i] = Utils.getRandomNumberFrom(15, 30)/10f/starZ[i]/2f;
        	if ((starKind[i] == 0) || (starKind[i] == 1) || (starKind[i] == 9) || (starKind[i] == 10) || (starKind[i] == 11) || (starKind[i] == 12)) {
        		//Some star kinds are drawn at double size
        		starSize[i] = starSize[i]*2f;
        	}
        }
        // The reminder is on only when the last use was not today and the first seven days are
        // over.
        isReminderOn = Utils.isLastDateUsedSameAsTodays(context) || Utils.isFirstSevenDays(context) ? false : true;
	}
	
	/**
	 * 
	 * @return Returns true if the heart is just released.
	 */
	public static final boolean isHeartJustReleased() {
		// The touch must both start and end inside the rectangle, so a drag that only ends on the
		// heart does not count. On a 1920 px tall screen, the rectangle spans ±115.2 px around the
		// centre and 576 to 864 px down from the top.
		return (Input.isRectangleAlignmentCenterReleased(0, 0.3f, 0.12f, 0.15f) && Input.isRectangleAlignmentCenterTouchStarted(0, 0.3f, 0.12f, 0.15f));
	}
	
	public static final boolean isAnnaJustReleased() {
		// Same test for a rectangle 0.2 screen heights right of centre, 0.3 wide, spanning 0.3 to
		// 0.75 heights down.
		return (Input.isRectangleAlignmentCenterReleased(0.2f, 0.3f, 0.3f, 0.45f) && Input.isRectangleAlignmentCenterTouchStarted(0.2f, 0.3f, 0.3f, 0.45f));
	}
	
	@Override
	public void render(float delta) {
		//Delay 
		if (notificationDelay > 0) {
			notificationDelay--;
		}
		
		//Re-check overlay state after a touch ends:
		if (Input.justReleased[0]) {
			// This runs before Input.update, so it sees the release flag left by the previous
			// frame's update.
			isReminderOn = Utils.isLastDateUsedSameAsTodays(context) || Utils.isFirstSevenDays(context) ? false : true;
		}
		
		//Screen Tilting:
		if (screenHeight > screenWidth) {
			// Portrait uses accelerometer X and landscape uses Y, so the axis follows the screen.
			// Dividing by 10 gives about ±0.98 at full tilt.
			starsDesiredOffsetX = Gdx.input.getAccelerometerX()/10f;
		} else {
			starsDesiredOffsetX = Gdx.input.getAccelerometerY()/10f;
		}
		// Outside a 0.085 dead zone, the acceleration ramps 0.0009 per frame toward the target,
		// reaching its 0.015 cap after about 17 frames. Inside the zone, it decays to zero by the
		// same step, so the motion eases in and out.
		if (Math.abs(starsDesiredOffsetX - starsOffsetX) > 0.085f) {
			if (starsDesiredOffsetX < starsOffsetX) {
				starsOffsetXAcceleration -= 0.0009f;
				if (starsOffsetXAcceleration < -0.015f) {
					starsOffsetXAcceleration = -0.015f;
				}
			}
			else if (starsDesiredOffsetX > starsOffsetX) {
				starsOffsetXAcceleration += 0.0009f;
				if (starsOffsetXAcceleration > 0.015f) {
					starsOffsetXAcceleration = 0.015f;
				}
			}
		} else {
			if (starsOffsetXAcceleration > 0) {
				starsOffsetXAcceleration -= 0.0009f;
				if (starsOffsetXAcceleration < 0) {
					starsOffsetXAcceleration = 0;
				}
			} else if (starsOffsetXAcceleration < 0) {
				starsOffsetXAcceleration += 0.0009f;
				if (starsOffsetXAcceleration > 0) {
					starsOffsetXAcceleration = 0;
				}
			}
		}
		starsOffsetX += starsOffsetXAcceleration;
		
		if (screenHeight > screenWidth) {
			// Same easing as X, with the sign inverted.
			starsDesiredOffsetY = -Gdx.input.getAccelerometerY()/10f;
		} else {
			starsDesiredOffsetY = -Gdx.input.getAccelerometerX()/10f;
		}
		if (Math.abs(starsDesiredOffsetY - starsOffsetY) > 0.085f) {
			if (starsDesiredOffsetY < starsOffsetY) {
				starsOffsetYAcceleration -= 0.0009f;
				if (starsOffsetYAcceleration < -0.015f) {
					starsOffsetYAcceleration = -0.015f;
				}
			}
			else if (starsDesiredOffsetY > starsOffsetY) {
				starsOffsetYAcceleration += 0.0009f;
				if (starsOffsetYAcceleration > 0.015f) {
					starsOffsetYAcceleration = 0.015f;
				}
			}
		} else {
			if (starsOffsetYAcceleration > 0) {
				starsOffsetYAcceleration -= 0.0009f;
				if (starsOffsetYAcceleration < 0) {
					starsOffsetYAcceleration = 0;
				}
			} else if (starsOffsetYAcceleration < 0) {
				starsOffsetYAcceleration += 0.0009f;
				if (starsOffsetYAcceleration > 0) {
					starsOffsetYAcceleration = 0;
				}
			}
		}
		starsOffsetY += starsOffsetYAcceleration;
		
		// Called after the tilt step but before the leg and heart checks, so those release tests
		// see this frame's touch state.
		Input.update();
		
		///Leg Tapping:
		if (legSpeed > 0) {
			legSpeed -= 0.05f;
			if (legSpeed < 0) {
				legSpeed = 0;
			}
		} else if (legSpeed == 0) {
			legAngle = 0;
			if (isAnnaJustReleased()) {
				legSpeed = 13.5f;
			}
		}
		if (legSpeed > 3f) {
			legSwingAngle += 3f;
		} else {
			legSwingAngle += legSpeed;
		}
		legSwingAngle = Utils.normalizeAngle(legSwingAngle);
		// Gives a leg angle between -12 and 18 degrees.
		legAngle = -(float)(Math.sin(legSwingAngle*Math.PI/180)*15f) +3f;
		
		//Heart Beat:
		if (isHeartJustReleased()) {
			// A heart tap restarts the speed at 3 degrees per frame even mid-beat. Decaying by
			// 0.005, the beat stops after 600 frames.
			heartAngleSpeed = 3f;
		}
		if (heartAngleSpeed > 0) {
			heartAngleSpeed -= 0.005f;
			if (heartAngleSpeed < 0) {
				heartAngleSpeed = 0;
			}
		}
		heartAngle += heartAngleSpeed;
		heartAngle = Utils.normalizeAngle(heartAngle);
		heartOffsetY = -(float)(Math.sin(heartAngle*Math.PI/180)*0.015f);
		
		renderDelay++;
		if (renderDelay == 120) {
			renderDelay = 0;
		}
		
		// When nothing is moving and the frame is past the first 11 of its 120-frame cycle,
		// drawing is skipped entirely.
		if ((legSpeed != 0) || (heartAngleSpeed != 0) || (Math.abs(starsDesiredOffsetX - starsOffsetX) > 0.085f) || (Math.abs(starsDesiredOffsetY - starsOffsetY) > 0.085f) || (starsOffsetXAcceleration != 0) || (starsOffsetYAcceleration != 0) || (renderDelay <= 10)) {
			spriteBatch.begin();
				if (screenHeight > screenWidth) {
					// The sky moves by offset/50, the star background by offset/20, and the leg,
					// moon and heart by offset/15, so nearer layers shift more.
					Render.drawRegionAlignmentCenter(TextureDepot.TEXTUREREGION[TextureDepot.RegionId.SKY.ordinal()], 0+(starsOffsetX*2f/100), 0+(starsOffsetY*2f/100)-0.1f, 1.3f, 1.3f);
					Render.drawRegionAlignmentCenter(TextureDepot.TEXTUREREGION[TextureDepot.RegionId.STARS_BACKGROUND.ordinal()], 0+(starsOffsetX*2f/40f), 0+(starsOffsetY*2f/40f)-0.1f, 1.3f, 1.3f);
				} else {
					//ANNA BLUE SKY & STARS:
					Render.drawRegionAlignmentCenter(TextureDepot.TEXTUREREGION[TextureDepot.RegionId.SKY.ordinal()], 0+(starsOffsetX*2f/100), 0+(starsOffsetY*2f/100)-0.1f, 2f, 2f);
					Render.drawRegionAlignmentCenter(TextureDepot.TEXTUREREGION[TextureDepot.RegionId.STARS_BACKGROUND.ordinal()], 0+(starsOffsetX*2f/40f), 0+(starsOffsetY*2f/40f)-0.1f, 2f, 2f);
				}
				//ANNA BLUE FOOT:
				Render.drawRegionAlignmentCenter(TextureDepot.TEXTUREREGION[TextureDepot.RegionId.BEIN.ordinal()], 0+(starsOffsetX*2f/30f)+0.068f, 0.1f+(starsOffsetY*2f/30f)+0.53f, 0.0545f, 0.16652776f, legAngle, 0.01f, -0.07f);
				//MOON:
				Render.drawRegionAlignmentCenter(TextureDepot.TEXTUREREGION[TextureDepot.RegionId.MOON_ANNA.ordinal()], 0+(starsOffsetX*2f/30f), 0+(starsOffsetY*2f/30f), 1f, 1f);
				//ANNA HEART!:
				Render.drawRegionAlignmentCenter(TextureDepot.TEXTUREREGION[TextureDepot.RegionId.HEART.ordinal()], 0+(starsOffsetX*2f/30f)+0.018f, 0.39f+(starsOffsetY*2f/30f)+heartOffsetY, (float)TextureDepot.RegionId.HEART.WIDTH/TextureDepot.RegionId.HEART.HEIGHT*0.05f, 0.05f);
				//ANNA STARS!:
				for (int i = 0; i < starCount; i++){
					// This relies on the region ids after STAR_1 following in order, one per star
					// kind. Width comes from the region's aspect ratio, and the tilt shift is
					// divided by starZ.
					Render.drawRegionAlignmentCenter(TextureDepot.TEXTUREREGION[TextureDepot.RegionId.STAR_1.ordinal()+starKind[i]], (0+(starsOffsetX*2f/40f)/starZ[i])+starPosX[i], (0+(starsOffsetY*2f/40f)/starZ[i])+starPosY[i], (float)TextureDepot.RegionId.values()[TextureDepot.RegionId.STAR_1.ordinal()+starKind[i]].WIDTH/TextureDepot.RegionId.values()[TextureDepot.RegionId.STAR_1.ordinal()+starKind[i]].HEIGHT*0.02f*starSize[i], 0.02f*starSize[i]);
				}
				if (isReminderOn) {
					//Render semi-transparent grey layer over screen.
					spriteBatch.setColor(0.5f, 0.5f, 0.5f, 0.9f);
					Render.drawRegionAlignmentCenter(TextureDepot.TEXTUREREGION[TextureDepot.RegionId.WHITE.ordinal()], 0, 0, 2f, 2f);
					// Resets the tint to white so the next frame's draws are not greyed.
					spriteBatch.setColor(1f, 1f, 1f, 1f);
				}
			spriteBatch.end();
			// Posting happens only on drawn frames, and the 600-call delay throttles repeats.
			if (isReminderOn && (notificationDelay == 0)) {
				notificationDelay = 600;
				showNotification();
			}
		}
	}

	@Override
	public void resize(int width, int height) {
		// The parameters are ignored, and Gdx.graphics is re-read so Input's hit tests follow the
		// new size.
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		screenCenterX = screenWidth / 2f;
		screenCenterY = screenHeight / 2f;
		try {
        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, screenWidth, screenHeight);
		} catch (Exception e) {
			Gdx.app.exit();
		}
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// The null check lets dispose run after the batch was never created or was already
		// released.
		if (spriteBatch != null) {
			spriteBatch.dispose();
		}
		spriteBatch = null;
		TextureDepot.dispose();
	}
	
private void showNotification(){
  NotificationManager NM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
  Notification notification = new Notification(R.drawable.ic_launcher, context.getString(R.string.notification_text), 0);
  // Tapping the notification opens MainActivity in a new task. Reusing id 1 replaces any earlier
  // reminder, and the flags remove it on tap and keep reposts silent.
  Intent notIntent =  new Intent(context,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  PendingIntent pendInt = PendingIntent.getActivity(context, 0, notIntent, PendingIntent.FLAG_IMMUTABLE);
  notification.setLatestEventInfo(context, context.getString(R.string.notification_title), context.getString(R.string.notification_text), pendInt);
  notification.flags |= Notification.FLAG_AUTO_CANCEL;
  notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
  NM.notify(1, notification);
}
}
