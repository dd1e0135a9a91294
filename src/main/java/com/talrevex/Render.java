package com.talrevex;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws into LiveWallpaperScreen.spriteBatch in the units of Input's rectangle checks, so that what
 * is drawn lies where it is tapped.
 */
public abstract class Render {
	
	/**
	 * @param centerOffsetX Offset of the region's center horizontally from the center of the screen based on the height of the screen.
	 * @param offsetY Offset of the region's top edge from the top of the screen based on the height of the screen.
	 * @param width Width of the region (based on the height of the screen).
	 * @param height Height of the region (based on the height of the screen).
	 */
	public static final void drawRegionAlignmentCenter(TextureRegion region, float centerOffsetX, float offsetY, float width, float height) {
		// With rotation 0, the origin has no effect.
		drawRegionAlignmentCenter(region, centerOffsetX, offsetY, width, height, 0, 0, 0);
	}
	
	/**
	 * @param rotation Degrees to turn the region by, around the origin.
	 * @param originX Offset of the point turned around from the region's center, rightward (based on the height of the screen).
	 * @param originY Offset of the point turned around from the region's center, downward (based on the height of the screen).
	 */
	public static final void drawRegionAlignmentCenter(TextureRegion region, float centerOffsetX, float offsetY, float width, float height, float rotation, float originX, float originY) {
		// Every length is a fraction of the screen height, so the scene keeps its shape when the
		// screen turns. E.g. offsetY 0.3 and height 0.15 on a 1280-high screen put the bottom edge
		// at 1280*(1-0.45) = 704. SpriteBatch measures the origin from the bottom-left corner,
		// hence the half sizes.
		float unit = LiveWallpaperScreen.screenHeight;
		// SpriteBatch's y grows upward from the bottom edge.
		LiveWallpaperScreen.spriteBatch.draw(region,
				LiveWallpaperScreen.screenCenterX + unit*(centerOffsetX - width/2),
				unit*(1 - offsetY - height),
				unit*(width/2 + originX),
				unit*(height/2 - originY),
				unit*width, unit*height, 1f, 1f, rotation);
	}
}
