/*
 * Runs on the main looper, so mm and mmsms code can ask from any thread for UI work: message 10000
 * toasts the String in obj, 10004 shows a wait dialog, and 10005 dismisses it.
 */
package com.belredex;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {
    private final Context context;
    private ProgressDialog waitDialog;

    public IAPHandler(Context context) {
        // Binding to the main looper keeps Toast and dialog calls on the UI thread.
        super(Looper.getMainLooper());
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10000:
                Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 10004:
                // The dialog is indeterminate and stays until a 10005 message arrives.
                waitDialog = ProgressDialog.show(context, null, "请稍候...", true);
                break;
            case 10005:
                // The null check makes a 10005 with no dialog showing a no-op.
                if (waitDialog != null) {
                    waitDialog.dismiss();
                    waitDialog = null;
                }
                break;
        }
    }
}
