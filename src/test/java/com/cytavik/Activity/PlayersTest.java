/*
 * Drives the topic players end to end from a logged-in hub, where the Maths chapter Real Numbers
 * lists three topics: a video, an interactive activity and a web page of notes. The helpers share
 * that path: topics reaches the list, open taps a row and returns the next started activity, and
 * watch advances the main looper's clock. uploaded waits for the first usage row to be marked
 * synced and then reads the copy StandIn holds. Each test leaves its player with onBackPressed and
 * checks what DatabaseHandler stored and what StandIn received: watched time, resume positions,
 * bookmarks and completion charts.
 */
package com.cytavik.Activity;

import static com.cytavik.TestSupport.STUDENT;
import static com.cytavik.TestSupport.next;
import static com.cytavik.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.TestSupport;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.utils.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandIn;

/** The content players: video, resume, bookmarks, HTML and web content, usage. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /** Where the stand-in's playable links lead (vimeo_work_1.php). */
    private static final String MEDIA = "https://content.example/media/";

    /** The hub's Study, then Maths and its first chapter, Real Numbers: video, activity, notes. */
    private static StudyChapterTopicActivity topics(SmartSchoolMenuActivity hub) throws Exception {
        // openBook(hub, 0) is the Maths book. The wait is needed because the chapter list fills
        // later, and getChildAt(0) returns null until a row is laid out.
        StudySubjectContainerActivity chapters = TestSupport.openBook(hub, 0);
        waitFor(() -> ((RecyclerView) chapters.findViewById(R.id.chapterList)).getChildCount() > 0);
        ((RecyclerView) chapters.findViewById(R.id.chapterList)).getChildAt(0).findViewById(R.id.rl_mainlayout1).performClick();
        StudyChapterTopicActivity topics = next(StudyChapterTopicActivity.class);
        // Exactly three rows means the topic list is complete. Positions 0, 1 and 2 are what the
        // tests pass to open for the video, the activity and the notes.
        waitFor(() -> ((RecyclerView) topics.findViewById(R.id.chapterList)).getChildCount() == 3);
        return topics;
    }

    /**
     * getChildAt indexes the laid-out children, not adapter positions, so this matches a topic
     * only while all three rows are on screen.
     */
    private static View row(StudyChapterTopicActivity topics, int position) {
        return ((RecyclerView) topics.findViewById(R.id.chapterList)).getChildAt(position);
    }

    /**
     * The type parameter hands the caller the started screen already typed, so fields such as
     * videoUri or player can be read without a cast.
     */
    private static <T extends android.app.Activity> T open(StudyChapterTopicActivity topics, int position, Class<T> player) throws Exception {
        row(topics, position).findViewById(R.id.rl_mainlayout).performClick();
        return next(player);
    }

    /** Taps a button that opens a single-choice list and picks an item. */
    private static void choose(View button, int item) {
        button.performClick();
        // Idling the main looper lets the click build and show its dialog before getLatestDialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is cast to the AndroidX AlertDialog to reach its list. The click passes null
        // as the view and uses the item for both position and id.
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, item, item);
    }

    private static void watch(int seconds) {
        // Advances the main looper's clock by that many seconds without sleeping. The players'
        // recorded watch time follows this clock, as 1:20 after watch(80) shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits until the stand-in has recorded the usage row and the app has marked it synced. */
    private static Map<String, String> uploaded(DatabaseHandler db) throws Exception {
        // The row is read before the wait so its random_id comes from the local copy. Only after
        // updated_on_server turns to "1" is StandIn's usage_desc row looked up by that id.
        SaveStudentAppUsageDesc usage = db.getStudentAppusageDesc().get(0);
        waitFor(() -> "1".equals(db.getStudentAppusageDesc().get(0).getUpdated_on_server()));
        return StandIn.row("usage_desc", "random_id", usage.getRandom_id());
    }

    @Test
    public void watchTopicVideo() throws Exception {
        // The 1080p file gets a duration of 100000 ms, the length the three-quarters completion
        // rule measures against. Every MediaPlayer source gets the same 100 s with no preparation
        // delay, which covers the language track played beside the video.
        ShadowMediaMetadataRetriever.addMetadata(MEDIA + "101_1080p.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "100000");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
        StudyChapterTopicActivity topics = topics(TestSupport.loggedIn());
        // the lead id the CRM lookup at verification stores for this student
        AppPreference.setProsepect_Id(topics, "lead-asha");
        // No quality is set here, and the URI is the 1080p file.
        ExoPlayerActivity video = open(topics, 0, ExoPlayerActivity.class);
        assertEquals(MEDIA + "101_1080p.mp4", video.videoUri);

        // changetrack becomes visible once the language list is loaded, so this wait guards the
        // choose below.
        waitFor(() -> video.changetrack.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("English", "Hindi", "Marathi"), video.arrayList);
        // Hindi: the video is muted and the downloaded track plays beside it
        choose(video.changetrack, 1);
        assertEquals(0f, video.player.getVolume(), 0f);
        assertTrue(video.mediaPlayer.isPlaying());
        // Item 4 of the speed dialog is 1.5x, read back from the player's playback parameters.
        choose(video.change_speed, 4);
        assertEquals(1.5f, video.player.getPlaybackParameters().speed, 0f);

        // Counted first, so the later wait looks for a new visit row rather than any row, since
        // StandIn may already hold some for this video.
        int visits = StandIn.rows("visit", "username", STUDENT, "video_name", "Real Numbers video").size();
        watch(80);
        video.player.seekTo(48000); // the time bar dragged to 48 s (the resume test leaves 45 s at the stand-in)
        video.onBackPressed();
        DatabaseHandler db = new DatabaseHandler(video);
        assertEquals("48000", db.getResumeVideo().get(0).getVideo_pos());
        assertEquals("101", db.getLastSeenVideo().get(0).getVideo_id());
        // 80 s of looper time appears as the time text 1:20.
        assertEquals("1:20", uploaded(db).get("time"));
        // The last_seen row carries 48000, so StandIn got the seek position, not the 80 s of
        // elapsed time.
        waitFor(() -> StandIn.row("last_seen", "user_name", STUDENT, "video_id", "101", "position_of_player", "48000") != null);
        waitFor(() -> StandIn.rows("visit", "username", STUDENT, "video_name", "Real Numbers video").size() > visits);
        // 80 of 100 seconds is more than three quarters: a completed video, sent for the charts
        String completed = db.getStudentUsageReport().get(0).getRandom_id();
        waitFor(() -> StandIn.row("chart", "random_id", completed) != null);
        // the CRM stand-in took the lead's activity, so the kept descriptions are cleared
        waitFor(() -> db.getStudentDesc().isEmpty());
        // Only the newest lead_activity row for this prospect is checked, since earlier runs can
        // leave others; its note ends with the video name and the watched time.
        List<Map<String, String>> activities = StandIn.rows("lead_activity", "ProspectID", "lead-asha");
        assertTrue(activities.get(activities.size() - 1).get("ActivityNote").endsWith("Real Numbers video,1:20"));
    }

    @Test
    public void renditionFollowsStoredQuality() throws Exception {
        // Quality is stored before each open, and Low gives the 360p file while Medium gives the
        // 540p file, so the rendition is picked from AppPreference at launch.
        StudyChapterTopicActivity topics = topics(TestSupport.loggedIn());
        AppPreference.setVideoQuality(topics, "Low");
        assertEquals(MEDIA + "101_360p.mp4", open(topics, 0, ExoPlayerActivity.class).videoUri);
        AppPreference.setVideoQuality(topics, "Medium");
        assertEquals(MEDIA + "101_540p.mp4", open(topics, 0, ExoPlayerActivity.class).videoUri);
    }

    @Test
    public void usageRowIsSyncedOnlyAfterTheStandInAcceptedItAndAShortWatchIsNoCompletedVideo() throws Exception {
        ShadowMediaMetadataRetriever.addMetadata(MEDIA + "101_1080p.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "100000");
        ExoPlayerActivity video = open(topics(TestSupport.loggedIn()), 0, ExoPlayerActivity.class);
        watch(70);
        video.onBackPressed();
        DatabaseHandler db = new DatabaseHandler(video);
        // Right after leaving, the local usage row has updated_on_server "0". uploaded then waits
        // for it to turn "1", which shows the flag is set only once StandIn has the row.
        assertEquals("0", db.getStudentAppusageDesc().get(0).getUpdated_on_server());
        assertEquals("1:10", uploaded(db).get("time"));
        // 70 of 100 seconds is not more than three quarters: no completed video
        assertTrue(db.getStudentUsageReport().isEmpty());
    }

    @Test
    public void resumeLastSeenVideo() throws Exception {
        SmartSchoolMenuActivity hub = TestSupport.loggedIn();
        ExoPlayerActivity first = open(topics(hub), 0, ExoPlayerActivity.class);
        first.player.seekTo(45000);
        first.onBackPressed();
        // This wait makes sure the 45000 position reached StandIn before the hub is asked to show
        // the last video.
        waitFor(() -> StandIn.row("last_seen", "user_name", STUDENT, "video_id", "101", "position_of_player", "45000") != null);

        // displayView switches the hub to its Study view. last_video_recycler may not exist until
        // that view is built, hence the null check inside the wait.
        hub.displayView(R.id.nav_study);
        waitFor(() -> hub.findViewById(R.id.last_video_recycler) != null
                && ((RecyclerView) hub.findViewById(R.id.last_video_recycler)).getChildCount() > 0);
        ((RecyclerView) hub.findViewById(R.id.last_video_recycler)).getChildAt(0).findViewById(R.id.img).performClick();
        ExoPlayerActivity resumed = next(ExoPlayerActivity.class);
        assertEquals(MEDIA + "101_1080p.mp4", resumed.videoUri);
        // The resumed player starts at the stored 45000 ms, not at zero.
        assertEquals(45000, resumed.player.getCurrentPosition());
        // leaving it again replaces the stored position
        resumed.player.seekTo(70000);
        resumed.onBackPressed();
        assertEquals("70000", new DatabaseHandler(resumed).getResumeVideo().get(0).getVideo_pos());
    }

    @Test
    public void bookmarkTopicVideoAndPlayIt() throws Exception {
        SmartSchoolMenuActivity hub = TestSupport.loggedIn();
        StudyChapterTopicActivity topics = topics(hub);
        // Tapping the unchecked icon bookmarks the video, and the row swaps to the checked icon.
        // The wait lets that swap happen before the local row's is_selected is read.
        row(topics, 0).findViewById(R.id.bookmark_uncheck).performClick();
        waitFor(() -> row(topics, 0).findViewById(R.id.bookmark_check).getVisibility() == View.VISIBLE);
        assertEquals("1", new DatabaseHandler(topics).getBookmarkVideo().get(0).getIs_selected());

        hub.displayView(R.id.nav_bookmark);
        // Bookmarks reuse the last_video_recycler id; exactly one child means only this video is
        // bookmarked.
        waitFor(() -> hub.findViewById(R.id.last_video_recycler) != null
                && ((RecyclerView) hub.findViewById(R.id.last_video_recycler)).getChildCount() == 1);
        ((RecyclerView) hub.findViewById(R.id.last_video_recycler)).getChildAt(0).findViewById(R.id.img).performClick();
        ExoPlayerActivity video = next(ExoPlayerActivity.class);
        assertEquals(MEDIA + "101_1080p.mp4", video.videoUri);

        // unchecked, it leaves the Bookmarks list
        row(topics, 0).findViewById(R.id.bookmark_check).performClick();
        // Unbookmarking keeps the local row with is_selected "0" instead of deleting it, so get(0)
        // still finds it.
        assertEquals("0", new DatabaseHandler(topics).getBookmarkVideo().get(0).getIs_selected());
        hub.displayView(R.id.nav_bookmark);
        // With nothing bookmarked, the hub shows the view with id topics instead of a list; the
        // null check covers that view not being built yet.
        waitFor(() -> hub.findViewById(R.id.topics) != null && hub.findViewById(R.id.topics).getVisibility() == View.VISIBLE);
    }

    @Test
    public void openInteractiveContentFromStorage() throws Exception {
        // Row 1 is the interactive activity, opened in HTMLPlayerActivity.
        HTMLPlayerActivity html = open(topics(TestSupport.loggedIn()), 1, HTMLPlayerActivity.class);
        // the topic screen put the activity's folder where the player reads it, in the app's own files: MyFolder/<Base_Folder_name>
        File page = new File(html.getFilesDir(), "MyFolder/acads/10/maths/topics/real_numbers/index.html");
        assertEquals("file://" + page.getAbsolutePath(), shadowOf((WebView) html.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8).contains("Real Numbers: activity"));

        watch(30);
        html.onBackPressed();
        DatabaseHandler db = new DatabaseHandler(html);
        // 30 s of looper time is recorded as 0:30.
        assertEquals("0:30", uploaded(db).get("time"));
        // A finished interactive session goes to its own interactive usage report, not the video
        // one, and its chart row names the activity in media_name.
        String completed = db.getStudentInteractiveUsageReport().get(0).getRandom_id();
        waitFor(() -> StandIn.row("chart", "random_id", completed) != null);
        assertEquals("Real Numbers activity", StandIn.row("chart", "random_id", completed).get("media_name"));
    }

    @Test
    public void openWebResource() throws Exception {
        // Row 2 is the notes, opened in LiveVideoActivityLatest, which loads the remote page in
        // its WebView.
        LiveVideoActivityLatest web = open(topics(TestSupport.loggedIn()), 2, LiveVideoActivityLatest.class);
        WebView page = web.findViewById(R.id.webView);
        String notes = "https://content.example/portal/acads/10/maths/topics/real_numbers.html";
        assertEquals(notes, shadowOf(page).getLastLoadedUrl());
        // a page that fails to load is replaced by the bundled error page
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "", notes);
        // Reading one byte of error.html through getAssets shows the page the error handler
        // switched to is bundled with the app.
        assertEquals("file:///android_asset/error.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(web.getAssets().open("error.html").read() > 0);

        watch(20);
        web.onBackPressed();
        assertEquals("0:20", uploaded(new DatabaseHandler(web)).get("time"));
        // The notes are logged as a visit under the topic name, the same way the video's visits
        // are.
        waitFor(() -> StandIn.row("visit", "username", STUDENT, "video_name", "Real Numbers notes") != null);
    }
}
