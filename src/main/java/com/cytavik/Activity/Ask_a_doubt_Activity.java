/*
 * Hosts the "Ask a Doubt" screen as a fragment: students search stored answers, filter by board,
 * standard and subject, and send new questions to a teacher. When the view is created it loads the
 * board list from the server, fills the board spinner and then fills the standard and subject
 * spinners from saved preferences. Searches and questions are sent as Volley form POSTs through
 * the shared MySingleton queue. Replies switch between the ask, answer and error layouts, and the
 * shared current_state field decides whether a search is normal or advanced. A question the server
 * accepts is saved in the local DatabaseHandler table, which the asked-questions button reads
 * before it moves the host ViewPager to its second page.
 */
package com.cytavik.Activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.cytavik.R;
import com.cytavik.adapter.Ask_a_doubt_answer_adapter;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.Ask_a_doubt_Question_model;
import com.cytavik.model.Ask_a_doubt_model;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements FragmentSetup, whose referView, applyTypeFace and initialize hooks are called in that
 * order by onCreateView.
 */
public class Ask_a_doubt_Activity extends Fragment implements FragmentSetup {


    /**
     * Root of the inflated layout. It must be set before referView runs, because every widget
     * lookup goes through it.
     */
    View view;
    /**
     * Set in onAttach, which runs before onCreateView, so each request, dialog and database
     * handler created later has a context.
     */
    private Context context;
    FragmentManager fragmentManager;

    /**
     * Either "NormalState" or "AdvanceState". The advance button, the back button and the checkbox
     * all write it, and the last one used wins. It is read only when search_answers builds its
     * request body.
     */
    String current_state = "NormalState";

    /**
     * Answers from the latest search. The list is cleared at the start of each successful parse,
     * so a new search replaces the old results instead of adding to them.
     */
    List<Ask_a_doubt_model> ask_a_doubt_models = new ArrayList<>();
    /**
     * Filled from the local database each time the asked-questions button is tapped. Only its size
     * is checked here.
     */
    List<Ask_a_doubt_Question_model> ask_a_doubt_question_models = new ArrayList<>();

    EditText search_edittext,html_edittext,ask_question,html_view;
    RecyclerView answer_recyclerview;
    Button btn_go,btn_ask,advance_btn,my_asked_question,send_question,close_btn;
    CardView advance_layout;
    ImageView back_btn,refresh_btn;
    CheckBox checkBox;
    Ask_a_doubt_answer_adapter askADoubtAnswerAdapter;
    LinearLayout ask_layout,html_layout,error_layout;
    TextView txtheading;
    RippleView rectback;


    MaterialSpinner board_spinner;
    MaterialSpinner standard_spinner;
    MaterialSpinner subject_spinner;


    /**
     * Board sent with every search and question. It is set from the spinner once the board list
     * arrives, so it stays unset until getBoard's reply has been parsed.
     */
    String board_name;

