/*
 * Shows the chapters of one subject fetched from the quiz server, lets the user tick some of them,
 * and then asks the server for a question set and opens the test screen with it. onCreateView runs
 * referView, applyTypeFace and initialize. initialize reads the subject from the fragment
 * arguments, wires the start button and, when the network is available, posts the chapter request.
 * A "found" reply is split by fill_chapter_list into length-prefixed entries, sorted and handed to
 * the adapter. startTestCall gathers the ticked entries into chapter_name and chapternamelist, and
 * practiceChaptergetQuestionsSmartSchool posts them. These steps share subject_name, adapter,
 * chapter_name and chapternamelist, and the code casts the host activity to
 * SmartSchoolMenuActivity throughout.
 */
package com.cytavik.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cytavik.Activity.BaseActivity;
import com.cytavik.Activity.ProfileUpdateActivity;
import com.cytavik.Activity.SmartSchoolMenuActivity;
import com.cytavik.Activity.StartTestActivity;
import com.cytavik.R;
import com.cytavik.adapter.PracticeSelectSubjectTopicAdapter;
import com.cytavik.management.FragmentSetup;
import com.cytavik.model.PracticeSubjectList;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Fields are filled in onCreateView and by the network callbacks. A later step reads what an
 * earlier one left, so the start button only has chapters to work with after the chapter request
 * has succeeded.
 */
public class PracticeTestSelectSubjectFragment extends Fragment implements FragmentSetup{
    View view;
    Button btnstarttest,btnsubscribe,btn_sync_from_server;
    ArrayList<PracticeSubjectList> practiceChapterListArrayList;
    public PracticeSelectSubjectFragment practiceSelectSubjectFragment;
    TextView txtsubject_name;
    PracticeSelectSubjectTopicAdapter adapter;
    /**
     * subject_name comes from the fragment arguments and is sent with both requests. chapter_name
     * holds the ticked descriptions joined, each preceded by its generate_size_string value. It is
     * reset at the start of startTestCall and again after a successful question request.
     */
    String subject_name, chapter_name = "";
    StringBuilder builder;
    ConstraintLayout constraintLayout;
    /**
     * Rebuilt on each press of the start button from the ticked entries and passed to
     * StartTestActivity as "chapternamelist".
     */
    ArrayList<String> chapternamelist;
    ListView listviewpracticeselectsubject;
    /**
     * The part of a "found" question reply after its five-letter prefix. It is passed to the test
     * screen unparsed.
     */
    String questions_response;
    TextView text_desc,text_desc1;
    ImageView practice_info;
    /**
     * Saved in onAttach and cast to SmartSchoolMenuActivity in initialize and in every callback.
     * Attached to any other activity, those casts throw ClassCastException.
     */
    private Context context;

