// Stand-in for the mm purchase SDK. A billing service: an order answers failed (402) unless a test sets
// answer (102 or 104 paid, 401 cancelled). Init succeeds (100) once the app's id and key are set.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
    public static int answer = 402;
    private static Purchase instance;
    private String appId;
    private String appKey;
    private int orders;

    public static Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(appId != null && appKey != null ? 100 : 110);
    }

    public void order(Context context, String paycode, OnPurchaseListener listener) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (answer == 102 || answer == 104) {
            map.put("Paycode", paycode);
            map.put("OrderId", appId + "-" + (++orders));
            map.put("TradeID", paycode + "-" + orders);
        }
        listener.onBillingFinish(answer, map);
    }

    public static String getReason(int code) {
        switch (code) {
            case 100: return "初始化成功";
            case 101: return "查询成功";
            case 102: return "订购成功";
            case 104: return "已订购";
            case 110: return "初始化失败";
            case 401: return "用户取消";
            case 402: return "订购失败";
            default: return "未知结果" + code;
        }
    }
}
