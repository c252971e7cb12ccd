/*
 * Verifies a signup one-time password and, on success, loads the user's subscriptions and opens
 * the main menu. The code arrives in one of two ways: it is typed and submitted with the button,
 * or it comes as a four-character "OTP" extra on an "OTP_REC" broadcast. Both paths call
 * RegisterSmartSchool, which posts the code with the full phone number and device ID. A success
 * reply's id goes to refreshMainSmartSchool, and insert_subscriptions_of_user decodes that
 * request's length-prefixed reply into subscription and board lists stored through AppPreference.
 * The button path also looks up the phone number with a lead-management API and, when no lead
 * exists, creates one in the SendSignupDetails background task.
 */
package com.cytavik.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.R;
import com.cytavik.connectiondetector.ConnectionDetector;
import com.cytavik.management.ActivitySetup;
import com.cytavik.model.boardlist.BoardList;
import com.cytavik.model.subscriptionlistmodel.UserSubscriptionList;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ActivitySetup implementation, whose four setup methods onCreate calls in a fixed
 * order, and as the click listener for the resend-OTP text.
 */
public class VerifyActivity extends BaseActivity implements ActivitySetup, View.OnClickListener {
    RippleView rectback;
    TextView resendotp;
    TextView txtheading, numbertv,txt;
    /**
     * otp holds the last code taken from the input box, mobile comes from the starting intent, and
     * uuid is the device's ANDROID_ID, sent as system_uuid or uuid in the requests.
     */
    String otp = "", mobile = "", uuid = "";
    OtpEditText etotp;
    Button btnverifysignup;
    /**
     * Signup details handed over in the starting intent; country_code is prefixed to mobile
     * wherever a phone number is sent, so "+91" and "9876543210" become "+919876543210".
     */
    String country_code,username,signupemail,city,password;
private String batchId,branchId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // referView must run before initialize, because initialize attaches listeners to the views
        // that referView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_activity);
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();

