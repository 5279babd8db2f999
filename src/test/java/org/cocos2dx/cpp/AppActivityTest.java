/*
 * Drives AppActivity against the local test server. Starting the activity must send a type 0
 * report and store the server's answer in the game's preferences. The back key opens an exit
 * dialog: cancel keeps the game running, while exit finishes the activity and sends a type 1
 * report with the start time.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.game.util.PreferencesWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mimeno.paopao.TestHost;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startSendsTheStartReportAndKeepsTheServersAnswer() throws Exception {
        Application app = TestHost.newApp();
        // The test expects isvip 1 to be stored as true and this answer to give get_vip_year 123.
        TestHost server = TestHost.server("{\"lasergun\":1,\"isvip\":1,\"pay_phonetime\":1700000000000}");
        Intent intent = new Intent(app, AppActivity.class).putExtra("notifi", 1);
        Robolectric.buildActivity(AppActivity.class, intent).setup();
        String request = server.next();
        assertTrue(request, request.startsWith("/game/paopao.php?data={\"type\":0,"));
        assertTrue(request, request.contains("\"notifi\":1}"));
        assertTrue(request, request.contains("app=org.mimeno.paopao"));
        PreferencesWrapper prefs = new PreferencesWrapper(app);
        // The answer is stored after the request returns, so the test waits for get_vip_day before
        // reading the other keys.
        TestHost.waitFor(() -> prefs.contains("get_vip_day"));
        assertTrue(prefs.getBooleanValue("hasSaveToSuper", false));
        assertTrue(prefs.getBooleanValue("isvip", false));
        assertEquals(123, prefs.getIntValue("get_vip_year", 0));
    }

    @Test
    public void backKeyAsksToExitThenCancelKeepsPlayingAndExitSendsTheExitReport() throws Exception {
        TestHost.newApp();
        TestHost server = TestHost.server("");
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Consumes the start report, so the next request read is the exit report.
        server.next();
        // Cancel first, then exit. The check at the top of the second pass shows that cancel left
        // the game running.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertFalse(game.isFinishing());
            assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            // Runs the main looper so that the dialog is shown before its button is fetched.
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(game.isFinishing());
        String exit = server.next();
        assertTrue(exit, exit.startsWith("/game/paopao.php?data={\"type\":1,") && exit.contains(",\"start_time\":"));
    }
}
