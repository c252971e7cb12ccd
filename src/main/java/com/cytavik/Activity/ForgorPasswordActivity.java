/*
 * Starts a password reset by sending an OTP request for a phone number, then opens
 * ForgorPasswordWithOTPActivity. referView fetches the country list, and its response fills the
 * spinner with short labels and sets country_code to the full name of the selected country. Submit
 * requires a non-empty number and a loaded country_code, then calls GETOTP when the network is up.
 * GETOTP posts the bracketed part of the country name joined to the number, and on a "done" reply
 * stores the country name and moves on. country_code is shared state between the spinner listener,
 * the submit check and the request parameters.
 */
package com.cytavik.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.R;
import com.cytavik.management.ActivitySetup;
import com.cytavik.model.Country_list;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgorPasswordActivity extends BaseActivity implements ActivitySetup {

    Button btnforgotsubmit;
    EditText edtforgotusername;
    RippleView rectback;
    Button btnforgotcancel;
    TextView titleheader;
    /**
     * Holds a full country name such as "Abcdef [12]", not a code; it stays null until the country
     * list has loaded.
     */
    String country_code;

    //spinner code
    MaterialSpinner spnrcountry;
    /**
     * Parsed entries from the country response.
     */
    List<Country_list> country_list = new ArrayList<>();
    /**
     * Full country names, duplicates removed.
     */
    List<String> country_name = new ArrayList<>();
    /**
     * Spinner labels built from the full names; see getcountry_list for the format.
     */
    List<String> short_country_name = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpassword_activity);
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        btnforgotsubmit = (Button) findViewById(R.id.btnforgotsubmit);
        rectback = (RippleView) findViewById(R.id.rectback);
        edtforgotusername = (EditText) findViewById(R.id.edtforgotusername);
        btnforgotcancel = (Button) findViewById(R.id.btnforgotcancel);

        spnrcountry = (MaterialSpinner) findViewById(R.id.spnrcountry);

        titleheader = (TextView) findViewById(R.id.txtheading);
        titleheader.setText("Forgot Password");

        // The request is asynchronous, so the spinner fills after onCreate has returned.
        getcountry_list();
    }

    @Override
    public void initialize() {
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnforgotcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnforgotsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextUtils.isDigitsOnly(edtforgotusername.getText());
                // An empty field shows the empty-user-name error on the field itself and sends
                // nothing.
                if (edtforgotusername.getText().length() == 0) {
                    errorMsg(getString(R.string.activity_empty_user_name), edtforgotusername);
                } else if (country_code == null) {
                    showSnakebar("Country list is not loaded yet, please try again");
                    if (isNetworkAvailable(ForgorPasswordActivity.this)) {
                        getcountry_list();
                    }
                } else {
                    if (isNetworkAvailable(ForgorPasswordActivity.this)) {
                        GETOTP();
                    } else {
                        final CustomDialog dialog = new CustomDialog(ForgorPasswordActivity.this);
                        dialog.show();
                        dialog.getTv_msg().setText(getResources().getString(R.string.no_internet_error));
                        dialog.getLl_cancel().setVisibility(View.GONE);
                        dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Fetches the countries, builds full and short name lists, fills the spinner and installs a
     * listener that keeps country_code in step with the selection.
     */
    private void getcountry_list() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, "https://learning.example/app/user_app/18_11_2016/country.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);
                        // A reply of "[]" is skipped, which leaves the spinner empty and
                        // country_code null.
                        if (!response.equalsIgnoreCase("[]")) {
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        // This local shadows the country_code field only inside
                                        // the loop body; the field is set later.
                                        Country_list country_code = new Country_list();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        String country_name = jsonObject.getString("country_name");
                                        String city_name = jsonObject.getString("city_name");

                                        country_code.setCountry_name(country_name);
                                        country_code.setCity_name(city_name);
                                        country_list.add(country_code);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }

                                for (int i = 0; i < country_list.size(); i++) {
                                    country_name.add(country_list.get(i).getCountry_name());
                                    // The short label is the first three characters plus
                                    // everything from "[" on, so "Abcdef [12]" becomes "Abc[12]".
                                    String first_countryname = country_list.get(i).getCountry_name().substring(0, 3);
                                    String last_countryname = country_list.get(i).getCountry_name().substring(country_list.get(i).getCountry_name().indexOf("["));
                                    short_country_name.add(first_countryname + last_countryname);
                                }

                                // remove duplicate entries supplied via JSON data
                                LinkedHashSet<String> hashSet = new LinkedHashSet<>(country_name);
                                country_name.clear();
                                country_name.addAll(hashSet);

                                // The short labels are deduplicated on their own, so their indexes
                                // need not match country_name; the listener below does not rely on
                                // them matching.
                                LinkedHashSet<String> hashSet_sorted_name = new LinkedHashSet<>(short_country_name);
                                short_country_name.clear();
                                short_country_name.addAll(hashSet_sorted_name);

                                spnrcountry.setItems(short_country_name);

                                // With the first item selected by default, country_code starts as
                                // the first full name, so submit works without touching the
                                // spinner.
                                if (spnrcountry.getSelectedIndex() == 0) {
                                    country_code = country_name.get(0);
                                }

                                spnrcountry.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                        // spinner items hold the short form of each country name
                                        for (int i = 0; i < country_name.size(); i++) {
                                            // Each full name is shortened again and compared with
                                            // the chosen label; if several full names share a
                                            // short form, the last match wins.
                                            String full_name = country_name.get(i);
                                            String short_name = full_name.substring(0, 3) + full_name.substring(full_name.indexOf("["));
                                            if (spnrcountry.getItems().get(position).equals(short_name)) {
                                                country_code = full_name;
                                            }
                                        }

                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // country_code stays null here, so the next submit retries the fetch.
                showSnakebar("Could not load the country list");
            }
        });
        // Caching is off so every fetch returns the current list from the server.
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(ForgorPasswordActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * True when text starts with a letter and has no '.' after it: "abc" passes, while "a.b" and
     * "1a" fail.
     */
    public boolean isValidWord(String text) {
        return text.matches("[A-Za-z][^.]*");
    }

    /**
     * Posts the OTP request, shows a dialog for each known reply code and opens the OTP screen on
     * success.
     */
    private void GETOTP() {
        hideKeyboard();
        final Progress pd = new Progress(this);
        // The progress dialog cannot be cancelled; each response and error path dismisses it.
        pd.setCancelable(false);
        pd.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://learning.example/app/user_app/18_11_2016/forgot_password_otp_with_customer.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            hideKeyboard();
                            if (pd != null) {
                                pd.dismiss();
                            }
                            try {
                                // The reply is compared, ignoring case, with "done",
                                // "invalid_username" and "problem"; any other reply gets the
                                // generic server message.
                                String rtStr = correct_returnstring(response);

                                if (rtStr.equalsIgnoreCase("done")) {
                                    Toast.makeText(getApplicationContext(), "OTP Sent", Toast.LENGTH_SHORT).show();
                                    // Stores the text before "[", so "Abcdef [12]" is saved as
                                    // "Abcdef " with its trailing space.
                                    AppPreference.setCountryname(ForgorPasswordActivity.this, country_code.substring(0, country_code.indexOf("[")));
                                    Intent intent = new Intent(ForgorPasswordActivity.this, ForgorPasswordWithOTPActivity.class);
                                    // The extra holds the typed number without the country prefix
                                    // that was sent to the server.
                                    intent.putExtra("username", edtforgotusername.getText().toString().trim());
                                    startActivityWithAnimation(intent);
                                } else if (rtStr.equalsIgnoreCase("invalid_username")) {
                                    final CustomDialog dialog = new CustomDialog(ForgorPasswordActivity.this);
                                    dialog.show();
                                    dialog.getTv_msg().setText("Incorrect phone number");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else if (rtStr.equalsIgnoreCase("problem")) {
                                    final CustomDialog dialog = new CustomDialog(ForgorPasswordActivity.this);
                                    dialog.show();
                                    dialog.getTv_msg().setText("Problem in sending OTP message");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else {
                                    final CustomDialog dialog = new CustomDialog(ForgorPasswordActivity.this);
                                    dialog.show();
                                    dialog.getTv_msg().setText("There is some problem at our server");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null) {
                    pd.dismiss();
                }
                // Network errors and timeouts show a snackbar, and the user stays on this screen.
                showSnakebar("There is some problem at our server");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> Param = new HashMap<>();
                // Joins the text between the brackets with the trimmed number, so "Abcdef [12]"
                // and "5550100" send "125550100".
                Param.put("username", country_code.substring(country_code.indexOf("[") + 1, country_code.indexOf("]")) + edtforgotusername.getText().toString().trim());
                Param.put("customer_name", AppPreference.getCustomerName(ForgorPasswordActivity.this));
                return Param;
            }
        };

        // A 7500 ms timeout with 0 retries means a timed-out request is not sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(7500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(ForgorPasswordActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * Both interface hooks are empty; the heading is set in referView instead.
     */
    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }
}
