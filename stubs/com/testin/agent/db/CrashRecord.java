// Stand-in for the crash SDK's report record: its fields by name.
package com.testin.agent.db;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores each field in one insertion-ordered map under a fixed key; getValues returns that same
 * map, and a repeated set overwrites the value.
 */
public class CrashRecord {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public Map<String, Object> getValues() {
		return values;
	}

	public void setState(String state) {
		values.put("state", state);
	}

	public void setTimestamp(String timestamp) {
		values.put("timestamp", timestamp);
	}

	public void setType(String type) {
		values.put("type", type);
	}

	public void setSdkVersion(String sdkVersion) {
		values.put("sdkVersion", sdkVersion);
	}

	public void setDeviceInfo(String deviceInfo) {
		values.put("deviceInfo", deviceInfo);
	}

	public void setEnvironment(String environment) {
		values.put("environment", environment);
	}

	public void setMessage(String message) {
		values.put("message", message);
	}

	public void setNetworkInfo(String networkInfo) {
		values.put("networkInfo", networkInfo);
	}

	public void setAppState(String appState) {
		values.put("appState", appState);
	}

	public void setStackTrace(String stackTrace) {
		values.put("stackTrace", stackTrace);
	}

	public void setAppDetails(String appDetails) {
		values.put("appDetails", appDetails);
	}

	public void setCustomData(String customData) {
		values.put("customData", customData);
	}

	public void setRetryCount(int retryCount) {
		values.put("retryCount", retryCount);
	}

	public void setChannel(String channel) {
		values.put("channel", channel);
	}
}
