/*
 * Builds the review page for one question. initialize reads the question and the student's record
 * from the arguments, choosing the record's type by frag_type, then sets the number and status
 * labels. It then assembles an HTML page of the question, lettered options and solution for the
 * WebView. All of this runs in onCreateView through the FragmentSetup steps, so the arguments must
 * be set before the fragment is shown.
 */
package com.cytavik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cytavik.R;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.QuestionsofQuizModel;
import com.cytavik.model.SessionTestRecord;

import java.util.HashMap;

/**
 * One reviewed question of TestReviewActivity: the question, its options with the correct one and
 * a wrong answer marked, its status and the solution. Arguments: "page_no", "questionslist",
 * "session_test_record" (a SessionTestRecord when "frag_type" is "practice", else the answer map
 * that StartTestQuestionFragment filled).
 */
public class ReviewTestQuestionFragment extends Fragment implements FragmentSetup {

    View view;
    TextView txtquestionno, txtstatus;
    WebView webViewreview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.review_test_question_fragment, container, false);
        referView();
        applyTypeFace();
        initialize();
        return view;
    }

    @Override
    public void referView() {
        txtquestionno = (TextView) view.findViewById(R.id.txtquestionno);
        txtstatus = (TextView) view.findViewById(R.id.txtstatus);
        webViewreview = (WebView) view.findViewById(R.id.webViewreview);
    }

    @Override
    public void applyTypeFace() {

    }

    @Override
    public void initialize() {
        Bundle bundle = getArguments();
        QuestionsofQuizModel question = (QuestionsofQuizModel) bundle.getSerializable("questionslist");
        String status, ifincorrect;
        // Practice records are SessionTestRecord objects; any other frag_type, including a missing
        // one, is read as the answer map.
        if ("practice".equalsIgnoreCase(bundle.getString("frag_type"))) {
            SessionTestRecord record = (SessionTestRecord) bundle.getSerializable("session_test_record");
            status = record.status;
            ifincorrect = record.ifincorrect;
        } else {
            HashMap<String, String> record = (HashMap<String, String>) bundle.getSerializable("session_test_record");
            status = record.get("status");
            ifincorrect = record.get("ifincorrect");
        }
        txtquestionno.setText("Question " + bundle.getString("page_no"));
        // Any other status, for example "skipped", shows Not attempted; status must not be null
        // here.
        if (status.equalsIgnoreCase("correct")) {
            txtstatus.setText("Correct");
        } else if (status.equalsIgnoreCase("incorrect")) {
            txtstatus.setText("Incorrect");
        } else {
            txtstatus.setText("Not attempted");
        }

        // "correct" and "ifincorrect" hold the zero-based index of an option.
        String[] options = {question.option1, question.option2, question.option3, question.option4, question.option5};
        StringBuilder html = new StringBuilder(question.question_orig);
        for (int i = 0; i < options.length; i++) {
            // Empty or missing options are skipped but keep their letter, so with only options 1,
            // 2 and 4 filled the page shows A, B and D.
            if (options[i] == null || options[i].equals("")) {
                continue;
            }
            html.append("<p><b>").append((char) ('A' + i)).append(".</b> ").append(options[i]);
            // The correct mark wins: if the stored answer equals the correct index, only "(correct
            // answer)" is shown for that option.
            if (String.valueOf(i).equals(question.correct)) {
                html.append(" <b>(correct answer)</b>");
            } else if (String.valueOf(i).equals(ifincorrect)) {
                html.append(" <b>(your answer)</b>");
            }
            html.append("</p>");
        }
        // The question, options and solution are joined without escaping, so any markup inside
        // them renders as HTML.
        html.append("<p><b>Solution:</b> ").append(question.solution).append("</p>");
        webViewreview.getSettings().setJavaScriptEnabled(true);
        webViewreview.loadDataWithBaseURL("", html.toString(), "text/html", "UTF-8", "");
    }
}
