/*
 * Hosts the class picker: it sets the toolbar title to "Select Standard", hides the subscribe
 * button and fills a vertical RecyclerView with thirteen fixed class names through
 * ClassListAdapter. The host activity must be SmartSchoolMenuActivity, because its toolbar is
 * reached through a cast.
 */
package com.cytavik.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.R;

import java.util.ArrayList;

public class ClassListFragment extends Fragment{
    View view;
    RecyclerView classList;
    LinearLayoutManager linearLayoutManager;
    ClassListAdapter classListAdapter;
    TextView titleheader;
    FragmentManager fragmentManager;
    Button btnsubscribe;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.class_list_frag, container, false);
        // These views are looked up in the activity's toolbar, not in this fragment's layout.
        titleheader = (TextView) ((SmartSchoolMenuActivity)getActivity()).toolbar.findViewById(R.id.titleheader);
        btnsubscribe = (Button)((SmartSchoolMenuActivity)getActivity()).toolbar.findViewById(R.id.btnsubscribe);
        btnsubscribe.setVisibility(View.GONE);
        titleheader.setText("Select Standard");
        titleheader.setVisibility(View.VISIBLE);
        init();
        return view;
    }

    private void init() {
        classList = (RecyclerView)view.findViewById(R.id.classList);
        // Rows appear in insertion order, and each title is also the class_name that the adapter
        // posts to the server.
        ArrayList<String> titlelist = new ArrayList<>();
        titlelist.add("KG");
        titlelist.add("1st");
        titlelist.add("2nd");
        titlelist.add("3rd");
        titlelist.add("4th");
        titlelist.add("5th");
        titlelist.add("6th");
        titlelist.add("7th");
        titlelist.add("8th");
        titlelist.add("9th");
        titlelist.add("10th");
        titlelist.add("11th");
        titlelist.add("12th");
        // The activity's manager is passed so that the adapter can replace content_smartschool.
        fragmentManager= getActivity().getSupportFragmentManager();
        // LinearLayoutManager lays rows out vertically by default.
        linearLayoutManager = new LinearLayoutManager(getContext());
        classList.setLayoutManager(linearLayoutManager);
        classListAdapter = new ClassListAdapter(getContext(),titlelist, fragmentManager);
        classList.setAdapter(classListAdapter);
    }
}
