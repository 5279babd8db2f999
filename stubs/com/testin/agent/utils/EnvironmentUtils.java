// Stand-in for the crash SDK's environment helpers: a snapshot of the runtime, the app's state and details,
// and the stack trace as text.
package com.testin.agent.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EnvironmentUtils {
	private static JSONObject environment;

	/** Takes a new snapshot of the runtime. */
	public static void prepare(Context context) {
		Runtime runtime = Runtime.getRuntime();
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("freeMemory", runtime.freeMemory());
		values.put("totalMemory", runtime.totalMemory());
		values.put("processors", runtime.availableProcessors());
		environment = new JSONObject(values);
	}

	public static JSONObject getEnvironmentInfo() {
		if (environment == null) {
			prepare(null);
		}
		return environment;
	}

	public static String getAppState(Context context) {
		boolean foreground = context.getSharedPreferences("TestinCrash", Context.MODE_PRIVATE)
				.getBoolean("isForeground", false);
		return foreground ? "foreground" : "background";
	}

	public static String getStackTrace(Throwable throwable) {
		return Log.getStackTraceString(throwable);
	}

	public static String getAppDetails(Context context) throws PackageManager.NameNotFoundException {
		String packageName = context.getPackageName();
		String version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		return packageName + " " + version;
	}
}
