/*
 * Builds the practice screen, with a horizontal strip of subjects from the server and a vertical
 * list of earlier test attempts rebuilt from the local database. Creating or resuming the fragment
 * runs referView, which binds layout and host-toolbar views, and then initialize, which fills the
 * header and sends the requests through the shared Volley queue. The quiz-question request
 * replaces the local question table and only then starts the session-record request, which
 * replaces the session table and pages both tables into the last-reviewed list. The subject
 * request parses a length-prefixed reply into PracticeSubjectList items, stores them and hands
 * them to the subject adapter.
 */
package com.cytavik.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.cytavik.Activity.BaseActivity;
import com.cytavik.Activity.ProfileUpdateActivity;
import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.R;
import com.cytavik.adapter.LastReviewedTestAdapter;
import com.cytavik.adapter.PracticeSelectsubjectAdapter;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.PracticeSubjectList;
import com.cytavik.model.PracticeSubjectNameList;
import com.cytavik.model.Questionsofquiz;
import com.cytavik.model.SessionTestRecord;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host must be a SmartSchoolMenuActivity, because both context and getActivity are cast to it
 * to reach its toolbar, bottom navigation, image view, snackbar and reply-cleaning helper; any
 * other host throws ClassCastException.
 */
public class PracticeSelectSubjectFragment extends Fragment implements  FragmentSetup{
    View view;
    /**
     * icons and colours are parallel five-entry arrays passed together to the subject adapter, so
     * entry i of one goes with entry i of the other and both must keep the same length and order.
     */
    int[] icons={R.mipmap.study1, R.mipmap.practice1, R.mipmap.analysis1,R.mipmap.ask_a_doubt,R.mipmap.red_icon};
    int[] colours={R.drawable.studybutton,R.drawable.practicebutton,R.drawable.analysisbutton,R.drawable.askadoubtbutton,R.drawable.redbutton};
    ArrayList<String> subjectname=new ArrayList<String>();
    ArrayList<String> subject_path=new ArrayList<String>();
    /**
     * Overwritten with every description parsed in fill_subject_list, so after a parse it holds
     * the last record's description.
     */
    String standard_code;
    private Context context;
    TextView titleheader;
    ImageView imgprofile;
    ImageView im;
    TextView txthometext,txtstulocation,txtstuname;
    LinearLayout popular_videos;
    FrameLayout frameLayout;
    RecyclerView grdvwboard;
    CardView cardView;
    TextView txtheading;
    Button sync_from_server;
    ImageView practice_info;
    Button btnsubscribe;
    /**
     * Scratch lists that the two response handlers overwrite with whatever the database currently
     * holds.
     */
    ArrayList<SessionTestRecord> sessionTestRecords ;
    ArrayList<Questionsofquiz> questionsofquizs;
    private RecyclerView recyclerView;
    private LastReviewedTestAdapter recyclerViewAdapter;
    /**
     * Rebuilt on every successful subject reply; after parsing it also carries a trailing "All"
     * entry that is not saved to preferences or the database.
     */
    ArrayList<PracticeSubjectList> practiceSubjectListArrayList;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that network callbacks, which run after this method, can reach preferences, the
        // database and the host activity.
        this.context = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager, not the inflater, attaches the
        // returned view to the container.
        view=inflater.inflate(R.layout.select_subject_practice_gridactivity, container,	false);
        // Without this flag onPrepareOptionsMenu is not called, and the refresh and sync actions
        // would stay visible on this screen.
        setHasOptionsMenu(true);
        ((SmartSchoolMenuActivity)context).bottomNavigationView.getMenu().findItem(R.id.nav_practice).setChecked(true);
        // referView must run before initialize, which writes text into txtheading, txthometext and
        // txtstuname and shows or hides popular_videos and cardView.
        referView();
        applyTypeFace();
        initialize();
        return  view;
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The host menu must contain both action_refresh and sync; if findItem returns null for
        // either, the setVisible call throws NullPointerException.
        MenuItem itemsync=menu.findItem(R.id.action_refresh);
        itemsync.setVisible(false);
        MenuItem sync=menu.findItem(R.id.sync);
        sync.setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }
    @Override
    public void referView() {
        imgprofile=(ImageView)view.findViewById(R.id.imgprofile);
        // titleheader, im and btnsubscribe are looked up in the host activity's views, not in this
        // fragment's layout.
        titleheader=(TextView)((SmartSchoolMenuActivity)getActivity()).toolbar.findViewById(R.id.titleheader);
        grdvwboard=(RecyclerView)view.findViewById(R.id.line_chart_recyclerview);
        txtstulocation=(TextView)view.findViewById(R.id.txtstulocation);
        txtstuname=(TextView)view.findViewById(R.id.txtstuname);
        im=(ImageView)((SmartSchoolMenuActivity)getActivity()).im.findViewById(R.id.smartschool_image);
        txthometext=(TextView)view.findViewById(R.id.txthometext);
        popular_videos=(LinearLayout)view.findViewById(R.id.img_scrollview);
        cardView = (CardView)view.findViewById(R.id.topics);
        frameLayout=(FrameLayout)view.findViewById(R.id.child_container);
        txtheading=(TextView)view.findViewById(R.id.txtheading);
        ((SmartSchoolMenuActivity)context).bottomNavigationView.getMenu().findItem(R.id.nav_practice).setChecked(true);
        recyclerView = (RecyclerView)view.findViewById(R.id.last_viewed_test_recyclerview);
        btnsubscribe=(Button)((SmartSchoolMenuActivity)getActivity()).toolbar.findViewById(R.id.btnsubscribe);
        // The host's image is hidden while this screen is showing.
        im.setVisibility(View.GONE);
        // An empty stored profile image clears the avatar; otherwise Picasso loads a picture named
        // after the user name, showing the placeholder while loading and again if the load fails.
        if (AppPreference.getprofile_img(getActivity()).equalsIgnoreCase("")) {
            imgprofile.setImageBitmap(null);
        } else {
            Picasso.with(getActivity()).load("https://images.learnportal.example/student/profile_pic/" + AppPreference.getUserName(getActivity()) + ".jpg").error(R.drawable.profile_placeholder).placeholder(R.drawable.profile_placeholder).into(imgprofile);
        }

        // Tapping the avatar opens ProfileUpdateActivity.
        imgprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProfileUpdateActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public void initialize() {
        txtheading.setText("Test");
        // The question-then-session chain starts before the connectivity check below, so it runs
        // whether or not a network is reported.
        getQuestionofQuiz();
        // The board and class caption is set only when a board name is stored; otherwise
        // txthometext keeps its previous text.
        if (!AppPreference.getBoardname(context).equalsIgnoreCase(""))
        {
            AppPreference.getCountryname(context);
            try
            {
                // A numeric standard code is turned into an Integer and passed to
                // BaseActivity.RomanNumerals; a non-numeric code makes Integer.valueOf throw
                // NumberFormatException, which the catch below handles.
                txthometext.setText(AppPreference.getBoardname(context)+" - "+BaseActivity.RomanNumerals(Integer.valueOf(AppPreference.getStandardcode(context))));
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
                // In the fallback, "NURSERY" in any letter case is shortened to "NUR", and any
                // other non-numeric code is shown unchanged after the board name.
                if(AppPreference.getStandardcode(context).equalsIgnoreCase("NURSERY"))
                {
                    txthometext.setText(AppPreference.getBoardname(context)+" - "+"NUR");
                }
                else
                {
                    txthometext.setText(AppPreference.getBoardname(context)+" - "+AppPreference.getStandardcode(context));
                }
            }
        }
        txtstuname.setText(AppPreference.getName(context));
        // The subject strip is requested only when online; offline, a toast whose whole view is
        // the no-connection image appears instead, and the strip keeps its earlier adapter, if it
        // has one.
        if (SmartSchoolMenuActivity.isNetworkAvailable(getActivity())) {
            practiceSubjectListSmartSchool();
        } else {
            Toast toast = new Toast(context);
            ImageView view = new ImageView(context);
            view.setImageResource(R.drawable.no_internet_conn_img);
            toast.setView(view);
            toast.show();
        }
    }

    /**
     * POSTs action get_quiz_data with customer and user name and expects a JSON array of question
     * objects. Network errors are ignored, and any exception inside the handler is only printed;
     * because getSession is called at the end of the try, a failure partway through stops both the
     * remaining inserts and the session load.
     */
    private void getQuestionofQuiz() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.learnportal.example/api/level_one.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("REPONCE", "response login " + response);
                if (response != null) {
                    try {
                        // Existing questions are deleted before inserting, so the table holds only
                        // this reply's rows; the delete is skipped when the table is already
                        // empty.
                        DatabaseHandler handler = new DatabaseHandler(getActivity());
                        questionsofquizs = handler.getQuestionQuiz();
                        if(questionsofquizs.size()>0)
                        {
                            handler.delete_question();
                        }
                        JSONArray array=new JSONArray(response);
                        JSONObject object;
                        for (int i=0;i<array.length();i++)
                        {
                            object=array.getJSONObject(i);
                            String user_name=object.getString("user_name");
                            String standard_name=object.getString("standard_name");
                            String subject_name=object.getString("subject_name");
                            String board_name=object.getString("board_name");
                            // Chapter name, image URL and the five options have double quotes
                            // replaced by "#sa" and single quotes by "*sa" before they are stored.
                            String chapter_name=object.getString("chapter_name").replaceAll("\"","#sa").replaceAll("\'","*sa");
                            String chapter_id=object.getString("chapter_id");
                            String correct=object.getString("correct");
                            String image_url=object.getString("image_url").replaceAll("\"","#sa").replaceAll("\'","*sa");
                            String marked=object.getString("marked");
                            String option1=object.getString("option1").replaceAll("\"","#sa").replaceAll("\'","*sa");
                            String option2=object.getString("option2").replaceAll("\"","#sa").replaceAll("\'","*sa");
                            String option3=object.getString("option3").replaceAll("\"","#sa").replaceAll("\'","*sa");
                            String option4=object.getString("option4").replaceAll("\"","#sa").replaceAll("\'","*sa");
                            String option5=object.getString("option5").replaceAll("\"","#sa").replaceAll("\'","*sa");
                            // Question, original question and solution go the other way, turning
                            // "#sa" and "*sa" back into quote characters; the asterisk is escaped
                            // because replaceAll treats its first argument as a regex.
                            String question=object.getString("question").replaceAll("#sa","\"").replaceAll("\\*sa","\'");
                            String question_orig=object.getString("question_orig").replaceAll("#sa","\"").replaceAll("\\*sa","\'");
                            String solution=object.getString("solution").replaceAll("#sa","\"").replaceAll("\\*sa","\'");
                            // time must be a whole number; any other value throws
                            // NumberFormatException, which ends the loop and skips getSession.
                            int time=Integer.parseInt(object.getString("time"));
                            Questionsofquiz questionsofquiz=new Questionsofquiz(standard_name,chapter_id,chapter_name,correct,image_url,marked,option1,option2,option3,option4,option5,question,question_orig,solution,time,subject_name,board_name,user_name);
                            new DatabaseHandler(getActivity()).addQuizQuestions(questionsofquiz);
                        }
                        // Called only after every row is inserted, so the paging in getSession
                        // reads a complete question table.
                        getSession();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these entries as the form-encoded POST body.
                Map<String, String> params = new HashMap<>();
                params.put("action", "get_quiz_data");
                params.put("customer_name", AppPreference.getCustomerName(getActivity()));
                params.put("user_name", AppPreference.getUserName(getActivity()));
                return params;
            }
        };
        // With caching off, each call goes to the server instead of reusing an earlier reply.
        stringRequest.setShouldCache(false);
        // The request goes onto the app-wide queue held by MySingleton, and the handlers run once
        // it completes.
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
    /**
     * POSTs action get_test_record_data, replaces the session table with the reply, and then
     * builds the last-reviewed list from both stored tables. As with the question request, errors
     * are ignored and exceptions are only printed.
     */
    private void getSession() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.learnportal.example/api/level_one.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("REPONCE", "response login " + response);
                if (response != null) {
                    try {
                        DatabaseHandler handler = new DatabaseHandler(getActivity());
                        sessionTestRecords = handler.getSessionTestRecord();
                        // Existing session rows are deleted first, so only this reply's records
                        // remain.
                        if (sessionTestRecords.size() > 0) {
                            handler.delete_session();
                        }

                        JSONArray array = new JSONArray(response);
                        JSONObject object;
                        for (int i = 0; i < array.length(); i++) {
                            object = array.getJSONObject(i);
                            String user_name = object.getString("user_name");
                            String standard_name = object.getString("standard_name");
                            String board_name = object.getString("board_name");
                            String uranswer = object.getString("uranswer");
                            String correct = object.getString("correct");
                            // The solution has its markers turned back into quotes, while chapters
                            // and chapter_name have quotes replaced by the markers before storing.
                            String solution = object.getString("solution").replaceAll("#sa", "\"").replaceAll("\\*sa", "\'");
                            String chapters = object.getString("chapters").replaceAll("\"", "#sa").replaceAll("\'", "*sa");
                            String chapter_name = object.getString("chapter_name").replaceAll("\"", "#sa").replaceAll("\'", "*sa");
                            String ifincorrect = object.getString("ifincorrect");
                            String page_no = object.getString("page_no");
                            String chapter_id = object.getString("chapter_id");
                            String status = object.getString("status");
                            SessionTestRecord sessionTestRecord = new SessionTestRecord(standard_name, uranswer, correct, solution, chapters, chapter_name, ifincorrect, page_no, chapter_id, status, board_name, user_name);
                            new DatabaseHandler(getActivity()).addSessionTestRecord(sessionTestRecord);
                        }
                        // Both lists are re-read from the database, so paging uses stored rows;
                        // rows of other users, boards or classes are filtered out below.
                        DatabaseHandler databaseHandler = new DatabaseHandler(context);
                        questionsofquizs = databaseHandler.getQuestionQuiz();
                        sessionTestRecords = databaseHandler.getSessionTestRecord();
                        // When either table is empty, nothing below runs and the list and card
                        // keep their current visibility.
                        if (questionsofquizs.size() > 0 && sessionTestRecords.size() > 0) {
                            List<List<Questionsofquiz>> pagesofquestion = new ArrayList<>();
                            // Splits rows into pages of ten: 25 rows give pages starting at 0, 10
                            // and 20, with sizes 10, 10 and 5. Only the first row of each page is
                            // checked against the stored user name, board name and standard name,
                            // and the whole page is kept or dropped on that check.
                            for (int i = 0; i < questionsofquizs.size(); i += 10) {
                                if (questionsofquizs.get(i).getUser_name().equalsIgnoreCase(AppPreference.getUserName(context))&& questionsofquizs.get(i).getBoard_name().equalsIgnoreCase(AppPreference.getBoardname(context))&& questionsofquizs.get(i).getStandard().equalsIgnoreCase(AppPreference.getStandardname(context))) {
                                    // subList returns a view backed by questionsofquizs, not a
                                    // separate copy.
                                    pagesofquestion.add(questionsofquizs.subList(i, Math.min(i + 10, questionsofquizs.size())));
                                }
                            }
                            List<List<SessionTestRecord>> pagesofsession = new ArrayList<>();
                            // Session rows are paged and filtered the same way, so each kept page
                            // again depends only on its first row.
                            for (int i = 0; i < sessionTestRecords.size(); i += 10) {

                                if (sessionTestRecords.get(i).getUser_name().equalsIgnoreCase(AppPreference.getUserName(context)) && sessionTestRecords.get(i).getBoard_name().equalsIgnoreCase(AppPreference.getBoardname(context))&& sessionTestRecords.get(i).getStandard().equalsIgnoreCase(AppPreference.getStandardname(context))) {
                                    pagesofsession.add(sessionTestRecords.subList(i, Math.min(i + 10, sessionTestRecords.size())));
                                }
                            }
                            // Reversing both lists puts the last stored page first: pages A, B and
                            // C become C, B and A.
                            Collections.reverse(pagesofquestion);
                            Collections.reverse(pagesofsession);
                            if (pagesofquestion.size() > 0) {
                                // Labels are numbered after the reversal, so with three pages the
                                // labels are "1", "2" and "3" and label "1" goes with the last
                                // stored page.
                                ArrayList<String> page_no = new ArrayList<>();
                                int pno = 0;
                                for (int i = 0; i < pagesofquestion.size(); i++) {
                                    page_no.add("" + ++pno);
                                }
                                // Kept pages show the list container and hide the card; when the
                                // filter keeps no pages, the else branch hides the list and shows
                                // the card.
                                popular_videos.setVisibility(View.VISIBLE);
                                cardView.setVisibility(View.GONE);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerViewAdapter = new LastReviewedTestAdapter(context, pagesofquestion, pagesofsession, page_no);
                                recyclerView.setAdapter(recyclerViewAdapter);
                            } else {
                                popular_videos.setVisibility(View.GONE);
                                cardView.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "get_test_record_data");
                params.put("customer_name", AppPreference.getCustomerName(getActivity()));
                params.put("user_name", AppPreference.getUserName(getActivity()));
                return params;
            }
        };
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
    @Override
    public void applyTypeFace() {
    }
    /**
     * Shows a non-cancelable progress dialog, then POSTs user name, password, board, standard and
     * customer name. The reply is passed through the host's correct_returnstring and compared to
     * keywords; only a reply starting with "found" fills the subject strip, and the other branches
     * show a single-button dialog.
     */
    private void practiceSubjectListSmartSchool()
    {
        final Progress pd=new Progress(getActivity());
        pd.setCancelable(false);
        pd.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST, "https://www.learnportal.example/api/subject_new_with_customer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String selectStandardListResponse) {
                Log.e("REPONCE", selectStandardListResponse);
                if (selectStandardListResponse != null) {
                    if (pd!=null)
                    {
                        // The progress dialog is dismissed before the reply is examined, so every
                        // branch below runs with it closed.
                        pd.dismiss();
                    }
                    try {
                        String endResult=((SmartSchoolMenuActivity)context).correct_returnstring(selectStandardListResponse);
                        // "invalid_access" in any case means practice is not offered for the
                        // stored class.
                        if (endResult.equalsIgnoreCase("invalid_access"))
                        {
                            final CustomDialog mCustomDialog=new CustomDialog(getActivity());
                            mCustomDialog.show();
                            mCustomDialog.getTv_msg().setText("Practice is currently unavailable for this class");
                            mCustomDialog.getLl_cancel().setVisibility(View.GONE);
                            mCustomDialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mCustomDialog.dismiss();
                                }
                            });
                            return;
                        }
                        else if(endResult.equalsIgnoreCase("dberror"))
                        {
                            final CustomDialog mCustomDialog=new CustomDialog(getActivity());
                            mCustomDialog.show();
                            mCustomDialog.getTv_msg().setText("There is some problem at our server");
                            mCustomDialog.getLl_cancel().setVisibility(View.GONE);
                            mCustomDialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mCustomDialog.dismiss();
                                }
                            });
                            return;
                        }
                        else if(endResult.substring(0, 5).equalsIgnoreCase("found"))
                        {
                            String answer=endResult.substring(5,endResult.length());
                            fill_subject_list(answer);
                        }
                        else{
                            final CustomDialog mCustomDialog=new CustomDialog(getActivity());
                            mCustomDialog.show();
                            mCustomDialog.getTv_msg().setText("There is some problem at our server");
                            mCustomDialog.getLl_cancel().setVisibility(View.GONE);
                            mCustomDialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mCustomDialog.dismiss();
                                }
                            });
                            return;
                        }


                    } catch (Exception e) {
                        // Exceptions from fill_subject_list also end up here, because it is called
                        // inside this try.
                        e.printStackTrace();
                    }
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the progress dialog is closed and the host's snackbar shows a
                // generic message.
                if (pd!=null)
                {
                    pd.dismiss();
                }
                ((SmartSchoolMenuActivity)context).showSnakebar("There is some problem at our server");
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", AppPreference.getUserName(context));
                params.put("password", AppPreference.getUserPass(context));
                params.put("board_name", AppPreference.getBoardname(context));
                params.put("standard_name", AppPreference.getStandardname(context));
                params.put("customer_name", AppPreference.getCustomerName(context));
                return params;
            }
        };
        // Adding request to request queue
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(getActivity()).addToRequestQueue(stringRequest);
    }
    // Parses records of a 4-digit length followed by the description, then a 4-digit length followed by the features
    private void fill_subject_list(String answer) {
        practiceSubjectListArrayList = new ArrayList<>();
        practiceSubjectListArrayList.clear();
        String string=answer;
        PracticeSubjectList practiceSubjectList;
        // Example: "0005Maths0003abc" gives length 5 and description "Maths", leaves "0003abc",
        // gives feature length 3 and features "abc", and leaves "", which ends the loop.
        if (string.length() > 0) {
            while (string.length() > 0) {
                practiceSubjectList = new PracticeSubjectList();
                // Each length is exactly four digits; a non-digit prefix throws
                // NumberFormatException, and a length longer than the text left throws
                // StringIndexOutOfBoundsException, and both propagate to the caller's catch.
                int des_length = Integer.valueOf(string.substring(0, 4));
                int end = string.length();
                String string2 = string.substring(4, end);
                practiceSubjectList.description = string2.substring(0, des_length);
                standard_code = string2.substring(0, des_length);
                String string3 = string2.substring(des_length, string2.length());
                int des_feature = Integer.valueOf(string3
                        .substring(0, 4));
                end = string3.length();
                string2 = string3.substring(4, end);
                practiceSubjectList.features = string2.substring(0, des_feature);
                // The text after the features becomes the next record, so the loop ends only when
                // the lengths consume the whole string.
                string = string2.substring(des_feature, string2.length());
                practiceSubjectListArrayList.add(practiceSubjectList);
            }
            // Sorting uses PracticeSubjectList's natural ordering, which must be defined for
            // Collections.sort to work.
            Collections.sort(practiceSubjectListArrayList);
            // The JSON saved in preferences is written before "All" is added, so it holds only the
            // server's subjects.
            String subject_list_json=new Gson().toJson(practiceSubjectListArrayList);
            AppPreference.setPracticeSubjectCode(context,subject_list_json);
            String username = AppPreference.getUserName(context);
            String standard = AppPreference.getStandardname(context);
            String board_name = AppPreference.getBoardname(context);
            // Each parsed subject is written to the database with the stored standard, board and
            // user name, through a new handler per row.
            for (int i = 0; i < practiceSubjectListArrayList.size(); i++) {
                PracticeSubjectNameList practiceSubjectNameList = new PracticeSubjectNameList(standard,practiceSubjectListArrayList.get(i).description,board_name,username);
                DatabaseHandler databaseHandler=new DatabaseHandler(context);
                databaseHandler.addPracticeSubject(practiceSubjectNameList);
            }
            // The "All" entry has no features and is placed by the same ordering when the list is
            // sorted again.
            PracticeSubjectList practiceSubjectList1=new PracticeSubjectList();
            practiceSubjectList1.description="All";
            practiceSubjectListArrayList.add(practiceSubjectList1);
            Collections.sort(practiceSubjectListArrayList);
            FragmentManager fragmentManager =getChildFragmentManager();
            // The adapter receives the child fragment manager along with the frame, list container
            // and card views, so it can act on this screen's layout as well as its own rows.
            PracticeSelectsubjectAdapter subjectlistadapter = new PracticeSelectsubjectAdapter(context, practiceSubjectListArrayList, colours, icons, popular_videos, fragmentManager, frameLayout, cardView);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            grdvwboard.setLayoutManager(linearLayoutManager);
            grdvwboard.setAdapter(subjectlistadapter);
        }
        else if (practiceSubjectListArrayList.size() == 0) {
            final  CustomDialog mCustomDialog=new CustomDialog(getActivity());
            mCustomDialog.show();
            mCustomDialog.getTv_msg().setText("No assessment available for this class");
            mCustomDialog.getLl_cancel().setVisibility(View.GONE);
            mCustomDialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mCustomDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The help overlay appears only while the stored practice flag is false, and showOverLay
        // sets it to true, so it is shown once.
        if(!AppPreference.getpractice(context))
        {
            showOverLay();
        }
        // Each resume repeats the view lookups and the three network loads, so returning to this
        // screen refreshes the questions, sessions and subjects.
        referView();
        initialize();
    }

    private void showOverLay() {
        // The flag is saved before the dialog is shown, so the overlay will not return even if the
        // app closes while it is open.
        AppPreference.setpractice(context,true);
        final Dialog dialog=new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_help);
        RelativeLayout relativeLayout=(RelativeLayout)dialog.findViewById(R.id.content);
        ImageView img=(ImageView)dialog.findViewById(R.id.img);
        img.setImageResource(R.mipmap.review_last_attempted_test);
        // Tapping anywhere on the overlay's content area closes it.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
