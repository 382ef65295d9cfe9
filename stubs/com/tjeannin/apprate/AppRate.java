/*
 * A small working replacement for the AppRate library, which no registry serves. init() counts
 * launches in its own preferences and, once the minimums are met, asks the user to rate the app
 * on the market: "Rate" opens the market and never asks again, "Remind me later" asks at the next
 * launch, "No thanks" never asks again. Unless told otherwise, it does not ask after a crash.
 */
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRate {

	private static final String PREFS = "apprate_prefs";
	private static final String LAUNCH_COUNT = "launch_count";
	private static final String FIRST_LAUNCH = "first_launch";
	private static final String DONT_SHOW_AGAIN = "dont_show_again";
	private static final String APP_HAS_CRASHED = "app_has_crashed";

	private final Activity activity;
	private final SharedPreferences preferences;
	private long minDaysUntilPrompt;
	private long minLaunchesUntilPrompt;
	private boolean showIfAppHasCrashed = true;

	public AppRate(Activity activity) {
		this.activity = activity;
		this.preferences = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public AppRate setMinDaysUntilPrompt(long days) {
		minDaysUntilPrompt = days;
		return this;
	}

	public AppRate setMinLaunchesUntilPrompt(long launches) {
		minLaunchesUntilPrompt = launches;
		return this;
	}

	public AppRate setShowIfAppHasCrashed(boolean show) {
		showIfAppHasCrashed = show;
		return this;
	}

	public void init() {
		noteCrashes();
		if (preferences.getBoolean(DONT_SHOW_AGAIN, false)) {
			return;
		}
		long launches = preferences.getLong(LAUNCH_COUNT, 0) + 1;
		long firstLaunch = preferences.getLong(FIRST_LAUNCH, 0);
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
		}
		preferences.edit().putLong(LAUNCH_COUNT, launches)
				.putLong(FIRST_LAUNCH, firstLaunch).commit();

		boolean crashed = preferences.getBoolean(APP_HAS_CRASHED, false);
		if (launches >= minLaunchesUntilPrompt
				&& System.currentTimeMillis() - firstLaunch >= minDaysUntilPrompt * 24 * 60 * 60 * 1000
				&& (showIfAppHasCrashed || !crashed)) {
			showDialog();
		}
	}

	// Notes an uncaught exception in the preferences, then hands it on to the previous handler.
	private void noteCrashes() {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (previous instanceof CrashNoter) {
			return;
		}
		Thread.setDefaultUncaughtExceptionHandler(new CrashNoter() {
			public void uncaughtException(Thread thread, Throwable e) {
				preferences.edit().putBoolean(APP_HAS_CRASHED, true).commit();
				if (previous != null) {
					previous.uncaughtException(thread, e);
				}
			}
		});
	}

	private abstract static class CrashNoter implements Thread.UncaughtExceptionHandler {
	}

	private void showDialog() {
		CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
		new AlertDialog.Builder(activity)
				.setTitle("Rate " + appName)
				.setMessage("If you enjoy " + appName + ", please take a moment to rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						preferences.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + activity.getPackageName())));
					}
				})
				.setNeutralButton("Remind me later", null)
				.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						preferences.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
					}
				}).show();
	}
}
