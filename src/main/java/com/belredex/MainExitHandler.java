package com.belredex;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class MainExitHandler extends Handler {
    final MainActivity activity;

    MainExitHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 0 is handled: it sends a broadcast and then finishes the activity. Other
        // codes go straight to Handler.
        if (msg.what == 0) {

            Log.i(MainActivity.tag, "msg.what == 0");
            Intent intent = new Intent();
            activity.sendBroadcast(intent);


            activity.finish();

        }
        super.handleMessage(msg);
    }
}
