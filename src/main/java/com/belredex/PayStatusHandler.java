package com.belredex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Parses a result string of key=value pairs joined by & and turns it into a fee broadcast.
 */
class PayStatusHandler extends Handler {
    private final Context context;


    PayStatusHandler(Context context) {


        this.context = context;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1000) {
            String rst = (String)msg.obj;
            Map<String, String> payResultMap = new HashMap<String, String>();
            // Splitting on both & and = puts keys at even indexes and values at odd ones, so
            // "msg_code=100&pay_status=102" gives [msg_code,100,pay_status,102]. The parts must
            // come out even in number, or i+1 runs past the end.
            String[] rstArray = rst.split("&|=");

            for (int i=0; i<rstArray.length; i+=2) {
                payResultMap.put(rstArray[i], rstArray[i+1]);
            }
            // msg_code is required. A missing or non-numeric value throws here.
            int msgCode = Integer.parseInt(payResultMap.get("msg_code"));
            switch (msgCode) {
                case 100: // 回调支付结果
                    // Nothing is reported when pay_status is absent, and nothing for statuses
                    // other than 101 and 102.
                    if (payResultMap.get("pay_status") != null) {
                        int payStatus = Integer.parseInt(payResultMap.get("pay_status"));
                        // pay_price is divided by 100 only for the log. Integer division makes 650
                        // print as 6元.
                        int payPrice = Integer.parseInt(payResultMap.get("pay_price"));
                        int errorCode = 0;
                        if (payResultMap.get("error_code") != null) {
                            errorCode = Integer.parseInt(payResultMap.get("error_code"));
                        }
                        switch (payStatus) {
                            case 102: // 付费成功
                                Log.i("payStatus 102", "付费成功" + (payPrice / 100) + "元");

                                EgameFeeVice.pluginHandler.sendEmptyMessage(100);
                                Intent intent = new Intent(EgameFeeVice.feeResultAction);
                                intent.putExtra("appPkgName", EgameFeeVice.appPkgName);
                                intent.putExtra("returnValue", "feeOk");
                                context.sendBroadcast(intent);

                                break;
                            case 101: // 付费失败，原因码

                                Log.i("payStatus 101", "付费失败！原因：" + errorCode);

                                EgameFeeVice.pluginHandler.sendEmptyMessage(100);
                                EgameFeeVice.notifyFeeFail();

                                break;
                        }
                    }
                    break;
                default: // 回调支付失败

                    // error_code is required here. Unlike the msg_code 100 branch, it has no
                    // fallback to 0.
                    Log.i("付费失败！原因：", "付费失败！原因：" + Integer.parseInt(payResultMap.get("error_code")));

                    EgameFeeVice.pluginHandler.sendEmptyMessage(100);
                    EgameFeeVice.notifyFeeFail();
                    break;
            }
        }
    }
}
