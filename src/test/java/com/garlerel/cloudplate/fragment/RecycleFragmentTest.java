/*
 * Opens the drive without logging in and switches to the recycle bin tab. It then checks the pager
 * page, the checked tab label and the empty page the RecycleFragment shows. Finally it checks that
 * a back press on that tab finishes the activity.
 */
package com.garlerel.cloudplate.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.cloudplate.CloudPlateActivity;
import com.garlerel.cloudplate.DriveRun;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.view.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recycle bin tab opens, empty; back from it closes the drive. */
@RunWith(RobolectricTestRunner.class)
public class RecycleFragmentTest {

    @Test
    public void theRecycleBinTabOpensEmptyAndBackClosesTheDrive() {
        CloudPlateActivity drive = DriveRun.openDrive();

        AppRun.tap(drive, R.id.recycle_layout);

        // The recycle bin is pager page 3, the fourth tab.
        assertEquals(3, ((NoScrollViewPager) drive.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(((CheckedTextView) drive.findViewById(R.id.recycle_checked_txt)).isChecked());
        ViewGroup page = null;
        // Keeps the view of the last RecycleFragment found; if none is attached, page stays null
        // and the next line fails with a NullPointerException.
        for (Fragment tab : drive.getSupportFragmentManager().getFragments()) {
            page = tab instanceof RecycleFragment ? (ViewGroup) tab.getView() : page;
        }
        // Child 0 is the title and child 2 the empty-bin text.
        assertEquals("回收站", ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals("回收站暂无文件", ((TextView) page.getChildAt(2)).getText().toString());

        // Back on this tab closes the whole drive rather than switching to another tab.
        drive.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(drive.isFinishing());
    }
}
