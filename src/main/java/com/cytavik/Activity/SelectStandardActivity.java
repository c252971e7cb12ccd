/*
 * Hosts the screen where a user picks a standard (class level) within the board passed in the
 * launching intent. The screen has two modes that depend on SetterGetter.comefrom. In
 * "subscription" mode it POSTs for the customer's purchasable courses and shows them with price
 * and validity. In every other mode it fetches the sign-up course list, keeps the board's
 * standards and, on a button tap, requests a free trial for the board stored in preferences. After
 * a successful trial it re-downloads the user's subscriptions, saves the chosen standard and
 * subject code, and restarts the menu screen. Each server reply is a marker word followed by
 * fields, each field being a four-digit length prefix and then that many characters.
 */
package com.cytavik.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.andexert.library.RippleView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.cytavik.R;
import com.cytavik.adapter.SelectStandardSubscriptionAdapter;
import com.cytavik.api.ApiUtils;
import com.cytavik.management.ActivitySetup;
import com.cytavik.model.BankDo;
import com.cytavik.model.BoardModel;
import com.cytavik.model.CourseListBuySubscriptionList;
import com.cytavik.model.boardlist.BoardList;
import com.cytavik.model.boardlist.BoardLists;
import com.cytavik.model.subscriptionlistmodel.UserSubscriptionList;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;
import com.cytavik.utils.SetterGetter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements the ActivitySetup callbacks that onCreate calls in a fixed order. Several members
 * used below, such as DEVICE_ID, correct_returnstring, LogOutApp, showSnakebar,
 * userSubscriptionList, board_name_local, standard_code and subject_code, are not declared in this
 * class and come from its superclass.
 */
public class SelectStandardActivity extends BaseActivity implements ActivitySetup{
    RippleView rectback;
    TextView txtheading;
    GridView grdvwboard;
    /**
     * Static, so it outlives this activity and is shared by all instances; parse replaces it with
     * a fresh list of distinct board names, sorted case-insensitively.
     */
    public static List<BoardLists> board_list=new ArrayList<>();
    /**
     * Static list of distinct boards among the user's allowed subscriptions, rebuilt by
     * insert_subscriptions_of_user after each refresh.
     */
    public static List<BoardList> boardLists=new ArrayList<>();;
    /**
     * Static list of every parsed sign-up course across all boards; parse clears it before
     * refilling, so it holds only the latest response.
     */
    public static ArrayList<BoardModel> boardModels = new ArrayList<>();
    /**
     * The three current_* values are set by the grid click listener before the trial request is
     * sent. insert_subscriptions_of_user reads them later, so that click must happen before the
     * refresh finishes. board_name is the board taken from the launching intent.
     */
    String current_standard_code, current_standard_name, current_subject_code,board_name;
    /**
     * Holds the body of the latest payment-details response; only its first element is written to
     * preferences.
     */
    private ArrayList<BankDo> paymentList;
    /**
     * Backs the grid in sign-up mode and is what the click listener indexes by position;
     * setstandard appends to it.
     */
    List<CourseListBuySubscriptionList> buy_subscription_list=new ArrayList<>();
    /**
     * referView must run before initialize, because initialize writes to txtheading and rectback
     * and the later parsing fills grdvwboard.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectboardforsignupgrid_activity);
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    /*
         * define the views
         * @params nothing
         * return type :void
         */
    @Override
    public void referView() {
        // These views come from selectboardforsignupgrid_activity; any id missing from that layout
        // makes the cast target null and breaks initialize.
        grdvwboard=(GridView)findViewById(R.id.grdvwboard);
        txtheading=(TextView)findViewById(R.id.txtheading);
        rectback=(RippleView)findViewById(R.id.rectback);
    }

