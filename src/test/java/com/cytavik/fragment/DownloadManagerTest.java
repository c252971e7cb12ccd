/*
 * Tests the download manager. A class is picked and the student grants a folder, then a background
 * task fetches the class's zips, extracts them into app storage and copies them into the granted
 * folder. The content must then open offline, but only while the subscription and the device clock
 * are valid. AsyncTask work is routed to a PausedExecutorService so that each test chooses when
 * the download runs, and the default ProxySelector can be replaced so that one request fails;
 * restore puts the selector back and shuts the executor down. startDownload is the shared setup:
 * it stops just before the background work, with the foreground service started and the running
 * flag set.
 */
package com.cytavik.fragment;

import static com.cytavik.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.externalstorage.ExternalStorageProvider;
import com.cytavik.Activity.HTMLPlayerActivity;
import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.Activity.StudyChapterTopicActivity;
import com.cytavik.Activity.StudySubjectContainerActivity;
import com.cytavik.R;
import com.cytavik.Service.ForegroundService;
import com.cytavik.TestSupport;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.OfflineContentPathClass;
import com.cytavik.model.zipModel;
import com.cytavik.utils.AppPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * The download job: the hub's Download manager, a class picked, its zips downloaded
 * from the backend stand-in into the folder the student grants, then studied offline while the
 * class and the device's clock allow it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /** The download's background work, run when the test says. */
    private final PausedExecutorService background = new PausedExecutorService();
    /**
     * ProxySelector.setDefault is JVM-wide, so the selector is captured when the test instance is
     * built, before refusing replaces it; restore then stops later tests from routing through this
     * test's proxy.
     */
    private final ProxySelector network = ProxySelector.getDefault();

    @After
    public void restore() {
        ProxySelector.setDefault(network);
        background.shutdown();
    }

    /** From the hub: Download manager, class 10th, then the folder the student grants; the download waits to run. */
    private File startDownload(SmartSchoolMenuActivity hub) throws Exception {
        // Must come before the drawer tap, so that the AsyncTask the download starts is queued on
        // background instead of running at once.
        ShadowPausedAsyncTask.overrideExecutor(background);
        TestSupport.drawer(hub, R.id.nav_download_manager);
        // Position 10 is the row labelled 10th; tapClass asserts that label, so a reordered class
        // list fails here instead of downloading another class.
        ShadowActivity.IntentForResult pick = pickClass(hub, 10, "10th");
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "lessons");
        folder.mkdirs();
        // Hands the hub the picker's result, carrying the tree Uri that
        // ExternalStorageProvider.grant returns for the folder, as if the student had chosen it.
        shadowOf(hub).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse(ExternalStorageProvider.grant(folder))));
        // Reads the application's next started activity, the folder picker, so that later
        // getNextStartedActivity checks see only newer starts.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(hub.getApplication()).getNextStartedActivity().getAction());
        return folder;
    }

    /** Taps the download manager's class row at position, named name, and waits for the folder picker. */
    private static ShadowActivity.IntentForResult pickClass(SmartSchoolMenuActivity hub, int position, String name) throws Exception {
        // Taps the named class row, then returns the folder-picker intent the tap leads to.
        tapClass(hub, position, name);
        // A one-element array, because the lambda may only capture effectively final locals yet
        // must hand back the intent it found.
        ShadowActivity.IntentForResult[] pick = new ShadowActivity.IntentForResult[1];
        // Each poll pops one started-for-result intent, so any other intent is consumed and
        // skipped until the folder picker appears.
        waitFor(() -> (pick[0] = shadowOf(hub).getNextStartedActivityForResult()) != null
                && Intent.ACTION_OPEN_DOCUMENT_TREE.equals(pick[0].intent.getAction()));
        return pick[0];
    }

    private static void tapClass(SmartSchoolMenuActivity hub, int position, String name) {
        RecyclerView classes = hub.findViewById(R.id.classList);
        // Creates and binds a holder for the position directly, so a row far down the list can be
        // tapped without scrolling or layout.
        RecyclerView.ViewHolder row = classes.getAdapter().createViewHolder(classes, position);
        classes.getAdapter().bindViewHolder(row, position);
        assertEquals(name, ((TextView) row.itemView.findViewById(R.id.txtchapterdesc1)).getText().toString());
        row.itemView.performClick();
    }

    private static String status(SmartSchoolMenuActivity hub) {
        return ((TextView) hub.findViewById(R.id.txtdownloadstatus)).getText().toString();
    }

    @Test
    public void downloadedClassOpensOffline() throws Exception {
        SmartSchoolMenuActivity hub = TestSupport.loggedIn();
        File folder = startDownload(hub);
        // The foreground service is already started, and the running flag set, while the download
        // task is still only queued.
        assertEquals(ForegroundService.class.getName(), shadowOf(hub.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(1, AppPreference.get_is_download_running(hub));

        // leaving the download manager and coming back shows the same download, not a second one
        hub.onBackPressed();
        // Runs the fragment transaction that back started, so the download manager's views are
        // gone before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(hub.findViewById(R.id.txtdownloadstatus));
        TestSupport.drawer(hub, R.id.nav_download_manager);
        // Coming back shows the state of the download already queued.
        assertEquals("Downloading", status(hub));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.btnpause).getVisibility());
        // runNext runs the one queued task, and the empty queue afterwards shows that returning
        // did not queue a second download.
        assertTrue(background.runNext());
        assertFalse(background.hasQueuedTasks());
        // The offline preference turns true only once the whole download, extraction and copy have
        // finished.
        waitFor(() -> AppPreference.getOffline(hub));

        assertEquals("Class 10th downloaded: it opens offline", status(hub));
        // The foreground service is stopped when the work ends.
        assertEquals(ForegroundService.class.getName(), shadowOf(hub.getApplication()).getNextStoppedService().getComponent().getClassName());
        // A single assert on the sum of the download, extract and copy flags; it holds when all
        // three are back at zero.
        assertEquals(0, AppPreference.get_is_download_running(hub) + AppPreference.get_is_extract_running(hub) + AppPreference.get_is_copy_running(hub));
        File content = new File(hub.getExternalFilesDir(null), "content");
        // The file as the backend serves it; the extracted copy in app storage and the copy in the
        // granted folder must both match it byte for byte.
        File served = new File("stubs/backend/data/content/acads/10/science/1B_NCERT/AB_Physics.xml");
        assertArrayEquals(Files.readAllBytes(served.toPath()),
                Files.readAllBytes(new File(content, "smartschool/acads/10/science/1B_NCERT/AB_Physics.xml").toPath()));
        assertArrayEquals(Files.readAllBytes(served.toPath()),
                Files.readAllBytes(new File(folder, "smartschool/acads/10/science/1B_NCERT/AB_Physics.xml").toPath()));
        // Every zip row in the database must be marked as extracted; the zip's name is the failure
        // message.
        for (zipModel zip : new DatabaseHandler(hub).getDownloadData()) {
            assertEquals(zip.getZip_name(), 1, zip.getExtracted());
        }
        List<OfflineContentPathClass> paths = new DatabaseHandler(hub).getContentPath();
        // Exactly one content-path row. Its user, board, standard and path are joined with bars,
        // so a single assert shows which field differs.
        assertEquals(1, paths.size());
        assertEquals(TestSupport.STUDENT + "|ACADSPRO ACADEMY|10th|" + content.getPath(), paths.get(0).getUser_name() + "|"
                + paths.get(0).getBoard_name() + "|" + paths.get(0).getStandard_name() + "|" + paths.get(0).getContent_path());

        // Study, with the network gone: Maths's chapters from the extracted XML of its book folder
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The executor is reset just before this line so that later AsyncTasks run normally.
        // Clearing the networks makes the app see no connection, so the chapters must come from
        // the extracted XML.
        shadowOf((ConnectivityManager) hub.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        StudySubjectContainerActivity maths = TestSupport.openBook(hub, 0);
        waitFor(() -> maths.findViewById(R.id.chapterList) != null
                && ((RecyclerView) maths.findViewById(R.id.chapterList)).getAdapter() != null);
        RecyclerView chapters = maths.findViewById(R.id.chapterList);
        // Uses the adapter's own view type for position 0, because the chapter list may use more
        // than one row type.
        RecyclerView.ViewHolder chapter = chapters.getAdapter().createViewHolder(chapters, chapters.getAdapter().getItemViewType(0));
        chapters.getAdapter().bindViewHolder(chapter, 0);
        assertEquals("Real Numbers", ((TextView) chapter.itemView.findViewById(R.id.txtchapterdesc)).getText().toString());

        // its interactive topic opens from the downloaded folder
        chapter.itemView.findViewById(R.id.rl_mainlayout1).performClick();
        StudyChapterTopicActivity topics = TestSupport.next(StudyChapterTopicActivity.class);
        // Waits for the three topic rows; the row at position 1 is the interactive topic that is
        // opened next.
        waitFor(() -> ((RecyclerView) topics.findViewById(R.id.chapterList)).getChildCount() == 3);
        ((RecyclerView) topics.findViewById(R.id.chapterList)).getChildAt(1).findViewById(R.id.rl_mainlayout).performClick();
        // The page is checked at its copy under the app's files directory, both as the URL the
        // WebView loaded and for its content.
        HTMLPlayerActivity html = TestSupport.next(HTMLPlayerActivity.class);
        File page = new File(html.getFilesDir(), "MyFolder/acads/10/maths/topics/real_numbers/index.html");
        assertEquals("file://" + page.getAbsolutePath(), shadowOf((WebView) html.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(new String(Files.readAllBytes(page.toPath())).contains("Real Numbers: activity"));
    }

    @Test
    public void aClassWithoutContentClosesItsWaitAndLeavesTheOthersToPick() throws Exception {
        SmartSchoolMenuActivity hub = TestSupport.loggedIn();
        TestSupport.drawer(hub, R.id.nav_download_manager);
        // Position 0 is the class labelled KG.
        tapClass(hub, 0, "KG");
        // the server lists no zips for KG: the wait closes and another class can still be picked
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Picking 10th still reaches the folder picker, which shows the list stays usable after
        // the empty class.
        pickClass(hub, 10, "10th");
    }

    @Test
    public void downloadedContentNeedsAValidClassAndClock() throws Exception {
        SmartSchoolMenuActivity hub = TestSupport.loggedIn();
        startDownload(hub);
        // runAll drains the queue, so the whole download completes before the checks that follow.
        background.runAll();
        waitFor(() -> AppPreference.getOffline(hub));
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Seconds, the unit this test uses for the validity time and the offset.
        long now = System.currentTimeMillis() / 1000;
        // the class is valid by the device's clock for another hour, but the server's is a day ahead
        AppPreference.setValidtillnumber(hub, String.valueOf(now + 3600));
        // Worked case: validity ends at now+3600, but device time plus the 86400-second offset is
        // now+86400, past the end, so the subscription counts as expired.
        AppPreference.setOffset(hub, 86400L);
        TestSupport.openSubject(hub, 1);
        assertEquals("Your subscription has expired. Please Buy subscription to continue access.", TestSupport.message());
        // A refused subject starts no activity.
        assertNull(shadowOf(hub.getApplication()).getNextStartedActivity());

        // valid again, but the clock now reads earlier than the last time the app saw
        AppPreference.setValidtillnumber(hub, String.valueOf(now + 10 * 86400));
        // Validity now ends at now+864000, beyond now+86400, but the last seen time is now+172800,
        // ahead of the current clock, which is what triggers the clock message.
        AppPreference.setLast_System_Date(hub, now + 2 * 86400);
        // A new hub is set up after the preferences change, and ShadowDialog.reset drops the
        // earlier dialogs before the subject is opened.
        SmartSchoolMenuActivity restarted = Robolectric.buildActivity(SmartSchoolMenuActivity.class).setup().get();
        ShadowDialog.reset();
        TestSupport.openSubject(restarted, 1);
        assertEquals("The system time has been modified. Press 'Refresh' button to correct this problem.", TestSupport.message());
        // Same application as the restarted hub, so this confirms nothing was started from it
        // either.
        assertNull(shadowOf(hub.getApplication()).getNextStartedActivity());
    }

    @Test
    public void downloadFailingPartWayLeavesNoOfflineContent() throws Exception {
        SmartSchoolMenuActivity hub = TestSupport.loggedIn();
        startDownload(hub);
        // the network fails when the second package (science) is fetched
        ProxySelector.setDefault(refusing("/science.zip"));
        // Runs the download with the refusing selector in place: maths is fetched directly, while
        // the science request is answered with 502.
        background.runAll();
        // The running flag clears when the task ends, whether it succeeded or failed.
        waitFor(() -> !AppPreference.get_is_running(hub));

        List<zipModel> zips = new DatabaseHandler(hub).getDownloadData();
        assertEquals("maths", zips.get(0).getZip_name());
        // maths, the first zip, arrived whole: its recorded size is above zero and equals the
        // length of the file on disk.
        assertTrue(zips.get(0).getZip_size() > 0);
        for (zipModel zip : zips) {
            assertEquals(zip.getZip_name(), 0, zip.getExtracted());
        }
        assertEquals(zips.get(0).getZip_size(), new File(hub.getExternalFilesDir(null), "maths.zip").length());
        // After a partial download nothing is extracted: no content folder, no content-path row,
        // and the offline flag stays off.
        assertFalse(new File(hub.getExternalFilesDir(null), "content").exists());
        assertTrue(new DatabaseHandler(hub).getContentPath().isEmpty());
        assertFalse(AppPreference.getOffline(hub));
        assertEquals(0, AppPreference.get_is_download_running(hub) + AppPreference.get_is_extract_running(hub) + AppPreference.get_is_copy_running(hub));
        assertEquals("Download failed. Open the download manager again to retry.", status(hub));
        // The choose-class button is shown again, so a retry can be started.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.btnchooseclass).getVisibility());
    }

    /** A network whose proxy refuses requests for paths ending so, and passes the others straight on. */
    private static ProxySelector refusing(String path) throws IOException {
        // Port 0 takes any free port, with a backlog of one, and the socket listens only on
        // loopback.
        ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread refuse = new Thread(() -> {
            // Accepts one connection, answers 502 with an empty body, then try-with-resources
            // closes both sockets, so only the first routed request is answered.
            try (ServerSocket p = proxy; Socket s = p.accept()) {
                s.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes());
            } catch (IOException ignored) {
                // the test is over
            }
        });
        // Daemon, so a thread still blocked in accept, when no request was routed to it, does not
        // keep the JVM alive.
        refuse.setDaemon(true);
        refuse.start();
        return new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // String.valueOf turns a null path into the text null, so it never matches; a
                // matching suffix goes through the proxy, and every other path goes direct.
                return Collections.singletonList(String.valueOf(uri.getPath()).endsWith(path)
                        ? new Proxy(Proxy.Type.HTTP, proxy.getLocalSocketAddress()) : Proxy.NO_PROXY);
            }

            // Left empty, so a failed proxy connection gets no fallback route.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        };
    }
}
