/*
 * Opens the share page from the Mine tab and checks its title and its visible button. Tapping the
 * button starts an intent that wraps a send intent under EXTRA_INTENT; that inner intent's subject
 * and text are checked. The back arrow then finishes the page.
 */
package com.garlerel.yxsmarteducationlibrary.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.remoteservice.RequestConfig;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share page Mine opens (ShareActivity): its title and button, which shares the app; the back arrow closes it. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void theSharePageShowsItsTitleAndItsButtonSharesTheApp() {
        FragMimeTest.mine().findViewById(R.id.share_layout).performClick();
        Activity share = AppRun.next();
        assertEquals("分享", ((TextView) share.findViewById(R.id.title_txt)).getText().toString());
        TextView button = (TextView) share.findViewById(R.id.share_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("分享给好友", button.getText().toString());

        AppRun.tap(share, R.id.share_btn);
        // The started intent wraps the send intent, so the subject and text are read from the
        // inner one.
        Intent send = AppRun.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("星辰学苑", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text is a fixed line, a newline, then the URL from RequestConfig.buildAboutUrl().
        assertEquals("推荐你使用星辰学苑，家校沟通更方便\n" + RequestConfig.buildAboutUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
        AppRun.tap(share, R.id.title_left_btn);
        assertTrue(share.isFinishing());
    }
}
