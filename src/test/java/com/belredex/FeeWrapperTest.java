/*
 * Tests the plugin path of the fee wrapper against the plugin class com.egame.webfee.EgameFeeVice,
 * whose static paid flag, feedback list and cdkeyProps map serve as test controls. Feedback
 * entries read "<order>,<point>,<result>,<channel>", and the tests wait on them because the
 * feedback tasks run on their own threads.
 */
package com.belredex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.egame.webfee.EgameFeeVice;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mimeno.paopao.TestHost;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeeWrapperTest {

    @Test
    public void initCopiesAndLoadsThePluginAndMakesItReady() throws Exception {
        Game game = new Game("plugin", "app", "key");
        // The loaded instance is the plugin's own class, not the wrapper.
        assertEquals(EgameFeeVice.class, com.belredex.EgameFeeVice.pluginInstance.getClass());
        assertEquals(com.belredex.EgameFeeVice.stateReady, com.belredex.EgameFeeVice.sdkState);
        assertTrue(new File(game.activity.getExternalCacheDir(), "GameFeePlug.apk").length() > 0);
    }

    @Test
    public void payBySmsFailsUnlessPaidAndEachResultIsFedBackToThePlugin() throws Exception {
        Game game = new Game("plugin", "app", "key");
        assertEquals("fail", game.pay());
        // The channel part is "plugin" because feeChannel holds paySdk.
        String failed = com.belredex.EgameFeeVice.feeOrderId + ",p1,2,plugin";
        TestHost.waitFor(() -> EgameFeeVice.feedback.contains(failed));
        EgameFeeVice.paid = true;
        // The plugin's ok result carries no order id or channel, so both are heard as null.
        assertEquals("ok null null", game.pay());
        String order = com.belredex.EgameFeeVice.feeOrderId;
        TestHost.waitFor(() -> EgameFeeVice.feedback.contains(order + ",p1,1,plugin"));
        // feedbackFeeResult calls the plugin directly, so no wait is needed before the check.
        EgameFee.feedbackFeeResult("3", EgameFeeChannel.OTHER_PAY);
        assertTrue(EgameFeeVice.feedback.contains(order + ",p1,3,OTHER_PAY"));

        // A status message 1000 with this error text sent to the plugin's PayStatusHandler is
        // heard as a failure.
        new PayStatusHandler(game.activity).obtainMessage(1000, "msg_code=101&error_code=7").sendToTarget();
        assertEquals("fail", game.result());
    }

    @Test
    public void aPaymentThatCantBeOrderedOrWhosePayCallThrowsFails() throws Exception {
        Game game = new Game("plugin", "app", "key");
        // A zero price with this tip mode makes the plugin's pay throw, so payBySms reports
        // feeFail and sends pay-failure feedback.
        EgameFee.payBySms(game.activity, 0, "laser", "p1", "", false, EgameFee.TIPMODE_NO_TIP_LOCK);
        assertEquals("fail", game.result());
        String payFailed = com.belredex.EgameFeeVice.payOrderId + ",2";
        TestHost.waitFor(() -> EgameFeeVice.feedback.contains(payFailed));

        // With a null app key the plugin doesn't become ready, so the order fails before pay is
        // called.
        game = new Game("plugin", "app", null);
        assertEquals("fail", game.pay());
        String orderFailed = com.belredex.EgameFeeVice.feeOrderId + ",2";
        TestHost.waitFor(() -> EgameFeeVice.feedback.contains(orderFailed));
    }

    @Test
    public void moreGamesCdKeysAndDestroy() throws Exception {
        Game game = new Game("plugin", "app", "key");
        EgameFee.TeleMoreGame(game.activity);
        // moreGame only posts its work, so the looper is idled before checking for the started
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(game.activity).getNextStartedActivity().getAction());

        EgameFeeVice.cdkeyProps.put("K1", "laser");
        List<String> answers = new ArrayList<>();
        EgameFee.GetPropByCDKEY(game.activity, "K1", (key, prop) -> answers.add(key + "=" + prop));
        EgameFee.GetPropByCDKEY(game.activity, "K2", (key, prop) -> answers.add(key + "=" + prop));
        // An unknown key gets "" as its prop.
        assertEquals(Arrays.asList("K1=laser", "K2="), answers);

        EgameFee.onDestroy(game.activity);
        EgameFee.payBySms(game.activity, 100, "laser", "p1", "", false, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // After onDestroy the receiver is gone, so no result reaches the game.
        assertTrue(game.results.isEmpty());
    }
}
