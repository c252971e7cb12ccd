/*
 * Shows the current user's app usage as a horizontal list of charts, one entry per day, built from
 * rows stored in the local database. onCreate binds the views and then runs initialize, which sets
 * the class label and calls setData; setData loads every usage row and hands it to calc. calc
 * keeps only rows whose user name, board and standard match the stored preferences, ignoring case.
 * It collects their distinct subjects and dates in first-seen order and sums each date's times
 * into saveApplicationUsageData. It then either attaches a RecyclerViewAdapter or shows a "No data
 * found." dialog.
 */
package com.cytavik.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.cytavik.R;
import com.cytavik.adapter.RecyclerViewAdapter;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.fragment.Subject_LineChart_Fragment;
import com.cytavik.management.ActivitySetup;
import com.cytavik.model.SaveApplicationUsageData;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.utils.AppPreference;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UserProgressActivity extends BaseActivity implements ActivitySetup {

    RippleView rectback;
    TextView txtheading, txtclass;

    private RecyclerView recyclerView;
    private RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Filled only by calc, one entry per distinct matching date in the order dates first appear;
     * calc appends and does not clear it.
     */
    List<SaveApplicationUsageData> saveApplicationUsageData = new ArrayList<>();
    /**
     * Passed unchanged to RecyclerViewAdapter.
     */
    String frag_type = "home_frag";
    List<SaveStudentAppUsageDesc> listSize = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_progress);
        referView();
        initialize();
    }

    @Override
    public void referView() {
        rectback = findViewById(R.id.rectback);
        txtheading = findViewById(R.id.txtheading);
        txtclass = findViewById(R.id.class_name);
        recyclerView = findViewById(R.id.line_chart_recyclerview);
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back opens the menu activity with the base class's animation rather than
                // finishing this one.
                Intent intent = new Intent(UserProgressActivity.this, SmartSchoolMenuActivity.class);
                startActivityWithAnimation(intent);
            }
        });
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void setUpActionBar() {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling never runs; back always starts the
        // menu activity instead.
        Intent intent = new Intent(UserProgressActivity.this, SmartSchoolMenuActivity.class);
        startActivityWithAnimation(intent);
    }

    @Override
    public void initialize() {
        // The same stored standard is also one of the three filters applied in calc.
        String s = AppPreference.getStandardname(UserProgressActivity.this);
        txtclass.setText(s + " Class");
        setData();
    }

    private void setData() {
        DatabaseHandler databaseHandler = new DatabaseHandler(UserProgressActivity.this);
        listSize = databaseHandler.getStudentAppusageDesc();
        calc(listSize);
    }

    /**
     * Makes three passes over listSize: one for subjects, one for dates, and one per distinct date
     * to total the times. Each pass reads the preferences again for every row.
     */
    public void calc(List<SaveStudentAppUsageDesc> listSize) {
        List<String> dateList = new ArrayList<>();
        List<String> str = new ArrayList<>();
        str.add("All");
        List<String> subjectArray = new ArrayList<>();
        String subject = AppPreference.getSubjectCode(UserProgressActivity.this);
        // The stored subject codes are entries separated by ":", each split on ","; only the first
        // field is kept, so "A,1:B,2" yields [A, B].
        String[] nsubjects = subject.split(":");
        for (int i = 0; i < nsubjects.length; i++) {
            String[] items = nsubjects[i].split(",");
            String item0 = items[0];
            subjectArray.add(i, item0);
        }
        for (int i = 0; i < listSize.size(); i++) {
            listSize.get(i).getSubject();
            // All three fields are compared ignoring case, and a row whose field is null throws
            // NullPointerException here.
            if (listSize.get(i).getUser_name().equalsIgnoreCase(AppPreference.getUserName(getApplicationContext())) &&
                    listSize.get(i).getBoard_name().equalsIgnoreCase(AppPreference.getBoardname(getApplicationContext())) &&
                    listSize.get(i).getStandard().equalsIgnoreCase(AppPreference.getStandardname(getApplicationContext()))) {
                // A row with subject "dummy" in any case adds no subject, but it still counts
                // toward that row's date and time total below.
                if (!listSize.get(i).getSubject().equalsIgnoreCase("dummy")) {
                    str.add(listSize.get(i).getSubject());
                }
            }
        }

        // Copying through a LinkedHashSet drops duplicates but keeps first-seen order, so "All"
        // stays first. The comparison is exact, so "Maths" and "maths" both survive.
        LinkedHashSet<String> hashSet = new LinkedHashSet<>();
        hashSet.addAll(str);
        str.clear();
        str.addAll(hashSet);


        for (int i = 0; i < listSize.size(); i++) {
            if (listSize.get(i).getUser_name().equalsIgnoreCase(AppPreference.getUserName(getApplicationContext())) &&
                    listSize.get(i).getBoard_name().equalsIgnoreCase(AppPreference.getBoardname(getApplicationContext())) &&
                    listSize.get(i).getStandard().equalsIgnoreCase(AppPreference.getStandardname(getApplicationContext()))) {
                dateList.add(listSize.get(i).getDate());
            }
        }

        // Dates are de-duplicated exactly here, although the totalling loop below matches dates
        // ignoring case.
        LinkedHashSet<String> hashSet1 = new LinkedHashSet<>();
        hashSet1.addAll(dateList);
        dateList.clear();
        dateList.addAll(hashSet1);

        // With no matching rows, nothing is shown at all, not even the dialog.
        if (dateList.size() > 0) {
            for (int j = 0; j < dateList.size(); j++) {
                SaveApplicationUsageData usageData = new SaveApplicationUsageData();
                double sum1 = 0;

                // This placeholder is always overwritten, because every date in dateList came from
                // a row that passes the same filter.
                String date = "robin";
                for (int i = 0; i < listSize.size(); i++) {
                    if (listSize.get(i).getUser_name().equalsIgnoreCase(AppPreference.getUserName(getApplicationContext())) &&
                            listSize.get(i).getBoard_name().equalsIgnoreCase(AppPreference.getBoardname(getApplicationContext())) &&
                            listSize.get(i).getStandard().equalsIgnoreCase(AppPreference.getStandardname(getApplicationContext()))) {
                        if (dateList.get(j).equalsIgnoreCase(listSize.get(i).getDate())) {
                            // When several rows share the date, the value kept is the last
                            // matching row's own string.
                            date = listSize.get(i).getDate();
                            // The "m:ss" time is added as the decimal m.ss, seconds past 59
                            // carried into the minutes. For example, "1:30" and "0:45" add up to
                            // 2.15. Text that isn't numeric makes parseDouble throw
                            // NumberFormatException.
                            sum1 = Subject_LineChart_Fragment.addMinutesSeconds(sum1, listSize.get(i).getTime());
                        }
                    }

                }
                usageData.setDate(date);
                // The decimal total is stored as text, so a total of 2.15 becomes "2.15".
                usageData.setTime(String.valueOf(sum1));
                saveApplicationUsageData.add(usageData);
            }

            // The data subjects come first, then any preference subjects not already present. For
            // example, [All, Maths] plus [Maths, Science] gives [All, Maths, Science].
            Set<String> subjectSet = new LinkedHashSet(str);
            subjectSet.addAll(subjectArray);
            List<String> subjectList = new ArrayList(subjectSet);

            // More than one entry means at least one real subject besides "All". If every matching
            // row was "dummy", the dialog is shown instead.
            if (str.size() > 1) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The adapter receives the full listSize, including rows for other users, boards
                // and standards.
                recyclerViewAdapter = new RecyclerViewAdapter(saveApplicationUsageData, listSize, subjectList, getApplicationContext(), fragmentManager, frag_type);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UserProgressActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(recyclerViewAdapter);
            } else {
                CustomDialog customDialog = new CustomDialog(UserProgressActivity.this);
                customDialog.show();
                // The dialog cannot be cancelled and its cancel button is hidden, so OK is the
                // only way to close it.
                customDialog.setCancelable(false);
                customDialog.getTv_msg().setText("No data found.");
                customDialog.getLl_cancel().setVisibility(View.GONE);
                customDialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                    }
                });
            }
        }
    }


}
