/*
 * Checks that the settings store returned by a.a() writes the static settings held in k to the
 * config table and reads them back with b(db). Each test sets fields of k, saves them, overwrites
 * or clears them, then loads and compares. Queued saves run on the push task queue's worker thread
 * against the database handed over in setup, and the tests call e() before reading their rows.
 */
package com.igexin.push.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.igexin.push.core.bean.c;
import com.igexin.push.core.bean.e;
import com.igexin.push.core.g;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushSettingsTest {
    private SQLiteDatabase db;

    @Before
    public void openThePushDatabase() {
        // Each test gets a fresh in-memory database. The queue's worker thread and k's static
        // fields outlive a test, so the queue is handed this database again.
        db = SQLiteDatabase.create(null);
        db.execSQL("create table config (id integer primary key, value)");
        com.igexin.a.a.b.d.c().a(db);
        g.D = "push-key";
        g.P = "2.3.0.0";
    }

    private String row(int id) {
        // ifnull turns a stored null into an empty string. An id with no row makes stringForQuery
        // throw instead.
        return DatabaseUtils.stringForQuery(db, "select ifnull(value, '') from config where id = ?", new String[] {"" + id});
    }

    @Test
    public void everyPlainSettingIsSavedAndLoadedBack() {
        k.e = 1; k.f = null; k.g = 3L; k.h = 15; k.i = 16; k.t = 12L;
        k.j = true; k.k = false; k.l = true; k.m_2 = true; k.n = true; k.o = true;
        k.p = true; k.q = true; k.r = true; k.s = true; k.u = true; k.v = true; k.w = null;
        a.a().c(db);
        // Each field now differs from its saved value, so an assertion below passes only if load
        // wrote that field.
        k.e = 0; k.f = 0; k.g = 0L; k.h = 0; k.i = 0; k.t = 0L;
        k.j = false; k.k = true; k.l = false; k.m_2 = false; k.n = false; k.o = false;
        k.p = false; k.q = false; k.r = false; k.s = false; k.u = false; k.v = false; k.w = false;
        a.a().b(db);
        assertEquals(Integer.valueOf(1), k.e);
        // Unlike w below, a saved null f comes back as null and replaces the 0 set above.
        assertNull(k.f);
        assertEquals(Long.valueOf(3), k.g);
        assertEquals(Integer.valueOf(15), k.h);
        assertEquals(Integer.valueOf(16), k.i);
        assertEquals(Long.valueOf(12), k.t);
        for (Boolean loaded : new Boolean[] {k.j, k.l, k.m_2, k.n, k.o, k.p, k.q, k.r, k.s, k.u, k.v}) {
            assertTrue(loaded);
        }
        assertFalse(k.k);
        assertFalse("a stored null leaves the setting as it is", k.w);
    }

    @Test
    public void encryptedRowsAndEntriesAreSavedThroughTheQueueAndLoadedBack() {
        k.y = "client-id";
        k.z = "token";
        k.A = true;
        k.x = new c();
        k.x.b().put("a", new e("a.bin"));
        a.a().f();
        a.a().g();
        a.a().e();
        // The client id must not appear as plain text in row 21.
        assertFalse(row(21).contains("client-id"));
        k.y = null; k.z = null; k.A = null; k.x = null;
        a.a().b(db);
        assertEquals("client-id", k.y);
        assertEquals("token", k.z);
        assertTrue(k.A);
        assertEquals("a.bin", k.x.b().get("a").c());
    }

    @Test
    public void eachSaveWritesItsRowThroughTheQueue() {
        k.e = 7; k.f = 8; k.h = 9; k.i = 10; k.g = 11L;
        a.a().b();
        a.a().c();
        a.a().d();
        a.a().e();
        assertEquals("7", row(1));
        assertEquals("8", row(2));
        assertEquals("9", row(15));
        assertEquals("10", row(16));
        assertEquals("11", row(3));
    }

    @Test
    public void aVersionChangeDropsTheEntriesTheirFilesAndRow20() throws Exception {
        File folder = Files.createTempDirectory("entries").toFile();
        g.ad = folder.getPath();
        File entry = new File(folder, "old.bin");
        assertTrue(entry.createNewFile());
        k.x = new c();
        k.x.b().put("a", new e("old.bin"));
        // missing.bin has no file, so the cleanup must get past an absent file.
        k.x.b().put("b", new e("missing.bin"));
        a.a().g();
        a.a().e();
        g.P = "2.2.0.0";
        a.a().b(db);
        a.a().e();
        assertFalse(entry.exists());
        assertNull(k.x);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "config", "id = 20"));
        assertEquals("2.3.0.0", g.P);
    }
}
