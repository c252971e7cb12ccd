/*
 * Adds a free-trial class from the drawer as a student who has a single class. addTrial opens
 * SelectStandardActivity, taps a standard in its grid and returns the app's message. The test
 * checks the new trial subscription row, the refreshed preferences and the rebuilt hub with two
 * classes. A second request for the same standard must be refused without adding a row.
 */
package com.cytavik.Activity;

import static com.cytavik.TestSupport.drawer;
import static com.cytavik.TestSupport.loggedIn;
import static com.cytavik.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cytavik.R;
import com.cytavik.TestSupport;
import com.cytavik.utils.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.StandIn;

/** Adding a free-trial class from the hub's drawer: SelectStandardActivity in "addmoretry" mode. */
@RunWith(RobolectricTestRunner.class)
public class SelectStandardActivityTest {

    /** The data set's student with class 10th only. */
    private static final String ONE_CLASS = "+919000000602";

    /** Drawer, Add a Free Trial Class, then the class; the message the app answers with. */
    private static String addTrial(SmartSchoolMenuActivity hub, String standard) throws Exception {
        // Clears the recorded dialogs so the message read afterwards belongs to this attempt and
        // not to an earlier one.
        ShadowDialog.reset();
        drawer(hub, R.id.nav_addmoretrail);
        // Taps the grid entry whose label is the given standard, such as "9th".
        TestSupport.tap(next(SelectStandardActivity.class).findViewById(R.id.grdvwboard), standard);
        return TestSupport.message();
    }

    @Test
    public void aTrialClassIsAddedOnceAndASecondIsRefused() throws Exception {
        SmartSchoolMenuActivity hub = loggedIn(ONE_CLASS, "meera1234");
        assertEquals("Successfully added", addTrial(hub, "9th"));
        // The trial is stored as a subscription row for course 2 with its trial flag set to "1".
        Map<String, String> trial = StandIn.row("subscription", "username", ONE_CLASS, "course_id", "2");
        assertEquals("1", trial.get("trial"));
        // The stored subscription string is refreshed after the add, and the current class
        // switches to the trial's standard and subjects.
        assertTrue(AppPreference.getUsersubscription(hub).startsWith("found00012"));
        assertEquals("9th", AppPreference.getStandardname(hub));
        assertEquals("English,english:History,history", AppPreference.getSubjectCode(hub));

        // Confirming the success dialog relaunches the hub; idling lets its header list lay out
        // before it is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok).performClick();
        SmartSchoolMenuActivity again = next(SmartSchoolMenuActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ACADSPRO ACADEMY - IX", ((TextView) again.findViewById(R.id.txthometext)).getText().toString());
        // The header now lists two classes: the original one plus the trial.
        assertEquals(2, again.horizontal_recycler_view.getAdapter().getItemCount());

        assertEquals("Free trial of this standard has already been given to this user", addTrial(again, "9th"));
        // The refusal adds nothing, so the student keeps exactly two subscription rows.
        assertEquals(2, StandIn.rows("subscription", "username", ONE_CLASS).size());
    }
}
