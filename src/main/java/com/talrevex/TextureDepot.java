package com.talrevex;

import java.util.Locale;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The scene's art: one image in the assets for each region, named after its RegionId in lower case.
 */
public abstract class TextureDepot {
	
	/**
	 * Regions with their size in pixels; STAR_1 to STAR_13 must stay consecutive.
	 */
	public enum RegionId {
		SKY(256, 256), STARS_BACKGROUND(256, 256), BEIN(36, 110), MOON_ANNA(256, 256), HEART(64, 56),
		STAR_1(16, 16), STAR_2(16, 16), STAR_3(16, 16), STAR_4(16, 16), STAR_5(16, 16), STAR_6(16, 16), STAR_7(16, 16),
		STAR_8(16, 16), STAR_9(16, 16), STAR_10(16, 16), STAR_11(16, 16), STAR_12(16, 16), STAR_13(16, 16),
		WHITE(4, 4);
		
		public final int WIDTH;
		public final int HEIGHT;
		
		RegionId(int width, int height) {
			WIDTH = width;
			HEIGHT = height;
		}
	}
	
	/**
	 * Indexed by RegionId's ordinal.
	 */
	public static TextureRegion[] TEXTUREREGION;
	
	public static final void create() {
		RegionId[] regionIds = RegionId.values();
		// Sized by the enum, so a new RegionId needs only its image in the assets.
		TEXTUREREGION = new TextureRegion[regionIds.length];
		for (RegionId regionId : regionIds) {
			// Locale.ROOT keeps the file name the same under every phone language; Turkish rules
			// would turn BEIN into beın.png.
			TEXTUREREGION[regionId.ordinal()] = new TextureRegion(new Texture(Gdx.files.internal(regionId.name().toLowerCase(Locale.ROOT) + ".png")));
		}
	}
	
	/**
	 * Nulled after disposal so a second dispose call does not dispose it again.
	 */
	public static final void dispose() {
		if (TEXTUREREGION != null) {
			for (TextureRegion region : TEXTUREREGION) {
				// Each region got a Texture of its own in create, so each texture is disposed
				// once.
				region.getTexture().dispose();
			}
		}
		TEXTUREREGION = null;
	}
}
