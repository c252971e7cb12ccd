/*
 * Seeds app-usage rows for the logged-in student into the local database and opens My Progress
 * from the home fragment. It then checks the chart's per-date points and the total learning-time
 * text, and that back returns to the hub. Rows for another class or another user must not be
 * counted in either figure.
 */
package com.cytavik.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytavik.R;
import com.cytavik.TestSupport;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.utils.AppPreference;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The home's My Progress: the usage time the players recorded, totalled per date. */
@RunWith(RobolectricTestRunner.class)
public class UserProgressActivityTest {

    @Test
    public void myProgressTotalsTheUsageOfEachDate() throws Exception {
        final SmartSchoolMenuActivity hub = TestSupport.loggedIn();
        // Login stored the student's user name; the rows below must carry it to be counted.
        String user = AppPreference.getUserName(hub);
        // Rows as the players store them when a session ends: random id, date, time, subject,
        // class, board, user, book, not yet uploaded.
        DatabaseHandler db = new DatabaseHandler(hub);
        db.addStudentappusagedesc(new SaveStudentAppUsageDesc("1000000501", "2024-05-01", "2:30", "Maths", "10th", "ACADSPRO ACADEMY", user, "Default", "0"));
        db.addStudentappusagedesc(new SaveStudentAppUsageDesc("1000000502", "2024-05-02", "0:45", "Maths", "10th", "ACADSPRO ACADEMY", user, "Default", "0"));
        // Times read as minutes:seconds: on 1 May, 2:30 + 1:15 give 3:45, which the chart shows as
        // 3.45, with seconds after the point rather than a decimal fraction.
        db.addStudentappusagedesc(new SaveStudentAppUsageDesc("1000000503", "2024-05-01", "1:15", "Science", "10th", "ACADSPRO ACADEMY", user, "Default", "0"));
        // seconds past 59 on a date carry into its minutes: 0:45 and 0:50 make 1:35
        db.addStudentappusagedesc(new SaveStudentAppUsageDesc("1000000506", "2024-05-02", "0:50", "Science", "10th", "ACADSPRO ACADEMY", user, "Default", "0"));
        // Another class of the same student and another student on this device count nowhere.
        db.addStudentappusagedesc(new SaveStudentAppUsageDesc("1000000504", "2024-05-01", "5:00", "English", "9th", "ACADSPRO ACADEMY", user, "Default", "0"));
        // A different user on 3 May: no point for that date should appear.
        db.addStudentappusagedesc(new SaveStudentAppUsageDesc("1000000505", "2024-05-03", "9:00", "Maths", "10th", "ACADSPRO ACADEMY", "+919000000001", "Default", "0"));

        // The home fragment is attached to content_smartschool after the hub is built, so the
        // looper is run until its progress button exists.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Fragment home = hub.getSupportFragmentManager().findFragmentById(R.id.content_smartschool);
                return home != null && home.getView() != null && home.getView().findViewById(R.id.btnprogress) != null;
            }
        });
        // Looked up again because waitFor only reports that the button exists.
        hub.getSupportFragmentManager().findFragmentById(R.id.content_smartschool).getView().findViewById(R.id.btnprogress).performClick();
        final UserProgressActivity progress = TestSupport.next(UserProgressActivity.class);
        // The chart has no data until the progress screen has loaded its rows, so the assertions
        // wait for that.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                LineChart chart = progress.findViewById(R.id.chart1);
                return chart != null && chart.getData() != null;
            }
        });

        LineChart chart = progress.findViewById(R.id.chart1);
        StringBuilder perDate = new StringBuilder();
        for (Entry e : chart.getData().getDataSetByIndex(0).getValues()) {
            // The x-axis formatter turns each entry's x into a "dd MMM" label; points are appended
            // in data set order.
            perDate.append(chart.getXAxis().getValueFormatter().getFormattedValue(e.getX(), chart.getXAxis()))
                    .append(": ").append(e.getY()).append("; ");
        }
        // Only dates of the logged-in student's 10th class appear: 1 May at 3.45 and 2 May at
        // 1.35.
        assertEquals("01 May: 3.45; 02 May: 1.35; ", perDate.toString());
        // Total of both dates: 3:45 + 1:35 = 4 min 80 s, carried to 5 min 20 s.
        assertEquals(" 05 mins 20 secs", ((TextView) progress.findViewById(R.id.learning_time)).getText().toString());

        progress.onBackPressed();
        // Back is expected to start the hub explicitly, so an intent is recorded and not just a
        // finish.
        assertEquals(SmartSchoolMenuActivity.class.getName(), shadowOf(progress).getNextStartedActivity().getComponent().getClassName());
    }
}
