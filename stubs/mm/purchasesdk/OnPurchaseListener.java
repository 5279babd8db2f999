// Stand-in for the mm purchase SDK's callback: the members that com.belredex.IAPListener implements.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onAfterApply();

    void onAfterDownload();

    void onBeforeApply();

    void onBeforeDownload();

    void onBillingFinish(int code, HashMap map);

    void onQueryFinish(int code, HashMap map);

    void onUnsubscribeFinish(int code);

    void onInitFinish(int code);
}
