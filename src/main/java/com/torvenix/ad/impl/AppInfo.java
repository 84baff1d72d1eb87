/*
 * Wraps a context so callers can get the app's package name and its version code; getVersionCode
 * throws when the package manager cannot find the package.
 */
package com.torvenix.ad.impl;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * This app's package name and version code, as its manifest gives them.
 */
public class AppInfo
{
	private final Context context;

	private AppInfo( Context _context )
	{
		context = _context;
	}

	public static AppInfo getInstance( Context context )
	{
		// Keeps the application context, not the one passed in.
		return new AppInfo( context.getApplicationContext() );
	}

	public String getPackageName()
	{
		return context.getPackageName();
	}

	public int getVersionCode() throws PackageManager.NameNotFoundException
	{
		return context.getPackageManager().getPackageInfo( getPackageName(), 0 ).versionCode;
	}
}
