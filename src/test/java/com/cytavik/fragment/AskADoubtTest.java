/*
 * Tests the ask-a-doubt screen opened from the hub's drawer. It covers searching for answers,
 * sending a question to a teacher, and listing and deleting the student's own questions. Each test
 * calls openFromDrawer first, because it fills the doubts and ask fields that every helper reads.
 * A sent question is written both to the local database, read back through stored(), and to the
 * backend's ticket table, read through StandIn.row. The checks poll with waitFor because these
 * writes and the replies complete asynchronously.
 */
package com.cytavik.fragment;

import static com.cytavik.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.TestSupport;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.Ask_a_doubt_Question_model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.StandIn;

/** Ask a doubt and my asked questions, from the hub's drawer against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AskADoubtTest {

    /**
     * The tab activity that holds both the ask fragment and the asked-questions fragment; set by
     * openFromDrawer and used by stored() as the database context.
     */
    private Ask_a_doubt_tab_class doubts;
    /**
     * Root view of the ask fragment; the search and send helpers look up all of their widgets
     * under it.
     */
    private View ask;

    private void openFromDrawer() throws Exception {
        TestSupport.drawer(TestSupport.loggedIn(), R.id.nav_ask);
        doubts = TestSupport.next(Ask_a_doubt_tab_class.class);
        ask = doubts.ask_a_doubt_activity.getView();
        // Returns only once the checkbox label has its board-specific text, so later clicks do not
        // act on a screen that is still being filled.
        waitFor(() -> ((CheckBox) ask.findViewById(R.id.checkBox)).getText().toString().startsWith("Search only from CBSE"));
    }

    private RecyclerView search(String question) throws Exception {
        ((EditText) ask.findViewById(R.id.search_edittext)).setText(question);
        ask.findViewById(R.id.btn_go).performClick();
        RecyclerView answers = ask.findViewById(R.id.answer_recyclerview);
        // The adapter is set once the search reply has been handled, even when nothing matches,
        // which is why the no-match test can read an item count of zero.
        waitFor(() -> answers.getAdapter() != null);
        return answers;
    }

    /** Types the question into the send dialog and sends it; returns the dialog. */
    private Dialog send(String question) {
        ask.findViewById(R.id.btn_ask).performClick();
        // The two taps always come in this order, so the latest dialog read next is the one that
        // send_question opened.
        ask.findViewById(R.id.send_question).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ask_teacher_question)).setText(question);
        // close_btn acts as the send button: with text the dialog is dismissed, and with empty
        // text it stays showing, which the tests read as a refusal.
        dialog.findViewById(R.id.close_btn).performClick();
        return dialog;
    }

    private List<Ask_a_doubt_Question_model> stored() {
        // A new DatabaseHandler and a new read on every call, so each waitFor poll sees rows
        // written since the previous poll.
        return new DatabaseHandler(doubts).getQuestion();
    }

    /**
     * The fixed small-phone size is what the check that the answer row fits inside the list's
     * height depends on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void searchesAnswersAndSendsAQuestion() throws Exception {
        openFromDrawer();
        RecyclerView answers = search("irrational number");
        assertEquals(1, answers.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ask.findViewById(R.id.html_layout).getVisibility());
        // the advanced-search panel opened and closed: on a small phone the answer is still shown whole
        ask.findViewById(R.id.advance_button).performClick();
        ask.findViewById(R.id.back_image).performClick();
        // Idling the main looper runs the layout work posted by closing the panel before the
        // child's bounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.getChildCount());
        assertTrue(answers.getChildAt(0).getBottom() <= answers.getHeight());

        // send returns its dialog; if the dialog is still showing, the empty question was not
        // sent.
        assertTrue("an empty question is refused", send("").isShowing());
        // nanoTime makes the text unique to this run, so the ticket found below can only match the
        // question sent here.
        String question = "Why is the sky blue at noon? " + System.nanoTime();
        assertFalse(send(question).isShowing());
        waitFor(() -> stored().size() == 1);

        Ask_a_doubt_Question_model asked = stored().get(0);
        // Finds the backend ticket by the ticket id the app stored locally, which ties the two
        // records together.
        Map<String, String> ticket = StandIn.row("ticket", "ticket_no", asked.getTicket_id());
        assertEquals(question, ticket.get("question_text"));
        assertEquals("CBSE", ticket.get("board_name"));
        assertEquals("10th", ticket.get("standard_name"));
        assertEquals(question, asked.getQuestion());
        assertEquals(TestSupport.STUDENT, asked.getUsername());
    }

    @Test
    public void searchWithoutMatchShowsNotFound() throws Exception {
        openFromDrawer();
        RecyclerView answers = search("photosynthesis in desert plants");
        assertEquals(0, answers.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ask.findViewById(R.id.topics).getVisibility());
        assertEquals(View.GONE, ask.findViewById(R.id.html_layout).getVisibility());
    }

    @Test
    public void listsAnswersAndDeletesMyQuestions() throws Exception {
        openFromDrawer();
        send("What is an irrational number?");
        waitFor(() -> stored().size() == 1);
        send("Why do leaves change colour in autumn?");
        waitFor(() -> stored().size() == 2);

        ask.findViewById(R.id.asked_question).performClick();
        RecyclerView list = doubts.myAskedQuestion.getView().findViewById(R.id.questionList);
        // The answer to the first question reaches the local row asynchronously after the asked
        // list opens; the second question keeps an empty answer string.
        waitFor(() -> !stored().get(0).getAnswer().isEmpty());
        assertEquals("<p>A number that cannot be written as p/q, such as sqrt(2).</p>", stored().get(0).getAnswer());
        assertEquals("", stored().get(1).getAnswer());
        waitFor(() -> list.getChildCount() == 2);
        // Tapping the unanswered row, at position 1, shows a waiting header in place of an answer.
        list.getChildAt(1).performClick();
        assertEquals("Please wait...teacher is answering your question",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.header)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // Deleting row 0 and confirming with ll_ok removes that question from the database and
        // from the adapter within the click, since the asserts that follow do not wait.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok).performClick();
        assertEquals(1, stored().size());
        assertEquals("Why do leaves change colour in autumn?", stored().get(0).getQuestion());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
