package com.cytavik.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.externalstorage.ExternalStorageProvider;
import com.cytavik.Activity.BaseActivity;
import com.cytavik.Activity.ExoPlayerActivity;
import com.cytavik.Activity.HTMLPlayerActivity;
import com.cytavik.Activity.LiveVideoActivityLatest;
import com.cytavik.Activity.MainActivity;
import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.Activity.StudyChapterChildDataActivity;
import com.cytavik.Activity.StudyChapterTopicActivity;
import com.cytavik.Activity.StudySubjectContainerActivity;
import com.cytavik.R;
import com.cytavik.TestSupport;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.OfflineContentPathClass;
import com.cytavik.model.SaveBook;
import com.cytavik.utils.AppPreference;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

/**
 * The study jobs: subjects, books, chapters and topics from the hub's Study, online against the
 * backend stand-in and offline from downloaded content, with the subscription and clock checks.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    private static final String EXPIRED = "Your subscription has expired. Please Buy subscription to continue access.";

    /** The screen's list (chapters, sections or topics) once filled, laid out. */
    private static RecyclerView list(Activity screen, int id) throws Exception {
        TestSupport.waitFor(() -> screen.findViewById(id) != null
                && ((RecyclerView) screen.findViewById(id)).getAdapter() != null);
        RecyclerView list = screen.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The board and book chooser once its book list is filled. */
    private static MaterialSpinner books() throws Exception {
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.book) != null
                && ((MaterialSpinner) ShadowDialog.getLatestDialog().findViewById(R.id.book)).getItems() != null);
        return ShadowDialog.getLatestDialog().findViewById(R.id.book);
    }

    /** The next screen the app starts, once it does. */
    private static Intent started() throws Exception {
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void ok() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
    }

    /**
     * The class's content as the downloads job leaves it: the stand-in's zips extracted under
     * smartschool/ of a folder the student granted, its content_path row, offline mode on.
     */
    private static void downloaded(Context app) throws Exception {
        File root = new File(app.getExternalFilesDir(null), "content");
        Path from = new File("stubs/backend/data/content/acads/10").toPath();
        Path to = new File(root, "smartschool/acads/10").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path copy = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(f, copy);
                }
            }
        }
        new DatabaseHandler(app).addContentPath(new OfflineContentPathClass(AppPreference.getUserName(app),
                AppPreference.getBoardname(app), AppPreference.getStandardname(app), root.getPath()));
        AppPreference.setHome_path_uri(app, ExternalStorageProvider.grant(root));
        AppPreference.setOffline(app, true);
    }

    @Test
    public void browseSubjectOnlineOpensEachTopicInItsPlayer() throws Exception {
        StudySubjectContainerActivity maths = TestSupport.openBook(TestSupport.loggedIn(), 0);
        RecyclerView chapters = list(maths, R.id.chapterList);
        assertEquals(2, chapters.getAdapter().getItemCount());
        assertEquals("Real Numbers", text(row(chapters, 0), R.id.txtchapterdesc));

        row(chapters, 0).findViewById(R.id.rl_mainlayout1).performClick();
        StudyChapterTopicActivity chapter = TestSupport.next(StudyChapterTopicActivity.class);
        RecyclerView topics = list(chapter, R.id.chapterList);
        assertEquals(3, topics.getAdapter().getItemCount());

        row(topics, 0).findViewById(R.id.rl_mainlayout).performClick();
        Intent video = started();
        assertEquals(ExoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(video.getStringExtra("video_uri").startsWith("https://content.example/media/101_"));
        assertEquals("101", AppPreference.getVideo_id(chapter));
        row(topics, 1).findViewById(R.id.rl_mainlayout).performClick();
        assertEquals(HTMLPlayerActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("acads/10/maths/topics/real_numbers", AppPreference.getBase_Folder_name(chapter));
        row(topics, 2).findViewById(R.id.rl_mainlayout).performClick();
        Intent page = started();
        assertEquals(LiveVideoActivityLatest.class.getName(), page.getComponent().getClassName());
        assertEquals("https://content.example/portal/acads/10/maths/topics/real_numbers.html", page.getStringExtra("video_url"));
    }

    @Test
    public void chosenBookGivesTheChapterList() throws Exception {
        SmartSchoolMenuActivity hub = TestSupport.loggedIn();
        TestSupport.openSubject(hub, 1);
        TestSupport.closeHelp(TestSupport.next(StudySubjectContainerActivity.class));
        assertEquals(Arrays.asList("Default", "Physics"), books().getItems());
        ok();
        StudySubjectContainerActivity science = TestSupport.closeHelp(TestSupport.next(StudySubjectContainerActivity.class));
        assertEquals("Light", text(row(list(science, R.id.chapterList), 0), R.id.txtchapterdesc));

        science.findViewById(R.id.choose_book_btn).performClick();
        books().getListView().performItemClick(null, 0, 0);
        ok();
        List<SaveBook> chosen = new DatabaseHandler(hub).getBook_details();
        assertEquals("Physics", chosen.get(chosen.size() - 1).getChoose_book_name());
        assertEquals("NCERT", chosen.get(chosen.size() - 1).getChoose_board_name());
        TestSupport.closeHelp(TestSupport.next(StudySubjectContainerActivity.class));

        // the subject opens in the chosen book from now on
        TestSupport.openSubject(hub, 1);
        StudySubjectContainerActivity physics = TestSupport.closeHelp(TestSupport.next(StudySubjectContainerActivity.class));
        assertEquals("NCERT-Physics", ((TextView) physics.findViewById(R.id.publisher_name)).getText().toString());
        assertEquals("Electricity and Magnetism", text(row(list(physics, R.id.chapterList), 0), R.id.txtchapterdesc));
    }

    @Test
    public void downloadedContentBrowsesOffline() throws Exception {
        SmartSchoolMenuActivity hub = TestSupport.loggedIn();
        downloaded(hub);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf((ConnectivityManager) hub.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(type,
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        assertFalse(BaseActivity.isNetworkAvailable(hub));
        TestSupport.openSubject(hub, 1);
        TestSupport.closeHelp(TestSupport.next(StudySubjectContainerActivity.class));
        assertEquals(Arrays.asList("Default", "Physics"), books().getItems());
        ok();
        StudySubjectContainerActivity science = TestSupport.closeHelp(TestSupport.next(StudySubjectContainerActivity.class));
        RecyclerView chapters = list(science, R.id.chapterList);
        assertEquals("Light", text(row(chapters, 0), R.id.txtchapterdesc));
        assertEquals("3", AppPreference.getChapter_module_count(science));

        row(chapters, 0).findViewById(R.id.rl_mainlayout1).performClick();
        StudyChapterTopicActivity chapter = TestSupport.next(StudyChapterTopicActivity.class);
        RecyclerView topics = list(chapter, R.id.chapterList);
        assertEquals(3, topics.getAdapter().getItemCount());
        assertEquals("Light activity", text(row(topics, 1), R.id.txtchapterdesc));
    }

    @Test
    public void askDoubtFromAChapter() throws Exception {
        StudySubjectContainerActivity maths = TestSupport.openBook(TestSupport.loggedIn(), 0);
        maths.findViewById(R.id.ask_doubt_btn).performClick();
        assertEquals(Ask_a_doubt_tab_class.class.getName(),
                shadowOf(maths).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chapterAndTopicXml() throws Exception {
        SmartSchoolMenuActivity hub = TestSupport.loggedIn();
        // the Physics book as the saved-book choice opens it: one unit holding one chapter
        StudySubjectContainerActivity physics = Robolectric.buildActivity(StudySubjectContainerActivity.class,
                new Intent(hub, StudySubjectContainerActivity.class).putExtra("coursename", "Science")
                        .putExtra("service_path", new String[]{"https://www.learning-portal.example/files/acads/10/science/1B_NCERT/AB_Physics.xml"})
                        .putExtra("namearray", new String[]{"AB_Physics.xml"}).putExtra("frag_type", "Book")
                        .putExtra("sub_path", "science")).setup().get();
        TestSupport.closeHelp(physics);
        RecyclerView chapters = list(physics, R.id.chapterList);
        assertEquals(1, chapters.getAdapter().getItemCount());
        assertEquals("1", AppPreference.getTotal_module_count(physics));
        // the module counts of the unit's chapter come from its topic XML
        TestSupport.waitFor(() -> AppPreference.getChapter_module_count(physics).equals("3"));
        assertEquals("1", AppPreference.getVideo_count(physics));
        assertEquals("2", AppPreference.getInteractive_count(physics));

        row(chapters, 0).findViewById(R.id.rl_mainlayout1).performClick();
        StudyChapterChildDataActivity unit = TestSupport.next(StudyChapterChildDataActivity.class);
        RecyclerView sections = list(unit, R.id.recyclerView_chapter);
        assertEquals(1, sections.getAdapter().getItemCount());
        row(sections, 0).performClick();
        StudyChapterTopicActivity chapter = TestSupport.next(StudyChapterTopicActivity.class);
        assertEquals("Electricity", ((TextView) chapter.findViewById(R.id.txtheading)).getText().toString());
        RecyclerView topics = list(chapter, R.id.chapterList);
        assertEquals("Electricity video", text(row(topics, 0), R.id.txtchapterdesc));
        row(topics, 0).findViewById(R.id.rl_mainlayout).performClick();
        assertEquals("https://audio_tracks.example/files/audio_tracks/acads/10/science/topics/electricity/electricity.mp4",
                started().getStringExtra("language_url;"));
        assertEquals("104", AppPreference.getVideo_id(chapter));
    }

    @Test
    public void expiredSubscriptionIsRefusedByTheServer() throws Exception {
        Context app = TestSupport.online();
        MainActivity login = TestSupport.launched(MainActivity.class);
        ((EditText) login.findViewById(R.id.edtloginmobile)).setText("9000000001");
        ((EditText) login.findViewById(R.id.edtloginpassword)).setText("oldpass1");
        login.findViewById(R.id.btnlogin).performClick();
        // the log-in itself is refused (the account tests check that), with this phone bound
        TestSupport.message();
        // the session this student's log-in stored while the trial was still valid
        AppPreference.setUserID(app, "1");
        AppPreference.setUserName(app, "+919000000001");
        AppPreference.setUserPass(app, "oldpass1");
        AppPreference.setBoardname(app, "ACADSPRO ACADEMY");
        AppPreference.setStandardname(app, "9th");
        AppPreference.setBasefolder(app, "acads");
        AppPreference.setStandardcode(app, "9");
        AppPreference.setSubjectCode(app, "English,english:History,history");
        SmartSchoolMenuActivity hub = Robolectric.buildActivity(SmartSchoolMenuActivity.class).setup().get();
        ShadowDialog.reset();
        TestSupport.openSubject(hub, 0);
        assertEquals(EXPIRED, TestSupport.message());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offlineContentNeedsAValidClassAndClock() throws Exception {
        SmartSchoolMenuActivity hub = TestSupport.loggedIn();
        downloaded(hub);
        long now = System.currentTimeMillis() / 1000;
        // the class is valid by the device's clock for another hour, but the server's is a day ahead
        AppPreference.setValidtillnumber(hub, String.valueOf(now + 3600));
        AppPreference.setOffset(hub, 86400L);
        TestSupport.openSubject(hub, 1);
        assertEquals(EXPIRED, TestSupport.message());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // valid again, but the clock now reads earlier than the last time the app saw
        AppPreference.setValidtillnumber(hub, String.valueOf(now + 10 * 86400));
        AppPreference.setLast_System_Date(hub, now + 2 * 86400);
        SmartSchoolMenuActivity restarted = Robolectric.buildActivity(SmartSchoolMenuActivity.class).setup().get();
        ShadowDialog.reset();
        TestSupport.openSubject(restarted, 1);
        assertEquals("The system time has been modified. Press 'Refresh' button to correct this problem.", TestSupport.message());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
