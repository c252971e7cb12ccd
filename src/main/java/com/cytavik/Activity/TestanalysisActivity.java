/*
 * Shows the result of a submitted test. Three summary rows go to AnalysisChartAdapter with
 * matching background and icon arrays, and a text block gives one line per chapter from the
 * chapterbarchart list. The review button forwards the session_test_record and questionslist
 * extras unchanged to TestReviewActivity. Every value shown comes from the launching intent;
 * nothing is fetched here.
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
import com.cytavik.adapter.AnalysisChartAdapter;
import com.cytavik.management.ActivitySetup;
import com.cytavik.model.ChapterDetailModel;

import java.util.ArrayList;

/**
 * The analysis of the test StartTestActivity has just submitted: the correct, incorrect and
 * not-attempted counts (AnalysisChartAdapter) and the per-chapter tallies ("chapterbarchart").
 * Review opens TestReviewActivity in its non-practice mode with the session's answer maps and
 * questions.
 */
public class TestanalysisActivity extends BaseActivity implements ActivitySetup {

    /**
     * txtsubject shows the subject name and txtchapters the per-chapter summary lines built in
     * initialize.
     */
    TextView txtheading, txtsubject, txtchapters;
    RippleView rectback;
    RecyclerView analysisList;
    Button btnreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testanalysis);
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
        analysisList = (RecyclerView) findViewById(R.id.analysisList);
        btnreview = (Button) findViewById(R.id.btnreview);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }

    @Override
    public void initialize() {
        txtheading.setText("Test Analysis");
        txtsubject.setText(getIntent().getStringExtra("subject_name"));
        // counts, colours and icons are parallel arrays: index 0 is correct, 1 incorrect and 2 not
        // attempted, so a new row needs an entry in all three.
        ArrayList<String> counts = new ArrayList<>();
        // Counts arrive as strings and are shown as they are, e.g. a correct extra of 7 reads
        // Correct: 7; a missing extra concatenates as null.
        counts.add("Correct: " + getIntent().getStringExtra("correct"));
        counts.add("Incorrect: " + getIntent().getStringExtra("incorrect"));
        counts.add("Not attempted: " + getIntent().getStringExtra("not_attempted"));
        int[] colours = {R.drawable.correct_gradient_color, R.drawable.incorrect_gradient, R.drawable.not_attempted_gradient};
        int[] icons = {R.mipmap.smile, R.mipmap.sad, R.mipmap.qus_mark};
        analysisList.setLayoutManager(new LinearLayoutManager(this));
        analysisList.setAdapter(new AnalysisChartAdapter(this, counts, colours, icons));

        StringBuilder chapters = new StringBuilder();
        // The cast is unchecked, so the extra must really be an ArrayList of ChapterDetailModel;
        // the loop below also needs it to be present.
        ArrayList<ChapterDetailModel> chapter_bar_data = (ArrayList<ChapterDetailModel>) getIntent().getSerializableExtra("chapterbarchart");
        for (ChapterDetailModel chapter : chapter_bar_data) {
            // Each chapter becomes one line, e.g. Algebra: 3 correct, 1 incorrect, 0 not
            // attempted.
            chapters.append(chapter.chapter_fullname).append(": ").append(chapter.correct).append(" correct, ")
                    .append(chapter.incorrect).append(" incorrect, ").append(chapter.notattempted).append(" not attempted\n");
        }
        // trim drops the newline the loop adds after the last chapter; an empty list leaves the
        // text empty.
        txtchapters.setText(chapters.toString().trim());

        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TestanalysisActivity.this, TestReviewActivity.class);
                // Only these two extras are passed on, as the same serializable values this screen
                // received.
                intent.putExtra("session_test_record", getIntent().getSerializableExtra("session_test_record"));
                intent.putExtra("questionslist", getIntent().getSerializableExtra("questionslist"));
                startActivityWithAnimation(intent);
            }
        });
    }
}
