/*
 * Lists the student's subscribed classes with their validity and offers a way to buy more.
 * initialize passes the stored subscription string to prepare_for_login_view and calls
 * sortStandard before it reads the inherited userSubscriptionList. That list is read only after
 * both calls have run, and it feeds both the empty notice and SubscriptionAdapter. The buy button
 * sets SetterGetter.comefrom to subscription before opening SelectBoardActivity.
 */
package com.cytavik.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.cytavik.R;
import com.cytavik.adapter.SubscriptionAdapter;
import com.cytavik.management.ActivitySetup;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.SetterGetter;

/**
 * The student's classes with their validity, from the stored subscription list, and the way to
 * buy more: SelectBoardActivity in "subscription" mode.
 */
public class SubscriptionActivity extends BaseActivity implements ActivitySetup {

    TextView txtheading, txtnosubscription;
    RippleView rectback;
    RecyclerView subscriptionList;
    Button btnbuysubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        txtheading = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
        subscriptionList = (RecyclerView) findViewById(R.id.subscriptionList);
        txtnosubscription = (TextView) findViewById(R.id.txtnosubscription);
        btnbuysubscription = (Button) findViewById(R.id.btnbuysubscription);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }

    @Override
    public void initialize() {
        txtheading.setText("My Subscriptions");
        prepare_for_login_view(AppPreference.getUsersubscription(this));
        sortStandard();
        // An empty list shows the no-subscription text; otherwise the text is hidden. The
        // RecyclerView gets its adapter in both cases.
        txtnosubscription.setVisibility(userSubscriptionList.isEmpty() ? View.VISIBLE : View.GONE);
        subscriptionList.setLayoutManager(new LinearLayoutManager(this));
        subscriptionList.setAdapter(new SubscriptionAdapter(this, userSubscriptionList));
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnbuysubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // comefrom is static state shared across screens; it is set before the start so it
                // is already in place when the board-selection flow runs.
                SetterGetter.comefrom = "subscription";
                startActivityWithAnimation(new Intent(SubscriptionActivity.this, SelectBoardActivity.class));
            }
        });
    }
}
