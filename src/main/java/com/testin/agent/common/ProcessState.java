/*
 * Tracks whether the app's process is in the foreground. updateForegroundState scans
 * ActivityManager's running processes for one named after the package with foreground importance
 * and stores the result through DeviceUtils.setForeground. notifyIfBackground reads the
 * "isForeground" flag from the "TestinCrash" preferences and, when it is false, hands the context
 * to a shared ForegroundWatcher created on first use.
 */
package com.testin.agent.common;

import android.app.ActivityManager;
import android.content.Context;

import com.testin.agent.utils.DeviceUtils;

import java.util.List;

public final class ProcessState
{
	/**
	 * One watcher shared by all static calls, created lazily by whichever method runs first.
	 */
	private static ForegroundWatcher   watcher   = null;

	ProcessState()
	{
		/**
		 * @note Nothing to do
		 */
	}

	private static boolean ensureHandler()
	{
		if (watcher == null)
			watcher = new ForegroundWatcher();
		return true;
	}

	public static boolean notifyIfBackground(Context context)
	{
		if (watcher == null)
			watcher = new ForegroundWatcher();
		// A missing key reads as false, so the watcher is notified until the flag has been stored
		// as true.
		boolean foreground = context.getSharedPreferences("TestinCrash", Context.MODE_PRIVATE).getBoolean(
				"isForeground", false);
		if (!foreground)
		{
			watcher.handleBackground(context);
		}
		return true;
	}

	private static boolean isLegacyMode()
	{
		return false;
	}

	private static boolean isTestingDisabled()
	{
		return false;
	}

	private static boolean isEmulated()
	{
		return false;
	}

	private static boolean isRooted()
	{
		return false;
	}

	private static boolean isAppForeground(Context context)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
		// getRunningAppProcesses can return null; that case counts as not foreground.
		if (appProcessInfoList == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo process : appProcessInfoList)
		{
			if (process.processName.equals(packageName)
					&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				return true;
		}
		return false;
	}

	public static boolean updateForegroundState(Context context)
	{
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = am.getRunningAppProcesses();
		boolean result = false;
		if (appProcessInfoList != null)
		{
			for (ActivityManager.RunningAppProcessInfo process : appProcessInfoList)
			{
				if (process.processName.equals(packageName)
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
				{
					result = true;
					break;
				}
			}
		}
		// Written even when the process list is null, in which case false is stored.
		DeviceUtils.setForeground(context, result);
		return false;
	}

}
