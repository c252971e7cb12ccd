/*
 * Fills a horizontal RecyclerView with app-usage data for the student's current standard, taken
 * from locally stored usage rows. onCreateView clears the field that holds per-date totals.
 * setData then reads all rows from DatabaseHandler, and calc turns them into tab names and one
 * summed time per distinct date. calc hands both lists, the raw rows and the child fragment
 * manager to RecyclerViewAdapter, tagged with frag_type. It attaches the adapter only when at
 * least one date exists.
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class LineChartFragment extends Fragment {
    private RecyclerView recyclerView;
    private RecyclerViewAdapter recyclerViewAdapter;
    View view;
    List<SaveStudentAppUsageDesc> listSize = new ArrayList<>();
    List<SaveApplicationUsageData> saveApplicationUsageData = new ArrayList<>();
    String frag_type ="line_chart_frag";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.line_chart,container,false);
        recyclerView = (RecyclerView)view.findViewById(R.id.line_chart_recyclerview);
        // saveApplicationUsageData is a field that outlives the view, so without clearing it a
        // rebuilt view would append a second copy of every date total.
        if (saveApplicationUsageData.size()>0){
            saveApplicationUsageData.clear();
        }
        setData();
        return view;
    }

    private void setData() {
        DatabaseHandler db = new DatabaseHandler(getContext());
        listSize = db.getStudentAppusageDesc();
        calc(listSize);
    }

    public void calc(List<SaveStudentAppUsageDesc> listSize) {
        List<String> dateList = new ArrayList<>();
        List<String> tabItems = new ArrayList<>();
        ArrayList<String> subject_code = new ArrayList<>();
        tabItems.add("All");
        // Subject codes come from a preference string of ":"-separated entries, and only the first
        // ","-separated piece of each is kept, e.g. "M1,Maths:S2,Science" gives [M1, S2].
        String[] s_code = AppPreference.getSubjectCode(getActivity()).split(":");
        for (int i=0;i<s_code.length;i++){
            String[] splicode = s_code[i].split(",");
            subject_code.add(i,  splicode[0]);
        }
        // Tab names start with "All", then every subject seen on a row of the current standard
        // except "dummy", compared without case.
        for(int j=0; j<listSize.size();j++){
            String a = listSize.get(j).getSubject();
            if(listSize.get(j).getStandard().equalsIgnoreCase(AppPreference.getStandardname(getContext()))) {
                if (!listSize.get(j).getSubject().equalsIgnoreCase("dummy"))
                {
                    tabItems.add(listSize.get(j).getSubject());
                }
            }
        }

        // removing duplicate subjects
        Set<String> hs = new LinkedHashSet<>();
        // LinkedHashSet drops repeats but keeps first-seen order, so "All" stays at index 0; its
        // test is case-sensitive, so "Maths" and "maths" both survive.
        hs.addAll(tabItems);
        tabItems.clear();
        tabItems.addAll(hs);

        // add dates of the current standard
        for(int i=0; i<listSize.size();i++){
            if(listSize.get(i).getStandard().equalsIgnoreCase(AppPreference.getStandardname(getContext()))){
                dateList.add(listSize.get(i).getDate());
            }
        }

        // removing duplicate dates
        Set<String> dates = new LinkedHashSet<>();
        dates.addAll(dateList);
        dateList.clear();
        dateList.addAll(dates);
        // With no dates for the current standard nothing below runs and the RecyclerView is left
        // without an adapter.
        if(dateList.size()>0){
            String date_time="alex";
            // One SaveApplicationUsageData per distinct date, in first-seen order, whose time is
            // the sum of every matching row on that date.
            for (int i=0;i<dateList.size();i++) {
                SaveApplicationUsageData saveApplicationUsageData1 = new SaveApplicationUsageData();
                double time=0.0;
                for (int j = 0; j < listSize.size(); j++) {
                    if(listSize.get(j).getStandard().equalsIgnoreCase(AppPreference.getStandardname(getContext()))) {
                        if (dateList.get(i).equalsIgnoreCase(listSize.get(j).getDate())) {
                            date_time = listSize.get(j).getDate();
                            // "1:30" is read as 1.30, seconds past 59 carried into the minutes.
                            // "1:30" and "0:45" on the same date sum to 2.15. A time that is not
                            // numeric makes parseDouble throw.
                            time = Subject_LineChart_Fragment.addMinutesSeconds(time, listSize.get(j).getTime());

                        }
                    }
                }
                saveApplicationUsageData1.setDate(date_time);
                // The total is stored as the double's string form, so a sum of 2.15 becomes
                // "2.15".
                saveApplicationUsageData1.setTime(String.valueOf(time));
                this.saveApplicationUsageData.add(saveApplicationUsageData1);
            }

            // Subject codes are appended after the tab names, and a code already present as a tab
            // name is not repeated; e.g. tabs [All, M1] with codes [M1, S2] give [All, M1, S2].
            Set<String> set = new LinkedHashSet<>(tabItems);
            set.addAll(subject_code);
            ArrayList<String> tabItems1 = new ArrayList<>(set);

            FragmentManager childFragmentManager = getChildFragmentManager();
            recyclerViewAdapter = new RecyclerViewAdapter(saveApplicationUsageData, listSize, tabItems1, getContext(), childFragmentManager,frag_type);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(recyclerViewAdapter);
        }
        }
    }
