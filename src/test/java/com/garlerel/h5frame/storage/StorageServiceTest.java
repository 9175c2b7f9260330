/*
 * Robolectric tests of the KVStorage table in the web-app database. The page's StorageService keys
 * each item by the bridge's package name, the session uuid held in SharePreferencesManager, and
 * the item key. The static KVStorageService get and set key rows by component and key. kvRows
 * counts the table's rows through a DbHelper that it closes afterwards.
 */
package com.garlerel.h5frame.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.garlerel.application.SharePreferencesManager;
import com.garlerel.h5frame.H5Activity;
import com.garlerel.h5frame.jscontext.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web-app database "hybrid_framework" (h5 DbHelper): KVStorage rows found by web app and session (the page's storage) and by component and key (the network cache). */
@RunWith(RobolectricTestRunner.class)
public class StorageServiceTest {

    @Test
    public void aPagesItemsAreKeptPerWebAppAndSession() {
        // The bridge as H5Activity builds it for a page of the web app "webapp".
        Config config = new Config(Robolectric.buildActivity(H5Activity.class).get());
        config.setPackgeName("webapp");
        StorageService storage = (StorageService) config.getService("storageManager");
        SharePreferencesManager.setSessionUuid("s1");
        storage.setItem("draft", "one");
        // Setting an existing key again replaces its value, so no second row is added.
        storage.setItem("draft", "two");
        storage.setItem("seen", "yes");
        storage.removeItem("seen");
        SharePreferencesManager.setSessionUuid("s2");
        // Switching the session hides the first session's items.
        assertNull(storage.getItem("draft"));
        storage.setItem("draft", "three");
        config.setPackgeName("webapp2");
        // Another web app in the same session does not see this app's items.
        assertNull(storage.getItem("draft"));

        config.setPackgeName("webapp");
        SharePreferencesManager.setSessionUuid("s1");
        assertEquals("two", storage.getItem("draft"));
        assertNull(storage.getItem("seen"));
        // The two rows are webapp/s1/draft and webapp/s2/draft; "seen" was removed.
        assertEquals("one row per web app, session and key", 2, kvRows());
        // clear() removes only the current web app's items for the current session, so s2's draft
        // survives.
        storage.clear();
        assertNull(storage.getItem("draft"));
        SharePreferencesManager.setSessionUuid("s2");
        assertEquals("three", storage.getItem("draft"));
    }

    @Test
    public void theNetworkCacheKeepsTheLatestReplyPerKey() {
        Application app = RuntimeEnvironment.getApplication();
        KVStorageService.set(app, "netcache", "v1.0/list.json?page=1", "[1]");
        // Setting the same component and key again replaces the cached reply.
        KVStorageService.set(app, "netcache", "v1.0/list.json?page=1", "[1,2]");
        assertEquals("[1,2]", KVStorageService.get(app, "netcache", "v1.0/list.json?page=1").getVal());
        // The same key under another component finds nothing.
        assertNull(KVStorageService.get(app, "download_cache", "v1.0/list.json?page=1"));
        assertEquals(1, kvRows());
    }

    private static long kvRows() {
        DbHelper helper = DbHelper.getInstanceLocal(RuntimeEnvironment.getApplication());
        try {
            return helper.getReadSession().getKVStorageDao().count();
        } finally {
            helper.close();
        }
    }
}
