/*
 * Checks how CustomExceptionHandler sends crash reports to /cpi/crash on the test server, and
 * which ones it keeps, counted through ReportUtils.savedReports. An answer of {"en":0} accepts a
 * report. A refusal, an HTTP error or an unreadable body keeps it. Offline or in cached mode a
 * report is kept without being sent. Kept reports go out when the game activity stops while its
 * process is not in the foreground.
 */
package com.testin.agent.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.testin.agent.utils.ReportUtils;

import java.util.Collections;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mimeno.paopao.TestHost;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CrashReportsTest {
    private Application app;
    private TestHost server;

    @Before
    public void setUp() throws Exception {
        app = TestHost.newApp();
        server = TestHost.server("{\"en\":0}");
    }

    private int kept() {
        return ReportUtils.savedReports(app).size();
    }

    private String nextReport() throws InterruptedException {
        String request = server.next();
        // Skips other requests, such as the game's own reports. If no crash report comes,
        // server.next fails after 10 s, which ends the recursion.
        return request.startsWith("/cpi/crash?") ? request : nextReport();
    }

    private void report(String message) {
        new CustomExceptionHandler(app).handleException(message, new IllegalStateException(message));
    }

    @Test
    public void realtimeReportsAreSentAndKeptUnlessTheServerAcceptsThem() throws Exception {
        report("boom");
        String sent = nextReport();
        assertTrue(sent, sent.startsWith("/cpi/crash?type=exception&data={\"state\":\"0\","));
        assertTrue(sent, sent.contains("\"message\":\"boom\"") && sent.contains("IllegalStateException: boom"));
        // With en 0 the report is accepted, so nothing is kept. Each later case adds one kept
        // report.
        assertEquals(0, kept());
        server.reply = "{\"en\":1}";
        report("refused");
        assertEquals(1, kept());
        server.status = 500;
        report("server error");
        assertEquals(2, kept());
        server.status = 200;
        server.reply = "busy";
        report("unreadable answer");
        assertEquals(3, kept());
    }

    @Test
    public void withoutNetworkOrInCachedModeTheReportIsKeptAtOnce() throws Exception {
        TestHost.network(false);
        report("offline");
        TestHost.network(true);
        // reportType 1 in the TestinCrash preferences selects cached mode, so the report is kept
        // even with the network back.
        app.getSharedPreferences("TestinCrash", Context.MODE_PRIVATE).edit().putInt("reportType", 1).commit();
        report("cached");
        assertEquals(2, kept());
        // Neither report may reach the server within 300 ms.
        assertNull(server.poll(300));
    }

    @Test
    public void anUncaughtExceptionInTheAppIsReported() throws Exception {
        // Cleared so that the handler called below can only be one that the activity's setup
        // installed.
        Thread.setDefaultUncaughtExceptionHandler(null);
        Robolectric.buildActivity(AppActivity.class).setup();
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("uncaught"));
        assertTrue(nextReport().contains("java.lang.IllegalStateException: uncaught"));
    }

    @Test
    public void keptReportsAreSentWhenTheAppStopsInTheBackground() throws Exception {
        TestHost.network(false);
        report("kept");
        TestHost.network(true);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // The process counts as foreground, where stopping the activity must not send kept
        // reports.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        game.pause().stop();
        for (String request; (request = server.poll(500)) != null; ) {
            assertFalse("sent in the foreground", request.startsWith("/cpi/crash?"));
        }
        game.restart().resume();
        // Cached importance counts as background, so this stop sends the kept report. en 1 refuses
        // it, so it stays kept.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        server.reply = "{\"en\":1}";
        game.pause().stop();
        assertTrue(nextReport().contains("\"message\":\"kept\""));
        assertEquals(1, kept());
        server.reply = "{\"en\":0}";
        game.restart().resume().pause().stop();
        nextReport();
        // The count may drop only after the request arrives, so it is polled for up to 10 s.
        TestHost.waitFor(() -> kept() == 0);
    }
}
