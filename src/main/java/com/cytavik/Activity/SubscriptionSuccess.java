/*
 * Shows a confirmation screen whose single button starts SmartSchoolMenuActivity as the root of a
 * fresh task and then shows a long toast asking the user to log in.
 */
package com.cytavik.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.cytavik.R;

public class SubscriptionSuccess extends BaseActivity {

    Button btn_done;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_success);
        btn_done = findViewById(R.id.done_bn);
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SubscriptionSuccess.this, SmartSchoolMenuActivity.class);
                // These two flags together clear the current task's activities, so Back cannot
                // return to this screen or to anything opened before it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityWithAnimation(intent);
                Toast.makeText(SubscriptionSuccess.this,"Subscription added successfully." +
                        "Please Log in to continue.", Toast.LENGTH_LONG).show();
            }
        });
    }

}
