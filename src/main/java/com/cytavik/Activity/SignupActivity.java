/*
 * Runs the account signup screen. It fetches country and city pairs over HTTP to fill a country
 * spinner and a city autocomplete, and it fetches branches, and then the batches of the chosen
 * branch, through a Retrofit service. The request callbacks leave their picks in shared fields:
 * country_code, strBranchId and strBatchId. The signup button reads those fields later. Pressing
 * signup checks the form fields in a fixed order, then posts them with the phone number prefixed
 * by the dialing code; on a "success" reply it stores the country name and opens VerifyActivity
 * with the same values as extras. Volley and Retrofit deliver these replies on the main thread,
 * after onCreate has bound the views.
 */
package com.cytavik.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.R;
import com.cytavik.api.ApiUtils;
import com.cytavik.management.ActivitySetup;
import com.cytavik.model.BatchDo;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class SignupActivity extends BaseActivity implements ActivitySetup {
    TextView txtheading, btngotologin, txtcallterms;
    RippleView rectback;
    Button btnsignup;
    EditText edtusername, edtsignupmobile, edtsignupemail, edtsignup_password, edtsignup_confirmpassword, edtsignupcity;
    ImageView imgcheckbox;
    /**
     * Last branch and batch lists received from the server. A spinner position is used directly as
     * an index into these lists, so each list must stay in step with the adapter built from it.
     */
    private ArrayList<BatchDo> zeeBranchList, batchList;
    /**
     * Terms agreement flag, flipped by taps on the checkbox image. Signup is refused while it is
     * false.
     */
    boolean checked = false;
    /**
     * Holds one entry per country and city pair from the country request, so a country with three
     * cities appears three times here.
     */
    List<Country_list> country_list = new ArrayList<>();
    /**
     * Full country labels such as "India[+91]", deduplicated. Index i here pairs with index i of
     * short_country_name.
     */
    List<String> country_name = new ArrayList<>();
    /**
     * Cities of the currently chosen country. Cleared and refilled on each country selection, and
     * it backs the city autocomplete adapter.
     */
    List<String> city_name = new ArrayList<>();
    String[] countryname = {"India[+91]", "UAE[+971]", "Nepal[+977]"};
    /**
     * Spinner labels made of the first three letters of the name plus the bracketed code; for
     * example "India[+91]" becomes "Ind[+91]".
     */
    List<String> short_country_name = new ArrayList<>();
    MaterialSpinner spnrcountry;
    AutoCompleteTextView txtCity;
    Spinner spnBranch, spnBatch;
    String[] city;
    /**
     * Ids of the chosen branch and batch, set by the spinner callbacks and sent with the signup
     * request and the verification intent.
     */
    String strBranchId, strBatchId;
    /**
     * Used only to show and hide the progress indicator around the Retrofit calls.
     */
    BaseActivity baseActivity = BaseActivity.getInstance();
    List<String> branch_name = new ArrayList<>(), batch_name = new ArrayList<>();
    /**
     * Full label of the selected country, for example "India[+91]". The signup code takes the name
     * before "[" and the dialing code between the brackets from it.
     */
    String country_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity);
        city = getResources().getStringArray(R.array.city);
        // The country request is queued before the views are bound. This works because its reply
        // is handled on the main thread only after onCreate has returned, by which time referView
        // has set the view fields.
        getcountry_list();
        // referView must run before initialize and getBranches, which attach listeners and
        // adapters to the fields it sets.
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
        getBranches();

        }

    /**
     * Builds the full and short country lists from a GET reply and shows the short labels in the
     * country spinner. It loads the cities of the first country into the autocomplete and installs
     * the listener that reloads cities when another country is picked. A reply of exactly "[]"
     * leaves every list empty and installs no listener.
     */
    private void getcountry_list() {


        final StringRequest strRequest = new StringRequest(Request.Method.GET, "https://www.learning-portal.example/user_app/18_11_2016/country.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);
                        if (!response.equalsIgnoreCase("[]")) {
                            JSONObject jsonObject;
                            try {
                                JSONArray jArray = new JSONArray(response);
                                for (int i = 0; i < jArray.length(); i++) {
                                    // A malformed entry, such as one without "city_name", is
                                    // skipped by this inner catch, and the remaining entries are
                                    // still read.
                                    try {
                                        Country_list country_list = new Country_list();
                                        // Pulling items from the array
                                        String Country_name = "", city_name = "";
                                        jsonObject = jArray.getJSONObject(i);
                                        Country_name = jsonObject.getString("country_name");
                                        city_name = jsonObject.getString("city_name");
                                        country_list.setCountry_name(Country_name);
                                        country_list.setCity_name(city_name);
                                        SignupActivity.this.country_list.add(country_list);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }


                                // Each country name must have at least three characters and
                                // contain "[". The short label is its first three characters
                                // followed by everything from "[" on, so "Nepal[+977]" gives
                                // "Nep[+977]".
                                for (int i = 0; i < SignupActivity.this.country_list.size(); i++) {
                                    country_name.add(SignupActivity.this.country_list.get(i).getCountry_name());
                                    String short_country_name1 = SignupActivity.this.country_list.get(i).getCountry_name().substring(0, 3);
                                    String short_country_plus_code = SignupActivity.this.country_list.get(i).getCountry_name().substring
                                            (SignupActivity.this.country_list.get(i).getCountry_name().indexOf("["));
                                    short_country_name.add(short_country_name1 + short_country_plus_code);
                                }

                                // Both lists are deduplicated through LinkedHashSet, which keeps
                                // first-seen order. country_name and short_country_name were
                                // filled in the same order, so the pairing by index survives as
                                // long as distinct full names yield distinct short labels.
                                LinkedHashSet hs = new LinkedHashSet<>();
                                hs.addAll(country_name);
                                country_name.clear();
                                country_name.addAll(hs);


                                LinkedHashSet hs1 = new LinkedHashSet<>();
                                hs1.addAll(short_country_name);
                                short_country_name.clear();
                                short_country_name.addAll(hs1);


                                // Replaces the spinner's items with the deduplicated short labels,
                                // one per country.
                                spnrcountry.setItems(short_country_name);

                                // For the first item shown at start, country_code becomes the
                                // first full label. The cities of every pair with that label,
                                // compared ignoring case, then fill the autocomplete.
                                if (spnrcountry.getSelectedIndex() == 0) {
                                    country_code = country_name.get(0);
                                    for (int i = 0; i < country_list.size(); i++) {

                                        if (country_code.equalsIgnoreCase(SignupActivity.this.country_list.get(i).getCountry_name())) {

                                            String city = SignupActivity.this.country_list.get(i).getCity_name();

                                            city_name.add(city);
                                            // Putting city into autoCompleteTextView
                                        }


                                    }
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(SignupActivity.this,
                                            android.R.layout.simple_dropdown_item_1line, city_name);
                                    txtCity.setAdapter(adapter);
                                    // A threshold of 1 makes suggestions appear after the first
                                    // typed character.
                                    txtCity.setThreshold(1);
                                }
                                spnrcountry.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                                        // The list is cleared in place because it is the same
                                        // object handed to the previous adapter. The new adapter
                                        // is then built over the refilled list.
                                        city_name.clear();

                                        // Maps the picked short label back to its full label by
                                        // index, relying on the pairing between short_country_name
                                        // and country_name.
                                        for (int i = 0; i < country_name.size(); i++) {

                                            // country_code changes only when a short label equals
                                            // the selected item. With no match it keeps its
                                            // earlier value, and that country's cities are listed
                                            // again.
                                            if (spnrcountry.getItems().get(position).equals(SignupActivity.this.short_country_name.get(i))) {

                                                country_code = SignupActivity.this.country_name.get(i);

                                            }
                                        }
                                        // Collects the cities of every pair whose full name equals
                                        // country_code, ignoring case, in the order the server
                                        // sent them.
                                        for (int i = 0; i < country_list.size(); i++) {

                                            if (country_code.equalsIgnoreCase(SignupActivity.this.country_list.get(i).getCountry_name())) {

                                                String city = SignupActivity.this.country_list.get(i).getCity_name();

                                                city_name.add(city);
                                                // Putting city into autoCompleteTextView
                                            }


                                        }
                                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SignupActivity.this,
                                                android.R.layout.simple_dropdown_item_1line, city_name);

                                        txtCity.setAdapter(adapter);
                                        txtCity.setThreshold(1);


                                    }
                                });



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure, such as a timeout or an HTTP error status, shows
                        // this message and leaves the country and city lists as they were.
                        showSnakebar("There is some problem at our server");
                    }
                });
        // Caching is off, so each request goes to the server rather than reusing a stored Volley
        // response.
        strRequest.setShouldCache(false);
        MySingleton.getInstance(SignupActivity.this).addToRequestQueue(strRequest);

    }

    @Override
    public void referView() {
        // The city entered by the user is read from txtCity, bound to autCity, in validation, in
        // the request parameters and in the intent extras.
        txtheading = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
        btnsignup = (Button) findViewById(R.id.btnsignup);
        edtusername = (EditText) findViewById(R.id.edtusername);
        edtsignupmobile = (EditText) findViewById(R.id.edtsignupmobile);
        edtsignupemail = (EditText) findViewById(R.id.edtsignupemail);
        edtsignupcity = (EditText) findViewById(R.id.edtsignupcity);
        btngotologin = (TextView) findViewById(R.id.btngotologin);
        imgcheckbox = (ImageView) findViewById(R.id.imgcheckbox);
        txtcallterms = (TextView) findViewById(R.id.txtcallterms);
        spnrcountry = (MaterialSpinner) findViewById(R.id.spnrcountry);
        edtsignup_password = (EditText) findViewById(R.id.edtsignuppassword);
        edtsignup_confirmpassword = (EditText) findViewById(R.id.edtsignupconfirmpassword);
        txtCity = (AutoCompleteTextView) findViewById(R.id.autCity);
        spnBranch = (Spinner) findViewById(R.id.branch_spin);
        spnBatch = (Spinner) findViewById(R.id.batch_spin);


    }

    @Override
    public void setUpActionBar() {

    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void initialize() {
        // Every click listener is wired here. This runs after referView, so all view fields are
        // already set.
        txtheading.setText("Create an Account");
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtcallterms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SignupActivity.this, AboutAppActivity.class);
                startActivityWithAnimation(intent);
            }
        });
        // Each tap flips checked and swaps the image to match, so the image shows the current
        // agreement state.
        imgcheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checked == true) {
                    checked = false;
                    imgcheckbox.setImageResource(R.drawable.untickradio);
                } else {
                    checked = true;
                    imgcheckbox.setImageResource(R.drawable.green_tick);
                }
            }
        });
        // Checks run in a fixed order and stop at the first failure, so the user sees one error at
        // a time. Only when every check passes is the connection tested and the request sent.
        btnsignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The name must be one or more letters or spaces, so "abc def" passes while "abc2"
                // fails at this first check.
                Pattern pattern = Pattern.compile("^[a-zA-Z ]+$");
                Matcher matcher = pattern.matcher(edtusername.getText().toString());
                boolean matchFound = matcher.matches();
                if (!matchFound) {
                    errorMsg("Please enter alphabets only", edtusername);
                } else if (edtusername.getText().length() == 0) {
                    errorMsg(getString(R.string.activity_empty_user_name), edtusername);
                } else if (edtsignupmobile.getText().length() == 0) {
                    errorMsg(getString(R.string.activity_empty_mobileno), edtsignupmobile);
                } else if (edtsignupmobile.getText().length() != 10) {
                    // Reached for a non-empty number whose length is not exactly 10, whatever
                    // country is chosen. The dialing code is added later from country_code, not
                    // typed here.
                    errorMsg("Please enter valid mobile no.", edtsignupmobile);
                } else if (edtsignup_password.getText().length() == 0) {
                    errorMsg(getString(R.string.activity_empty_password), edtsignup_password);
                } else if (edtsignup_password.getText().length() < 5) {
                    // Reached when the password has one to four characters; five or more passes.
                    errorMsg("Password should be minimum of 5 character length.", edtsignup_password);
                } else if (!edtsignup_confirmpassword.getText().toString().equals(edtsignup_password.getText().toString())) {
                    // The confirmation must match exactly and is compared before trimming, while
                    // the password sent later is trimmed.
                    errorMsg(getString(R.string.activity_reg_confirmpassword_not_same), edtsignup_confirmpassword);
                }
                else if(edtsignupemail.getText().length() == 0){
                    errorMsg(getString(R.string.activity_email_empty), edtsignupemail);
                }else if (!isValidEmail(edtsignupemail.getText().toString())) {
                    errorMsg(getString(R.string.activity_forgotPass_emailNotValid), edtsignupemail);
                }
                else if (txtCity.getText().length() == 0) {
                    // Only emptiness is checked, so a city typed freely rather than picked from
                    // the suggestions is accepted.
                    errorMsg(getString(R.string.activity_signup_empty_city), txtCity);
                } else if (!checked) {
                    errorMsg("Please agree to Terms and Conditions", txtcallterms);
                }
                else {
                    // With no connection, a dialog with only an OK button is shown and nothing is
                    // sent.
                    if (isNetworkAvailable(SignupActivity.this)) {
                        Signup();
                    } else {
                        final CustomDialog dialog = new CustomDialog(SignupActivity.this);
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
        btngotologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SignupActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK empties the task, so pressing back on the login screen
                // does not return to signup.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityWithAnimation(i);
            }
        });

    }

    /**
     * Returns false when the typed city equals one of the current country's listed cities, exactly
     * and with case. Returns true when it matches none, including when the list is empty.
     */
    private boolean isValid() {
        boolean falg = true;
        for (String s : city_name) {
            if (s.equals(txtCity.getText().toString())) {
                falg = false;
                break;
            }
        }

        return falg;
    }

    /**
     * Posts the validated form while a non-cancelable progress dialog blocks input until a reply
     * or an error arrives. On "success" it goes to verification, and on "error" it shows the
     * server's message. For any other "response" value it only dismisses the progress dialog.
     */
    private void Signup() {
        final Progress pd = new Progress(SignupActivity.this);
        pd.setCancelable(false);
        pd.show();

        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.learning-portal.example/white_lable/future_app/loginin_signup_apis.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", response);
                        // The progress dialog is closed before parsing, so a parse failure below
                        // still leaves the screen usable.
                        if (null != response) {
                            if (null != pd) {
                                pd.dismiss();
                            }
                            JSONObject json;
                            try {

                                json = new JSONObject(response);
                                // The reply must be a JSON object with a "response" string. A
                                // missing key or non-JSON text throws and ends in the snackbar
                                // below.
                                String strResponse = json.getString("response");
                                if (strResponse.equalsIgnoreCase("success")) {
                                    // country_code holds a full name such as "India[+91]". The
                                    // stored country name is the text before "[" ("India"), and
                                    // the extra below is the text between the brackets ("+91"). If
                                    // either bracket is missing, substring throws and the catch
                                    // below reports it, with the progress dialog already gone.
                                    AppPreference.setCountryname(SignupActivity.this, country_code.substring(0, country_code.indexOf("[")));
                                    Toast.makeText(getApplicationContext(), "Otp sent", Toast.LENGTH_SHORT).show();

                                    // Verification gets the dialing code and the bare number as
                                    // separate extras, along with the form values and the branch
                                    // and batch ids, whereas the server received code and number
                                    // joined.
                                    Intent intent = new Intent(SignupActivity.this, VerifyActivity.class);
                                    intent.putExtra("country_code", country_code.substring(country_code.indexOf("[") + 1, country_code.indexOf("]")));
                                    intent.putExtra("mobile", edtsignupmobile.getText().toString().trim());
                                    intent.putExtra("username", edtusername.getText().toString().trim());
                                    intent.putExtra("signupemail", edtsignupemail.getText().toString().trim());
                                    intent.putExtra("city", txtCity.getText().toString().trim());
                                    intent.putExtra("password", edtsignup_password.getText().toString().trim());
                                    intent.putExtra("branch_id", strBranchId);
                                    intent.putExtra("batch_id", strBatchId);
                                    startActivityWithAnimation(intent);
                                } else if (strResponse.equalsIgnoreCase("error")) {
                                    // show the server's error message
                                    final CustomDialog dialog = new CustomDialog(SignupActivity.this);
                                    dialog.show();
                                    dialog.getTv_msg().setText(json.getString("message"));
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
                                showSnakebar("There is some problem at our server");
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            // Closes the progress dialog on any transport failure, including the single timed-out
            // attempt allowed by the retry policy.
            public void onErrorResponse(VolleyError error) {
                if (null != pd)
                    pd.dismiss();
                showSnakebar("There is some problem at our server");
            }
        }
        ) {
            // Volley calls this when it builds the request body, so the form and the shared ids
            // are read at send time. mobile_no joins the text between the brackets with the
            // trimmed number: "India[+91]" and "9876543210" give "+919876543210". Name, email and
            // city are sent untrimmed.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "new_signup");
                params.put("mobile_no", country_code.substring(country_code.indexOf("[") + 1, country_code.indexOf("]")) + edtsignupmobile.getText().toString().trim());
                params.put("name", edtusername.getText().toString());
                params.put("email_id", edtsignupemail.getText().toString());
                params.put("city", txtCity.getText().toString());
                params.put("system_uuid", DEVICE_ID);
                params.put("password", edtsignup_password.getText().toString().trim());
                params.put("customer_name", AppPreference.getCustomerName(SignupActivity.this));
                params.put("branch_id", strBranchId);
                params.put("batch_id", strBatchId);
                return params;

            }

        };
        // Waits 7500 ms for a reply and makes no retries because the retry count is 0. The
        // multiplier of 1 would only matter for retries.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(7500, 0, 1.f));
        strRequest.setShouldCache(false);
        MySingleton.getInstance(SignupActivity.this).addToRequestQueue(strRequest);

    }

    /**
     * Asks the server to send an OTP for the full phone number and reads a plain-text reply.
     * "done" goes to verification, "username_used" offers a jump to login, and anything else shows
     * a generic error. Branch and batch ids are not passed on from here.
     */
    private void GETOTP() {
        hideKeyboard();
        final Progress pd = new Progress(SignupActivity.this);
        pd.setCancelable(false);
        pd.show();

        StringRequest strRequest = new StringRequest(Request.Method.POST, "https://www.learning-portal.example/user_app/18_11_2016/sign_up_otp_with_customer.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "responce getotp " + response);
                        if (null != response) {
                            // The keyboard is hidden both before sending and again when the reply
                            // arrives.
                            hideKeyboard();
                            if (null != pd) {
                                pd.dismiss();
                            }
                            try {
                                // The reply is compared as raw text, ignoring case, not parsed as
                                // JSON.
                                if (response.equalsIgnoreCase("done")) {
                                    AppPreference.setCountryname(SignupActivity.this, country_code.substring(0, country_code.indexOf("[")));
                                    Toast.makeText(getApplicationContext(), "Otp sent", Toast.LENGTH_SHORT).show();

                                    Intent intent = new Intent(SignupActivity.this, VerifyActivity.class);
                                    intent.putExtra("country_code", country_code.substring(country_code.indexOf("[") + 1, country_code.indexOf("]")));
                                    intent.putExtra("mobile", edtsignupmobile.getText().toString().trim());
                                    intent.putExtra("username", edtusername.getText().toString().trim());
                                    intent.putExtra("signupemail", edtsignupemail.getText().toString().trim());
                                    intent.putExtra("city", txtCity.getText().toString().trim());
                                    intent.putExtra("password", edtsignup_password.getText().toString().trim());
                                    startActivityWithAnimation(intent);
                                } else if (response.equalsIgnoreCase("username_used")) {
                                    final CustomDialog dialog = new CustomDialog(SignupActivity.this);
                                    dialog.show();
                                    dialog.getTv_msg().setText("Already Registered with this number " + edtsignupmobile.getText().toString().trim() + ". Use that number for login.");
                                    // Unlike the other dialogs, this one keeps the cancel button
                                    // visible, so the user can stay on the signup screen instead
                                    // of going to login.
                                    dialog.getLl_cancel().setVisibility(View.VISIBLE);
                                    dialog.getLl_cancel().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.getTv_OK().setText("Login");
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                            Intent i = new Intent(SignupActivity.this, MainActivity.class);
                                            // Same flags as the login link, so the task is cleared
                                            // and back does not return here.
                                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivityWithAnimation(i);
                                        }
                                    });
                                } else {
                                    final CustomDialog dialog = new CustomDialog(SignupActivity.this);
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
                                // Exceptions here are only logged, since the progress dialog was
                                // already closed above.
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                if (null != pd)
                    pd.dismiss();
                showSnakebar("There is some problem at our server");

            }
        }
        ) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The user is identified by dialing code plus number, built the same way as
                // mobile_no in Signup.
                params.put("username", country_code.substring(country_code.indexOf("[") + 1, country_code.indexOf("]")) + edtsignupmobile.getText().toString().trim());
                params.put("customer_name", AppPreference.getCustomerName(SignupActivity.this));

                return params;

            }

        };
        // Allows 2500 ms for the reply with no retries.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 0, 1.f));
        strRequest.setShouldCache(false);
        MySingleton.getInstance(SignupActivity.this).addToRequestQueue(strRequest);

    }

    //Branch List
    private void getBranches() {
        // Loads branches for the stored customer name, fills the branch spinner and takes the
        // first branch's id, which starts the batch request chain. The progress shown here is
        // dismissed on every outcome below.
        baseActivity.startProgress(SignupActivity.this);
        ApiUtils.getAPIService().requestBranchListZee("get_list_of_branches_with_batches", AppPreference.getCustomerName(SignupActivity.this)).enqueue(new Callback<List<BatchDo>>() {
            @Override
            public void onResponse(Call<List<BatchDo>> call, retrofit2.Response<List<BatchDo>> response) {
                try {
                    baseActivity.dismissProgress();
                    if (response.isSuccessful()) {
                        // The body is cast to ArrayList. A null body throws inside the try, and
                        // then only the progress dismissal in the catch runs.
                        zeeBranchList = (ArrayList<BatchDo>) response.body();
                        branch_name = new ArrayList<>();
                        Log.e("Branch List size", "Branch list Size=" + zeeBranchList.size());
                        for (int i = 0; i < zeeBranchList.size(); i++) {
                            branch_name.add(zeeBranchList.get(i).getZee_branch_name());
                        }
                        ArrayAdapter<String> spnCategoryAdapter = new ArrayAdapter<String>(SignupActivity.this, R.layout.spinner_text_item, branch_name) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                return super.getView(position, convertView, parent);
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                return super.getDropDownView(position, convertView, parent);
                            }
                        };
                        spnCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnBranch.setAdapter(spnCategoryAdapter);

                        // Each branch selection replaces strBranchId and requests that branch's
                        // batches. The position indexes zeeBranchList, which lines up with
                        // branch_name because both were filled in one loop.
                        spnBranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                strBranchId = zeeBranchList.get(position).getBranch_id();
                                getBatches();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // After a new adapter with at least one item, the spinner reports position
                        // 0, so the first branch's batches are requested at once. An empty list
                        // gives INVALID_POSITION (-1) and no batch request. The spinner's own
                        // first selection callback may request the same branch again.
                        int positionn = spnBranch.getSelectedItemPosition();
                        if (positionn == 0) {
                            strBranchId = zeeBranchList.get(positionn).getBranch_id();
                            getBatches();
                        }
                    } else {
                        baseActivity.dismissProgress();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    baseActivity.dismissProgress();
                }
            }

            @Override
            public void onFailure(Call<List<BatchDo>> call, Throwable t) {
                baseActivity.dismissProgress();
            }
        });
    }

    //Get Branch Batches
    private void getBatches() {
        // The branch id is copied before the call, so the reply can be checked against the branch
        // that is selected when it arrives.
        baseActivity.startProgress(SignupActivity.this);
        final String requestedBranchId = strBranchId;
        ApiUtils.getAPIService().requestGetBatches("get_list_of_batches", strBranchId, AppPreference.getCustomerName(SignupActivity.this)).enqueue(new Callback<List<BatchDo>>() {
            @Override
            public void onResponse(Call<List<BatchDo>> call, retrofit2.Response<List<BatchDo>> response) {
                try {
                    baseActivity.dismissProgress();
                    // If the user picked another branch while this request was in flight,
                    // strBranchId has changed, so this reply is dropped and the newer request
                    // fills the spinner. TextUtils.equals also treats two nulls as equal.
                    if (!TextUtils.equals(requestedBranchId, strBranchId)) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        // Same cast as for the branch list; a null body ends in the catch below.
                        batchList = (ArrayList<BatchDo>) response.body();
                        batch_name = new ArrayList<>();
                        Log.e("Batch List size", "Batch list Size=" + batchList.size());
                        for (int i = 0; i < batchList.size(); i++) {
                            batch_name.add(batchList.get(i).getBatchName());
                        }
                        ArrayAdapter<String> spnCategoryAdapter = new ArrayAdapter<String>(SignupActivity.this, R.layout.spinner_text_item, batch_name) {
                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                return super.getView(position, convertView, parent);
                            }

                            @Override
                            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                                return super.getDropDownView(position, convertView, parent);
                            }
                        };
                        spnCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spnBatch.setAdapter(spnCategoryAdapter);

                        spnBatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                                // Each batch pick replaces strBatchId with the id at the same
                                // index in batchList.
                                strBatchId = batchList.get(position).getBatch_id();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // Row 0 sets strBatchId for the default batch without waiting for a
                        // selection. With an empty batch list, strBatchId stays cleared, so no
                        // id from the previous branch's list remains.
                        int positionn = spnBatch.getSelectedItemPosition();
                        strBatchId = "";
                        if (positionn == 0) {
                            strBatchId = batchList.get(positionn).getBatch_id();
                        }
                    } else {
                        baseActivity.dismissProgress();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    baseActivity.dismissProgress();
                }
            }

            @Override
            public void onFailure(Call<List<BatchDo>> call, Throwable t) {
                // A failed request only hides the progress indicator. The batch spinner and
                // strBatchId keep what they held before.
                baseActivity.dismissProgress();
            }
        });
    }
}
