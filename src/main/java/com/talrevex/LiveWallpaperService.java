package com.talrevex;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The wallpaper service that Android's wallpaper picker starts; it runs LiveWallpaperStarter.
 */
public class LiveWallpaperService extends AndroidLiveWallpaperService {
	
	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// The scene is tapped and tilts with the phone.
		config.getTouchEventsForLiveWallpaper = true;
		config.useAccelerometer = true;
		// The config's fields are read by initialize, so they must be set before this call.
		initialize(new LiveWallpaperStarter(this), config);
	}
}
