/*
 * Shows a static Contact Us screen whose only behaviour is a heading and a back control. onCreate
 * follows the same ActivitySetup order as the other screens: find views, set up the action bar and
 * typefaces, then initialize, which sets the heading text and makes the back ripple call
 * onBackPressed.
 */
package com.cytavik.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.cytavik.R;
import com.cytavik.management.ActivitySetup;

public class ContactUs_Activity extends BaseActivity implements ActivitySetup {

    RippleView rectback;
    TextView txtheading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        txtheading = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
    }

    @Override
    public void initialize() {
        txtheading.setText("Contact Us");

        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Both interface hooks are left empty because this screen has no custom font or action bar.
     */
    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }
}
