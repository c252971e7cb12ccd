/*
 * Runs the second step of a password reset: the user types a 4-character OTP and a new password
 * twice, and the screen posts them to the server to replace the password. onCreate reads the
 * username from the launching Intent, builds the view in referView and wires the buttons in
 * initialize. It also registers a receiver that fills in the OTP from "OTP_REC" broadcasts, and
 * onDestroy unregisters it. referView picks a country code from the stored country name, and both
 * requests and the local login update put it in front of the username, so referView must run
 * before any request. The resend link calls GETOTP and the set-password button validates before
 * calling Setpassword; both turn the server's reply word into a toast or a dialog.
 */
package com.cytavik.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.R;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.management.ActivitySetup;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles its own clicks only for the resend link; the back ripple and the set-password button get
 * anonymous listeners in initialize.
 */
public class ForgorPasswordWithOTPActivity extends BaseActivity implements ActivitySetup, View.OnClickListener {

    TextView titleheader, btnforgot_resendotp;
    RippleView rectback;
    EditText edtforgot_otp, edtforgotpass, edtre_enterpass;
    Button btnforgotsetpass;
    TextView numbertv;
    /**
     * username holds the "username" extra and is always sent with country_code in front;
     * country_code stays unset unless the stored country name is India, Qatar or Nepal.
     */
    String username = "", country_name, country_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpasswordwithotp);
        // Read before referView, which masks this value into numbertv.
        username = getIntent().getStringExtra("username");
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
        // Registered after referView has looked up edtforgot_otp, which the receiver writes into;
        // it is paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, new IntentFilter("OTP_REC"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(receiver);
    }

    @Override
    public void referView() {
        numbertv = (TextView) findViewById(R.id.numbertv);
        rectback = (RippleView) findViewById(R.id.rectback);
        edtforgot_otp = (EditText) findViewById(R.id.edtforgot_otp);
        edtforgotpass = (EditText) findViewById(R.id.edtforgotpass);
        edtre_enterpass = (EditText) findViewById(R.id.edtre_enterpass);
        btnforgotsetpass = (Button) findViewById(R.id.btnforgotsetpass);
        btnforgot_resendotp = (TextView) findViewById(R.id.btnforgot_resendotp);
        btnforgot_resendotp.setOnClickListener(this);
        titleheader = (TextView) findViewById(R.id.txtheading);
        titleheader.setText("Forgot Password");

        // Matches the stored country name without regard to case to pick a dialling prefix; any
        // other name leaves country_code as it was.
        country_name = AppPreference.getCountryname(ForgorPasswordWithOTPActivity.this);
        if (country_name.equalsIgnoreCase("India")) {
            country_code = "+91";
        } else if (country_name.equalsIgnoreCase("Qatar")) {
            country_code = "+974";
        } else if (country_name.equalsIgnoreCase("Nepal")) {
            country_code = "+977";
        }
        // Masks the first four characters: for username "9876543210" the label becomes "SMS to
        // [****543210]". substring(4, ...) needs at least four characters.
        if (!username.equals("")) {
            numbertv.setText("SMS to [" + "****" + username.substring(4, username.length()) + "]");
        }
    }

    @Override
    public void initialize() {
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnforgotsetpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order and stop at the first failure, so each tap shows
                // only one error: OTP empty, OTP under 4, password empty, password under 5,
                // confirmation empty, confirmation under 5, then a mismatch.
                if (edtforgot_otp.getText().length() == 0) {
                    errorMsg(getString(R.string.activity_forgotpass_empty_otp), edtforgot_otp);
                } else if (edtforgot_otp.getText().length() < 4) {
                    errorMsg("Please enter 4 digit OTP", edtforgot_otp);
                } else if (edtforgotpass.getText().length() == 0) {
                    errorMsg(getString(R.string.activity_reg_password_empty), edtforgotpass);
                } else if (edtforgotpass.getText().length() < 5) {
                    errorMsg("Password should be minimum of 5 character length.", edtforgotpass);
                } else if (edtre_enterpass.getText().length() == 0) {
                    errorMsg(getString(R.string.activity_reg_confirm_password_empty), edtre_enterpass);
                } else if (edtre_enterpass.getText().length() < 5) {
                    errorMsg("Password should be minimum of 5 character length.", edtre_enterpass);
                } else if (!edtre_enterpass.getText().toString().equals(edtforgotpass.getText().toString())) {
                    errorMsg(getString(R.string.activity_reg_confirmpassword_not_same), edtre_enterpass);
                } else {
                    // Only a form that passes every check, on a device with a connection, reaches
                    // the network; otherwise a one-button dialog reports that there is no
                    // internet.
                    if (isNetworkAvailable(ForgorPasswordWithOTPActivity.this)) {
                        Setpassword();
                    } else {
                        final CustomDialog dialog = new CustomDialog(ForgorPasswordWithOTPActivity.this);
                        dialog.show();
                        dialog.getTv_msg().setText(getResources().getString(R.string.no_internet_error));
                        // Hiding cancel leaves OK as the only button, and it just dismisses the
                        // dialog.
                        dialog.getLl_cancel().setVisibility(View.GONE);
                        dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });

    }


    /*getting otp*/
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Fills the OTP field only when the broadcast has an "OTP" extra of exactly four
        // characters, then moves the cursor to the end; any other payload is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("OTP")) {
                String otpvalu = bundle.getString("OTP");
                if (otpvalu != null && otpvalu.length() == 4) {
                    edtforgot_otp.setText(otpvalu);
                    edtforgot_otp.setSelection(edtforgot_otp.getText().length());
                }
            }
        }
    };

    /**
     * Scans for every standalone run of exactly six digits and keeps the last match, returning ""
     * when there is none; for "code 123456, ref 654321" it returns "654321".
     */
    private String parseCode(String message) {
        Pattern p = Pattern.compile("\\b\\d{6}\\b");
        final Matcher m = p.matcher(message);
        String otpvalu = "";
        while (m.find()) {
            otpvalu = m.group(0);
        }
        return otpvalu;
    }


    /**
     * Posts the prefixed username, the trimmed new password, the trimmed OTP and the stored
     * customer name. A progress dialog that cannot be cancelled blocks the screen until one of the
     * two listeners dismisses it.
     */
    private void Setpassword() {

        hideKeyboard();
        final Progress pd = new Progress(this);
        pd.setCancelable(false);
        pd.show();
        StringRequest postreq = new StringRequest(Request.Method.POST, "https://www.learning-app.example/user_app/18_11_2016/forgot_password_with_customer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("REPONCE", response);
                if (response != null) {
                    hideKeyboard();
                    if (pd != null) {
                        pd.dismiss();
                    }
                    try {
                        // The reply goes through correct_returnstring and is then matched against
                        // the known words without regard to case; any other word, an empty one
                        // included, ends up in the generic server-problem dialog.
                        String server_response = correct_returnstring(response);

                        if (server_response.equalsIgnoreCase("done")) {

                            DatabaseHandler databaseHandler = new DatabaseHandler(ForgorPasswordWithOTPActivity.this);
                            // On "done" the local login record gets the same prefixed username and
                            // trimmed password that were sent, which keeps it in step with what
                            // the server accepted.
                            databaseHandler.updateLoginDetails(country_code + username.trim(), edtforgotpass.getText().toString().trim());
                            Toast.makeText(getApplicationContext(), "password successfully changed", Toast.LENGTH_SHORT).show();
                            Intent homeintent = new Intent(ForgorPasswordWithOTPActivity.this, MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK drops this screen and everything
                            // under it, so Back from MainActivity does not lead back into the
                            // reset flow.
                            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivityWithAnimation(homeintent);

                        } else if (server_response.equalsIgnoreCase("invalid_username")) {

                            final CustomDialog dialog = new CustomDialog(ForgorPasswordWithOTPActivity.this);
                            dialog.show();
                            dialog.getTv_msg().setText("Incorrect Username");

                            dialog.getLl_cancel().setVisibility(View.GONE);
                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        } else if (server_response.equalsIgnoreCase("invalid_otp")) {
                            final CustomDialog dialog = new CustomDialog(ForgorPasswordWithOTPActivity.this);
                            dialog.show();
                            dialog.getTv_msg().setText("Invalid OTP");

                            dialog.getLl_cancel().setVisibility(View.GONE);
                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                        } else {
                            final CustomDialog dialog = new CustomDialog(ForgorPasswordWithOTPActivity.this);
                            dialog.show();
                            dialog.getTv_msg().setText("There is some problem at our server");

                            dialog.getLl_cancel().setVisibility(View.GONE);
                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                        }
                    } catch (Exception e) {
                        // Any exception while handling the reply is only printed; the progress
                        // dialog was dismissed before the try, so the screen stays usable.
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures land here instead of onResponse. They also dismiss the
                // progress and report through a snackbar instead of a dialog.
                if (pd != null) {
                    pd.dismiss();
                }
                showSnakebar("There is some problem at our server");
            }
        }) {
            // Volley calls this while building the request body, so the fields are read when the
            // request is sent, not when Setpassword was entered.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", country_code + username.trim());
                params.put("password", edtforgotpass.getText().toString().trim());
                params.put("otp", edtforgot_otp.getText().toString().trim());
                params.put("customer_name", AppPreference.getCustomerName(ForgorPasswordWithOTPActivity.this));

                return params;
            }
        };
        // Turns off caching of the response for this POST before it is handed to the shared queue
        // held by MySingleton.
        postreq.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestQueue(postreq);
    }


    /*
    resend otp
     */
    @Override
    public void onClick(View view)
    {
        // Only the resend link is routed here; any other id falls through the switch and nothing
        // happens.
        switch (view.getId()) {

            case R.id.btnforgot_resendotp:
                if (isNetworkAvailable(getApplicationContext())) {
                    GETOTP();
                } else {
                    // Shows the offline message on the password field, not on the OTP field.
                    errorMsg("No internet connection", edtforgotpass);
                }
                break;
        }
    }


    /**
     * Asks the server to send a new OTP for the prefixed username and the customer name. A "done"
     * reply only shows a toast; the OTP field is filled only if a later OTP_REC broadcast carries
     * a 4-character code.
     */
    private void GETOTP() {

        hideKeyboard();
        final Progress pd = new Progress(this);
        pd.setCancelable(false);
        pd.show();

        StringRequest postreq = new StringRequest(Request.Method.POST, "https://www.learning-app.example/user_app/18_11_2016/forgot_password_otp_with_customer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    hideKeyboard();
                    if (pd != null) {
                        pd.dismiss();
                    }
                    try {
                        String server_response = correct_returnstring(response);

                        // The reply words match those of Setpassword, except "problem", which only
                        // this request handles, in place of "invalid_otp".
                        if (server_response.equalsIgnoreCase("done")) {
                            Toast.makeText(getApplicationContext(), "OTP Sent", Toast.LENGTH_SHORT).show();
                        } else if (server_response.equalsIgnoreCase("invalid_username")) {

                            final CustomDialog dialog = new CustomDialog(ForgorPasswordWithOTPActivity.this);
                            dialog.show();
                            dialog.getTv_msg().setText("Incorrect Username");

                            dialog.getLl_cancel().setVisibility(View.GONE);
                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        } else if (server_response.equalsIgnoreCase("problem")) {
                            final CustomDialog dialog = new CustomDialog(ForgorPasswordWithOTPActivity.this);
                            dialog.show();
                            dialog.getTv_msg().setText("Problem in sending OTP message");

                            dialog.getLl_cancel().setVisibility(View.GONE);
                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            final CustomDialog dialog = new CustomDialog(ForgorPasswordWithOTPActivity.this);
                            dialog.show();
                            dialog.getTv_msg().setText("There is some problem at our server");

                            dialog.getLl_cancel().setVisibility(View.GONE);
                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            // As in Setpassword, a failed request dismisses the progress and shows the generic
            // server message as a snackbar.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null) {
                    pd.dismiss();
                }
                showSnakebar("There is some problem at our server");
            }
        }) {
            // Sends no password or OTP, only the prefixed username and the stored customer name.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", country_code + username.trim());
                params.put("customer_name", AppPreference.getCustomerName(ForgorPasswordWithOTPActivity.this));
                return params;
            }
        };
        // Caching is off here as well, so each tap on resend sends a fresh POST.
        postreq.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestQueue(postreq);

    }


    /**
     * Left empty: this screen applies no custom typeface, but ActivitySetup requires the method,
     * and onCreate calls it.
     */
    @Override
    public void applyTypeFace() {

    }

    /**
     * Left empty for the same reason; the header text is set in referView instead.
     */
    @Override
    public void setUpActionBar() {

    }
}
