/*
 * Tests that a connectivity broadcast restarts drive downloads. stopped() writes the first half of
 * a file from the test server into the download directory and inserts a matching Download row with
 * a status code. connect() makes the shadow ConnectivityManager report the given network type and
 * broadcasts CONNECTIVITY_ACTION. The first test waits for status 5 and then requires the complete
 * file on disk; the second checks that mobile data leaves a cut-off row at 4 and that Wi-Fi leaves
 * a paused row at 6.
 */
package com.garlerel.yuexunoalibrary.receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garlerel.AppRun;
import com.garlerel.baseframe.storagecard.DirConfig;
import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.cloudplate.db.entity.Download;
import com.garlerel.cloudplate.db.helper.DownloadDbHelper;
import com.garlerel.yuexunoalibrary.remoteservice.RequestConfig;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.main.homepage.AppDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** Wi-Fi coming back resumes the transfers left unfinished. */
@RunWith(RobolectricTestRunner.class)
public class YxNetWorkChangeReceiverTest {

    /**
     * A drive download of the file stopped half way (status 4: the connection was lost, 6: the
     * user paused it), as the transfer list keeps it.
     */
    private static Download stopped(String file, int status) throws IOException {
        byte[] bytes = TestYxApplication.server().fileBytes(file);
        String dir = StorageUtils.getConfigDirPath(RuntimeEnvironment.getApplication(), DirConfig.DOWNLOD_NAME);
        // Half the bytes, rounded down, are written and recorded as downloaded; a 10001-byte file,
        // for example, stops at 5000.
        int half = bytes.length / 2;
        try (FileOutputStream part = new FileOutputStream(new File(dir, file + ".png"))) {
            part.write(bytes, 0, half);
        }
        // Row fields include total size, downloaded size, url, folder, .png file name and status;
        // the file name is also the id that status() looks rows up by.
        Download download = new Download(file, (long) bytes.length, (long) half, RequestConfig.buildDownloadUrl(file),
                dir, file + ".png", status, 0L, "", (long) bytes.length, null, 101L, file);
        DownloadDbHelper.getInstance().insert(download);
        return download;
    }

    private static void loggedInWithTheDrive() {
        AppRun.logIn("13800000001", "abc123");
        // Waits until the drive app YX_DISK_APP is reported present for the account.
        AppRun.until(() -> new AppDataManager(RuntimeEnvironment.getApplication()).getIsExist("YX_DISK_APP"));
    }

    /** The phone's connection becomes this type and Android says so. */
    private static void connect(int type) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available NetworkInfo of the given type is set both as the active network
        // and for its type, so either lookup the receiver makes sees it.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
        shadowOf(manager).setNetworkInfo(type, info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Lets the broadcast's receivers run.
        AppRun.until(() -> true);
    }

    private static int status(String file) {
        return DownloadDbHelper.getInstance().getDataById(file).getDownloadStatus();
    }

    @Test
    public void wifiResumesACutOffDownloadWhereItStopped() throws Exception {
        loggedInWithTheDrive();
        Download download = stopped("img_news_1", 4);

        connect(ConnectivityManager.TYPE_WIFI);
        // Status 5 marks the resumed download as done; the file on disk must then equal the
        // server's bytes in full.
        AppRun.until(() -> status("img_news_1") == 5);
        assertArrayEquals(TestYxApplication.server().fileBytes("img_news_1"),
                Files.readAllBytes(new File(download.getSaveDirPath(), download.getFileName()).toPath()));
    }

    /** Other files than above: the download manager of this JVM still holds the first one's id. */
    @Test
    public void mobileDataResumesNothingAndWifiLeavesAPausedDownloadPaused() throws Exception {
        loggedInWithTheDrive();
        stopped("img_news_2", 4);
        stopped("img_news_3", 6);
        connect(ConnectivityManager.TYPE_MOBILE);
        // Mobile data must resume nothing; a real-time wait plus idling gives a wrongly started
        // resume time to change status 4.
        Thread.sleep(1000);
        AppRun.until(() -> true);
        assertEquals(4, status("img_news_2"));

        // Wi-Fi then resumes the cut-off download but leaves the paused one at 6.
        connect(ConnectivityManager.TYPE_WIFI);
        AppRun.until(() -> status("img_news_2") == 5);
        assertEquals(6, status("img_news_3"));
    }
}
