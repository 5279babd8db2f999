/*
 * Posts form-encoded records to one fixed server endpoint and returns the status code and body as
 * a KeyValuePair. Before each request it refreshes the network mode. Until a device id is known,
 * it also loads device, SIM, version and screen details into CommonParameter.PHONEINFO. Requests
 * are serialised on a static lock and share one DefaultHttpClient held by the singleton.
 */
package com.game.util;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class GameHttpClient {
	
	public static final String SERVER_ADDRESS = "http://gd.game.example/game/paopao.php";
	public static final String __HOME_ADDRESS = "http://gd.game.example";
	private HttpClient httpClient;
	private Context mContext;
	private static GameHttpClient mClient;
	/**
	 * Static lock, so only one request runs at a time across the whole process.
	 */
	private static Object mCookieLock = new Object();
	/**
	 * first holds the Integer status code, or 0 when the request threw. second holds the decoded
	 * body String after a 200 reply and stays null otherwise.
	 */
	public class KeyValuePair {
		public Object first;
		public Object second;

		public KeyValuePair() {
		}

		public KeyValuePair(Object l, Object r) {
			first = l;
			second = r;
		}
	}

	/**
	 * The first Context passed in is kept; later ones are ignored.
	 */
	public static GameHttpClient getInstance(Context mContext) {
		if (mClient == null){
			mClient = new GameHttpClient(mContext);
		}
		return mClient;
	}

	private GameHttpClient(Context mContext) {
		this.mContext = mContext;		
		HttpParams params = new BasicHttpParams();
		// Connecting and waiting for data each give up after 30 seconds. A timeout lands in the
		// catch below and is reported as status 0.
		HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
		HttpConnectionParams.setSoTimeout(params, 30 * 1000);
		httpClient = new DefaultHttpClient(params);
	}


	/**
	 * This adds entries to the caller's formparams list, so the list is changed by the call.
	 */
	private KeyValuePair communicate(String url, List formparams) {
		CommonParameter.PHONEINFO.access = CommonHelper
				.getNetworkMode(mContext);

		// getIMEI falls back to "00000", so on a device without an id this block runs again on
		// every request.
		if (CommonParameter.PHONEINFO.imei.equals("00000")) {
			CommonParameter.PHONEINFO.imei = CommonHelper.getIMEI(mContext);
			CommonParameter.PHONEINFO.imsi = CommonHelper.getIMSI(mContext);
			CommonParameter.PHONEINFO.release = CommonHelper.getSDKName();
			CommonParameter.PHONEINFO.version = CommonHelper
					.getVersionName(mContext);

			WindowManager wm = (WindowManager) mContext
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			CommonParameter.ScreenWidth = display.getWidth();
			CommonParameter.ScreenHeight = display.getHeight();
			// For example, "720*1280".
			CommonParameter.PHONEINFO.resolution = CommonParameter.ScreenWidth
					+ "*" + CommonParameter.ScreenHeight;
		}

		synchronized (mCookieLock) {
			KeyValuePair value = new KeyValuePair();

			boolean isHeaderHaveCookie = false;
			try {
				HttpPost httpPost = new HttpPost(SERVER_ADDRESS);
				
				RequestGenerator.addPhoneInfo(formparams);
				// The package name is added after the shared phone info, into the same
				// caller-owned list.
				formparams.add(new BasicNameValuePair("app", mContext
						.getPackageName()));
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
						formparams, "UTF-8");
				httpPost.setEntity(entity);

				if (isHeaderHaveCookie) {
					httpPost.addHeader("Pragma", "no-cache");
					httpPost.addHeader("Cache-Control", "no-cache");
				}

				HttpResponse response = httpClient.execute(httpPost);

				int statusCode = response.getStatusLine().getStatusCode();
				value.first = statusCode;

				if (statusCode == HttpStatus.SC_OK) {
					String charset = EntityUtils.getContentCharSet(response
							.getEntity());
					byte[] bResultXml = EntityUtils.toByteArray(response
							.getEntity());
					// Decodes the body with the charset the response declares, or with GBK when it
					// declares none.
					if(null != charset && charset.length() > 0)
					{
						value.second = new String(bResultXml, charset);
					} else {
						
						value.second = new String(bResultXml, "GBK");
					}
				} else {
					// Reads and discards the body so the connection is released for reuse.
					EntityUtils.consume(response.getEntity());
				}

			} catch (Exception ex) {
				// Any failure, including timeouts and decoding errors, comes back as status 0 with
				// no body.
				value.first = 0;
				ex.printStackTrace();
			}

			return value;
		}
	}

	public KeyValuePair pushdata(String data) {
		// RequestGenerator.getgamedata turns the record text into form fields. communicate posts
		// to SERVER_ADDRESS whatever url it is given.
		List formparams = RequestGenerator.getgamedata(data);
		KeyValuePair value = communicate(null, formparams);
		return value;
	}


}
