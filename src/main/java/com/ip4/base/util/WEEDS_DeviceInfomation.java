/*
 * Reads the app's own version name from the PackageManager. Flag 0 asks for no extra package
 * details.
 */
package com.ip4.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class WEEDS_DeviceInfomation {
	/**
	 * The versionName of the application's manifest, or "" when the package cannot be read.
	 */
	public static String GetApplicationVersion(Context context)
	{
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
