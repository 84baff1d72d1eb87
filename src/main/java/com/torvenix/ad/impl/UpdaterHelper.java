/*
 * Drives the update flow through Updater's static fields: activity, updateInfo, dialog, warnDialog
 * and progressDialog. Updater.activity and Updater.updateInfo must be set before any method runs.
 * It decides whether the server offers a newer build of the same package, builds the offer,
 * warning and progress dialogs, and hands the downloaded APK to the system installer. Confirming
 * the offer dialog starts UpdateDownloader.downloadApk, while confirming the warning dialog ends
 * the process.
 */
package com.torvenix.ad.impl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class UpdaterHelper
{
	// 服务器是否有新版本
	public static boolean serverHasHighVersion()
	{
		// Any exception, such as a null remote package name, falls through to false.
		try
		{
			int remoteVersion = Updater.updateInfo.getRemoteVersionCode();
			String remotePkgName = Updater.updateInfo.getRemotePackageName();
			int localVersion = Updater.updateInfo.getAppInfo().getVersionCode();
			String localPkgName = Updater.updateInfo.getAppInfo().getPackageName();
			// A remote code of 12 against a local 11 with the same package gives true. A different
			// package name gives false whatever the codes are.
			if( remotePkgName.equals(localPkgName) && (remoteVersion > localVersion) )
			{
				return true;
			}
		}
		catch (Exception e)
		{
		}

		return false;
	}
	
	
	// 本地是否有同名Apk
	public static boolean localHasApk()
	{
		File apk = new File(localApkPath());
		return apk.exists();
	}

	public static String localApkPath()
	{
		// The path is the external storage root plus the remote APK name, so localHasApk and
		// installApk point at the same file.
		return Environment.getExternalStorageDirectory() + File.separator + Updater.updateInfo.getRemoteApkName();
	}

	public static void instanceProgressDialog()
	{
		Updater.progressDialog = new ProgressDialog(Updater.activity);

		Updater.progressDialog.setTitle(Updater.updateInfo.getDownloadTitle());
		Updater.progressDialog.setMessage(Updater.updateInfo.getDownloadMsg());

		// Horizontal, determinate and starting at 0, with back-press cancel disabled. The dialog
		// is created here but not shown.
		Updater.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		Updater.progressDialog.setIndeterminate(false);
		Updater.progressDialog.setCancelable(false);
		Updater.progressDialog.setProgress(0);
	}
	
	
	public static void instanceWarnDialog()
	{
		Updater.warnDialog = new AlertDialog.Builder(Updater.activity)
			.setTitle(Updater.updateInfo.getWarnTitle())
			.setMessage(Updater.updateInfo.getWarnMsg())
			.setPositiveButton(Updater.updateInfo.getWarnBtnOK(), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialoginterface, int i)
			{
				System.exit(0);
			}
		})
			.setNegativeButton(Updater.updateInfo.getWarnBtnCancel(), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int w)
			{
				// Cancel closes this dialog and immediately builds and shows a new one, so the
				// warning keeps coming back until OK exits.
				dialog.cancel();
				if (Updater.warnDialog != null)
					Updater.warnDialog.dismiss();

				UpdaterHelper.instanceWarnDialog();
			}
		}).create();
		Updater.warnDialog.setCancelable(false);
		Updater.warnDialog.show();
	}

	public static void instanceDialog()
	{
		Updater.dialog = new AlertDialog.Builder(Updater.activity)
			.setTitle(Updater.updateInfo.getDialogTitle())
			.setMessage(Updater.updateInfo.getDialogMsg())
			.setPositiveButton(Updater.updateInfo.getBtnOK(), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialoginterface, int i)
			{
				UpdateDownloader.downloadApk();
			}
		})
			.setNegativeButton(Updater.updateInfo.getBtnCancel(), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int w)
			{
				// The same reopen pattern: declining brings the offer straight back, leaving
				// download as the only way forward.
				dialog.cancel();
				if (Updater.dialog != null)
					Updater.dialog.dismiss();

				UpdaterHelper.instanceDialog();
			}
		}).create();
		Updater.dialog.setCancelable(false);
		Updater.dialog.show();
	}

	public static void installApk()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(localApkPath());
		// The file is passed as a file Uri with the APK MIME type, so a package installer handles
		// it.
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		
		Updater.activity.startActivity(intent);
		// The current activity is finished right after the installer is launched.
		Updater.activity.finish();
	}
}
