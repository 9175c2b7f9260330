package com.garlerel.yxsmarteducationlibrary.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J18: the share page Mine opens (ShareActivity): its title and button; the back arrow closes it. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void theSharePageShowsItsTitleAndButton() {
        FragMimeTest.mine().findViewById(R.id.share_layout).performClick();
        Activity share = AppRun.next();
        assertEquals("分享", ((TextView) share.findViewById(R.id.title_txt)).getText().toString());
        TextView button = (TextView) share.findViewById(R.id.share_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("分享给好友", button.getText().toString());

        AppRun.tap(share, R.id.share_btn);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppRun.tap(share, R.id.title_left_btn);
        assertTrue(share.isFinishing());
    }
}
