/*
 * check stores the activity, reads UpdateInfo on a new thread and posts onChecked to the UI
 * thread. onChecked stores in preferences whether an update is due. A newer server version
 * installs an APK already on the device or offers the download. A read with no newer version
 * clears the flag, and a failed read warns only when an update was last seen as due.
 */
package com.torvenix.ad.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The update check: reads the server's package list in the background, then, on the UI thread,
 * offers a newer version, or warns when the server cannot be reached after one was seen.
 */
public class Updater
{
	public static Activity activity;
	public static UpdateInfo updateInfo;
	public static AlertDialog dialog, warnDialog;
	public static ProgressDialog progressDialog;

	public static void check( final Activity _activity )
	{
		// UpdaterConstants gets the activity too, before the thread starts.
		activity = UpdaterConstants.activity = _activity;
		final UpdateInfo info = new UpdateInfo( AppInfo.getInstance( _activity ) );
		new Thread( new Runnable()
		{
			public void run()
			{
				final boolean read = info.read();
				_activity.runOnUiThread( new Runnable()
				{
					public void run()
					{
						onChecked( info, read );
					}
				} );
			}
		} ).start();
	}

	private static void onChecked( UpdateInfo info, boolean read )
	{
		// Published on the UI thread only after the read, so the helpers see the finished info.
		updateInfo = info;
		SharedPreferences preferences = activity.getSharedPreferences( UpdaterConstants.UPDATE_UNIT, Context.MODE_PRIVATE );
		String key = UpdaterConstants.getNeedUpdateKey();

		if ( UpdaterHelper.serverHasHighVersion() )
		{
			preferences.edit().putString( key, UpdaterConstants.NEED_UPDATE_VALUE_Y ).apply();
			if ( UpdaterHelper.localHasApk() ) UpdaterHelper.installApk();
			else UpdaterHelper.instanceDialog();
		}
		else if ( read ) preferences.edit().putString( key, UpdaterConstants.NEED_UPDATE_VALUE_N ).apply();
		else if ( UpdaterConstants.NEED_UPDATE_VALUE_Y.equals( preferences.getString( key, UpdaterConstants.NEED_UPDATE_VALUE_N ) ) )
		{
			// A key that was never written reads as N, so a failed first check shows no warning.
			UpdaterHelper.instanceWarnDialog();
		}
	}
}
