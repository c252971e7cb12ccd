/*
 * Shows the user's subscriptions as a two-column grid of board and standard labels, and picks
 * between a student and a teacher layout by the first letter of the stored user name. onCreate
 * runs referView, setUpActionBar, applyTypeFace and initialize in that order, so every view is
 * found before initialize uses it. initialize turns the inherited userSubscriptionList into three
 * lists, one entry per subscription at the same index, and hands them to ChangeClassAdapter. The
 * submit button then opens SmartSchoolMenuActivity.
 */
package com.cytavik.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.cytavik.R;
import com.cytavik.adapter.ChangeClassAdapter;
import com.cytavik.management.ActivitySetup;
import com.cytavik.utils.AppPreference;

import java.util.ArrayList;

public class ChangeClassActivity extends BaseActivity implements ActivitySetup {

    /**
     * Standard name for each subscription, at the same index as its label in horizontalList and
     * board_nameList.
     */
    ArrayList<String> standard_list = new ArrayList<>();
    RecyclerView grdvwboard;
    Button submit_btn;
    RippleView rectback;
    FragmentManager fragmentManager;
    TextView txtheading;
    /**
     * Both lists get identical text per subscription, in the form board name, " - ", then the
     * standard.
     */
    private ArrayList<String> horizontalList, board_nameList;
    LinearLayout student_layout,teacher_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_class);
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        txtheading = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
        grdvwboard = (RecyclerView) findViewById(R.id.grdvwboard);
        submit_btn = (Button) findViewById(R.id.submit_button);
        student_layout = (LinearLayout)findViewById(R.id.student_layout);
        teacher_layout = (LinearLayout)findViewById(R.id.teacher_layout);
    }

    @Override
    public void initialize() {
        txtheading.setText("Change Class");
        // Only the first character decides the layout: "S" or "s" shows the student layout, and
        // any other letter shows the teacher layout.
        String username_first_letter = AppPreference.getUserName(ChangeClassActivity.this).substring(0, 1);
        if (username_first_letter.equalsIgnoreCase("S")) {
            student_layout.setVisibility(View.VISIBLE);
            teacher_layout.setVisibility(View.GONE);
        } else {
            student_layout.setVisibility(View.GONE);
            teacher_layout.setVisibility(View.VISIBLE);
        }
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        horizontalList = new ArrayList<>();
        board_nameList = new ArrayList<>();
        // Runs before the lists are built, so any reordering it does fixes the order of the grid
        // cells.
        sortStandard();

        for (int k = 0; k < userSubscriptionList.size(); k++) {
            try {
                // A numeric standard code such as "3" is parsed to 3 and shown through
                // RomanNumerals.
                horizontalList.add(userSubscriptionList.get(k).getBoardName() + " - " + RomanNumerals(Integer.valueOf(userSubscriptionList.get(k).getStandardCode())));
                board_nameList.add(userSubscriptionList.get(k).getBoardName() + " - " + RomanNumerals(Integer.valueOf(userSubscriptionList.get(k).getStandardCode())));

                standard_list.add(userSubscriptionList.get(k).getStandardName());
            } catch (NumberFormatException ne) {
                ne.printStackTrace();
                // A code that is not a number, such as "KG", is shown as it is, giving "Board -
                // KG".
                horizontalList.add(userSubscriptionList.get(k).getBoardName() + " - " + userSubscriptionList.get(k).getStandardCode());
                board_nameList.add(userSubscriptionList.get(k).getBoardName() + " - " + userSubscriptionList.get(k).getStandardCode());
                standard_list.add(userSubscriptionList.get(k).getStandardName());
            }
        }

        grdvwboard.setLayoutManager(new GridLayoutManager(ChangeClassActivity.this, 2));
        // The adapter gets the label lists and the raw subscription list, which all share one
        // index per subscription.
        ChangeClassAdapter standardInfoAdapter = new ChangeClassAdapter(this, horizontalList, board_nameList, userSubscriptionList, fragmentManager, standard_list);
        grdvwboard.setAdapter(standardInfoAdapter);
        standardInfoAdapter.notifyDataSetChanged();

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This class reads no grid selection itself; submit only moves on to the menu
                // screen.
                Intent intent = new Intent(ChangeClassActivity.this, SmartSchoolMenuActivity.class);
                startActivityWithAnimation(intent);
            }
        });
    }

    /**
     * Required by ActivitySetup; nothing to apply here.
     */
    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }


}
