package com.garlerel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * The start of the app under Robolectric, not a test (no test pattern matches its name): run it
 * with {@code mvn -q test -Dtest=Start}. The app is created from its manifest with the stand-in
 * server on this machine (TestYxApplication), its launcher screen is opened and the app goes on
 * from there as a person who opens it sees it (the splash goes on to the log-in screen, where a
 * parent of the seed logs in); each screen it reaches is saved as a PNG under
 * target/screens/ and named on the console.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private int count;

    @Test
    public void start() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        Activity screen = AppRun.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        save(screen);
        screen = AppRun.next();
        save(screen);
        // The parent of one child (server/seed.json) logs in and reaches the main tabs, whose home
        // lists the child's apps once the server has answered.
        final Activity main = AppRun.logIn(screen, "13800000001", "abc123");
        AppRun.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView apps = (RecyclerView) main.findViewById(R.id.app_rv);
                return apps.getAdapter() != null && apps.getAdapter().getItemCount() > 0;
            }
        });
        save(main);
    }

    private void save(Activity screen) throws IOException {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", ++count + "-" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + count + ": " + screen.getClass().getName() + " -> " + file);
    }
}
