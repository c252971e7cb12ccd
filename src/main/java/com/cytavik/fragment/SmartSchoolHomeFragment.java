/*
 * Fills the class home screen from AppPreference: the host toolbar's title and subscribe button, a
 * board and standard line, the student's name, a three-column subject grid, and a button leading
 * to UserProgressActivity. The context saved in onAttach is used by initialize and by the click
 * listener, so it must be set before onCreateView, as the fragment lifecycle ensures.
 */
package com.cytavik.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.Activity.BaseActivity;
import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.Activity.UserProgressActivity;
import com.cytavik.R;
import com.cytavik.adapter.Home_subject_adapter;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.SaveApplicationUsageData;
import com.cytavik.utils.AppPreference;

import java.util.ArrayList;

/**
 * Home of the current class in SmartSchoolMenuActivity: the class, the student and the subject
 * grid (Home_subject_adapter) built from the class's subject code "name,path:name,path".
 */
public class SmartSchoolHomeFragment extends Fragment implements FragmentSetup {

    View view;
    private Context context;
    TextView titleheader, txthometext, txtstuname;
    Button btnsubscribe, btnprogress;
    RecyclerView subjectList;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Also used by the progress button, which casts it to BaseActivity, so the host must be a
        // BaseActivity.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.smartschool_home_fragment, container, false);
        referView();
        applyTypeFace();
        initialize();
        return view;
    }

    @Override
    public void referView() {
        // Both toolbar views come from the host, so this fragment works only inside
        // SmartSchoolMenuActivity.
        titleheader = (TextView) ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.titleheader);
        btnsubscribe = (Button) ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.btnsubscribe);
        txthometext = (TextView) view.findViewById(R.id.txthometext);
        txtstuname = (TextView) view.findViewById(R.id.txtstuname);
        subjectList = (RecyclerView) view.findViewById(R.id.subjectList);
        btnprogress = (Button) view.findViewById(R.id.btnprogress);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void initialize() {
        titleheader.setText("Home");
        titleheader.setVisibility(View.VISIBLE);
        btnsubscribe.setVisibility(View.VISIBLE);
        String board = AppPreference.getBoardname(context);
        // A numeric standard code becomes a Roman numeral through BaseActivity. A code that
        // doesn't parse, for example "KG" or a missing value, is caught and shown as stored.
        try {
            txthometext.setText(board + " - " + BaseActivity.RomanNumerals(Integer.valueOf(AppPreference.getStandardcode(context))));
        } catch (NumberFormatException e) {
            txthometext.setText(board + " - " + AppPreference.getStandardcode(context));
        }
        txtstuname.setText(AppPreference.getName(context));

        ArrayList<String> subjectname = new ArrayList<>();
        ArrayList<String> subject_path = new ArrayList<>();
        // Items are split on ':' and then on ','. An item without a comma is dropped, so
        // "Maths,m1:Notes" yields only Maths with path m1, and both lists stay the same length
        // with matching indexes.
        for (String item : AppPreference.getSubjectCode(context).split(":")) {
            String[] subj = item.split(",");
            if (subj.length > 1) {
                subjectname.add(subj[0]);
                subject_path.add(subj[1]);
            }
        }
        // Three subjects per row.
        subjectList.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter receives an empty list, the stored app usage from the database, and the
        // parallel name and path lists built above.
        subjectList.setAdapter(new Home_subject_adapter(new ArrayList<SaveApplicationUsageData>(),
                new DatabaseHandler(context).getStudentAppusageDesc(), subjectname, context,
                getActivity().getSupportFragmentManager(), "home_frag", subject_path));

        // Opens the progress screen through BaseActivity's animated start instead of a plain
        // startActivity.
        btnprogress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).startActivityWithAnimation(new Intent(context, UserProgressActivity.class));
            }
        });
    }
}
