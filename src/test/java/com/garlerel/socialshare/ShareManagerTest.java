/*
 * Checks ShareManager's hand-off to Android's share sheet: each share is expected to start an
 * ACTION_CHOOSER intent wrapping an ACTION_SEND whose extras carry subject and text. One test goes
 * through the contacts tab to a teacher's detail screen and shares from there. The others build a
 * ShareManager directly on a bare Robolectric activity with a fixed title, content and link via
 * builder(), then vary the content list and the platform array. The listener collects each
 * platform reported through onResult, so the order of the results is checked as well.
 */
package com.garlerel.socialshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Sharing from the teacher detail hands title, text and link to Android's share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    /** The ACTION_SEND the share sheet the app opened offers. */
    private static Intent shared() {
        // The share must go through a chooser rather than straight to one app.
        Intent chooser = AppRun.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT; its action confirms a plain
        // text share.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void aTeachersDetailsAreSharedAsText() {
        Activity main = AppRun.logIn("13800000001", "abc123");
        AppRun.tap(main, R.id.contact_layout);
        RecyclerView teachers = (RecyclerView) main.findViewById(R.id.contact_rv);
        // The contact list fills asynchronously, so wait until the adapter has rows and row 0 is
        // laid out; clicking earlier would find no view holder.
        AppRun.until(() -> teachers.getAdapter().getItemCount() > 0 && teachers.findViewHolderForAdapterPosition(0) != null);
        teachers.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = AppRun.next();
        String name = ((TextView) detail.findViewById(R.id.tv_name)).getText().toString();
        String mobile = ((TextView) detail.findViewById(R.id.tv_mobile_right)).getText().toString();

        AppRun.tap(detail, R.id.img_share);
        Intent send = shared();
        // Expected text: a heading line, then one labelled line per field of the first teacher as
        // the test server supplies it.
        assertEquals("李强的信息\n姓名:李强\n工作电号:0571-88880002\n手机号:13900000002\n邮箱:liqiang@xingchen-school.example",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // A detail share sets no subject, unlike the builder shares below.
        assertNull(send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /**
     * Every builder here shares the same title, content and link, so seeing that title in a result
     * shows the fallback content was used rather than a per-platform entry.
     */
    private static ShareManager.Builder builder(SharePlatform[] platforms, List<SharePlatform> heard) {
        return new ShareManager.Builder(Robolectric.setupActivity(Activity.class), platforms)
                .setTitile("运动会").setContent("下周五举行").setTargetUrl("http://school.example/news/8001")
                .setShareListener(new ShareManager.ShareListerner() {
                    @Override
                    public void onResult(SharePlatform platform) {
                        heard.add(platform);
                    }

                    @Override
                    public void onError(SharePlatform platform) {
                    }

                    @Override
                    public void onCancel(SharePlatform platform) {
                    }
                });
    }

    @Test
    public void oneContentPerPlatformIsUsedOnlyWhenTheCountsMatch() {
        SharePlatform[] two = {SharePlatform.WEIXIN, SharePlatform.EMAIL};
        MyShareContent weixin = new MyShareContent("家长会", "周三下午", "http://school.example/news/8002", 0);
        MyShareContent email = new MyShareContent("家长会通知", "周三下午两点", "http://school.example/news/8002", 0);
        // Two platforms and two contents: the first content, the one for WEIXIN, reaches the send
        // intent, with its text and link joined by a newline.
        builder(two, new ArrayList<>()).setContentList(weixin, email).share();
        Intent send = shared();
        assertEquals("家长会", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("周三下午\nhttp://school.example/news/8002", send.getStringExtra(Intent.EXTRA_TEXT));

        // One content for two platforms: the counts differ, so the list is ignored and the
        // builder's own title, content and link are shared.
        builder(two, new ArrayList<>()).setContentList(weixin).share();
        send = shared();
        assertEquals("运动会", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("下周五举行\nhttp://school.example/news/8001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theListenerHearsThePlatformSharedToAndNoPlatformsMeansSms() {
        List<SharePlatform> heard = new ArrayList<>();
        // Each share reports its platform; a null platform array still shares and reports SMS, so
        // the listener hears two results in call order.
        builder(new SharePlatform[]{SharePlatform.WEIXIN_CIRCLE}, heard).share();
        builder(null, heard).share();
        assertEquals(List.of(SharePlatform.WEIXIN_CIRCLE, SharePlatform.SMS), heard);
    }
}