    TextView titleheader, txthometext;
    CircularImageView imgprofile ;
    TextView txtstuname;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the Volley callbacks, which run after this method returns, can reach the
        // activity's helpers and preferences.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.practicesubjectstartscreen, container, false);
        text_desc =(TextView)view.findViewById(R.id.text_desc);
        text_desc1 =(TextView)view.findViewById(R.id.text_desc1);
        text_desc.setVisibility(View.VISIBLE);
        text_desc1.setVisibility(View.VISIBLE);
        txthometext = (TextView) view.findViewById(R.id.txthometext);
        constraintLayout = (ConstraintLayout) view.findViewById(R.id.constraint_layout);
        // referView has to run before initialize, which sets text on txtsubject_name and a
        // listener on btnstarttest. With the order swapped, those fields would still be null when
        // initialize uses them.
        referView();
        applyTypeFace();
        initialize();
        return view;
    }

    @Override
    public void referView() {
        imgprofile = (CircularImageView) view.findViewById(R.id.imgprofile);

        // An empty stored profile image clears the view. Otherwise a picture named after the
        // stored username is loaded, and the placeholder drawable shows while it loads and if the
        // load fails. The check reads profile_img, but the address is built from the username.
        if (AppPreference.getprofile_img(getActivity()).equalsIgnoreCase("")) {
            imgprofile.setImageBitmap(null);
        } else {
            Picasso.with(getActivity())
                    .load("https://www.profile-server.example/app/quiz_engine/student/images/profile_pic/" + AppPreference.getUserName(getActivity()) + ".jpg")
                    .error(R.drawable.profile_placeholder)
                    .placeholder(R.drawable.profile_placeholder)
                    .into(imgprofile);

        }

        imgprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ProfileUpdateActivity.class);
                startActivity(intent);

            }
        });
        listviewpracticeselectsubject = (ListView) view.findViewById(R.id.listviewpracticeselectsubject);
        btnstarttest = (Button) view.findViewById(R.id.btnstarttest);
        txtstuname = (TextView) view.findViewById(R.id.txtstuname);

        txtsubject_name = (TextView) view.findViewById(R.id.txtsubject_name);
        // The title view lives in the host activity's toolbar, not in this fragment's layout, so
        // getActivity must be a SmartSchoolMenuActivity here.
        titleheader = (TextView) ((SmartSchoolMenuActivity) getActivity()).toolbar.findViewById(R.id.titleheader);
    }

    @Override
    public void initialize() {


        // The header is written only when a board name is stored. With no board name, txthometext
        // keeps whatever the layout gave it.
        if (!AppPreference.getBoardname(context).equalsIgnoreCase("")) {
            try {
                // A numeric standard code such as "10" is parsed and passed to
                // BaseActivity.RomanNumerals, and its result follows the board name. "NURSERY"
                // fails to parse and is shown as "NUR". Any other non-numeric code is shown
                // exactly as stored.
                int b = Integer.valueOf(AppPreference.getStandardcode(context));
                txthometext.setText(AppPreference.getBoardname(context) + " - " + BaseActivity.RomanNumerals(b));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                if(AppPreference.getStandardcode(context).equalsIgnoreCase("NURSERY")){
                    txthometext.setText(AppPreference.getBoardname(context) + " - " + "NUR");
                }else {
                    txthometext.setText(AppPreference.getBoardname(context) + " - " + AppPreference.getStandardcode(context));
                }
            }
        }
        // Without arguments, subject_name stays null and the subject label keeps its layout text.
        Bundle bundle = getArguments();
        if (bundle != null){
            subject_name = bundle.getString("subject_name");
            txtsubject_name.setText(subject_name);
        }

        btnstarttest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTestCall();
            }
        });

        // Without a network, only an image toast is shown and no chapter request is made. adapter
        // then stays null, so pressing start leads to the "select some chapter(s)" dialog.
        if (((SmartSchoolMenuActivity) context).isNetworkAvailable(getActivity())) {
            practiceChapterListSmartSchool();
        } else {
            Toast toast = new Toast(context);
            ImageView tv = new ImageView(context);
            tv.setImageResource(R.drawable.no_internet_conn_img);
            toast.setView(tv);
            toast.show();
        }

    }

    /**
     * Shows a non-cancelable progress dialog, then posts the stored credentials, board, standard,
     * customer and subject. The reply is passed through correct_returnstring before it is matched,
     * so every comparison below is made on that returned string.
     */
    private void practiceChapterListSmartSchool() {
        final Progress pd = new Progress(getActivity());
        pd.setCancelable(false);
        pd.show();

        final StringRequest strreq = new StringRequest(Request.Method.POST,
                "https://www.quiz-server.example/app/user_app/18_11_2016/quiz_engine_app/chapter_new_with_customer.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Logs the whole raw reply at error level on every response.
                        Log.e("REPONCE",response);

                        // The progress dialog is dismissed inside this null check, so a null body
                        // leaves it on screen.
                        if (response != null) {
                            if (pd != null) {
                                pd.dismiss();
                            }
                            try {

                                final String resultReceived = ((SmartSchoolMenuActivity) context).correct_returnstring(response);

                                // Replies are tried in order: "invalid_access", "dberror", then a
                                // "found" prefix. Anything else gets the generic server message. A
                                // reply shorter than five characters makes substring throw, and
                                // the catch below shows the snackbar instead. For example,
                                // "found0005Alpha0003xyz" passes "0005Alpha0003xyz" on to
                                // fill_chapter_list.
                                if (resultReceived.equalsIgnoreCase("invalid_access")) {
                                    final CustomDialog dialog = new CustomDialog(getActivity());
                                    dialog.show();
                                    dialog.getTv_msg().setText("already active on other device");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else if (resultReceived.equalsIgnoreCase("dberror")) {
                                    final CustomDialog dialog = new CustomDialog(getActivity());
                                    dialog.show();
                                    dialog.getTv_msg().setText("There is some problem at our server");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();

                                        }
                                    });
                                } else if (resultReceived.substring(0, 5).equalsIgnoreCase("found")) {

                                    fill_chapter_list(resultReceived.substring(5, resultReceived.length()));
                                } else {
                                    final CustomDialog dialog = new CustomDialog(getActivity());
                                    dialog.show();
                                    dialog.getTv_msg().setText("There is some problem at our server");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();

                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((SmartSchoolMenuActivity) context).showSnakebar("There is some problem at our server");
                            }

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Called for Volley errors such as timeouts, no connection or error HTTP
                        // statuses. The dialog is closed first so the screen does not stay blocked
                        // behind it.
                        if (pd != null) {
                            pd.dismiss();
                        }
                        ((SmartSchoolMenuActivity) context).showSnakebar("There is some problem at our server");
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", AppPreference.getUserName(context));
                params.put("password", AppPreference.getUserPass(context));
                params.put("board_name", AppPreference.getBoardname(context));
                params.put("standard_name", AppPreference.getStandardname(context));
                params.put("subject_name", subject_name);
                params.put("customer_name", AppPreference.getCustomerName(context));
                return params;
            }
        };
        // Caching is off so each visit asks the server for the current chapter list.
        strreq.setShouldCache(false);
        MySingleton.getInstance(getActivity()).addToRequestQueue(strreq);
    }

    // Each entry is two fields, each prefixed by its length as four digits: description, then features.
    private void fill_chapter_list(String test_detail_response) {

        // A fresh list is built on every reply. The adapter set below replaces any earlier one, so
        // entries from an earlier reply are not kept.
        practiceChapterListArrayList = new ArrayList<PracticeSubjectList>();
        practiceChapterListArrayList.clear();
        // An empty body after "found" means the server matched nothing. In that case the "No
        // assessment available" dialog is shown instead of a list.
        if (test_detail_response.length() > 0) {
            while (test_detail_response.length() > 0) {
                int length_1;
                String test_detail_string, string_1;

                PracticeSubjectList practiceChapterList = new PracticeSubjectList();

                // Worked example: "0005Alpha0003xyz" gives description "Alpha" and features "xyz",
                // with nothing left over, so the loop ends after one entry. A prefix that is not
                // four digits, or a length running past the end, throws; the catch in the caller
                // shows a server problem message, and no list appears.
                length_1 = Integer.valueOf(test_detail_response.substring(0, 4));
                test_detail_string = test_detail_response.substring(4, test_detail_response.length());
                practiceChapterList.description = test_detail_string.substring((0), (length_1));
                string_1 = test_detail_string.substring(length_1, test_detail_string.length());

                length_1 = Integer.valueOf(string_1.substring((0), (4)));
                test_detail_string = string_1.substring(4, string_1.length());
                practiceChapterList.features = test_detail_string.substring((0), (length_1));
                test_detail_response = test_detail_string.substring(length_1, test_detail_string.length());

                practiceChapterList.isselected = false;

                practiceChapterListArrayList.add(practiceChapterList);
            }
            // Ordered by the natural order that PracticeSubjectList defines. The display order can
            // therefore differ from the server's order.
            Collections.sort(practiceChapterListArrayList);

            // The adapter holds the list that startTestCall later scans through
            // adapter.practiceChapterListArrayList. Ticking is read back from there, not from
            // practiceChapterListArrayList.
            adapter = new PracticeSelectSubjectTopicAdapter(getActivity(), practiceChapterListArrayList, subject_name, constraintLayout);
            listviewpracticeselectsubject.setAdapter(adapter);
        } else {
            final CustomDialog dialog = new CustomDialog(getActivity());
            dialog.show();
            dialog.getTv_msg().setText("No assessment available for this class");
            dialog.getLl_cancel().setVisibility(View.GONE);
            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * Builds the request payload from the ticked rows. A question request is made only if at least
     * one row is ticked and the network is available.
     */
    private void startTestCall() {
        builder = new StringBuilder();
        chapter_name = "";
        if (adapter != null) {
            chapternamelist = new ArrayList<String>();
            chapternamelist.clear();
            for (PracticeSubjectList pcl : adapter.practiceChapterListArrayList) {
                if (pcl.isselected) {
                    // Each ticked description is appended after its generate_size_string value, so
                    // chapter_name carries several chapters in one string for the "chapter_name"
                    // parameter.
                    chapter_name += ((SmartSchoolMenuActivity) context).generate_size_string(pcl.description);
                    chapter_name += pcl.description;
                    // Only the first five characters of each selected description, or the whole of
                    // a shorter one, are passed on to the test screen.
                    chapternamelist.add(pcl.description.substring(0, Math.min(5, pcl.description.length())));
                }
            }
        }
        // An empty chapter_name means nothing was ticked, or no list was ever loaded. A dialog
        // asks for a choice and no request is sent.
        if (chapter_name.length() < 1) {
            final CustomDialog dialog = new CustomDialog(getActivity());
            dialog.show();
            dialog.getTv_msg().setText("Please select some chapter(s).");
            dialog.getLl_cancel().setVisibility(View.GONE);
            dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            if (((SmartSchoolMenuActivity) context).isNetworkAvailable(getActivity())) {
                practiceChaptergetQuestionsSmartSchool();
            } else {
                Toast toast = new Toast(context);
                ImageView tv = new ImageView(context);
                tv.setImageResource(R.drawable.no_internet_conn_img);
                toast.setView(tv);
                toast.show();
            }
        }
    }

    /**
     * Posts the same account fields as the chapter request, plus chapter_name and the device id.
     * The request uses a fixed retry policy, and the reply leads either to the test screen or to
     * one of several message dialogs.
     */
    private void practiceChaptergetQuestionsSmartSchool() {
        final Progress pd = new Progress(getActivity());
        pd.setCancelable(false);
        pd.show();
        final StringRequest strreq = new StringRequest(Request.Method.POST,
                "https://www.quiz-server.example/app/user_app/18_11_2016/quiz_engine_app/get_questions1_new_with_customer.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            if (pd != null){
                                pd.dismiss();
                            }
                            try {
                                final String resultReceived = ((SmartSchoolMenuActivity) context).correct_returnstring(response);
                                // Only a "found" prefix starts a test. The rest of the reply is
                                // kept whole for StartTestActivity.
                                if (resultReceived.substring(0, 5).equalsIgnoreCase("found")) {
                                    questions_response = resultReceived.substring(5, resultReceived.length());
                                    // Every row is unticked and chapter_name emptied before
                                    // leaving. When the user comes back, the list shows no
                                    // selection and a new press starts from scratch.
                                    for (PracticeSubjectList scl : adapter.practiceChapterListArrayList) {
                                        scl.isselected = false;

                                        adapter.notifyDataSetChanged();
                                        chapter_name = "";
                                    }
                                    // StartTestActivity receives subject_name under the key
                                    // "chapter_name", together with the raw question text and the
                                    // short chapter names.
                                    Intent intent = new Intent(getActivity(), StartTestActivity.class);
                                    intent.putExtra("chapter_name", subject_name);
                                    intent.putExtra("questions_response", questions_response);
                                    intent.putStringArrayListExtra("chapternamelist", chapternamelist);
                                    ((SmartSchoolMenuActivity) context).startActivityWithAnimation(intent);

                                } else if (resultReceived.equalsIgnoreCase("not_found")) {
                                    final CustomDialog dialog = new CustomDialog(getActivity());
                                    dialog.show();
                                    dialog.getTv_msg().setText("Not enough questions in the selected chapter(s) to create your quiz.");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    // Dismissing this dialog only closes it; the user stays
                                    // logged in and can choose other chapters.
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                } else if (resultReceived.equalsIgnoreCase("invalid_access")) {
                                    final CustomDialog dialog = new CustomDialog(getActivity());
                                    dialog.show();
                                    dialog.getTv_msg().setText("Invalid username or password");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                }  else if (resultReceived.equalsIgnoreCase("subscription_expired")) {
                                    // This dialog is built with the saved context, while the other
                                    // dialogs use getActivity. Both refer to the host activity
                                    // while the fragment is attached.
                                    final CustomDialog dialog = new CustomDialog(context);
                                    dialog.show();
                                    dialog.getTv_msg().setText("Your subscription has expired. Please Buy subscription to continue access.");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                }  else {
                                    final CustomDialog dialog = new CustomDialog(getActivity());
                                    dialog.show();
                                    dialog.getTv_msg().setText("There is some problem at our server");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ((SmartSchoolMenuActivity) context).showSnakebar("There is some problem at our server");
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Here the error text tells the user to retry, unlike the chapter request,
                        // which shows the server-problem text for the same kind of failure.
                        if (pd != null)
                            pd.dismiss();
                        ((SmartSchoolMenuActivity) context).showSnakebar("Could not connect to the server. Please try again.");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", AppPreference.getUserName(context));
                params.put("password", AppPreference.getUserPass(context));
                params.put("board_name", AppPreference.getBoardname(context));
                params.put("standard_name", AppPreference.getStandardname(context));
                params.put("subject_name", subject_name);
                params.put("chapter_name", chapter_name);
                // ANDROID_ID is a per-device value from the platform settings and is sent as
                // "system_uuid" with each question request.
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                params.put("system_uuid", deviceId);
                params.put("customer_name", AppPreference.getCustomerName(context));

                return params;
            }
        };
        strreq.setShouldCache(false);
        // The policy uses a 7500 ms timeout, zero retries and a backoff multiplier of 1.0. A reply
        // slower than 7.5 seconds therefore goes straight to the error listener with no second
        // attempt.
        strreq.setRetryPolicy(new DefaultRetryPolicy(7500, 0,1.0f));
        MySingleton.getInstance(getActivity()).addToRequestQueue(strreq);
    }

    @Override
    public void applyTypeFace() {

    }
}
