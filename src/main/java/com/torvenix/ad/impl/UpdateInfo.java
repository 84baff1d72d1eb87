/*
 * read blocks on the network, since it fetches the package list and then the message, so Updater
 * calls it off the UI thread. It keeps the fields of the line that matches this app's package. The
 * getters hand these fields and the dialog texts on, and only the main dialog's message can come
 * from the server.
 */
package com.torvenix.ad.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * What the update server says of this app, read from its package list (a line a package:
 * packageName versionCode apkName) and its message; UpdaterConstants gives every other text.
 */
public class UpdateInfo
{
	private final AppInfo appInfo;
	private String remotePackageName, remoteApkName, message;
	private int remoteVersionCode;

	public UpdateInfo( AppInfo _appInfo )
	{
		appInfo = _appInfo;
	}

	/**
	 * Reads the package list and the message; false when the list cannot be read.
	 */
	boolean read()
	{
		try
		{
			// trim on each line also drops a trailing carriage return.
			for ( String line : fetch( UpdaterConstants.PACKAGES_URL ).split( "\n" ) )
			{
				String[] fields = line.trim().split( "\\s+" );
				// Only three-field lines naming this package count; if several match, the last one
				// wins.
				if ( fields.length == 3 && fields[ 0 ].equals( appInfo.getPackageName() ) )
				{
					remotePackageName = fields[ 0 ];
					// A field that is not a number throws, and read returns false, but the fields
					// from earlier matching lines stay set.
					remoteVersionCode = Integer.parseInt( fields[ 1 ] );
					remoteApkName = fields[ 2 ];
				}
			}
		}
		catch ( IOException | NumberFormatException e )
		{
			// A list that cannot be read fails the whole read, and the message is not fetched.
			return false;
		}
		try
		{
			// A missing message does not fail the read; null falls back to the default text.
			message = fetch( UpdaterConstants.getMessageUrl() ).trim();
		}
		catch ( IOException e )
		{
			message = null;
		}
		return true;
	}

	private static String fetch( String url ) throws IOException
	{
		try ( InputStream in = new URL( url ).openStream() )
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies the whole response, which is then decoded as UTF-8.
			in.transferTo( out );
			return out.toString( "UTF-8" );
		}
	}

	/**
	 * Stays 0 until a matching line has been read.
	 */
	public int getRemoteVersionCode() { return remoteVersionCode; }
	public String getRemotePackageName() { return remotePackageName; }
	public String getRemoteApkName() { return remoteApkName; }
	public AppInfo getAppInfo() { return appInfo; }

	public String getDialogTitle() { return UpdaterConstants.DEFAULT_DIALOG_TITLE; }
	/**
	 * An empty or missing server message gives the default.
	 */
	public String getDialogMsg() { return message != null && !message.isEmpty() ? message : UpdaterConstants.DEFAULT_DIALOG_MSG; }
	public String getBtnOK() { return UpdaterConstants.DEFAULT_DIALOG_OK; }
	public String getBtnCancel() { return UpdaterConstants.DEFAULT_DIALOG_CANCEL; }
	public String getDownloadTitle() { return UpdaterConstants.DEFAULT_DOWNLOAD_TITLE; }
	public String getDownloadMsg() { return UpdaterConstants.DEFAULT_DOWNLOAD_MSG; }
	public String getWarnTitle() { return UpdaterConstants.DEFAULT_WARN_TITLE; }
	public String getWarnMsg() { return UpdaterConstants.DEFAULT_WARN_MSG; }
	public String getWarnBtnOK() { return UpdaterConstants.DEFAULT_WARN_OK; }
	public String getWarnBtnCancel() { return UpdaterConstants.DEFAULT_WARN_CANCEL; }
}
