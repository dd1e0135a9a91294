package com.talrevex;

import java.util.Calendar;
import java.util.Random;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Random numbers, angles and the daily reminder's date checks.
 */
public abstract class Utils {
	
	private static final Random random = new Random();
	private static final String LAST_DATE_USED = "lastDateUsed";
	private static final long SEVEN_DAYS = 7L * 24 * 60 * 60 * 1000;
	
	/**
	 * @return A whole number from min to max, both included.
	 */
	public static final int getRandomNumberFrom(int min, int max) {
		// max must be at least min, or nextInt throws; e.g. 3 to 5 draws nextInt(3) and adds 3.
		return min + random.nextInt(max - min + 1);
	}
	
	/**
	 * @return The same angle in degrees, brought into 0 (included) to 360 (excluded).
	 */
	public static final float normalizeAngle(float angle) {
		// Java's % keeps the sign of the dividend, so -30 stays -30 and is lifted to 330 below.
		angle %= 360f;
		if (angle < 0) {
			angle += 360f;
		}
		// A tiny negative angle rounds up to 360 when added to it.
		return angle < 360f ? angle : 0f;
	}
	
	/**
	 * @return True while fewer than seven days have passed since the app was installed.
	 */
	public static final boolean isFirstSevenDays(Context context) {
		try {
			long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
			return System.currentTimeMillis() - installed < SEVEN_DAYS;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * @return True when the day saved as the last day of use is today (local time).
	 */
	public static final boolean isLastDateUsedSameAsTodays(Context context) {
		// With nothing saved it reads 0, which no yyyymmdd value equals, so a first run counts as
		// not used today.
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt(LAST_DATE_USED, 0) == today();
	}
	
	/**
	 * Saves today as the last day of use.
	 */
	public static final void setLastDateUsedToToday(Context context) {
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putInt(LAST_DATE_USED, today()).commit();
	}
	
	/**
	 * @return Today's calendar day in local time, as yyyymmdd.
	 */
	private static int today() {
		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1; month and day each fill two digits.
		return calendar.get(Calendar.YEAR)*10000 + (calendar.get(Calendar.MONTH)+1)*100 + calendar.get(Calendar.DAY_OF_MONTH);
	}
}
