/*
 * Shows a horizontal list with one row per practice subject belonging to the signed-in user,
 * reusing the test-analysis layout with its header and count rows hidden. initialize reads
 * progress_card_data from the arguments and loads practice subjects from the local database. It
 * keeps only subjects whose user, board and standard match the stored preferences, and removes
 * repeated names. It then builds a Suggestion_Record_Adapter from those names, this fragment's
 * child fragment manager, the frag_type tag and the progress data.
 */
package com.cytavik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.adapter.Suggestion_Record_Adapter;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.PracticeSubjectList;
import com.cytavik.model.PracticeSubjectNameList;
import com.cytavik.model.ProgressCardModel;
import com.cytavik.model.SaveApplicationUsageData;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.utils.AppPreference;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Suggestion_Record_frag extends Fragment implements FragmentSetup {
    private Context context;
    RecyclerView recyclerView;
    Suggestion_Record_Adapter suggestion_record_adapter;
    ArrayList<ProgressCardModel> progress_card_data;
    View view;
    LinearLayout layout_header,layout_count;
    ArrayList<PracticeSubjectList> practiceSubjectListArrayList;
    List<SaveStudentAppUsageDesc> listSize=new ArrayList<>();
    /**
     * This list is never filled here and reaches the adapter as the empty list it starts as.
     */
    List<SaveApplicationUsageData> saveApplicationUsageData=new ArrayList<>();
    ArrayList<String> subjectname=new ArrayList<>();
    List<PracticeSubjectNameList> practiceSubjectNameLists=new ArrayList<>();
    /**
     * A fixed tag handed to the adapter along with the other arguments.
     */
    String frag_type="suggestion_record_frag";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.testanalysislayout, container, false);
        referView();
        applyTypeFace();
        initialize();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public void referView() {
        recyclerView = (RecyclerView)view.findViewById(R.id.line_chart_recyclerview);
        layout_header = (LinearLayout)view.findViewById(R.id.layout_header);
        layout_count = (LinearLayout)view.findViewById(R.id.layout_count);
        layout_header.setVisibility(View.GONE);
        layout_count.setVisibility(View.GONE);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void initialize() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            progress_card_data = (ArrayList<ProgressCardModel>) bundle.getSerializable("progress_card_data");
        }
        DatabaseHandler db= new DatabaseHandler(getContext());
        listSize=db.getStudentAppusageDesc();

        practiceSubjectNameLists= new DatabaseHandler(context).getPracticeSubject();
        ArrayList<String> exist_subject_of_user=new ArrayList<>();
        // With no practice subjects stored, no layout manager or adapter is set and the
        // RecyclerView stays blank.
        if(practiceSubjectNameLists.size()>0) {
            for (int i = 0; i < practiceSubjectNameLists.size(); i++) {
                // All three comparisons ignore case, and the preference getters are expected to
                // return non-null strings, since equalsIgnoreCase is called on their results.
                if (AppPreference.getUserName(context).equalsIgnoreCase(practiceSubjectNameLists.get(i).getUser_name())
                        &&AppPreference.getBoardname(context).equalsIgnoreCase(practiceSubjectNameLists.get(i).getBoard_name())
                        && AppPreference.getStandardname(context).equalsIgnoreCase(practiceSubjectNameLists.get(i).standard_name)
                ) {
                    exist_subject_of_user.add(practiceSubjectNameLists.get(i).getSubject_name());
                }
            }
            // drop duplicate subjects while keeping their order
            Set<String> hs = new LinkedHashSet<>();
            // For example, [Maths, Science, Maths] becomes [Maths, Science].
            hs.addAll(exist_subject_of_user);
            exist_subject_of_user.clear();
            exist_subject_of_user.addAll(hs);

            // The adapter gets this fragment's child manager rather than the activity's, so work
            // it does through that manager is scoped to this fragment.
            FragmentManager fm = getChildFragmentManager();
            suggestion_record_adapter = new Suggestion_Record_Adapter(saveApplicationUsageData, exist_subject_of_user, getActivity(), fm ,frag_type ,progress_card_data);
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(suggestion_record_adapter);
        }
    }
}
