/*
 * Checks the counselling request form opened from the drawer. A submit with an empty name sets an
 * error on the name field and writes no demo_request row. A second submit with a name posts a row
 * carrying the form's fields and the logged-in student.
 */
package com.cytavik.Activity;

import static com.cytavik.TestSupport.drawer;
import static com.cytavik.TestSupport.loggedIn;
import static com.cytavik.TestSupport.next;
import static com.cytavik.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.cytavik.R;
import com.cytavik.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StandIn;

/** The counselling request form from the hub's drawer. */
@RunWith(RobolectricTestRunner.class)
public class RequestDemoActivityTest {

    @Test
    public void theFormRefusesAnEmptyNameAndThenPostsTheRequest() throws Exception {
        drawer(loggedIn(), R.id.nav_demo);
        RequestDemoActivity form = next(RequestDemoActivity.class);
        EditText name = form.findViewById(R.id.student_name);
        EditText contact = form.findViewById(R.id.student_contact);
        ((EditText) form.findViewById(R.id.school_name)).setText("Hill View School");
        contact.setText("9811122233");
        // The school and contact are filled but the name is not, so validation must stop here
        // before anything is posted.
        form.findViewById(R.id.submit_request).performClick();
        assertEquals("Invalid name", name.getError().toString());
        assertNull(StandIn.row("demo_request", "school_name", "Hill View School"));

        name.setText("Ravi Kumar");
        form.findViewById(R.id.submit_request).performClick();
        // The contact field is cleared after submission, which serves as the signal that the post
        // has finished before the row is read.
        waitFor(() -> contact.getText().length() == 0);
        Map<String, String> request = StandIn.row("demo_request", "school_name", "Hill View School");
        // The username is not on the form; it comes from the logged-in session.
        assertEquals(TestSupport.STUDENT, request.get("username"));
        assertEquals("Ravi Kumar", request.get("student_name"));
        assertEquals("9811122233", request.get("student_contact"));
    }
}
