/*
 * Logs in a user who has two classes and opens ChangeClassActivity from the hub's drawer. It picks
 * the second class on the grid and checks every preference that the tap stores. It then submits
 * and checks that the new hub shows the chosen class's heading and subjects.
 */
package com.cytavik.Activity;

import static com.cytavik.TestSupport.drawer;
import static com.cytavik.TestSupport.loggedIn;
import static com.cytavik.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.utils.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Switching class on ChangeClassActivity's grid, from the hub's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ChangeClassActivityTest {

    @Test
    public void theClassChosenOnTheGridIsStoredWithItsValidityAndTheHubOpensOnIt() throws Exception {
        // The login opens the hub on 9th, so switching to 10th is a visible change.
        SmartSchoolMenuActivity hub = loggedIn(SmartSchoolMenuActivityTest.TWO_CLASSES, "ravi1234");
        assertEquals("9th", AppPreference.getStandardname(hub));
        drawer(hub, R.id.nav_change_class);
        ChangeClassActivity grid = next(ChangeClassActivity.class);
        RecyclerView classes = grid.findViewById(R.id.grdvwboard);
        // Idling the main looper lets the grid lay out its rows before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        TextView tenth = classes.getChildAt(1).findViewById(R.id.btnsign);
        assertEquals("10th", tenth.getText().toString());

        // The tap alone stores the class, before submit is pressed: board, name, code, folder,
        // subjects, lifetime flag 1 and validity number "0".
        tenth.performClick();
        assertEquals("ACADSPRO ACADEMY", AppPreference.getBoardname(grid));
        assertEquals("10th", AppPreference.getStandardname(grid));
        assertEquals("10", AppPreference.getStandardcode(grid));
        assertEquals("acads", AppPreference.getBasefolder(grid));
        assertEquals("Maths,maths:Science,science", AppPreference.getSubjectCode(grid));
        assertEquals(1, AppPreference.getLife_time(grid));
        assertEquals("0", AppPreference.getValidtillnumber(grid));

        grid.findViewById(R.id.submit_button).performClick();
        SmartSchoolMenuActivity home = next(SmartSchoolMenuActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The heading joins the board with the Roman numeral of code 10, which is X.
        assertEquals("ACADSPRO ACADEMY - X", ((TextView) home.findViewById(R.id.txthometext)).getText().toString());
        // Two subject rows, one for each ':'-separated part of "Maths,maths:Science,science".
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.subjectList)).getChildCount());
    }
}
