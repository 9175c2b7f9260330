/*
 * Checks the news banner on the home tab in two cases. With the test server, a page titled by the
 * newest article appears, and tapping it starts an intent carrying the news app's package and the
 * article's page URL. Without the server, the banner keeps a page with an empty title whose tap
 * starts nothing, and the app list stays empty. The helper page scans the banner's current
 * children, so each test first waits, through AppRun.until, for the state it then inspects.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage.adapter;

import static com.garlerel.yxsmarteducationlibrary.main.MainRun.nextStarted;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garlerel.AppRun;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;
import com.garlerel.yxsmarteducationlibrary.main.MainRun;
import com.garlerel.yxsmarteducationlibrary.view.refreshview.SwipyRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home tab's news banner: the server's newest article opens in the news app; the placeholder opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdapterTest {

    @Test
    public void theBannerShowsTheNewestArticleAndATapOpensItInTheNewsApp() {
        ViewGroup banner = (ViewGroup) MainRun.mainTabs().findViewById(R.id.banner_pager);
        // Banner pages arrive after the server answers; without this wait page would return null
        // and the click below would throw.
        AppRun.until(() -> page(banner, "家长开放日通知") != null);

        page(banner, "家长开放日通知").performClick();
        Intent news = AppRun.started();
        assertEquals("YX_NEWS_PARENT_APP", news.getStringExtra("package"));
        // The URL ends in the article id of the newest article, 8002, so a change in which article
        // is chosen shows up here.
        assertEquals("/html/news/news.html#news.detail-information?articleId=8002", news.getStringExtra("url"));
    }

    @Test
    public void withoutTheServerTheBannerKeepsItsPlaceholderWhichOpensNothing() {
        ActMainTab main = MainRun.mainTabsWithoutServer();
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.banner_pager);
        // Once the refresh layout stops refreshing, the failed load is finished and the banner and
        // app list are in their final state.
        AppRun.until(() -> !((SwipyRefreshLayout) main.findViewById(R.id.refresh_layout)).isRefreshing());

        // The placeholder page is found by its empty title; a tap on it must start no activity.
        page(banner, "").performClick();
        assertNull(nextStarted());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.app_rv)).getAdapter().getItemCount());
    }

    /** The banner page showing this title, or null. */
    private static View page(ViewGroup banner, String title) {
        // Only direct children are checked, and the first match in child order is returned.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (title.equals(text(banner.getChildAt(i), R.id.news_title_txt))) {
                return banner.getChildAt(i);
            }
        }
        return null;
    }
}
