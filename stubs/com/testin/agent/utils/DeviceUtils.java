// Stand-in for the crash SDK's settings, kept in the "TestinCrash" preferences: reportType (0 realtime,
// 1 cached; default 0), timeout in ms (default 10000), channel (default "default") and isForeground.
package com.testin.agent.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceUtils {
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("TestinCrash", Context.MODE_PRIVATE);
	}

	public static int getReportType(Context context) {
		return prefs(context).getInt("reportType", 0);
	}

	public static int getTimeout(Context context) {
		return prefs(context).getInt("timeout", 10000);
	}

	public static String getChannel(Context context) {
		return prefs(context).getString("channel", "default");
	}

	public static void setForeground(Context context, boolean foreground) {
		prefs(context).edit().putBoolean("isForeground", foreground).commit();
	}
}
