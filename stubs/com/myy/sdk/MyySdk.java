// Stand-in for the myy SDK. Init is ready (0) once an app id is given. A charge opens the charge screen for a
// result (ACTION_CHARGE); the host delivers its answer to the activity's onActivityResult. A charge with no app
// id or charge id can't be made.
package com.myy.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class MyySdk {
    public static final String ACTION_CHARGE = "com.myy.sdk.action.CHARGE";
    public static final int REQUEST_CHARGE = 1;

    public static void init(Context context, String appId, SdkOnInitListener listener) {
        listener.onInit(appId != null ? 0 : 1);
    }

    public static void chargeRequest(Activity activity, Map param) {
        if (param.get("app_id") == null || param.get("charge_id") == null) {
            throw new IllegalArgumentException("app_id and charge_id are needed");
        }
        Intent intent = new Intent(ACTION_CHARGE);
        for (Object key : param.keySet()) {
            intent.putExtra((String) key, (String) param.get(key));
        }
        activity.startActivityForResult(intent, REQUEST_CHARGE);
    }
}
