/*
 * Holds the updater's shared settings: the remote URL bases, the Yes/No flag values, a unit key
 * and the texts for the update, download and warning dialogs. The dialog texts default to Chinese,
 * and a static initializer replaces them with English when the default locale's language is not
 * Chinese. Two helpers build values from runtime state: the message URL uses the current locale,
 * and the update-flag key uses the package name looked up through the shared activity.
 */
package com.torvenix.ad.impl;

import android.app.Activity;

import java.util.Locale;

public class UpdaterConstants
{
	public static final String ROOT_URL = "https://files.example/updates%2F";
	public static final String PACKAGES_URL = "https://files.example/updates%2FPacakgeList.txt";
	public static final String NEED_UPDATE_VALUE_N = "No";
	public static final String NEED_UPDATE_VALUE_Y = "Yes";
	
	public static final String UPDATE_UNIT = "UpdateUnit";
	
	/**
	 * Shared mutable state: getPackageName reads it, so it must be set before the key is built.
	 */
	public static Activity activity;

	public static String DEFAULT_DIALOG_TITLE = "版本更新";
	public static String DEFAULT_DIALOG_MSG = "尊敬的用户,您使用的版本过低,为了您使用方便请您下载最新版本!";
	public static String DEFAULT_DIALOG_OK = "更新";
	public static String DEFAULT_DIALOG_CANCEL = "取消";
	
	public static String DEFAULT_DOWNLOAD_TITLE = "版本下载";
	public static String DEFAULT_DOWNLOAD_MSG = "下载中...";
	
	public static String DEFAULT_WARN_TITLE = "提示";
	public static String DEFAULT_WARN_MSG = "尊敬的用户,您使用版本过低,请您设置好网络并下载最新版本！";
	public static String DEFAULT_WARN_OK = "退出";
	public static String DEFAULT_WARN_CANCEL = "取消";
	
	static
	{
		// Runs once at class load, so a later locale change does not switch these texts back.
		if( !Locale.getDefault().getLanguage().contains("zh") )
		{
			DEFAULT_DIALOG_TITLE = "version update";
			DEFAULT_DIALOG_MSG = "you use the version is too low, for your convenience please download the latest version!";
			DEFAULT_DIALOG_OK = "update";
			DEFAULT_DIALOG_CANCEL = "cancel";
			
			DEFAULT_DOWNLOAD_TITLE = "download";
			DEFAULT_DOWNLOAD_MSG = "downloading...";
			
			DEFAULT_WARN_TITLE = "info";
			DEFAULT_WARN_MSG = "you use the version is too low, please set the network and download the latest version!";
			DEFAULT_WARN_OK = "exit";
			DEFAULT_WARN_CANCEL = "cancel";
		}
	}
	
	public static String getMessageUrl()
	{
		String language = Locale.getDefault().getLanguage();
		// With language "en", the result is ROOT_URL followed by "Message_en.txt".
		return ROOT_URL + "Message_" + language + ".txt";
	}
	
	public static String getPackageName()
	{
		String packageName = "";
		try
		{
			// Any exception here leaves the empty string as the result.
			packageName = AppInfo.getInstance(activity).getPackageName();
		}
		catch (Exception e)
		{
		}
		return packageName;
	}
	
	public static String getNeedUpdateKey()
	{
		// For package "com.a.b" this gives "NeedUpdateKeycom.a.b". If the lookup failed, it gives
		// plain "NeedUpdateKey".
		return ("NeedUpdateKey" + getPackageName()).trim();
	}
}