    /**
     * Board names parsed from the server. The list is a field that is not cleared before parsing,
     * so the de-duplication step also drops names added by an earlier reply when the view is
     * rebuilt.
     */
    List<String> board_list_2 = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflate must come first, because referView and the later hooks all read the view
        // field.
        view = inflater.inflate(R.layout.activity_ask_a_doubt_new, container, false);
        referView();
        applyTypeFace();
        initialize();
        return view;
    }

    @Override
    public void referView() {

        search_edittext = view.findViewById(R.id.search_edittext);
        answer_recyclerview = view.findViewById(R.id.answer_recyclerview);
        btn_go=view.findViewById(R.id.btn_go);
        btn_ask=view.findViewById(R.id.btn_ask);
        board_spinner=view.findViewById(R.id.board_spnner);
        standard_spinner=view.findViewById(R.id.standard_spnner);
        subject_spinner=view.findViewById(R.id.subject_spnner);
        advance_btn = view.findViewById(R.id.advance_button);
        advance_layout = view.findViewById(R.id.advance_layout);
        back_btn = view.findViewById(R.id.back_image);
        refresh_btn = view.findViewById(R.id.refresh_image);
        ask_layout = view.findViewById(R.id.ask_layout);
        ask_question = view.findViewById(R.id.ask_teacher_question);
        send_question = view.findViewById(R.id.send_question);
        html_layout = view.findViewById(R.id.html_layout);
        my_asked_question = view.findViewById(R.id.asked_question);
        error_layout = view.findViewById(R.id.topics);
        txtheading = view.findViewById(R.id.txtheading);
        checkBox = view.findViewById(R.id.checkBox);
        rectback = view.findViewById(R.id.rectback);

        txtheading.setText("Ask a Doubt");


        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        // Reveals the advanced filter card and switches searches to the advanced form, which sends
        // the stored standard and subject.
        advance_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advance_btn.setVisibility(View.GONE);
                advance_layout.setVisibility(View.VISIBLE);
                current_state = "AdvanceState";

            }
        });

        // Hides the filter card again and returns to normal searches. This also overrides an
        // earlier checkbox choice.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advance_btn.setVisibility(View.VISIBLE);
                advance_layout.setVisibility(View.INVISIBLE);
                current_state="NormalState";
            }
        });



        // The search is queued first and the answer layout is shown at once. When the reply
        // arrives, search_answers may switch to the error layout instead.
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_answers();
                ask_layout.setVisibility(View.GONE);
                html_layout.setVisibility(View.VISIBLE);
            }
        });

        // Shows the question form and hides both the answers and any error panel left from a
        // search.
        btn_ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ask_layout.setVisibility(View.VISIBLE);
                html_layout.setVisibility(View.GONE);
                error_layout.setVisibility(View.GONE);
            }
        });



        // Opens a fresh dialog on each tap. The dialog's close button doubles as the send action
        // once text has been entered.
        send_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater = LayoutInflater.from(context);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View view = inflater.inflate(R.layout.send_question_dialog, null);
                builder.setView(view);
                AlertDialog book_dialog = builder.create();
                // Makes the window background transparent, so only the inflated dialog layout
                // draws behind the content.
                book_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                book_dialog.show();
                book_dialog.setCanceledOnTouchOutside(true);
                book_dialog.setCancelable(true);

                // The field now points at this dialog's text box. send_question_to_teacher reads
                // it both when it builds the request body and when the reply arrives, so it must
                // still refer to the same dialog at that point.
                html_view = view.findViewById(R.id.ask_teacher_question);
                close_btn = view.findViewById(R.id.close_btn);

                close_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An empty question keeps the dialog open and shows a snackbar, so nothing
                        // is sent.
                        if (html_view.getText().toString().equalsIgnoreCase("")){
                            showSnakebar("Please enter your question before sending it to the teacher.");

                        } else {
                            send_question_to_teacher();
                            book_dialog.dismiss();
                        }

                    }
                });


            }
        });

        my_asked_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // The table is read again on every tap, so questions added by insert_new_question
                // since the last tap count toward the size check.
                DatabaseHandler databaseHandler = new DatabaseHandler(context);
                ask_a_doubt_question_models = databaseHandler.getQuestion();

                // Opens the list only when at least one question is stored. The list is the
                // host's second tab (MyAskedQuestion), which reads the stored questions itself.
                if (ask_a_doubt_question_models.size()>0){
                    ((ViewPager) getActivity().findViewById(R.id.viewpager)).setCurrentItem(1);
                }

            }
        });

        // Runs on every view creation, so the board spinner and the dependent spinners are filled
        // each time the fragment is shown again.
        getBoard();


        // Checking the box gives the same advanced search as the advance button. Its label is set
        // in getBoard once the board name is known.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    current_state = "AdvanceState";
                } else  {
                    current_state = "NormalState";
                }
            }
        });

    }



    /// This method is called for Getting the Text Written in the question Edit Text to the server //////////////////////////////
    private void send_question_to_teacher() {

        // The progress dialog cannot be cancelled, so the user waits until either the response
        // listener or the error listener dismisses it.
        final Progress pd = new Progress(context);
        pd.setCancelable(false);
        pd.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.learning-portal.example/tutor/ask_doubt/student/open_ticket.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("REPONCE_REFRESH", response);
                // The dialog is dismissed only inside this null check. Volley delivers the
                // listener on the main thread, which lets it touch views directly.
                if (response != null) {

                    if (pd != null) {
                        pd.dismiss();
                    }

                    try {

                        // Trailing spaces and line breaks are removed first, so they do not end up
                        // in the stored ticket number.
                        String result = correct_returnstring(response);

                        // Keeps everything after the first five characters as the ticket number.
                        // For example, a trimmed reply of twelve characters gives a
                        // seven-character ticket. A reply shorter than five characters throws, and
                        // the catch block only logs it, so nothing is saved.
                        String ticket_no = result.substring(5,result.length());
                        insert_new_question(ticket_no,html_view.getText().toString());


                    } catch (Exception ex) {

                        ex.printStackTrace();

                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError Error) {
                if (pd != null) {
                    pd.dismiss();
                }

                showSnakebar("There is some problem at our server");

            }
        }) {
            // Volley calls this when it writes the POST body. The question text is read at that
            // moment, and the standard and subject come from stored preferences rather than the
            // spinners.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("question_text",html_view.getText().toString());
                params.put("board_name",board_name);
                params.put("standard_name", AppPreference.getStandardname(context));
                params.put("subject_name",AppPreference.getSubjectname(context));

                return params;
            }
        };

        stringRequest.setShouldCache(false);
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);

    }

    /**
     * Saves the accepted question under its ticket number and the stored user name, then confirms
     * with both a snackbar and a one-button dialog.
     */
    private void insert_new_question(String ticket_no, String question_text) {

        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        databaseHandler.insert_questions(new Ask_a_doubt_Question_model(ticket_no,question_text,"",AppPreference.getUserName(context)));
        showSnakebar("Your question has been successfully send to our teacher. The teacher will reply to you shortly.");

        // Hides the cancel option, so OK is the only way to close the dialog besides the system
        // back action.
        final CustomDialog dialog = new CustomDialog(context);
        dialog.show();
        dialog.getTv_msg().setText("Check the replies of your asked question.");
        dialog.getLl_cancel().setVisibility(View.GONE);

        dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }



    /**
     * Swaps the fragment shown in content_smartschool using the enter and exit animations and adds
     * the change to the back stack. commitAllowingStateLoss lets the commit go through even after
     * the activity has saved its state.
     */
    private void replaceFragment(Fragment secondfragment){
        fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter,R.anim.exit).replace(R.id.content_smartschool,secondfragment).addToBackStack(null).commitAllowingStateLoss();
    }


    /**
     * Posts the search text with the board and, in advanced mode, the stored standard and subject.
     * The reply is expected to be a JSON array of objects, each carrying a response field of
     * "success" or "error".
     */
    private void search_answers() {

        final Progress pd = new Progress(context);
        pd.setCancelable(false);
        pd.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.learning-portal.example/tutor/ask_doubt/student/search_android.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("REPONCE_REFRESH", response);
                if (response != null) {

                    if (pd != null) {
                        pd.dismiss();
                    }

                    try {

                        JSONArray response_array = new JSONArray(response);
                        // Cleared only after the reply parses as an array. An unreadable reply
                        // therefore leaves the previous results in the list.
                        ask_a_doubt_models.clear();
                        for (int i=0;i<response_array.length();i++){
                            Ask_a_doubt_model model = new Ask_a_doubt_model();
                            JSONObject response_object = response_array.getJSONObject(i);
                            String response_string = response_object.getString("response");

                            // Each success object becomes one answer row. Visibility is set for
                            // each element, so in a mixed array the last element decides which
                            // layout stays visible.
                            if (response_string.equalsIgnoreCase("success")){
                                ask_layout.setVisibility(View.GONE);
                                html_layout.setVisibility(View.VISIBLE);
                                error_layout.setVisibility(View.GONE);

                                String standard_name = response_object.getString("standard_name");
                                String subject_name = response_object.getString("subject_name");
                                String chapter_name = response_object.getString("chapter_name");
                                String question_text = response_object.getString("question");
                                String answer_text = response_object.getString("answer");

                                model.setStandard(standard_name);
                                model.setSubject(subject_name);
                                model.setChapter(chapter_name);
                                model.setQuestion_text(question_text);
                                model.setAnswer_text(answer_text);

                                ask_a_doubt_models.add(model);

                            } else if (response_string.equalsIgnoreCase("error")) {
                                // An error object carries a message naming the cause.
                                String message = response_object.getString("message");

                                // The three known messages all show the same error panel. Any
                                // other message leaves the layouts as they were.
                                if (message.equalsIgnoreCase("dberror")) {

                                    ask_layout.setVisibility(View.GONE);
                                    html_layout.setVisibility(View.GONE);
                                    error_layout.setVisibility(View.VISIBLE);

                                } else if (message.equalsIgnoreCase("not_found")) {
                                    ask_layout.setVisibility(View.GONE);
                                    html_layout.setVisibility(View.GONE);
                                    error_layout.setVisibility(View.VISIBLE);

                                } else if (message.equalsIgnoreCase("invalid_access")) {

                                    ask_layout.setVisibility(View.GONE);
                                    html_layout.setVisibility(View.GONE);
                                    error_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // A new adapter is bound even when every element was an error, in which
                        // case it shows an empty list.
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                        answer_recyclerview.setLayoutManager(linearLayoutManager);
                        askADoubtAnswerAdapter = new Ask_a_doubt_answer_adapter(context,ask_a_doubt_models);
                        answer_recyclerview.setAdapter(askADoubtAnswerAdapter);


                    } catch (Exception ex) {

                        // A reply that is not a JSON array, or an object missing a field, ends
                        // here and shows the error panel.
                        ex.printStackTrace();
                        ask_layout.setVisibility(View.GONE);
                        html_layout.setVisibility(View.GONE);
                        error_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError Error) {
                if (pd != null) {
                    pd.dismiss();
                }

                showSnakebar("There is some problem at our server");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                // The server expects the standard spelled out as a word
                String standard_name_2 = AppPreference.getStandardname(context);

                // The match ignores case, and values not listed are sent unchanged. For example,
                // "3rd" becomes "third" and "KG" becomes "kg".
                if (standard_name_2.equalsIgnoreCase("kg")){
                    standard_name_2 = "kg";
                } else if (standard_name_2.equalsIgnoreCase("1st")){
                    standard_name_2 = "first";
                } else if (standard_name_2.equalsIgnoreCase("2nd")){
                    standard_name_2 = "second";
                } else if (standard_name_2.equalsIgnoreCase("3rd")){
                    standard_name_2 = "third";
                } else if (standard_name_2.equalsIgnoreCase("4th")){
                    standard_name_2 = "fourth";
                } else if (standard_name_2.equalsIgnoreCase("5th")){
                    standard_name_2 = "fifth";
                } else if (standard_name_2.equalsIgnoreCase("6th")){
                    standard_name_2 = "sixth";
                } else if (standard_name_2.equalsIgnoreCase("7th")){
                    standard_name_2 = "seventh";
                } else if (standard_name_2.equalsIgnoreCase("8th")){
                    standard_name_2 = "eight";
                } else if (standard_name_2.equalsIgnoreCase("9th")) {
                    standard_name_2 = "ninth";
                } else if (standard_name_2.equalsIgnoreCase("10th")) {
                    standard_name_2 = "tenth";
                } else if (standard_name_2.equalsIgnoreCase("11th")) {
                    standard_name_2 = "eleventh";
                } else if (standard_name_2.equalsIgnoreCase("12th")) {
                    standard_name_2 = "twelfth";
                }

                // Advanced mode narrows the search by standard and subject. Both branches send the
                // board and the search text.
                if (current_state.equalsIgnoreCase("AdvanceState")){

                    params.put("serial_type","all");
                    params.put("question_text",search_edittext.getText().toString());
                    params.put("board",board_name);
                    params.put("search_type","advanced");
                    params.put("standard",standard_name_2);
                    params.put("subject", AppPreference.getSubjectname(context));

                } else {
                    // Normal mode sends the fixed value "dummy" in place of the standard and
                    // subject.
                    params.put("serial_type","all");
                    params.put("question_text",search_edittext.getText().toString());
                    params.put("board",board_name);
                    params.put("search_type","normal");
                    params.put("standard","dummy");
                    params.put("subject","dummy");
                }

                return params;
            }
        };

        // Caching is off, so each search reaches the server even when the same body was sent
        // before.
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);

    }

    /**
     * Rebinds the answer list to the current results with a new layout manager and adapter, the
     * same way the end of a search reply does. The arguments are not read.
     */
    public void get_list(String url, int position) {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        answer_recyclerview.setLayoutManager(linearLayoutManager);
        askADoubtAnswerAdapter = new Ask_a_doubt_answer_adapter(context,ask_a_doubt_models);
        answer_recyclerview.setAdapter(askADoubtAnswerAdapter);

    }

    /**
     * Fetches the board list. Its reply is plain text, not JSON: a status word followed by
     * comma-separated names.
     */
    private void getBoard() {
        final Progress pd = new Progress(context);
        pd.setCancelable(false);
        pd.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.learning-portal.example/tutor/ask_doubt/student/board.php", new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("REPONCE_REFRESH", response);
                if (response != null) {

                    if (pd != null) {
                        pd.dismiss();
                    }
                    try {

                        String result = correct_returnstring(response);

                        // The first five characters hold the status. A trimmed reply shorter than
                        // five characters throws here, and the catch block only logs it.
                        String status = result.substring(0,5);

                        if (status.equalsIgnoreCase("found")){

                            // Names are parsed only when the status is directly followed by a
                            // comma. A bare "found" shows nothing and also skips the error dialog.
                            String first_string = result.substring(0,6);
                            if (first_string.equalsIgnoreCase("found,")){

                                // Split the comma-separated board names
                                String remainingStr = result.substring(6);

                                // Takes names off the front one comma at a time. For example,
                                // "X,Y" adds "X" and leaves "Y"; the next pass finds no comma and
                                // stops. A comma at index 0 also stops the loop, and the remainder
                                // is kept as a single name.
                                while(true) {
                                    int index = remainingStr.indexOf(",");
                                    int lenght = remainingStr.length();

                                    String str = "";

                                    if(index > 0) {
                                        str = remainingStr.substring(0, index);
                                        board_list_2.add(str);

                                        // With a trailing comma, as in "X,", the length is 2 and
                                        // index + 2 is 3. That empties the remainder instead of
                                        // keeping an empty name.
                                        if(lenght >= index + 2){
                                            remainingStr = remainingStr.substring(index + 1,lenght);
                                        } else {
                                            remainingStr = "";
                                            break;
                                        }

                                    } else {
                                        break;
                                    }
                                }

                                // The text after the last comma is the final name and is added
                                // here.
                                if(!remainingStr.isEmpty()) {
                                    board_list_2.add(remainingStr);
                                }


                                // Copying through a LinkedHashSet removes repeated names while
                                // keeping the order in which each first appeared.
                                LinkedHashSet<String> hashSet = new LinkedHashSet<String>(board_list_2);
                                board_list_2.clear();
                                board_list_2.addAll(hashSet);

                                board_spinner.setItems(board_list_2);

                                // Only when the spinner reports index 0 does the first board
                                // become the selection. The checkbox label is then built from that
                                // board and the stored standard and subject, and the dependent
                                // spinners are filled.
                                int selected_index = board_spinner.getSelectedIndex();
                                if (selected_index==0){
                                    board_name = board_spinner.getItems().get(selected_index).toString();
                                    checkBox.setText("Search only from " + board_name + ", " + AppPreference.getStandardname(getContext()) + ", " + AppPreference.getSubjectname(getContext()));
                                    getStandard();
                                }


                                // Each later board choice updates the board sent with searches and
                                // questions and refills the dependent spinners. The checkbox label
                                // is not rebuilt here.
                                board_spinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                                        board_name = board_spinner.getItems().get(position).toString();
                                        getStandard();

                                    }
                                });

                            }


                        } else {

                            // Any status other than "found" shows a one-button dialog, and the
                            // spinners stay empty.
                            final CustomDialog dialog = new CustomDialog(context);
                            dialog.show();
                            dialog.getTv_msg().setText("There is some problem at our server. Please try again after sometime.");
                            dialog.getLl_cancel().setVisibility(View.GONE);

                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                        }


                    } catch (Exception ex) {

                        ex.printStackTrace();

                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError Error) {
                if (pd != null) {
                    pd.dismiss();
                }

                showSnakebar("There is some problem at our server");

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("serialtype","");

                return params;
            }
        };

        stringRequest.setShouldCache(false);
        MySingleton.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Each spinner receives a single item taken from stored preferences. The items do not depend
     * on which board was chosen.
     */
    private void getStandard() {
        String standard = AppPreference.getStandardname(context);
        standard_spinner.setItems(standard);

        String subject = AppPreference.getSubject(context);
        subject_spinner.setItems(subject);
    }


    /**
     * Saves the host as context for every later request, dialog and database call in this
     * fragment.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * Empty hook, called by onCreateView after referView.
     */
    @Override
    public void applyTypeFace() {

    }

    /**
     * Empty hook, called last by onCreateView.
     */
    @Override
    public void initialize() {

    }



    /**
     * Strips trailing spaces, newlines and carriage returns one character at a time, and leaves
     * everything else untouched. For example, "found,X\r\n" becomes "found,X".
     */
    public String correct_returnstring(String str){
        while (true) {
            int length = str.length() - 1;
            String end_string = str.charAt(length) + "";

            if (end_string.equalsIgnoreCase(" ") || end_string.equalsIgnoreCase("\n") || end_string.equalsIgnoreCase("\r")) {
                str = str.substring(0,length);
            } else {
                break;
            }
        }
        return str;
    }

    /**
     * The snackbar is indefinite, so it stays visible until its Close action is tapped.
     */
    public void showSnakebar(String data){
        // Attaches to the view that currently has focus. When nothing has focus, the message is
        // dropped without being shown.
        if (getActivity().getCurrentFocus()==null) return;

        final Snackbar snackbar = Snackbar.make(getActivity().getCurrentFocus(), data,Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Close", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        // Sky-blue background with white text and a white action, and the message text ends up
        // bold.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.sky_blue));
        snackbar.setActionTextColor(Color.WHITE);

        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        textView.setTypeface(Typeface.SANS_SERIF);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        snackbar.show();
    }

}
