package com.belredex;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.snowfish.cn.ganga.offline.helper.SFIPayResultListener;

/**
 * Snowfish result listener. Each outcome posts message 100 first, like the other pay callbacks.
 */
class SnowfishPayListener extends SFIPayResultListener {
    private final Activity activity;

    SnowfishPayListener(Activity activity) {
        this.activity = activity;
    }

    public void onCanceled(String params) {
        EgameFeeVice.pluginHandler.sendEmptyMessage(100);
        EgameFeeVice.notifyFeeCancel();
    }

    public void onFailed(String params) {
        Log.i(EgameFeeVice.TAG,"payFailed alias:"+params);
        EgameFeeVice.pluginHandler.sendEmptyMessage(100);
        EgameFeeVice.notifyFeeFail();


    }

    public void onSuccess(String params) {
        EgameFeeVice.pluginHandler.sendEmptyMessage(100);
        // Broadcasts feeOk through the stored activity. The params string is not read.
        Intent intent = new Intent(EgameFeeVice.feeResultAction);
        intent.putExtra("appPkgName", EgameFeeVice.appPkgName);
        intent.putExtra("returnValue", "feeOk");
        activity.sendBroadcast(intent);
    }


}
