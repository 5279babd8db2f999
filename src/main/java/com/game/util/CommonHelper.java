/*
 * Static helpers that read device, SIM, network and package details, which
 * GameHttpClient.communicate uses to fill CommonParameter.PHONEINFO. Several of them return the
 * text "00000" instead of null when a value can't be read.
 */
package com.game.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class CommonHelper {
	public static String getIMEI(Context mContext) {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();

		// A null or empty device id becomes "00000". communicate checks for this same marker to
		// decide whether to load the device details again.
		if (imei == null || "".equals(imei)) {
			imei = "00000";
		}
		
		return imei;
	}

	public static String getIMSI(Context mContext) {
		// The IMSI and the operator come from the SIMCardInfo singleton; these two helpers only
		// forward to it.
		SIMCardInfo mCardInfo = SIMCardInfo.getInstance(mContext);
		return mCardInfo.getIMSIEx();
	}
	
	public static String getSimOperator(Context mContext) {
		SIMCardInfo mCardInfo = SIMCardInfo.getInstance(mContext);
		return mCardInfo.getSimOperator();
	}
	
	public static String getSDKName() {
		String sdkname = "00000";
		// "00000" is kept only if reading RELEASE throws.
		try {
			sdkname = Build.VERSION.RELEASE;
		} catch (Exception ex) {
		}

		return sdkname;
	}
	


	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this returns false instead of reading a null NetworkInfo.
		if (null != cm.getActiveNetworkInfo())
			result = cm.getActiveNetworkInfo().isAvailable();

		return result;
	}

	public static String getNetworkMode(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		
		String net_mode = "00000";
		if(null != activeNetInfo)
		{
			// A mobile connection reports its lowercased extra info when it has some. Wi-Fi, other
			// types and mobile without extra info fall back to the lowercased type name, so Wi-Fi
			// yields "wifi".
			if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE && null != activeNetInfo.getExtraInfo())
				net_mode = activeNetInfo.getExtraInfo().toLowerCase();
			else if(activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
				net_mode = activeNetInfo.getTypeName().toLowerCase();
			else
				net_mode = activeNetInfo.getTypeName().toLowerCase();
		}

		return net_mode;
	}
	
	public static int getSDKVersionNumber() {
		int sdkVersion;
		try {
			sdkVersion = Integer.valueOf(Build.VERSION.SDK_INT);
		} catch (NumberFormatException e) {
			sdkVersion = 0;
		}
		return sdkVersion;
	}
	
	
	public static String getVersionName(Context context)
	{
		PackageManager pm=context.getPackageManager();
		String packageName=context.getPackageName();
		// This stays null when the package can't be found, so callers may receive null.
		String versionName=null;
		try {
			versionName=pm.getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}
	
}
