package com.garlerel.cloudplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlerel.AppRun;
import com.garlerel.android.okhttputil.OkHttpManager;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.cloudplate.db.helper.MyPlateListDbHelper;
import com.garlerel.cloudplate.fragment.CommonPlateFragment;
import com.garlerel.cloudplate.fragment.PlateFragment;
import com.garlerel.cloudplate.fragment.UpLoadAndDownloadFragment;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;
import com.squareup.okhttp.Dispatcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The cloud drive's tests (lists, shares, search, upload, download, transfer list, preview) drive
 * it with this: the parent of one child logged in with storage allowed, the drive opened, its
 * lists read and pulled, its dialogs read and the answers of started screens handed back; and the
 * server's drive seen (or filled) through its own API with the app's session, as another client
 * of the account.
 */
public final class DriveRun {

    public static final int PERSONAL = 1, COMMON = 2;

    private DriveRun() {
    }

    /** Logs the parent of one child in through the log-in screen and lets the app use the storage. */
    public static void logIn() {
        AppRun.logIn("13800000001", "abc123");
        // The app opens the drive's database once a process; each test has its own files.
        CommonUtils.initYunpanDbHelper();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs in (unless a session is there) and opens the drive; waits until its pans are set up and their roots listed. */
    public static CloudPlateActivity openDrive() {
        if (SharePreferencesManager.getSessionUuid().isEmpty()) {
            logIn();
        }
        CloudPlateActivity drive = AppRun.open(CloudPlateActivity.class);
        AppRun.until(() -> MyPlateListDbHelper.getInstance().getMyPanListByType(PERSONAL) != null
                && MyPlateListDbHelper.getInstance().getMyPanListByType(COMMON) != null);
        settle();
        return drive;
    }

    /** Runs the main looper until no request of the app is open and nothing more is queued. */
    public static void settle() {
        final Dispatcher dispatcher = OkHttpManager.getOkHttpClient().getDispatcher();
        AppRun.until(() -> dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    // ---- the server, through its API ----

    /** Calls a drive action with the app's session; returns datas, failing on another status. */
    public static JSONArray api(String action, Object... keyValues) {
        JSONObject answer = AppRun.ask("/yunpan/api/v1.0/" + action + ".json", keyValues);
        assertEquals(answer.getString("message"), 200, answer.getIntValue("status"));
        return answer.getJSONArray("datas");
    }

    /** The id of the account's pan of this type on the server, made when missing. */
    public static long pan(int panType) {
        return api(panType == PERSONAL ? "createPersonalPan" : "createTenantPan").getJSONObject(0).getLongValue("panId");
    }

    public static long folder(long panId, long parentId, String name) {
        return api("createFolder", "panId", panId, "parnentFileId", parentId, "name", name).getJSONObject(0).getLongValue("fileId");
    }

    /** Files one of the server's stored pictures under this name. */
    public static long file(long panId, long parentId, String name) {
        return file(panId, parentId, name, 1, "img_logo_1001");
    }

    /** Uploads the bytes to the file service and files them in the folder (0 the root); the file's id. */
    public static long put(long panId, long parentId, String name, byte[] bytes) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes(("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.writeBytes(bytes);
        body.writeBytes("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
        JSONObject stored = AppRun.post("/fs/api/v1.0/uploadFile.json", RequestBody.create(
                MediaType.get("multipart/form-data; boundary=b"), body.toByteArray())).getJSONArray("data").getJSONObject(0);
        return file(panId, parentId, name, bytes.length, stored.getString("fileUuid"));
    }

    private static long file(long panId, long parentId, String name, long size, String fileUuid) {
        return api("createFile", "panId", panId, "parnentFileId", parentId, "fileName", name,
                "fileSize", size, "fileUuid", fileUuid).getJSONObject(0).getLongValue("fileId");
    }

    /** The entries (JSON) the server holds in a folder (0 the root), in the app's order. */
    public static JSONArray serverList(long panId, long parentId) {
        return api("inquireFilesList", "sortType", "-3", "panId", panId, "parentId", parentId, "keyword", "", "pageSize", 1000, "pageIndex", 1);
    }

    /** The names the server holds in a folder (0 the root), in the app's order. */
    public static List<String> serverNames(long panId, long parentId) {
        List<String> names = new ArrayList<>();
        JSONArray list = serverList(panId, parentId);
        for (int i = 0; i < list.size(); i++) {
            names.add(list.getJSONObject(i).getString("fileName"));
        }
        return names;
    }

    // ---- what the user sees ----

    /** The list of a pan's root on the drive's first tab. */
    public static RecyclerView rootList(CloudPlateActivity drive, int panType) {
        for (Fragment tab : drive.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PlateFragment) {
                for (Fragment list : tab.getChildFragmentManager().getFragments()) {
                    // The fragment manager also lists the pages an earlier adapter had, detached.
                    if (list instanceof CommonPlateFragment && list.isAdded() && list.getArguments().getInt("pantype") == panType) {
                        return list(list, R.id.common_palte_rv);
                    }
                }
            }
        }
        throw new AssertionError("no list of pan type " + panType);
    }

    /** The list of the folder opened last on the drive's first tab. */
    public static RecyclerView openedFolder(Activity drive) {
        return (RecyclerView) drive.findViewById(R.id.fragment_container_layout).findViewById(R.id.common_palte_rv);
    }

    /** The list of the transfer tab's page of this type (DownloadFragment or UploadFragment). */
    public static RecyclerView transferList(CloudPlateActivity drive, Class<? extends Fragment> page) {
        for (Fragment tab : drive.getSupportFragmentManager().getFragments()) {
            if (tab instanceof UpLoadAndDownloadFragment) {
                for (Fragment list : tab.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(list)) {
                        return list(list, R.id.download_rv);
                    }
                }
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    public static RecyclerView list(Fragment fragment, int id) {
        return (RecyclerView) fragment.getView().findViewById(id);
    }

    /** Scrolls the list to this row and returns it, laid out. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = laidOut(list, position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static RecyclerView.ViewHolder laidOut(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The names the rows show, top to bottom (header rows have none). */
    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = (TextView) row(list, i).findViewById(R.id.name_txt);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The row of the list that shows this name, laid out; null when none does. */
    public static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = laidOut(list, i);
            TextView text = holder == null ? null : (TextView) holder.itemView.findViewById(R.id.name_txt);
            if (text != null && name.equals(text.getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Taps a row's name, or, given an action id, opens the row's actions and taps that one. */
    public static void tapRow(RecyclerView list, String name, int... action) {
        View row = row(list, name);
        assertNotNull("no row " + name, row);
        if (action.length == 0) {
            row.performClick();
        } else {
            row.findViewById(R.id.up_down_img).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            row(list, name).findViewById(action[0]).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls the list's refresh layout with a finger: down at its top (up = false) or up at its
     * bottom (up = true, after scrolling to the last row).
     */
    public static void pull(RecyclerView list, boolean up) {
        row(list, up ? list.getAdapter().getItemCount() - 1 : 0);
        ViewGroup layout = (ViewGroup) list.getParent();
        float from = layout.getHeight() / 2f, to = up ? from - 200 : from + 200;
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, from, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 50, (from + to) / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 50, to, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 50, to, 0));
        settle();
    }

    /** The dialog on top: types the name into its field (when given) and taps OK. */
    public static Dialog dialogOk(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((TextView) dialog.findViewById(R.id.content)).setText(text);
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        settle();
        return dialog;
    }

    /** Another screen opened over the drive, as Android does it: the drive paused and stopped. */
    public static void leave(Activity drive) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(drive);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(drive);
    }

    /**
     * Back to the drive as Android does it: restarted and started, handed the result of the
     * finished screen started with this request code (none when finished is null), then resumed.
     */
    public static void back(Activity drive, int requestCode, Activity finished) {
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        android.callActivityOnRestart(drive);
        android.callActivityOnStart(drive);
        if (finished != null) {
            answer(drive, requestCode, finished);
        }
        android.callActivityOnResume(drive);
        settle();
    }

    /**
     * Hands the result a finished screen set back to the screen that started it with this request
     * code, as Android does (Robolectric's own look-up mixes up two starts of the same screen).
     */
    public static void answer(Activity caller, int requestCode, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }
}
