package com.belredex;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

/**
 * Adapts GameInterface billing results. Code 1 is success, 2 is failure, and any other value is
 * handled as cancel.
 */
class GameInterfacePayCallback implements GameInterface.IPayCallback {
    private final Context context;


    GameInterfacePayCallback(Context context) {


        this.context = context;
    }
    @Override
    public void onResult(final int resultCode, String billingIndex, Object obj) {
        switch (resultCode) {
            case 1: // 计费成功

                // Message 100 is posted before the result on every branch, the same as in the
                // other pay callbacks.
                EgameFeeVice.pluginHandler.sendEmptyMessage(100);
                Intent intent = new Intent(EgameFeeVice.feeResultAction);
                intent.putExtra("appPkgName", EgameFeeVice.appPkgName);
                intent.putExtra("returnValue", "feeOk");
                context.sendBroadcast(intent);

                break;
            case 2: // 计费失败

                Log.i(EgameFeeVice.TAG,"payFailed alias:"+obj);

                EgameFeeVice.pluginHandler.sendEmptyMessage(100);
                EgameFeeVice.notifyFeeFail();

                break;
            // This branch catches every code other than 1 and 2, not only a real cancel.
            default: // 计费取消


                EgameFeeVice.pluginHandler.sendEmptyMessage(100);
                EgameFeeVice.notifyFeeCancel();

                break;
        }
    }
}