        // Registered here and unregistered in onDestroy; the two must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(receiver, new IntentFilter("OTP_REC"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops OTP broadcasts from reaching an activity that is being destroyed.
        unregisterReceiver(receiver);
    }



            /**
             * Auto-submits a code delivered by broadcast, so the user does not have to type it.
             */
            private BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    Bundle extras = intent.getExtras();

                    if (extras != null && extras.containsKey("OTP")) {
                        String message = extras.getString("OTP");
                        // Only a code of exactly four characters is used: "1234" is filled in and
                        // submitted at once, while "123" or "12345" is ignored and left for manual
                        // entry.
                        if(message!=null && message.length()==4){
                            etotp.setText(message);
                            // Read back from the field so that otp matches what the user sees, the
                            // same way the button path reads it.
                            otp = etotp.getText().toString();
                            // Each failed network check shows its own toast, and no request is
                            // sent.
                            if (isNetworkAvailable(getApplicationContext())) {
                                if (ConnectionDetector.isNetworkAvailable(getApplicationContext())) {
                                    // Unlike the button path, this path sends only the
                                    // verification request, with no lead lookup.
                                    RegisterSmartSchool();
                                } else {
                                    Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(getApplicationContext(), "Please connnect to Internet", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }
            };

    @Override
    public void referView() {
        // ANDROID_ID is read once here and reused as system_uuid in verification and as uuid in
        // the refresh request.
        uuid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        numbertv = (TextView) findViewById(R.id.numbertv);
        txt = (TextView) findViewById(R.id.txt);
        // country_code is read only when the intent carries "mobile"; otherwise the field stays
        // null.
        if (getIntent().hasExtra("mobile")) {
            country_code = getIntent().getStringExtra("country_code");
        }
        // mobile must be non-null here, because equals is called on it a few lines below.
        mobile = getIntent().getStringExtra("mobile");
        username = getIntent().getStringExtra("username");
        signupemail = getIntent().getStringExtra("signupemail");
        city = getIntent().getStringExtra("city");
        password = getIntent().getStringExtra("password");
        branchId = getIntent().getStringExtra("branch_id");
        batchId = getIntent().getStringExtra("batch_id");
        resendotp = (TextView) findViewById(R.id.resendotp);
        resendotp.setOnClickListener(this);
        // The masked text keeps everything after the first four characters, so "9876543210" shows
        // as "SMS to [****543210]"; a non-empty number shorter than four characters would throw
        // StringIndexOutOfBoundsException.
        if (!mobile.equals("")) {
            String hiddenmobile = "SMS to [****" + mobile.substring(4, mobile.length()) + "]";
            numbertv.setText(hiddenmobile);
        }
        etotp = (OtpEditText) findViewById(R.id.et_otp);
        rectback = (RippleView) findViewById(R.id.rectback);
        txtheading = (TextView) findViewById(R.id.txtheading);
        btnverifysignup = (Button) findViewById(R.id.btnverifysignup);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }

    @Override
    public void initialize() {
        // Wires the back and verify buttons; the views must already have been found by referView.
        txtheading.setText("Enter OTP");


        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btnverifysignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes the current field text, so a code typed after an auto-filled one replaces
                // it.
                otp = etotp.getText().toString();
                // An empty code only marks the field with an error and sends nothing.
                if (otp.equals("")) {
                    etotp.setError("Please enter otp");
                }

                else {

                    if (ConnectionDetector.isNetworkAvailable(getApplicationContext())) {
                            // Both requests are queued one after the other and run independently;
                            // neither waits for the other's result.
                            RegisterSmartSchool();
                            getLeadID();
                    } else {
                        Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Sends the OTP for checking. On a "success" reply the returned id moves the flow to
     * refreshMainSmartSchool, and "free_trial_already_given" or "invalid_otp" writes a message
     * into txt.
     */
    private void RegisterSmartSchool() {
        hideKeyboard();
        // The dialog cannot be cancelled, so it stays up until one of the two listeners dismisses
        // it.
        final Progress progressDialog = new Progress(VerifyActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest strreg = new StringRequest(Request.Method.POST, "https://www.learning-portal.example/api/white_lable/future_app/loginin_signup_apis.php"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    hideKeyboard();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    try {
                        JSONObject obj = new JSONObject(response);
                        // Every reply must be JSON with a "response" field; a missing field throws
                        // JSONException and lands in the catch below.
                        String responce = obj.getString("response");
                        if (responce.equalsIgnoreCase("success")) {
                            String of = obj.getString("id");
                            Log.e("Its Success", "Its Success");
                            // The server id becomes the username for the refresh request and is
                            // later saved as the login user name.
                            refreshMainSmartSchool(of);

                        } else if (responce.equalsIgnoreCase("free_trial_already_given")) {
                            Log.e("Its not", "Its not");

                            errorMsg("Already Register", txt);

                        } else if (responce.equalsIgnoreCase("invalid_otp")) {
                            Log.e("Its not", "Its not");

                            errorMsg("invalid Otp", txt);

                        }

                    } catch (Exception e) {
                        Log.e("11Its not", "11Its not");

                        e.printStackTrace();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Showing error message if something goes wrong.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showSnakebar("There is some problem at our server");
            }
        }) {
            // Volley calls getParams when it builds the request body, so the fields are read at
            // send time, not when the request object is created.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "new_varifiy_signup");
                // The full phone number, for example "+91" plus a trimmed "9876543210" giving
                // "+919876543210".
                params.put("mobile_no", country_code + mobile.trim());
                params.put("otp", otp);
                params.put("system_uuid", uuid);
                params.put("customer_name", AppPreference.getCustomerName(VerifyActivity.this));
                return params;
            }
        };


        // Keeps Volley from answering this request from its response cache.
        strreg.setShouldCache(false);
        // The shared queue from MySingleton runs the request and calls the listeners back on the
        // main thread.
        MySingleton.getInstance(VerifyActivity.this).addToRequestQueue(strreg);
    }

    /**
     * Asks the server to send a new OTP to the same phone number; it is triggered only by the
     * resend text.
     */
    private void GETOTP() {
        hideKeyboard();
        final Progress progressDialog = new Progress(VerifyActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest strreg = new StringRequest(Request.Method.POST, "https://www.learning-portal.example/api/user_app/18_11_2016/sign_up_otp_with_customer.php"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("REPONCE", "responce getotp " + response);
                if (response != null) {
                    hideKeyboard();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    try {
                        // Only the exact reply "done", in any letter case, shows the "Otp sent"
                        // toast; any other reply is silently ignored.
                        if (response.equalsIgnoreCase("done")) {

                            Toast.makeText(getApplicationContext(), "Otp sent", Toast.LENGTH_SHORT).show();


                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showSnakebar("There is some problem at our server");
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The full phone number is sent here as "username", the same value used as
                // mobile_no in verification.
                params.put("username", country_code + mobile.trim());
                params.put("customer_name", AppPreference.getCustomerName(VerifyActivity.this));
                return params;
            }
        };
        strreg.setShouldCache(false);
        MySingleton.getInstance(VerifyActivity.this).addToRequestQueue(strreg);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the resend text is handled; the other clickable views have their own listeners from
        // initialize.
        if (id == R.id.resendotp) {
            if (isNetworkAvailable(this)) {
                GETOTP();
            } else {
                Toast.makeText(getApplicationContext(), "No internet conncetion", Toast.LENGTH_SHORT).show();
            }
        }
    }




    /**
     * Fetches the subscription data for the verified user id. A reply starting with "found" goes
     * to the subscription parser, one starting with "logout" calls LogOutApp, and anything else
     * shows a server-problem dialog.
     */
    private void refreshMainSmartSchool(final String of) {
        final Progress progressDialog = new Progress(VerifyActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest strreg = new StringRequest(Request.Method.POST, "https://www.learning-portal.example/api/user_app/18_11_2016/refresh_main_with_customer.php"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("REPONCE_REFRESH", response);


                if (response != null) {
                    hideKeyboard();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    try {
                        // The prefix checks below run on the value that correct_returnstring
                        // returns, not on the raw reply.
                        String return_string = correct_returnstring(response);
                        if (return_string.substring(0, 5).equalsIgnoreCase("found")) {
                            // Removes the first "found"; insert_subscriptions_of_user checks for a
                            // second "found" at the start of what remains, so a usable reply
                            // begins with "found" twice.
                            String return_subscription_list = return_string.substring(5, return_string.length());
                            prepare_for_login_view1(return_subscription_list, of);


                        } else if (return_string.substring(0, 6).equalsIgnoreCase("logout")) {
                            LogOutApp();

                        } else {
                            final CustomDialog dialog = new CustomDialog(VerifyActivity.this);
                            dialog.show();
                            dialog.getTv_msg().setText("There is some problem at our server. Please try again after sometime.");
                            dialog.getLl_cancel().setVisibility(View.GONE);
                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }

                    }
                    catch (Exception e) {

                        e.printStackTrace();
                        showSnakebar("There is some problem at our server");
                    }

                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showSnakebar("There is some problem at our server");
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The id from the verification reply identifies the user here, not the phone
                // number.
                params.put("username",of);
                params.put("uuid", uuid);
                params.put("customer_name", AppPreference.getCustomerName(VerifyActivity.this));

                return params;
            }
        };

        strreg.setShouldCache(false);
        MySingleton.getInstance(VerifyActivity.this).addToRequestQueue(strreg);
    }

    private void prepare_for_login_view1(String return_subscription_list, String of) {
        // The still-encoded list, which begins with the second "found", is saved before decoding,
        // so it is stored even if decoding later fails.
        AppPreference.setUsersubscription(this, return_subscription_list);

        insert_subscriptions_of_user(return_subscription_list,of);

    }

    /**
     * Decodes a length-prefixed list. After "found" comes a four-digit length, then the
     * subscription count in that many digits. Each record then holds eight fields, each written as
     * a four-digit length followed by the value: is_life_time, valid-till seconds, isallow, board
     * name, standard name, base folder, standard code and subject code. The method fills the
     * subscription list and a board list, then either opens the menu or shows an expiry dialog.
     */
    private void insert_subscriptions_of_user(String return_subscription_list, String of) {
        userSubscriptionList = new ArrayList<UserSubscriptionList>();
        userSubscriptionList.clear();

        // This only queues the server-date request; its reply arrives later on the main thread and
        // does not hold up the decoding below.
        getServerDa();

        if (return_subscription_list.substring(0, 5).equalsIgnoreCase("found")) {
            return_subscription_list = return_subscription_list.substring(5, return_subscription_list.length());

            // For example, "0001" gives a count width of 1 and the next character "2" gives two
            // records; a non-numeric prefix throws NumberFormatException and is caught by
            // refreshMainSmartSchool's handler.
            int substring_lenght = Integer.valueOf(return_subscription_list.substring(0, 4));
            return_subscription_list = return_subscription_list.substring(4, return_subscription_list.length());

            int subscription_count = Integer.valueOf(return_subscription_list.substring(0, substring_lenght));
            return_subscription_list = return_subscription_list.substring(substring_lenght, return_subscription_list.length());
            // isallow belongs to the current record, while isAllowed becomes 1 as soon as any
            // record allows access and stays 1.
            int isallow, isAllowed = 0;
            for (int i = 0; i < subscription_count; i++) {

                substring_lenght = Integer.valueOf(return_subscription_list.substring(0, 4));
                return_subscription_list = return_subscription_list.substring(4, return_subscription_list.length());

                // A value of 1 marks a lifetime subscription; any other number is treated as
                // time-limited.
                int is_life_time = Integer.valueOf(return_subscription_list.substring(0, substring_lenght));
                return_subscription_list = return_subscription_list.substring(substring_lenght, return_subscription_list.length());

                substring_lenght = Integer.valueOf(return_subscription_list.substring(0, 4));
                return_subscription_list = return_subscription_list.substring(4, return_subscription_list.length());
                String valid_till_number = return_subscription_list.substring(0, substring_lenght);
                return_subscription_list = return_subscription_list.substring(substring_lenght, return_subscription_list.length());
                // The valid-till value must be all digits; it is kept both as the raw string and,
                // through this Long, in the preferences.
                Long date_time1 = Long.valueOf(valid_till_number);
                Log.e("datetime", String.valueOf(date_time1));
                String display_valid_till;
                // Lifetime records show "Unlimited", but their raw valid-till number is still
                // saved.
                if (is_life_time == 1) {
                    display_valid_till = "Unlimited";
                } else {
                    long seconds = date_time1;
                    //*1000 is to convert seconds to milliseconds
                    long startDateTimeInMilliseconds = new Date(0).getTime();
                    // The value is read as seconds since 1970 and multiplied by 1000 for
                    // milliseconds; for example 86400 gives 1970/01/02 00:00:00 in UTC, shown in
                    // the device's default time zone.
                    long endDateTimeInMilliseconds = startDateTimeInMilliseconds + seconds * 1000;
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(endDateTimeInMilliseconds);

                    // Used only for logging; Calendar.MONTH counts from 0 and HOUR is on a 12-hour
                    // clock, so these parts differ from the formatted date.
                    String valid_till_parts = cal.get(Calendar.YEAR) + " Years " + cal.get(Calendar.MONTH) + " Month " + cal.get(Calendar.DAY_OF_MONTH) + " Days " +
                            cal.get(Calendar.HOUR) + " Hours " + cal.get(Calendar.MINUTE) + " Minutes " + cal.get(Calendar.SECOND) + " Seconds ";
                    Date todate = cal.getTime();
                    // HH gives a 24-hour clock, so this display value is the one stored in the
                    // record.
                    SimpleDateFormat dates = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    System.out.println(dates.format(todate));
                    display_valid_till = dates.format(todate);

                    Log.e("valid_till_display", valid_till_parts);
                    Log.e("valid_till_display date", display_valid_till);

                }

                substring_lenght = Integer.valueOf(return_subscription_list.substring(0, 4));
                return_subscription_list = return_subscription_list.substring(4, return_subscription_list.length());

                isallow = Integer.valueOf(return_subscription_list.substring(0, substring_lenght));
                return_subscription_list = return_subscription_list.substring(substring_lenght, return_subscription_list.length());
                // One allowed record is enough for the whole login to go ahead, even if other
                // records are not allowed.
                if (isallow == 1) {
                    isAllowed = 1;
                }

                substring_lenght = Integer.valueOf(return_subscription_list.substring(0, 4));
                return_subscription_list = return_subscription_list.substring(4, return_subscription_list.length());

                // These assignments overwrite fields on every pass, so after the loop they hold
                // the last record's values in server order.
                board_name_local = return_subscription_list.substring(0, substring_lenght);
                return_subscription_list = return_subscription_list.substring(substring_lenght, return_subscription_list.length());

                substring_lenght = Integer.valueOf(return_subscription_list.substring(0, 4));
                return_subscription_list = return_subscription_list.substring(4, return_subscription_list.length());

                standard_name_local = return_subscription_list.substring(0, substring_lenght);
                return_subscription_list = return_subscription_list.substring(substring_lenght, return_subscription_list.length());

                substring_lenght = Integer.valueOf(return_subscription_list.substring(0, 4));
                return_subscription_list = return_subscription_list.substring(4, return_subscription_list.length());

                base_folder = return_subscription_list.substring(0, substring_lenght);
                return_subscription_list = return_subscription_list.substring(substring_lenght, return_subscription_list.length());

                substring_lenght = Integer.valueOf(return_subscription_list.substring(0, 4));
                return_subscription_list = return_subscription_list.substring(4, return_subscription_list.length());

                standard_code = return_subscription_list.substring(0, substring_lenght);
                return_subscription_list = return_subscription_list.substring(substring_lenght, return_subscription_list.length());

                substring_lenght = Integer.valueOf(return_subscription_list.substring(0, 4));
                return_subscription_list = return_subscription_list.substring(4, return_subscription_list.length());

                subject_code = return_subscription_list.substring(0, substring_lenght);
                return_subscription_list = return_subscription_list.substring(substring_lenght, return_subscription_list.length());

                UserSubscriptionList userSubscription = new UserSubscriptionList();
                userSubscription.setIsLifetime(is_life_time);
                userSubscription.setValidTill(display_valid_till);
                userSubscription.setIsAllowed(isallow);
                userSubscription.setBoardName(board_name_local);
                userSubscription.setStandardName(standard_name_local);
                userSubscription.setBaseFolder(base_folder);
                userSubscription.setStandardCode(standard_code);
                userSubscription.setValidTillnumber(valid_till_number);

                // The same preferences are overwritten on each pass, so the last parsed record
                // wins; username must be non-null for trim.
                AppPreference.setLife_time(this, is_life_time);
                AppPreference.setValidtill(this, valid_till_number);
                AppPreference.setValidtillnumber(this,String.valueOf(date_time1));
                AppPreference.setName(this,username.trim());

                userSubscription.setSubjectCode(subject_code);
                userSubscriptionList.add(userSubscription);
            }
            // Sorts by UserSubscriptionList's own ordering before the board list is built, so that
            // order decides which entry represents each board.
            Collections.sort(userSubscriptionList);
            board_list = new ArrayList<BoardList>();
            for (int i = 0; i < userSubscriptionList.size(); i++) {
                // Records that do not allow access are left out of the board list.
                if (!(userSubscriptionList.get(i).getIsAllowed() == 0)) {
                    UserSubscriptionList userSubscriptionList1 = new UserSubscriptionList();
                    userSubscriptionList1 = userSubscriptionList.get(i);
                    boolean board_list_add = false;
                    // Board names are compared ignoring case, so "CBSE" and "cbse" count as one
                    // board, and the first allowed record for a board supplies its folder,
                    // standard and subject.
                    for (int j = 0; j < board_list.size(); j++) {
                    if ((board_list.get(j).getBoardName()).equalsIgnoreCase(userSubscriptionList1.getBoardName())) {
                        board_list_add = true;

                    }


                }

                if (board_list_add == false) {
                    BoardList B = new BoardList();
                    B.setBoardName(userSubscriptionList.get(i).getBoardName());
                    B.setBaseFolder(userSubscriptionList.get(i).getBaseFolder());
                    B.setStandard_name(userSubscriptionList.get(i).getStandardName());
                    B.setSubject_code(userSubscriptionList.get(i).getSubjectCode());
                    board_list.add(B);
                }

            }
            }

            // The board list is sorted by BoardList's own ordering.
            Collections.sort(board_list);

            // No allowed record, including a count of 0, shows the expiry dialog and stays on this
            // screen.
            if (isAllowed == 0) {

                final CustomDialog dialog = new CustomDialog(VerifyActivity.this);
                dialog.show();
                dialog.getTv_msg().setText("Your subscription has expired." +
                        " Please Buy subscription to continue access.");
                dialog.getLl_cancel().setVisibility(View.GONE);
                dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
            }

            else {

                AppPreference.setUserID(this, "1");
                AppPreference.setUserID(VerifyActivity.this, "1");
                // These values come from the last parsed record, not from the first entry of the
                // sorted lists.
                AppPreference.setBoardname(VerifyActivity.this, board_name_local);
                AppPreference.setStandardname(VerifyActivity.this, standard_name_local);
                AppPreference.setBasefolder(VerifyActivity.this, base_folder);
                AppPreference.setStandardcode(VerifyActivity.this, standard_code);
                AppPreference.setSubjectCode(VerifyActivity.this, subject_code);
                // The verification id is saved as the user name, together with the signup password
                // from the intent.
                AppPreference.setUserName(this,of);
                AppPreference.setUserPass(this,password);

                String userNamwe = AppPreference.getUserName(this);
                // The country is picked from the user name's prefix: "+91…" gives India, "+974…"
                // Qatar and "+977…" Nepal, and any other prefix sets nothing. The user name needs
                // at least four characters to reach the later checks.
                if(userNamwe.substring(0,3).equalsIgnoreCase("+91")){
                    AppPreference.setCountryname(this,"India");

                }else if(userNamwe.substring(0,4).equalsIgnoreCase("+974")){
                    AppPreference.setCountryname(this,"Qatar");


                }else if(userNamwe.substring(0,4).equalsIgnoreCase("+977")){
                    AppPreference.setCountryname(this,"Nepal");


                }
                Intent intent = new Intent(this, SmartSchoolMenuActivity.class);
                // The new task flags clear the back stack, so Back from the menu does not return
                // to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityWithAnimation(intent);


            }
        } else {
            // Shown when the remaining list does not start with the second "found".
            final CustomDialog dialog = new CustomDialog(VerifyActivity.this);
            dialog.show();
            dialog.getTv_msg().setText("There is some problem in the received subscription list");
            dialog.getLl_cancel().setVisibility(View.GONE);
            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }

    }



    /**
     * Fetches the server's current time, stores it, and derives the clock offset from it. The
     * dialog is dismissed after the reply is handled or when the request fails.
     */
    public void getServerDa() {

        final Progress progressDialog = new Progress(VerifyActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest strreg = new StringRequest(Request.Method.GET, "https://www.learning-portal.example/api/user_app/18_11_2016/current_server_date.php"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("REPONCE", "response login " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String server_date = jsonObject.getString("server_date");

                    // The value is saved first and then read back, so the offset is worked out
                    // from whatever AppPreference returns for it.
                    AppPreference.set_server_date(VerifyActivity.this, Long.valueOf(server_date));
                    Long server_date_of_current_timezone = AppPreference.get_server_date(VerifyActivity.this);

                    insertOffset(server_date_of_current_timezone);

                } catch (JSONException e) {
                    // A missing "server_date" field only logs here; the dialog is still dismissed
                    // below.
                    e.printStackTrace();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }) {

        };
        strreg.setShouldCache(false);
        MySingleton.getInstance(VerifyActivity.this).addToRequestQueue(strreg);
    }

    @Override
    public void insertOffset(Long server_date) {

        Long last_system_date = new Date().getTime();
        // Milliseconds are divided down to whole seconds, so server_date is expected in seconds.
        last_system_date = last_system_date / 1000;
        Long offset = server_date - last_system_date;


        AppPreference.setOffset(VerifyActivity.this, offset);
        // Adding the offset back makes the stored value equal to server_date.
        last_system_date = last_system_date + offset;
        AppPreference.setLast_System_Date(VerifyActivity.this, last_system_date);


        Log.i("Offset", String.valueOf(offset));
        Log.i("Last_System_Date", String.valueOf(last_system_date));
    }


    /**
     * Looks up a lead by the full phone number. A non-empty JSON array stores its ProspectID, and
     * an empty reply creates a new lead from the signup details.
     */
    private void getLeadID() {

        String Url = "https://api-in21.leadsquared.com/v2/LeadManagement.svc/RetrieveLeadByPhoneNumber?accessKey=YOUR_ACCESS_KEY&secretKey=YOUR_SECRET_KEY&phone="+country_code + mobile.trim();

        StringRequest strreg = new StringRequest(Request.Method.GET, Url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("REPONCE", "responce getotp " + response);
                // The literal reply "[]" means no lead exists for this number, so that case falls
                // through to creating one.
                if (response != null && !response.equalsIgnoreCase("[]")) {
                    try {

                        JSONArray jsonArray = new JSONArray(response);


                        // Every element's ProspectID is saved under the same key, so with several
                        // matches the last one is kept.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            AppPreference.setProsepect_Id(VerifyActivity.this, jsonArray.getJSONObject(i).getString("ProspectID"));

                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }else{
                    // Builds the lead as Attribute/Value pairs; put on a JSONObject with a plain
                    // string key does not fail here, so the catches only log.
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("Attribute","EmailAddress");jsonObject1.put("Value",signupemail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject2.put("Attribute","FirstName");jsonObject2.put("Value",username);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject jsonObject3 = new JSONObject();
                    try {
                        jsonObject3.put("Attribute","Phone");jsonObject3.put("Value",country_code + mobile.trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject jsonObject5 = new JSONObject();
                    try {
                        jsonObject5.put("Attribute","mx_City");jsonObject5.put("Value",city);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    JSONObject jsonObject4 = new JSONObject();
                    try {
                        jsonObject4.put("Attribute","Source");jsonObject4.put("Value","DTA");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The array order is email, first name, phone, city, source, with the fixed
                    // source value "DTA".
                    JSONArray jsonArray1 = new JSONArray();
                    jsonArray1.put(jsonObject1);
                    jsonArray1.put(jsonObject2);
                    jsonArray1.put(jsonObject3);
                    jsonArray1.put(jsonObject5);
                    jsonArray1.put(jsonObject4);

                    Log.i("Array",jsonArray1.toString());

                    // The first argument is the capture URL and the second is the JSON body;
                    // doInBackground reads them in that order.
                    new SendSignupDetails().execute("https://api-in21.leadsquared.com/v2/LeadManagement.svc/Lead.Capture?accessKey=YOUR_ACCESS_KEY&secretKey=YOUR_SECRET_KEY", jsonArray1.toString());


                }

            }

        }, new Response.ErrorListener() {
            // Lookup failures are ignored, so signup carries on without a prospect id.
            @Override
            public void onErrorResponse(VolleyError e) {

            }
        }) {
        };
        strreg.setShouldCache(false);
        MySingleton.getInstance(VerifyActivity.this).addToRequestQueue(strreg);
    }

    /**
     * Posts a JSON body to a URL off the main thread and logs the JSON reply. It is used only to
     * create a lead when the lookup finds none.
     */
    private class SendSignupDetails extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... strings) {

            Log.e("TAG", strings[1]);


            HttpURLConnection connection = null;

            // Stays empty if the request fails, so onPostExecute then receives "".
            String returnpram = "";
            try {

                URL url = new URL(strings[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");

                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "application/json");
                connection.setDoOutput(true);
                connection.setDoInput(true);

                connection.connect();

                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                // The body is sent as UTF-8 bytes to match the JSON content type.
                wr.write(strings[1].toString().getBytes("UTF-8"));
                wr.flush();
                wr.close();

                //read the response of the POST request
                InputStream in = connection.getInputStream();
                // HttpURLConnection's getInputStream throws IOException for error statuses, which
                // sends the flow to the catch with whatever has been read so far.
                InputStreamReader isw = new InputStreamReader(in);

                // Reads one character ahead so the loop can stop at -1; each character is added to
                // the string one at a time, decoded with the platform default charset.
                int data = isw.read();
                while (data != -1) {
                    int next = isw.read();

                    char current = (char) data;
                    data = next;
                    returnpram += current;

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The connection is released whether or not the request succeeded.
                if (connection != null) {
                    connection.disconnect();
                }
            }

            Log.e("TAG", returnpram);

            return returnpram.toString();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("TAG", s);
            try {
                JSONObject jsonObject = new JSONObject(s);
                String status = jsonObject.getString("Status");
                status.equalsIgnoreCase("Success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
