/*
 * Launches SplashActivity under Robolectric and checks which screen it starts, based on what
 * AppPreference holds for the user id and class name. Each routing test seeds preferences and then
 * calls landing(), which builds the splash, advances the main looper by two seconds and reads the
 * next started intent. The last test revokes one media permission and delivers a denial result by
 * hand.
 */
package com.cytavik.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cytavik.utils.AppPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** SplashActivity's routing by the stored session, with the storage permission granted. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The Robolectric application shared by setUp, landing() and the tests, used both to grant
     * permissions and to read the activities the splash starts.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before every test so the routing tests run with the permissions already held;
        // the denial test revokes the images permission after this.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO);
    }

    private String landing() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing the paused main looper by 2000 ms runs anything the splash posts with a delay
        // of up to two seconds; if nothing is started in that time, next is null and the following
        // line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(app).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void freshInstallLandsOnLogin() {
        // With no user id stored, the splash routes to MainActivity.
        assertEquals(MainActivity.class.getName(), landing());
    }

    @Test
    public void sessionWithClassLandsOnHub() {
        AppPreference.setUserID(app, "1");
        AppPreference.setStandardname(app, "10th");
        // A stored user id together with a class name routes to the hub.
        assertEquals(SmartSchoolMenuActivity.class.getName(), landing());
    }

    @Test
    public void sessionWithoutClassLandsOnSubscriptions() {
        AppPreference.setUserID(app, "1");
        // A user id without a class name routes to the subscriptions screen instead of the hub.
        assertEquals(SubscriptionActivity.class.getName(), landing());
    }

    @Test
    public void aDeniedPermissionClosesTheSplash() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The activity does not get this callback from the system here, so it is called directly
        // with request code 1 and a denied grant; the expected result is that the splash finishes.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
    }
}
