package com.belredex;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

/**
 * Egame pay listener. Every outcome first posts message 100 to the plugin handler and then reports
 * its own result.
 */
class EgamePayCallback implements EgamePayListener {
    private final Context context;


    EgamePayCallback(Context context) {


        this.context = context;
    }

    public void paySuccess(Map<String, String> params) {

        EgameFeeVice.pluginHandler.sendEmptyMessage(100);
        // Success is broadcast here as "feeOk". Failure and cancel go through the EgameFeeVice
        // notify helpers.
        Intent intent = new Intent(EgameFeeVice.feeResultAction);
        intent.putExtra("appPkgName", EgameFeeVice.appPkgName);
        intent.putExtra("returnValue", "feeOk");
        context.sendBroadcast(intent);

    }

    public void payFailed(Map<String, String> params, int errorInt) {
        Log.i(EgameFeeVice.TAG,"payFailed params:"+params.get("toolsAlias")+",errorInt:"+errorInt);

        EgameFeeVice.pluginHandler.sendEmptyMessage(100);
        EgameFeeVice.notifyFeeFail();

    }

    public void payCancel(Map<String, String> params) {

        EgameFeeVice.pluginHandler.sendEmptyMessage(100);
        EgameFeeVice.notifyFeeCancel();

    }
}
