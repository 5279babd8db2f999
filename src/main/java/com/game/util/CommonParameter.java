/*
 * Process-wide settings and device details are kept here as public mutable statics, which any
 * class reads and writes without locking. PHONEINFO holds "00000" in every field but sdk until
 * GameHttpClient.communicate fills it in. That code treats an imei still equal to "00000" as "not
 * loaded yet".
 */
package com.game.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class CommonParameter {
	public static boolean UnRemind = false;
	public static boolean UpdateState = false;
	public static boolean IsLandScape = false;
	public static boolean SaveFlow = true;
	public static boolean Auto_Notify_update = true;
	public static boolean Auto_Check_update = true;
	public static boolean display_icon = true;
	public static boolean display_screeshot = true;
	public static boolean first_fixBitmap = true;
	/**
	 * Both values are 0 until communicate reads the default display. It then also joins them into
	 * PHONEINFO.resolution as "width*height".
	 */
	public static int ScreenHeight=0;
	public static int ScreenWidth=0;
	
	public static Bitmap DefaultIcon=null;
	/**
	 * One shared login record, which starts logged out.
	 */
	public static LogInfo UserInfo=new LogInfo();
	
	public static class User{
		public String Sid;
		public String Uid;
	}
	
	/**
	 * Fully opaque ARGB colours packed into ints.
	 */
	public static int COLOR_UPDATE = Color.argb(255, 204, 151, 57);
	public static int COLOR_DOWNLOAD = Color.argb(255, 133, 187, 79);
	
	public static class PHONEINFO {
		public static String imei = "00000";
		public static String imsi = "00000";
		public static String access = "00000";
		public static String resolution = "00000";
		public static String release = "00000";
		public static String version = "00000";
		public static String sdk = "samplesdk";
	}

	public static class MATCH_TYPE {
		public static String APKNAME="apkname";
		public static String PACKAGENAME="packagename";
	}
	
	public static class LogInfo{
		public String UserName;
		public String UserPwd;
		public boolean LOGGED;
		
		public LogInfo(){
			LOGGED = false;
		}
	}
	
	public static String mCookie = "";
	public static boolean updatecomplete = false;
	
	
	public static boolean theme_endable=false;
	public static boolean downloadIcon = false;
}
