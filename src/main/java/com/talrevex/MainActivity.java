package com.talrevex;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher entry and the reminder notification's target: opening it marks today as a day of
 * use, which lifts the wallpaper's grey overlay. It has no screen of its own.
 */
public class MainActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved with commit, so the day is stored before the activity finishes.
		Utils.setLastDateUsedToToday(this);
		finish();
	}
}
