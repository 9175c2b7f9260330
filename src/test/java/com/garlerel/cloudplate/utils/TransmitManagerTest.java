package com.garlerel.cloudplate.utils;

import static com.garlerel.cloudplate.TransferRun.COMMON;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.baseframe.storagecard.DirConfig;
import com.garlerel.baseframe.storagecard.StorageUtils;
import com.garlerel.cloudplate.CloudPlateActivity;
import com.garlerel.cloudplate.TransferRun;
import com.garlerel.cloudplate.db.entity.Download;
import com.garlerel.cloudplate.db.helper.DownloadDbHelper;
import com.garlerel.cloudplate.fragment.DownloadFragment;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** J29: download from the drive into the download folder; the transfer rules of J28 and J29. */
@RunWith(RobolectricTestRunner.class)
public class TransmitManagerTest {

    @Test
    public void aFileDownloadedFromTheDriveLandsInTheDownloadFolder() throws IOException {
        TransferRun.logIn();
        byte[] bytes = "家长会下周三下午两点".getBytes(StandardCharsets.UTF_8);
        TransferRun.put(TransferRun.pan(COMMON), 0, "家长会通知.txt", bytes);
        CloudPlateActivity drive = TransferRun.openDrive();

        TransferRun.tapRow(TransferRun.rootList(drive, COMMON), "家长会通知.txt", R.id.up_down_img);
        TransferRun.tapRow(TransferRun.rootList(drive, COMMON), "家长会通知.txt", R.id.download_layout);

        AppRun.until(() -> downloads().size() == 1 && downloads().get(0).getDownloadStatus() == 5);
        File file = new File(StorageUtils.getConfigDirPath(RuntimeEnvironment.getApplication(), DirConfig.DOWNLOD_NAME), "家长会通知.txt");
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        assertEquals(bytes.length, (long) downloads().get(0).getCompletedSize());
        // The transfer tab lists it among the finished downloads.
        AppRun.tap(drive, R.id.transmission_layout);
        View row = TransferRun.row(TransferRun.transferList(drive, DownloadFragment.class), "家长会通知.txt");
        assertEquals("下载完成（1）", ((TextView) row.findViewById(R.id.file_count_txt)).getText().toString());
    }

    private static List<Download> downloads() {
        return DownloadDbHelper.getInstance().getAllData();
    }
}
