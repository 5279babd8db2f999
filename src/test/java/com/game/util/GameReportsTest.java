/*
 * Checks the game-data reports that DataCollect posts to a local test server: buy reports have
 * type 2 and cancel reports type 3. Reports made while offline are kept in the "data" preference,
 * joined with "|", and cleared once a send succeeds; a connectivity broadcast also shows a
 * reminder notification when "nextkey" is more than a week old. It also covers getGrade and both
 * preference wrappers.
 */
package com.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mimeno.paopao.R;
import org.mimeno.paopao.TestHost;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameReportsTest {

    @Test
    public void buyAndCancelReportsReachTheServerWithTheirFields() throws Exception {
        Application app = TestHost.newApp();
        TestHost server = TestHost.server("");
        DataCollect collect = DataCollect.getInstance(app);
        collect.pushBuydata("5", 1, 2);
        String buy = server.next();
        // Buy fields come in the order point, status, paytime, location, errorCode, followed by
        // the phone-info form fields.
        assertTrue(buy, buy.contains("data={\"type\":2,\"point\":5,\"status\":1,\"paytime\":"));
        // The three-argument pushBuydata sends errorCode "ok"; the four-argument form sends the
        // given code, as with "E12".
        assertTrue(buy, buy.contains(",\"location\":2,\"errorCode\":\"ok\"}&imei="));
        collect.pushBuydata("6", 0, 3, "E12");
        assertTrue(server.next().contains("\"errorCode\":\"E12\"}"));
        collect.pushCancledata(0, "7");
        String cancel = server.next();
        assertTrue(cancel, cancel.contains("data={\"type\":3,\"paytime\":") && cancel.contains("\"location\":7}"));
    }

    @Test
    public void keptReportsAreJoinedAndSentWhenTheNetworkReturnsWithTheReminder() throws Exception {
        Application app = TestHost.newApp();
        TestHost server = TestHost.server("");
        PreferencesWrapper prefs = new PreferencesWrapper(app);
        DataCollect collect = DataCollect.getInstance(app);
        TestHost.network(false);
        collect.pushBuydata("1", 0, 1);
        // Offline, the report is only stored in the "data" preference.
        TestHost.waitFor(() -> prefs.getStringValue("data", "NULL").startsWith("{\"type\":2,"));
        TestHost.network(true);
        server.status = 500;
        collect.pushCancledata(0, "2");
        // The next send joins the kept buy report and the new cancel report with "|"; a 500 status
        // keeps both stored.
        assertTrue(server.next().contains("|{\"type\":3,"));
        TestHost.waitFor(() -> prefs.getStringValue("data", "NULL").contains("|{\"type\":3,"));

        server.status = 200;
        // A nextkey 8 days old (691,200,000 ms) is past the one-week limit, so the connectivity
        // broadcast also shows the reminder.
        prefs.setLongValueAndCommit("nextkey", System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The successful send clears "data", which then reads as the "NULL" default.
        TestHost.waitFor(() -> "NULL".equals(prefs.getStringValue("data", "NULL")));
        String sent = server.next();
        assertTrue(sent, sent.contains("data={\"type\":2,") && sent.contains("|{\"type\":3,"));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is looked up by this fixed notification id.
        Notification reminder = shadowOf(nm).getNotification(1239386271);
        assertEquals(R.drawable.icon, reminder.icon);
        View view = reminder.contentView.apply(app, new FrameLayout(app));
        // Checks the reminder's message text in the notifi_message view.
        assertEquals("亲，你妈妈喊你回家玩泡泡龙", ((TextView) view.findViewById(R.id.notifi_message)).getText().toString());
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), open.getComponent().getClassName());
        // The reminder opens AppActivity with notifi set to 1.
        assertEquals(1, open.getIntExtra("notifi", 0));
    }

    @Test
    public void noReminderWhenTheNextKeyIsLessThanAWeekOld() throws Exception {
        Application app = TestHost.newApp();
        // 6 days is 518,400,000 ms, under a week, so no notification is posted.
        new PreferencesWrapper(app).setLongValueAndCommit("nextkey", System.currentTimeMillis() - 6L * 24 * 3600 * 1000);
        new ConnectReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void getGradeCountsTheGradesThatTheGoldPaysFor() {
        DataCollect collect = DataCollect.getInstance(TestHost.newApp());
        assertEquals(1, collect.getGrade(0));
        // 1440 gold still gives grade 1, while 1441 gives 2 and 100000 gives 11.
        assertEquals(1, collect.getGrade(1440));
        assertEquals(2, collect.getGrade(1441));
        assertEquals(11, collect.getGrade(100000));
    }

    @Test
    public void bothPreferencesWrappersStoreReadAndRemove() {
        Application app = TestHost.newApp();
        PreferencesWrapper game = new PreferencesWrapper(app);
        game.setIntValueAndCommit("ice", 3);
        game.setStringValue("name", "a");
        game.setLongValue("t", 9L);
        game.commit();
        assertEquals(3, game.getIntValue("ice", 0));
        assertEquals("a", game.getStringValue("name", null));
        assertEquals(9L, game.getLongvalue("t", 0));
        game.removeKeyAndCommit("ice");
        assertEquals(-1, game.getIntValue("ice", -1));

        com.android.keepfun.thirdpart.PreferencesWrapper keepfun = new com.android.keepfun.thirdpart.PreferencesWrapper(app);
        keepfun.setBooleanValueAndCommit("music", true);
        assertTrue(keepfun.getBooleanValue("music", false));
        keepfun.removeKeyAndCommit("music");
        assertEquals(false, keepfun.contains("music"));
        // The two wrappers use separate stores, so a key removed from one was never in the other.
        assertEquals(false, game.contains("music"));
        Robolectric.buildActivity(com.android.keepfun.thirdpart.MainActivity.class).setup();
    }
}
