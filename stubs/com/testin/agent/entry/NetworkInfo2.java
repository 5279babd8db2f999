// Stand-in for the crash SDK's network info: the type of the active network, "none" without one.
package com.testin.agent.entry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Collections;

import org.json.JSONObject;

public class NetworkInfo2 {
	private final Context context;

	public NetworkInfo2(Context context) {
		this.context = context;
	}

	public JSONObject toJson() {
		NetworkInfo active = context == null ? null
				: ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return new JSONObject(Collections.singletonMap("network", active == null ? "none" : active.getTypeName()));
	}
}
