/*
 * Shows one plan's details from intent extras and charges its price_off through PaymentGateway,
 * which is built from the stored live and secret keys. The payment uses the stored payer email and
 * mobile number. On success the payment id goes to addSubscription, which posts it through the
 * shared Volley queue with the user, device, course and amount. A found reply replaces the stored
 * subscription list and opens SubscriptionSuccess, and a logout reply logs the app out. Any other
 * reply, a network error or a payment error shows a message dialog.
 */
package com.cytavik.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.R;
import com.cytavik.management.ActivitySetup;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;

import java.util.HashMap;
import java.util.Map;

import paymentgateway.PaymentGateway;

/**
 * The plan chosen in SelectStandardActivity (extras of SelectStandardSubscriptionAdapter): board,
 * class, price, discounted price, validity and description. Pay charges the discounted price
 * through the payment gateway with the keys and payer details SelectStandardActivity.getPayment
 * stored; a paid answer is reported to the server, which adds the class, then SubscriptionSuccess.
 */
public class SubscriptionDetailActivity extends BaseActivity implements ActivitySetup {

    TextView txtheading, txtplanname, txtprice, txtpriceoff, txtvalidity, txtdescription;
    RippleView rectback;
    Button btnpay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_detail);
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        txtheading = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
        txtplanname = (TextView) findViewById(R.id.txtplanname);
        txtprice = (TextView) findViewById(R.id.txtprice);
        txtpriceoff = (TextView) findViewById(R.id.txtpriceoff);
        txtvalidity = (TextView) findViewById(R.id.txtvalidity);
        txtdescription = (TextView) findViewById(R.id.txtdescription);
        btnpay = (Button) findViewById(R.id.btnpay);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }

    @Override
    public void initialize() {
        txtheading.setText("Subscription Detail");
        // Heading joins two extras, e.g. board B and standard 9 read B - 9.
        txtplanname.setText(getIntent().getStringExtra("board_name") + " - " + getIntent().getStringExtra("standard_name"));
        txtprice.setText("Price: " + getIntent().getStringExtra("price"));
        txtpriceoff.setText("Offer price: " + getIntent().getStringExtra("price_off"));
        // validity is a day count, e.g. 365 reads Validity: 365 Days.
        txtvalidity.setText("Validity: " + getIntent().getStringExtra("validity") + " Days");
        txtdescription.setText(getIntent().getStringExtra("description"));
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // The amount charged is the price_off string as passed, not price; addSubscription reports
        // that same string as amount.
        new PaymentGateway(AppPreference.getLiveKey(this), AppPreference.getSecretKey(this)).pay(
                getIntent().getStringExtra("price_off"), AppPreference.getRazorEmailId(this),
                AppPreference.getRazorMobileno(this), getIntent().getStringExtra("description"),
                new PaymentGateway.PaymentListener() {
                    @Override
                    public void onPaymentSuccess(String paymentId) {
                        // Only a success callback reaches the server, carrying the gateway's
                        // payment id so the server can tie the class to the charge.
                        addSubscription(paymentId);
                    }

                    @Override
                    public void onPaymentError(String reason) {
                        alert("Payment failed: " + reason);
                    }
                });
    }

    /** Reports the payment; the server answers with the subscription list that now holds the class. */
    private void addSubscription(final String paymentId) {
        // Built once, so the server-reply and network-error paths show the same text with the
        // payment id for reference.
        final String notAdded = "The payment " + paymentId + " could not be added to your subscriptions. Please contact us.";
        final Progress pd = new Progress(this);
        pd.setCancelable(false);
        pd.show();
        StringRequest request = new StringRequest(Request.Method.POST, "https://learning.example/user_app/18_11_2016/add_subscription_razor_with_customer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                // The prefix checks run on the reply after correct_returnstring. For example, a
                // result of found followed by a list stores only the list, since substring(5)
                // drops the five letters of found.
                String result = correct_returnstring(response);
                if (result.startsWith("found")) {
                    AppPreference.setUsersubscription(SubscriptionDetailActivity.this, result.substring(5));
                    startActivityWithAnimation(new Intent(SubscriptionDetailActivity.this, SubscriptionSuccess.class));
                } else if (result.startsWith("logout")) {
                    // A logout answer ends the session instead of showing an error, even though
                    // the payment itself went through.
                    LogOutApp();
                } else {
                    alert(notAdded);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                alert(notAdded);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // getParams is called when Volley builds the body, which is why paymentId has to
                // be final for this anonymous class.
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", AppPreference.getUserName(SubscriptionDetailActivity.this));
                params.put("system_uuid", DEVICE_ID);
                params.put("course_id", getIntent().getStringExtra("course_id"));
                params.put("payment_id", paymentId);
                params.put("amount", getIntent().getStringExtra("price_off"));
                params.put("customer_name", AppPreference.getCustomerName(SubscriptionDetailActivity.this));
                return params;
            }
        };
        // With caching off, Volley neither stores nor reuses this reply.
        request.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestQueue(request);
    }

    /**
     * Message-only dialog: the text is set and the cancel row hidden after show, leaving just the
     * remaining button.
     */
    private void alert(String msg) {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.show();
        dialog.getTv_msg().setText(msg);
        dialog.getLl_cancel().setVisibility(View.GONE);
    }
}
