/*
 * Tests online study against the backend. It covers opening a subject's book and walking its
 * chapters, sections and topics, choosing another book for a subject, asking a doubt from a
 * chapter, the module counts read from chapter and topic XML, and the server refusing an expired
 * subscription. The helpers list, row and text read rows by adapter position after forcing a
 * layout, so that holders are bound for the positions the tests read. Most tests start from
 * TestSupport.loggedIn; the expiry test instead sets the session in AppPreference by hand after a
 * refused log-in.
 */
package com.cytavik.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.Activity.MainActivity;
import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.Activity.StudyChapterChildDataActivity;
import com.cytavik.Activity.StudyChapterTopicActivity;
import com.cytavik.Activity.StudySubjectContainerActivity;
import com.cytavik.R;
import com.cytavik.TestSupport;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.SaveBook;
import com.cytavik.utils.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The study jobs: subjects, books, chapters and topics from the hub's Study, online against the
 * backend stand-in, with the server's subscription check (offline study: DownloadManagerTest).
 */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    /**
     * The message expected when an expired subscription is refused.
     */
    private static final String EXPIRED = "Your subscription has expired. Please Buy subscription to continue access.";

    /** The screen's list (chapters, sections or topics) once filled, laid out. */
    private static RecyclerView list(Activity screen, int id) throws Exception {
        // Waits for both the view and its adapter, because the list is filled from a reply.
        TestSupport.waitFor(() -> screen.findViewById(id) != null
                && ((RecyclerView) screen.findViewById(id)).getAdapter() != null);
        RecyclerView list = screen.findViewById(id);
        // An exact 720 by 4000 measure and layout make the RecyclerView bind holders for every row
        // these short lists hold.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Works only for positions bound by the layout in list(); for any other position
        // findViewHolderForAdapterPosition gives null and this throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void ok() {
        // Confirms the latest dialog through its ok_btn, as the book chooser needs.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
    }

    @Test
    public void browseSubjectOnlineToItsTopics() throws Exception {
        StudySubjectContainerActivity maths = TestSupport.openBook(TestSupport.loggedIn(), 0);
        RecyclerView chapters = list(maths, R.id.chapterList);
        // The first book of maths has two chapters; the first chapter has three topics, and the
        // topic at position 1 is the activity.
        assertEquals(2, chapters.getAdapter().getItemCount());
        assertEquals("Real Numbers", text(row(chapters, 0), R.id.txtchapterdesc));

        row(chapters, 0).findViewById(R.id.rl_mainlayout1).performClick();
        StudyChapterTopicActivity chapter = TestSupport.next(StudyChapterTopicActivity.class);
        RecyclerView topics = list(chapter, R.id.chapterList);
        assertEquals(3, topics.getAdapter().getItemCount());
        assertEquals("Real Numbers activity", text(row(topics, 1), R.id.txtchapterdesc));
    }

    @Test
    public void chosenBookGivesTheChapterList() throws Exception {
        SmartSchoolMenuActivity hub = TestSupport.loggedIn();
        // Opening subject 1 gives a subject screen, whose help is closed, and a book list with two
        // entries; confirming it with ok opens the default book's screen.
        TestSupport.openSubject(hub, 1);
        TestSupport.closeHelp(TestSupport.next(StudySubjectContainerActivity.class));
        assertEquals(Arrays.asList("Default", "Physics"), TestSupport.books().getItems());
        ok();
        StudySubjectContainerActivity science = TestSupport.closeHelp(TestSupport.next(StudySubjectContainerActivity.class));
        assertEquals("Light", text(row(list(science, R.id.chapterList), 0), R.id.txtchapterdesc));

        science.findViewById(R.id.choose_book_btn).performClick();
        TestSupport.books().getListView().performItemClick(null, 0, 0);
        // Position 0 is clicked in the reopened list, then confirmed; the newest saved-book row is
        // read, since earlier rows may remain.
        ok();
        List<SaveBook> chosen = new DatabaseHandler(hub).getBook_details();
        assertEquals("Physics", chosen.get(chosen.size() - 1).getChoose_book_name());
        assertEquals("NCERT", chosen.get(chosen.size() - 1).getChoose_board_name());
        TestSupport.closeHelp(TestSupport.next(StudySubjectContainerActivity.class));

        // the subject opens in the chosen book from now on
        TestSupport.openSubject(hub, 1);
        StudySubjectContainerActivity physics = TestSupport.closeHelp(TestSupport.next(StudySubjectContainerActivity.class));
        // The subject now opens straight into the chosen book, which the publisher label and the
        // first chapter show.
        assertEquals("NCERT-Physics", ((TextView) physics.findViewById(R.id.publisher_name)).getText().toString());
        assertEquals("Electricity and Magnetism", text(row(list(physics, R.id.chapterList), 0), R.id.txtchapterdesc));
    }

    @Test
    public void askDoubtFromAChapter() throws Exception {
        StudySubjectContainerActivity maths = TestSupport.openBook(TestSupport.loggedIn(), 0);
        maths.findViewById(R.id.ask_doubt_btn).performClick();
        // Only the component of the started intent is checked, not the started screen.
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
        // A total module count of 1: the book has one unit.
        assertEquals("1", AppPreference.getTotal_module_count(physics));
        // the module counts of the unit's chapter come from its topic XML
        TestSupport.waitFor(() -> AppPreference.getChapter_module_count(physics).equals("3"));
        // Worked case: the chapter's count of 3 is 1 video plus 2 interactive modules, all taken
        // from its topic XML.
        assertEquals("1", AppPreference.getVideo_count(physics));
        assertEquals("2", AppPreference.getInteractive_count(physics));

        row(chapters, 0).findViewById(R.id.rl_mainlayout1).performClick();
        StudyChapterChildDataActivity unit = TestSupport.next(StudyChapterChildDataActivity.class);
        // The unit screen lists its sections, and its one section opens the chapter.
        RecyclerView sections = list(unit, R.id.recyclerView_chapter);
        assertEquals(1, sections.getAdapter().getItemCount());
        row(sections, 0).performClick();
        StudyChapterTopicActivity chapter = TestSupport.next(StudyChapterTopicActivity.class);
        assertEquals("Electricity", ((TextView) chapter.findViewById(R.id.txtheading)).getText().toString());
        RecyclerView topics = list(chapter, R.id.chapterList);
        assertEquals("Electricity video", text(row(topics, 0), R.id.txtchapterdesc));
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
        // These setters stand for what a log-in would store: user and password, board, standard,
        // base folder and code, and the subjects as name,code pairs joined by colons.
        AppPreference.setUserName(app, "+919000000001");
        AppPreference.setUserPass(app, "oldpass1");
        AppPreference.setBoardname(app, "ACADSPRO ACADEMY");
        AppPreference.setStandardname(app, "9th");
        AppPreference.setBasefolder(app, "acads");
        AppPreference.setStandardcode(app, "9");
        AppPreference.setSubjectCode(app, "English,english:History,history");
        // The hub is built after the preferences are set, so it reads this session;
        // ShadowDialog.reset drops the dialogs left by the log-in.
        SmartSchoolMenuActivity hub = Robolectric.buildActivity(SmartSchoolMenuActivity.class).setup().get();
        ShadowDialog.reset();
        TestSupport.openSubject(hub, 0);
        assertEquals(EXPIRED, TestSupport.message());
        // The server's refusal stops anything from being started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
