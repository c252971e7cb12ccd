package com.cytavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

/**
 * The host of the app: launches the manifest's launcher activity under Robolectric, as a device
 * would, and follows the screens the app itself starts, printing each one (its class and the texts
 * it shows). The storage permission the splash asks for is granted, as a user would.
 * Run: mvn -B test -Dtest=AppStart [-Dstart.click=id1,id2] [-Dstart.wait=seconds]
 * Each id in start.click is clicked, in order, on the first screen that shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = TestSupport.online();
        Deque<String> clicks = new ArrayDeque<>();
        if (!System.getProperty("start.click", "").isEmpty()) {
            clicks.addAll(Arrays.asList(System.getProperty("start.click").split(",")));
        }
        long waitMillis = Long.parseLong(System.getProperty("start.wait", "10")) * 1000;

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            intent = waitForNextScreen(app, activity, waitMillis);
            while (intent == null && !clicks.isEmpty()) {
                String id = clicks.poll();
                View view = activity.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName()));
                if (view == null) {
                    System.out.println("(no view " + id + " on this screen)");
                    continue;
                }
                System.out.println("(click " + id + ")");
                view.performClick();
                intent = waitForNextScreen(app, activity, waitMillis);
            }
        }
    }

    /** Runs the main looper until the app starts another screen or the wait ends; prints the screen. */
    private static Intent waitForNextScreen(Application app, Activity activity, long waitMillis) throws InterruptedException {
        Intent next = null;
        for (long waited = 0; waited < waitMillis && next == null; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            next = shadowOf(app).getNextStartedActivity();
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            texts.append("\n  [dialog]");
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("== " + activity.getClass().getName() + texts);
        return next;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
