package com.garlerel.yxsmarteducation.application;

import android.os.Environment;

import com.garlerel.baseframe.storagecard.StorageCard;

import java.io.IOException;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import server.StandInServer;

/**
 * The app as the tests and the start run it (robolectric.properties names it): a device whose SD
 * card is mounted, and the server-address setting pointed at a fresh stand-in server on this
 * machine's loopback interface.
 */
public class TestYxApplication extends YxApplication {

    private static StandInServer server;

    public static StandInServer server() {
        return server;
    }

    @Override
    public void onCreate() {
        if (server != null) {
            server.stop();
        }
        try {
            server = StandInServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(getExternalFilesDir(null), 100000, 50000, 50000);
        StorageCard.instance = null;
        super.onCreate();
    }

    @Override
    protected String serverAddress() {
        return server.address();
    }
}
