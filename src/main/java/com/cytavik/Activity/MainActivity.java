/*
 * Logs a user in with a country code, a 10-digit mobile number and a password, then opens the hub.
 * The login button validates the fields, and Login posts the credentials. On success,
 * refreshMainSmartSchool asks for the subscription reply using the id the server returned. login
 * then parses that reply into the shared subscription list, stores the last subscription as the
 * current class along with the credentials and a country name, and starts SmartSchoolMenuActivity
 * on a cleared task. getServerDate runs alongside to store the clock offset. The mobile_no and
 * password fields carry the typed values to the requests' getParams.
 */
package com.cytavik.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.R;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.management.ActivitySetup;
import com.cytavik.model.subscriptionlistmodel.UserSubscriptionList;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;
import com.cytavik.utils.SetterGetter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Log-in screen: country code, mobile number and password. A successful log-in refreshes the
 * user's subscriptions and opens the hub, as VerifyActivity does after sign-up.
 */
public class MainActivity extends BaseActivity implements ActivitySetup {

    EditText edtcountrycode, edtmobile, edtpassword;
    Button btnlogin;
    TextView txtforgotpassword, txtsignup;
    /**
     * mobile_no and password are assigned just before Login is called and read only when a request
     * builds its body, so they must be set before any request is queued.
     */
    String uuid, mobile_no, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        // Read once when the views are bound; both the log-in and refresh requests send this value
        // as the device id.
        uuid = getDeviceID();
        edtcountrycode = (EditText) findViewById(R.id.edtlogincountrycode);
        edtmobile = (EditText) findViewById(R.id.edtloginmobile);
        edtpassword = (EditText) findViewById(R.id.edtloginpassword);
        btnlogin = (Button) findViewById(R.id.btnlogin);
        txtforgotpassword = (TextView) findViewById(R.id.txtforgotpassword);
        txtsignup = (TextView) findViewById(R.id.txtsignup);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }

    @Override
    public void initialize() {
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, so only one field shows
                // an error at a time. Exactly 10 characters are required in the mobile field
                // whatever the country code, because only that field is measured.
                if (edtmobile.getText().length() == 0) {
                    errorMsg(getString(R.string.activity_empty_mobileno), edtmobile);
                } else if (edtmobile.getText().length() != 10) {
                    errorMsg("Please enter valid mobile no.", edtmobile);
                } else if (edtpassword.getText().length() == 0) {
                    errorMsg(getString(R.string.activity_empty_password), edtpassword);
                } else if (isNetworkAvailable(MainActivity.this)) {
                    // The code and number are joined with no separator, so "+91" and a 10-digit
                    // number give a 13-character string, which is the mobile_no the server
                    // receives.
                    mobile_no = edtcountrycode.getText().toString().trim() + edtmobile.getText().toString().trim();
                    // The password is not trimmed, unlike the mobile number, so surrounding spaces
                    // are sent as part of it.
                    password = edtpassword.getText().toString();
                    Login();
                } else {
                    alert(getResources().getString(R.string.no_internet_error));
                }
            }
        });

        txtforgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityWithAnimation(new Intent(MainActivity.this, ForgorPasswordActivity.class));
            }
        });

        txtsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetterGetter.comefrom = "signup";
                startActivityWithAnimation(new Intent(MainActivity.this, SelectBoardActivity.class));
            }
        });
    }

    private void Login() {
        hideKeyboard();
        final Progress progressDialog = new Progress(MainActivity.this);
        progressDialog.setCancelable(false);
        // Back cannot close the dialog while the request is pending; each listener dismisses it
        // before it handles the reply.
        progressDialog.show();
        StringRequest strreg = new StringRequest(Request.Method.POST, "https://www.learning-portal.example/white_lable/future_app/loginin_signup_apis.php"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject obj = new JSONObject(response);
                    // Only "success" continues the log-in. The two known failure codes mark the
                    // field at fault, and any other code or unparsable JSON shows the generic
                    // server alert.
                    String responce = obj.getString("response");
                    if (responce.equalsIgnoreCase("success")) {
                        AppPreference.setName(MainActivity.this, obj.optString("name"));
                        AppPreference.setUserEmail(MainActivity.this, obj.optString("email"));
                        // This id becomes the username of the refresh request and, in login, the
                        // stored user name, the key saved with the password in the database, and
                        // the string whose prefix picks the country.
                        refreshMainSmartSchool(obj.getString("id"));
                    } else if (responce.equalsIgnoreCase("invalid_username")) {
                        errorMsg("This mobile number is not registered", edtmobile);
                    } else if (responce.equalsIgnoreCase("invalid_password")) {
                        errorMsg("Incorrect password", edtpassword);
                    } else {
                        showServerProblem();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showServerProblem();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Transport and HTTP errors show a snackbar rather than the alert used for bad
                // replies.
                showSnakebar("There is some problem at our server");
            }
        }) {
            // Volley calls this when it builds the POST form body, so it sends whatever mobile_no
            // and password hold at that moment.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "new_login");
                params.put("mobile_no", mobile_no);
                params.put("password", password);
                params.put("system_uuid", uuid);
                params.put("customer_name", AppPreference.getCustomerName(MainActivity.this));
                return params;
            }
        };
        // The reply is kept out of the request queue's cache.
        strreg.setShouldCache(false);
        MySingleton.getInstance(MainActivity.this).addToRequestQueue(strreg);
    }

    private void refreshMainSmartSchool(final String of) {
        final Progress progressDialog = new Progress(MainActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest strreg = new StringRequest(Request.Method.POST, "https://www.learning-portal.example/api/user_app/18_11_2016/refresh_main_with_customer.php"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("REPONCE_REFRESH", response);
                progressDialog.dismiss();
                try {
                    // Trailing spaces and line breaks are stripped first. An empty or all-blank
                    // reply throws here, and the catch below turns that into the server-problem
                    // snackbar.
                    String return_string = correct_returnstring(response);
                    // A reply such as "foundfound00012…" passes "found00012…" to login, because
                    // prepare_for_login_view expects its own "found" at the start of the text it
                    // is given.
                    if (return_string.regionMatches(true, 0, "found", 0, 5)) {
                        login(return_string.substring(5), of);
                    } else if (return_string.regionMatches(true, 0, "logout", 0, 6)) {
                        // A "logout" reply clears the stored session and restarts the log-in
                        // screen on a cleared task.
                        LogOutApp();
                    } else {
                        showServerProblem();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showSnakebar("There is some problem at our server");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                progressDialog.dismiss();
                showSnakebar("There is some problem at our server");
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", of);
                params.put("uuid", uuid);
                params.put("customer_name", AppPreference.getCustomerName(MainActivity.this));
                return params;
            }
        };
        strreg.setShouldCache(false);
        MySingleton.getInstance(MainActivity.this).addToRequestQueue(strreg);
    }

    /**
     * Stores the session from the subscription list and opens the hub, unless no subscription is
     * allowed any more. The class chosen is the last one in the list, as after sign-up.
     */
    private void login(String return_subscription_list, String of) {
        // The time request is started first and nothing waits for it, so the hub may open before
        // the offset is stored. If the request fails, the previous offset is kept.
        getServerDate();
        // Besides filling userSubscriptionList, this saves the raw reply in preferences and leaves
        // board_name_local and the related fields holding the last subscription's values, which
        // the stores below read.
        prepare_for_login_view(return_subscription_list);
        // A body without its own "found" leaves the list empty, so it is rejected here before the
        // list is read.
        if (!return_subscription_list.regionMatches(true, 0, "found", 0, 5)) {
            alert("There is some problem in the received subscription list");
            return;
        }
        // One allowed subscription is enough to continue. With none, including an empty list, the
        // user sees the expiry alert and stays on this screen.
        boolean allowed = false;
        for (UserSubscriptionList subscription : userSubscriptionList) {
            if (subscription.getIsAllowed() == 1) {
                allowed = true;
            }
        }
        if (!allowed) {
            alert("Your subscription has expired. Please Buy subscription to continue access.");
            return;
        }
        // This point is reached only with a non-empty list, since an empty one has no allowed
        // entry. The board, standard, folder and code fields stored next come from this same last
        // entry.
        UserSubscriptionList last = userSubscriptionList.get(userSubscriptionList.size() - 1);
        AppPreference.setLife_time(this, last.getIsLifetime());
        // Both keys receive the epoch-seconds string; the formatted date held in the model is not
        // stored.
        AppPreference.setValidtill(this, last.getValidTillnumber());
        AppPreference.setValidtillnumber(this, last.getValidTillnumber());
        // A fixed "1" is stored as the user id; the server's id is kept as the user name below.
        AppPreference.setUserID(this, "1");
        AppPreference.setBoardname(this, board_name_local);
        AppPreference.setStandardname(this, standard_name_local);
        AppPreference.setBasefolder(this, base_folder);
        AppPreference.setStandardcode(this, standard_code);
        AppPreference.setSubjectCode(this, subject_code);
        AppPreference.setUserName(this, of);
        AppPreference.setUserPass(this, password);
        // The log-in is also written to the database, which LogOutApp deletes again.
        new DatabaseHandler(this).insertLoginDetails(of, password);
        // Only these three prefixes set a country; any other leaves the stored country name
        // unchanged. "+91" cannot match a "+974" or "+977" string, so the order of the checks does
        // not change the result.
        if (of.startsWith("+91")) {
            AppPreference.setCountryname(this, "India");
        } else if (of.startsWith("+974")) {
            AppPreference.setCountryname(this, "Qatar");
        } else if (of.startsWith("+977")) {
            AppPreference.setCountryname(this, "Nepal");
        }
        Intent intent = new Intent(this, SmartSchoolMenuActivity.class);
        // Clearing the task means Back from the hub does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivityWithAnimation(intent);
    }

    /**
     * Fetches the server's time to store the clock offset; nothing waits for it.
     */
    private void getServerDate() {
        StringRequest strreg = new StringRequest(Request.Method.GET, "https://www.learning-portal.example/api/user_app/18_11_2016/current_server_date.php"
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // server_date is read as a string and parsed to seconds, which insertOffset
                    // compares with the device clock. For example, a server time of 1000 and a
                    // device time of 990 store an offset of 10.
                    AppPreference.set_server_date(MainActivity.this, Long.valueOf(jsonObject.getString("server_date")));
                    insertOffset(AppPreference.get_server_date(MainActivity.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
            }
        });
        strreg.setShouldCache(false);
        MySingleton.getInstance(MainActivity.this).addToRequestQueue(strreg);
    }

    private void showServerProblem() {
        alert("There is some problem at our server. Please try again after sometime.");
    }

    /**
     * Shows the message in a dialog with its cancel control hidden. Reply problems use this alert,
     * while transport errors and refresh exceptions use the snackbar.
     */
    private void alert(String msg) {
        final CustomDialog dialog = new CustomDialog(MainActivity.this);
        dialog.show();
        dialog.getTv_msg().setText(msg);
        dialog.getLl_cancel().setVisibility(View.GONE);
    }
}
