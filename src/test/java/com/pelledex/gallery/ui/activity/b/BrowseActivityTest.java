package com.pelledex.gallery.ui.activity.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.pelledex.gallery.HomeScreen;
import com.pelledex.gallery.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The image-search browser over a page and an image served by the test's own HTTP server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseActivityTest {

    /**
     * Base64 form of the bytes the server returns as image/png. The same text also serves as the
     * payload of a data URL.
     */
    private static final String PNG_BASE64 =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    private Application app;
    private HttpServer server;
    private String page;
    private String image;
    private byte[] png;
    private File downloads;
    private BrowseActivity activity;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Decoded once per test; these bytes are both sent by the server and compared against the
        // saved file.
        png = Base64.decode(PNG_BASE64, Base64.DEFAULT);
        // Port 0 lets the system pick a free port, which is read back to build the URLs. A backlog
        // of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/images/cat.png", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            // The content length is set to the exact byte count before the body is written.
            // Closing the exchange then ends the response.
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Only /images/cat.png has a handler. The page URL is only recorded by the WebView shadow
        // and is never fetched.
        page = base + "/search?q=cat";
        image = base + "/images/cat.png";
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdirs makes sure the folder exists before the storage root is set from its parent.
        downloads.mkdirs();
        // On a device the public Downloads folder lies in the storage root FileProvider shares;
        // Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        // Cleared after the storage root changes, so FileProvider builds its roots again from the
        // new location.
        forgetFileProviderRoots();
        Intent intent = new Intent(app, BrowseActivity.class).putExtra("SEARCH_URL", page);
        activity = Robolectric.buildActivity(BrowseActivity.class, intent).setup().get();
    }

    /** FileProvider keeps each authority's roots in a static cache, and each test has its own storage folder. */
    private static void forgetFileProviderRoots() throws Exception {
        // Reads FileProvider's private static sCache map by reflection. Passing null to get works
        // because the field is static.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void stop() throws Exception {
        // Stopping with delay 0 closes the server at once, freeing its port.
        server.stop(0);
        forgetFileProviderRoots();
    }

    private WebView web() {
        return activity.findViewById(R.id.webView);
    }

    private void longPressImage(String url) {
        // Sets what getHitTestResult reports, as a long press on an image would, before the
        // context menu is built.
        shadowOf(web()).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        activity.openContextMenu(web());
    }

    private void contextItem(int id) {
        // Calls the activity's handler directly with a RoboMenuItem that carries only the id.
        activity.onContextItemSelected(new RoboMenuItem(id));
    }

    private String clipboardText() {
        // Reads the text of the primary clip's first item. It throws if nothing was ever copied.
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void loadsTheUrlItIsGiven() {
        assertEquals(page, shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void backStepsBackInThePageHistoryThenLeaves() {
        // With history available, back calls goBack exactly once and keeps the activity. Without
        // history, back finishes it.
        shadowOf(web()).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web()).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web()).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copyLinkPutsThePageUrlOnTheClipboard() {
        // clickMenuItem dispatches the options item with this id through the activity.
        shadowOf(activity).clickMenuItem(R.id.copyLink);
        assertEquals(page, clipboardText());
    }

    @Test
    public void shareSendsThePageUrl() {
        shadowOf(activity).clickMenuItem(R.id.share);
        // The started intent is a chooser, and the actual share intent travels in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // startsWith allows more text after the page URL.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(page));
    }

    @Test
    public void openInBrowserViewsThePage() {
        shadowOf(activity).clickMenuItem(R.id.browse);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(page), view.getData());
    }

    @Test
    public void copyImageLinkPutsTheImageUrlOnTheClipboard() {
        longPressImage(image);
        contextItem(R.id.action_copy);
        assertEquals(image, clipboardText());
    }

    @Test
    public void downloadSavesTheImageFromTheServerIntoDownloads() throws Exception {
        File target = new File(downloads, "cat.png");
        // The old file is removed first, so the bytes read afterwards can only come from this
        // download.
        target.delete();
        longPressImage(image);
        contextItem(R.id.action_download);
        HomeScreen.settle(() -> "Download Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file must be byte-identical to what the server sent, so a fetched image is
        // stored without being re-encoded.
        assertArrayEquals(png, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void downloadOfADataUrlDecodesItLocallyAsJpeg() throws Exception {
        // Downloads is emptied because the saved name is not known in advance, so exactly one new
        // file must appear.
        for (File old : downloads.listFiles()) {
            old.delete();
        }
        // A data URL needs no network; the test expects its payload to be decoded within the app.
        longPressImage("data:image/png;base64," + PNG_BASE64);
        contextItem(R.id.action_download);
        HomeScreen.settle(() -> "Download Successfully".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = downloads.listFiles();
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the PNG payload was written
        // out as JPEG.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAndShareSendsTheSavedImage() throws Exception {
        longPressImage(image);
        contextItem(R.id.action_download_share);
        // A one-element array lets the lambda keep the intent it found, since captured locals must
        // be effectively final.
        Intent[] chooser = new Intent[1];
        // Checks again for the next started activity until one appears, and stores the one it
        // finds.
        HomeScreen.settle(() -> (chooser[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(chooser[0]);
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream URI must end with the saved file name, cat.png, taken from the image
        // URL.
        assertTrue(stream.toString(), stream.toString().endsWith("cat.png"));
    }
}
