/*
 * Drives the home tab's "activate more" screen against the test server and checks what it lists.
 * The helper moreProducts taps the title button on the main tabs' first fragment and takes the
 * next started activity, so each test must reach the main tabs first. Row 0 of that screen's list
 * is a header whose description counts the products in use, and the rows after it are products not
 * yet active. Tapping the header opens the list of active products, whose names, states and free
 * badges are read row by row.
 */
package com.garlerel.yxsmarteducationlibrary.main.homepage.activity;

import static com.garlerel.yxsmarteducationlibrary.main.MainRun.nextStarted;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.row;
import static com.garlerel.yxsmarteducationlibrary.main.MainRun.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlerel.AppRun;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.ActMainTab;
import com.garlerel.yxsmarteducationlibrary.main.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The products the child may still activate, and those in use, as the server lists them. */
@RunWith(RobolectricTestRunner.class)
public class ActActiveMoreProductsTest {

    @Test
    public void theServersProductsAreListedAndTheHeaderOpensThoseInUse() {
        Activity more = moreProducts(MainRun.mainTabs());
        RecyclerView unActived = (RecyclerView) more.findViewById(R.id.rv_active_more_products);
        // texts reads the first two rows in order: the header with its count of four, then the
        // first product that can still be activated.
        assertEquals(asList("您有4个产品正在使用", "名师直播与课程回放"), texts(unActived, 2, R.id.tv_description));
        assertEquals("课堂", MainRun.text(row(unActived, 1), R.id.tv_name));

        // Tapping the header starts the active-products screen, which AppRun.next() returns as the
        // next started activity.
        row(unActived, 0).performClick();
        Activity actived = AppRun.next();
        RecyclerView list = (RecyclerView) actived.findViewById(R.id.rv_products_actived);
        assertEquals(asList("资讯", "云盘", "作业", "相册"), texts(list, 4, R.id.tv_name));
        assertEquals(asList("已激活", "已激活", "试用中", "已过期"), texts(list, 4, R.id.tv_state));
        // freeMarks returns one visibility per adapter position, so this list of four also checks
        // that exactly four products are bound.
        assertEquals(asList(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), freeMarks(list));
    }

    @Test
    public void eachRowBindsItsProductUpToTheLastAndOnlyTheHeaderOpens() {
        // The parent of two children picks the second, who uses two products of five.
        Activity choose = AppRun.logIn("13800000002", "abc456");
        // Row 1 of the child picker is the second child; choosing it leads on to the main tabs,
        // which AppRun.next() returns.
        row((RecyclerView) choose.findViewById(R.id.rv_select_school), 1).performClick();
        Activity more = moreProducts(AppRun.<ActMainTab>next());
        RecyclerView unActived = (RecyclerView) more.findViewById(R.id.rv_active_more_products);
        // Four rows here are the header plus three inactive products, matching "two of five" in
        // use.
        assertEquals(asList("您有2个产品正在使用", "每日作业布置与提交", "记录孩子在校成长的点滴", "名师直播与课程回放"),
                texts(unActived, 4, R.id.tv_description));
        assertEquals("未激活", MainRun.text(row(unActived, 3), R.id.tv_state));

        // Row 3 is the last row, and the only one tapped in this test besides none; a product row
        // starts no activity, unlike the header.
        row(unActived, 3).performClick();
        assertNull(nextStarted());
    }

    /** Taps "activate more" on the home tab's title and opens the screen. */
    private static Activity moreProducts(ActMainTab main) {
        // get(0) relies on the home tab being the first fragment the manager holds; with another
        // order this would tap a different fragment's button or fail on a null view.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.title_right_btn).performClick();
        return AppRun.next();
    }

    private static List<Integer> freeMarks(RecyclerView list) {
        List<Integer> marks = new ArrayList<>();
        // Walks adapter positions rather than child views, so the size of the result always equals
        // the adapter's item count.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            marks.add(row(list, i).findViewById(R.id.img_is_free).getVisibility());
        }
        return marks;
    }
}
