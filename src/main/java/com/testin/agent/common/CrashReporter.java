/*
 * Sends one crash report per call as an HTTP POST with a URL-encoded UTF-8 form whose fields are
 * type and then data.
 */
package com.testin.agent.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Posts a report to the crash server as the form fields type and data, within the timeout (ms).
 */
public class CrashReporter
{
	public HttpResponse post(String url, String data, String type, int timeout) throws IOException
	{
		HttpParams params = new BasicHttpParams();
		// The same timeout bounds both the connection and each wait for data; HttpClient treats 0
		// as no limit.
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("type", type));
		form.add(new BasicNameValuePair("data", data));
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
		// A new client is made per call; the response is returned unread, and an IOException from
		// the request goes to the caller.
		return new DefaultHttpClient(params).execute(post);
	}
}
