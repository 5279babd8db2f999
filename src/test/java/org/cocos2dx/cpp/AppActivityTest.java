package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.game.util.PreferencesWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mimeno.paopao.TestHost;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startSendsTheStartReportAndKeepsTheServersAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestHost.network(true);
        TestHost server = TestHost.server("{\"lasergun\":1,\"isvip\":1,\"pay_phonetime\":1700000000000}");
        Intent intent = new Intent(app, AppActivity.class).putExtra("notifi", 1);
        Robolectric.buildActivity(AppActivity.class, intent).setup();
        String request = server.next();
        assertTrue(request, request.startsWith("/game/paopao.php?data={\"type\":0,"));
        assertTrue(request, request.contains("\"notifi\":1}"));
        assertTrue(request, request.contains("app=org.mimeno.paopao"));
        PreferencesWrapper prefs = new PreferencesWrapper(app);
        TestHost.waitFor(() -> prefs.contains("get_vip_day"));
        assertTrue(prefs.getBooleanValue("hasSaveToSuper", false));
        assertTrue(prefs.getBooleanValue("isvip", false));
        assertEquals(123, prefs.getIntValue("get_vip_year", 0));
    }
}
