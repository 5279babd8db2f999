// Stand-in for the mm SMS purchase SDK. A billing service: an order answers failed (1002) unless a test sets
// answer (1001 paid, 1214 pending, 1201 cancelled). Init succeeds (1000) once the app's id and key are set.
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class SMSPurchase {
    public static int answer = 1002;
    private static SMSPurchase instance;
    private String appId;
    private String appKey;
    private int orders;

    public static SMSPurchase getInstance() {
        if (instance == null) {
            instance = new SMSPurchase();
        }
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void smsInit(Context context, OnSMSPurchaseListener listener) {
        listener.onInitFinish(appId != null && appKey != null ? 1000 : 1100);
    }

    public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Paycode", paycode);
        map.put("TradeID", appId + "-" + (++orders));
        listener.onBillingFinish(answer, map);
    }

    public static String getReason(int code) {
        switch (code) {
            case 1000: return "初始化成功";
            case 1001: return "订购成功";
            case 1002: return "订购失败";
            case 1100: return "初始化失败";
            case 1201: return "用户取消";
            case 1214: return "订购结果待查询";
            default: return "未知结果" + code;
        }
    }
}
