/*
 * Wraps the telephony service for reading the subscriber id and the SIM operator.
 */
package com.game.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SIMCardInfo {
	private TelephonyManager telephonyManager;

	private SIMCardInfo(Context context) {
		telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static SIMCardInfo getInstance(Context context) {
		// Returns a new wrapper on each call; nothing is cached.
		return new SIMCardInfo(context);
	}

	public String getIMSIEx() {
		String imsi = telephonyManager.getSubscriberId();
		// A null or empty subscriber id is replaced by "00000", so callers always get a non-empty
		// string.
		if (imsi == null || "".equals(imsi)) {
			imsi = "00000";
		}
		return imsi;
	}

	public String getSimOperator() {
		return telephonyManager.getSimOperator();
	}
}
