/*
 * Shows daily app usage for the student's current standard in a horizontal list. On view creation
 * it loads usage records from DatabaseHandler, then calc keeps those whose standard matches
 * AppPreference's standard name. From those it gathers the distinct subjects, plus "All", and the
 * distinct dates, and sums the time per date. It then hands the totals, the raw records and the
 * subjects to a RecyclerViewAdapter. If no record matches the standard, the adapter is never set
 * and the list stays empty.
 */
package com.cytavik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.adapter.RecyclerViewAdapter;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.model.SaveApplicationUsageData;
import com.cytavik.model.SaveStudentAppUsageDesc;
import com.cytavik.utils.AppPreference;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AnalysisLineChartFragment extends Fragment {
    List<SaveStudentAppUsageDesc> listSize = new ArrayList<>();
    String frag_type = "analysis_line_chart_frag";

    View view;
    private RecyclerView recyclerView;
    private RecyclerViewAdapter recyclerViewAdapter;
    /**
     * Per-date totals; calc clears this first so a repeated call does not append a second copy.
     */
    List<SaveApplicationUsageData> saveApplicationUsageData = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.analysis_line_chart, container, false);

         recyclerView = (RecyclerView) view.findViewById(R.id.line_chart_recyclerview);

          // Must run after recyclerView is found, because calc sets the adapter on it.
          setData();
        return view;
    }

    private void setData() {
        listSize = new DatabaseHandler(getContext()).getStudentAppusageDesc();

        calc(listSize);
    }

    public void calc(List<SaveStudentAppUsageDesc> saveStudentAppUsageDescs) {
        List<String> listdates = new ArrayList<>();
        List<String> listsubjects = new ArrayList<>();
        saveApplicationUsageData.clear();
        // "All" goes in before de-duplication, but the HashSet does not keep order, so it need not
        // end up first in the list.
        listsubjects.add("All");
        for (int i =0;i<saveStudentAppUsageDescs.size();i++){
            // A record whose standard is null throws NullPointerException here.
            if (saveStudentAppUsageDescs.get(i).getStandard().equalsIgnoreCase(AppPreference.getStandardname(getContext()))) {

                // "dummy" records are left out of the subject list only; they still supply dates
                // and count toward each date's time total.
                if (!saveStudentAppUsageDescs.get(i).getSubject().equalsIgnoreCase("dummy")) {
                    listsubjects.add(saveStudentAppUsageDescs.get(i).getSubject());
                }
            }


        }
        // Removes repeated subjects exactly, case-sensitively, so "Maths" and "maths" both stay.
        Set<String> set = new HashSet<>();
        set.addAll(listsubjects);
        listsubjects.clear();
        listsubjects.addAll(set);

        for (int i =0;i<saveStudentAppUsageDescs.size();i++){
            if (saveStudentAppUsageDescs.get(i).getStandard().equalsIgnoreCase(AppPreference.getStandardname(getContext()))) {

                listdates.add(saveStudentAppUsageDescs.get(i).getDate());

            }
        }
        // Dates are de-duplicated the same way, so the list's date order is unspecified.
        Set<String> set1 = new HashSet<>();
        set1.addAll(listdates);
        listdates.clear();
        listdates.addAll(set1);



        if (listdates.size()>0){
            // Sum the usage time of every distinct date
            for (int i=0;i<listdates.size();i++){
                SaveApplicationUsageData data = new SaveApplicationUsageData();
                double tm=0;
                // Every date in the list came from a record of the current standard, so the inner
                // loop always matches at least once and overwrites this initial value.
                String value = "siddi";
                for(int j = 0;j<saveStudentAppUsageDescs.size();j++){
                    // Matches on date and on the current standard.
                    if (listdates.get(i).equalsIgnoreCase(saveStudentAppUsageDescs.get(j).getDate())
                            && saveStudentAppUsageDescs.get(j).getStandard().equalsIgnoreCase(AppPreference.getStandardname(getContext()))){
                        value=saveStudentAppUsageDescs.get(j).getDate();
                        // "1:30" is read as 1.30 by turning the colon into a point, seconds past
                        // 59 carried into the minutes, so "1:30" plus "0:45" gives 2.15. A
                        // non-numeric time throws NumberFormatException.
                        tm= Subject_LineChart_Fragment.addMinutesSeconds(tm, saveStudentAppUsageDescs.get(j).getTime());
                    }
                }
                data.setDate(value);
                // The total is stored as a double's text, e.g. 2.15, or 2.0 for a whole number.
                data.setTime(String.valueOf(tm));
                saveApplicationUsageData.add(data);
            }

            FragmentManager fragmentManager = getChildFragmentManager();
            recyclerViewAdapter = new RecyclerViewAdapter(saveApplicationUsageData,saveStudentAppUsageDescs,listsubjects,getContext(),fragmentManager,frag_type);
            // The list scrolls sideways, one item per date total.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(recyclerViewAdapter);
        }


    }

}
