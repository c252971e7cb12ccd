/*
 * Drives the account screens under Robolectric the way a user would. The type helper fills fields
 * and clears old errors, views are tapped, and each screen the app starts is taken with next(...).
 * Requests are awaited with waitFor conditions on what the app shows or starts. Each test then
 * checks the views' texts and errors, the values kept by AppPreference, and the rows held by
 * StandIn or the local DatabaseHandler. A shared helper logs out from the drawer in both online
 * and offline mode.
 */
package com.cytavik.Activity;

import static com.cytavik.TestSupport.launched;
import static com.cytavik.TestSupport.message;
import static com.cytavik.TestSupport.next;
import static com.cytavik.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cytavik.R;
import com.cytavik.TestSupport;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.utils.AppPreference;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.StandIn;

/**
 * The account jobs from the app's start against the backend stand-in: sign up with an
 * OTP, log in, reset the password, log out; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The Application returned by TestSupport.online(); tests read preferences and started
     * activities through it.
     */
    private Application app;

    /**
     * Runs before every test, so each test works with the application that TestSupport.online()
     * returns.
     */
    @Before
    public void setUp() {
        app = TestSupport.online();
    }

    /**
     * Clearing the error matters when a form is reused. Without it, a message left by an earlier
     * attempt would make logIn's waitFor return at once, and the next assertion would read the old
     * error.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        ((TextView) screen.findViewById(id)).setError(null);
    }

    /** Logs in on the login screen; the screen the app starts next, if any, stays to be taken. */
    private void logIn(MainActivity login, String mobile, String password) throws Exception {
        type(login, R.id.edtloginmobile, mobile);
        type(login, R.id.edtloginpassword, password);
        login.findViewById(R.id.btnlogin).performClick();
        // Any one of four outcomes ends the wait: a message dialog on screen, a started activity,
        // a password error or a mobile error. The caller then asserts which one it was.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing()
                || shadowOf(app).peekNextStartedActivity() != null
                || ((TextView) login.findViewById(R.id.edtloginpassword)).getError() != null
                || ((TextView) login.findViewById(R.id.edtloginmobile)).getError() != null);
    }

    /**
     * Goes through the whole sign-up path: pick a board and a class, fill the form, open the
     * terms, send, fail one OTP, then pass with the right one.
     */
    @Test
    public void signUpWithTheOtpLandsInTheHubWithATrial() throws Exception {
        launched(MainActivity.class).findViewById(R.id.txtsignup).performClick();
        TestSupport.tap(next(SelectBoardActivity.class).findViewById(R.id.grdvwboard), "ACADSPRO ACADEMY");
        TestSupport.tap(next(SelectStandardActivity.class).findViewById(R.id.grdvwboard), "10th");
        // The chosen class is already stored when the standard is tapped, before the form is sent.
        assertEquals("10th", AppPreference.getStandardname(app));

        // The batch spinner is filled from a request, so the test waits until it has entries
        // before filling the form.
        SignupActivity form = next(SignupActivity.class);
        Spinner batches = form.findViewById(R.id.batch_spin);
        waitFor(() -> batches.getAdapter() != null && batches.getAdapter().getCount() > 0);
        type(form, R.id.edtusername, "Asha Rao");
        type(form, R.id.edtsignupmobile, "9876500001");
        type(form, R.id.edtsignupemail, "asha@student.example");
        type(form, R.id.edtsignuppassword, "secret1");
        type(form, R.id.edtsignupconfirmpassword, "secret1");
        type(form, R.id.autCity, "Mumbai");
        // the terms link shows the about and terms page
        form.findViewById(R.id.txtcallterms).performClick();
        // Tapping the terms link opens AboutAppActivity on the bundled about.html asset; the form
        // stays underneath for the steps that follow.
        AboutAppActivity terms = next(AboutAppActivity.class);
        assertEquals("file:///android_asset/about.html", shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        // Ticks the terms checkbox; sign-up is pressed only after it.
        form.findViewById(R.id.imgcheckbox).performClick();
        form.findViewById(R.id.btnsignup).performClick();

        VerifyActivity verify = next(VerifyActivity.class);
        TextView message = verify.findViewById(R.id.txt);
        String otp = StandIn.lastOtp("+919876500001");
        // Picks a code that must differ from the real one: "0000", or "1111" when the real code is
        // "0000".
        type(verify, R.id.et_otp, otp.equals("0000") ? "1111" : "0000");
        verify.findViewById(R.id.btnverifysignup).performClick();
        // A wrong code puts the error "invalid Otp" on the message text and starts no screen.
        waitFor(() -> message.getError() != null);
        assertEquals("invalid Otp", message.getError().toString());
        assertNull(shadowOf(app).peekNextStartedActivity());

        type(verify, R.id.et_otp, otp);
        verify.findViewById(R.id.btnverifysignup).performClick();
        next(SmartSchoolMenuActivity.class);
        // The stored user name is the typed mobile with the country code in front: 9876500001
        // becomes +919876500001.
        assertEquals("+919876500001", AppPreference.getUserName(app));
        // The verified flag is checked on StandIn's user row, and the trial row has course_id 1
        // and trial 1.
        assertEquals("1", StandIn.row("user", "username", "+919876500001").get("verified"));
        Map<String, String> trial = StandIn.row("subscription", "username", "+919876500001");
        assertEquals("1", trial.get("course_id"));
        assertEquals("1", trial.get("trial"));
    }

    /**
     * Choosing another country changes both the city suggestions and the code put in front of the
     * mobile number.
     */
    @Test
    public void signUpFromAnotherCountryListsItsCitiesAndRegistersItsNumber() throws Exception {
        launched(MainActivity.class).findViewById(R.id.txtsignup).performClick();
        TestSupport.tap(next(SelectBoardActivity.class).findViewById(R.id.grdvwboard), "ACADSPRO ACADEMY");
        TestSupport.tap(next(SelectStandardActivity.class).findViewById(R.id.grdvwboard), "10th");
        SignupActivity form = next(SignupActivity.class);
        MaterialSpinner countries = form.findViewById(R.id.spnrcountry);
        Spinner batches = form.findViewById(R.id.batch_spin);
        // Waits for both lists, the countries and the batches, before choosing an entry or
        // sending.
        waitFor(() -> countries.getItems() != null && !countries.getItems().isEmpty()
                && batches.getAdapter() != null && batches.getAdapter().getCount() > 0);
        ListView list = countries.getListView();
        // Finds the index of the first country entry whose text contains +977.
        int nepal = 0;
        while (!list.getAdapter().getItem(nepal).toString().contains("+977")) {
            nepal++;
        }
        // Clicks with the entry's own view, as a real tap would, so the spinner's item handler
        // runs.
        list.performItemClick(list.getAdapter().getView(nepal, null, list), nepal, nepal);
        // After the pick, the city field's first suggestion is Kathmandu.
        assertEquals("Kathmandu", ((AutoCompleteTextView) form.findViewById(R.id.autCity)).getAdapter().getItem(0));

        type(form, R.id.edtusername, "Sita Rai");
        type(form, R.id.edtsignupmobile, "9876500002");
        type(form, R.id.edtsignupemail, "sita@student.example");
        type(form, R.id.edtsignuppassword, "secret2");
        type(form, R.id.edtsignupconfirmpassword, "secret2");
        type(form, R.id.autCity, "Kathmandu");
        form.findViewById(R.id.imgcheckbox).performClick();
        form.findViewById(R.id.btnsignup).performClick();
        next(VerifyActivity.class);
        // The OTP is recorded for +9779876500002, so the chosen +977 replaced the default +91 on
        // the typed 9876500002.
        assertNotNull(StandIn.lastOtp("+9779876500002"));
    }

    /**
     * One wrong password, then the right one, on the same login screen.
     */
    @Test
    public void logInWithTheRightPasswordOnly() throws Exception {
        MainActivity login = launched(MainActivity.class);
        logIn(login, "9000000502", "wrong-pass");
        // A wrong password shows "Incorrect password" on the password field and starts nothing.
        assertEquals("Incorrect password", ((TextView) login.findViewById(R.id.edtloginpassword)).getError().toString());
        assertNull(shadowOf(app).peekNextStartedActivity());

        logIn(login, "9000000502", "ravi1234");
        next(SmartSchoolMenuActivity.class);
        // After a successful login, preferences hold the full number, the typed password as it was
        // typed, and the user's class.
        assertEquals("+919000000502", AppPreference.getUserName(app));
        assertEquals("ravi1234", AppPreference.getUserPass(app));
        assertEquals("10th", AppPreference.getStandardname(app));
        // the local login row keeps the password only hashed
        try (Cursor row = new DatabaseHandler(app).getReadableDatabase().rawQuery("select password from "
                + DatabaseHandler.LOGIN_DETAILS_TABLE, null)) {
            assertTrue(row.moveToFirst());
            // The check is only that the stored value does not contain the typed password. On
            // failure, the assertion prints the stored value.
            assertFalse(row.getString(0), row.getString(0).contains("ravi1234"));
        }
    }

    /**
     * Resets a password through the OTP screens, then shows on the login screen that the old
     * password fails and the new one works.
     */
    @Test
    public void forgotPasswordSetsANewOneAndTheOldOneFails() throws Exception {
        launched(MainActivity.class).findViewById(R.id.txtforgotpassword).performClick();
        ForgorPasswordActivity forgot = next(ForgorPasswordActivity.class);
        MaterialSpinner countries = forgot.findViewById(R.id.spnrcountry);
        // Waits for the country list before submitting, since the reset code is looked up under
        // the number with its country code.
        waitFor(() -> countries.getItems() != null && !countries.getItems().isEmpty());
        type(forgot, R.id.edtforgotusername, "9000000503");
        forgot.findViewById(R.id.btnforgotsubmit).performClick();

        ForgorPasswordWithOTPActivity reset = next(ForgorPasswordWithOTPActivity.class);
        // Uses the code StandIn recorded for +919000000503, the number typed with +91 in front.
        type(reset, R.id.edtforgot_otp, StandIn.lastOtp("+919000000503"));
        type(reset, R.id.edtforgotpass, "meera999");
        type(reset, R.id.edtre_enterpass, "meera999");
        reset.findViewById(R.id.btnforgotsetpass).performClick();

        // Setting the new password returns the app to the login screen.
        MainActivity login = next(MainActivity.class);
        logIn(login, "9000000503", "meera123");
        assertEquals("Incorrect password", ((TextView) login.findViewById(R.id.edtloginpassword)).getError().toString());
        logIn(login, "9000000503", "meera999");
        next(SmartSchoolMenuActivity.class);
    }

    /**
     * Shared by both logout tests. It logs in, sets the offline flag, and checks the subscription
     * list is not empty, so the isEmpty check after logout shows that logout emptied it.
     */
    private void logOutFromTheDrawer(boolean offline) throws Exception {
        SmartSchoolMenuActivity hub = TestSupport.loggedIn("+919000000504", "kabir123");
        AppPreference.setOffline(app, offline);
        assertFalse(BaseActivity.userSubscriptionList.isEmpty());
        TestSupport.drawer(hub, R.id.nav_logout);
        assertEquals("Are you sure want to logout of the application?", message());
        // Confirms on the message dialog's OK row.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_ok).performClick();

        next(MainActivity.class);
        // After logout, the password and user id preferences read as empty strings, not null.
        assertEquals("", AppPreference.getUserPass(app));
        assertEquals("", AppPreference.getUserID(app));
        // the session's classes are forgotten with it
        assertTrue(BaseActivity.userSubscriptionList.isEmpty());
    }

    @Test
    public void logOutFromTheDrawerClearsTheSession() throws Exception {
        logOutFromTheDrawer(false);
    }

    /**
     * Beyond the shared checks, logging out in offline mode also clears the offline flag.
     */
    @Test
    public void logOutOfflineAlsoEndsOfflineMode() throws Exception {
        logOutFromTheDrawer(true);
        assertFalse(AppPreference.getOffline(app));
    }

    /**
     * Builds the sign-up screen directly and counts the dialogs already shown, so the test can
     * prove that neither bad input opened a progress dialog.
     */
    @Test
    public void signUpFormRefusesABadMobileAndAShortPasswordBeforeAnyRequest() throws Exception {
        SignupActivity form = Robolectric.buildActivity(SignupActivity.class).setup().get();
        int dialogs = ShadowDialog.getShownDialogs().size();
        type(form, R.id.edtusername, "Asha Rao");
        // A 5-digit number is refused with "Please enter valid mobile no.".
        type(form, R.id.edtsignupmobile, "98765");
        type(form, R.id.edtsignuppassword, "secret1");
        type(form, R.id.edtsignupconfirmpassword, "secret1");
        form.findViewById(R.id.btnsignup).performClick();
        assertEquals("Please enter valid mobile no.", ((TextView) form.findViewById(R.id.edtsignupmobile)).getError().toString());

        type(form, R.id.edtsignupmobile, "9876500002");
        // A 3-character password is below the 5-character minimum.
        type(form, R.id.edtsignuppassword, "abc");
        type(form, R.id.edtsignupconfirmpassword, "abc");
        form.findViewById(R.id.btnsignup).performClick();
        assertEquals("Password should be minimum of 5 character length.",
                ((TextView) form.findViewById(R.id.edtsignuppassword)).getError().toString());
        // the request would go out behind a progress dialog, shown before it is sent
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // No user row appears in StandIn and no screen starts, so nothing left the form.
        assertNull(StandIn.row("user", "username", "+919876500002"));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /**
     * An account whose subscription has expired gets a message dialog instead of the hub.
     */
    @Test
    public void anExpiredSubscriptionIsRefusedAtLogIn() throws Exception {
        MainActivity login = launched(MainActivity.class);
        logIn(login, "9000000001", "oldpass1");
        assertEquals("Your subscription has expired. Please Buy subscription to continue access.", message());
        assertNull(shadowOf(app).peekNextStartedActivity());
        // The user id stays empty, so no session was kept.
        assertTrue(AppPreference.getUserID(app).isEmpty());
    }
}
