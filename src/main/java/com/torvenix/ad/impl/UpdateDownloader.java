package com.torvenix.ad.impl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

/**
 * Downloads the update's APK with a progress dialog, then hands it to the installer.
 */
public class UpdateDownloader
{
	public static void downloadApk()
	{
		// Builds and shows the dialog on the calling thread, which must be the UI thread.
		UpdaterHelper.instanceProgressDialog();
		Updater.progressDialog.show();
		new Thread( new Runnable()
		{
			public void run()
			{
				String path = UpdaterHelper.localApkPath();
				boolean done = false;
				try
				{
					URLConnection connection = new URL( UpdaterConstants.ROOT_URL + Updater.updateInfo.getRemoteApkName() ).openConnection();
					// The length is -1 when the server gives none; then no progress is posted.
					// shown starts at -1, so the first percent is posted.
					int length = connection.getContentLength(), count = 0, read, shown = -1;
					byte[] buffer = new byte[ 8192 ];
					try ( InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream( path ) )
					{
						// read returns -1 at the end of the stream.
						while ( ( read = in.read( buffer ) ) > 0 )
						{
							out.write( buffer, 0, read );
							count += read;
							// Posted only when the whole percent changes, not for every read.
							if ( length > 0 && count * 100L / length != shown ) setProgress( shown = (int)( count * 100L / length ) );
						}
					}
					// Set only after both streams are closed, so the file is complete.
					done = true;
				}
				catch ( IOException e )
				{
					// A part left behind would be taken for the whole APK at the next start.
					new File( path ).delete();
				}
				final boolean downloaded = done;
				// The dialogs and the installer are touched only on the UI thread.
				Updater.activity.runOnUiThread( new Runnable()
				{
					public void run()
					{
						Updater.progressDialog.dismiss();
						if ( downloaded ) UpdaterHelper.installApk();
						else UpdaterHelper.instanceWarnDialog();
					}
				} );
			}
		} ).start();
	}

	private static void setProgress( final int percent )
	{
		Updater.activity.runOnUiThread( new Runnable()
		{
			public void run()
			{
				Updater.progressDialog.setProgress( percent );
			}
		} );
	}
}
