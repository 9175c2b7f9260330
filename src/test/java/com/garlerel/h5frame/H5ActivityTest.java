/*
 * Robolectric tests that drive H5Activity through its JavaScript bridge. Each test opens the
 * activity, either by logging in and tapping the home banner or directly with a "package" extra.
 * It then takes the Config registered on the shadow web view as "_android_context", calls one of
 * its services, and checks the last URL the web view loaded, because that is where the activity's
 * javascript: callbacks to the page show up. Started intents are read with AppRun.started, and
 * activity results are fed back through shadowOf(h5).receiveResult. AppRun.until waits on
 * asynchronous work such as bundle downloads and network replies.
 */
package com.garlerel.h5frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garlerel.AppRun;
import com.garlerel.h5frame.appupdate.UpdateManager;
import com.garlerel.h5frame.config.PathConfigure;
import com.garlerel.h5frame.jscontext.Config;
import com.garlerel.h5frame.media.MediaManager;
import com.garlerel.h5frame.network.NetworkManager;
import com.garlerel.h5frame.organization.OrganizationManager;
import com.garlerel.h5frame.page.PageManager;
import com.garlerel.h5frame.persist.Component;
import com.garlerel.h5frame.phone.PhoneManager;
import com.garlerel.h5frame.social.SocialShareManager;
import com.garlerel.h5frame.storage.SessionService;
import com.garlerel.h5frame.student.StudentContextManager;
import com.garlerel.imagelibrary.activity.PicturePreviewActivity;
import com.garlerel.picturepicker.activity.ActPictureSingleSelect;
import com.garlerel.picturepicker.base.PicturePickerFinal;
import com.garlerel.picturepicker.entity.PictureInfo;
import com.garlerel.yxsmarteducation.application.TestYxApplication;
import com.garlerel.yxsmarteducationlibrary.R;
import com.garlerel.yxsmarteducationlibrary.main.contact.ActContactSelector;
import com.garlerel.yxsmarteducationlibrary.main.contact.entity.netentity.SelectorEntity;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** The H5 container deploys its bundle, loads the page and answers the page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    /**
     * The news title the banner lookup matches against; the article-list reply must also contain
     * it.
     */
    private static final String ARTICLE = "家长开放日通知";

    @Test
    public void aBannerTapDeploysTheNewsBundleAndAnswersItsArticleRequest() {
        Activity main = AppRun.logIn("13800000001", "abc123");
        // Waits until both bundles are downloaded or deployed and the banner with this article is
        // on screen, so the tap below has something to hit.
        AppRun.until(() -> settled(main));
        banner(main).performClick();
        // The banner tap starts H5Activity, and AppRun.next hands back that started activity.
        H5Activity h5 = AppRun.next();

        // dir keeps a trailing "/", so the expected URL below carries a double slash:
        // ".../YX_NEWS_PARENT_APP/" + "/html/news/..." gives
        // ".../YX_NEWS_PARENT_APP//html/news/...".
        String dir = new PathConfigure(h5).getDeployFileDir("YX_NEWS_PARENT_APP").getAbsolutePath() + "/";
        assertEquals("file://" + dir + "/html/news/news.html#news.detail-information?articleId=8002", lastUrl(h5));
        // The component row records which version of the bundle was deployed and where it came
        // from.
        Component row = new UpdateManager(h5).inquireApp("YX_NEWS_PARENT_APP");
        assertEquals("1.0", row.getVersion());
        assertEquals(UpdateManager.STORAGE_ASSET, row.getStorage());

        // The page: the paths and the child it shows, then the articles asked for with the session.
        Config ctx = bridge(h5);
        // The base path handed to the page is the deploy directory, with its trailing slash.
        assertEquals(dir, ctx.getBasePath());
        // The file-service path is built from the test server's own address, so picture requests
        // reach that server.
        assertEquals("http://" + TestYxApplication.server().address() + "/fs/api/", ctx.getFsPath());
        StudentContextManager student = (StudentContextManager) ctx.getService("StudentContextManager");
        assertEquals("张小明", student.getStudentName());
        assertEquals(3001, student.getClassId());
        String session = ((SessionService) ctx.getService("sessionManager")).getCurrentSessionUuid();
        // The session the bridge reports must still be live on the server, or the article request
        // below would not be answered with data.
        assertTrue(TestYxApplication.server().isSessionLive(session));
        JSONObject request = new JSONObject();
        request.put("url", ctx.getApiPath() + "v1.0/inquireArticleListForMobile.json");
        request.put("method", "POST");
        request.put("body", "pageSize=20&pageIndex=1&sessionUuid=" + session);
        // ajax returns a token at once; the reply comes later as a javascript: call that carries
        // the same token.
        String token = ((NetworkManager) ctx.getService("networkManager")).ajax(request.toJSONString());

        // Matching the token tells this reply apart from any other callback the page receives.
        AppRun.until(() -> lastUrl(h5).startsWith("javascript:_android_on_ajax_response(") && lastUrl(h5).contains(token));
        // The URL is passed as the assertion message, so a failure shows the whole callback.
        assertTrue(lastUrl(h5), lastUrl(h5).contains("success") && lastUrl(h5).contains(ARTICLE));
    }

    @Test
    public void aRequestTheServerCannotAnswerReachesThePageAsFailed() {
        // Opened directly with a package extra, with no login or banner tap first.
        H5Activity h5 = open("YX_NEWS_PARENT_APP");
        Config ctx = bridge(h5);
        String token = ((NetworkManager) ctx.getService("networkManager"))
                .ajax("{\"url\":\"" + ctx.getApiPath() + "v1.0/noSuchAction.json\"}");
        AppRun.until(() -> lastUrl(h5).contains(token));
        // An unknown action is still answered through the same response callback, but marked
        // "fail" instead of left unanswered.
        assertTrue(lastUrl(h5), lastUrl(h5).startsWith("javascript:_android_on_ajax_response(") && lastUrl(h5).contains("fail"));
    }

    @Test
    public void aPictureTheFileServiceDoesNotHaveIsNotKeptInTheCache() throws IOException {
        H5Activity h5 = open("YX_NEWS_PARENT_APP");
        // A fileUuid for which the file service has no picture.
        String url = bridge(h5).getFsPath() + "v1.0/viewPic.file?fileUuid=nosuchpic";
        // Calls the web view client the way WebView would when the page loads this image address.
        WebResourceResponse picture = shadowOf(h5.webView).getWebViewClient().shouldInterceptRequest(h5.webView, request(url));
        try (InputStream in = picture.getData()) {
            // The body is read to its end before the check, so whatever the response does while
            // being read has already run.
            IOUtils.toByteArray(in);
        }
        // No file named after the uuid may remain in the file-service temp directory.
        assertFalse(new File(new PathConfigure(h5).getFsTmpDir(), "nosuchpic").exists());
    }

    @Test
    public void pageAndPhoneServicesOpenAnotherBundleDialAndGoBack() {
        H5Activity h5 = open("YX_NEWS_PARENT_APP");
        Config ctx = bridge(h5);
        PageManager page = (PageManager) ctx.getService("pageManager");

        // An empty package name opens the current bundle, YX_NEWS_PARENT_APP, at the given page.
        page.loadBundle("", "html/news/news.html");
        Intent next = AppRun.started();
        assertEquals("YX_NEWS_PARENT_APP", next.getStringExtra("package"));
        assertEquals("html/news/news.html", next.getStringExtra("url"));
        // A named package is passed through as it is.
        page.loadBundle("fs_preview_hybrid", "index.html");
        assertEquals("fs_preview_hybrid", AppRun.started().getStringExtra("package"));

        ((PhoneManager) ctx.getService("phoneManager")).makePhoneCall("13900000001");
        Intent dial = AppRun.started();
        // The phone service starts the dialer with the number; it does not place the call itself.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());

        // Back goes back in the page while it has history, and closes the screen at its start.
        shadowOf(h5.webView).setCanGoBack(true);
        page.back();
        // Idling the main looper runs the work back() leaves there before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(h5.webView).getGoBackInvocations());
        assertFalse(h5.isFinishing());
        shadowOf(h5.webView).setCanGoBack(false);
        page.back();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(h5.isFinishing());
        // close() finishes a second preview screen, with no history check and no looper idle
        // needed.
        H5Activity other = open("fs_preview_hybrid");
        ((PageManager) bridge(other).getService("pageManager")).close();
        assertTrue(other.isFinishing());
    }

    @Test
    public void mediaHandsThePickedPictureAndPhotoToThePageAsCompressedCopies() throws Exception {
        H5Activity h5 = open("YX_NEWS_PARENT_APP");
        MediaManager media = media(h5);
        // A real JPEG on external storage that the picker result can point at.
        File picture = picture(new File(h5.getExternalFilesDir(null), "class.jpg"));

        // An empty option string still opens the single-picture picker.
        media.selectImageFile("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActPictureSingleSelect.class.getName(), AppRun.started().getComponent().getClassName());
        PictureInfo picked = new PictureInfo();
        picked.setPicturePath(picture.getAbsolutePath());
        // Answers the picker through the static callback and request code that PicturePickerFinal
        // holds, as the picker does on success.
        PicturePickerFinal.getCallback().onHanlderSuccess(PicturePickerFinal.getRequestCode(), Arrays.asList(picked));
        // A picked picture reaches the page as a new compressed copy, followed by its original
        // file name.
        assertFileSelect(h5, picture, "\",\"class.jpg\");");

        // Android hands the camera's file to the media store for a content address first.
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
        media.captureImage("{\"maxPixel\":20}");
        Intent capture = AppRun.started();
        // The started intent is a chooser that wraps the image-capture intent in EXTRA_INTENT.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, ((Intent) capture.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Writes a small JPEG at the path the media store scan received, where the camera would
        // have saved its photo.
        File photo = picture(new File(MediaScan.scanned));
        shadowOf(h5).receiveResult(capture, Activity.RESULT_OK, null);
        // For a camera photo only the copy's path is passed, with no file name after it.
        assertFileSelect(h5, photo, "\");");
        // The camera's own file is deleted once its copy has been made.
        assertFalse(photo.exists());
    }

    @Test
    public void mediaHandsAFileWithinItsSizeLimitAndOpensTheGallery() throws Exception {
        H5Activity h5 = open("YX_NEWS_PARENT_APP");
        MediaManager media = media(h5);
        File file = picture(new File(h5.getExternalFilesDir(null), "notes.jpg"));

        // With a maxSize of 10 the 40x30 JPEG is refused, and only the too-large toast appears.
        media.selectFile("{\"maxSize\":10}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent choose = AppRun.started();
        // The file chooser is also wrapped in a chooser intent.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) choose.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(h5).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("文件过大，请重新选择", ShadowToast.getTextOfLatestToast());
        // Without a limit the same file is accepted, and its own path, not a copy, is handed to
        // the page, JSON-quoted.
        media.selectFile("");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(h5).receiveResult(AppRun.started(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertEquals("javascript:_android_on_file_select(" + org.json.JSONObject.quote(file.getAbsolutePath()) + ");", lastUrl(h5));

        // The option keys are spelled as the service reads them; index picks the picture shown
        // first.
        media.gallery("{\"fileUUid\":[\"img_1\",\"img_2\"],\"index\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent gallery = AppRun.started();
        assertEquals(PicturePreviewActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Arrays.asList("img_1", "img_2"), gallery.getStringArrayListExtra(PicturePreviewActivity.PARAM_STRING_ARRAY_IMAGE));
        assertEquals(1, gallery.getIntExtra(PicturePreviewActivity.PARAM_INT_IMAGE_CURRENT_ITEM, 0));
    }

    @Test
    public void theEmployeePickersChoiceIsKeptForThePageUnderItsToken() {
        H5Activity h5 = open("YX_NEWS_PARENT_APP");
        OrganizationManager organization = (OrganizationManager) bridge(h5).getService("OrganizationManager");
        // Ids of employees already chosen, as a JSON array.
        organization.callMultiEmployeeSelector("[\"2001\"]");
        Intent picker = AppRun.started();
        assertEquals(ActContactSelector.class.getName(), picker.getComponent().getClassName());
        // isRadio false asks the picker for multiple selection.
        assertFalse(picker.getBooleanExtra("isRadio", true));
        // The token links the picker's answer back to this request.
        String token = picker.getStringExtra("token");

        // The picker answers as ActContactSelector does.
        Intent chosen = new Intent().putExtra("token", token).putExtra("data",
                JSON.toJSONString(Arrays.asList(new SelectorEntity(2001, "王芳", 0, ""), new SelectorEntity(2004, "刘洋", 10002, "img_2004"))));
        shadowOf(h5).receiveResult(picker, Activity.RESULT_OK, chosen);
        // The page is told only the token; it fetches the chosen list through getData.
        assertEquals("javascript:_android_on_employee_select(\"" + token + "\");", lastUrl(h5));

        JSONObject result = JSON.parseObject(organization.getData(token));
        // The second entry keeps its name and file uuid in the stored JSON.
        assertEquals("刘洋", result.getJSONArray("data").getJSONObject(1).getString("name"));
        assertEquals("img_2004", result.getJSONArray("data").getJSONObject(1).getString("fileUuid"));
        // The data can be taken once: a second getData for the same token returns an empty string.
        assertEquals("", organization.getData(token));
    }

    @Test
    public void theSocialShareOpensTheShareSheetWithTheTitleTextAndLink() {
        H5Activity h5 = open("YX_NEWS_PARENT_APP");
        ((SocialShareManager) bridge(h5).getService("socialShareManager"))
                .share("{\"title\":\"家长开放日\",\"content\":\"欢迎来听课\",\"url\":\"http://school.example/open\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is a chooser wrapping ACTION_SEND.
        Intent send = AppRun.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("家长开放日", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text is the content and the link joined by a newline.
        assertEquals("欢迎来听课\nhttp://school.example/open", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The media store's scan of a file, as far as the camera's output needs it. */
    public static class MediaScan extends AppRun.Provider {
        /**
         * Static so the test can read the path the provider instance received; it holds the most
         * recent call's path.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            scanned = path;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
            return out;
        }
    }

    private static H5Activity open(String pkg) {
        // The "package" extra names the bundle the activity deploys and loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        intent.putExtra("package", pkg);
        return AppRun.open(intent);
    }

    /** The request the page's web view makes for this address. */
    private static WebResourceRequest request(final String url) {
        // A GET request with no headers, not for the main frame, with no gesture and no redirect.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /** The media service, storage access granted. */
    private static MediaManager media(H5Activity h5) {
        // Storage permissions are granted on the application before the service is fetched, for
        // the picker, camera and file flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (MediaManager) bridge(h5).getService("mediaManager");
    }

    private static Config bridge(H5Activity h5) {
        // The object H5Activity registers on its web view as "_android_context" is the bridge the
        // page calls.
        return (Config) shadowOf(h5.webView).getJavascriptInterface("_android_context");
    }

    /** A small JPEG at this path. */
    private static File picture(File file) throws IOException {
        // The parent directory may not exist yet under external storage.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40x30 bitmap compressed to JPEG at quality 90 gives a small valid image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The page was handed a new, compressed copy of the picture (and what follows its path). */
    private static void assertFileSelect(H5Activity h5, File picture, String end) {
        String call = lastUrl(h5);
        String start = "javascript:_android_on_file_select(\"";
        assertTrue(call, call.startsWith(start) && call.endsWith(end));
        // Takes the path between the prefix and the expected ending, undoing JSON's "\/" escape.
        // For example, javascript:_android_on_file_select("\/a\/b.jpg","class.jpg"); with the
        // class.jpg ending yields /a/b.jpg.
        File copy = new File(call.substring(start.length(), call.length() - end.length()).replace("\\/", "/"));
        // The handed path must be an existing file other than the original picture, which shows a
        // copy was made.
        assertTrue(call, copy.isFile() && !copy.equals(picture));
    }

    private static String lastUrl(H5Activity h5) {
        return shadowOf(h5.webView).getLastLoadedUrl();
    }

    /** The home's work done: the news shown, each web app's bundle downloaded (or deployed from it). */
    private static boolean settled(Activity main) {
        PathConfigure paths = new PathConfigure(main);
        // Each app counts as ready when its 1.0 package has been downloaded or its bundle already
        // deployed; if either app has neither, the home is not settled.
        for (String app : new String[] {"YX_HOMEWORK_APP", "YX_ALBUM_APP"}) {
            if (!new File(paths.getUpdatePackagePath(), app + "_1.0.zip").isFile() && !paths.getDeployFileDir(app).isDirectory()) {
                return false;
            }
        }
        // After the bundles, the banner showing the article must also be there.
        return banner(main) != null;
    }

    /** The banner page showing the article, or null while the news is not there. */
    private static View banner(Activity main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.banner_pager);
        // The pager can be missing before the home has laid it out, and the loop then returns
        // null.
        for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
            TextView title = (TextView) pager.getChildAt(i).findViewById(R.id.news_title_txt);
            // A page counts only when its title text equals the article title exactly.
            if (ARTICLE.equals(title.getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }
}
