/*
 * Exercises the practice-test flow from the hub's Practice view through
 * PracticeInstructionActivity, StartTestActivity, TestanalysisActivity and TestReviewActivity,
 * checking both the screens and what ends up in the app's database and at StandIn. Some tests go
 * through a logged-in hub. Others build StartTestActivity straight from testIntent, using a
 * payload assembled by payload, question and lp in the length-prefixed form the screen parses. The
 * shared path is pickChapter to reach a chapter, answer to page forward and tap an option, and
 * submit to page to the end and confirm. rows returns SQL results as text, so a whole table can be
 * compared in one assert.
 */
package com.cytavik.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cytavik.R;
import com.cytavik.TestSupport;
import com.cytavik.ZoomableImage.TouchImageView;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.QuestionsofQuizModel;
import com.cytavik.utils.AppPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Practice tests: choose and fetch a test, take it against the clock and see its
 * analysis, review a past one; and the rules the test screen rests on: the question payload, the
 * scoring and the time-out.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTestsTest {

    /** Positions in the subject strip ("All", "Maths", "Science") and in the Maths chapter list. */
    private static final int MATHS = 1, POLYNOMIALS = 0, REAL_NUMBERS = 1;
    /**
     * The password freshStudent signs up with, so loggedIn can log in the new number with it.
     */
    private static final String PASSWORD = "fresh123";

    /**
     * Set in setUp and read by rows, testIntent and the started-activity checks.
     */
    private Application app;

    @Before
    public void setUp() {
        // The click sound's resource URI gets media info here because ShadowMediaPlayer has no
        // info for a data source unless one is added, and every answer tap plays it.
        app = TestSupport.online();
        // each answer plays this sound
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("android.resource://"
                + app.getPackageName() + "/" + R.raw.click)), new ShadowMediaPlayer.MediaInfo(50, 0));
    }

    @Test
    public void choosesASubjectAndChapterAndFetchesItsTest() throws Exception {
        // REAL_NUMBERS is position 1 of the Maths chapter list; its test has ten questions.
        pickChapter(TestSupport.loggedIn(), MATHS, REAL_NUMBERS);
        PracticeInstructionActivity instructions = TestSupport.next(PracticeInstructionActivity.class);
        assertEquals("Maths", text(instructions, R.id.txtsubject));
        assertEquals("Real Numbers", text(instructions, R.id.txtchapters));
        instructions.findViewById(R.id.btnstarttest).performClick();
        StartTestActivity test = TestSupport.next(StartTestActivity.class);
        // The pager shows one page per parsed question, so its count is the question count.
        assertEquals(10, pager(test).getAdapter().getCount());
        assertEquals("<p>Which of these is an irrational number?</p>", test.questions_of_quiz.get(0).question);
    }

    @Test
    public void tooFewQuestionsGetsTheNotFoundAnswerAndTheStudentStaysLoggedIn() throws Exception {
        // Polynomials, position 0, has too few questions, so the reply appears as a dialog instead
        // of opening the instructions.
        pickChapter(TestSupport.loggedIn(), MATHS, POLYNOMIALS);
        TestSupport.waitFor(() -> message().startsWith("Not enough questions"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok).performClick();
        // After OK nothing was started and the user id is still "1", so this reply does not log
        // the student out.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("1", AppPreference.getUserID(app));
    }

    @Test
    public void aClassWithoutAValidSubscriptionIsRefused() throws Exception {
        SmartSchoolMenuActivity hub = TestSupport.loggedIn();
        // the class the app holds is one the student's subscription does not cover
        AppPreference.setStandardname(hub, "9th");
        pickChapter(hub, 1, 0); // English, Grammar Basics
        TestSupport.waitFor(() -> message().startsWith("Your subscription has expired"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void takesATimedTestAndSeesItsAnalysis() throws Exception {
        // A new student each run keeps this number's score and StandIn rows free of earlier runs,
        // which the exact counts below rely on.
        String student = freshStudent();
        StartTestActivity test = takeTest(TestSupport.loggedIn(student, PASSWORD));
        // Answers on pages 0, 1 and 6 give two correct and one incorrect, leaving seven of the ten
        // not attempted.
        answer(test, 0, R.id.option_a);
        answer(test, 1, R.id.option_a);
        answer(test, 6, R.id.option_c);
        // Tapping a question image opens a dialog with a zoomable TouchImageView. It is dismissed
        // so the next latest dialog is the one submit checks.
        page(test, 7).findViewById(R.id.imgques).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_imageview) instanceof TouchImageView);
        ShadowDialog.getLatestDialog().dismiss();
        TestanalysisActivity analysis = submit(test, "You have not answered 7 questions");

        assertEquals("Real Numbers: 2 correct, 1 incorrect, 7 not attempted", text(analysis, R.id.txtchapters));
        // The single score row reads student, chapter 11, then 2 correct, 1 incorrect and 7 not
        // attempted.
        assertEquals("[" + student + "|11|2|1|7]", rows("SELECT * FROM score"));
        assertEquals("[11|1|Maths|10th]", rows("SELECT chapter_id, subject_id, subject_name, standard_name FROM chapter_record"));
        // Each of the ten questions leaves one row in quiz_questions and one in quiz_sessions.
        assertEquals("[10][10]", rows("SELECT count(*) FROM quiz_questions") + rows("SELECT count(*) FROM quiz_sessions"));
        // One wait covers four outcomes: ten test_session rows, a quiz_event row, a usage row, and
        // the local track_record marked synced with sync_status 1.
        TestSupport.waitFor(() -> StandIn.rows("test_session", "user_name", student).size() == 10
                && StandIn.row("quiz_event", "username", student) != null && StandIn.row("usage", "username", student) != null
                && rows("SELECT sync_status FROM track_record").equals("[1]"));
        assertEquals("2", StandIn.row("track", "username", student).get("correct"));
        assertEquals("quiz_submit", StandIn.row("quiz_event", "username", student).get("type"));
        analysis.findViewById(R.id.btnreview).performClick();
        // Page 1 got option a and is the one incorrect answer, so pages 0 and 6 were the two
        // correct ones.
        assertEquals("Incorrect", text(page(TestSupport.next(TestReviewActivity.class), 1), R.id.txtstatus));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp") // a phone tall enough to show the last tests below the subjects
    public void reviewsAPastTestFromThePracticeScreen() throws Exception {
        String student = freshStudent();
        SmartSchoolMenuActivity hub = TestSupport.loggedIn(student, PASSWORD);
        StartTestActivity test = takeTest(hub);
        answer(test, 0, R.id.option_a);
        submit(test, "You have not answered 9 questions");
        // Makes sure all ten sessions reached StandIn before the Practice view is opened again.
        TestSupport.waitFor(() -> StandIn.rows("test_session", "user_name", student).size() == 10);

        hub.findViewById(R.id.nav_practice).performClick();
        // One card is expected, since this fresh student has taken one test.
        TestSupport.waitFor(() -> lastTests(hub) != null && lastTests(hub).getChildCount() == 1);
        View card = lastTests(hub).getChildAt(0);
        assertEquals("Real Numbers", text(card, R.id.txtchapter_name));
        // The count is 1 because the single answer, option a on page 0, was correct.
        assertEquals("1", text(card, R.id.txtcorrect_count));
        card.findViewById(R.id.review_img).performClick();
        // handed on parcelled, as the system does: the card's sub-lists arrive as lists
        Parcel parcel = Parcel.obtain();
        // Writing the started Intent to a Parcel and reading it back makes the review screen
        // receive its extras as the system would deliver them, not as the objects the card put in.
        shadowOf(app).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        TestReviewActivity review = Robolectric.buildActivity(TestReviewActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        assertEquals(10, pager(review).getAdapter().getCount());
        // Page 0 was answered correctly; page 1 was left blank and shows Not attempted.
        assertEquals("Correct", text(page(review, 0), R.id.txtstatus));
        assertEquals("Not attempted", text(page(review, 1), R.id.txtstatus));
    }

    @Test
    public void parsesTheLengthPrefixedPayloadIntoQuestions() throws Exception {
        // Two questions, the first with two options and the second with five and an image, each
        // under its own chapter id.
        StartTestActivity test = Robolectric.buildActivity(StartTestActivity.class, testIntent(payload(
                question("Two options?", "1", "91", "Alpha chapter", "", "yes", "no"),
                question("Five options?", "4", "92", "Beta chapter", "https://content.example/media/number_line.png",
                        "a", "b", "c", "d", "e"))
                // a third question cut short: the two before it stay
                + "0010Cut")).setup().get();
        // The tail 0010Cut declares ten characters but carries three. Parsing stops there and
        // keeps the two whole questions.
        assertEquals(2, pager(test).getAdapter().getCount());
        // The header's subject name and subject id 7 land in parameters_of_quiz.
        assertEquals("Maths", test.parameters_of_quiz.get(0).subject_name);
        assertEquals("7", test.parameters_of_quiz.get(0).subject_id);
        // Unused option slots come back as empty strings, the empty image stays empty, and marked
        // starts at -1 before any answer.
        assertEquals("Two options?|yes|no||||1|Because.||91|Alpha chapter|-1", fields(test.questions_of_quiz.get(0)));
        assertEquals("Five options?|a|b|c|d|e|4|Because.|https://content.example/media/number_line.png|92|Beta chapter|-1",
                fields(test.questions_of_quiz.get(1)));
    }

    @Test
    public void scoresCorrectIncorrectAndNotAttemptedAnswersPerChapter() throws Exception {
        // Score rows are keyed by this user name, so the pre-inserted chapter 91 row (4 correct, 2
        // incorrect, 1 not attempted) is the one this test adds to.
        AppPreference.setUserName(app, "+917000000000");
        new DatabaseHandler(app).getWritableDatabase().execSQL("INSERT INTO score (username, chapter_id, correct, "
                + "incorrect, notattempted) VALUES (?, '91', '4', '2', '1')", new Object[]{"+917000000000"});
        StartTestActivity test = Robolectric.buildActivity(StartTestActivity.class, testIntent(payload(
                question("One?", "1", "91", "Alpha chapter", "", "x", "y"),
                question("Two?", "0", "91", "Alpha chapter", "", "x", "y", "z"),
                question("Three?", "4", "92", "Beta chapter", "", "a", "b", "c", "d", "e"),
                question("Four?", "0", "92", "Beta chapter", "", "x", "y")))).setup().get();
        // Correct indexes are zero-based. One's "1" is option b, Two's "0" is option a so the c
        // tapped there is incorrect, Three's "4" is option e, and Four is left blank.
        answer(test, 0, R.id.option_a);
        answer(test, 0, R.id.option_b); // a changed answer counts once, as given last
        answer(test, 1, R.id.option_c);
        answer(test, 2, R.id.option_e);
        // With one question unanswered, the warning uses the singular.
        TestanalysisActivity analysis = submit(test, "You have not answered 1 question .");

        // Totals over both chapters, 2 correct, 1 incorrect and 1 not attempted, reach the
        // analysis screen as string extras.
        assertEquals("2|1|1", analysis.getIntent().getStringExtra("correct") + "|"
                + analysis.getIntent().getStringExtra("incorrect") + "|" + analysis.getIntent().getStringExtra("not_attempted"));
        assertEquals("Alpha chapter: 1 correct, 1 incorrect, 0 not attempted\nBeta chapter: 1 correct, 0 incorrect, 1 not attempted",
                text(analysis, R.id.txtchapters));
        // the chapter's running score adds this test to what was held
        assertEquals("[91|5|3|1, 92|1|0|1]", rows("SELECT chapter_id, correct, incorrect, notattempted FROM score ORDER BY chapter_id"));
        // track_record holds one row per test. It joins the chapter ids and per-chapter counts
        // with underscores in chapter order, beside subject id 7 from the header.
        assertEquals("[91_92|7|1_1|1_0|0_1]", rows("SELECT chapter_id, subject_id, correct, incorrect, notattempted FROM track_record"));
    }

    @Test
    public void timeOutClosesTheTestWithoutStoringIt() throws Exception {
        StartTestActivity test = Robolectric.buildActivity(StartTestActivity.class, testIntent(payload(
                question("One?", "0", "91", "Alpha chapter", "", "x", "y")))).setup().get();
        answer(test, 0, R.id.option_a);
        // Two seconds short of 15 minutes the test is still open; the next two seconds reach the
        // limit and finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15).minusSeconds(2));
        assertFalse(test.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(test.isFinishing());
        // The countdown reads 00:00 when time runs out.
        assertEquals("00:00", text(test, R.id.tv_prog));
        // No score or track_record row and no analysis screen started: a timed-out test is not
        // stored, even with an answer given.
        assertEquals("[][]", rows("SELECT * FROM score") + rows("SELECT * FROM track_record"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The hub's Practice, a subject of its strip, then a chapter of that subject's list. */
    private static void pickChapter(SmartSchoolMenuActivity hub, int subject, int chapter) throws Exception {
        hub.findViewById(R.id.nav_practice).performClick();
        // The Practice views may not exist yet. Each wait checks that a view is present and filled
        // far enough before it is touched, so childCount > subject means the wanted subject is
        // laid out.
        TestSupport.waitFor(() -> hub.findViewById(R.id.line_chart_recyclerview) != null
                && ((RecyclerView) hub.findViewById(R.id.line_chart_recyclerview)).getChildCount() > subject);
        ((RecyclerView) hub.findViewById(R.id.line_chart_recyclerview)).getChildAt(subject)
                .findViewById(R.id.subjectImage).performClick();
        TestSupport.waitFor(() -> hub.findViewById(R.id.listviewpracticeselectsubject) != null
                && ((ListView) hub.findViewById(R.id.listviewpracticeselectsubject)).getAdapter() != null);
        ListView chapters = (ListView) hub.findViewById(R.id.listviewpracticeselectsubject);
        // populateItems lays out the ListView's rows under Robolectric so getChildAt(chapter)
        // returns a row.
        shadowOf(chapters).populateItems();
        chapters.getChildAt(chapter).findViewById(R.id.selection_cardview).performClick();
    }

    /** From the hub, starts the Real Numbers test. */
    private static StartTestActivity takeTest(SmartSchoolMenuActivity hub) throws Exception {
        pickChapter(hub, MATHS, REAL_NUMBERS);
        TestSupport.next(PracticeInstructionActivity.class).findViewById(R.id.btnstarttest).performClick();
        return TestSupport.next(StartTestActivity.class);
    }

    /** Goes to the page with Next, then taps the option. */
    private static void answer(StartTestActivity test, int page, int option) {
        // Next is pressed one page at a time. If the pager is already at or past the page, no
        // paging happens and the option on that page's view is tapped directly.
        while (pager(test).getCurrentItem() < page) {
            test.findViewById(R.id.btnnextitem).performClick();
        }
        page(test, page).findViewById(option).performClick();
    }

    /** Goes to the last page, ends the test and confirms; returns the analysis it opens. */
    private static TestanalysisActivity submit(StartTestActivity test, String warning) throws Exception {
        // btnendtest becomes visible only on the last page, so Next is pressed until it appears.
        while (test.findViewById(R.id.btnendtest).getVisibility() != View.VISIBLE) {
            test.findViewById(R.id.btnnextitem).performClick();
        }
        test.findViewById(R.id.btnendtest).performClick();
        // message() doubles as the failure text, so a mismatch shows the dialog's actual message.
        assertTrue(message(), message().startsWith(warning));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        return TestSupport.next(TestanalysisActivity.class);
    }

    /**
     * Joins the fields in a fixed order so one assert covers a whole parsed question; a null field
     * prints as "null".
     */
    private static String fields(QuestionsofQuizModel q) {
        return String.join("|", q.question, q.option1, q.option2, q.option3, q.option4, q.option5, q.correct,
                q.solution, q.image_url, q.chapter_id, q.chapter_name, q.marked);
    }

    private static ViewPager pager(android.app.Activity screen) {
        return (ViewPager) screen.findViewById(R.id.viewpager);
    }

    private static View page(android.app.Activity screen, int page) {
        return ((FragmentStatePagerAdapter) pager(screen).getAdapter()).getItem(page).getView();
    }

    private static RecyclerView lastTests(SmartSchoolMenuActivity hub) {
        return (RecyclerView) hub.findViewById(R.id.last_viewed_test_recyclerview);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The message of the dialog on top, or "". */
    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that is gone or hidden counts as no message, so waits on message() keep polling
        // until a showing dialog has the text.
        View msg = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_msg);
        return msg == null ? "" : ((TextView) msg).getText().toString();
    }

    /** The rows of a query on the app's database, columns joined by '|'. */
    private String rows(String sql) {
        List<String> out = new ArrayList<>();
        // The cursor is closed after reading. Every column is read as a string, so numbers print
        // as their text and SQL NULL as "null".
        try (Cursor c = new DatabaseHandler(app).getReadableDatabase().rawQuery(sql, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : "|").append(c.getString(i));
                }
                out.add(row.toString());
            }
        }
        // List.toString gives "[91|5|3|1, 92|1|0|1]" for two rows and "[]" for none.
        return out.toString();
    }

    /** What PracticeInstructionActivity hands on: the subject, the payload and the chapters. */
    private Intent testIntent(String payload) {
        ArrayList<String> chapters = new ArrayList<>();
        chapters.add("Alpha chapter");
        return new Intent(app, StartTestActivity.class).putExtra("chapter_name", "Maths")
                .putExtra("questions_response", payload).putStringArrayListExtra("chapternamelist", chapters);
    }

    private static String lp(String s) {
        // Four-digit zero-padded length, then the text: lp("Cut") is "0003Cut". Lengths above 9999
        // print more than four digits.
        return String.format("%04d", s.length()) + s;
    }

    /** A question: text, its options block, correct index, solution, image, chapter id and name. */
    private static String question(String text, String correct, String chapterId, String chapter, String image, String... options) {
        // Each option is prefixed, then the whole block is prefixed again, so the parser can read
        // two options as well as five.
        StringBuilder block = new StringBuilder();
        for (String o : options) {
            block.append(lp(o));
        }
        return lp(text) + lp(block.toString()) + lp(correct) + lp("Because.") + lp(image) + lp(chapterId) + lp(chapter);
    }

    /** The header (server time, board, board id, class, class id, subject, subject id), then the questions. */
    private static String payload(String... questions) {
        // Seven prefixed header fields precede the questions; the subject id 7 here is what
        // track_record later shows.
        return lp("1797000000") + lp("ACADSPRO ACADEMY") + lp("1") + lp("10th") + lp("1") + lp("Maths") + lp("7")
                + String.join("", questions);
    }

    /** A new student with a Class 10 trial, signed up and verified on this device at the stand-in. */
    private static String freshStudent() throws Exception {
        // +9170 plus eight digits taken from the clock in microseconds modulo 10^8, so separate
        // runs rarely reuse a number.
        String student = String.format("+9170%08d", System.nanoTime() / 1000 % 100000000);
        String url = "https://www.learning-portal.example/white_lable/future_app/loginin_signup_apis.php";
        TestSupport.post(url, "action", "new_signup", "mobile_no", student, "name", "Fresh Student", "email_id",
                "fresh@student.example", "city", "Pune", "password", PASSWORD, "branch_id", "1", "batch_id", "11");
        // Verification uses the OTP that StandIn last issued for this number.
        TestSupport.post(url, "action", "new_varifiy_signup", "mobile_no", student, "otp", StandIn.lastOtp(student),
                "system_uuid", "robolectric-device");
        return student;
    }
}
