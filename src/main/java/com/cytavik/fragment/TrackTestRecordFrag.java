/*
 * Builds a horizontal list of the current user's practice subjects for test record analysis.
 * initialize takes the progress card data from the arguments, loads all practice subject rows from
 * the local database, keeps the rows whose user, board and standard match the saved preferences,
 * and drops repeated subject names while keeping first-seen order. The resulting names go to the
 * adapter together with the progress data, the child fragment manager, a fixed type tag and the
 * instruction card. onCreateView calls referView before initialize, so the list and card views
 * exist when the adapter is built.
 */
package com.cytavik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.adapter.TrackTestRecordAdapter;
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

public class TrackTestRecordFrag extends Fragment implements FragmentSetup {

    View view;
    private Context context;
    TrackTestRecordAdapter trackTestRecordAdapter;
    RecyclerView recyclerView;
    CardView info;
   List<SaveStudentAppUsageDesc> listSize = new ArrayList<>();
    List<SaveApplicationUsageData> saveApplicationUsageData = new ArrayList<>();
    ArrayList<String> subjectname = new ArrayList<>();
    List<PracticeSubjectNameList> practiceSubjectNameLists = new ArrayList<>();
    ArrayList<PracticeSubjectList> practiceSubjectListArrayList;
    ArrayList<ProgressCardModel> progress_card_data;
    /**
     * Fixed tag handed to the adapter with every build.
     */
    String frag_type="track_test_record_frag";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.performance_test_analysis, container, false);
        referView();
        applyTypeFace();
        initialize();

        return view;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void referView() {
        recyclerView=(RecyclerView)view.findViewById(R.id.line_chart_recyclerview);
        info=(CardView)view.findViewById(R.id.instruction_cardview);
    }

    @Override
    public void initialize() {

        Bundle bundle=getArguments();
        if(bundle != null){
            // Without arguments this field stays null and is passed to the adapter as it is.
            progress_card_data=(ArrayList<ProgressCardModel>)bundle.getSerializable("progress_card_data");

        }

        DatabaseHandler db = new DatabaseHandler(getContext());
        listSize = db.getStudentAppusageDesc();

        // Loads every stored practice subject; only the filter below limits them to the current
        // user.
        practiceSubjectNameLists = new DatabaseHandler(context).getPracticeSubject();

        ArrayList<String> chapterlist=new ArrayList<>();

        // With no stored subjects, no layout manager or adapter is set, so the list stays empty.
        if (practiceSubjectNameLists.size() > 0) {
            for (int i=0;i<practiceSubjectNameLists.size();i++){
                // All three comparisons ignore case, so a stored user "alice" matches a preference
                // of "Alice"; a row must match on user, board and standard to be kept.
                if (AppPreference.getUserName(context).equalsIgnoreCase(practiceSubjectNameLists.get(i).getUser_name())
                        && AppPreference.getBoardname(context).equalsIgnoreCase(practiceSubjectNameLists.get(i).getBoard_name())
                        && AppPreference.getStandardname(context).equalsIgnoreCase(practiceSubjectNameLists.get(i).standard_name)) {

                    chapterlist.add(practiceSubjectNameLists.get(i).getSubject_name());

                }
            }
            // remove duplicate subjects while keeping their order
            LinkedHashSet<String> hashSet = new LinkedHashSet<>(chapterlist);

            // For example, [Math, Science, Math] becomes [Math, Science]; the first occurrence
            // fixes the position.
            chapterlist.clear();
            chapterlist.addAll(hashSet);

            // The child manager scopes any fragments the adapter shows to this fragment's
            // lifecycle.
            FragmentManager fragmentManager=getChildFragmentManager();
            trackTestRecordAdapter=new TrackTestRecordAdapter(saveApplicationUsageData,chapterlist,getActivity(),fragmentManager,frag_type,progress_card_data,info);
            // Horizontal and not reversed, so subjects run left to right in the order kept above.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(trackTestRecordAdapter);
        }

    }

    @Override
    public void applyTypeFace() {

    }

}
