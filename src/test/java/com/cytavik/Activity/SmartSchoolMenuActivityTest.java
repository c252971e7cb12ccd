/*
 * Runs the hub, SmartSchoolMenuActivity, against the StandIn backend. Helpers open the drawer
 * through the bottom bar's More item, wait for the content fragment to settle, read view text and
 * count help overlays. The tests cover the startup refresh and its three outcomes: stored
 * subscriptions, a logout answer, and any other answer. They also cover every menu entry,
 * switching class from the drawer header, back handling, the video quality dialog, the info
 * screens, the usage sync with its time conversion, the one-time help overlays, and the help desk
 * identity plus installed version.
 */
package com.cytavik.Activity;

import static com.cytavik.TestSupport.drawer;
import static com.cytavik.TestSupport.launched;
import static com.cytavik.TestSupport.loggedIn;
import static com.cytavik.TestSupport.message;
import static com.cytavik.TestSupport.next;
import static com.cytavik.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.TestSupport;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.fragment.Ask_a_doubt_tab_class;
import com.cytavik.fragment.BookmarkFrag;
import com.cytavik.fragment.DownloadManagerFragment;
import com.cytavik.fragment.LiveLecturesFragment;
import com.cytavik.fragment.PracticeSelectSubjectFragment;
import com.cytavik.fragment.SelectSubjectFragment;
import com.cytavik.fragment.SmartSchoolHomeFragment;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.utils.AppPreference;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.network.impl.ZendeskConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * The hub's jobs from the app's start against the backend stand-in: the session
 * refresh and the class home, the drawer and bottom navigation, switching class in the drawer
 * header, the video quality, the info screens, the usage sync, the help overlays, exit, and the
 * help desk identity.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartSchoolMenuActivityTest {

    /** Data set students: 10th for life and 9th till 2100; and one whose session is lost. */
    static final String TWO_CLASSES = "+919000000601";
    /**
     * Logging this student in again from another device makes the next refresh on this one answer
     * with a logout.
     */
    private static final String LOSES_SESSION = "+919000000603";

    /** The bottom bar's More: the drawer slides open (drawing runs the slide). */
    private static void more(SmartSchoolMenuActivity hub) {
        // More is triggered through the menu so the hub's own handler runs, not a direct drawer
        // call.
        hub.bottomNavigationView.getMenu().performIdentifierAction(R.id.nav_hamburger, 0);
        // One second of looper time covers the drawer animation's scheduled steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Drawing the window onto a 1 by 1 bitmap forces the draw pass that advances the drawer's
        // slide, without which it never reports itself open.
        hub.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        // Idles again for work posted during the draw, such as the help overlay that opening the
        // drawer brings up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen in the hub's content area, once its first answers had a moment to arrive. */
    private static Fragment shown(SmartSchoolMenuActivity hub) throws InterruptedException {
        // Thirty rounds of idling with 10 ms sleeps give background answers about 300 ms to post
        // back to the main thread before the fragment is read.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The hub's screens live in the content_smartschool container, so this returns whichever
        // fragment is current.
        return hub.getSupportFragmentManager().findFragmentById(R.id.content_smartschool);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A help overlay is recognised as any shown dialog holding both an img and a content view.
     */
    private static int helpOverlays() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d.findViewById(R.id.img) != null && d.findViewById(R.id.content) != null ? 1 : 0;
        }
        return n;
    }

    @Test
    public void theRefreshStoresTheSubscriptionsAndTheHomeShowsTheClass() throws Exception {
        // Clearing the stored subscriptions means the relaunched hub only has them once its own
        // refresh has stored them again.
        AppPreference.setUsersubscription(loggedIn(), "");
        SmartSchoolMenuActivity hub = launched(SmartSchoolMenuActivity.class);
        waitFor(() -> AppPreference.getUsersubscription(hub).startsWith("found00011"));
        assertTrue(AppPreference.getUsersubscription(hub).contains("000410th0005acads000210"));

        assertTrue(shown(hub) instanceof SmartSchoolHomeFragment);
        assertEquals("ACADSPRO ACADEMY - X", text(hub.getWindow().getDecorView(), R.id.txthometext));
        RecyclerView subjects = hub.findViewById(R.id.subjectList);
        // Two subject rows are laid out for this class, with Maths first.
        assertEquals(2, subjects.getChildCount());
        assertEquals("Maths", text(subjects.getChildAt(0), R.id.subjectName));
        subjects.getChildAt(1).findViewById(R.id.subjectImage).performClick();
        // The one-element array lets the lambda keep the intent it found while polling.
        Intent[] study = new Intent[1];
        // The second subject's image opens the study screen asynchronously, so this polls the
        // application's started activities.
        waitFor(() -> (study[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(StudySubjectContainerActivity.class.getName(), study[0].getComponent().getClassName());
        assertEquals("Science", study[0].getStringExtra("coursename"));
    }

    @Test
    public void aLogoutAnswerShowsTheLoginScreen() throws Exception {
        // Logs in normally first, so the later logout answer has stored credentials to clear.
        loggedIn(LOSES_SESSION, "kiran1234");
        // the student logs in on another phone, which the stand-in now binds the account to
        TestSupport.post("https://www.learning-portal.example/white_lable/future_app/loginin_signup_apis.php",
                "action", "new_login", "mobile_no", LOSES_SESSION, "password", "kiran1234", "system_uuid", "other-phone");

        // Relaunching triggers the refresh that now gets the logout answer, which opens
        // MainActivity with the password and user id emptied.
        launched(SmartSchoolMenuActivity.class);
        MainActivity login = next(MainActivity.class);
        assertEquals("", AppPreference.getUserPass(login));
        assertEquals("", AppPreference.getUserID(login));
    }

    @Test
    public void anyOtherRefreshAnswerKeepsTheSessionAndSaysTheServerHasAProblem() throws Exception {
        SmartSchoolMenuActivity hub = loggedIn();
        // An institute name the backend does not know makes the refresh return an answer that is
        // neither a success nor a logout.
        AppPreference.setCustomerName(hub, "UNKNOWNINSTITUTE");
        // Android brings the hub back without the splash, which would store the institute again
        Robolectric.buildActivity(SmartSchoolMenuActivity.class).setup();
        assertEquals("There is some problem at our server. Please try again after sometime.", message());
        // The password is still stored, so the session survived the failed refresh.
        assertEquals(TestSupport.PASSWORD, AppPreference.getUserPass(hub));
        Intent next;
        // Drains every started intent and asserts none of them is the login screen.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(MainActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void eachMenuItemOpensWhatItsCodeNames() throws Exception {
        SmartSchoolMenuActivity hub = loggedIn();
        // Bottom bar items and the screen each one must show, matched by index.
        int[] bottom = {R.id.nav_study, R.id.nav_practice, R.id.nav_performance_summary, R.id.nav_home};
        Class<?>[] bottomShows = {SelectSubjectFragment.class, PracticeSelectSubjectFragment.class,
                PerformanceActivity.class, SmartSchoolHomeFragment.class};
        for (int i = 0; i < bottom.length; i++) {
            // Each item is triggered through the menu so the hub's selection handler runs, and
            // shown() waits for the swap.
            hub.bottomNavigationView.getMenu().performIdentifierAction(bottom[i], 0);
            assertEquals(bottomShows[i], shown(hub).getClass());
        }
        // the lectures stay shown: their answer arrives after this loop
        int[] inHub = {R.id.nav_bookmark, R.id.nav_download_manager, R.id.nav_live_lecture};
        Class<?>[] inHubShows = {BookmarkFrag.class, DownloadManagerFragment.class, LiveLecturesFragment.class};
        for (int i = 0; i < inHub.length; i++) {
            drawer(hub, inHub[i]);
            assertEquals(inHubShows[i], shown(hub).getClass());
        }
        // Drawer items that start activities; each intent is consumed right after its item, so
        // every check sees only its own intent.
        int[] screens = {R.id.nav_ask, R.id.nav_subscription, R.id.nav_change_class, R.id.nav_addmoretrail,
                R.id.nav_contact_us, R.id.nav_aboutapp, R.id.nav_faqs, R.id.nav_demo};
        Class<?>[] screensOpen = {Ask_a_doubt_tab_class.class, SubscriptionActivity.class, ChangeClassActivity.class,
                SelectStandardActivity.class, ContactUs_Activity.class, AboutAppActivity.class, FAQS_activity.class,
                RequestDemoActivity.class};
        for (int i = 0; i < screens.length; i++) {
            drawer(hub, screens[i]);
            Intent started = shadowOf(hub).getNextStartedActivity();
            assertEquals(screensOpen[i].getName(), started.getComponent().getClassName());
        }
        // Privacy opens an external ACTION_VIEW intent on the policy page.
        drawer(hub, R.id.nav_privacy);
        Intent browser = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.institute.example/privacy-policy/", browser.getDataString());

        drawer(hub, R.id.nav_meeting);
        // The meeting item starts no activity.
        assertNull(shadowOf(hub).getNextStartedActivity());
        more(hub);
        // After More, the drawer must be open on the start edge.
        assertTrue(((DrawerLayout) hub.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));
        drawer(hub, R.id.nav_logout);
        // Logout first asks for confirmation rather than logging out at once.
        assertEquals("Are you sure want to logout of the application?", message());
    }

    @Test
    public void aClassChosenInTheDrawerHeaderStoresItsSubscriptionAndRebuildsTheHome() throws Exception {
        SmartSchoolMenuActivity hub = loggedIn(TWO_CLASSES, "ravi1234");
        // This student starts on 9th.
        assertEquals("9th", AppPreference.getStandardname(hub));
        RecyclerView classes = hub.navigationView.getHeaderView(0).findViewById(R.id.horizontal_recycler_view);
        // Idling lets the header's class list lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < classes.getChildCount(); i++) {
            labels.add(text(classes.getChildAt(i), R.id.rdbtncourse));
        }
        assertEquals("[ACADSPRO ACADEMY - IX, ACADSPRO ACADEMY - X]", labels.toString());

        // Picking the second row switches to 10th and stores its standard code, subject list,
        // class key, lifetime flag 1, "Unlimited" and a valid-till number of "0".
        classes.getChildAt(1).findViewById(R.id.rdbtncourse).performClick();
        assertEquals("10th", AppPreference.getStandardname(hub));
        assertEquals("10", AppPreference.getStandardcode(hub));
        assertEquals("Maths,maths:Science,science", AppPreference.getSubjectCode(hub));
        assertEquals("tenth", AppPreference.getCurrent_class(hub));
        assertEquals(1, AppPreference.getLife_time(hub));
        assertEquals("Unlimited", AppPreference.getValidtill(hub));
        assertEquals("0", AppPreference.getValidtillnumber(hub));
        // The home is rebuilt with the new class's title.
        assertEquals("ACADSPRO ACADEMY - X", text(shown(hub).getView(), R.id.txthometext));

        shadowOf(Looper.getMainLooper()).idle();
        ((RadioButton) classes.getChildAt(0).findViewById(R.id.rdbtncourse)).performClick();
        assertEquals("9th", AppPreference.getStandardname(hub));
        assertEquals(0, AppPreference.getLife_time(hub));
        assertEquals("4102444800", AppPreference.getValidtillnumber(hub));
        assertEquals("ACADSPRO ACADEMY - IX", text(shown(hub).getView(), R.id.txthometext));
    }

    @Test
    public void backOnBookmarksReturnsToTheHome() throws Exception {
        SmartSchoolMenuActivity hub = loggedIn();
        drawer(hub, R.id.nav_bookmark);
        assertEquals(BookmarkFrag.class, shown(hub).getClass());
        // Back on bookmarks returns to the home fragment instead of leaving the hub.
        hub.onBackPressed();
        assertEquals(SmartSchoolHomeFragment.class, shown(hub).getClass());
    }

    @Test
    public void theVideoQualityChosenIsStoredAndCheckedNextTime() throws Exception {
        SmartSchoolMenuActivity hub = loggedIn();
        drawer(hub, R.id.nav_change_video_quality);
        ListView qualities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The dialog lists four qualities, and index 2 is "Medium".
        assertEquals(4, qualities.getCount());
        qualities.performItemClick(qualities.getChildAt(2), 2, 2);
        assertEquals("Medium", AppPreference.getVideoQuality(hub));
        // Choosing an item stores it and closes the dialog at once.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        drawer(hub, R.id.nav_change_video_quality);
        // Reopening checks the stored choice, position 2.
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void theInfoScreensShowAboutContactAndTheFaqPage() throws Exception {
        SmartSchoolMenuActivity hub = loggedIn();
        drawer(hub, R.id.nav_aboutapp);
        AboutAppActivity about = next(AboutAppActivity.class);
        assertEquals("About App", text(about.getWindow().getDecorView(), R.id.txtheading));
        // The about screen loads a bundled asset, which the test then reads itself to check its
        // text.
        assertEquals("file:///android_asset/about.html", shadowOf((WebView) about.findViewById(R.id.webView)).getLastLoadedUrl());
        String terms = new String(about.getAssets().open("about.html").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(terms.contains("e-learning app of ACADSPRO ACADEMY") && terms.contains("Terms and conditions"));
        drawer(hub, R.id.nav_contact_us);
        ContactUs_Activity contact = next(ContactUs_Activity.class);
        assertEquals("Contact Us", text(contact.getWindow().getDecorView(), R.id.txtheading));
        // The contact details have no id, so they are found as the second child of the layout's
        // root view.
        TextView details = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertTrue(details.getText().toString().startsWith("ACADSPRO ACADEMY\nWebsite: www.institute.example"));
        drawer(hub, R.id.nav_faqs);
        FAQS_activity faqs = next(FAQS_activity.class);
        assertEquals("file:///android_asset/faq.html", shadowOf((WebView) faqs.findViewById(R.id.webView)).getLastLoadedUrl());
        String page = new String(faqs.getAssets().open("faq.html").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("How do I switch to another class?"));
    }

    @Test
    public void refreshUploadsThePendingUsageAndSyncThenSaysSo() throws Exception {
        // Two usage records with updated flag "0" are stored before login, so the hub starts with
        // a pending sync.
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addStudentappusagedesc(new SaveStudentAppUsageDesc("hub-sync-1", "2024-01-05", "1:05", "Maths", "10th",
                "ACADSPRO ACADEMY", TestSupport.STUDENT, "Default", "0"));
        db.addStudentappusagedesc(new SaveStudentAppUsageDesc("hub-sync-2", "2024-01-06", "12:34", "Science", "10th",
                "ACADSPRO ACADEMY", TestSupport.STUDENT, "Default", "0"));
        SmartSchoolMenuActivity hub = loggedIn();
        TextView sync = hub.findViewById(R.id.txt_sync);
        assertEquals("Sync pending", sync.getText().toString());

        shadowOf(hub).clickMenuItem(R.id.action_refresh);
        // Both records count as synced only once their flags become "1".
        waitFor(() -> "1".equals(db.getStudentAppusageDesc().get(0).getUpdated_on_server())
                && "1".equals(db.getStudentAppusageDesc().get(1).getUpdated_on_server()));
        assertEquals("Sync completed", sync.getText().toString());
        // Times are uploaded as milliseconds from minutes and seconds: "1:05" is 1*60+5 = 65 s,
        // giving 65000, and "12:34" is 12*60+34 = 754 s, giving 754000.
        assertEquals("65000", StandIn.row("usage", "random_id", "hub-sync-1").get("time"));
        assertEquals("2024-01-05", StandIn.row("usage", "random_id", "hub-sync-1").get("date"));
        assertEquals("754000", StandIn.row("usage", "random_id", "hub-sync-2").get("time"));
        // The usage_desc row is posted separately and may arrive later; it keeps the raw "12:34"
        // form.
        waitFor(() -> StandIn.row("usage_desc", "random_id", "hub-sync-2") != null);
        assertEquals("12:34", StandIn.row("usage_desc", "random_id", "hub-sync-2").get("time"));

        shadowOf(hub).clickMenuItem(R.id.action_refresh);
        // With nothing left pending, a second refresh only reports that the server is up to date.
        assertEquals("Sync to server is already up to date", message());
    }

    @Test
    public void theHelpOverlaysShowOnce() throws Exception {
        SmartSchoolMenuActivity hub = loggedIn();
        // A first launch shows three help overlays, and opening the drawer adds a fourth.
        assertEquals(3, helpOverlays());
        more(hub);
        assertEquals(4, helpOverlays());

        // Clearing the recorded dialogs means the count after relaunch only includes new ones.
        ShadowDialog.reset();
        SmartSchoolMenuActivity again = launched(SmartSchoolMenuActivity.class);
        more(again);
        // Already-seen overlays do not come back on the next launch or drawer opening.
        assertEquals(0, helpOverlays());
    }

    @Test
    public void backOnTheHomeAsksToPressAgainAndTheSecondPressExits() throws Exception {
        SmartSchoolMenuActivity hub = loggedIn();
        assertTrue(shown(hub) instanceof SmartSchoolHomeFragment);
        // The first back press on the home only warns with a toast and keeps the hub open; the
        // second finishes it.
        hub.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(hub.isFinishing());
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void theHubSetsTheHelpDeskIdentityAndTheInstalledVersion() throws Exception {
        SmartSchoolMenuActivity hub = loggedIn();
        AnonymousIdentity identity = (AnonymousIdentity) ZendeskConfig.INSTANCE.getIdentity();
        // The help desk name joins the student's name, phone and standard with "#", then a comma
        // and the institute; the email comes from the profile.
        assertEquals("Asha Student#+919000000002#10th,ACADSPRO ACADEMY", identity.getName());
        assertEquals("asha@student.example", identity.getEmail());
        // The custom field at index 1 carries the current standard.
        assertEquals("10th", ZendeskConfig.INSTANCE.getCustomFields().get(1).getValue());

        AppPreference.setVersionName(hub, "");
        // Relaunching with the stored version cleared makes the hub store the installed version
        // name again.
        Robolectric.buildActivity(SmartSchoolMenuActivity.class).setup();
        assertEquals("6.7", AppPreference.getVersionName(hub));
    }
}
