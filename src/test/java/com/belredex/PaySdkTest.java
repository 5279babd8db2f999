/*
 * Drives one payment per SDK through the wrapper, setting each SDK test double's answer field and
 * checking what the game hears: "fail", "ok <order> <channel>" or "cancel". The answer values are
 * the ones the doubles accept for each outcome; each test starts from Game's failing answers.
 */
package com.belredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.myy.sdk.MyySdk;
import com.snowfish.cn.ganga.offline.helper.SFPayHelper;

import mm.purchasesdk.Purchase;
import mm.sms.purchasesdk.SMSPurchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mimeno.paopao.TestHost;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {

    @Test
    public void egame() throws Exception {
        Game game = new Game("egame", "app", "key");
        assertEquals(EgameFeeVice.stateReady, EgameFeeVice.sdkState);
        assertEquals("fail", game.pay());
        EgamePay.answer = EgamePay.PAY_SUCCESS;
        // egame's ok carries no order id or channel.
        assertEquals("ok null null", game.pay());
        EgamePay.answer = EgamePay.PAY_CANCEL;
        assertEquals("cancel", game.pay());
    }

    @Test
    public void cmgame() throws Exception {
        Game game = new Game("cmgame", "app", "key");
        assertEquals("fail", game.pay());
        GameInterface.answer = 1;
        assertEquals("ok null null", game.pay());
        GameInterface.answer = 3;
        assertEquals("cancel", game.pay());
    }

    @Test
    public void mm() throws Exception {
        Game game = new Game("mm", "app", "key");
        assertEquals(EgameFeeVice.initSuccess, EgameFeeVice.initState);
        // The mm init shows this toast text on success, through IAPHandler's message 10000.
        assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
        assertEquals("fail", game.pay());
        Purchase.answer = 102;
        // mm's ok carries an order id of "app-" and digits, and the OTHER_PAY channel.
        assertTrue(game.pay().matches("ok app-\\d+ OTHER_PAY"));
        Purchase.answer = 401;
        assertEquals("cancel", game.pay());

        // With a null app id the mm init fails, so initState gates the payment even with a success
        // answer set.
        game = new Game("mm", null, "key");
        assertEquals(EgameFeeVice.initFailed, EgameFeeVice.initState);
        Purchase.answer = 102;
        assertEquals("fail", game.pay());
    }

    @Test
    public void mmsms() throws Exception {
        Game game = new Game("mmsms", "app", "key");
        assertEquals(EgameFeeVice.stateReady, EgameFeeVice.sdkState);
        assertEquals("fail", game.pay());
        SMSPurchase.answer = 1001;
        assertTrue(game.pay().matches("ok app-\\d+ OTHER_PAY"));
        SMSPurchase.answer = 1201;
        assertEquals("cancel", game.pay());
        SMSPurchase.answer = 1214;
        // This answer is heard as a fail; with the plugin then marked paid, the next pay is heard
        // in the plugin's "ok null null" form.
        assertEquals("fail", game.pay());
        com.egame.webfee.EgameFeeVice.paid = true;
        assertEquals("ok null null", game.pay());
        // Passes once the last ProgressDialog shown is no longer showing.
        TestHost.waitFor(() -> {
            ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
            return wait != null && !wait.isShowing();
        });
    }

    @Test
    public void myyChargeScreen() throws Exception {
        Game game = new Game("myy", "app", "key");
        assertEquals(EgameFeeVice.stateReady, EgameFeeVice.sdkState);
        // Result code 0 is heard as fail and 1 as "ok null OTHER_PAY", in that order.
        for (int resultCode : new int[] {0, 1}) {
            EgameFee.payBySms(game.activity, 100, "laser", "p1", "", false, 0);
            Intent charge = shadowOf(game.activity).getNextStartedActivity();
            assertEquals("app", charge.getStringExtra(ServerInfo.appIdKey));
            // The charge screen starts the myy charge for a result, passing the price as "100" and
            // the user extra as "p1_" plus payOrderId.
            MainActivity screen = Robolectric.buildActivity(MainActivity.class, charge).setup().get();
            ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(MyySdk.ACTION_CHARGE, request.intent.getAction());
            assertEquals("100", request.intent.getStringExtra("request_price"));
            assertEquals("p1_" + EgameFeeVice.payOrderId, request.intent.getStringExtra("charge_user_extra_data"));
            shadowOf(screen).receiveResult(request.intent, resultCode, new Intent());
            assertTrue(screen.isFinishing());
        }
        assertEquals("fail", game.result());
        assertEquals("ok null OTHER_PAY", game.result());

        Intent noAppId = new Intent(game.activity, MainActivity.class).putExtra(ServerInfo.chargeIdKey, "p1");
        // A charge screen opened without an app id finishes at once and reports a fail.
        assertTrue(Robolectric.buildActivity(MainActivity.class, noAppId).setup().get().isFinishing());
        assertEquals("fail", game.result());
    }

    @Test
    public void snowfish() throws Exception {
        Game game = new Game("snowfish", "app", "key");
        assertEquals("fail", game.pay());
        SFPayHelper.answer = SFPayHelper.SUCCESS;
        assertEquals("ok null null", game.pay());
        SFPayHelper.answer = SFPayHelper.CANCELED;
        assertEquals("cancel", game.pay());
    }

    @Test
    public void zmPaysThroughThePluginOnceItsInitIsReady() throws Exception {
        Game game = new Game("zm", "app", "key");
        assertEquals(EgameFeeVice.stateReady, EgameFeeVice.sdkState);
        com.egame.webfee.EgameFeeVice.paid = true;
        assertEquals("ok null null", game.pay());

        game = new Game("zm", null, "key");
        // With a null app id the zm init leaves sdkState not ready, so the order fails.
        assertEquals(EgameFeeVice.stateNotReady, EgameFeeVice.sdkState);
        assertEquals("fail", game.pay());
    }
}
