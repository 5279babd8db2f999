/*
 * Builds analytics records as hand-written JSON text for game start (type 0), exit (1), purchase
 * (2) and cancel (3), and posts them through GameHttpClient. Undelivered records wait in
 * preference "data", joined with "|", where "NULL" means nothing is queued. Each push first takes
 * the queue and prepends it to the new record (getdata), and a failed send puts the whole batch
 * back (setdata). Sending runs on a PushThread serialised on mObject, except pushExiteData, which
 * sends on the caller's thread. Only the start push parses the server reply.
 */
package com.game.util;

import android.content.Context;
import android.util.Log;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DataCollect {
	private Context mContext;
	/**
	 * Lock shared by all PushThreads, so only one request from this collector runs at a time.
	 */
	private Object mObject;
	private GameHttpClient mClient;
	/**
	 * The single instance is built from the first Context passed to getInstance; later Contexts
	 * are ignored.
	 */
	private static DataCollect mCollect;
	private PreferencesWrapper mWrapper;
	
	private DataCollect(Context mContext){
		this.mContext=mContext;
		mWrapper=new PreferencesWrapper(mContext);
		mClient=GameHttpClient.getInstance(mContext);
		mObject=new Object();
	}
	
	public static DataCollect getInstance(Context mContext){
		if(mCollect==null)
			mCollect=new DataCollect(mContext);
		return mCollect;		
	}
	
	public void getTotalString()
	{
	}
	
	/**
	 * Merges any queued records into the exit record and sends them synchronously on the calling
	 * thread. On a non-200 reply, or with no network, the merged batch goes back into the queue.
	 */
	public void pushExiteData(){
		String data=getdata(initExiteData());
		if(CommonHelper.isNetworkAvailable(mContext)){
			GameHttpClient.KeyValuePair mvValuePair=mClient.pushdata(data);
				// first is the HTTP status, or 0 when the request threw, so a failed connection
				// also ends up in the queue.
				if((Integer)mvValuePair.first!=200){
					Log.i("gamelog", "mObjectmObjectmObjectmObjectmObject");
					setdata(data);
				}
		}else{
			setdata(data);
		}		
	}
	
	public void pushStartData(int Notifi){
		String data=getdata(initStartData(Notifi));

		// true makes the thread parse a 200 reply with GameDataParse_Save; the other pushes pass
		// false.
		Thread thread = new PushThread(data, true);
		thread.start();	
	}

	public void pushCancledata(int auto_Manual,String location){
		String data=initCancledata(auto_Manual,location);
		data=getdata(data);

		Thread thread = new PushThread(data, false);
		thread.start();	
	}
	

	public void pushBuydata(String point,int Status ,int location){
		String data=initBuydata(point, Status ,location, "ok");
		data=getdata(data);

		Thread thread = new PushThread(data, false);
		thread.start();	
	}	
	
	/**
	 * Same as the overload above, which passes "ok" as the error code.
	 */
	public void pushBuydata(String point,int Status ,int location,String errorCode){
		String data=initBuydata(point, Status ,location,errorCode);
		data=getdata(data);

		Thread thread = new PushThread(data, false);
		thread.start();	
	}
	
	public void GameDataParse_Save(String gamebuydata){
		try {
			// Keys are read in order. A missing key throws, is caught, and skips the rest, so a
			// reply without "isvip" saves neither the VIP flag nor the VIP time.
			JSONObject mJsonObject = new JSONObject(gamebuydata);
			int lasergun = mJsonObject.getInt("lasergun");
			// Only 0 and 1 change the stored flag; any other value leaves the previous one in
			// place.
			if (lasergun == 0)
				mWrapper.setBooleanValueAndCommit("hasSaveToSuper", false);
			else if (lasergun == 1)
				mWrapper.setBooleanValueAndCommit("hasSaveToSuper", true);

			int isvip = mJsonObject.getInt("isvip");
			if (isvip == 0)
				mWrapper.setBooleanValueAndCommit("isvip", false);
			else if (isvip == 1)
				mWrapper.setBooleanValueAndCommit("isvip", true);
			Log.i("gamelog", "isvipisvipisvipisvip==>" + isvip);

			long time = mJsonObject.getLong("pay_phonetime");
			SaveVipTime(time);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void SaveVipTime(long time){
		Log.i("gamelog", "timetime==>" + time);
		// A time of 0 means there is no VIP time, so each date part is stored as -1.
		if (time == 0) {
			mWrapper.setIntValueAndCommit("get_vip_year", -1);
			mWrapper.setIntValueAndCommit("get_vip_months", -1);
			mWrapper.setIntValueAndCommit("get_vip_day", -1);
		} else {
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(time);
			// The year is stored as an offset from 1900, and the zero-based Calendar month has 1
			// added, so the first month stores 1.
			mWrapper.setIntValueAndCommit("get_vip_year", mCalendar.get(Calendar.YEAR) - 1900);
			mWrapper.setIntValueAndCommit("get_vip_months", mCalendar.get(Calendar.MONTH) + 1);
			mWrapper.setIntValueAndCommit("get_vip_day", mCalendar.get(Calendar.DAY_OF_MONTH));
		}
	}

	public synchronized void pushdata() {
		String data = mWrapper.getStringValue("data", "NULL");
		// The queue is cleared before the thread starts, so a second call can't send the same
		// records again. If the send fails, PushThread queues them once more.
		if (!"NULL".endsWith(data)) {
			mWrapper.setStringValueAndCommit("data", "NULL");

			Thread thread = new PushThread(data, false);
			thread.start();
		}

		Log.i("data", "pushdata==>" + data);

	}

	private synchronized void setdata(String data) {
		String data1 = mWrapper.getStringValue("data", "NULL");
		// With an empty queue the record is stored as it is; otherwise it is appended after "|".
		// For example, queue "A" plus record "B" becomes "A|B".
		if ("NULL".endsWith(data1)) {
			mWrapper.setStringValueAndCommit("data", data);
		} else {
			mWrapper.setStringValueAndCommit("data", data1 + "|" + data);
		}

		Log.i("data", "setdata==>" + data);
	}

	/**
	 * Returns the queued records followed by data and resets the queue to "NULL", so the caller
	 * now owns them. For example, queue "A" and new "B" give "A|B"; with nothing queued, data
	 * comes back unchanged.
	 */
	private synchronized String getdata(String data) {
		String data1 = mWrapper.getStringValue("data", "NULL");
		if ("NULL".endsWith(data1)) {
			Log.i("data", "getdata==>" + data);
		} else {
			StringBuilder mBuilder = new StringBuilder();
			mBuilder.append(data1);
			mBuilder.append("|");
			mBuilder.append(data);
			mWrapper.setStringValueAndCommit("data", "NULL");
			 
			Log.i("data", "getdata==>" + mBuilder.toString());
			data = mBuilder.toString();
		}		
		
		return data;
	}

	private String initStartData(int Notifi) {
		long play_time = System.currentTimeMillis();
		// Stored so the next exit record can report when this session began.
		mWrapper.setLongValueAndCommit("start_time", play_time);
		
		StringBuilder mBuilder = new StringBuilder();
		mBuilder.append("{");
		mBuilder.append("\"type\"");
		mBuilder.append(":");
		mBuilder.append(0);
		mBuilder.append(",");
		mBuilder.append("\"time\"");
		mBuilder.append(":");
		mBuilder.append(play_time);
		mBuilder.append(",");
		mBuilder.append("\"ice\"");
		mBuilder.append(":");		
		mBuilder.append(mWrapper.getIntValue("ice", 0));
		mBuilder.append(",");
		mBuilder.append("\"wave\"");
		mBuilder.append(":");	
		mBuilder.append(mWrapper.getIntValue("wave", 0));
		mBuilder.append(",");
		mBuilder.append("\"magic\"");
		mBuilder.append(":");		
		mBuilder.append(mWrapper.getIntValue("magic", 0));
		mBuilder.append(",");
		mBuilder.append("\"notifi\"");
		mBuilder.append(":");		
		mBuilder.append(Notifi);		
		mBuilder.append("}");

		Log.e("startmsg", mBuilder.toString());
		return mBuilder.toString();
	}

	
	private String initExiteData() {
		long play_time = System.currentTimeMillis();


		StringBuilder mBuilder = new StringBuilder();
		mBuilder.append("{");
		mBuilder.append("\"type\"");
		mBuilder.append(":");
		mBuilder.append(1);
		mBuilder.append(",");
		mBuilder.append("\"time\"");
		mBuilder.append(":");
		mBuilder.append(play_time);
		mBuilder.append(",");
		mBuilder.append("\"ice\"");
		mBuilder.append(":");		
		mBuilder.append(mWrapper.getIntValue("ice", 0));
		mBuilder.append(",");
		mBuilder.append("\"wave\"");
		mBuilder.append(":");	
		mBuilder.append(mWrapper.getIntValue("wave", 0));
		mBuilder.append(",");
		mBuilder.append("\"magic\"");
		mBuilder.append(":");		
		mBuilder.append(mWrapper.getIntValue("magic", 0));
		mBuilder.append(",");
		mBuilder.append("\"normalLevel\"");
		mBuilder.append(":");		
		mBuilder.append(mWrapper.getIntValue("normalLevel", 0));
		mBuilder.append(",");
		mBuilder.append("\"challegeLevel\"");
		mBuilder.append(":");		
		mBuilder.append(mWrapper.getIntValue("challegeLevel", 0));		
		mBuilder.append(",");
		mBuilder.append("\"infiniteLevel\"");
		mBuilder.append(":");		
		// The value is read from key "InfiniteLevel" but written out as "infiniteLevel".
		mBuilder.append(mWrapper.getIntValue("InfiniteLevel", 0));
		
		mBuilder.append(",");
		mBuilder.append("\"start_time\"");
		mBuilder.append(":");
		// This is 0 if no start record has been built yet.
		mBuilder.append(mWrapper.getLongvalue("start_time", 0));
		mBuilder.append("}");

		Log.e("exitmsg", mBuilder.toString());

		return mBuilder.toString();
	}

	private String initCancledata(int auto_Manual,String location) {
		StringBuilder mBuilder = new StringBuilder();
		mBuilder.append("{");
		mBuilder.append("\"type\"");
		mBuilder.append(":");
		mBuilder.append(3);
		mBuilder.append(",");
		mBuilder.append("\"paytime\"");
		mBuilder.append(":");
		mBuilder.append(System.currentTimeMillis());
		mBuilder.append(",");
		mBuilder.append("\"point\"");
		mBuilder.append(":");	
		// location fills both "point" and "location", and is written without quotes.
		mBuilder.append(location);
		mBuilder.append(",");
		mBuilder.append("\"location\"");
		mBuilder.append(":");		
		mBuilder.append(location);
		mBuilder.append("}");

		Log.e("cancelMsg", mBuilder.toString());

		return mBuilder.toString();
	}

	private String initBuydata(String point, int Status ,int location,String errorCode) {
		StringBuilder mBuilder = new StringBuilder();
		mBuilder.append("{");
		mBuilder.append("\"type\"");
		mBuilder.append(":");
		mBuilder.append(2);
		mBuilder.append(",");
		mBuilder.append("\"point\"");
		mBuilder.append(":");		
		// point is written as it is, so it must already be valid JSON text. errorCode is wrapped
		// in quotes below.
		mBuilder.append(point);
		mBuilder.append(",");
		mBuilder.append("\"status\"");
		mBuilder.append(":");	
		mBuilder.append(Status);
		mBuilder.append(",");
		mBuilder.append("\"paytime\"");
		mBuilder.append(":");				
		mBuilder.append(System.currentTimeMillis());
		mBuilder.append(",");
		mBuilder.append("\"location\"");
		mBuilder.append(":");	
		mBuilder.append(location);
		mBuilder.append(",");
		mBuilder.append("\"errorCode\"");
		mBuilder.append(":");	
		mBuilder.append("\""+errorCode+"\"");
		mBuilder.append("}");

		return mBuilder.toString();

	}
	
	// Takes away the gold each grade costs until nothing is left; the grade reached is returned
	public int getGrade(int gold){
		// With 0 gold the grade is 1 and the loop is never entered.
		if(gold==0)
			return 1;
		int i=1;
		while(true) {
			 // Integer division happens before the multiply. For grade 1: (0+60)/5=12, then
			 // ×60=720, then ×2=1440. For grade 2: (1+60)/5=12, then ×62×2=1488. So 2000 gold
			 // leaves 560 after grade 1, drops below 0 at grade 2, and returns 2. Exactly 1440
			 // gold reaches 0 and returns 1.
			 gold-=((i-1)*(i-1)*(i-1)+60)/5*((i-1)*2+60)*2;
			if(gold>0)
				i++;
			else return i;
		}			
	}
	
	class PushThread extends Thread
	{
		String data;
		boolean toparse;
		
		public PushThread(String data, boolean toparse) {
			this.data = data;
			this.toparse = toparse;
		}
		
		public void run() {
			// Holding mObject makes concurrent pushes wait their turn, so their queue writes don't
			// interleave.
			synchronized (mObject) {	
				if(CommonHelper.isNetworkAvailable(mContext)){
					GameHttpClient.KeyValuePair mvValuePair = mClient.pushdata(data);
					if ((Integer) mvValuePair.first != 200) {
						Log.i("gamelog",
								"mObjectmObjectmObjectmObjectmObject");
						setdata(data);
					}
					else if(toparse)
					{
						// second is set only on a 200 reply; an empty body skips parsing.
						String gamebuydata = (String) mvValuePair.second;
						if(null != gamebuydata && gamebuydata.length()>0)
							GameDataParse_Save(gamebuydata);
					}
				}
				else
					setdata(data);
			}
		}
	}
}
