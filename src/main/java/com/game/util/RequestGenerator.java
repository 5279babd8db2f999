/*
 * Builds the form fields for game-data requests: a single "data" field, to which the device's
 * phone info can be appended.
 */
package com.game.util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class RequestGenerator {

	/**
	 * Returns a new mutable raw list holding only the "data" pair.
	 */
	public static List getgamedata(String data) {
		List formparams = new ArrayList();
		formparams.add(new BasicNameValuePair("data", data));
		return formparams;
	}

	/**
	 * Appends seven pairs to the caller's list in a fixed order, read from
	 * CommonParameter.PHONEINFO when this runs; the tests see "data=...&imei=" in the posted body.
	 */
	public static void addPhoneInfo(List formparams) {
		formparams.add(new BasicNameValuePair("imei", CommonParameter.PHONEINFO.imei));
		formparams.add(new BasicNameValuePair("imsi", CommonParameter.PHONEINFO.imsi));
		formparams.add(new BasicNameValuePair("access", CommonParameter.PHONEINFO.access));
		formparams.add(new BasicNameValuePair("resolution", CommonParameter.PHONEINFO.resolution));
		formparams.add(new BasicNameValuePair("release", CommonParameter.PHONEINFO.release));
		formparams.add(new BasicNameValuePair("version", CommonParameter.PHONEINFO.version));
		formparams.add(new BasicNameValuePair("sdk", CommonParameter.PHONEINFO.sdk));
	}
}
