/*
 * Listens for connectivity-change broadcasts. When at least seven days have passed since the time
 * stored under "nextkey", it posts a reminder notification. On every such broadcast it then asks
 * DataCollect to resend any queued records.
 */
package com.game.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.RemoteViews;

import org.cocos2dx.cpp.AppActivity;
import org.mimeno.paopao.R;

public class ConnectReceiver extends BroadcastReceiver {
	
	private DataCollect mCollect;
	
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private RemoteViews mRemoteViews;
	private PreferencesWrapper mWrapper;
	private long time;
	/**
	 * This is 604,800,000 ms, or seven days. The product is computed in int arithmetic, and this
	 * value fits in an int.
	 */
	private long notifitime = 1000*60*60*24*7;
	
	
	
	@Override
	public void onReceive(Context mContext, Intent mIntent) {
		Log.i("gamelog", "mIntent.getAction()==>"+mIntent.getAction());
		if(ConnectivityManager.CONNECTIVITY_ACTION.equals(mIntent.getAction())){
			
			mWrapper=new PreferencesWrapper(mContext);
			// If "nextkey" is not stored, the default 0 makes the gap larger than seven days, so
			// the notification is posted.
			time=mWrapper.getLongvalue("nextkey", 0);
			long nowetime=System.currentTimeMillis();
			if((nowetime-time)>=notifitime){				
				SendNotification(mContext);
			}	
			
			// This runs whether or not a notification went out. pushdata returns at once and does
			// any sending on its own thread.
			mCollect=DataCollect.getInstance(mContext);
			mCollect.pushdata();
		}
	}
	
	public void SendNotification(Context mContext) {
		
		mNotificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotification = new Notification();
		mNotification.icon = R.drawable.icon;
		mNotification.defaults = Notification.DEFAULT_LIGHTS;
		mNotification.defaults |= Notification.DEFAULT_SOUND;
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotification.when = System.currentTimeMillis();
		// The custom layout's two text fields are filled below, before the view is attached to the
		// notification.
		mRemoteViews = new RemoteViews(mContext.getPackageName(),R.layout.soft_notification_layout);
		
		Intent mIntent2 = new Intent();
		mIntent2.setClass(mContext, AppActivity.class);
		// The extra "notifi" = 1 marks an activity launch that comes from this notification.
		mIntent2.putExtra("notifi", 1);
		mIntent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent rather
		// than keeping the old ones.
		PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, 0, mIntent2,
				PendingIntent.FLAG_UPDATE_CURRENT);		

		mRemoteViews.setTextViewText(R.id.notifi_updatetitle, "好久不见");
		mRemoteViews.setTextViewText(R.id.notifi_message, "亲，你妈妈喊你回家玩泡泡龙");
		mNotification.contentView = mRemoteViews;
		mNotification.contentIntent = mPendingIntent;
		// Because the id is fixed, a later reminder replaces the earlier one instead of adding a
		// second notification.
		mNotificationManager.notify(1239386271, mNotification);
	}

	
}
