/*
 * Logs a throwable at error level under the tag "TestinAgent"; nothing is rethrown.
 */
package com.testin.agent.common;

import android.util.Log;

public class ErrorLogger
{
	public static void log(Throwable throwable)
	{
		Log.e("TestinAgent", "crash report error", throwable);
	}
}
