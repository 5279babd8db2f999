// Stand-in for the crash SDK's report store: each kept report is a JSON file in the app's folder. No custom
// data is set here.
package com.testin.agent.utils;

import android.content.Context;

import com.testin.agent.db.CrashRecord;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class ReportUtils {
	private static File folder(Context context) {
		File folder = new File(context.getFilesDir(), "crash_reports");
		folder.mkdirs();
		return folder;
	}

	public static void saveRecord(Context context, CrashRecord record) {
		File file = new File(folder(context), System.nanoTime() + ".json");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(toRequestData(record).getBytes("UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException("can't keep the report", e);
		}
	}

	public static List<File> savedReports(Context context) {
		return Arrays.asList(folder(context).listFiles());
	}

	public static String toRequestData(CrashRecord record) {
		return new JSONObject(record.getValues()).toString();
	}

	public static JSONObject getCustomData() {
		return new JSONObject();
	}
}
