/*
 * Robolectric tests of how the homework web app's bundle is updated. installed() writes a zip of a
 * given version to the installed-package path and deploys it through BundleManager. The first test
 * logs in so the home can fetch the server's 1.0 package, then reopens the home, waits for the
 * deployed page and opens the app from its tile. The second test checks BundleManager's version
 * comparison, and checks that LocalUpdateManager discards a package that is not newer together
 * with a file that is no package.
 */
package com.garlerel.h5frame.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.h5frame.H5Activity;
import com.garlerel.h5frame.bundle.BundleManager;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The home finds a newer bundle on the server, downloads it, deploys it, and opens it next. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

    private static final String HOMEWORK = "YX_HOMEWORK_APP";

    private final Context app = RuntimeEnvironment.getApplication();
    private final PathConfigure paths = new PathConfigure(app);
    private final File page = new File(paths.getDeployFileDir(HOMEWORK), "index.html");

    @Test
    public void aNewerBundleOnTheServerIsDownloadedDeployedAndItsPageLoadedNext() throws IOException {
        // Version 0.9 is deployed first, so the server's 1.0 counts as newer.
        installed("0.9");
        AppRun.logIn("13800000001", "abc123");
        File update = new File(paths.getUpdatePackagePath(), HOMEWORK + "_1.0.zip");
        // The download and the deploy can finish in either order, so either state ends the wait.
        AppRun.until(() -> update.isFile() || isNew(page));

        // The home deploys the downloaded bundle, at the latest when it opens next.
        Activity main = AppRun.open(ActMainTab.class);
        // The newly opened home deploys the downloaded zip; the wait also covers the app tile
        // being laid out.
        AppRun.until(() -> isNew(page) && app(main) != null);
        assertEquals("1.0", new UpdateManager(main).inquireApp(HOMEWORK).getVersion());

        app(main).performClick();
        H5Activity h5 = AppRun.next();
        // The app loads its deployed index.html with an empty "#" fragment.
        assertEquals("file://" + page.getAbsolutePath() + "#", shadowOf((WebView) h5.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void onlyANewerVersionIsTakenAndOtherPackagesAreDropped() throws IOException {
        installed("1.9");
        BundleManager bundles = new BundleManager(app);
        // Versions compare number by number; one with more numbers is newer when the rest is equal.
        assertTrue(bundles.isUnzipAndCheckUpdate(HOMEWORK, "1.10"));
        assertTrue(bundles.isUnzipAndCheckUpdate(HOMEWORK, "1.9.1"));
        assertFalse(bundles.isUnzipAndCheckUpdate(HOMEWORK, "1.9"));
        assertFalse(bundles.isUnzipAndCheckUpdate(HOMEWORK, "1.8.9"));
        // A version that is not made of numbers is not taken as an update.
        assertFalse(bundles.isUnzipAndCheckUpdate(HOMEWORK, "v2"));

        // A package with the same version as the one deployed.
        File same = bundle(new File(paths.getUpdatePackagePath(), HOMEWORK + "_1.9.zip"), "1.9", "<p>again</p>");
        File stray = new File(paths.getUpdatePackagePath(), "notes.txt");
        assertTrue(stray.createNewFile());
        // Neither package is deployed: the same-version zip and the stray file are both deleted,
        // and the 1.9 page stays.
        new LocalUpdateManager(app).unzipUpdate();
        assertFalse(same.exists() || stray.exists());
        assertEquals("<p>作业 1.9</p>", page(page));
    }

    /** Whether the server's 1.0 page is deployed. */
    private static boolean isNew(File page) throws IOException {
        // Only the server's 1.0 page contains this text.
        return page(page).contains("查看老师布置的每日作业");
    }

    private static String page(File file) throws IOException {
        return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
    }

    /** The homework app's tile on the home. */
    private static View app(Activity main) {
        RecyclerView apps = (RecyclerView) main.findViewById(R.id.app_rv);
        // Only the tiles currently laid out as children are searched.
        for (int i = 0; i < apps.getChildCount(); i++) {
            if ("家庭作业".equals(((TextView) apps.getChildAt(i).findViewById(R.id.app_name_txt)).getText().toString())) {
                return apps.getChildAt(i);
            }
        }
        return null;
    }

    /** The homework bundle of this version, installed and deployed before. */
    private void installed(String version) throws IOException {
        bundle(new File(paths.getInstalledPackagePath(), HOMEWORK + ".zip"), version, "<p>作业 " + version + "</p>");
        // Called for its effect: the bundle gets deployed, so its index.html holds this version's
        // page.
        new BundleManager(app).getBundlePath(HOMEWORK);
    }

    private static File bundle(File file, String version, String page) throws IOException {
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
        // Each package is a zip with package_meta.json (appkey and version), index.html and an
        // icon under iconAndTitle.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            entry(zip, "package_meta.json", "{\"appkey\":\"" + HOMEWORK + "\",\"version\":\"" + version + "\"}");
            entry(zip, "index.html", page);
            zip.putNextEntry(new ZipEntry("iconAndTitle/icon.png"));
            zip.write(icon.toByteArray());
        }
        return file;
    }

    private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
