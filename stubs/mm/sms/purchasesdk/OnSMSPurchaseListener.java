// Stand-in for the mm SMS purchase SDK's callback: the members that com.belredex.SmsIAPListener implements.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
    void onInitFinish(int code);

    void onBillingFinish(int code, HashMap arg1);
}
