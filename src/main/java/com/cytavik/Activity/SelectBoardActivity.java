/*
 * Shows a grid of choices for a sign-up or subscription flow, chosen by the mode string in
 * SetterGetter.comefrom. In subscription mode it posts the stored username, device id and customer
 * name. It reads a length-prefixed text reply into course records, cuts them to one entry per
 * board name, sorts them and shows them through SelectBoardAdapterSignup. In every other mode it
 * posts for a JSON array of branches and shows them through SelectBoardAdapter. Results go into
 * public static lists, which onCreate clears before any request starts, and each request shows a
 * non-cancelable Progress dialog that its response or error callback dismisses.
 */
package com.cytavik.Activity;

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
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import com.cytavik.R;
import com.cytavik.adapter.SelectBoardAdapter;
import com.cytavik.adapter.SelectBoardAdapterSignup;
import com.cytavik.management.ActivitySetup;
import com.cytavik.model.BoardModel;
import com.cytavik.model.BranchName;
import com.cytavik.model.CourseListBuySubscriptionList;
import com.cytavik.model.boardlist.BoardLists;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectBoardActivity extends BaseActivity implements ActivitySetup {

    GridView grdvwboard;
    TextView txtheading;
    RippleView rectback;
    /**
     * Static, so one list is shared by every instance and by any class that reads it.
     * insert_buy_subscriptions replaces it with a new list object, so a reference taken earlier
     * keeps the old contents.
     */
    public static List<CourseListBuySubscriptionList> buy_subscription_list = new ArrayList<CourseListBuySubscriptionList>();
    /**
     * Holds one entry per distinct board name, compared case-insensitively, kept in sortBoard
     * order once a reply is parsed.
     */
    public static List<BoardLists> board_list = new ArrayList<BoardLists>();
    /**
     * Only ever appended to by the parsers. Entries from an earlier load stay unless cleared, as
     * onCreate does, so a second parse in one instance would show every board twice.
     */
    public static ArrayList<BoardModel> boardModels = new ArrayList<>();
    /**
     * Appended to by getBranches for each JSON object received; cleared only in onCreate.
     */
    public static ArrayList<BranchName> branchNames = new ArrayList<>();
    /**
     * Set only in subscription mode, after a successful parse; other modes put a
     * SelectBoardAdapter on the grid instead.
     */
    SelectBoardAdapterSignup adapter;

    /**
     * The static lists outlive the activity, so they are emptied before any request can add to
     * them. referView must run before initialize, because initialize writes the heading and the
     * response callbacks write to the grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectboardforsignupgrid_activity);

        buy_subscription_list.clear();
        board_list.clear();
        boardModels.clear();
        branchNames.clear();

        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        grdvwboard = (GridView) findViewById(R.id.grdvwboard);
        txtheading = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
    }

    @Override
    public void initialize() {
        // comefrom must be non-null here, or equalsIgnoreCase throws. Any value other than the two
        // matched strings, compared case-insensitively, gets the sign-up heading.
        if (SetterGetter.comefrom.equalsIgnoreCase("subscription")) {
            txtheading.setText("Select Standard for Subscription");
        } else if (SetterGetter.comefrom.equalsIgnoreCase("addmoretry")) {
            txtheading.setText("Select Standard");
        } else {
            txtheading.setText("Select Standard for SignUp");
        }
        rectback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Every mode except subscription loads branches at once. Subscription mode loads the
        // boards of the courses on sale, or warns when there is no network.
        if(!SetterGetter.comefrom.equalsIgnoreCase("subscription")) {
            getBranches();
        } else if (isNetworkAvailable(this)) {
            getListOfCourseforBuySubscription();
        } else {
            // The dialog is shown with OK only, so the screen stays empty until the user goes
            // back.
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

    /**
     * Posts a fixed action and customer name and expects a JSON array whose objects each carry
     * string fields branch_name and branch_id. Malformed JSON or a missing key throws into the
     * catch, which only logs the error. Objects read before the failure stay in branchNames, but
     * no adapter is set.
     */
    private void getBranches() {
        final Progress pd = new Progress(this);
        pd.setCancelable(false);
        pd.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://learning.example/white_lable/branches.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", response);
                        // The progress dialog is dismissed only when a non-null body arrives; the
                        // error listener covers failed requests.
                        if (response != null) {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    BranchName branchName = new BranchName();
                                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                                    String branch_name = jsonObject.getString("branch_name");
                                    String branch_id = jsonObject.getString("branch_id");
                                    branchName.setBranch_name(branch_name);
                                    branchName.setBranch_id(branch_id);
                                    branchNames.add(branchName);
                                }
                                // The adapter is built only after the whole array is read, so the
                                // grid shows all branches at once.
                                SelectBoardAdapter selectBoardAdapter = new SelectBoardAdapter(SelectBoardActivity.this, branchNames);
                                grdvwboard.setAdapter(selectBoardAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("action", "get_list_of_branches");
                params.put("customer_name", "SAMPLEINSTITUTE");
                return params;
            }
        };
        // A 7500 ms timeout with zero retries, so a slow server fails after one attempt rather
        // than sending the post again.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                7500,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        postRequest.setShouldCache(false);
        // Adding request to request queue
        MySingleton.getInstance(this).addToRequestQueue(postRequest);
    }
 /**
  * Fetches the courses on sale for the current user and device. The reply is first passed through
  * correct_returnstring and then routed by its leading text: "found", "logout", "not_found" or
  * anything else.
  */
 private  void getListOfCourseforBuySubscription() {
        final Progress pd = new Progress(this);
        pd.setCancelable(false);
        pd.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, "https://learning.example/user_app/18_11_2016/refresh_courses_3_razor.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCECOURSSUBSCRIPTIN", response);
                        if (response != null) {
                            hideKeyboard();
                            if (pd != null) {
                                pd.dismiss();
                            }
                            try {
                                // Runs inside the try, so any parsing failure in
                                // insert_buy_subscriptions, such as a non-numeric length, is
                                // caught and only logged.
                                String res_string = correct_returnstring(response);
                                // A reply shorter than five characters makes substring throw, and
                                // the catch only logs it. The five-letter prefix is removed before
                                // the rest is passed on.
                                if (res_string.substring(0, 5).equalsIgnoreCase("found")) {
                                    res_string = res_string.substring(5, res_string.length());
                                    insert_buy_subscriptions(res_string);
                                } else {
                                    // A reply shorter than six characters that does not begin with
                                    // "found" throws here and is only logged, with no dialog
                                    // shown.
                                    if (res_string.substring(0, 6).equalsIgnoreCase("logout")) {
                                        LogOutApp();
                                    } else {
                                        // An exact, case-insensitive "not_found" gets its own
                                        // message; every other reply gets the generic
                                        // server-problem dialog.
                                        if (res_string.equalsIgnoreCase("not_found")) {
                                            final CustomDialog dialog1 = new CustomDialog(SelectBoardActivity.this);
                                            dialog1.show();
                                            dialog1.getTv_msg().setText("Nothing found here");
                                            dialog1.getLl_cancel().setVisibility(View.GONE);
                                            dialog1.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog1.dismiss();
                                                }
                                            });
                                        } else {
                                            final CustomDialog dialog1 = new CustomDialog(SelectBoardActivity.this);
                                            dialog1.show();
                                            dialog1.getTv_msg().setText("There is some problem at our server. Please try again after sometime.");
                                            dialog1.getLl_cancel().setVisibility(View.GONE);
                                            dialog1.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog1.dismiss();
                                                }
                                            });
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            // Any Volley failure, including the default timeout, dismisses the progress dialog and
            // shows the connection message.
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null) {
                    pd.dismiss();
                }
                showSnakebarLocal("Please check internet connection");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The same three fields are sent by getBoard.
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", AppPreference.getUserName(SelectBoardActivity.this));
                params.put("uuid",DEVICE_ID);
                params.put("customer_name",AppPreference.getCustomerName(SelectBoardActivity.this));
                return params;
            }
        };
        postRequest.setShouldCache(false);
        // Adding request to request queue
        MySingleton.getInstance(this).addToRequestQueue(postRequest);
    }

    /**
     * Shows a message bar that stays until the user taps Close.
     */
    public void showSnakebarLocal(String msg) {
        // Snackbar.make needs a view to attach to, so nothing is shown when no view has focus.
        if(getCurrentFocus()==null){return;}
        final Snackbar snackbar = Snackbar.make(this.getCurrentFocus(), msg, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Close", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.sky_blue));
        snackbar.setActionTextColor(Color.BLUE);
        TextView textView = (TextView) snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(ContextCompat.getColor(this, R.color.bluecolordark));
        textView.setTypeface(Typeface.SANS_SERIF);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        snackbar.show();
    }

    // Each field in the response is prefixed by its length as four digits.
    private void insert_buy_subscriptions(String res_string) {
        // Expects its argument to begin with "found". After that comes a four-digit length and the
        // course count, then nine length-prefixed fields per course. Example: "0001" then "2"
        // gives len 1 and number 2. A field "0005Board" gives len 5, the value "Board", and moves
        // on by 9 characters. Too short a string throws StringIndexOutOfBoundsException, and a
        // non-digit length throws NumberFormatException. Both propagate to the caller's catch.
        buy_subscription_list = new ArrayList<CourseListBuySubscriptionList>();
        buy_subscription_list.clear();
        // Without the prefix, a dialog is shown and no list or adapter is changed.
        if (res_string.substring(0, 5).equalsIgnoreCase("found")) {
            res_string = res_string.substring(5, res_string.length());
            // The count is itself length-prefixed, so counts with more than one digit are read the
            // same way: "0002" then "12" gives 12 courses.
            int len = Integer.valueOf(res_string.substring(0, 4));
            res_string = res_string.substring(4, res_string.length());
            int number = Integer.valueOf(res_string.substring(0, len));
            res_string = res_string.substring(len, res_string.length());

            // Fields must come in this fixed order: id, board, standard, description, two price
            // descriptions, two prices, validity. A missing field shifts every later read.
            for (int i = 0; i < number; i++) {
                len = Integer.valueOf(res_string.substring(0, 4));
                res_string = res_string.substring(4, res_string.length());
                String course_id = res_string.substring(0, len);
                res_string = res_string.substring(len, res_string.length());

                len = Integer.valueOf(res_string.substring(0, 4));
                res_string = res_string.substring(4, res_string.length());
                String board_name = res_string.substring(0, len);
                res_string = res_string.substring(len, res_string.length());

                len = Integer.valueOf(res_string.substring(0, 4));
                res_string = res_string.substring(4, res_string.length());
                String standard_name = res_string.substring(0, len);
                res_string = res_string.substring(len, res_string.length());

                len = Integer.valueOf(res_string.substring(0, 4));
                res_string = res_string.substring(4, res_string.length());
                String description = res_string.substring(0, len);
                res_string = res_string.substring(len, res_string.length());

                len = Integer.valueOf(res_string.substring(0, 4));
                res_string = res_string.substring(4, res_string.length());
                String price_description = res_string.substring(0, len);
                res_string = res_string.substring(len, res_string.length());

                len = Integer.valueOf(res_string.substring(0, 4));
                res_string = res_string.substring(4, res_string.length());
                String price_description_2 = res_string.substring(0, len);
                res_string = res_string.substring(len, res_string.length());

                len = Integer.valueOf(res_string.substring(0, 4));
                res_string = res_string.substring(4, res_string.length());
                String price = res_string.substring(0, len);
                res_string = res_string.substring(len, res_string.length());

                len = Integer.valueOf(res_string.substring(0, 4));
                res_string = res_string.substring(4, res_string.length());
                String price_2 = res_string.substring(0, len);
                res_string = res_string.substring(len, res_string.length());

                len = Integer.valueOf(res_string.substring(0, 4));
                res_string = res_string.substring(4, res_string.length());
                String validity = res_string.substring(0, len);
                res_string = res_string.substring(len, res_string.length());

                CourseListBuySubscriptionList courseList = new CourseListBuySubscriptionList();
                courseList.course_id = course_id;
                courseList.board_name = board_name;
                courseList.standard_name = standard_name;
                // Removes every "st", "nd", "rd" and "th" anywhere in the name, not only at the
                // end. "1st" becomes "1", "2nd" becomes "2", "10th" becomes "10".
                courseList.standard_code = standard_name.replaceAll("st", "");
                courseList.standard_code = courseList.standard_code.replaceAll("nd", "");
                courseList.standard_code = courseList.standard_code.replaceAll("rd", "");
                courseList.standard_code = courseList.standard_code.replaceAll("th", "");
                courseList.description = description;
                courseList.price_description = price_description;
                courseList.price_description_2 = price_description_2;
                courseList.price = price;
                courseList.price_2 = price_2;
                courseList.validity = validity;
                // extend_days is today plus validity days, formatted day-month-year. With validity
                // "30" it is the date 30 days from now. A non-numeric validity throws, and the
                // parse stops after the courses already added.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, Integer.valueOf(validity));
                SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy");
                courseList.extend_days = s.format(cal.getTime());

                buy_subscription_list.add(courseList);
            }

            // A fresh list, so boards from an earlier reply are dropped before the new ones are
            // collected.
            board_list = new ArrayList<BoardLists>();

            // Keeps the first course seen for each board name, compared case-insensitively. With
            // courses on boards "Alpha", "alpha" and "Beta", board_list gets two entries, and
            // "Alpha" keeps the first course's id. The inner scan does not stop at a match, so it
            // costs courses times boards.
            for (int i = 0; i < buy_subscription_list.size(); i++) {
                CourseListBuySubscriptionList buyList = new CourseListBuySubscriptionList();
                buyList = buy_subscription_list.get(i);
                boolean is_board_there = false;
                for (int k = 0; k < board_list.size(); k++) {
                    BoardLists board = new BoardLists();
                    board = board_list.get(k);
                    if (board.board_name.equalsIgnoreCase(buyList.board_name)) {
                        is_board_there = true;
                    }
                }
                // A board is added only when no earlier entry matched, so the first spelling and
                // course_id win.
                if (is_board_there == false) {
                    BoardLists board = new BoardLists();
                    board.board_name = buyList.board_name;
                    board.course_id = buyList.course_id;
                    board_list.add(board);
                }
            }
            // Boards are shown in case-insensitive alphabetical order, whatever order the server
            // sent them in. A tap opens SelectStandardActivity for the board.
            sortBoard();
            // Only the board name is copied into the model shown in the grid; course details stay
            // in buy_subscription_list.
            for (BoardLists board : board_list) {
                BoardModel boardModel = new BoardModel();
                boardModel.setBoard_name(board.board_name);
                boardModels.add(boardModel);
            }
            // The adapter is built from the static boardModels list, which has only been appended
            // to.
            adapter = new SelectBoardAdapterSignup(this, boardModels);
            grdvwboard.setAdapter(adapter);

        } else {
            // Reached when the string passed in lacks the "found" prefix; nothing is parsed.
            final CustomDialog dialog = new CustomDialog(this);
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

    /**
     * Sorts the static board_list in place with a case-insensitive compare, so "alpha" sorts
     * before "Beta". A board with a null name would throw NullPointerException.
     */
    public void sortBoard() {
        Collections.sort(board_list, new Comparator<BoardLists>() {
            @Override
            public int compare(BoardLists o1, BoardLists o2) {
                return o1.board_name.compareToIgnoreCase(o2.board_name);
            }
        });
    }

    /**
     * Requests sign-up courses with the same three fields as the subscription request and passes
     * the reply, minus "found", to parse. The prefix check is case-sensitive here, unlike the
     * subscription path.
     */
    private void getBoard() {
        final Progress pd = new Progress(this);
        pd.setCancelable(false);
        pd.show();
        StringRequest postRequest = new StringRequest(Request.Method.GET, "https://learning.example/user_app/18_11_2016/get_courses_sign_up_with_customer.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            hideKeyboard();
                            if (pd != null) {
                                pd.dismiss();
                            }
                            try {
                                String res_string = correct_returnstring(response);
                                // A reply shorter than five characters throws into the catch and
                                // is only logged, with no toast.
                                if (res_string.substring(0, 5).equals("found")) {
                                    res_string = res_string.substring(5, res_string.length());
                                    parse(res_string);
                                } else {
                                    Toast.makeText(getApplicationContext(), "There is some problem in the received list of courses", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null) {
                    pd.dismiss();
                }
                // Shown only if some view has focus; see showSnakebarLocal.
                showSnakebarLocal("Please check internet connection");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", AppPreference.getUserName(SelectBoardActivity.this));
                params.put("uuid",DEVICE_ID);
                params.put("customer_name",AppPreference.getCustomerName(SelectBoardActivity.this));
                return params;
            }
        };
        postRequest.setShouldCache(false);
        // Adding request to request queue
        MySingleton.getInstance(this).addToRequestQueue(postRequest);
    }

    // Each field in the response is prefixed by its length as four digits.
    private void parse(String str) {
        // Reads the same length-prefixed layout as insert_buy_subscriptions but only four fields
        // per course: id, board, standard, description. Like that method, it requires its argument
        // to begin with "found" and shows a toast otherwise.
        if (str.substring(0, 5).equals("found")) {
            str = str.substring(5, str.length());

            // parseInt throws NumberFormatException on a non-digit length. That, like a too-short
            // string, goes up to getBoard's catch.
            int len = Integer.parseInt(str.substring(0, 4));
            str = str.substring(4, str.length());
            int no = Integer.parseInt(str.substring(0, len));
            str = str.substring(len, str.length());

            // Each course becomes one BoardModel with full details, appended to the static
            // boardModels.
            for (int i = 0; i < no; i++) {
                len = Integer.parseInt(str.substring(0, 4));
                str = str.substring(4, str.length());
                String course_id = str.substring(0, len);
                str = str.substring(len, str.length());

                len = Integer.parseInt(str.substring(0, 4));
                str = str.substring(4, str.length());
                String board_name = str.substring(0, len);
                str = str.substring(len, str.length());

                len = Integer.parseInt(str.substring(0, 4));
                str = str.substring(4, str.length());
                String standard_name = str.substring(0, len);
                str = str.substring(len, str.length());

                len = Integer.parseInt(str.substring(0, 4));
                str = str.substring(4, str.length());
                String description = str.substring(0, len);
                str = str.substring(len, str.length());

                BoardModel boardModel = new BoardModel();
                boardModel.setCourse_id(course_id);
                boardModel.setBoard_name(board_name);
                boardModel.setStandard_name(standard_name);
                boardModel.setDescription(description);
                boardModels.add(boardModel);
            }

            // The same first-wins, case-insensitive board reduction as in the subscription path,
            // reading names and ids through BoardModel getters.
            board_list = new ArrayList<BoardLists>();

            for (int i1 = 0; i1 < boardModels.size(); i1++) {
                BoardModel buyList = boardModels.get(i1);
                boolean is_board_there = false;
                for (int k = 0; k < board_list.size(); k++) {
                    BoardLists board = board_list.get(k);
                    if (board.board_name.equalsIgnoreCase(buyList.getBoard_name())) {
                        is_board_there = true;
                    }
                }
                if (is_board_there == false) {
                    BoardLists board = new BoardLists();
                    board.board_name = buyList.getBoard_name();
                    board.course_id = buyList.getCourse_id();
                    board_list.add(board);
                }
            }
            // Leaves board_list sorted by name; boardModels keeps the order the server sent.
            sortBoard();
        } else {
            Toast.makeText(getApplicationContext(), "There is some problem in the received list of courses", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Required by ActivitySetup; called from onCreate and does nothing here.
     */
    @Override
    public void applyTypeFace() {

    }

    /**
     * Required by ActivitySetup; called from onCreate and does nothing here.
     */
    @Override
    public void setUpActionBar() {

    }
}
