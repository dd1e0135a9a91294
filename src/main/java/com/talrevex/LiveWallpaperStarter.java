/*
 * Starts libGDX by showing a single LiveWallpaperScreen, handing it the Android context it needs
 * for dates and notifications.
 */
package com.talrevex;

import android.content.Context;

import com.badlogic.gdx.Game;

public class LiveWallpaperStarter extends Game {
	
	Context context;
	
	LiveWallpaperStarter(Context context) {
		this.context = context;
	}
	
	@Override
	public void create() {
		setScreen(new LiveWallpaperScreen(this, context));
	}
}
