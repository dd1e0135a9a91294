package com.talrevex;

import com.badlogic.gdx.Gdx;

/**
 * Static touch state for pointers 0 and 1 only; update() must run once per frame before any of the
 * rectangle checks read it.
 */
public abstract class Input {
	
	public static boolean[] isTouched = new boolean[2]; // (For input 0 and 1)
	public static int[] touchX = new int[2];
	public static int[] touchY = new int[2];
	public static int[] touchedX = new int[2]; // Point where touch first occured
	public static int[] touchedY = new int[2];
	public static int[] releasedX = new int[2];
	public static int[] releasedY = new int[2];
	public static int[] diffX = new int[2];
	public static int[] diffY = new int[2];
	private static int[] tempX = new int[2];
	private static int[] tempY = new int[2];
	public static boolean[] justReleased = new boolean[2];
	public static int[] touchDuration = new int[2];
	
	/**
	 * Finds current touch state for all touch inputs, as well as their finger position difference etc.
	 */
	public static final void update() {
		for (int i = 0; i <= 1; i++) {
			if (Gdx.input.isTouched(i)) {
				// Counts frames held; it is reset to 0 on the first touched frame, so a one-frame
				// tap reads 0.
				touchDuration[i]++;
				justReleased[i] = false;
				// diffX/diffY trail by one frame: they are the change between the two positions
				// read before this frame's read.
				diffX[i] = touchX[i] - tempX[i];
				diffY[i] = touchY[i] - tempY[i];
				tempX[i] = touchX[i];
				tempY[i] = touchY[i];
				touchX[i] = Gdx.input.getX(i);
				touchY[i] = Gdx.input.getY(i);
				// On the first touched frame the start point is taken and tempX/tempY are reset so
				// the next diff starts from the new finger, not the old one.
				if (!isTouched[i]) {
					touchDuration[i] = 0;
					touchedX[i] = touchX[i];
					touchedY[i] = touchY[i];
					tempX[i] = touchX[i];
					tempY[i] = touchY[i];
				}
				isTouched[i] = true;
			} else if (isTouched[i]) {
				// justReleased stays true for exactly one update call; the release point is the
				// last position read while touched.
				justReleased[i] = true;
				isTouched[i] = false;
				releasedX[i] = touchX[i];
				releasedY[i] = touchY[i];
			} else {
				justReleased[i] = false;
				// After release, diffX/diffY decay by 1 per frame toward 0 instead of snapping,
				// e.g. 5 reaches 0 after five idle frames.
				if (diffX[i] > 0) {
					diffX[i]--;
				} else if (diffX[i] < 0) {
					diffX[i]++;
				}
				if (diffY[i] > 0) {
					diffY[i]--;
				} else if (diffY[i] < 0) {
					diffY[i]++;
				}
			}
		}
	}
	
