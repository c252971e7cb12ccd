/*
 * Tests the hub's Performance screen against data that was really stored. takeTest fills the local
 * tables through StartTestActivity's own insert methods, with counts given in the order correct,
 * incorrect, not attempted. open and pages wait until the bottom navigation has shown a fragment
 * and its three tabbed pages have built child fragments. Helpers then read those pages' views,
 * chart entries and fragment arguments. The restore test posts an earlier install's data to
 * StandIn, syncs from a fresh install, and checks the summary, the local usage rows and the
 * progress screen.
 */
package com.cytavik.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.TestSupport;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.fragment.SmartSchoolHomeFragment;
import com.cytavik.model.ParameterofQuizModel;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.model.SaveStudentUsageReport;
import com.cytavik.model.SuggestionModel;
import com.cytavik.model.TrackRecordPerformanceAnalysisModel;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.utils.AppPreference;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The performance summary (analysis, track record, suggestions) of the hub's Performance, and its
 * restore from the stand-in on a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformanceActivityTest {

    /** A student whose results only the restore test records in the stand-in. */
    private static final String RESTORING = "+919000001001";

    /**
     * Set by each test's login; every helper reads it to reach the fragment manager, the database
     * and the user name.
     */
    private SmartSchoolMenuActivity hub;

    /** Stores a test of the Maths or Science chapters the way StartTestActivity's submit does. */
    private void takeTest(String subjectId, String[] chapterIds, String[] names, int[][] counts) {
        // Built without setup, so it is used only for its insert methods and never shows a screen.
        StartTestActivity test = Robolectric.buildActivity(StartTestActivity.class).get();
        ParameterofQuizModel quiz = new ParameterofQuizModel();
        quiz.board_id = "1";
        quiz.board_name = "ACADSPRO ACADEMY";
        quiz.standard_id = "1";
        quiz.standard_name = "10th";
        quiz.subject_id = subjectId;
        quiz.subject_name = subjectId.equals("1") ? "Maths" : "Science";
        String user = AppPreference.getUserName(hub);
        // One '_'-joined string per count kind across chapters. Chapters 11 and 12 with {9,1,0}
        // and {3,1,0} give "9_3", "1_1" and "0_0".
        String[] joined = {"", "", ""};
        for (int i = 0; i < chapterIds.length; i++) {
            test.insertInLookUpTable(quiz, chapterIds[i], names[i]);
            test.insertInTrackrecordPerformance(user, chapterIds[i], "" + counts[i][0], "" + counts[i][1], "" + counts[i][2]);
            for (int k = 0; k < 3; k++) {
                joined[k] += (i == 0 ? "" : "_") + counts[i][k];
            }
        }
        // The record id is 1000000000 plus nanoTime modulo 1000000000, so two tests stored in one
        // run get different ids. The chapter ids are joined the same way, for example "11_12".
        test.insertInCOMPLETE_TRACK_RECORD_TABLE("" + (1000000000L + System.nanoTime() % 1000000000L), user, 0, "",
                "" + System.currentTimeMillis() / 1000, String.join("_", chapterIds), subjectId, joined[0], joined[1], joined[2], 0);
    }

    /** Picks a bottom-navigation item of the hub and waits for the screen it shows. */
    private <T extends Fragment> T open(int item, final Class<T> screen) throws Exception {
        // Selecting the item makes the hub show that screen in content_smartschool. The wait ends
        // only when the fragment there has the wanted class and has a view.
        hub.bottomNavigationView.setSelectedItemId(item);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Fragment f = hub.getSupportFragmentManager().findFragmentById(R.id.content_smartschool);
                return screen.isInstance(f) && f.getView() != null;
            }
        });
        return screen.cast(hub.getSupportFragmentManager().findFragmentById(R.id.content_smartschool));
    }

    /** The student opens Practice, which stores the class's practice subjects. */
    private void practiceVisited() throws Exception {
        hub.bottomNavigationView.setSelectedItemId(R.id.nav_practice);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Ends once the practice subjects have been stored in the local database.
                return !new DatabaseHandler(hub).getPracticeSubject().isEmpty();
            }
        });
    }

    /** Opens the hub's Performance and waits until its three pages are built. */
    private PerformanceActivity performance() throws Exception {
        return pages(open(R.id.nav_performance_summary, PerformanceActivity.class));
    }

    /**
     * Ends when the analysis tab exists and all three pages show a child fragment with a view.
     * Only then do text, stacks and the argument readers have something to read.
     */
    private static PerformanceActivity pages(final PerformanceActivity perf) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return perf.analysis != null && page(perf.suggestions) != null && page(perf.trackRecordFragment) != null
                        && page(perf.analysis) != null;
            }
        });
        return perf;
    }

    /** The fragment a page shows for its selected subject tab. */
    private static Fragment page(Fragment tab) {
        // Returns null, instead of throwing, while a page is missing, not yet added or without a
        // view, so waitFor conditions can call it before the pages are built.
        Fragment shown = tab == null || !tab.isAdded() ? null
                : tab.getChildFragmentManager().findFragmentById(R.id.child_container);
        return shown == null || shown.getView() == null ? null : shown;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Not attempted, incorrect and correct of each bar the chart is given. */
    private static List<float[]> stacks(Fragment f) {
        List<float[]> out = new ArrayList<>();
        // Reads only the first data set of the chart, with one entry per bar.
        for (BarEntry e : ((BarChart) f.getView().findViewById(R.id.barchart1)).getData().getDataSetByIndex(0).getValues()) {
            out.add(e.getYVals());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<SuggestionModel> suggestions(PerformanceActivity perf) {
        // Reads the list the shown page was built from, stored in its arguments under
        // "suggestions_list".
        return (List<SuggestionModel>) page(perf.suggestions).getArguments().getSerializable("suggestions_list");
    }

    /** The message of each suggestion card, in list order, as the list's adapter binds them. */
    @SuppressWarnings("unchecked")
    private static List<String> cards(PerformanceActivity perf) {
        // Binds a fresh holder for every position instead of reading the on-screen children, so
        // cards that are scrolled out of view are counted too.
        RecyclerView list = page(perf.suggestions).getView().findViewById(R.id.chapterList);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder card = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.onBindViewHolder(card, i);
            out.add(((TextView) card.itemView.findViewById(R.id.txtSuggestion)).getText().toString());
        }
        return out;
    }

    private static String lp(String value) {
        // Prefixes the value with its length as four zero-padded digits: "11_12" becomes
        // "000511_12" and "" becomes "0000".
        return String.format("%04d", value.length()) + value;
    }

    private static String dialog() {
        // The cast throws unless the latest dialog is a CustomDialog, so the wait conditions check
        // instanceof before calling it.
        return ((CustomDialog) ShadowDialog.getLatestDialog()).getTv_msg().getText().toString();
    }

    private static String[] concat(String[] head, String... tail) {
        // Copies head into a longer array, then fills the new slots with tail.
        String[] all = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, all, head.length, tail.length);
        return all;
    }

    /**
     * One Maths test of one chapter: 6 correct, 3 incorrect, 1 not attempted.
     */
    @Test
    public void oneTestOfTenQuestionsShowsItsCountsAndSuggestion() throws Exception {
        hub = TestSupport.loggedIn();
        practiceVisited();
        takeTest("1", new String[]{"11"}, new String[]{"Real Numbers"}, new int[][]{{6, 3, 1}});

        PerformanceActivity perf = performance();
        Fragment analysis = page(perf.analysis);
        // The total is 6+3+1 = 10 and the percentage is 6/10 = 60%.
        assertEquals("6 3 1 10 60%", text(analysis, R.id.txtcorrect) + " " + text(analysis, R.id.txtincorrect) + " "
                + text(analysis, R.id.txtnotattempted) + " " + text(analysis, R.id.total) + " " + text(analysis, R.id.percentagetxt));
        // The bar stacks not attempted, incorrect, correct: {1, 3, 6}.
        assertArrayEquals(new float[]{1, 3, 6}, stacks(analysis).get(0), 0f);
        TrackRecordPerformanceAnalysisModel record = ((List<TrackRecordPerformanceAnalysisModel>) page(perf.trackRecordFragment)
                .getArguments().getSerializable("track_record_list")).get(0);
        // The track record keeps the three counts and a score with two decimals, 60.00.
        assertEquals("6 3 1 60.00", record.correct + " " + record.incorrect + " " + record.notattempted + " " + record.score);
        SuggestionModel suggestion = suggestions(perf).get(0);
        assertEquals("Real Numbers 60.00% (Total = 10 , Grade = C1) Average", suggestion.chapter_name + " "
                + suggestion.score + " " + suggestion.suggestion_text);
        assertEquals("[Give yourself extra time and work hard !]", cards(perf).toString());
    }

    /**
     * Two Maths chapters and one Science chapter, checked first as subject bars and then as
     * chapter suggestions.
     */
    @Test
    public void chaptersAddUpPerSubjectAndEachGetsTheBandOfItsScore() throws Exception {
        hub = TestSupport.loggedIn();
        practiceVisited();
        takeTest("1", new String[]{"11", "12"}, new String[]{"Real Numbers", "Polynomials"}, new int[][]{{9, 1, 0}, {3, 1, 0}});
        takeTest("2", new String[]{"21"}, new String[]{"Light and Reflection"}, new int[][]{{1, 2, 2}});

        final PerformanceActivity perf = performance();
        List<float[]> subjects = stacks(page(perf.analysis));
        // Maths adds up to 9+3 = 12 correct, 1+1 = 2 incorrect and 0 not attempted. The bar holds
        // {2, 12}: the zero part is not among the chart's values.
        assertArrayEquals(new float[]{2, 12}, subjects.get(0), 0f);
        // Science {1 correct, 2 incorrect, 2 not attempted} stacks as {2, 2, 1}.
        assertArrayEquals(new float[]{2, 2, 1}, subjects.get(1), 0f);
        StringBuilder derived = new StringBuilder();
        for (SuggestionModel s : suggestions(perf)) {
            derived.append(s.chapter_name).append(": ").append(s.score).append(' ').append(s.suggestion).append(' ')
                    .append(s.suggestion_text).append('\n');
        }
        // Fewer than five questions give no band of their own.
        assertEquals("Polynomials: 75.00% (Total = 4 , Grade = B1) -1.0 Try more questions\n"
                + "Real Numbers: 90.00% (Total = 10 , Grade = A2) 90.0 Very good\n", derived.toString());
        assertEquals("[You outdid yourself today !, We've never seen anyone do it better.]", cards(perf).toString());

        ((RecyclerView) perf.suggestions.getView().findViewById(R.id.line_chart_recyclerview)).getChildAt(1).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page(perf.suggestions) != null && suggestions(perf).get(0).chapter_name.startsWith("Light");
            }
        });
        // Light scores 1 of 5 = 20%, which is read as "Needs improvement".
        assertEquals("Needs improvement", suggestions(perf).get(0).suggestion_text);
        assertEquals("[You would benefit watching videos more carefully.]", cards(perf).toString());
    }

    @Test
    public void freshInstallRestoresTheSummaryAndUsageFromTheServer() throws Exception {
        // Everything posted here is what StandIn holds before the new install logs in. The local
        // database starts empty.
        TestSupport.online();
        // What an earlier install sent: two submitted tests, the second over two chapters, and a
        // video session's usage and chart rows.
        TestSupport.post("https://quizhost.example/user_app/quiz_engine_app/sync_to_server_with_customer.php",
                "username", RESTORING, "password", "ravi1234", "data",
                lp("1000000101") + lp("0") + lp("") + lp("1714550400") + lp("11") + lp("1") + lp("6") + lp("3") + lp("1")
                + lp("1000000102") + lp("0") + lp("") + lp("1714636800") + lp("11_12") + lp("1") + lp("2_3") + lp("2_1") + lp("1_1"));
        // The fields that identify the student and the Maths subject, shared by the usage and
        // chart posts.
        String[] video = {"username", RESTORING, "board_name", "ACADSPRO ACADEMY", "standard_name", "10th", "subject_name", "Maths"};
        TestSupport.post("https://www.learning-host.example/app/user_app/18_11_2016/save_student_usage_desc_with_customer.php",
                concat(video, "book_name", "Default", "date", "2024-05-01", "time", "2:30", "random_id", "1000000201"));
        TestSupport.post("https://www.learning-host.example/app/user_app/18_11_2016/student_chart_data_with_customer.php",
                concat(video, "chapter", "Real Numbers", "media_name", "real_numbers.mp4", "total_module_count", "4",
                        "chapter_module_count", "2", "book_name", "Default", "book_board_name", "CBSE", "mode", "online",
                        "video_watched_percentage", "100", "random_id", "1000000301"));
        // and a Science video, its chapter's only module: 100% there, so both subjects average 75%
        String[] science = {"username", RESTORING, "board_name", "ACADSPRO ACADEMY", "standard_name", "10th", "subject_name", "Science"};
        TestSupport.post("https://www.learning-host.example/app/user_app/18_11_2016/student_chart_data_with_customer.php",
                concat(science, "chapter", "Light", "media_name", "light.mp4", "total_module_count", "1",
                        "chapter_module_count", "1", "book_name", "Default", "book_board_name", "CBSE", "mode", "online",
                        "video_watched_percentage", "100", "random_id", "1000000302"));
        TestSupport.post("https://www.learning-host.example/app/white_lable/whitelable_student.php", concat(video, "action", "update_usage_data",
                "student_id", RESTORING, "book_name", "Default", "date", "2024-05-01", "time", "150000", "random_id", "1000000401",
                "type", "module_usage"));

        // The login comes only after the posts, so the data is waiting when the new install first
        // syncs.
        hub = TestSupport.loggedIn(RESTORING, "ravi1234");
        final PerformanceActivity perf = open(R.id.nav_performance_summary, PerformanceActivity.class);
        // The screen's own subject fetch stores the practice subjects its pages list.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !new DatabaseHandler(hub).getPracticeSubject().isEmpty();
            }
        });
        // Before syncing, the fresh install has no tests, so the no-test panel is shown.
        assertEquals(View.VISIBLE, perf.getView().findViewById(R.id.ll_notest).getVisibility());
        perf.getView().findViewById(R.id.btn_new_sync_from_server).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends on the success message; OK closes it, and then pages waits until
                // the three pages are rebuilt.
                return ShadowDialog.getLatestDialog() instanceof CustomDialog && dialog().equals("Sync from server is successful");
            }
        });
        ((CustomDialog) ShadowDialog.getLatestDialog()).getLl_ok().performClick();
        pages(perf);

        Fragment analysis = page(perf.analysis);
        // Both tests together: correct 6+2+3 = 11, incorrect 3+2+1 = 6, not attempted 1+1+1 = 3.
        // That makes 20 questions and 11/20 = 55%.
        assertEquals("11 6 3 20 55%", text(analysis, R.id.txtcorrect) + " " + text(analysis, R.id.txtincorrect) + " "
                + text(analysis, R.id.txtnotattempted) + " " + text(analysis, R.id.total) + " " + text(analysis, R.id.percentagetxt));
        assertArrayEquals(new float[]{3, 6, 11}, stacks(analysis).get(0), 0f);
        // The Maths tab: each chapter's tally summed over both tests.
        ((RecyclerView) perf.analysis.getView().findViewById(R.id.line_chart_recyclerview)).getChildAt(1).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return page(perf.analysis) != null && "Maths".equals(page(perf.analysis).getArguments().getString("subject_name"));
            }
        });
        List<float[]> chapters = stacks(page(perf.analysis));
        // Chapter 12 is {1 not attempted, 1 incorrect, 3 correct} from the second test alone.
        // Chapter 11 sums both tests: 1+1, 3+2, 6+2 gives {2, 5, 8}.
        assertArrayEquals(new float[]{1, 1, 3}, chapters.get(0), 0f);
        assertArrayEquals(new float[]{2, 5, 8}, chapters.get(1), 0f);
        List<TrackRecordPerformanceAnalysisModel> records = (List<TrackRecordPerformanceAnalysisModel>) page(perf.trackRecordFragment)
                .getArguments().getSerializable("track_record_list");
        assertEquals(2, records.size());
        // The first record is the second test: 2+3 = 5 correct, 2+1 = 3 incorrect, 1+1 = 2 not
        // attempted, so 5/10 gives 50.00.
        assertEquals("5 3 2 50.00", records.get(0).correct + " " + records.get(0).incorrect + " " + records.get(0).notattempted + " " + records.get(0).score);

        SaveStudentAppUsageDesc usage = new DatabaseHandler(hub).getStudentAppusageDesc().get(0);
        // The restored usage row keeps the posted values and is marked 1 as updated on the server.
        assertEquals("1000000201 2024-05-01 2:30 Maths 10th ACADSPRO ACADEMY " + RESTORING + " Default 1", usage.getRandom_id() + " "
                + usage.getDate() + " " + usage.getTime() + " " + usage.getSubject() + " " + usage.getStandard() + " "
                + usage.getBoard_name() + " " + usage.getUser_name() + " " + usage.getBook_name() + " " + usage.getUpdated_on_server());
        SaveStudentUsageReport watched = new DatabaseHandler(hub).getStudentUsageReport().get(0);
        assertEquals("1000000301 Maths,2 Real Numbers real_numbers.mp4 100 " + RESTORING + " CBSE online", watched.getRandom_id() + " "
                + watched.getSubject_name() + " " + watched.getChapter_name() + " " + watched.getMedia_name() + " "
                + watched.getVideo_watched_percentage() + " " + watched.getUser_name() + " " + watched.getBook_board_name() + " " + watched.getMode());

        // The home screen's progress button opens UserProgressActivity, which is checked against
        // the restored rows.
        open(R.id.nav_home, SmartSchoolHomeFragment.class).getView().findViewById(R.id.btnprogress).performClick();
        final UserProgressActivity progress = TestSupport.next(UserProgressActivity.class);
        // The restored usage row, the restored video rows (one of Maths's chapter's two modules,
        // Science's only one) and the stand-in's usage report.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextView total = progress.findViewById(R.id.total_app_usage_count);
                return total != null && total.getText().toString().equals(" 02 mins 30 secs");
            }
        });
        assertEquals(" 02 mins 30 secs 75.00%", ((TextView) progress.findViewById(R.id.learning_time)).getText() + " "
                + ((TextView) progress.findViewById(R.id.tv_prog_video)).getText());
    }

    @Test
    public void syncWithAPasswordChangedElsewhereIsRefused() throws Exception {
        hub = TestSupport.loggedIn();
        AppPreference.setUserPass(hub, "changed-elsewhere");
        PerformanceActivity perf = open(R.id.nav_performance_summary, PerformanceActivity.class);
        perf.getView().findViewById(R.id.btn_new_sync_from_server).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof CustomDialog && dialog().equals("Incorrect username or password");
            }
        });
        // After the refusal, no track records exist for TestSupport.STUDENT, so nothing was
        // restored.
        assertEquals(0, perf.getAllTrackRecordAfterDelete(TestSupport.STUDENT).size());
    }
}
