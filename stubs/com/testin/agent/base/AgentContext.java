// Stand-in for the crash SDK's context: holds the application context, given when the app starts, and the
// device's and network's info.
package com.testin.agent.base;

import android.content.Context;

import com.testin.agent.entry.DeviceInfo;
import com.testin.agent.entry.NetworkInfo2;

public class AgentContext {
	private static final AgentContext instance = new AgentContext();
	private Context context;

	public static AgentContext getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
	}

	public DeviceInfo getDeviceInfo() {
		return new DeviceInfo();
	}

	public NetworkInfo2 getNetworkInfo() {
		return new NetworkInfo2(context);
	}
}