	/**
	 * 
	 * @param centerOffsetX Offset of the rectangle horizontally from the center of the screen based on the height of the screen.
	 * @param offsetY Offset of the rectangle from the top of the screen based on the height of the screen.
	 * @param width Width of the rectangle (based on the height of the screen).
	 * @param height Height of the rectangle (based on the height of the screen).
	 * @return True if rectangle is touching (First touch input only, which is index 0)
	 */
	public static final boolean isRectangleAlignmentCenterTouched(float centerOffsetX, float offsetY, float width, float height) {
		// All sizes scale by screen height, and x is measured from the screen center: with height
		// 1000, center x 300, offset 0.2 and width 0.3 the rectangle spans x 350 to 650. Edges are
		// excluded.
		if (isTouched[0]
				&& (touchedX[0] > LiveWallpaperScreen.screenCenterX + LiveWallpaperScreen.screenHeight*centerOffsetX - LiveWallpaperScreen.screenHeight*width/2)
				&& (touchedX[0] < LiveWallpaperScreen.screenCenterX + LiveWallpaperScreen.screenHeight*centerOffsetX + LiveWallpaperScreen.screenHeight*width/2)
				&& (touchedY[0] > LiveWallpaperScreen.screenHeight*offsetY)
				&& (touchedY[0] < LiveWallpaperScreen.screenHeight*(offsetY+height))) {
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @param centerOffsetX Offset of the rectangle horizontally from the center of the screen based on the height of the screen.
	 * @param offsetY Offset of the rectangle from the top of the screen based on the height of the screen.
	 * @param width Width of the rectangle (based on the height of the screen).
	 * @param height Height of the rectangle (based on the height of the screen).
	 * @return True if rectangle is touching (Second touch input only, which is index 1)
	 */
	public static final boolean isRectangleAlignmentCenterTouchedIndex2(float centerOffsetX, float offsetY, float width, float height) {
		if (isTouched[1]
				&& (touchedX[1] > LiveWallpaperScreen.screenCenterX + LiveWallpaperScreen.screenHeight*centerOffsetX - LiveWallpaperScreen.screenHeight*width/2)
				&& (touchedX[1] < LiveWallpaperScreen.screenCenterX + LiveWallpaperScreen.screenHeight*centerOffsetX + LiveWallpaperScreen.screenHeight*width/2)
				&& (touchedY[1] > LiveWallpaperScreen.screenHeight*offsetY)
				&& (touchedY[1] < LiveWallpaperScreen.screenHeight*(offsetY+height))) {
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @param centerOffsetX Offset of the rectangle horizontally from the center of the screen based on the height of the screen.
	 * @param offsetY Offset of the rectangle from the top of the screen based on the height of the screen.
	 * @param width Width of the rectangle (based on the height of the screen).
	 * @param height Height of the rectangle (based on the height of the screen).
	 * @return True if rectangle is touched (First touch input only, which is index 0)
	 */
	public static final boolean isRectangleAlignmentCenterTouch(float centerOffsetX, float offsetY, float width, float height) {
		// Uses the current finger position, not the start point, so it follows a drag into or out
		// of the rectangle.
		if (isTouched[0]
				&& (touchX[0] > LiveWallpaperScreen.screenCenterX + LiveWallpaperScreen.screenHeight*centerOffsetX - LiveWallpaperScreen.screenHeight*width/2)
				&& (touchX[0] < LiveWallpaperScreen.screenCenterX + LiveWallpaperScreen.screenHeight*centerOffsetX + LiveWallpaperScreen.screenHeight*width/2)
				&& (touchY[0] > LiveWallpaperScreen.screenHeight*offsetY)
				&& (touchY[0] < LiveWallpaperScreen.screenHeight*(offsetY+height))) {
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * @param centerOffsetX Offset of the rectangle horizontally from the center of the screen based on the height of the screen.
	 * @param offsetY Offset of the rectangle from the top of the screen based on the height of the screen.
	 * @param width Width of the rectangle (based on the height of the screen).
	 * @param height Height of the rectangle (based on the height of the screen).
	 * @return True when touching a rectangle ends. Finger must end touch inside the rectangle.
	 */
	public static final boolean isRectangleAlignmentCenterReleased(float centerOffsetX, float offsetY, float width, float height) {
		// Looks at the release point, so this is true only in the frame after release, when the
		// finger was lifted inside the rectangle.
		if (justReleased[0]
				&& (releasedX[0] > LiveWallpaperScreen.screenCenterX + LiveWallpaperScreen.screenHeight*centerOffsetX - LiveWallpaperScreen.screenHeight*width/2)
				&& (releasedX[0] < LiveWallpaperScreen.screenCenterX + LiveWallpaperScreen.screenHeight*centerOffsetX + LiveWallpaperScreen.screenHeight*width/2)
				&& (releasedY[0] > LiveWallpaperScreen.screenHeight*offsetY)
				&& (releasedY[0] < LiveWallpaperScreen.screenHeight*(offsetY+height))) {
			return true;
		}
		return false;
	}
	
	/**
	 * Checks where touch STARTED occuring, instead of current position. Ignores touches from index 1
	 * @param centerOffsetX Offset of the rectangle horizontally from the center of the screen based on the height of the screen.
	 * @param offsetY Offset of the rectangle from the top of the screen based on the height of the screen.
	 * @param width Width of the rectangle (based on the height of the screen).
	 * @param height Height of the rectangle (based on the height of the screen).
	 * @return True if the last touch started inside the rectangle (first touch input only, which is index 0)
	 */
	public static final boolean isRectangleAlignmentCenterTouchStarted(float centerOffsetX, float offsetY, float width, float height) {
		// No isTouched check, so it still answers from the last start point after the finger is
		// up; the release checks rely on that.
		if ((touchedX[0] > LiveWallpaperScreen.screenCenterX + LiveWallpaperScreen.screenHeight*centerOffsetX - LiveWallpaperScreen.screenHeight*width/2)
				&& (touchedX[0] < LiveWallpaperScreen.screenCenterX + LiveWallpaperScreen.screenHeight*centerOffsetX + LiveWallpaperScreen.screenHeight*width/2)
				&& (touchedY[0] > LiveWallpaperScreen.screenHeight*offsetY)
				&& (touchedY[0] < LiveWallpaperScreen.screenHeight*(offsetY+height))) {
			return true;
		}
		return false;
	}
}
