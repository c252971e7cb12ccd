/*
 * Shows the subject and chapter list of a practice test before it starts, then forwards the same
 * three extras to StartTestActivity. initialize reads chapternamelist once into a field that both
 * the chapter text and the start button's intent use. The start button also finishes this screen,
 * so leaving the test does not come back to the instructions.
 */
package com.cytavik.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.cytavik.R;
import com.cytavik.management.ActivitySetup;

import java.util.ArrayList;

/**
 * The instructions before a practice test. Start hands the three extras of
 * PracticeSelectSubjectTopicAdapter ("chapter_name" = the subject, "questions_response",
 * "chapternamelist") on to StartTestActivity.
 */
public class PracticeInstructionActivity extends BaseActivity implements ActivitySetup {

    TextView txtheading, txtsubject, txtchapters;
    RippleView rectback;
    Button btnstarttest;
    /**
     * Chapter names read from the intent in initialize; shared by the on-screen list and the start
     * button listener.
     */
    ArrayList<String> chapternamelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_instruction);
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        txtheading = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
        txtsubject = (TextView) findViewById(R.id.txtsubject);
        txtchapters = (TextView) findViewById(R.id.txtchapters);
        btnstarttest = (Button) findViewById(R.id.btnstarttest);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }

    @Override
    public void initialize() {
        txtheading.setText("Instructions");
        chapternamelist = getIntent().getStringArrayListExtra("chapternamelist");
        txtsubject.setText(getIntent().getStringExtra("chapter_name"));
        // Prints one chapter per line, e.g. a list of Algebra and Geometry shows as two lines.
        // TextUtils.join iterates the list, so the chapternamelist extra must be present.
        txtchapters.setText(TextUtils.join("\n", chapternamelist));
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnstarttest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PracticeInstructionActivity.this, StartTestActivity.class);
                // The subject and questions_response strings are copied from this screen's intent
                // unchanged, so StartTestActivity sees exactly what the adapter sent here.
                intent.putExtra("chapter_name", getIntent().getStringExtra("chapter_name"));
                intent.putExtra("questions_response", getIntent().getStringExtra("questions_response"));
                intent.putStringArrayListExtra("chapternamelist", chapternamelist);
                startActivityWithAnimation(intent);
                // Finishing removes the instructions from the back stack once the test is started.
                finish();
            }
        });
    }
}
