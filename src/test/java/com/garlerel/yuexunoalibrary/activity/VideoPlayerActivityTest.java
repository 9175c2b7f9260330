/*
 * Drives VideoPlayerActivity under Robolectric, with ShadowMediaPlayer simulating playback. open()
 * registers media info for the video URI, starts the activity with URL and TITLE extras, and fires
 * the surface callbacks by hand because Robolectric makes no real surface; playback is expected to
 * start once the surface exists. The media field is filled by a create listener, so it refers to
 * the most recently made MediaPlayer. turn() taps the full-screen button and then delivers the
 * matching configuration change.
 */
package com.garlerel.yuexunoalibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

/** The video player plays the "url" extra, pauses, seeks and goes full screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    private static final Uri VIDEO = Uri.parse("https://video.example/sports-day.mp4");

    private ActivityController<VideoPlayerActivity> controller;
    private VideoPlayerActivity player;
    /**
     * Set by the create listener, not by the activity; null until a MediaPlayer is created.
     */
    private ShadowMediaPlayer media;

    /** Opens the player on this video and lets its surface appear, as the window does. */
    private void open(ShadowMediaPlayer.MediaInfo video) {
        ShadowMediaPlayer.setCreateListener((created, shadow) -> media = shadow);
        // ShadowMediaPlayer prepares only data sources it has media info for, so the DataSource
        // must match the URI the activity passes to setDataSource.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), VIDEO), video);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.URL, VIDEO.toString()).putExtra(VideoPlayerActivity.TITLE, "运动会");
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        player = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) player.findViewById(R.id.videoview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        // An always-true condition, used only to let pending main-thread work run.
        AppRun.until(() -> true);
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        // Compares icons by the resource id they were created from, since drawables have no useful
        // equality.
        return shadowOf(((ImageView) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void turn(int orientation) {
        AppRun.tap(player, R.id.pack_up_img);
        Configuration turned = new Configuration(player.getResources().getConfiguration());
        turned.orientation = orientation;
        // Both steps are needed: the tap switches the player's mode, and the configuration change
        // is what a rotation then delivers.
        controller.configurationChange(turned);
    }

    private void touch() {
        // A single ACTION_DOWN at (10, 10) on the video view counts as one touch.
        player.findViewById(R.id.videoview).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void playsPausesSeeksAndGoesFullScreen() {
        // MediaInfo(200000, 0): a video 200000 ms long with no preparation delay.
        open(new ShadowMediaPlayer.MediaInfo(200000, 0));
        assertEquals("运动会", text(R.id.title_txt));
        // The right label shows the duration: 200000 ms = 200 s = 3 min 20 s, shown as 03:20.
        assertEquals("03:20", text(R.id.right_time_txt));
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
        assertEquals(R.drawable.icon_pause, icon(R.id.play_stop_img));
        // Five simulated seconds on the main looper advance playback, and the left label follows
        // to 00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:05", text(R.id.left_time_txt));

        SeekBar seekBar = (SeekBar) player.findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        // Setting progress between the drag start and stop callbacks seeks the player; 01:41
        // matches half of the 200 s duration plus the one second idled after it.
        seekBar.setProgress(50);
        drag.onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:41", text(R.id.left_time_txt));
        assertEquals(50, seekBar.getProgress());

        AppRun.tap(player, R.id.play_stop_img);
        assertEquals(ShadowMediaPlayer.State.PAUSED, media.getState());
        assertEquals(R.drawable.icon_start, icon(R.id.play_stop_img));
        // Pausing also hides the loading indicator.
        assertEquals(View.INVISIBLE, player.findViewById(R.id.progressbar).getVisibility());

        turn(Configuration.ORIENTATION_LANDSCAPE);
        // In landscape the activity requests landscape orientation, sets the full-screen window
        // flag, swaps in the pack-up icon and hides the bottom controls.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(R.drawable.icon_pack_up, icon(R.id.pack_up_img));
        assertEquals(View.GONE, player.findViewById(R.id.bottom_layout).getVisibility());
    }

    @Test
    public void aTouchHidesAndShowsTheBarsOnlyInFullScreenAndBackReleasesThePlayer() {
        open(new ShadowMediaPlayer.MediaInfo(200000, 0));
        // In portrait a touch leaves the bottom bar visible.
        touch();
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_layout).getVisibility());
        turn(Configuration.ORIENTATION_LANDSCAPE);
        // In full screen each touch toggles the title bar: the first shows it, the second hides
        // it.
        touch();
        assertEquals(View.VISIBLE, player.findViewById(R.id.common_title_view).getVisibility());
        touch();
        assertEquals(View.GONE, player.findViewById(R.id.common_title_view).getVisibility());
        // Turning back to portrait restores the bottom bar and the enlarge icon.
        turn(Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, player.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(R.drawable.icon_large, icon(R.id.pack_up_img));

        // Back releases the player, which reaches END, and finishes the activity.
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
        assertTrue(player.isFinishing());
    }

    @Test
    public void aStreamThatFailsStopsAndNoUrlSetsNothingUp() {
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(200000, 0);
        // The error is scheduled 3000 ms into playback; idling for 4 s passes it, after which the
        // button shows the start icon again.
        broken.scheduleErrorAtOffset(3000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        open(broken);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(R.drawable.icon_start, icon(R.id.play_stop_img));
        assertEquals(ShadowMediaPlayer.State.ERROR, media.getState());

        // Reset so the check below shows that no MediaPlayer is created when the intent has no
        // url, and the activity stays open.
        media = null;
        VideoPlayerActivity empty = Robolectric.buildActivity(VideoPlayerActivity.class).setup().get();
        assertEquals(null, media);
        assertFalse(empty.isFinishing());
    }

    @Test
    public void aSurfaceMadeAgainWhileTheVideoLoadsDoesNotPrepareItTwice() {
        // A 2000 ms preparation delay keeps the player preparing while the surface is destroyed
        // and created again.
        open(new ShadowMediaPlayer.MediaInfo(200000, 2000));
        // EMULATE makes a call in the wrong state move the player into ERROR instead of throwing,
        // so a second prepare would keep it out of STARTED.
        media.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Stopping and restarting the activity, with the surface destroyed in between, mimics
        // leaving the screen while the video loads.
        controller.pause().stop();
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((SurfaceView) player.findViewById(R.id.videoview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceDestroyed(surface);
        }
        controller.restart().start().resume();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        // 3 s is past the 2 s preparation, so the single prepare has completed and playback has
        // started, and the duration label then reads 03:20.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
        assertEquals("03:20", text(R.id.right_time_txt));
    }

    @Test
    public void aLinkThePlayerCannotOpenClosesThePlayer() {
        ShadowMediaPlayer.setCreateListener((created, shadow) -> media = shadow);
        // addException makes setDataSource throw IOException for this URI; the activity must then
        // finish and release its MediaPlayer.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), VIDEO), new IOException("404"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.URL, VIDEO.toString()).putExtra(VideoPlayerActivity.TITLE, "运动会");
        player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        assertTrue(player.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, media.getState());
    }
}
