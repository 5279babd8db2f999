/*
 * Sets up a fresh app whose fee_sdk meta-data names the pay SDK, resets the plugin's controls, and
 * sets every SDK test double to a failing answer, so each test starts with pays that fail. It then
 * inits the wrapper with itself as the listener and records each result as a string for the tests
 * to take in order.
 */
package com.belredex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.snowfish.cn.ganga.offline.helper.SFPayHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mm.purchasesdk.Purchase;
import mm.sms.purchasesdk.SMSPurchase;

import org.mimeno.paopao.TestHost;
import org.robolectric.Robolectric;

/** The game as the fee wrapper sees it: it inits EgameFee on a build with the given pay SDK and hears the results. */
class Game implements EgameFeeResultListener {
    /**
     * The list is thread-safe because the tests poll it through waitFor.
     */
    final List<String> results = new CopyOnWriteArrayList<>();
    final Activity activity;

    Game(String paySdk, String appId, String appKey) throws InterruptedException {
        Application app = TestHost.newApp();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("fee_sdk", paySdk);
        com.egame.webfee.EgameFeeVice.paid = false;
        com.egame.webfee.EgameFeeVice.feedback.clear();
        EgamePay.answer = EgamePay.PAY_FAILED;
        GameInterface.answer = 2;
        Purchase.answer = 402;
        SMSPurchase.answer = 1002;
        SFPayHelper.answer = SFPayHelper.FAILED;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        EgameFee.init(activity, appId, appKey, this);
        // Idling the main looper lets the plugin load started by init finish before the test goes
        // on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pays 1 yuan for prop p1 and returns what the game heard. */
    String pay() throws InterruptedException {
        EgameFee.payBySms(activity, 100, "laser", "p1", "extra", true, EgameFee.TIPMODE_NORMAL_TIP_NOLOCK);
        return result();
    }

    /**
     * Blocks until a result arrives, then removes and returns the oldest one.
     */
    String result() throws InterruptedException {
        TestHost.waitFor(() -> !results.isEmpty());
        return results.remove(0);
    }

    public void feeOk(int paramInt1, String paramInt2, String mmOrderId, EgameFeeChannel channel) {
        // Renders as "ok <order id> <channel>", for example "ok null null" when neither is sent.
        results.add("ok " + mmOrderId + " " + channel);
    }

    public void feeFail() {
        results.add("fail");
    }

    public void feeCancel() {
        results.add("cancel");
    }
}
