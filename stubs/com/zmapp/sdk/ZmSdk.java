// Stand-in for the zm SDK's init entry: ready (0) once an app id is given.
package com.zmapp.sdk;

import android.content.Context;

public class ZmSdk {
    public static void init(Context context, String appId, SDKCallbackListener<String> listener) {
        if (appId != null) {
            listener.callback(0, "init ok");
        } else {
            listener.callback(1, "no app id");
        }
    }
}
