package com.garlerel.yxsmarteducationlibrary.main.homepage;

import static com.garlerel.yxsmarteducationlibrary.main.MainRun.dialog;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.nextStarted;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.row;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garlerel.AppRun;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.application.YxDbUtils;
import com.garlerel.cloudplate.CloudPlateActivity;
import com.garlerel.h5frame.H5Activity;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.db.entity.PlugApps;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;
import com.garlerel.yxsmarteducationlibrary.main.MainRun;
import com.garlerel.yxsmarteducationlibrary.view.DialogAppExpire;
import com.garlerel.yxsmarteducationlibrary.view.refreshview.SwipyRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: the home tab lists the server's apps of the child under the news banner; a tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class FragAppTest {

    @Test
    public void theChildsAppsShowAndATapOpensThem() {
        ActMainTab main = MainRun.mainTabs();
        RecyclerView apps = (RecyclerView) main.findViewById(R.id.app_rv);
        // The drive is built in and has no bundle of its own, so it has no title.
        assertEquals(asList("校园资讯", "", "家庭作业", "成长相册"), MainRun.texts(apps, 4, R.id.app_name_txt));
        String stored = YxDbUtils.getYxEducationDbHelper().findById(new PlugApps(), SharePreferencesManager.getStudentId()).getAppContents();
        assertTrue(stored, stored.contains("YX_DISK_APP") && stored.contains("YX_ALBUM_APP"));

        row(apps, 1).performClick();
        assertEquals(CloudPlateActivity.class.getName(), nextStarted());
        row(apps, 2).performClick();
        Intent web = AppRun.started();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("YX_HOMEWORK_APP", web.getStringExtra("package"));

        row(apps, 3).performClick();
        assertNull(nextStarted());
        assertTrue(dialog() instanceof DialogAppExpire);
        assertEquals("成长相册已过期", text(dialog().getWindow().getDecorView(), R.id.content_txt));
    }

    @Test
    public void theBannerShowsTheNewestArticleAndATapOpensItInTheNewsApp() {
        ViewGroup banner = (ViewGroup) MainRun.mainTabs().findViewById(R.id.banner_pager);
        AppRun.until(() -> page(banner, "家长开放日通知") != null);

        page(banner, "家长开放日通知").performClick();
        Intent news = AppRun.started();
        assertEquals("YX_NEWS_PARENT_APP", news.getStringExtra("package"));
        assertEquals("/html/news/news.html#news.detail-information?articleId=8002", news.getStringExtra("url"));
    }

    @Test
    public void withoutTheServerTheBannerKeepsItsPlaceholderWhichOpensNothing() {
        SharePreferencesManager.setSessionUuid("stored-session");
        SharePreferencesManager.setStudentId(5001L);
        TestYxApplication.server().stop();
        ActMainTab main = AppRun.open(ActMainTab.class);
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.banner_pager);
        AppRun.until(() -> !((SwipyRefreshLayout) main.findViewById(R.id.refresh_layout)).isRefreshing());

        page(banner, "").performClick();
        assertNull(nextStarted());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.app_rv)).getAdapter().getItemCount());
    }

    /** The banner page showing this title, or null. */
    private static View page(ViewGroup banner, String title) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (title.equals(text(banner.getChildAt(i), R.id.news_title_txt))) {
                return banner.getChildAt(i);
            }
        }
        return null;
    }
}
