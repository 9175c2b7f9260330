/*
 * Follows a new user from the launcher Intent through log-in to the home tab. The app list there
 * must show four apps, and the stored PlugApps record for the current student must mention the
 * disk and album packages. The test taps each app row in turn. The news opens H5Activity on a
 * local index.html, the cloud disk starts CloudPlateActivity, and the homework starts H5Activity
 * with its package extra. The expired album starts nothing and shows DialogAppExpire.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage;

import static com.garlerel.yxsmarteducationlibrary.main.MainRun.dialog;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.nextStarted;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.row;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.cloudplate.CloudPlateActivity;
import com.garlerel.h5frame.H5Activity;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.PlugApps;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;
import com.garlerel.yxsmarteducationlibrary.main.MainRun;
import com.garlerel.yxsmarteducationlibrary.view.DialogAppExpire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** From the launcher, the home tab lists the server's apps of the child under the news banner; a tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class FragAppTest {

    @Test
    public void theChildsAppsShowAndATapOpensThem() {
        // A new user opens the app from the launcher: the splash goes on to the log-in screen.
        Context context = RuntimeEnvironment.getApplication();
        // The launch Intent comes from the package manager, so this starts whichever screen the
        // manifest marks as the launcher.
        AppRun.open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The next screen is taken as the log-in screen and signed in with these credentials.
        ActMainTab main = AppRun.logIn(AppRun.next(), "13800000001", "abc123");
        RecyclerView apps = (RecyclerView) main.findViewById(R.id.app_rv);
        assertEquals(asList("校园资讯", "云盘", "家庭作业", "成长相册"), MainRun.texts(apps, 4, R.id.app_name_txt));
        // The stored record is keyed by the current student id.
        String stored = YxDbUtils.getYxEducationDbHelper().findById(new PlugApps(), SharePreferencesManager.getStudentId()).getAppContents();
        assertTrue(stored, stored.contains("YX_DISK_APP") && stored.contains("YX_ALBUM_APP"));

        // The news opens its bundle's first page, which the bundle holds.
        row(apps, 0).performClick();
        H5Activity news = AppRun.next();
        assertEquals("YX_NEWS_PARENT_APP", news.getIntent().getStringExtra("package"));
        // Only the path of the last loaded URL is kept. It must end in index.html and name an
        // existing file.
        String page = Uri.parse(shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadedUrl()).getPath();
        assertTrue(page, page.endsWith("/index.html") && new File(page).isFile());
        row(apps, 1).performClick();
        // Only the class name of the started screen is compared.
        assertEquals(CloudPlateActivity.class.getName(), nextStarted());
        row(apps, 2).performClick();
        Intent web = AppRun.started();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("YX_HOMEWORK_APP", web.getStringExtra("package"));

        row(apps, 3).performClick();
        // No screen starts for the fourth app. The dialog's text is read from its decor view.
        assertNull(nextStarted());
        assertTrue(dialog() instanceof DialogAppExpire);
        assertEquals("成长相册已过期", text(dialog().getWindow().getDecorView(), R.id.content_txt));
    }
}
