/*
 * Collects a counseling request from a form (student name, contact number, optional alternate
 * contact and school name), checks the required fields, and posts them with stored user details to
 * a remote endpoint as a Volley string request. The submit listener validates the fields in order
 * and only then calls submitRequest. That method shows a non-cancelable progress indicator and
 * queues the request through the MySingleton queue. The response listener clears the form when the
 * server answers "done" and otherwise opens a dialog, while the error listener dismisses the
 * progress indicator and passes a message to showSnakebar.
 */
package com.cytavik.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.cytavik.R;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;

import java.util.HashMap;
import java.util.Map;

public class RequestDemoActivity extends BaseActivity {


    /**
     * These fields are read only when submit is tapped, so they always reflect whatever the user
     * last typed.
     */
    TextInputEditText studentNameET,contactNoET,alternateContactET,schoolNameET;
    RippleView rectback;
    TextView txtheading;
    Button submitRequestBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_reqest_demo);

        studentNameET=(TextInputEditText)findViewById(R.id.student_name);
        contactNoET=(TextInputEditText)findViewById(R.id.student_contact);
        alternateContactET=(TextInputEditText)findViewById(R.id.student_contact_alternate);
        schoolNameET=(TextInputEditText)findViewById(R.id.school_name);

        rectback =(RippleView)findViewById(R.id.rectback);
        txtheading =(TextView) findViewById(R.id.txtheading);
        submitRequestBtn=(Button)findViewById(R.id.submit_request);

        txtheading.setText("Request Counseling");

        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        submitRequestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run top to bottom and stop at the first failure, so only one field gets
                // an error and focus per tap; a trimmed name of "A" fails and "Al" passes.
                if(studentNameET.getText().toString().trim().length()<2){
                    studentNameET.setError("Invalid name");
                    studentNameET.requestFocus();
                    return;
                }
                // Only the length is checked, so "98765" is rejected while any 10-character text,
                // digits or not, passes; the alternate contact has no check and may be sent empty.
                if(contactNoET.getText().toString().trim().length()<10){
                    contactNoET.setError("Invalid contact number");
                    contactNoET.requestFocus();
                    return;
                }
                if(schoolNameET.getText().toString().trim().length()<2){
                    schoolNameET.setError("Invalid school name");
                    schoolNameET.requestFocus();
                    return;
                }


                    // The values are trimmed again here because validation only measured them and
                    // did not store the trimmed text.
                    submitRequest(studentNameET.getText().toString().trim(),contactNoET.getText().toString().trim(),
                            alternateContactET.getText().toString().trim(),schoolNameET.getText().toString().trim());

            }
        });



    }

    private void submitRequest(final String studentname, final String contact,
                               final String alternateContact, final String schoolName) {

        hideKeyboard();
        // The indicator is non-cancelable so the user cannot dismiss it while the request is in
        // flight; the listeners below dismiss it.
        final Progress pd = new Progress(this);
        pd.setCancelable(false);
        pd.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://api.learning.example/app/user_app/18_11_2016/request_demo_with_customer.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responce) {

                        Log.e("REPONCE", "responce getotp " + responce);

                        if (responce != null) {
                            hideKeyboard();
                            if (pd != null)
                                pd.dismiss();
                            try {
                                // The comparison trims and ignores case, so a body of " DONE\n"
                                // counts as success, while any other text, including an empty
                                // body, goes to the dialog branch.
                                if (responce.trim().equalsIgnoreCase("done")) {


                                    Toast.makeText(getApplicationContext(),"Request submitted successfully , we will get back to you soon.", Toast.LENGTH_SHORT).show();
                                    // Clearing every field and refocusing the name readies the
                                    // form for a new request.
                                    studentNameET.setText("");
                                    contactNoET.setText("");
                                    alternateContactET.setText("");
                                    schoolNameET.setText("");
                                    studentNameET.requestFocus();

                                } else {
                                    final CustomDialog dialog = new CustomDialog(RequestDemoActivity.this);
                                    dialog.show();
                                    dialog.getTv_msg().setText("There is some problem at our server");
                                    // Hiding cancel leaves OK as the only button, and it just
                                    // closes the dialog.
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Exceptions from either branch are printed and then dropped, so
                                // the activity stays on screen.
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Volley calls this on a timeout or a network or HTTP error, so the indicator is
                // closed here as well as on success.
                if (pd != null)
                    pd.dismiss();
                showSnakebar("There is some problem at our server");
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<>();
                //Adding parameters
                params.put("username",AppPreference.getUserName(getApplicationContext()));
                // Volley calls getParams when it builds the POST body, so the stored username,
                // password and customer name are read at send time, not at click time.
                params.put("password",AppPreference.getUserPass(getApplicationContext()));
                params.put("student_name",studentname);
                params.put("student_contact",contact);
                params.put("alternate_contact",alternateContact);
                params.put("school_name",schoolName);
                params.put("customer_name",AppPreference.getCustomerName(getApplicationContext()));

                //returning parameters
                return params;
            }
        };

        // A 2500 ms timeout with zero retries means a request that gets no answer within 2.5 s
        // goes once to the error listener and is not resent; caching is off so a reply is never
        // served from Volley's cache.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(2500, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        //Adding the string request to the queue
        MySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }
}
