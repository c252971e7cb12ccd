/*
 * Tests the live lectures screen opened from the hub's drawer: the live lecture's player and
 * heading, the upcoming and completed lists, playing a recording, and leaving before the replies
 * arrive. open() sets hub and lectures, then waits until the nested player fragment has its
 * WebView and the start-time text is filled, since both depend on asynchronous replies. player()
 * and web() return null until the fragment and its view exist, so they can be used inside waitFor
 * polls.
 */
package com.cytavik.fragment;

import static com.cytavik.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.Activity.PlayYoutubeVideoActivity;
import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.Activity.SubscriptionActivity;
import com.cytavik.R;
import com.cytavik.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Live lectures from the hub's drawer against the stand-in's lectures around the current time. */
@RunWith(RobolectricTestRunner.class)
public class LiveLecturesTest {

    /**
     * Set by open() or directly by a test; read by player() through lectures.
     */
    private SmartSchoolMenuActivity hub;
    private LiveLecturesFragment lectures;

    private View open() throws Exception {
        hub = TestSupport.loggedIn();
        TestSupport.drawer(hub, R.id.nav_live_lecture);
        // The swap into content_smartschool may not have happened when the drawer call returns, so
        // the test polls for the fragment.
        waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.content_smartschool) instanceof LiveLecturesFragment);
        lectures = (LiveLecturesFragment) hub.getSupportFragmentManager().findFragmentById(R.id.content_smartschool);
        View screen = lectures.getView();
        // Both conditions depend on the lecture reply: the player fragment must have a view with
        // its WebView, and the start-time text must not be empty.
        waitFor(() -> web(player()) != null && text(screen, R.id.lecture_start_time).length() > 0);
        return screen;
    }

    @Test
    public void backBeforeTheLectureArrivesDropsItsReply() throws Exception {
        hub = TestSupport.loggedIn();
        TestSupport.drawer(hub, R.id.nav_live_lecture);
        // Back is pressed at once, before any reply can have arrived.
        hub.onBackPressed();
        // the screen is gone before its replies come: they are dropped, and nothing fails
        long replied = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > replied);
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.content_smartschool) instanceof SmartSchoolHomeFragment);
    }

    private Fragment player() {
        // The player is nested in the lectures fragment, so it is found through the child fragment
        // manager.
        return lectures.getChildFragmentManager().findFragmentById(R.id.webviewContainer);
    }

    /** The WebView of a YoutubeWebViewFragment, null while it has none. */
    private static WebView web(Fragment youtube) {
        // Null-safe at both steps: no fragment, or a fragment whose view is not yet created, gives
        // null.
        return youtube == null || youtube.getView() == null ? null : (WebView) youtube.getView().findViewById(R.id.mWebView);
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLiveLectureWithItsCountdownAndTheUpcomingAndCompletedOnes() throws Exception {
        View screen = open();
        // The live lecture started ten minutes before the stand-in loaded: it shows as live, not as a countdown.
        assertEquals("Live now", text(screen, R.id.lecture_start_time));
        assertEquals("Maths Real Numbers revision", text(screen, R.id.lecture_topic_and_name));
        // The player loads the live lecture's page URL.
        assertEquals("https://content.example/portal/acads/10/maths/topics/real_numbers.html", shadowOf(web(player())).getLastLoadedUrl());

        RecyclerView upcoming = screen.findViewById(R.id.upcoming_video_recycler);
        RecyclerView completed = screen.findViewById(R.id.completed_video_recycler);
        // The lists fill from replies, so the test waits until each has its one row.
        waitFor(() -> upcoming.getChildCount() == 1 && completed.getChildCount() == 1);
        assertEquals("Light: mirrors and lenses", text(upcoming.getChildAt(0), R.id.lecture_name));
        assertEquals("The French Revolution", text(completed.getChildAt(0), R.id.lecture_name));

        // Tapping the completed lecture's image opens the recording in its own activity.
        completed.getChildAt(0).findViewById(R.id.lecture_img).performClick();
        PlayYoutubeVideoActivity recording = TestSupport.next(PlayYoutubeVideoActivity.class);
        WebView video = web(recording.getSupportFragmentManager().findFragmentById(R.id.youtube_container));
        assertEquals("https://content.example/portal/acads/9/social/history/topics/french_revolution.html", shadowOf(video).getLastLoadedUrl());
        WebChromeClient chrome = shadowOf(video).getWebChromeClient();
        // Enters full screen through the WebView's chrome client with a callback that does
        // nothing; the client must then supply a non-null poster.
        chrome.onShowCustomView(new View(recording), () -> { });
        assertNotNull("full screen shows the video poster", chrome.getDefaultVideoPoster());

        // The subscribe button in the hub's toolbar must open SubscriptionActivity, which next
        // asserts.
        hub.toolbar.findViewById(R.id.btnsubscribe).performClick();
        TestSupport.next(SubscriptionActivity.class);
    }
}
