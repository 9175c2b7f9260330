package com.garlerel.cloudplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garlerel.AppRun;
import com.garlerel.android.okhttputil.OkHttpManager;
import com.garlerel.application.SharePreferencesManager;
import com.garlerel.cloudplate.db.helper.MyPlateListDbHelper;
import com.garlerel.cloudplate.fragment.CommonPlateFragment;
import com.garlerel.cloudplate.fragment.PlateFragment;
import com.garlerel.cloudplate.fragment.SecondPlateFragment;
import com.garlerel.cloudplate.fragment.UpLoadAndDownloadFragment;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.utils.CommonUtils;
import com.squareup.okhttp.Dispatcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

/**
 * The transfer tests (upload, download, transfer list, preview) drive the drive with this: the
 * parent of one child logged in with storage allowed, the drive opened; files put on the server
 * as another client of the account would (its API, the app's session); rows, toasts and the
 * answers of started screens handed back.
 */
public final class TransferRun {

    public static final int PERSONAL = 1, COMMON = 2;

    private TransferRun() {
    }

    /** Logs the parent of one child in and lets the app use the storage. */
    public static void logIn() {
        AppRun.logIn("13800000001", "abc123");
        // The app opens the drive's database once a process; each test has its own files.
        CommonUtils.initYunpanDbHelper();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs in (unless a session is there) and opens the drive; waits until its pans are listed. */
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

    /** The id of the account's pan of this type on the server, made when missing. */
    public static long pan(int panType) {
        return api(panType == PERSONAL ? "createPersonalPan" : "createTenantPan").getJSONObject(0).getLongValue("panId");
    }

    /** Runs the main looper until no request of the app is open and nothing more is queued. */
    public static void settle() {
        final Dispatcher dispatcher = OkHttpManager.getOkHttpClient().getDispatcher();
        AppRun.until(() -> dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Calls a drive action with the app's session; returns its datas (status 200 expected). */
    public static JSONArray api(String action, Object... keyValues) {
        StringBuilder body = new StringBuilder("sessionUuid=" + SharePreferencesManager.getSessionUuid());
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                body.append('&').append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(keyValues[i + 1]), "UTF-8"));
            }
            JSONObject answer = JSON.parseObject(new String(post("/yunpan/api/v1.0/" + action + ".json",
                    "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
            assertEquals(answer.getString("message"), 200, answer.getIntValue("status"));
            return answer.getJSONArray("datas");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Uploads the bytes to the file service and files them in the folder (0 the root); the file's id. */
    public static long put(long panId, long parentId, String name, byte[] bytes) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                    + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(bytes);
            body.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
            JSONObject stored = JSON.parseObject(new String(post("/fs/api/v1.0/uploadFile.json",
                    "multipart/form-data; boundary=b", body.toByteArray()), StandardCharsets.UTF_8)).getJSONArray("data").getJSONObject(0);
            return api("createFile", "panId", panId, "parnentFileId", parentId, "fileName", name,
                    "fileSize", bytes.length, "fileUuid", stored.getString("fileUuid")).getJSONObject(0).getLongValue("fileId");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] post(String path, String type, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + TestYxApplication.server().address() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", type);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }

    /** The entries (JSON) the server holds in a folder (0 the root). */
    public static JSONArray serverList(long panId, long parentId) {
        return api("inquireFilesList", "sortType", "1", "panId", panId, "parentId", parentId, "keyword", "", "pageSize", 100, "pageIndex", 1);
    }

    /** The list of a pan's root on the drive's first tab. */
    public static RecyclerView rootList(CloudPlateActivity drive, int panType) {
        return plateList(drive, f -> f instanceof CommonPlateFragment && f.getArguments().getInt("pantype") == panType);
    }

    /** The list of the folder opened last on the drive's first tab. */
    public static RecyclerView folderList(CloudPlateActivity drive) {
        return plateList(drive, f -> f instanceof SecondPlateFragment);
    }

    /** The list of the transfer tab's page of this type (DownloadFragment or UploadFragment). */
    public static RecyclerView transferList(CloudPlateActivity drive, Class<? extends Fragment> page) {
        for (Fragment tab : drive.getSupportFragmentManager().getFragments()) {
            if (tab instanceof UpLoadAndDownloadFragment) {
                for (Fragment list : tab.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(list)) {
                        return (RecyclerView) list.getView().findViewById(R.id.download_rv);
                    }
                }
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }

    private static RecyclerView plateList(CloudPlateActivity drive, Predicate<Fragment> which) {
        for (Fragment tab : drive.getSupportFragmentManager().getFragments()) {
            if (tab instanceof PlateFragment) {
                for (Fragment list : tab.getChildFragmentManager().getFragments()) {
                    if (which.test(list)) {
                        return (RecyclerView) list.getView().findViewById(R.id.common_palte_rv);
                    }
                }
            }
        }
        throw new AssertionError("no such list");
    }

    /** The row of the list that shows this name, laid out; null when none does. */
    public static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : (TextView) holder.itemView.findViewById(R.id.name_txt);
            if (text != null && name.equals(text.getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** Taps a view of the row that shows this name (the row itself for View.NO_ID). */
    public static void tapRow(RecyclerView list, String name, int id) {
        View row = row(list, name);
        assertNotNull("no row " + name, row);
        (id == View.NO_ID ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog on top: types the text into its field (when given) and taps OK. */
    public static void dialogOk(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (text != null) {
            ((TextView) dialog.findViewById(R.id.content)).setText(text);
        }
        dialog.findViewById(R.id.btn_ok).performClick();
        settle();
    }


    /** Hands the answer of a finished screen to the screen that started it for a result. */
    public static void answer(Activity caller, ShadowActivity.IntentForResult started, Activity finished) {
        assertEquals(true, finished.isFinishing());
        shadowOf(caller).callOnActivityResult(started.requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }
}
