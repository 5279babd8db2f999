package com.belredex;

import android.content.Intent;

/**
 * Asks the plugin for the result of the MM trade in listener.tradeId and broadcasts feeOk or
 * feeFail. Messages 10004 and 10005 mark the start and end of the work.
 */
class FeeResultPoller implements Runnable {
    final SmsIAPListener listener;

    FeeResultPoller(SmsIAPListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {


        listener.handler.obtainMessage(10004).sendToTarget();
        // Starts as feeFail, so running out of retries or getting an unknown code reports failure.
        String userFeeResult = "feeFail";
        String tradeStatusCode = null;
        String tradeBackRstName = "getMMFeeResult";

        // "-1" means still pending: retry up to three times
        for (int i = 0; i < 3; i++) {
            // Each pending answer sleeps 3 s on this thread, so the loop can block for about 9 s
            // and must stay off the main thread.
            tradeStatusCode = EgameFeeVice.invokePlugin(tradeBackRstName, listener.tradeId);
            if (tradeStatusCode.equals("1")) {
                userFeeResult = "feeOk";
                break;
            }
            if (tradeStatusCode.equals("0")) {
                userFeeResult = "feeFail";
                break;
            }
            if (tradeStatusCode.equals("-1")) {
                try {
                    Thread.sleep(3*1000);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();

                }
                continue;
            }

            // Any code other than 1, 0 or -1 waits once more and then stops with feeFail.
            try {
                Thread.sleep(3*1000);
            } catch (InterruptedException ie) {
                ie.printStackTrace();

            }
            break;
        }

        Intent intent = new Intent(SmsIAPListener.resultAction);
        intent.putExtra("appPkgName", EgameFeeVice.appPkgName);
        intent.putExtra("returnValue", userFeeResult);
        listener.context.sendBroadcast(intent);

        listener.handler.obtainMessage(10005).sendToTarget();
    }
}
