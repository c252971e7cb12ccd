/*
 * Shows a FAQ page from the app's bundled assets in a WebView under a "FAQs" heading with a back
 * control. The page starts loading in referView, before initialize sets the heading and back
 * handler. The screen reuses the terms_conditions layout, which supplies the WebView.
 */
package com.cytavik.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.cytavik.R;
import com.cytavik.management.ActivitySetup;

public class FAQS_activity extends BaseActivity implements ActivitySetup {

    WebView webView;
    RippleView rectback;
    TextView txtheading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_conditions);
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        txtheading = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
        webView = (WebView) findViewById(R.id.webView);
        // JavaScript and a WebChromeClient are set before loadUrl, so the page runs with them from
        // its first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("file:///android_asset/faq.html");
    }

    @Override
    public void initialize() {
        txtheading.setText("FAQs");
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }
}
