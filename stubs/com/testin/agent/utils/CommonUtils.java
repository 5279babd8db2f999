// Stand-in for the crash SDK's helpers. The crash server is reached by host name; the hosts file points it at
// this machine.
package com.testin.agent.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CommonUtils {
	public static final String SERVER = "http://crash.agent.example";

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo active = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return active != null && active.isConnected();
	}

	public static String getUrl(String path) {
		return SERVER + path;
	}
}
