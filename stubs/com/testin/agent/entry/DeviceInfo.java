// Stand-in for the crash SDK's device info.
package com.testin.agent.entry;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds JSON from four android.os.Build fields.
 */
public class DeviceInfo {
	public JSONObject toJson() {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("manufacturer", Build.MANUFACTURER);
		values.put("model", Build.MODEL);
		values.put("release", Build.VERSION.RELEASE);
		values.put("sdk", Build.VERSION.SDK_INT);
		return new JSONObject(values);
	}
}
