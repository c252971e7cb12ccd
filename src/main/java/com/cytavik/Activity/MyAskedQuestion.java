package com.cytavik.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytavik.R;
import com.cytavik.adapter.My_Asked_Question_Adapter;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.Ask_a_doubt_Question_model;

import java.util.List;

/**
 * The "My Asked Questions" tab of Ask_a_doubt_tab_class: the questions stored in the ask_a_doubt
 * table, listed by My_Asked_Question_Adapter.
 */
public class MyAskedQuestion extends Fragment implements FragmentSetup {

    View view;
    RecyclerView questionList;
    TextView txtnoquestion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_asked_question_fragment, container, false);
        referView();
        applyTypeFace();
        initialize();
        return view;
    }

    @Override
    public void referView() {
        questionList = (RecyclerView) view.findViewById(R.id.questionList);
        txtnoquestion = (TextView) view.findViewById(R.id.txtnoquestion);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void initialize() {
        List<Ask_a_doubt_Question_model> questions = new DatabaseHandler(getContext()).getQuestion();
        txtnoquestion.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
        questionList.setLayoutManager(new LinearLayoutManager(getContext()));
        questionList.setAdapter(new My_Asked_Question_Adapter(getContext(), questions));
    }
}
