/*
 * Builds a crash record from a message and throwable, then either posts it to the crash server on
 * a background thread or stores it locally, depending on the report type from DeviceUtils.
 * handleException calls buildReport, picks a path, then polls the volatile reportDone flag so the
 * calling thread does not return before the record is sent or saved. Failed posts, non-200
 * responses and nonzero "en" replies all fall back to ReportUtils.saveRecord. The static lifecycle
 * methods have empty bodies.
 */
package com.testin.agent.common;

import android.content.Context;
import android.util.Log;

import com.testin.agent.base.AgentContext;
import com.testin.agent.db.CrashRecord;
import com.testin.agent.entry.DeviceInfo;
import com.testin.agent.entry.NetworkInfo2;
import com.testin.agent.utils.CommonUtils;
import com.testin.agent.utils.DeviceUtils;
import com.testin.agent.utils.EnvironmentUtils;
import com.testin.agent.utils.ReportUtils;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class CustomExceptionHandler
{
	private static final String TAG       = "CustomExceptionHandler";
	/**
	 * Report types as returned by DeviceUtils.getReportType: 0 posts at once when a network is
	 * available, 1 only stores the record locally.
	 */
	private static final int    REPORT_REALTIME = 0;
	private static final int    REPORT_CACHED   = 1;
	private CrashReporter       reporter  = null;
	/**
	 * Volatile because the sender thread sets it while handleException polls it on the calling
	 * thread.
	 */
	private volatile boolean    reportDone = false;
	private Context             mContext;

	public CustomExceptionHandler()
	{
	}

	private static void initialize()
	{
	}

	public static void release()
	{
	}

	public static void pause()
	{
	}

	public CustomExceptionHandler(Context context)
	{

		mContext = context;
		// reporter is an instance field, so each handler gets its own CrashReporter.
		if (reporter == null)
			reporter = new CrashReporter();
	}

	private static void resume()
	{
	}

	public static void resumeState()
	{
	}

	/**
	 * 处理逻辑
	 * 
	 * @param message
	 *            错误信息
	 * @param throwable
	 *            捕捉的错误
	 */
	public final void handleException(String message, Throwable throwable)
	{
		final CrashRecord report = this.buildReport(message, throwable);

		int type = DeviceUtils.getReportType(mContext);
		switch (type)
		{
		case REPORT_REALTIME:
			// Without a network the record is saved for later and the flag is set first, so the
			// wait loop ends at once.
			if (!CommonUtils.isNetworkAvailable(mContext))
			{
				reportDone = true;
				ReportUtils.saveRecord(mContext, report);
			}
			else
			{
				// The request body is built on the calling thread before the sender thread starts.
				final String dataParam = ReportUtils.toRequestData(report);
				new Thread(new Runnable()
				{
					@Override
					public final void run()
					{
						try
						{
							
							EnvironmentUtils.prepare(null);
							
							int timeOut = DeviceUtils.getTimeout(mContext);

							HttpResponse resp = reporter.post(CommonUtils.getUrl("/cpi/crash"), dataParam, "exception", timeOut);

							if (resp.getStatusLine().getStatusCode() == 200)
							{
								String jsonStr = EntityUtils.toString(resp.getEntity(), "UTF-8");
								JSONObject jsonObj = new JSONObject(jsonStr);
								// Only an "en" of 0 counts as accepted; any other value keeps the
								// record locally, as do non-200 statuses and any exception,
								// including JSON parse errors.
								switch (jsonObj.getInt("en"))
								{
								case 0:
									break;
								default:
									ReportUtils.saveRecord(mContext, report);
									break;
								}
							}
							else
							{
								ReportUtils.saveRecord(mContext, report);
							}
						}
						catch (Exception e)
						{
							ReportUtils.saveRecord(mContext, report);
							ErrorLogger.log(e);
						}
						finally
						{
							// Set in finally so the wait loop ends whether the post succeeds or
							// throws.
							reportDone = true;
						}

					}
				}).start();
			}
			break;
		case REPORT_CACHED:
			try
			{
				ReportUtils.saveRecord(mContext, report);
			}
			catch (Exception e)
			{
				ErrorLogger.log(e);
			}
			finally
			{
				reportDone = true;
			}
			break;
		}

		// Wait until the record has been sent or stored
		while (!reportDone)
		{
			try
			{
				// Checks every millisecond; an interrupt is logged and polling goes on, so the
				// caller blocks until reportDone is set.
				Thread.sleep(1);
			}
			catch (InterruptedException e)
			{
				ErrorLogger.log(e);
			}
		}
	}

	private static void flush()
	{
	}

	public static void logInfo(String message)
	{
		Log.i("TestinAgent", message);
	}

	private CrashRecord buildReport(String message, Throwable e)
	{
		CrashRecord record = new CrashRecord();
		// Fields are filled in order; if a step throws, the exception is logged and the partly
		// filled record is still returned, so later fields stay unset.
		try
		{
			DeviceInfo devicesInfo = AgentContext.getInstance().getDeviceInfo();
			NetworkInfo2 networkInfo = AgentContext.getInstance().getNetworkInfo();
			record.setState("0");
			// Seconds, not milliseconds: 12345678 ms becomes "12345".
			record.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
			record.setType("exception");
			record.setSdkVersion("4.0");

			record.setDeviceInfo(devicesInfo.toJson().toString());

			record.setEnvironment(EnvironmentUtils.getEnvironmentInfo().toString());

			record.setMessage(message);
			record.setNetworkInfo(networkInfo.toJson().toString());
			record.setAppState(EnvironmentUtils.getAppState(mContext));

			record.setStackTrace(EnvironmentUtils.getStackTrace(e));
			record.setAppDetails(EnvironmentUtils.getAppDetails(mContext));

			record.setCustomData(ReportUtils.getCustomData().toString());
			record.setRetryCount(0);
			record.setChannel(DeviceUtils.getChannel(mContext));
		}
		catch (Exception exp)
		{
			ErrorLogger.log(exp);
		}

		return record;
	}
}
