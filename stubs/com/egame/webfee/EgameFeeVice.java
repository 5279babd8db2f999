// Stand-in for the fee plugin that com.belredex.PluginLoadHandler loads from GameFeePlug.apk; reached only by
// method name through com.belredex.EgameFeeVice.invokePlugin. A billing service: payments and trades answer
// unpaid and CD keys give no prop unless a test says otherwise; the feedback it is told is kept.
package com.egame.webfee;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EgameFeeVice {
    public static boolean paid;
    public static final Map<String, String> cdkeyProps = new HashMap<String, String>();
    public static final List<String> feedback = new CopyOnWriteArrayList<String>();

    /** Ready once the app's key is given. */
    public boolean init(Context context, String appId, String appKey) {
        return appKey != null;
    }

    /** Answers on the handler with message 1000: pay_status 102 paid, 101 failed. */
    public void pay(Context context, Handler handler, int price, String propName, String propId, String extraInfo,
                    boolean confirm, int tipMode) {
        if (price <= 0) {
            throw new IllegalArgumentException("price must be positive: " + price);
        }
        String status = paid ? "102" : "101&error_code=1";
        handler.obtainMessage(1000, "msg_code=100&pay_status=" + status + "&pay_price=" + price).sendToTarget();
    }

    public void feedbackFeeResult(String orderId, String result) {
        feedback.add(orderId + "," + result);
    }

    public void feedbackFeeResult(String orderId, String point, String result, String channel) {
        feedback.add(orderId + "," + point + "," + result + "," + channel);
    }

    /** "1" paid, "0" not paid. */
    public String getMMFeeResult(String tradeId) {
        return paid && tradeId != null ? "1" : "0";
    }

    public String getPropByCdkey(Context context, String cdkey) {
        String prop = cdkeyProps.get(cdkey);
        return prop == null ? "" : prop;
    }
}
