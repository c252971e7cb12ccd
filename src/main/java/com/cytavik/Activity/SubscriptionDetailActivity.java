package com.cytavik.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.cytavik.R;
import com.cytavik.management.ActivitySetup;

/**
 * The plan chosen in SelectStandardActivity (extras of SelectStandardSubscriptionAdapter): board,
 * class, price, discounted price, validity and description.
 */
public class SubscriptionDetailActivity extends BaseActivity implements ActivitySetup {

    TextView txtheading, txtplanname, txtprice, txtpriceoff, txtvalidity, txtdescription;
    RippleView rectback;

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
        txtplanname.setText(getIntent().getStringExtra("board_name") + " - " + getIntent().getStringExtra("standard_name"));
        txtprice.setText("Price: " + getIntent().getStringExtra("price"));
        txtpriceoff.setText("Offer price: " + getIntent().getStringExtra("price_off"));
        txtvalidity.setText("Validity: " + getIntent().getStringExtra("validity") + " Days");
        txtdescription.setText(getIntent().getStringExtra("description"));
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
