package com.cytavik.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cytavik.R;
import com.cytavik.connectiondetector.ConnectionDetector;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.database.DbManager;
import com.cytavik.model.boardlist.BoardList;
import com.cytavik.model.subscriptionlistmodel.UserSubscriptionList;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Superclass of the app's screens: the session's subscription list and the helpers the screens,
 * their fragments and adapters share.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Sent as system_uuid/uuid. SplashActivity fills it from getDeviceID().
     */
    public static String DEVICE_ID;

    /**
     * The user's subscriptions as prepare_for_login_view parsed them. Shared by all screens, so
     * ChangeClassActivity sees the list that the hub parsed.
     */
    public static List<UserSubscriptionList> userSubscriptionList = new ArrayList<>();
    public List<BoardList> board_list = new ArrayList<>();
    /**
     * The fields of the last subscription that prepare_for_login_view parsed.
     */
    public String board_name_local, standard_name_local, base_folder, standard_code, subject_code;

    private static WeakReference<BaseActivity> instance;
    private Progress progress;

    public BaseActivity() {
        // set at construction so that a subclass's field initialisers already get this screen
        instance = new WeakReference<>(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DbManager.initializeInstance(new DatabaseHandler(getApplicationContext()), getApplicationContext());
        if (DEVICE_ID == null) {
            // the screen may be restored without SplashActivity having run
            DEVICE_ID = getDeviceID();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = new WeakReference<>(this);
        // the study screens open offline content only while the "unsure" flag is "0"
        isSystemTimeSure();
    }

    /**
     * The screen in front (or the one being created).
     */
    public static BaseActivity getInstance() {
        return instance == null ? null : instance.get();
    }

    public String getDeviceID() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNetworkAvailable(Context context) {
        return ConnectionDetector.isNetworkAvailable(context);
    }

    /**
     * The 4-digit, zero-padded length that precedes every field of the server's records:
     * "ACADSPRO ACADEMY" gives "0016".
     */
    public String generate_size_string(String value) {
        return String.format(Locale.US, "%04d", value.length());
    }

    /**
     * Strips trailing spaces, line feeds and carriage returns from a server reply. An empty or
     * all-blank reply throws, as callers' catch blocks expect.
     */
    public String correct_returnstring(String str) {
        while (true) {
            int length = str.length() - 1;
            char end = str.charAt(length);
            if (end == ' ' || end == '\n' || end == '\r') {
                str = str.substring(0, length);
            } else {
                break;
            }
        }
        return str;
    }

    /**
     * Stores the subscription list the server sent after its first "found" and parses it into
     * userSubscriptionList: "found", a length-prefixed count, then per subscription the
     * length-prefixed is_lifetime, valid_till (epoch seconds), is_allowed, board name, standard
     * name, base folder, standard code and subject code. Anything not starting with "found" leaves
     * the list empty.
     */
    public void prepare_for_login_view(String usersubscription) {
        AppPreference.setUsersubscription(this, usersubscription);
        userSubscriptionList = new ArrayList<>();
        if (usersubscription == null || !usersubscription.regionMatches(true, 0, "found", 0, 5)) {
            return;
        }
        int[] pos = {5};
        int count = Integer.valueOf(nextField(usersubscription, pos));
        SimpleDateFormat dates = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        for (int i = 0; i < count; i++) {
            int is_lifetime = Integer.valueOf(nextField(usersubscription, pos));
            String valid_till_number = nextField(usersubscription, pos);
            int is_allowed = Integer.valueOf(nextField(usersubscription, pos));
            board_name_local = nextField(usersubscription, pos);
            standard_name_local = nextField(usersubscription, pos);
            base_folder = nextField(usersubscription, pos);
            standard_code = nextField(usersubscription, pos);
            subject_code = nextField(usersubscription, pos);

            UserSubscriptionList userSubscription = new UserSubscriptionList();
            userSubscription.setIsLifetime(is_lifetime);
            userSubscription.setValidTill(is_lifetime == 1 ? "Unlimited"
                    : dates.format(new Date(Long.valueOf(valid_till_number) * 1000)));
            userSubscription.setValidTillnumber(valid_till_number);
            userSubscription.setIsAllowed(is_allowed);
            userSubscription.setBoardName(board_name_local);
            userSubscription.setStandardName(standard_name_local);
            userSubscription.setBaseFolder(base_folder);
            userSubscription.setStandardCode(standard_code);
            userSubscription.setSubjectCode(subject_code);
            userSubscriptionList.add(userSubscription);
        }
    }

    /**
     * Reads the length-prefixed field at pos[0] and moves pos[0] past it.
     */
    private static String nextField(String s, int[] pos) {
        int length = Integer.valueOf(s.substring(pos[0], pos[0] + 4));
        pos[0] += 4 + length;
        return s.substring(pos[0] - length, pos[0]);
    }

    /**
     * Orders userSubscriptionList by standard name: named classes (LKG, UKG, NURSERY) first,
     * alphabetically, then numbered ones by their number ("9th" before "10th").
     */
    public void sortStandard() {
        Collections.sort(userSubscriptionList, new Comparator<UserSubscriptionList>() {
            @Override
            public int compare(UserSubscriptionList o1, UserSubscriptionList o2) {
                String g1 = o1.getStandardName().replaceFirst("^(\\d*).*$", "$1");
                String g2 = o2.getStandardName().replaceFirst("^(\\d*).*$", "$1");
                if (!g1.isEmpty() && !g2.isEmpty()) {
                    return Integer.valueOf(g1) - Integer.valueOf(g2);
                } else if (!g1.isEmpty() || !g2.isEmpty()) {
                    return g1.isEmpty() ? -1 : 1;
                }
                return o1.getStandardName().compareToIgnoreCase(o2.getStandardName());
            }
        });
    }

    /**
     * Roman numeral of a numeric standard code (9 gives "IX"). Callers parse the code first and
     * show a code that is not a number (LKG, UKG, NURSERY) as it is.
     */
    public static String RomanNumerals(int number) {
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] numerals = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder roman = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            while (number >= values[i]) {
                roman.append(numerals[i]);
                number -= values[i];
            }
        }
        return roman.toString();
    }

    /**
     * NURSERY, LKG and UKG all map to "KG", and "1st" to "12th" map to ordinal words. Any other
     * name yields "", which is still written to preferences. A null name throws.
     */
    public String return_current_class_key(String standard_name) {
        String return_val = "";

        if(standard_name.equalsIgnoreCase("NURSERY")){
            return_val = "KG";
        } else if(standard_name.equalsIgnoreCase("LKG")){
            return_val = "KG";
        } else if(standard_name.equalsIgnoreCase("UKG")){
            return_val = "KG";
        } else if(standard_name.equalsIgnoreCase("1st")){
            return_val = "first";
        } else if(standard_name.equalsIgnoreCase("2nd")){
            return_val = "second";
        } else if(standard_name.equalsIgnoreCase("3rd")){
            return_val = "third";
        } else if(standard_name.equalsIgnoreCase("4th")){
            return_val = "fourth";
        } else if(standard_name.equalsIgnoreCase("5th")){
            return_val = "fifth";
        } else if(standard_name.equalsIgnoreCase("6th")){
            return_val = "sixth";
        } else if(standard_name.equalsIgnoreCase("7th")){
            return_val = "seventh";
        } else if(standard_name.equalsIgnoreCase("8th")){
            return_val = "eighth";
        } else if(standard_name.equalsIgnoreCase("9th")){
            return_val = "ninth";
        } else if(standard_name.equalsIgnoreCase("10th")){
            return_val = "tenth";
        } else if(standard_name.equalsIgnoreCase("11th")){
            return_val = "eleventh";
        } else if(standard_name.equalsIgnoreCase("12th")){
            return_val = "twelfth";
        }



        AppPreference.setCurrent_class(this,return_val);
        return return_val;
    }

    /**
     * Shows a message with a Close action until it is closed.
     */
    public void showSnakebar(String data) {
        View anchor = getCurrentFocus() != null ? getCurrentFocus() : findViewById(android.R.id.content);
        if (anchor == null) return;

        final Snackbar snackbar = Snackbar.make(anchor, data, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Close", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.sky_blue));
        snackbar.setActionTextColor(Color.WHITE);

        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        snackbar.show();
    }

    /**
     * Marks a form field (or message line) with the error and moves the focus to it.
     */
    public void errorMsg(String message, TextView view) {
        view.setError(message);
        view.requestFocus();
    }

    public boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void startProgress(Context context) {
        progress = new Progress(context);
        progress.setCancelable(false);
        progress.show();
    }

    public void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    public void startActivityWithAnimation(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    public void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Shows a fragment in the hub's content area, without a back stack entry.
     */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit)
                .replace(R.id.content_smartschool, fragment).commit();
    }

    /**
     * Shows a fragment in the hub's content area; Back returns to the one before.
     */
    public void replaceFragmentwithbackstack(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit)
                .replace(R.id.content_smartschool, fragment).addToBackStack(null).commit();
    }

    /**
     * Ends the session: the user id, the stored password and the stored login, then the log-in
     * screen on a cleared task.
     */
    public void LogOutApp() {
        AppPreference.removePref(this);
        AppPreference.setUserPass(this, "");
        new DatabaseHandler(this).delete_Login();
        userSubscriptionList = new ArrayList<>();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityWithAnimation(intent);
    }

    /**
     * Log out from offline mode: offline mode belongs to the user whose content was downloaded, so
     * it is switched off too.
     */
    public void LogOutAppOffline() {
        AppPreference.setOffline(this, false);
        LogOutApp();
    }

    /**
     * Stores the server-minus-device clock offset (seconds) and the server time now.
     */
    public void insertOffset(Long server_date) {
        Long last_system_date = new Date().getTime() / 1000;
        Long offset = server_date - last_system_date;
        AppPreference.setOffset(this, offset);
        AppPreference.setLast_System_Date(this, last_system_date + offset);
    }

    /**
     * Checks the clock again after it was found set back; while it still is, says so.
     */
    public void checkCurrentDate() {
        if (!isSystemTimeSure()) {
            final CustomDialog dialog = new CustomDialog(this);
            dialog.show();
            dialog.getTv_msg().setText("The system time has been modified. Press 'Refresh' button to correct this problem.");
            dialog.getLl_cancel().setVisibility(View.GONE);
        }
    }

    /**
     * The clock is sure while the server time it gives (device time plus offset) has not gone back
     * behind the last one seen. Stores the result in the "unsure" flag ("0" sure, "1" not).
     */
    private boolean isSystemTimeSure() {
        long now = new Date().getTime() / 1000 + AppPreference.getOffset(this);
        boolean sure = now >= AppPreference.getLast_System_Date(this);
        if (sure) {
            AppPreference.setLast_System_Date(this, now);
        }
        AppPreference.setIsUnsure(this, sure ? "0" : "1");
        return sure;
    }

    /**
     * Stores the installed version's name, which the hub's drawer shows.
     */
    public void getCurrentVersion() {
        try {
            AppPreference.setVersionName(this, getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
