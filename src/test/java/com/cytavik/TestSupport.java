package com.cytavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.cytavik.Activity.MainActivity;
import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.Activity.SplashActivity;
import com.cytavik.Activity.StudySubjectContainerActivity;
import com.cytavik.staticfunction.CustomDialog;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the job tests share: the backend stand-in and a device that can reach it, waiting for
 * answers on the paused main looper, following the screens the app starts, the app's message
 * dialog, forms posted straight to the stand-in, the hub's drawer and Study, and the stand-in's
 * active student logged in through the real log-in screen.
 */
public final class TestSupport {

    /** The data set's student with a paid class (stubs/backend/data/dataset.txt). */
    public static final String STUDENT = "+919000000002";
    public static final String PASSWORD = "asha1234";

    private TestSupport() {
    }

    /**
     * Starts the stand-in, gives the device an id and grants the permissions the splash asks for.
     * Each test is a fresh install in a new process, so the process-wide singletons are cleared:
     * DbManager, whose first initialisation holds for the process (the test's first screen binds it
     * to this install's database), and MySingleton, whose queue would otherwise deliver an earlier
     * test's answers to this one.
     */
    public static Application online() {
        try {
            for (String field : new String[]{"instance", "mDatabaseHelper"}) {
                java.lang.reflect.Field f = com.cytavik.database.DbManager.class.getDeclaredField(field);
                f.setAccessible(true);
                f.set(null, null);
            }
            java.lang.reflect.Field volley = com.cytavik.utils.MySingleton.class.getDeclaredField("mInstance");
            volley.setAccessible(true);
            Object queue = volley.get(null);
            if (queue != null) {
                java.lang.reflect.Field f = queue.getClass().getDeclaredField("mRequestQueue");
                f.setAccessible(true);
                com.android.volley.RequestQueue requests = (com.android.volley.RequestQueue) f.get(queue);
                requests.cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
                    public boolean apply(com.android.volley.Request<?> request) {
                        return true;
                    }
                });
                requests.stop();
                volley.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        standin.StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        return app;
    }

    /** Runs the main looper until the condition holds (Volley answers arrive there), for at most 15 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!done.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Waits for the app to start an activity of the given class and builds it from that intent. */
    public static <T extends Activity> T next(Class<T> screen) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent intent = shadowOf(app).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null
                        && intent.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = intent;
                }
                return started[0] != null;
            }
        });
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** Taps away the first-run help a screen shows over itself (layout dialog_help), as a user does. */
    public static <T extends Activity> T closeHelp(T screen) {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog help = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (help != null && help.isShowing() && help.findViewById(R.id.content) != null) {
            help.findViewById(R.id.content).performClick();
        }
        return screen;
    }

    /** Starts the app from its launcher screen, the splash, and returns the screen it then opens. */
    public static <T extends Activity> T launched(Class<T> screen) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(screen);
    }

    /** Posts a form (name, value, ...) to the stand-in as the app's requests do, the institute first; checks it was answered. */
    public static void post(String url, String... form) throws Exception {
        StringBuilder body = new StringBuilder("customer_name=ACADSPROACADEMY");
        for (int i = 0; i < form.length; i += 2) {
            body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /** Waits for the app's message dialog (CustomDialog) to show and returns its message. */
    public static String message() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ((CustomDialog) ShadowDialog.getLatestDialog()).getTv_msg().getText().toString();
    }

    /** Taps the button of a board or class grid (SelectBoardActivity, SelectStandardActivity) that shows the label. */
    public static void tap(final GridView grid, String label) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView button = grid.getAdapter().getView(i, null, grid).findViewById(R.id.btnsign);
            if (button.getText().toString().equals(label)) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Picks an item of the hub's drawer, as a tap on it does. */
    public static void drawer(SmartSchoolMenuActivity hub, int item) {
        hub.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The hub's Study, then a tap on the subject at that position of its grid. */
    public static void openSubject(final SmartSchoolMenuActivity hub, int position) throws Exception {
        hub.bottomNavigationView.setSelectedItemId(R.id.nav_study);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return hub.findViewById(R.id.grdvwboard) != null;
            }
        });
        GridView grid = hub.findViewById(R.id.grdvwboard);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.imgsubject).performClick();
    }

    /** The board and book chooser a subject's chapter screen shows, once its book list is filled. */
    public static MaterialSpinner books() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                android.app.Dialog chooser = ShadowDialog.getLatestDialog();
                return chooser != null && chooser.findViewById(R.id.book) != null
                        && ((MaterialSpinner) chooser.findViewById(R.id.book)).getItems() != null;
            }
        });
        return ShadowDialog.getLatestDialog().findViewById(R.id.book);
    }

    /**
     * The hub's Study, then the subject at that position: its book chooser (every subject keeps its
     * chapters in a board's book folder) taken as it opens, with OK; the chapter screen that follows.
     */
    public static StudySubjectContainerActivity openBook(SmartSchoolMenuActivity hub, int position) throws Exception {
        openSubject(hub, position);
        closeHelp(next(StudySubjectContainerActivity.class));
        books();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        return closeHelp(next(StudySubjectContainerActivity.class));
    }

    /** Logs the active student in through MainActivity and returns the hub it opens. */
    public static SmartSchoolMenuActivity loggedIn() throws Exception {
        return loggedIn(STUDENT, PASSWORD);
    }

    /** Starts the app and logs a user of the data set (+91 and ten digits) in; the hub it opens. */
    public static SmartSchoolMenuActivity loggedIn(String username, String password) throws Exception {
        online();
        // The app's start: the splash stores the institute (customer_name) every call sends.
        MainActivity login = launched(MainActivity.class);
        ((EditText) login.findViewById(R.id.edtlogincountrycode)).setText(username.substring(0, 3));
        ((EditText) login.findViewById(R.id.edtloginmobile)).setText(username.substring(3));
        ((EditText) login.findViewById(R.id.edtloginpassword)).setText(password);
        login.findViewById(R.id.btnlogin).performClick();
        return next(SmartSchoolMenuActivity.class);
    }
}