    /*
         * initialize any variable
         * @params nothing
         * return type :void
         */
    @Override
    public void initialize() {
        // The board chosen on the previous screen; a missing extra leaves it null, and then the
        // later equalsIgnoreCase filters match nothing.
        board_name=getIntent().getStringExtra("board_name");

        // Outside subscription mode the board is saved to preferences, because Addmoretryoperation
        // reads the board name from preferences rather than from this field.
        if (!SetterGetter.comefrom.equalsIgnoreCase("subscription")){
            AppPreference.setBoardname(SelectStandardActivity.this, board_name);
        }

        if (SetterGetter.comefrom.equalsIgnoreCase("addmoretry")){
            AppPreference.setBoardname(SelectStandardActivity.this, board_name);
        }

        // The heading text depends only on the mode; any comefrom value other than the two checked
        // values falls through to the sign-up heading.
        if (SetterGetter.comefrom.equalsIgnoreCase("subscription")){
            txtheading.setText("Select Standard for Subscription");
        } else if (SetterGetter.comefrom.equalsIgnoreCase("addmoretry")) {
            txtheading.setText("Select Standard");
        } else {
            txtheading.setText("Select Standard for SignUp");
        }

        // The ripple back button behaves exactly like the system back key.
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
        // Payment details are fetched in every mode, alongside the course request below; each
        // request shows and dismisses its own progress dialog.
        getPayment();

        // Only sign-up and add-trial modes load the sign-up course list; subscription mode needs
        // the priced list, and it checks connectivity first because that request has no offline
        // fallback.
        if (!SetterGetter.comefrom.equalsIgnoreCase("subscription")){
            getBoard();
        } else {
            if (isNetworkAvailable(this)){
                getListOfCourseforBuySubscription();
            }  else  {
                // Offline in subscription mode, the user gets a single-button dialog and the grid
                // stays empty; nothing retries automatically.
                final CustomDialog dialog = new CustomDialog(this);
                dialog.show();
                dialog.getTv_msg().setText(getResources().getString(R.string.no_internet_error));
                dialog.getLl_cancel().setVisibility(View.GONE);
                dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Fetches the sign-up course list and hands it to parse, which then fills the grid through
     * setstandard. A network error only dismisses the progress dialog and shows a snackbar.
     */
    private void getBoard() {
        final Progress pd = new Progress(this);
        pd.setCancelable(false);
        pd.show();

        // Caching is turned off below, so each visit asks the server again instead of reusing an
        // earlier list.
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, "https://learning.example/user_app/18_11_2016/get_courses_sign_up_with_customer.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The progress dialog is dismissed only inside this non-null branch, so a
                        // null body would leave it showing.
                        if (response != null) {
                            hideKeyboard();
                            if (pd != null) {
                                pd.dismiss();
                            }

                            try {
                                // correct_returnstring normalises the raw body before any marker
                                // test; the substring(0, 5) check below throws on a result shorter
                                // than five characters, and the catch block only prints the trace.
                                String main_detail_list_of_course_string = correct_returnstring(response);
                                // Only the first "found" is stripped here; parse tests for "found"
                                // again, so a usable reply carries the marker twice after
                                // correction.
                                if (main_detail_list_of_course_string.substring(0, 5).equals("found")) {
                                    main_detail_list_of_course_string = main_detail_list_of_course_string.substring(5, main_detail_list_of_course_string.length());
                                    // Any exception from malformed length prefixes inside parse
                                    // lands in the catch below and shows no message to the user.
                                    SelectStandardActivity.this.parse(main_detail_list_of_course_string);
                                } else {
                                    Toast.makeText(getApplicationContext(), "There is some problem in the received list of courses", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network failure only the progress dialog is closed; boardModels and
                        // the grid keep whatever they held before.
                        if (pd != null) {
                            pd.dismiss();
                        }
                        showSnakebarLocal("Please check internet connection");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", AppPreference.getUserName(SelectStandardActivity.this));
                params.put("uuid", DEVICE_ID);
                params.put("customer_name", AppPreference.getCustomerName(SelectStandardActivity.this));
                return params;
            }
        };
        // Sends the request through the app-wide Volley queue singleton, so it keeps running if
        // the activity is closed; the callbacks still reference this activity.
        jsonObjReq.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestQueue(jsonObjReq);
    }

    /*
    * show snakebar
    */

    public void showSnakebarLocal(String msg){
        // Snackbar.make needs a view to attach to, so without a focused view the message is
        // silently dropped.
        if (getCurrentFocus()==null){
            return;
        }
        // LENGTH_INDEFINITE keeps the bar up until the Close action dismisses it.
        final Snackbar snackbar= Snackbar.make(getCurrentFocus(), msg, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        // The colours and bold typeface are applied to the bar's own view and to its text view,
        // found by the support library's snackbar_text id.
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(this, R.color.sky_blue));
        snackbar.setActionTextColor(Color.BLUE);
        TextView textView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.bluecolordark));
        textView.setTypeface(Typeface.SANS_SERIF);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        snackbar.show();
    }

    //parse list of course
    private void parse(String main_detail_list_of_course_string_local) {

        // Expects its own "found" marker. Next comes a four-digit width, then a course count of
        // that width, then four fields per course, each a four-digit length and its text. Example:
        // "found" "0001" "2" gives width 1 and count 2.
        if (main_detail_list_of_course_string_local.substring(0, 5).equals("found")) {
            main_detail_list_of_course_string_local = main_detail_list_of_course_string_local.substring(5, main_detail_list_of_course_string_local.length());
            // Integer.parseInt throws NumberFormatException on a non-numeric prefix and substring
            // throws when a length runs past the end; both propagate to getBoard's catch block.
            int no_course_length = Integer.parseInt(main_detail_list_of_course_string_local.substring(0, 4));
            main_detail_list_of_course_string_local = main_detail_list_of_course_string_local.substring(4, main_detail_list_of_course_string_local.length());
            // The count itself has variable width, so a reply with 12 courses would carry "0002"
            // followed by "12".
            int no_course = Integer.parseInt(main_detail_list_of_course_string_local.substring(0, no_course_length));
            main_detail_list_of_course_string_local = main_detail_list_of_course_string_local.substring(no_course_length, main_detail_list_of_course_string_local.length());
            // Cleared before refilling, so a second response replaces the list instead of
            // appending to it.
            boardModels.clear();
            // Each pass consumes, in order, the course id, board name, standard name and
            // description. Example: "0003C01" yields course id "C01" and moves the cursor past
            // those seven characters.
            for (int i = 0; i < no_course; i++) {
                int course_id_length = Integer.parseInt(main_detail_list_of_course_string_local.substring(0, 4));
                main_detail_list_of_course_string_local = main_detail_list_of_course_string_local.substring(4, main_detail_list_of_course_string_local.length());
                String course_id_local = main_detail_list_of_course_string_local.substring(0, course_id_length);
                main_detail_list_of_course_string_local = main_detail_list_of_course_string_local.substring(course_id_length, main_detail_list_of_course_string_local.length());

                int board_name_length = Integer.parseInt(main_detail_list_of_course_string_local.substring(0, 4));
                main_detail_list_of_course_string_local = main_detail_list_of_course_string_local.substring(4, main_detail_list_of_course_string_local.length());
                String board_name_local = main_detail_list_of_course_string_local.substring(0, board_name_length);
                main_detail_list_of_course_string_local = main_detail_list_of_course_string_local.substring(board_name_length, main_detail_list_of_course_string_local.length());

                int standard_name_length = Integer.parseInt(main_detail_list_of_course_string_local.substring(0, 4));
                main_detail_list_of_course_string_local = main_detail_list_of_course_string_local.substring(4, main_detail_list_of_course_string_local.length());
                String standard_name_local = main_detail_list_of_course_string_local.substring(0, standard_name_length);
                main_detail_list_of_course_string_local = main_detail_list_of_course_string_local.substring(standard_name_length, main_detail_list_of_course_string_local.length());

                int desc_board_length = Integer.parseInt(main_detail_list_of_course_string_local.substring(0, 4));
                main_detail_list_of_course_string_local = main_detail_list_of_course_string_local.substring(4, main_detail_list_of_course_string_local.length());
                String desc_board_local = main_detail_list_of_course_string_local.substring(0, desc_board_length);
                main_detail_list_of_course_string_local = main_detail_list_of_course_string_local.substring(desc_board_length, main_detail_list_of_course_string_local.length());

                    // Every course is kept here whatever its board; filtering by the selected
                    // board happens later in setstandard.
                    BoardModel boardModel = new BoardModel();
                    boardModel.setCourse_id(course_id_local);
                    boardModel.setBoard_name(board_name_local);
                    boardModel.setStandard_name(standard_name_local);
                    boardModel.setDescription(desc_board_local);
                    boardModels.add(boardModel);

            }

            //board name show
            board_list =new ArrayList<>();

            // Builds distinct board names by case-insensitive comparison; the first course seen
            // for a board supplies that entry's course_id. For "CBSE" then "cbse", only the first
            // is kept.
            for (int i = 0; i < boardModels.size(); i++) {
                BoardModel boardModel = boardModels.get(i);
                boolean found = false;
                // The inner scan keeps looking after a match is found; it only sets the flag, so
                // the outcome is the same.
                for (int j = 0; j < board_list.size(); j++) {
                    if (board_list.get(j).board_name.equalsIgnoreCase(boardModel.getBoard_name())){
                        found = true;
                    }
                }

                // Each board name is added once, so board_list ends up no longer than boardModels.
                if (!found){
                    BoardLists boardList = new BoardLists();
                    boardList.board_name = boardModel.getBoard_name();
                    boardList.course_id = boardModel.getCourse_id();
                    board_list.add(boardList);
                }
            }

            //Sort list in alphabetical order
            sortBoard();

            // Runs after boardModels is complete, because setstandard filters it by the selected
            // board.
            setstandard();


        } else {
            Toast.makeText(SelectStandardActivity.this.getApplicationContext(), "There is some problem in the received list of courses", Toast.LENGTH_SHORT).show();
        }

    }

    // Sorting list
    public void sortBoard()
    {
        // Collections.sort is stable, so boards whose names differ only in case keep their
        // insertion order.
        Collections.sort(board_list, new Comparator<BoardLists>() {
            @Override
            public int compare(BoardLists o1, BoardLists o2) {
                // A null board_name would throw here; parse always sets it from the substring of
                // the reply.
                return o1.board_name.compareToIgnoreCase(o2.board_name);
            }
        });
    }

    private void setstandard() {
        // Keeps only courses whose board equals the intent's board_name, ignoring case, and copies
        // four fields into the subscription-list item type that the adapter expects.
        for(int j=0;j<boardModels.size();j++) {
            if (boardModels.get(j).getBoard_name().equalsIgnoreCase(board_name)) {
                CourseListBuySubscriptionList courseList = new CourseListBuySubscriptionList();
                courseList.course_id = boardModels.get(j).getCourse_id();
                courseList.board_name = boardModels.get(j).getBoard_name();
                courseList.standard_name = boardModels.get(j).getStandard_name();
                courseList.description = boardModels.get(j).getDescription();
                buy_subscription_list.add(courseList);
            }
        }

        // Sorts the standards into class order before the adapter is built, so grid positions
        // match the sorted list.
        sortStandardSubscription(buy_subscription_list);

        // The adapter gets the same list object that the listener indexes, so position n in the
        // grid is buy_subscription_list.get(n).
        SelectStandardSubscriptionAdapter adapter =new SelectStandardSubscriptionAdapter(this,buy_subscription_list);
        adapter.setListner(listner);
        grdvwboard.setAdapter(adapter);
    }

    /**
     * Fetches the customer's purchasable courses with action fetch_client_courses1 and hands the
     * stripped reply to insert_buy_subscriptions. A reply starting with "logout" ends the session
     * through LogOutApp, and any other reply shows a server-problem dialog.
     */
    private void getListOfCourseforBuySubscription() {
        final Progress pd = new Progress(this);
        pd.setCancelable(false);
        pd.show();

        // Sent as a POST so that Volley encodes the getParams map as the form body.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, "https://learning.example/white_lable/grid_data/api_webservice.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("REPONCECOURSSUBSCRIPTIN", response);
                // The logging call above runs before this null check, and Log.e throws on a null
                // message.
                if (response != null) {
                    hideKeyboard();
                    if (pd != null) {
                        pd.dismiss();
                    }
                    try {
                        String return_string_list_of_courses = correct_returnstring(response);
                        // substring(0, 5) and the later substring(0, 6) both throw on a short
                        // reply; the catch block logs e.getMessage(), which Log.e also requires to
                        // be non-null.
                        if (return_string_list_of_courses.substring(0, 5).equalsIgnoreCase("found")) {
                            return_string_list_of_courses = return_string_list_of_courses.substring(5, return_string_list_of_courses.length());
                            insert_buy_subscriptions(return_string_list_of_courses);

                        } else if (return_string_list_of_courses.substring(0, 6).equalsIgnoreCase("logout")) {

                            // The "logout" branch is reached only when the reply does not begin
                            // with "found".
                            LogOutApp();

                        } else {

                            // A single OK button only dismisses the dialog; the grid stays as it
                            // was.
                            final CustomDialog dialog = new CustomDialog(SelectStandardActivity.this);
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
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("buysubscr_error", e.getMessage());
                    }
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The brace-less if covers only the dismiss; the snackbar call below
                        // always runs.
                        if (pd != null)
                            pd.dismiss();
                        showSnakebar("Please check internet connection");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The action value picks the server-side operation on this shared endpoint;
                // customer_name scopes the course list.
                params.put("action", "fetch_client_courses1");
                params.put("customer_name", AppPreference.getCustomerName(SelectStandardActivity.this));
                return params;
            }
        };
        jsonObjReq.setShouldCache(false);
        MySingleton.getInstance(SelectStandardActivity.this).addToRequestQueue(jsonObjReq);
    }

    /**
     * Parses ten length-prefixed fields per course and keeps the courses of the selected board.
     * Each kept course gets an expiry date computed from its validity in days, and the list is
     * sorted by standard and shown in the grid.
     */
    private void insert_buy_subscriptions(String main_detail_list_of_subject_string_local) {
        List<CourseListBuySubscriptionList> courseListBuySubscriptionLists = new ArrayList<>();

        courseListBuySubscriptionLists.clear();

        // Like parse, this expects its own "found" marker after the caller has already stripped
        // one.
        if (main_detail_list_of_subject_string_local.substring(0, 5).equalsIgnoreCase("found")) {
            main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(5, main_detail_list_of_subject_string_local.length());

            // The header has the same layout as in parse: a four-digit width, then a count of that
            // width.
            int total_size_length = Integer.valueOf(main_detail_list_of_subject_string_local.substring(0, 4));
            main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(4, main_detail_list_of_subject_string_local.length());

            // Integer.valueOf throws NumberFormatException on a malformed count, which reaches the
            // caller's catch block.
            int total_size = Integer.valueOf(main_detail_list_of_subject_string_local.substring(0, total_size_length));
            main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(total_size_length, main_detail_list_of_subject_string_local.length());

            // Field order per course: id, board, standard name, standard code, description, price
            // description, second price description, price, second price, validity. Each field is
            // a four-digit length followed by its text, so reordering on the server shifts every
            // later field.
            for (int i = 0; i < total_size; i++) {
                int course_length = Integer.valueOf(main_detail_list_of_subject_string_local.substring(0, 4));
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(4, main_detail_list_of_subject_string_local.length());

                String course_id = main_detail_list_of_subject_string_local.substring(0, course_length);
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(course_length, main_detail_list_of_subject_string_local.length());

                int board_name_length = Integer.valueOf(main_detail_list_of_subject_string_local.substring(0, 4));
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(4, main_detail_list_of_subject_string_local.length());

                String board_name_local = main_detail_list_of_subject_string_local.substring(0, board_name_length);
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(board_name_length, main_detail_list_of_subject_string_local.length());

                int standard_name_length = Integer.valueOf(main_detail_list_of_subject_string_local.substring(0, 4));
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(4, main_detail_list_of_subject_string_local.length());

                String standard_name_local = main_detail_list_of_subject_string_local.substring(0, standard_name_length);
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(standard_name_length, main_detail_list_of_subject_string_local.length());

                int standard_code_length = Integer.valueOf(main_detail_list_of_subject_string_local.substring(0, 4));
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(4, main_detail_list_of_subject_string_local.length());

                String standard_code = main_detail_list_of_subject_string_local.substring(0, standard_code_length);
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(standard_code_length, main_detail_list_of_subject_string_local.length());

                int desc_board_length = Integer.valueOf(main_detail_list_of_subject_string_local.substring(0, 4));
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(4, main_detail_list_of_subject_string_local.length());

                String desc_board_local = main_detail_list_of_subject_string_local.substring(0, desc_board_length);
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(desc_board_length, main_detail_list_of_subject_string_local.length());

                int price_description_length = Integer.valueOf(main_detail_list_of_subject_string_local.substring(0, 4));
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(4, main_detail_list_of_subject_string_local.length());

                String price_description = main_detail_list_of_subject_string_local.substring(0, price_description_length);
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(price_description_length, main_detail_list_of_subject_string_local.length());

                int price_description_2_length = Integer.valueOf(main_detail_list_of_subject_string_local.substring(0, 4));
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(4, main_detail_list_of_subject_string_local.length());

                String price_description_2 = main_detail_list_of_subject_string_local.substring(0, price_description_2_length);
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(price_description_2_length, main_detail_list_of_subject_string_local.length());

                int price_length = Integer.valueOf(main_detail_list_of_subject_string_local.substring(0, 4));
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(4, main_detail_list_of_subject_string_local.length());

                String price = main_detail_list_of_subject_string_local.substring(0, price_length);
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(price_length, main_detail_list_of_subject_string_local.length());

                int price_2_length = Integer.valueOf(main_detail_list_of_subject_string_local.substring(0, 4));
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(4, main_detail_list_of_subject_string_local.length());

                String price_2 = main_detail_list_of_subject_string_local.substring(0, price_2_length);
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(price_2_length, main_detail_list_of_subject_string_local.length());

                int validity_length = Integer.valueOf(main_detail_list_of_subject_string_local.substring(0, 4));
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(4, main_detail_list_of_subject_string_local.length());

                String validity = main_detail_list_of_subject_string_local.substring(0, validity_length);
                main_detail_list_of_subject_string_local = main_detail_list_of_subject_string_local.substring(validity_length, main_detail_list_of_subject_string_local.length());

                // Courses from other boards are still fully consumed above, so the cursor stays
                // aligned for the next record.
                if (board_name_local.equalsIgnoreCase(board_name)) {

                    CourseListBuySubscriptionList courseList = new CourseListBuySubscriptionList();
                    courseList.course_id = course_id;
                    courseList.board_name = board_name_local;
                    courseList.standard_name = standard_name_local;
                    courseList.standard_code = standard_code;
                    courseList.description = desc_board_local;
                    courseList.price_description = price_description;
                    courseList.price_description_2 = price_description_2;
                    courseList.price = price;
                    courseList.price_2 = price_2;
                    courseList.validity = validity;
                    courseList.subject_code = subject_code;

                    // Expiry is counted from the device's current date, not from any server time.
                    Calendar cSchedStartCal = Calendar.getInstance();
                    // validity must be an integer number of days, or Integer.valueOf throws and
                    // the whole list fails. Example: with validity "30" and today 1 March, the
                    // date moves to 31 March.
                    cSchedStartCal.add(Calendar.DATE, Integer.valueOf(validity));
                    // The pattern dd-MM-yyyy uses the default locale and time zone; this string is
                    // what the item exposes as extend_days.
                    String output1 = new SimpleDateFormat("dd-MM-yyyy").format(cSchedStartCal.getTime());
                    courseList.extend_days = output1;

                    courseListBuySubscriptionLists.add(courseList);
                }
            }

            //Create boardList
            BoardLists boardLists = new BoardLists();

            List<BoardLists> boardLists_list = new ArrayList<>();
            for (int i = 0; i < courseListBuySubscriptionLists.size(); i++) {

                BoardLists item = new BoardLists();
                item.board_name = "CBSE2";
                item.course_id = "dfhfghgfh";
                boardLists_list.add(item);

                boolean found = false;
                for (int j = 0; j < boardLists_list.size(); j++) {
                    if (boardLists_list.get(j).board_name.equalsIgnoreCase(courseListBuySubscriptionLists.get(i).board_name)) {
                        found = true;
                    }
                }

                if (!found) {
                    boardLists.board_name = courseListBuySubscriptionLists.get(i).board_name;
                    boardLists.course_id = courseListBuySubscriptionLists.get(i).course_id;
                    boardLists_list.add(boardLists);
                }
            }

            int length = boardLists_list.size();

            //Sorting in ascending order
            sortStandardSubscription(courseListBuySubscriptionLists);

            // A new adapter is built on every response, so the grid shows only this latest
            // filtered list.
            SelectStandardSubscriptionAdapter adapter = new SelectStandardSubscriptionAdapter(this, courseListBuySubscriptionLists);
            grdvwboard.setAdapter(adapter);
        } else {
            // A reply without the inner "found" marker gets a dialog, and the grid keeps its
            // previous adapter.
            final CustomDialog dialog = new CustomDialog(SelectStandardActivity.this);
            dialog.show();
            dialog.getTv_msg().setText("There is some problem in the received subscription list");
            dialog.getLl_cancel().setVisibility(View.GONE);
            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    //Sorting list according to standard name
    public void sortStandardSubscription(List<CourseListBuySubscriptionList> subscriptionLists)
    {
        // Orders standards so that names not starting with a digit, such as "LKG" or "UKG", come
        // first in case-insensitive order. Names led by digits follow, in numeric order of their
        // leading digits.
        Collections.sort(subscriptionLists, new Comparator<CourseListBuySubscriptionList>() {
            @Override
            public int compare(CourseListBuySubscriptionList o1, CourseListBuySubscriptionList o2) {

                String st_chk1 = o1.standard_name;
                String st_chk2 = o2.standard_name;
                // charAt(0) needs a non-empty standard_name; an empty name throws
                // StringIndexOutOfBoundsException while sorting.
                boolean isDigit_o1 = Character.isDigit(st_chk1.charAt(0));
                boolean isDigit_o2 = Character.isDigit(st_chk2.charAt(0));

                // When both names start with digits, only the leading run of digits counts. "10th"
                // gives 10 and "9th" gives 9, so 9th sorts before 10th, unlike plain string order.
                if(isDigit_o1 && isDigit_o2){
                    String g1="";
                    String g2="";

                    // The loop stops at the first non-digit, so "12A" yields "12".
                    for(int i=0; i<st_chk1.length(); i++){
                        if (Character.isDigit(st_chk1.charAt(i)))
                            g1+=st_chk1.charAt(i);
                        else
                            break;
                    }

                    for(int i=0; i<st_chk2.length(); i++){
                        if (Character.isDigit(st_chk2.charAt(i)))
                            g2+=st_chk2.charAt(i);
                        else
                            break;
                    }

                    // Only the first character was checked, so the digit run has at least one
                    // character and valueOf always gets a non-empty string.
                    int gh1 = Integer.valueOf(g1);
                    int gh2 = Integer.valueOf(g2);

                    // Returns the difference of the two leading numbers: negative when o1's number
                    // is smaller, zero when they are equal.
                    return gh1 - gh2;
                }
                else if(isDigit_o1 || isDigit_o2){
                    // When exactly one name starts with a digit, that one sorts after the other:
                    // "1st" against "LKG" returns 1.
                    if (isDigit_o1)
                        return 1;
                    else
                        return -1;
                }
                else {
                    // Two non-numeric names, such as "Nursery" and "LKG", fall back to
                    // case-insensitive alphabetical order.
                    return st_chk1.compareToIgnoreCase(st_chk2);
                }
            }
        });
    }

    /**
     * Click callback passed to the adapter by setstandard; it reads buy_subscription_list by
     * position, so it relies on the list setstandard fills.
     */
    SelectStandardSubscriptionAdapter.onClick listner = new SelectStandardSubscriptionAdapter.onClick() {

        @Override
        public void onclick(View v, int position) {
            // Only taps on btnsign are handled; any other view id falls through the switch with no
            // effect.
            switch (v.getId()) {
                case R.id.btnsign:
                    if (isNetworkAvailable(getApplicationContext())) {
                        // The three pre-primary names, compared ignoring case, keep the full name
                        // as their standard code.
                        if (buy_subscription_list.get(position).standard_name.equalsIgnoreCase("LKG") || buy_subscription_list.get(position).standard_name.equalsIgnoreCase("UKG") || buy_subscription_list.get(position).standard_name.equalsIgnoreCase("NURSERY")){
                            current_standard_code = buy_subscription_list.get(position).standard_name;
                            current_standard_name = buy_subscription_list.get(position).standard_name;
                            current_subject_code = buy_subscription_list.get(position).subject_code;
                        } else {
                            // Other names drop their last two characters to form the code, so
                            // "10th" becomes "10". A name shorter than two characters makes
                            // substring throw.
                            current_standard_code = buy_subscription_list.get(position).standard_name.substring(0, buy_subscription_list.get(position).standard_name.length() - 2);
                            current_standard_name = buy_subscription_list.get(position).standard_name;
                            current_subject_code = buy_subscription_list.get(position).subject_code;
                        }

                        // These current_* values must be set before the request is sent, because
                        // insert_subscriptions_of_user reads them once the trial succeeds.
                        Addmoretryoperation(buy_subscription_list.get(position).standard_name);
                    } else {
                        // Offline, only a toast appears and the current_* values are not changed.
                        Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Requests a free trial for the user, the board stored in preferences and this device. On
     * "done" it chains into refreshMainSmartSchool; each known error code opens an alert that
     * returns to the menu.
     */
    private void Addmoretryoperation(final String standard_name_local) {
        hideKeyboard();
        final Progress pd = new Progress(this);
        pd.setCancelable(false);
        pd.show();
        // The reply is compared as a whole word, ignoring case, without correct_returnstring,
        // unlike the list requests.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, "https://learning.example/user_app/18_11_2016/add_more_free_trial_with_customer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String return_otp_response) {
                Log.e("REPONCE", "responce getotp " + return_otp_response);
                if (return_otp_response != null) {
                    hideKeyboard();
                    if (pd != null)
                        pd.dismiss();
                    try {
                        // A null reply skips the block above, so the progress dialog would stay
                        // open.
                        if (return_otp_response.equalsIgnoreCase("done")) {

                            Map<String, String> params = new HashMap<String, String>();

                            // The refresh is chained only after the trial is confirmed, so the
                            // re-downloaded subscriptions include the new trial.
                            SelectStandardActivity.this.refreshMainSmartSchool();

                        }  else if (return_otp_response.equalsIgnoreCase("invalid_access")) {
                            // Each recognised error code shows its message through alert, which
                            // sends the user back to the menu when OK is tapped.
                            alert("invalid access - Any of the field is empty");
                        } else if (return_otp_response.equalsIgnoreCase("invalid_standard")) {
                            alert("invalid standard");
                        } else if (return_otp_response.equalsIgnoreCase("invalid_username")) {
                            alert("invalid username");
                        } else if (return_otp_response.equalsIgnoreCase("invalid_uuid")) {
                            alert("uuid is not same as uuid stored in database");
                        } else if (return_otp_response.equalsIgnoreCase("free_trial_already_given")) {
                            alert("Free trial of this standard has already been given to this user");
                        } else {
                            // An unrecognised reply shows a dialog whose OK only dismisses it,
                            // leaving the user on this screen.
                            final CustomDialog dialog = new CustomDialog(SelectStandardActivity.this);
                            dialog.show();
                            dialog.getTv_msg().setText("There is some problem at our server, Try again");
                            dialog.getLl_cancel().setVisibility(View.GONE);
                            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pd != null)
                            pd.dismiss();
                        // A transport error only dismisses the progress dialog and shows a
                        // snackbar; no current_* value is rolled back.
                        showSnakebar("There is some problem at our server");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                // The board is read from preferences; initialize writes it there outside
                // subscription mode.
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", AppPreference.getUserName(SelectStandardActivity.this.getApplicationContext()));
                params.put("board_name", AppPreference.getBoardname(SelectStandardActivity.this.getApplicationContext()));
                // The device id goes under system_uuid here, while the other requests name that
                // parameter uuid.
                params.put("system_uuid", DEVICE_ID);
                params.put("customer_name",AppPreference.getCustomerName(SelectStandardActivity.this.getApplicationContext()));

                return params;
            }
        };
        jsonObjReq.setShouldCache(false);
        MySingleton.getInstance(SelectStandardActivity.this).addToRequestQueue(jsonObjReq);
    }

    /**
     * Shows msg with a single OK button; tapping OK always leaves this screen for the menu.
     */
    private void alert(String msg) {
        final CustomDialog dialog = new CustomDialog(SelectStandardActivity.this);
        dialog.show();
        dialog.getTv_msg().setText(msg);
        dialog.getLl_cancel().setVisibility(View.GONE);

        // The listener closes over the dialog, so it can dismiss itself before navigating.
        dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent(SelectStandardActivity.this, SmartSchoolMenuActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so back from the menu
                // does not return to this screen.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityWithAnimation(i);
            }
        });
    }

    /**
     * Re-downloads the user's subscriptions after a trial was granted. A "found" reply passes
     * through prepare_for_login_view1 into insert_subscriptions_of_user; "logout" ends the
     * session.
     */
    private void refreshMainSmartSchool() {


        final Progress pd = new Progress(this);
        pd.setCancelable(false);
        pd.show();
        // The reply is logged before the null check, and Log.e throws on a null message.
        StringRequest jsonObjReq = new StringRequest(Request.Method.POST, "https://learning.example/user_app/18_11_2016/refresh_main_with_customer.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String return_response) {
                Log.e("REPONCE_REFRESH", return_response);
                if (return_response != null) {
                    hideKeyboard();
                    if (pd != null) {
                        pd.dismiss();
                    }
                    try {
                        String return_string_prepare_for_login = correct_returnstring(return_response);

                        // regionMatches returns false on a reply shorter than the marker instead
                        // of throwing, so short replies reach the error dialog.
                        if (return_string_prepare_for_login.regionMatches(true, 0, "found", 0, 5)) {
                            return_string_prepare_for_login = return_string_prepare_for_login.substring(5, return_string_prepare_for_login.length());
                            SelectStandardActivity.this.prepare_for_login_view1(return_string_prepare_for_login);
                        } else if (return_string_prepare_for_login.regionMatches(true, 0, "logout", 0, 6)) {
                            // The session ends only when the reply does not begin with "found".
                            LogOutApp();
                        } else {

                            // Its OK button only dismisses the dialog, so the trial already
                            // granted stays in place and the user stays here.
                            final CustomDialog dialog = new CustomDialog(SelectStandardActivity.this);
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


                    } catch (Exception e) {
                        // Parsing errors inside insert_subscriptions_of_user come here and show a
                        // snackbar, not a dialog.
                        e.printStackTrace();
                        showSnakebar("There is some problem at our server");
                    }
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (pd != null)
                            pd.dismiss();
                        showSnakebar("There is some problem at our server");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("username", AppPreference.getUserName(SelectStandardActivity.this.getApplicationContext()));
                params.put("uuid", DEVICE_ID);
                params.put("customer_name", AppPreference.getCustomerName(SelectStandardActivity.this));

                return params;
            }
        };
        jsonObjReq.setShouldCache(false);
        MySingleton.getInstance(SelectStandardActivity.this).addToRequestQueue(jsonObjReq);

    }

    /**
     * Stores the raw subscription string before parsing it, so preferences keep the copy that
     * still has its own "found" marker even if parsing later fails.
     */
    private void prepare_for_login_view1(String return_string_prepare_for_login1) {

        // The preference write comes first on purpose: other screens can read the same string
        // without downloading it again.
        AppPreference.setUsersubscription(this,return_string_prepare_for_login1);
        // The string still starts with "found", which insert_subscriptions_of_user checks and
        // strips.
        insert_subscriptions_of_user(return_string_prepare_for_login1);

    }

    /**
     * Parses the user's subscriptions and rebuilds the static board list from the allowed ones.
     * Depending on whether any subscription is allowed, it either reports expiry or saves the
     * chosen standard and subject code and returns to the menu.
     */
    private void insert_subscriptions_of_user(String main_detail_list_of_user_subscriptions_string_local) {

        // The list is replaced with a new object rather than cleared in place, so anything holding
        // the old list keeps the old contents.
        userSubscriptionList = new ArrayList<>();
        userSubscriptionList.clear();
        boolean is_allowed_found = false;
        // Expects the "found" marker, then a four-digit width, then a count of that width, as in
        // the course lists.
        if (main_detail_list_of_user_subscriptions_string_local.substring(0, 5).equalsIgnoreCase("found")) {

            main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(5, main_detail_list_of_user_subscriptions_string_local.length());

            // With "0001" "3" the width is 1 and the count is 3.
            int number_subscriptions_size_length = Integer.valueOf(main_detail_list_of_user_subscriptions_string_local.substring(0, 4));
            main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(4, main_detail_list_of_user_subscriptions_string_local.length());

            int number_subscriptions_size = Integer.valueOf(main_detail_list_of_user_subscriptions_string_local.substring(0, number_subscriptions_size_length));
            main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(number_subscriptions_size_length, main_detail_list_of_user_subscriptions_string_local.length());

            // Per record the order is: lifetime flag, valid-till seconds, allowed flag, board,
            // standard name, base folder, standard code, subject code. Each is a four-digit length
            // followed by its value.
            for (int i = 0; i < number_subscriptions_size; i++) {

                // is_lifetime must be numeric, because Integer.valueOf throws on anything else.
                int is_lifetime_length = Integer.valueOf(main_detail_list_of_user_subscriptions_string_local.substring(0, 4));
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(4, main_detail_list_of_user_subscriptions_string_local.length());
                int is_lifetime = Integer.valueOf(main_detail_list_of_user_subscriptions_string_local.substring(0, is_lifetime_length));
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(is_lifetime_length, main_detail_list_of_user_subscriptions_string_local.length());

                // valid_till is read and parsed even for lifetime records, so it must be numeric
                // in every record.
                int valid_till_len = Integer.valueOf(main_detail_list_of_user_subscriptions_string_local.substring(0, 4));
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(4, main_detail_list_of_user_subscriptions_string_local.length());
                String valid_till = main_detail_list_of_user_subscriptions_string_local.substring(0, valid_till_len);
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(valid_till_len, main_detail_list_of_user_subscriptions_string_local.length());

                // Long.valueOf throws on an empty or non-numeric value, which aborts the whole
                // parse.
                Long millisecond_valid_till = Long.valueOf(valid_till);

                Log.e("datetime", String.valueOf(millisecond_valid_till));

                String days = "";
                // A lifetime flag of exactly 1 shows "Unlimited" and ignores the timestamp.
                if (is_lifetime == 1) {
                    days = "Unlimited";
                } else {
                    // new Date(0).getTime() is 0, so the base adds nothing; the value amounts to
                    // valid_till seconds times 1000, read as milliseconds since the epoch.
                    Date d = new Date(0);
                    Long time = d.getTime();
                    // Example: valid_till 86400 gives 86,400,000 ms, which is 1970/01/02 00:00:00
                    // in UTC.
                    Long dateeeee = time + (millisecond_valid_till * 1000);
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(dateeeee);

                    // This breakdown of calendar fields is only logged; it does not affect the
                    // stored value.
                    String date = c.get((Calendar.YEAR)) + " Years " + c.get((Calendar.MONTH)) + " Month " + c.get(Calendar.DAY_OF_MONTH) + " Days " + c.get(Calendar.HOUR) + " Hours " + c.get(Calendar.MINUTE) + " Minutes " + c.get(Calendar.SECOND) + " Seconds ";
                    Date date1 = c.getTime();
                    // HH is the 24-hour clock, and the default time zone applies, so the displayed
                    // date changes with the device zone.
                    SimpleDateFormat sfd = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    System.out.println(sfd.format(date1));
                    // The formatted date becomes the record's validTill, where lifetime records
                    // carry "Unlimited".
                    days = sfd.format(date1);


                    Log.e("valid_till_display", date);
                    Log.e("valid_till_display date", days);
                }

                // The allowed flag also drives is_allowed_found: any record with exactly 1 marks
                // the user as having access.
                int allowed_length = Integer.valueOf(main_detail_list_of_user_subscriptions_string_local.substring(0, 4));
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(4, main_detail_list_of_user_subscriptions_string_local.length());
                int is_allowed = Integer.valueOf(main_detail_list_of_user_subscriptions_string_local.substring(0, allowed_length));
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(allowed_length, main_detail_list_of_user_subscriptions_string_local.length());

                // These fields are assigned to members not declared in this class, so after the
                // loop they hold the last record's values.
                int boardname_length = Integer.valueOf(main_detail_list_of_user_subscriptions_string_local.substring(0, 4));
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(4, main_detail_list_of_user_subscriptions_string_local.length());
                board_name_local = main_detail_list_of_user_subscriptions_string_local.substring(0, boardname_length);
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(boardname_length, main_detail_list_of_user_subscriptions_string_local.length());

                int standardname_length = Integer.valueOf(main_detail_list_of_user_subscriptions_string_local.substring(0, 4));
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(4, main_detail_list_of_user_subscriptions_string_local.length());
                standard_name_local = main_detail_list_of_user_subscriptions_string_local.substring(0, standardname_length);
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(standardname_length, main_detail_list_of_user_subscriptions_string_local.length());

                int folder_length = Integer.valueOf(main_detail_list_of_user_subscriptions_string_local.substring(0, 4));
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(4, main_detail_list_of_user_subscriptions_string_local.length());
                base_folder = main_detail_list_of_user_subscriptions_string_local.substring(0, folder_length);
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(folder_length, main_detail_list_of_user_subscriptions_string_local.length());

                int standard_code_length = Integer.valueOf(main_detail_list_of_user_subscriptions_string_local.substring(0, 4));
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(4, main_detail_list_of_user_subscriptions_string_local.length());
                standard_code = main_detail_list_of_user_subscriptions_string_local.substring(0, standard_code_length);
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(standard_code_length, main_detail_list_of_user_subscriptions_string_local.length());

                int subject_code_length = Integer.valueOf(main_detail_list_of_user_subscriptions_string_local.substring(0, 4));
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(4, main_detail_list_of_user_subscriptions_string_local.length());
                subject_code = main_detail_list_of_user_subscriptions_string_local.substring(0, subject_code_length);
                main_detail_list_of_user_subscriptions_string_local = main_detail_list_of_user_subscriptions_string_local.substring(subject_code_length, main_detail_list_of_user_subscriptions_string_local.length());

                // One model object per record carries every parsed field, including the display
                // form of the expiry date.
                UserSubscriptionList userSubscriptionList1 = new UserSubscriptionList();
                userSubscriptionList1.setIsLifetime(is_lifetime);
                userSubscriptionList1.setValidTill(days);
                userSubscriptionList1.setIsAllowed(is_allowed);
                userSubscriptionList1.setBoardName(board_name_local);
                userSubscriptionList1.setStandardName(standard_name_local);
                userSubscriptionList1.setBaseFolder(base_folder);
                userSubscriptionList1.setStandardCode(standard_code);
                userSubscriptionList1.setSubjectCode(subject_code);
                userSubscriptionList.add(userSubscriptionList1);
                // Only the value 1 sets the flag, while the board filter below keeps every
                // non-zero value; a value of 2, for example, is listed but does not count as
                // access.
                if (is_allowed == 1) {
                    is_allowed_found = true;
                }

            }
            // The order comes from UserSubscriptionList's own compareTo; it decides which record a
            // board takes its folder, standard and subject from below.
            Collections.sort(userSubscriptionList);

            //remove duplicates
            boardLists = new ArrayList<>();
            // Builds one BoardList per distinct board name, ignoring case, from records whose
            // allowed flag is non-zero; the first record in sorted order supplies the entry. The
            // result is then sorted with BoardList's own ordering.
            for (int i = 0; i < userSubscriptionList.size(); i++) {
                if (userSubscriptionList.get(i).getIsAllowed() != 0) {
                    UserSubscriptionList myList = new UserSubscriptionList();
                    myList = userSubscriptionList.get(i);
                    boolean found = false;
                    for (int j = 0; j < boardLists.size(); j++) {
                        UserSubscriptionList temp = new UserSubscriptionList();
                        temp = userSubscriptionList.get(i);
                        if (boardLists.get(j).getBoardName().equalsIgnoreCase(myList.getBoardName())) {
                            found = true;
                        }
                    }

                    // A board is added only once, so boardLists never holds two entries whose
                    // names differ only in case.
                    if (!found) {
                        BoardList boardList = new BoardList();
                        boardList.setBoardName(userSubscriptionList.get(i).getBoardName());
                        boardList.setBaseFolder(userSubscriptionList.get(i).getBaseFolder());
                        boardList.setStandard_name(userSubscriptionList.get(i).getStandardName());
                        boardList.setSubject_code(userSubscriptionList.get(i).getSubjectCode());
                        boardLists.add(boardList);
                    }
                }
            }

            //sort list
            Collections.sort(boardLists);

            int board_size = boardLists.size();

            // Without any record flagged 1 the user gets the expiry message and stays here; the
            // current_* values are not written to preferences.
            if (is_allowed_found == false) {
                final CustomDialog dialog = new CustomDialog(SelectStandardActivity.this);
                dialog.show();
                dialog.getTv_msg().setText("Your subscription has expired. Please Buy subscription to continue access.");
                dialog.getLl_cancel().setVisibility(View.GONE);

                dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            } else {
                // Written to preferences only when access exists; these values come from the grid
                // tap that started the trial.
                AppPreference.setStandardcode(this, current_standard_code);
                AppPreference.setStandardname(this, current_standard_name);

                // Looks for records whose standard code equals the tapped one, ignoring case. The
                // last match wins, and with no match the subject code from the tapped item is
                // kept.
                for (int i = 0; i < userSubscriptionList.size(); i++) {
                    if (userSubscriptionList.get(i).standardCode.equalsIgnoreCase(current_standard_code)) {
                        current_subject_code = userSubscriptionList.get(i).getSubjectCode();
                    }
                }

                // Saved after the lookup, so preferences get the server-side subject code whenever
                // one matched.
                AppPreference.setSubjectCode(this,current_subject_code);

                // This dialog opens only on the allowed path; its OK leads to the menu.
                final CustomDialog dialog = new CustomDialog(SelectStandardActivity.this);
                dialog.show();
                dialog.getTv_msg().setText("Successfully added");
                dialog.getLl_cancel().setVisibility(View.GONE);

                dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The task is cleared before the menu opens, so this selection screen
                        // cannot be reached with back.
                        Intent i = new Intent(SelectStandardActivity.this, SmartSchoolMenuActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivityWithAnimation(i);
                    }
                });
            }

        } else {
            // A reply missing the inner "found" marker shows this dialog; nothing is stored except
            // the raw string saved earlier.
            final CustomDialog dialog = new CustomDialog(SelectStandardActivity.this);
            dialog.show();
            dialog.getTv_msg().setText("There is some problem in the received subscription list");
            dialog.getLl_cancel().setVisibility(View.GONE);
            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /*
        * apply type face
        * @params nothing
        * return type :void
        */
    @Override
    public void applyTypeFace() {

    }

    /*
        * set up the action bar
        * @params nothing
        * return type :void
        */
    @Override
    public void setUpActionBar() {

    }

    /**
     * Loads the customer's payment settings through the Retrofit API service and writes the first
     * entry's key, secret, email and mobile fields to preferences for later payment screens.
     */
    private void getPayment() {

        final Progress pd =new Progress(this);
        pd.setCancelable(false);
        pd.show();

        // enqueue runs the call off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the dialog can be dismissed here.
        ApiUtils.getAPIService().getPaymentDetails("get_payment_details_new",AppPreference.getUserName(this),AppPreference.getCustomerName(this)).enqueue(new Callback<List<BankDo>>() {
            @Override
            public void onResponse(Call<List<BankDo>> call, retrofit2.Response<List<BankDo>> response) {
                try {
                    if (pd!=null)
                        pd.dismiss();

                    // A non-success HTTP status only closes the progress dialog and leaves the
                    // stored payment settings unchanged.
                    if (response.isSuccessful()){
                        paymentList= (ArrayList<BankDo>) response.body();
                        if (paymentList.size()>0){
                            for(int i=0;i<paymentList.size();i++){
                                BankDo temp= paymentList.get(0);
                                String live_key =temp.getLive_key();
                                String secret=temp.getSecret();
                                String emailId =temp.getEmailId();
                                String mobile_number=temp.getMobile_number();

                                // The same first entry is written on every pass, so the stored
                                // values are always those of element 0.
                                AppPreference.setLiveKey(SelectStandardActivity.this,live_key);
                                AppPreference.setSecretKey(SelectStandardActivity.this,secret);
                                AppPreference.setRazorEmailId(SelectStandardActivity.this,emailId);
                                AppPreference.setRazorMobileno(SelectStandardActivity.this,mobile_number);
                            }


                            Log.e("Payment List size" ,"Payment List size="+paymentList.size());

                        }
                    }else {
                        if (pd!=null){
                            pd.dismiss();
                        }
                    }



                }catch (Exception e){
                    e.printStackTrace();
                    if (pd!=null)
                        pd.dismiss();
                }

            }

            // On a transport failure only the progress dialog closes; the earlier preference
            // values remain.
            @Override
            public void onFailure(Call<List<BankDo>> call, Throwable t) {
                if (pd!=null)
                    pd.dismiss();
            }
        });

    }


}
