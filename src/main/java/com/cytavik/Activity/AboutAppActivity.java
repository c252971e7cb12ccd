/*
 * Shows a static about screen by reusing the terms-and-conditions layout, setting its heading, and
 * loading a page from the app's assets into the web view. onCreate runs the ActivitySetup steps in
 * a fixed order, binding views before initialize uses them.
 */
package com.cytavik.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.cytavik.R;
import com.cytavik.management.ActivitySetup;

public class AboutAppActivity extends BaseActivity implements ActivitySetup {

    RippleView rectback;
    TextView txtheading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_conditions);
        // referView must come before initialize, which dereferences txtheading and rectback and
        // would otherwise throw a NullPointerException.
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {

        txtheading=(TextView) findViewById(R.id.txtheading);
        rectback=(RippleView) findViewById(R.id.rectback);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }

    @Override
    public void initialize() {
        txtheading.setText("About App");
        // the about and terms page bundled with the app, as FAQS_activity shows its page
        ((WebView) findViewById(R.id.webView)).loadUrl("file:///android_asset/about.html");

        // The back ripple calls onBackPressed, so it behaves like the device back button.
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
