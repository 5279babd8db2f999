// Stand-in for the snowfish SDK's pay entry. A billing service: it answers failed unless a test sets answer.
package com.snowfish.cn.ganga.offline.helper;

import android.app.Activity;

public class SFPayHelper {
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int CANCELED = 2;
    public static int answer = FAILED;

    public static void pay(Activity activity, String propId, int price, SFIPayResultListener listener) {
        switch (answer) {
            case SUCCESS:
                listener.onSuccess(propId);
                break;
            case CANCELED:
                listener.onCanceled(propId);
                break;
            default:
                listener.onFailed(propId);
                break;
        }
    }
}
