/*
 * Launch screen that writes fixed preference values, turns on analytics, and makes sure the app
 * can read media (READ_MEDIA_IMAGES on Android 13 and later, READ_EXTERNAL_STORAGE before) before
 * routing the user onward. When the permission is already held, onCreate stores the device ID in
 * deviceID and DEVICE_ID, and StartSplash routes after 2000 ms. Otherwise a request with code 1 is
 * made, and onRequestPermissionsResult either loads a local logo page through StartAnimations or
 * closes the screen; the page's WebViewClient routes 1800 ms after the page finishes. Both timed
 * paths pick the next screen from the stored user ID and standard name.
 */
package com.cytavik.Activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.cytavik.R;
import com.cytavik.utils.AppPreference;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class SplashActivity extends BaseActivity {
    Thread splashTread;
    public String TAG = "SplashActivity";
    String deviceID;
    /**
     * Only StartAnimations configures and loads this view, and only on that path does its client
     * drive navigation.
     */
    WebView wv;
    /**
     * Same value as FOLDERPICKER_PERMISSIONS and as onCreate's local REQUEST_CODE, so every
     * request this class makes is answered by the single case in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    private static final int FOLDERPICKER_PERMISSIONS = 1;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Sets the window to a 32-bit RGBA pixel format once the window is attached, when
        // getWindow has a window to change.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);
        wv = (WebView) findViewById(R.id.wv);
        // These fixed country, customer and version values are written on every launch, replacing
        // whatever was stored before.
        AppPreference.setCountryname(SplashActivity.this, "India");
        AppPreference.setCustomerName(SplashActivity.this, "ACADSPROACADEMY");
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(SplashActivity.this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        AppPreference.setVersionName(SplashActivity.this, "6.7");
        int REQUEST_CODE = 1;

        // From Android 13 READ_EXTERNAL_STORAGE no longer grants media access, so only
        // READ_MEDIA_IMAGES is checked, while images, audio and video are all requested together.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
            String[] PERMISSIONS = {Manifest.permission.READ_MEDIA_IMAGES};
            String[] PERMISSIONS_MEDIA = {Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO
            };
            // A missing permission hands the flow to onRequestPermissionsResult with code 1; a
            // held one stores the device ID and starts the timed route at once.
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_MEDIA, REQUEST_CODE);
            } else {
                deviceID = getDeviceID();
                // DEVICE_ID is not declared here, so it is a field of BaseActivity; both copies
                // get the same ID.
                DEVICE_ID = deviceID;
                StartSplash();
            }
        }else{
            // Below API 33 one storage permission is both checked and requested.
            String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};
            String[] PERMISSIONS_MEDIA = {Manifest.permission.READ_EXTERNAL_STORAGE};
            if (!hasPermissions(this, PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_MEDIA, REQUEST_CODE);
            }else {
                deviceID = getDeviceID();
                DEVICE_ID = deviceID;
                StartSplash();
            }
        }
    }

    private void checkAllPermissions() {
        // Asks for three permissions in one Dexter request. The two report checks are independent:
        // all granted starts the timed route, any permanent denial offers the settings page, and a
        // partial denial that is not permanent does neither.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE
                )
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            deviceID = getDeviceID();
                            DEVICE_ID = deviceID;
                            StartSplash();
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the token lets the system prompt appear again without a
                        // custom rationale first.
                        token.continuePermissionRequest();
                    }
                }).
                onSameThread()
                .check();
    }

    private void showSettingsDialog() {
        // Both buttons cancel the dialog, and only the positive one goes on to open this app's
        // system settings page.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    // navigating user to app settings
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI built from getPackageName points the settings screen at this app's own
        // details page.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Returns false at the first permission that is not granted. A null context, a null array or
     * an empty array skips the checks and yields true; for example, hasPermissions(ctx) with no
     * names returns true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void StartSplash() {
        // The no-argument Handler posts to the calling thread's looper, so when called from
        // onCreate the routing runs on the UI thread after 2000 ms.
        Handler handler = new Handler();
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // A non-empty stored user ID counts as signed in. getUserID must not
                        // return null, or this comparison throws.
                        if (!AppPreference.getUserID(SplashActivity.this).equalsIgnoreCase("")) {
                            AppPreference.set_is_app_running(SplashActivity.this, 1);
                            // A signed-in user with no stored standard name goes to
                            // SubscriptionActivity, and one with a standard name goes to
                            // SmartSchoolMenuActivity.
                            if (AppPreference.getStandardname(SplashActivity.this).equalsIgnoreCase("")) {
                                Intent subactivity = new Intent(SplashActivity.this, SubscriptionActivity.class);
                                // CLEAR_TASK together with NEW_TASK empties the task before the
                                // next screen starts, so back from it cannot return to the splash.
                                subactivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivityWithAnimation(subactivity);
                                finish();
                            } else {
                                Intent mainIntent = new Intent(SplashActivity.this, SmartSchoolMenuActivity.class);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivityWithAnimation(mainIntent);
                                finish();
                            }

                        } else {
                            Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                            // Only this branch keeps the existing task. finish() still removes the
                            // splash from it.
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivityWithAnimation(mainIntent);
                            finish();
                        }
                    }
                },
                2000);
    }

    private void StartAnimations() {
        // Turns on JavaScript, clears history, form data and cache, fixes a desktop user agent and
        // hides zoom controls, then loads logo.html from the app assets. Navigation is left to
        // AppWebViewClients.onPageFinished.
        wv.setWebViewClient(new AppWebViewClients());
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.clearHistory();
        wv.getSettings().setPluginState(WebSettings.PluginState.ON);
        // This second call replaces the first, leaving the plugin state at ON_DEMAND.
        wv.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        wv.clearFormData();
        wv.clearCache(true);
        wv.getSettings().setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36");
        wv.getSettings().setBuiltInZoomControls(false);
        wv.loadUrl("file:///android_asset/logo.html");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1 is handled. Since onCreate also asks with code 1, its storage or media
        // request ends up here. Only grantResults[0] is tested, which is READ_MEDIA_IMAGES on API
        // 33 and later or READ_EXTERNAL_STORAGE below.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    deviceID = getDeviceID();
                    DEVICE_ID = deviceID;
                    // Unlike onCreate's path, a grant here routes through the logo page in the
                    // WebView instead of StartSplash.
                    StartAnimations();

                } else {

                    // On denial no navigation is started, so the splash closes instead of leaving
                    // the user on this screen.
                    Toast.makeText(SplashActivity.this, "Permission denied to read your External storage :(", Toast.LENGTH_SHORT).show();
                    finish();

                }
                return;
            }
        }
    }

    private void showAllFiles() {
        Intent intent = new Intent();
        // Opens the system page where this package can be given all-files access; startActivity
        // does not wait for the user's choice.
        intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Checks phone-state and write-storage permissions and requests each missing one, first
     * showing a rationale dialog when the system says one is due. Only when phone state is already
     * granted does it store the device ID and start the timed route.
     */
    private void showPhoneStatePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(
                SplashActivity.this, Manifest.permission.READ_PHONE_STATE);
        int permissionCheck1 = ContextCompat.checkSelfPermission(
                SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, android.Manifest.permission.READ_PHONE_STATE)) {
                showExplanation("Permission Needed", "Rationale", Manifest.permission.READ_PHONE_STATE, FOLDERPICKER_PERMISSIONS);
            } else {
                requestPermission(Manifest.permission.READ_PHONE_STATE, FOLDERPICKER_PERMISSIONS);
            }
        }
        if (permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showExplanation("Permission Needed", "Rationale", android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
            } else {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
            }
        }
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(SplashActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                showExplanation("Permission Needed", "Rationale", Manifest.permission.READ_PHONE_STATE, FOLDERPICKER_PERMISSIONS);
            } else {
                requestPermission(Manifest.permission.READ_PHONE_STATE, FOLDERPICKER_PERMISSIONS);
                requestPermission(Manifest.permission.READ_PHONE_STATE, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        } else {
            deviceID = getDeviceID();
            DEVICE_ID = deviceID;
            StartSplash();
        }
    }

    /**
     * The OK button issues the request. Dismissing the dialog any other way requests nothing.
     */
    private void showExplanation(String title,
                                 String message,
                                 final String permission,
                                 final int permissionRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        requestPermission(permission, permissionRequestCode);
                    }
                });
        builder.create().show();
    }

    private void requestPermission(String permissionName, int permissionRequestCode) {
        ActivityCompat.requestPermissions(SplashActivity.this,
                new String[]{permissionName}, permissionRequestCode);
    }

    /**
     * An empty body swallows back presses, so the splash stays until its routing runs.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Every link is loaded inside the same WebView, and returning true stops other handling. After
     * each finished page it waits 1800 ms and then routes with the same rules as StartSplash.
     */
    public class AppWebViewClients extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            android.os.Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!AppPreference.getUserID(SplashActivity.this).equalsIgnoreCase("")) {
                        AppPreference.set_is_app_running(SplashActivity.this, 1);
                        if (AppPreference.getStandardname(SplashActivity.this).equalsIgnoreCase("")) {
                            Intent subactivity = new Intent(SplashActivity.this, SubscriptionActivity.class);
                            subactivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityWithAnimation(subactivity);
                            finish();
                        } else {
                            Intent mainIntent = new Intent(SplashActivity.this, SmartSchoolMenuActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivityWithAnimation(mainIntent);
                            finish();
                        }

                    } else {
                        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        startActivityWithAnimation(mainIntent);
                        finish();
                    }
                }
            }, 1800);
        }
    }
}
