/*
 * Lists chapters in a three-column grid built from the arguments the fragment was opened with.
 * onCreateView inflates the layout, finds the RecyclerView and takes the activity's fragment
 * manager, then runs the FragmentSetup steps in order. referView copies the bundle into fields,
 * applyTypeFace does nothing, and initialize passes the chapter list, paths and fragment manager
 * to ChapterNewAdapter.
 */
package com.cytavik.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.adapter.ChapterNewAdapter;
import com.cytavik.management.FragmentSetup;

import java.util.ArrayList;

public class ChapterfragmentNew extends Fragment implements FragmentSetup {
    private Context context;

    View view;
    RecyclerView grdvwboard;
    TextView titleheader,txtstuname;

    private ArrayList<String> board_name_list = new ArrayList<String>();
    String[] service_path_new;
    String inner_path,folder_board_name;
    String subject_path, path,sub_path;
    ArrayList<String> subjectList = new ArrayList<String>();
    ArrayList<String> newList = new ArrayList<String>();
    String[] name_array;
    String subject_name;
    String frag_type,service_pathurl;
    FragmentManager fragmentManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.chapter_new_layout, container, false);
        context = getActivity();
        grdvwboard=(RecyclerView)view.findViewById(R.id.recyclerView_chapter);
        // The adapter is handed the host activity's fragment manager rather than this fragment's
        // child manager.
        fragmentManager = getActivity().getSupportFragmentManager();
        // referView must come before initialize, which reads the fields it fills.
        referView();
        applyTypeFace();
        initialize();

        return view;
    }

    @Override
    public void referView() {

       Bundle bundle = this.getArguments();
            // With no arguments every field keeps its default: newList stays an empty list, the
            // paths and name stay null, and initialize still builds the adapter from them.
            if (bundle != null) {
                board_name_list = bundle.getStringArrayList("name_list");
                service_path_new = bundle.getStringArray("service_pathurl");
                inner_path = bundle.getString("inner_path");
                // Both subject_path and subject_name come from the same "coursename" key; only
                // subject_name, newList, inner_path and service_path_new are passed on by
                // initialize.
                subject_path = bundle.getString("coursename");
                subject_name = bundle.getString("coursename");
                frag_type = bundle.getString("frag_type");
                path = bundle.getString("path");
                subjectList = bundle.getStringArrayList("subjectList");
                newList = bundle.getStringArrayList("new_list");
                name_array = bundle.getStringArray("name_array");
                folder_board_name = bundle.getString("board_name");
                sub_path = bundle.getString("sub_path");
            }

    }

    @Override
    public void initialize() {

        ChapterNewAdapter knowledgeBoardAdapter = new ChapterNewAdapter(context, inner_path, subject_name, newList, fragmentManager,service_path_new);
        grdvwboard.setLayoutManager(new GridLayoutManager(context, 3));
        grdvwboard.setAdapter(knowledgeBoardAdapter);
    }

    @Override
    public void applyTypeFace() {

    }
}
