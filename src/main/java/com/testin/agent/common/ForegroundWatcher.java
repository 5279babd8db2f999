/*
 * On a background trigger, sends each saved report on a new thread and deletes its file only when
 * the server accepts it.
 */
package com.testin.agent.common;

import android.content.Context;

import com.testin.agent.utils.CommonUtils;
import com.testin.agent.utils.DeviceUtils;
import com.testin.agent.utils.ReportUtils;

import java.io.File;
import java.nio.file.Files;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * When the app goes to the background, sends the reports that were kept and drops those the server accepts.
 */
public class ForegroundWatcher
{
	public void handleBackground(final Context context)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				CrashReporter reporter = new CrashReporter();
				// Each file is read whole as UTF-8 and posted with type "exception", using the
				// device timeout.
				for (File report : ReportUtils.savedReports(context))
				{
					try
					{
						String data = new String(Files.readAllBytes(report.toPath()), "UTF-8");
						HttpResponse resp = reporter.post(CommonUtils.getUrl("/cpi/crash"), data, "exception",
								DeviceUtils.getTimeout(context));
						// The body is parsed only for status 200, and the file is deleted only
						// when its JSON "en" field is 0.
						if (resp.getStatusLine().getStatusCode() == 200
								&& new JSONObject(EntityUtils.toString(resp.getEntity(), "UTF-8")).getInt("en") == 0)
						{
							report.delete();
						}
					}
					catch (Exception e)
					{
						// Any failure for one file is logged and the loop moves on, leaving that
						// file for a later pass.
						ErrorLogger.log(e);
					}
				}
			}
		}).start();
	}
}
