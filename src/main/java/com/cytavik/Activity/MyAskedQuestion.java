/*
 * Lists the questions stored locally and fills in any missing answers from the server. initialize
 * reads all stored questions once, shows the empty-list message when there are none, and hands the
 * same model objects to My_Asked_Question_Adapter. For each question whose answer is the empty
 * string, getAnswer posts its ticket number. On success it writes the answer into that shared
 * object and the database, then redraws the list.
 */
package com.cytavik.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.R;
import com.cytavik.adapter.My_Asked_Question_Adapter;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.Ask_a_doubt_Question_model;
import com.cytavik.utils.MySingleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "My Asked Questions" tab of Ask_a_doubt_tab_class: the questions stored in the ask_a_doubt
 * table, listed by My_Asked_Question_Adapter. The teacher's answer to a question still without one
 * is asked for by its ticket number and stored with updateQuestion.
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
        // The questions are read once per view creation. The adapter and the answer requests share
        // these objects, so an answer set later appears without reloading.
        List<Ask_a_doubt_Question_model> questions = new DatabaseHandler(getContext()).getQuestion();
        txtnoquestion.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
        questionList.setLayoutManager(new LinearLayoutManager(getContext()));
        questionList.setAdapter(new My_Asked_Question_Adapter(getContext(), questions));
        // One request is sent per unanswered question, all at once. Replies may arrive in any
        // order, since each one updates only its own question.
        for (Ask_a_doubt_Question_model question : questions) {
            if (question.getAnswer().equals("")) {
                getAnswer(question);
            }
        }
    }

    /**
     * The doubt search with the ticket number as its serial_type answers the teacher's reply to that
     * question, in the search's own form.
     */
    private void getAnswer(final Ask_a_doubt_Question_model question) {
        // The context is captured now because getContext() returns null once the fragment is
        // detached, and the reply can arrive after that.
        final Context context = getContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.learning-portal.example/tutor/ask_doubt/student/search_android.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply is a JSON array whose first object holds the response code and the
                    // answer. Any other code or malformed reply leaves the question unanswered
                    // until the tab is built again.
                    JSONObject answer = new JSONArray(response).getJSONObject(0);
                    if (answer.getString("response").equalsIgnoreCase("success")) {
                        question.setAnswer(answer.getString("answer"));
                        new DatabaseHandler(context).updateQuestion(question.getTicket_id(), question.getAnswer());
                        // The whole list is redrawn because the row of this question is not
                        // tracked.
                        questionList.getAdapter().notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("serial_type", question.getTicket_id());
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }
}
