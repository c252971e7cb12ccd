/*
 * Runs one timed quiz on screen. A length-prefixed question string from the launching intent is
 * parsed into question models, and each question becomes a page in a ViewPager with numbered round
 * tabs, while a Chronometer counts elapsed time up and a 15-minute CountDownTimer counts down.
 * When the test ends, the public session_test_record list, which this class only reads, is tallied
 * into totals and per-chapter counts. Those results are written to local database tables, posted
 * to several server endpoints with Volley, and handed to TestanalysisActivity. The pause, resume,
 * back and end-test paths share the isstart flag and elapsedMillis, so the chronometer base is
 * rebuilt from elapsedMillis every time it restarts.
 */
package com.cytavik.Activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.andexert.library.RippleView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.cytavik.R;
import com.cytavik.database.DatabaseHandler;
import com.cytavik.database.DbManager;
import com.cytavik.fragment.StartTestQuestionFragment;
import com.cytavik.management.ActivitySetup;
import com.cytavik.model.ChapterDetailModel;
import com.cytavik.model.LookUpTableModel;
import com.cytavik.model.ParameterofQuizModel;
import com.cytavik.model.QuestionsofQuizModel;
import com.cytavik.model.Questionsofquiz;
import com.cytavik.model.QuizUsageData;
import com.cytavik.model.SessionTestRecord;
import com.cytavik.model.TrackRecordModel;
import com.cytavik.model.TrackRecordPerformanceModel;
import com.cytavik.staticfunction.CustomDialog;
import com.cytavik.staticfunction.CustomDialogtoEndTest;
import com.cytavik.staticfunction.Progress;
import com.cytavik.utils.AppPreference;
import com.cytavik.utils.MySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActivitySetup, whose referView, setUpActionBar, applyTypeFace and initialize are
 * called from onCreate in that order. Most fields below are shared between the UI listeners, the
 * parser and the save and sync helpers rather than passed as arguments, so the order in which
 * those run matters.
 */
public class StartTestActivity extends BaseActivity implements ActivitySetup {
    /**
     * Parsed questions in server order. Index i backs pager page i+1. After submission this is the
     * list that is stored locally, sent to the server and passed to the analysis screen. It is
     * replaced with a new list each time getList runs.
     */
    ArrayList<QuestionsofQuizModel> questions_of_quiz;
    TextView txt_testtime;

    /**
     * Holds the quiz header: server time, plus board, standard and subject names and ids. After a
     * parse it has exactly one entry. send_score_of_quiz_offline reads that entry at index 0, and
     * insert_chapter_record_if_missing requires it to be the only one.
     */
    ArrayList<ParameterofQuizModel> parameters_of_quiz;
    Button btnnextitem, btnprevious, btnendtest;
    TextView txtheading;
    RippleView rectback;
    ImageView imgslide, imgtesttimer;
    FrameLayout frame_ll;

    /**
     * Counts the time spent on the quiz. Its base is shifted on every resume so that paused time
     * is not counted.
     */
    Chronometer mChronometer;
    /**
     * questions_response is the raw length-prefixed quiz string from the intent, parsed once by
     * getList.
     */
    String questions_response, timeleft;
    /**
     * One map per question, with keys such as status, chapter_id, chapter_name, solution and
     * chapters. Within this class it is only read, when the test ends. The status values compared
     * are correct, incorrect and not_attempted.
     */
    public ArrayList<HashMap<String, String>> session_test_record = new ArrayList<>();
    TextView tvprog;
    LinearLayout ll_testdata, test_progress;
    ProgressBar progressBar;
    String type;


    /**
     * Per-chapter tallies rebuilt by generate_all_graphs at the end of the test. There is one
     * entry per distinct chapter_id, in the order chapters first appear in session_test_record.
     */
    ArrayList<ChapterDetailModel> chapter_bar_data;
    String subject_name;
    /**
     * True while the chronometer is running. The timer icon, the end-test dialog and the back
     * dialog flip it, and endTest uses it to decide whether elapsedMillis still needs capturing.
     */
    boolean isstart = true;
    /**
     * Totals filled by the end-test button. Any status that is neither correct nor incorrect
     * (ignoring case) counts as not attempted. They are read again when the analysis screen is
     * launched.
     */
    int correct = 0, incorrect = 0, not_attempted = 0;

    ArrayList<HashMap<String, HashMap<String, String>>> chapterwise_redcord = new ArrayList<>();
    /**
     * trackRecordModelList holds the unsynced rows last loaded by sync_to_server.
     */
    List<TrackRecordModel> trackRecordModelList;
    List<TrackRecordPerformanceModel> trackRecordPerformanceModels;
    /**
     * quizUsageDatalist holds the usage rows read back after a submit, before they are posted.
     */
    List<QuizUsageData> quizUsageDatalist;
    /**
     * trackrecordlist is scratch storage for get_random_code's uniqueness lookups; each draw
     * overwrites it.
     */
    List<TrackRecordModel> trackrecordlist;
    /**
     * chapternamelist holds chapter names from the launching intent. Only its first element is
     * used, by sendquizsubmit.
     */
    ArrayList<String> chapternamelist;
    /**
     * Scratch results of the chapter_record lookups made by insert_chapter_record_if_missing and
     * get_subject_id_from_chapter_id.
     */
    List<LookUpTableModel> lookUpTableModels, lookUpTableModelsnew;

    private ViewPager viewPager;
    private TabLayout tabLayout;
    String timeval;
    /**
     * Milliseconds counted by the chronometer. It is refreshed on each tick and when pausing. It
     * is the value restored into the chronometer base on resume, and the value stored as quiz
     * usage time.
     */
    long elapsedMillis = 0L;
    /**
     * Incremented on every countdown tick.
     */
    int tickCount = 0;
    /**
     * Only one countdown runs at a time: setTimer cancels the previous instance before starting a
     * new one. onDestroy cancels it so its onFinish cannot close the screen later.
     */
    CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starttestlayout);
        // Views are looked up before initialize runs, because initialize attaches listeners to
        // them and parses the questions straight into the pager.
        referView();
        setUpActionBar();
        applyTypeFace();
        initialize();
    }

    @Override
    public void referView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.round_tabs);
        btnendtest = (Button) findViewById(R.id.btnendtest);
        txt_testtime = (TextView) findViewById(R.id.txt_testtime);
        imgtesttimer = (ImageView) findViewById(R.id.imgtesttimer);
        frame_ll = (FrameLayout) findViewById(R.id.frame_ll);


        ll_testdata = (LinearLayout) findViewById(R.id.ll_testdata);
        btnnextitem = (Button) findViewById(R.id.btnnextitem);
        btnprevious = (Button) findViewById(R.id.btnpreviousitem);
        txtheading = (TextView) findViewById(R.id.txtheading);
        rectback = (RippleView) findViewById(R.id.rectback);
        mChronometer = (Chronometer) findViewById(R.id.chronometer);
        imgslide = (ImageView) findViewById(R.id.imgslide);
        progressBar = (ProgressBar) findViewById(R.id.progressBar2);
        tvprog = (TextView) findViewById(R.id.tv_prog);
        test_progress = (LinearLayout) findViewById(R.id.test_progress);
        // The countdown ring container is made visible here at startup.
        test_progress.setVisibility(View.VISIBLE);

    }

    @Override
    public void initialize() {
        // The chapter_name extra becomes subject_name, which is later forwarded to the analysis
        // screen. chapternamelist needs at least one entry, because sendquizsubmit posts its first
        // element.
        subject_name = getIntent().getStringExtra("chapter_name");
        questions_response = getIntent().getStringExtra("questions_response");
        chapternamelist = getIntent().getStringArrayListExtra("chapternamelist");
        txtheading.setText("Test");
        Animation myFadeInAnimation;
        myFadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
        imgslide.startAnimation(myFadeInAnimation);


        // Parsing runs synchronously on the main thread. If questions_response is null or
        // malformed, getList catches the exception, and the pager shows only the questions parsed
        // before the failure, possibly none.
        prepare_view_for_new_quiz(questions_response);


        btnendtest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts are reset before each tally, because the button can be pressed again
                // after the confirmation dialog is dismissed with NO.
                correct = 0;
                incorrect = 0;
                not_attempted = 0;
                for (int i = 0; i < session_test_record.size(); i++) {
                    // Every record must carry a status key; a missing one makes get return null
                    // and equalsIgnoreCase throw here. For example, statuses correct, incorrect
                    // and skipped give 1, 1 and 1, since skipped falls through to not attempted.
                    if (session_test_record.get(i).get("status").equalsIgnoreCase("correct")) {
                        correct++;
                    } else if (session_test_record.get(i).get("status").equalsIgnoreCase("incorrect")) {
                        incorrect++;
                    } else {
                        not_attempted++;
                    }
                }

                // Per-chapter data is built before the dialog opens, so chapter_bar_data is ready
                // when YES leads to the offline save and the analysis screen.
                generate_all_graphs();

                // endTest receives the unanswered count and picks the wording itself; 0 selects
                // the plain confirmation without a count.
                if (not_attempted > 0) {
                    if (not_attempted == 1) {
                        endTest(not_attempted);
                    } else {
                        endTest(not_attempted);
                    }
                } else {
                    endTest(0);
                }

            }
        });
        imgtesttimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap pauses: the chronometer stops and its reading is captured into
                // elapsedMillis, so the next resume continues from the same reading.
                if (isstart) {
                    isstart = false;
                    mChronometer.stop();
                    elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();
                    imgtesttimer.setImageResource(R.mipmap.play_icon);
                    // frame_ll is shown only while paused, and hidden again on resume.
                    frame_ll.setVisibility(View.VISIBLE);
                } else {
                    isstart = true;
                    imgtesttimer.setImageResource(R.mipmap.pause_icon);
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
                    formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                    String elapsedTime = timeleft;
                    frame_ll.setVisibility(View.GONE);

                    try {
                        // Rebasing to now minus elapsedMillis makes the display continue where it
                        // stopped. Paused after 60000 ms and resumed at elapsedRealtime 100000,
                        // the base becomes 40000 and the chronometer shows one minute again. The
                        // countdown timer is not paused by this toggle and keeps running.
                        mChronometer.setBase(SystemClock.elapsedRealtime() - elapsedMillis);
                        mChronometer.start();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });

        btnnextitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ViewPager clamps the requested index, so next on the last page or previous on
                // the first leaves the page unchanged.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

            }
        });
        btnprevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reaching the last page swaps the next button for the end-test button, and any
                // other page swaps them back. With 10 questions the swap happens at position 9.
                // This runs on page changes.
                if (position == viewPager.getAdapter().getCount() - 1) {
                    btnnextitem.setVisibility(View.GONE);
                    btnendtest.setVisibility(View.VISIBLE);
                } else {
                    btnnextitem.setVisibility(View.VISIBLE);
                    btnendtest.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            public void onChronometerTick(Chronometer chronometer) {
                // Keeps elapsedMillis current to the last tick while running. Paths that stop the
                // chronometer without recomputing it, such as onBackPressed, therefore still have
                // a value at most about one tick old.
                elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
            }
        });


    }

    /**
     * Builds one StartTestQuestionFragment for each of the first size entries of questions_of_quiz
     * and installs a fresh adapter, so any pages from an earlier call are replaced.
     */
    private void setupViewPager(ViewPager viewPager, int size) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < size; i++) {
            StartTestQuestionFragment fragment = new StartTestQuestionFragment();
            Bundle bundle = new Bundle();
            // Page numbers are one-based strings: question index 0 gets page_no 1 and tab title 1.
            bundle.putString("page_no", "" + (i + 1));
            bundle.putSerializable("questionslist", questions_of_quiz.get(i));
            fragment.setArguments(bundle);
            adapter.addFragment(fragment, "" + (i + 1));
        }
        viewPager.setAdapter(adapter);


    }

    /**
     * Pauses the quiz and asks for confirmation; count is the number of unanswered questions and
     * only changes the wording. YES records usage, saves and submits, then moves on to the
     * analysis screen. NO resumes timing.
     */
    private void endTest(int count) {

        mChronometer.stop();
        // Elapsed time is captured only if the chronometer was running. If the user had already
        // paused, elapsedMillis holds the paused reading, and recomputing it from the old base
        // would also count the paused interval.
        if (isstart) {
            elapsedMillis = SystemClock.elapsedRealtime() - mChronometer.getBase();
        }
        imgtesttimer.setImageResource(R.mipmap.play_icon);

        isstart = false;

        final CustomDialogtoEndTest dialog = new CustomDialogtoEndTest(
                StartTestActivity.this);
        dialog.show();
        // The dialog cannot be dismissed by back or by an outside touch, so one of its two buttons
        // has to decide.
        dialog.setCancelable(false);
        dialog.getLl_cancel().setVisibility(View.VISIBLE);
        dialog.getTv_OK().setText("YES");
        dialog.getTv_Cancel().setText("NO");
        // Wording: 0 asks for a plain confirmation, 1 uses the singular question, and any larger
        // count such as 3 says 3 questions.
        if (count == 0) {
            dialog.getTv_msg().setText("Are you sure you want to submit the quiz?");
        } else if (count == 1) {

            dialog.getTv_msg().setText("You have not answered " + count + " question .\nAre you sure you want to submit the quiz?");
        } else {

            dialog.getTv_msg().setText("You have not answered " + count + " questions .\nAre you sure you want to submit the quiz?");
        }
        dialog.getTv_OK().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // A ten-digit random id tags this usage entry. The date is formatted as
                // year-month-day. The time is elapsedMillis in milliseconds as a decimal string,
                // for example 125000 for two minutes five seconds.
                String random_id = generate_ten_digit_random_code();
                Date dt = Calendar.getInstance().getTime();
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                String formatted = dateformat.format(dt);
                QuizUsageData quizUsageData = new QuizUsageData(random_id,
                        AppPreference.getUserName(StartTestActivity.this), formatted,
                        String.valueOf(elapsedMillis));
                DatabaseHandler databaseHandler = new DatabaseHandler(StartTestActivity.this);
                databaseHandler.insert_student_quiz_usage(quizUsageData);
                // After inserting, the usage rows are read back, and every returned row whose
                // username matches the current user (ignoring case) is posted, not only the row
                // just inserted.
                quizUsageDatalist = databaseHandler.get_studen_quiz_usage();
                if (quizUsageDatalist.size() > 0) {

                    for (int i = 0; i < quizUsageDatalist.size(); i++) {
                        if (AppPreference.getUserName(StartTestActivity.this).equalsIgnoreCase(quizUsageDatalist.get(i).getUsername())) {
                            sendusagedata(quizUsageDatalist.get(i).getRandom_id(), quizUsageDatalist.get(i).getDate(), quizUsageDatalist.get(i).getTime());
                        }
                    }
                }


                // The offline save runs before the submit request is queued. The save also starts
                // TestanalysisActivity and finishes this screen; the quiz_submit request is added
                // to the queue afterwards regardless.
                savetoDataBaseAsync();
                type = "quiz_submit";

                sendquizsubmit(type);
            }
        });

        dialog.getTv_Cancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO resumes timing the same way as the timer icon, rebuilding the base from the
                // elapsedMillis captured when the dialog opened.
                dialog.dismiss();
                isstart = true;
                imgtesttimer.setImageResource(R.mipmap.pause_icon);
                frame_ll.setVisibility(View.GONE);

                try {
                    mChronometer.setBase(SystemClock.elapsedRealtime() - elapsedMillis);
                    mChronometer.start();


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Posts a form-encoded status update for the current chapter. type is quiz_submit after a
     * completed test, and quiz_attempt when the test is abandoned from the back dialog. The reply
     * is only logged and parsed, and network errors produce nothing visible.
     */
    private void sendquizsubmit(String type) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quizhost.example/white_lable/grid_data/update_module.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);
                        if (response != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String status = object.getString("response");
                                status.equalsIgnoreCase("success");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", AppPreference.getUserName(StartTestActivity.this));
                params.put("action", "update_quiz_and_submitted");
                params.put("board_name", AppPreference.getBoardname(StartTestActivity.this));
                params.put("standard_name", AppPreference.getStandardname(StartTestActivity.this));
                params.put("subject_name", AppPreference.getSub_name(StartTestActivity.this));
                // Only the first chapter name from the launching intent is sent. An empty list
                // throws when Volley asks the request for its parameters.
                params.put("chapter_name", chapternamelist.get(0));
                params.put("type", type);

                return params;
            }

        };

        // Caching is turned off before the request is handed to the shared request queue; the
        // other POSTs in this class do the same.
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Sends one stored quiz-usage row. The three values are final so the anonymous request can
     * read them later, when Volley builds the form body.
     */
    private void sendusagedata(final String random_id, final String date, final String time) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quizhost.example/white_lable/usage.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);
                        if (response != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String status = object.getString("response");
                                status.equalsIgnoreCase("success");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("student_id", AppPreference.getUserName(StartTestActivity.this));
                params.put("action", "update_usage_data_app_and_quize");
                params.put("customer_name", AppPreference.getCustomerName(StartTestActivity.this));
                params.put("date", date);
                params.put("time", time);
                params.put("random_id", random_id);
                params.put("type", "quiz_usage");
                return params;
            }

        };

        stringRequest.setShouldCache(false);
        MySingleton.getInstance(getApplicationContext()).addToRequestQueue(stringRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isavailble = AppPreference.getquiz(StartTestActivity.this);
    }

    /**
     * Back does not leave directly: it pauses timing and asks whether to cancel the test.
     * super.onBackPressed is not called, so only the dialog's Yes closes the screen.
     */
    @Override
    public void onBackPressed() {
        imgtesttimer.setImageResource(R.mipmap.play_icon);
        // elapsedMillis is not recomputed here; if No resumes, the tick listener's last value is
        // used.
        isstart = false;
        mChronometer.stop();

        final CustomDialogtoEndTest dialog = new CustomDialogtoEndTest(
                StartTestActivity.this);
        dialog.show();
        dialog.getTv_msg().setText("Are you sure want to cancel the test?");
        dialog.getLl_cancel().setVisibility(View.VISIBLE);
        dialog.getTv_OK().setText("Yes");
        dialog.getTv_Cancel().setText("No");
        dialog.getTv_OK().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Abandoning reports quiz_attempt instead of quiz_submit. Nothing is saved locally
                // or passed to an analysis screen.
                sendquizsubmit("quiz_attempt");
                finish();
            }
        });
        dialog.getTv_Cancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                isstart = true;
                imgtesttimer.setImageResource(R.mipmap.pause_icon);
                frame_ll.setVisibility(View.GONE);

                try {
                    mChronometer.setBase(SystemClock.elapsedRealtime() - elapsedMillis);
                    mChronometer.start();


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Wrapper that parses the questions and builds the UI in one pass.
     */
    private void prepare_view_for_new_quiz(String questions_response) {
        getList(questions_response);
    }


    /**
     * Parses the flat response string in a fixed order: seven header fields, then one block per
     * question until nothing is left. It runs on the calling thread and shows a non-cancelable
     * progress dialog while it works.
     */
    public void getList(String questions_response) {

        questions_of_quiz = new ArrayList<>();
        parameters_of_quiz = new ArrayList<>();


        // The progress dialog is dismissed inside the loop after each question, and again after
        // the try. It therefore closes whether parsing succeeds, fails or finds no questions.
        Progress pd = new Progress(StartTestActivity.this);
        pd.setCancelable(false);
        pd.show();
        String server_time;
        ParameterofQuizModel parameterofQuizModel = new ParameterofQuizModel();
        String all_data = questions_response;
        try {
            // every field is prefixed with its length as four digits
            String quizqueslength = all_data.substring(0, 4);
            // Worked example: for all_data 0003abc0002xy..., the prefix 0003 gives quizlength 3,
            // server_time becomes abc, and d starts with 0002xy, from which board_name xy is read
            // next. A non-digit prefix throws NumberFormatException and a short string throws
            // StringIndexOutOfBoundsException; both end parsing in the catch below.
            int quizlength = Integer.valueOf(quizqueslength);
            String quizqueslist = all_data.substring(4, all_data.length());
            server_time = quizqueslist.substring(0, quizlength);
            parameterofQuizModel.server_time = server_time;
            String d = quizqueslist.substring(quizlength, quizqueslist.length());


            int board_name_length = Integer.valueOf(d.substring(0, 4));
            String game_id_length_data = d.substring(4, d.length());
            String board_name = game_id_length_data.substring(0, board_name_length);
            parameterofQuizModel.board_name = board_name;
            String k = game_id_length_data.substring(board_name_length, game_id_length_data.length());
            int board_id_length = Integer.valueOf(k.substring(0, 4));
            String board_id_create_length_data = k.substring(4, k.length());
            String board_id = board_id_create_length_data.substring(0, board_id_length);
            parameterofQuizModel.board_id = board_id;
            String l = board_id_create_length_data.substring(board_id_length, board_id_create_length_data.length());


            int standard_name_length = Integer.valueOf(l.substring(0, 4));
            String stand_name_length_data = l.substring(4, l.length());
            String standard_name = stand_name_length_data.substring(0, standard_name_length);
            parameterofQuizModel.standard_name = standard_name;
            String m = stand_name_length_data.substring(standard_name_length, stand_name_length_data.length());

            int standard_id_length = Integer.valueOf(m.substring(0, 4));
            String standard_id_create_length_data = m.substring(4, m.length());
            String standard_id = standard_id_create_length_data.substring(0, standard_id_length);
            parameterofQuizModel.standard_id = standard_id;
            String n = standard_id_create_length_data.substring(standard_id_length, standard_id_create_length_data.length());
            int subject_name_length = Integer.valueOf(n.substring(0, 4));
            String subject_name_length_data = n.substring(4, n.length());
            String subject_name = subject_name_length_data.substring(0, subject_name_length);
            parameterofQuizModel.subject_name = subject_name;
            String o = subject_name_length_data.substring(subject_name_length, subject_name_length_data.length());

            int subject_id_length = Integer.valueOf(o.substring(0, 4));
            String subject_id_create_length_data = o.substring(4, o.length());
            String subject_id = subject_id_create_length_data.substring(0, subject_id_length);
            parameterofQuizModel.subject_id = subject_id;
            String p = subject_id_create_length_data.substring(subject_id_length, subject_id_create_length_data.length());
            // The header is stored before any question is read, so parameters_of_quiz is filled
            // even when the response has no question blocks.
            parameters_of_quiz.add(parameterofQuizModel);


            // Each pass consumes one question block from the front of p: question, options block,
            // correct, solution, image_url, chapter_id and chapter_name. The loop ends when p is
            // empty. Leftover text shorter than a full block throws into the catch.
            while (p.length() > 0) {
                QuestionsofQuizModel questionsofQuizModel = new QuestionsofQuizModel();
                int question_length = Integer.valueOf(p.substring(0, 4));
                String question_length_data = p.substring(4, p.length());
                String theque = question_length_data.substring(0, question_length);
                questionsofQuizModel.question = theque;
                questionsofQuizModel.question_orig = theque;
                String ab = question_length_data.substring(question_length, question_length_data.length());
                // The options block has its own outer length covering all the option fields nested
                // in it, which separates a variable number of options from the fields after it.
                // For example, 00100001A0001B gives opt_all 0001A0001B, option1 A and option2 B,
                // while options 3 to 5 stay empty strings.
                int create_length_length = Integer.valueOf(ab.substring(0, 4));
                String question_length_data_op = ab.substring(4, ab.length());
                String opt_all = question_length_data_op.substring(0, create_length_length);
                String ab1 = question_length_data_op.substring(create_length_length, question_length_data_op.length());

                // Options default to empty strings, so questions with fewer than five options
                // still carry non-null values. The replaceAll calls in the save path depend on
                // that.
                int option1_len = 0, option2_len = 0, option3_len = 0, option4_len = 0, option5_len = 0;
                questionsofQuizModel.option1 = "";
                questionsofQuizModel.option2 = "";
                questionsofQuizModel.option3 = "";
                questionsofQuizModel.option4 = "";
                questionsofQuizModel.option5 = "";

                if (opt_all.length() > 0) {
                    option1_len = Integer.parseInt(opt_all.substring(0, 4));
                    String opt1_data = opt_all.substring(4, opt_all.length());
                    String o_1 = opt1_data.substring(0, option1_len);
                    questionsofQuizModel.option1 = o_1;
                    opt_all = opt1_data.substring(option1_len, opt1_data.length());
                }
                if (opt_all.length() > 0) {
                    option2_len = Integer.valueOf(opt_all.substring(0, 4));
                    String opt2_data = opt_all.substring(4, opt_all.length());
                    String o_2 = opt2_data.substring(0, option2_len);
                    questionsofQuizModel.option2 = o_2;
                    opt_all = opt2_data.substring(option2_len, opt2_data.length());
                }
                if (opt_all.length() > 0) {
                    option3_len = Integer.valueOf(opt_all.substring(0, 4));
                    String opt3_data = opt_all.substring(4, opt_all.length());
                    String option3 = opt3_data.substring(0, option3_len);
                    questionsofQuizModel.option3 = option3;
                    opt_all = opt3_data.substring(option3_len, opt3_data.length());
                }
                if (opt_all.length() > 0) {
                    option4_len = Integer.valueOf(opt_all.substring(0, 4));
                    String opt4_data = opt_all.substring(4, opt_all.length());
                    String option4 = opt4_data.substring(0, option4_len);
                    questionsofQuizModel.option4 = option4;
                    opt_all = opt4_data.substring(option4_len, opt4_data.length());
                }
                // Any text after a fifth option inside the options block is read but not kept; ab1
                // already points past the whole block.
                if (opt_all.length() > 0) {
                    option5_len = Integer.valueOf(opt_all.substring(0, 4));
                    String opt5_data = opt_all.substring(4, opt_all.length());
                    String option5 = opt5_data.substring(0, option5_len);
                    questionsofQuizModel.option5 = option5;
                    String option_str6 = opt5_data.substring(option5_len, opt5_data.length());
                }

                // Every field after the options block is required. Each of correct, solution,
                // image_url, chapter_id and chapter_name needs its four-digit prefix even when its
                // content is empty, written as 0000.
                int correct_len = Integer.valueOf(ab1.substring(0, 4));
                String correct_le_da = ab1.substring(4, ab1.length());
                String correct = correct_le_da.substring(0, correct_len);
                questionsofQuizModel.correct = correct;
                String solution = correct_le_da.substring(correct_len, correct_le_da.length());
                int solution_le = Integer.valueOf(solution.substring(0, 4));
                String correct_image_da = solution.substring(4, solution.length());
                String solution_data = correct_image_da.substring(0, solution_le);
                questionsofQuizModel.solution = solution_data;
                String image_url = correct_image_da.substring(solution_le, correct_image_da.length());
                int m_url = Integer.valueOf(image_url.substring(0, 4));
                String imag_url_len = image_url.substring(4, image_url.length());
                String image_url_data = imag_url_len.substring(0, m_url);
                questionsofQuizModel.image_url = image_url_data;
                String chapter_id = imag_url_len.substring(m_url, imag_url_len.length());
                int chapter_id_len = Integer.valueOf(chapter_id.substring(0, 4));
                String chapter_le_da = chapter_id.substring(4, chapter_id.length());
                String chapter_id_data = chapter_le_da.substring(0, chapter_id_len);
                questionsofQuizModel.chapter_id = chapter_id_data;
                String chapter_name = chapter_le_da.substring(chapter_id_len, chapter_le_da.length());


                int chapter_name_len = Integer.valueOf(chapter_name.substring(0, 4));
                String chapter_name_data = chapter_name.substring(4, chapter_name.length());
                String chapter_name_param = chapter_name_data.substring(0, chapter_name_len);
                questionsofQuizModel.chapter_name = chapter_name_param;
                // p advances past this block, so the next pass starts at the following question's
                // length prefix.
                p = chapter_name_data.substring(chapter_name_len, chapter_name_data.length());
                // Each question starts with marked -1 and time 0. These are the values later
                // stored and sent unless something changes them on the model objects.
                questionsofQuizModel.marked = "-1";
                questionsofQuizModel.time = 0;

                questions_of_quiz.add(questionsofQuizModel);

                // The pager, tabs, chronometer and countdown are set up inside the loop, after
                // each question is added. Each pass therefore installs an adapter holding all
                // questions parsed so far and restarts the 15-minute countdown. After the last
                // pass the pager holds every question.
                mChronometer.setText("00:00:00");
                setupViewPager(viewPager,questions_of_quiz.size());
                viewPager.setOffscreenPageLimit(questions_of_quiz.size());
                tabLayout.setupWithViewPager(viewPager);

                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    // The tab views are taken as the children of the TabLayout's first child, the
                    // strip that holds them. Each gets a 50-pixel right margin, and only the first
                    // starts with the filled circle background.
                    final View tab = ((ViewGroup)tabLayout.getChildAt(0)).getChildAt(i);
                    ViewGroup.MarginLayoutParams p1 = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                    p1.setMargins(0, 0, 50, 0);
                    tab.requestLayout();

                    if(i==0){
                        tab.setBackgroundResource(R.drawable.circlebuttonfortest);
                    }else {
                        tab.setBackgroundResource(R.drawable.circleselectorfortest);
                    }
                    // A listener is added for each tab index. On selection it repaints every tab
                    // so that only the selected position has the filled circle: selecting position
                    // 2 of 4 gives plain, plain, filled, plain.
                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            final int id = tab.getPosition();

                            for (int i =0;i<tabLayout.getTabCount();i++) {
                                View tabView = ((ViewGroup)tabLayout.getChildAt(0)).getChildAt(i);
                                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();

                                if(id == i){
                                    tabView.setBackgroundResource(R.drawable.circlebuttonfortest);
                                }else {
                                    tabView.setBackgroundResource(R.drawable.circleselectorfortest);
                                }
                            }
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab unselectedTab) {
                            // This resets the tab view captured in this listener's loop pass,
                            // which need not be the unselected one. The full repaint in
                            // onTabSelected then sets every tab's final background.
                            tab.setBackgroundResource(R.drawable.circleselectorfortest);
                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });

                }
                // Timing starts only inside the loop. A response with no question blocks, or one
                // that fails inside the first block, leaves both the chronometer and the countdown
                // stopped.
                mChronometer.start();
                setTimer();

                if (pd != null) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            }

        } catch (Exception e) {
            // A parse failure is only printed. Questions read before the failure stay in
            // questions_of_quiz and on the pager.
            e.printStackTrace();
        }
        if (pd.isShowing()) {
            pd.dismiss();
        }

    }

    /**
     * Starts a 15-minute countdown (900000 ms) that ticks every second and draws the remaining
     * time on the ring and in text. At zero the screen closes without submitting or saving
     * anything.
     */
    private void setTimer() {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(900000, 1000) {

            public void onTick(long millisUntilFinished) {

                tickCount++;
                long millis = millisUntilFinished;

                // Remaining time is split into minutes and seconds. 450000 ms gives 7 and 30,
                // shown as 7:30. 65000 ms gives 1 and 5, shown as 1:05 through the zero-padding
                // below.
                long minutes = millis / 60000;
                long seconds = (millis % 60000) / 1000;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Progress is the remaining share in percent: 450000 * 100 / 900000 = 50. The
                    // multiplication is done in long before the cast, so these values do not
                    // overflow.
                    progressBar.setProgress(((int) ((millisUntilFinished * 100) / 900000)));
                } else {
                    progressBar.setProgress(((int) ((millisUntilFinished * 100) / 900000)));
                }

                if (seconds < 10) {
                    tvprog.setText(minutes + ":0" + seconds);
                } else {
                    tvprog.setText(minutes + ":" + seconds);
                }
                // With fewer than three whole minutes left, that is below 180000 ms, the ring
                // switches to the red drawable. It is set again on every later tick and is not
                // switched back.
                if(minutes < 3){
                    progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.style_circlular_red));
                }
            }


            // When the countdown completes, the text shows 00:00, the ring empties and the
            // activity finishes. No dialog, save or submit request runs.
            public void onFinish() {
                tvprog.setText("00:00");
                progressBar.setProgress(0);
                finish();
            }
        }.start();

    }

    /**
     * Marks the help overlay as seen in preferences, then shows it as a full-screen translucent
     * dialog that closes when its content area is tapped.
     */
    private void showOverLay() {
        AppPreference.setquiz(StartTestActivity.this, true);
        final Dialog dialog = new Dialog(
                StartTestActivity.this,
                android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(R.layout.dialog_help);

        RelativeLayout content= (RelativeLayout) dialog.findViewById(R.id.content);
        ImageView imgquest= (ImageView) dialog.findViewById(R.id.img);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Stopping the chronometer and cancelling the countdown keep their callbacks from touching
     * views or calling finish after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mChronometer != null) {
            mChronometer.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Groups session_test_record by chapter_id, compared ignoring case, into ChapterDetailModel
     * tallies. For records ch1 correct, ch2 incorrect, ch1 not_attempted, the result is ch1 with
     * correct 1 and notattempted 1, then ch2 with incorrect 1. Unlike the button tally, any status
     * other than not_attempted and correct counts as incorrect here.
     */
    private void generate_all_graphs() {
        chapter_bar_data = new ArrayList<>();

        for (int i = 0; i < session_test_record.size(); i++) {
            HashMap<String, String> q = new HashMap<>();
            q = session_test_record.get(i);
            String status = q.get("status");
            if (!status.equals("not_attempted")) {
                boolean correct = status.equals("correct");
            }

            boolean chapter_format_found = false;

            // Linear search over the chapters seen so far. A new entry is added only when no match
            // is found, so each chapter_id appears once.
            for (int j = 0; j < chapter_bar_data.size(); j++) {

                ChapterDetailModel one_chap = new ChapterDetailModel();
                one_chap = chapter_bar_data.get(j);
                String chapid = one_chap.chapter_id;
                if (chapid.equalsIgnoreCase(q.get("chapter_id"))) {

                    if (status.equals("not_attempted")) {
                        one_chap.notattempted = one_chap.notattempted + 1;
                    } else if (q.get("status").equals("correct")) {
                        one_chap.correct = one_chap.correct + 1;
                    } else {
                        one_chap.incorrect = one_chap.incorrect + 1;
                    }
                    chapter_bar_data.set(j, one_chap);
                    chapter_format_found = true;
                }
            }
            if (!chapter_format_found) {
                ChapterDetailModel one_chap = new ChapterDetailModel();
                String chapname = q.get("chapter_name");
                // The short chart label is the first five characters of the chapter name, or the
                // whole name if shorter: Algebra becomes Algeb, and Sets stays Sets. A record
                // without chapter_name throws here.
                String newpref = chapname.substring(0, Math.min(5, chapname.length()));
                one_chap.chapter = newpref;
                one_chap.chapter_fullname = chapname;

                one_chap.chapter_id = q.get("chapter_id");


                if (q.get("status").equals("not_attempted")) {
                    one_chap.notattempted = 1;
                    one_chap.correct = 0;
                    one_chap.incorrect = 0;

                } else if (q.get("status").equals("correct")) {
                    one_chap.notattempted = 0;
                    one_chap.correct = 1;
                    one_chap.incorrect = 0;
                } else {
                    one_chap.notattempted = 0;
                    one_chap.correct = 0;
                    one_chap.incorrect = 1;
                }
                chapter_bar_data.add(one_chap);
            }
        }

    }

    /**
     * Writes this test's results to the local tables. For each chapter it makes sure a
     * chapter_record lookup row exists and adds the counts into score; then it writes one
     * track_record row covering all chapters. It relies on generate_all_graphs having filled
     * chapter_bar_data and on parameters_of_quiz holding the header. A failing step returns early,
     * and rows already written for earlier chapters stay in place.
     */
    private void send_score_of_quiz_offline() {
        ParameterofQuizModel quiz = new ParameterofQuizModel();
        quiz = parameters_of_quiz.get(0);
        // The timestamp is in whole seconds since the epoch, and it is what goes into the
        // track_record date column.
        long tsLong = System.currentTimeMillis() / 1000;
        String time_stamp = Long.toString(tsLong);
        String record_id;
        record_id = get_random_code("track_record");
        // The crash marker from get_random_code stops the save before anything is written.
        if (record_id.equalsIgnoreCase("crash")) {
            return;
        }


//        LINKED CHAPTER ID CORRECT INCORRECT NOTATTEMPTED
        String linked_chapter_id = "";
        String linked_correct = "";
        String linked_incorrect = "";
        String linked_notattempted = "";
        String subject_id = "";

        // Per-chapter values are joined with underscores in the same order in all four strings, so
        // position k of each string belongs to the same chapter. For chapters c1 with 2/1/0 and c2
        // with 0/1/3 (correct/incorrect/not attempted), the results are c1_c2, 2_0, 1_1 and 0_3.
        for (int i = 0; i < chapter_bar_data.size(); i++) {
            ChapterDetailModel one_chap = new ChapterDetailModel();
            one_chap = chapter_bar_data.get(i);

            if (linked_chapter_id.equalsIgnoreCase("")) {
                linked_chapter_id = linked_chapter_id + one_chap.chapter_id;
            } else {
                linked_chapter_id = linked_chapter_id + "_" + one_chap.chapter_id;
            }


            String adhoc = String.valueOf(one_chap.correct);
            if (linked_correct.equals("")) {
                linked_correct = linked_correct + adhoc;
            } else {
                linked_correct = linked_correct + "_" + adhoc;
            }

            adhoc = String.valueOf(one_chap.incorrect);
            if (linked_incorrect.equals("")) {
                linked_incorrect = linked_incorrect + adhoc;
            } else {
                linked_incorrect = linked_incorrect + "_" + adhoc;
            }

            adhoc = String.valueOf(one_chap.notattempted);
            if (linked_notattempted.equals("")) {
                linked_notattempted = linked_notattempted + adhoc;
            } else {
                linked_notattempted = linked_notattempted + "_" + adhoc;
            }
            // Without a lookup row the subject id cannot be resolved. A -1 here ends the save
            // before the score write for this and later chapters, and before the track_record row.
            if (insert_chapter_record_if_missing(one_chap.chapter_id, one_chap.chapter_fullname) == -1) {
                return;
            }

            // The subject id comes from the first chapter only and is used for the whole
            // track_record row.
            if (subject_id.equals("")) {
                subject_id = get_subject_id_from_chapter_id(one_chap.chapter_id);
                if (subject_id.equalsIgnoreCase("crash")) {
                    return;
                }
            }

            // Score rows add up across tests; insert_quiz_score_offline adds the new counts to any
            // stored ones.
            insert_quiz_score_offline(AppPreference.getUserName(StartTestActivity.this), one_chap.chapter_id, String.valueOf(one_chap.correct), String.valueOf(one_chap.incorrect), String.valueOf(one_chap.notattempted));


        }

        // The track_record row starts with sync_status 0, which is the value sync_to_server
        // selects, so the sync that runs right after this save picks it up. defaultorcustom is 0
        // and content_id is empty.
        insert_quiz_track_record_offline(record_id, time_stamp, AppPreference.getUserName(StartTestActivity.this), 0, "", linked_chapter_id, subject_id, linked_correct, linked_incorrect, linked_notattempted, 0);
    }

    /**
     * Math.random returns a value in [0,1), so floor(j) lies in 0..8999999999, and adding
     * 1000000000 gives 1000000000..9999999999: always ten digits. For example, 0.5 gives
     * 4500000000 + 1000000000 = 5500000000. The l suffixes keep the constants long.
     */
    private String generate_ten_digit_random_code() {
        String code;
        double j = Math.random() * 9000000000l;
        long k = (long) Math.floor(j);
        k = k + 1000000000l;
        code = String.valueOf(k);
        return code;
    }

    /**
     * Draws codes until one has no row with that record_id in the named table. getAllTrackRecord
     * reports a failed query as an empty list, which this loop takes to mean the code is unused.
     * crash is returned only for exceptions that escape that helper.
     */
    private String get_random_code(String table_name) {
        String code;

        try {
            do {
                code = generate_ten_digit_random_code();
                trackrecordlist = getAllTrackRecord(code, table_name);

            } while (!trackrecordlist.isEmpty());
            return code;
        } catch (Exception e) {
            return "crash";
        }
    }

    /**
     * Returns 1 when the chapter already has a lookup row or one was just added from the quiz
     * header. Returns -1 when there is no single header to copy from, or the lookup throws.
     * insertInLookUpTable handles its own errors, so 1 is returned even if that insert did not
     * take effect.
     */
    private int insert_chapter_record_if_missing(String chapter_id, String chapter_name) {
        try {
            lookUpTableModels = getLookUpRecord(chapter_id);
            if (!lookUpTableModels.isEmpty()) {
                return 1;
            } else {
                if (parameters_of_quiz.size() == 1) {
                    ParameterofQuizModel one_param = new ParameterofQuizModel();
                    one_param = parameters_of_quiz.get(0);
                    insertInLookUpTable(one_param, chapter_id, chapter_name);
                    return 1;
                } else {
                    return -1;
                }
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns the subject_id of the first lookup row for the chapter. It returns crash when there
     * is no row or the lookup fails, so callers compare against crash rather than null.
     */
    private String get_subject_id_from_chapter_id(String chapter_id) {
        try {
            lookUpTableModelsnew = getLookUpRecord(chapter_id);
            if (!lookUpTableModelsnew.isEmpty()) {
                return lookUpTableModelsnew.get(0).subject_id;
            }
        } catch (Exception e) {
        }
        return "crash";
    }

    /**
     * Adds the new counts to the stored score row for this user and chapter, or creates the row if
     * there is none. A stored 5/2/1 plus a new 2/1/0 becomes 7/3/1, written back as strings. Any
     * error, such as a non-numeric stored count, is swallowed and that chapter's score is left
     * unchanged.
     */
    private void insert_quiz_score_offline(String user_name, String chapter_id, String correct, String incorrect, String notattempted) {

        try {
            trackRecordPerformanceModels = getTrackRecordPerformance(user_name, chapter_id);
            if (!trackRecordPerformanceModels.isEmpty()) {
                String presentcorrect;
                String presentincorrect;
                String presentnotattempted;
                presentcorrect = trackRecordPerformanceModels.get(0).correct;
                presentincorrect = trackRecordPerformanceModels.get(0).incorrect;
                presentnotattempted = trackRecordPerformanceModels.get(0).notattempted;
                updatetrackrecordPerformance(user_name, chapter_id, String.valueOf((Integer.valueOf(presentcorrect) + Integer.valueOf(correct))),
                        String.valueOf((Integer.valueOf(presentincorrect) + Integer.valueOf(incorrect))),
                        String.valueOf((Integer.valueOf(presentnotattempted) + Integer.valueOf(notattempted))));

            } else {
                insertInTrackrecordPerformance(user_name, chapter_id, correct, incorrect, notattempted);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Reorders its arguments for insertInCOMPLETE_TRACK_RECORD_TABLE, which takes user_name before
     * date. Errors are swallowed, so a failed insert gives no signal.
     */
    private void insert_quiz_track_record_offline(String record_id, String date, String user_name, int defaultorcustom, String content_id, String linked_chapter_id, String subject_id, String linked_correct, String linked_incorrect, String linked_notattempted, int syncstatus) {

        try {
            insertInCOMPLETE_TRACK_RECORD_TABLE(record_id, user_name, defaultorcustom, content_id, date, linked_chapter_id, subject_id, linked_correct, linked_incorrect, linked_notattempted, syncstatus);

        } catch (Exception e) {
        }
    }

    /**
     * Runs synchronously on the main thread, whatever its name suggests. It saves scores offline,
     * syncs, stores every question and session record locally, posts both as JSON arrays and opens
     * the analysis screen. The progress dialog is shown and dismissed around the offline save
     * only.
     */
    public void savetoDataBaseAsync() {
        Progress pd = new Progress(StartTestActivity.this);
        pd.setCancelable(false);
        pd.show();
        // The offline save comes first so that its new track_record row, with sync_status 0, is
        // included in the sync that follows.
        send_score_of_quiz_offline();
        pd.dismiss();
        sync_to_server();

        // The JSON array is built alongside the local inserts. A question whose JSON fails is
        // still stored locally and simply left out of the array.
        JSONArray questions_array = new JSONArray();
        for (int i = 0; i < questions_of_quiz.size(); i++) {

            String user_name = AppPreference.getUserName(StartTestActivity.this);
            String standard_name = AppPreference.getStandardname(StartTestActivity.this);
            String board_name = AppPreference.getBoardname(StartTestActivity.this);

            String chapter_id = questions_of_quiz.get(i).chapter_id;
            String chapter_name = questions_of_quiz.get(i).chapter_name;
            String correct = questions_of_quiz.get(i).correct;
            String image_url = questions_of_quiz.get(i).image_url;
            String marked = questions_of_quiz.get(i).marked;
            String option1 = questions_of_quiz.get(i).option1;
            String option2 = questions_of_quiz.get(i).option2;
            String option3 = questions_of_quiz.get(i).option3;
            String option4 = questions_of_quiz.get(i).option4;
            String option5 = questions_of_quiz.get(i).option5;
            // Local copies of question, question_orig and solution replace both quote kinds with
            // #, while the JSON copy below uses the masks; the other text fields are stored
            // locally unchanged. For the text it's, the local copy is it#s and the JSON copy is
            // it*sas.
            String question = questions_of_quiz.get(i).question.replaceAll("\"", "#").replaceAll("'", "#");
            String question_orig = questions_of_quiz.get(i).question_orig.replaceAll("\"", "#").replaceAll("'", "#");
            String solution = questions_of_quiz.get(i).solution.replaceAll("\"", "#").replaceAll("'", "#");
            int time = questions_of_quiz.get(i).time;
            String sub_name = AppPreference.getSub_name(StartTestActivity.this);

            // quotes are masked as #sa / *sa for the server
            JSONObject question_object = new JSONObject();
            try {
                question_object.put("user_name", AppPreference.getUserName(StartTestActivity.this));
                question_object.put("standard_name", AppPreference.getStandardname(StartTestActivity.this));
                question_object.put("board_name", AppPreference.getBoardname(StartTestActivity.this));
                question_object.put("subject_name", AppPreference.getSub_name(StartTestActivity.this));
                question_object.put("chapter_id", questions_of_quiz.get(i).chapter_id);
                // Text fields go through replaceAll, so they must be non-null. Parsing assigns
                // every one of them, with options defaulting to empty strings. A
                // NullPointerException would not be caught by the JSONException handler.
                question_object.put("chapter_name", questions_of_quiz.get(i).chapter_name.replaceAll("\"", "#sa").replaceAll("'", "*sa"));
                question_object.put("correct", questions_of_quiz.get(i).correct);
                question_object.put("image_url", questions_of_quiz.get(i).image_url.replaceAll("\"", "#sa").replaceAll("'", "*sa"));
                question_object.put("marked", questions_of_quiz.get(i).marked);
                question_object.put("option1", questions_of_quiz.get(i).option1.replaceAll("\"", "#sa").replaceAll("'", "*sa"));
                question_object.put("option2", questions_of_quiz.get(i).option2.replaceAll("\"", "#sa").replaceAll("'", "*sa"));
                question_object.put("option3", questions_of_quiz.get(i).option3.replaceAll("\"", "#sa").replaceAll("'", "*sa"));
                question_object.put("option4", questions_of_quiz.get(i).option4.replaceAll("\"", "#sa").replaceAll("'", "*sa"));
                question_object.put("option5", questions_of_quiz.get(i).option5.replaceAll("\"", "#sa").replaceAll("'", "*sa"));
                question_object.put("question", questions_of_quiz.get(i).question.replaceAll("\"", "#sa").replaceAll("'", "*sa"));
                question_object.put("question_orig", questions_of_quiz.get(i).question_orig.replaceAll("\"", "#sa").replaceAll("'", "*sa"));
                question_object.put("solution", questions_of_quiz.get(i).solution.replaceAll("\"", "#sa").replaceAll("'", "*sa"));
                question_object.put("time", questions_of_quiz.get(i).time);
                questions_array.put(question_object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Questionsofquiz questionsofquiz = new Questionsofquiz(standard_name, chapter_id, chapter_name, correct, image_url,
                    marked, option1, option2, option3, option4, option5, question, question_orig, solution,
                    time, sub_name, board_name, user_name);
            // A new DatabaseHandler is created for each question. Each row is added with the
            // current preference values for user, board, standard and subject.
            new DatabaseHandler(StartTestActivity.this).addQuizQuestions(questionsofquiz);
        }

        JSONArray session_array = new JSONArray();
        // Session records are converted the same way. solution, chapters and chapter_name must be
        // present in each map, because replaceAll on a missing value throws outside the
        // JSONException handler and ends the save.
        for (int i = 0; i < session_test_record.size(); i++) {
            JSONObject session_object = new JSONObject();
            String user_name = AppPreference.getUserName(StartTestActivity.this);
            String standard_name = AppPreference.getStandardname(StartTestActivity.this);
            String board_name = AppPreference.getBoardname(StartTestActivity.this);

            String uranswer = session_test_record.get(i).get("uranswer");
            String correct = session_test_record.get(i).get("correct");
            String solution = session_test_record.get(i).get("solution");
            String chapters = session_test_record.get(i).get("chapters");
            String chapter_name = session_test_record.get(i).get("chapter_name");
            String ifincorrect = session_test_record.get(i).get("ifincorrect");
            String page_no = session_test_record.get(i).get("page_no");
            String chapter_id = session_test_record.get(i).get("chapter_id");
            String status = session_test_record.get(i).get("status");
            try {
                session_object.put("user_name", AppPreference.getUserName(StartTestActivity.this));
                session_object.put("standard_name", AppPreference.getStandardname(StartTestActivity.this));
                session_object.put("board_name", AppPreference.getBoardname(StartTestActivity.this));
                session_object.put("uranswer", session_test_record.get(i).get("uranswer"));
                session_object.put("correct", session_test_record.get(i).get("correct"));
                session_object.put("solution", session_test_record.get(i).get("solution").replaceAll("\"", "#sa").replaceAll("'", "*sa"));
                session_object.put("chapters", session_test_record.get(i).get("chapters").replaceAll("\"", "#sa").replaceAll("'", "*sa"));
                session_object.put("chapter_name", session_test_record.get(i).get("chapter_name").replaceAll("\"", "#sa").replaceAll("'", "*sa"));
                session_object.put("ifincorrect", session_test_record.get(i).get("ifincorrect"));
                session_object.put("page_no", session_test_record.get(i).get("page_no"));
                session_object.put("chapter_id", session_test_record.get(i).get("chapter_id"));
                session_object.put("status", session_test_record.get(i).get("status"));
                session_array.put(session_object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SessionTestRecord sessionTestRecord = new SessionTestRecord(standard_name, uranswer, correct, solution, chapters, chapter_name,
                    ifincorrect, page_no, chapter_id, status, board_name, user_name);
            new DatabaseHandler(StartTestActivity.this).addSessionTestRecord(sessionTestRecord);
        }

        DatabaseHandler databaseHandler = new DatabaseHandler(StartTestActivity.this);
        List<Questionsofquiz> question_quiz = new ArrayList<>();
        List<SessionTestRecord> session_records = new ArrayList<>();
        question_quiz = databaseHandler.getQuestionQuiz();
        session_records = databaseHandler.getSessionTestRecord();
        if (question_quiz.size() > 0 && session_records.size() > 0) {
        }

        // Both arrays go to the same endpoint with different action values, each sent as its JSON
        // text in a form field.
        sendquestiondata(questions_array);
        sendsessiondata(session_array);

        Intent intent = new Intent(StartTestActivity.this, TestanalysisActivity.class);
        intent.putExtra("subject_name", subject_name);
        // correct, incorrect and not_attempted here are the activity fields set by the end-test
        // button. The loop variables of the same names are out of scope at this point.
        intent.putExtra("correct", "" + correct);
        intent.putExtra("incorrect", "" + incorrect);
        intent.putExtra("not_attempted", "" + not_attempted);
        intent.putExtra("chapterbarchart", chapter_bar_data);
        intent.putExtra("session_test_record", session_test_record);
        intent.putExtra("questionslist", questions_of_quiz);
        startActivityWithAnimation(intent);
        // finish removes this screen, so going back from the analysis screen does not return to
        // the finished quiz.
        finish();
    }


    /**
     * Background variant of the save. doInBackground runs only the offline score save, and
     * onPostExecute does the rest on the main thread. Compared with the method of the same name,
     * it stores question text without replacing quotes and posts no question or session arrays.
     */
    private class savetoDataBaseAsync extends AsyncTask<String, Void, String> {

        final Progress pd = new Progress(StartTestActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (pd != null) {
                pd.setCancelable(false);
                pd.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the database writes of the offline save happen off the main thread, covered by
            // the progress dialog shown in onPreExecute.
            send_score_of_quiz_offline();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pd != null) {
                pd.dismiss();
            }
            // sync_to_server runs after doInBackground has returned, so the new track_record row
            // is already in place.
            sync_to_server();
            for (int i = 0; i < questions_of_quiz.size(); i++) {

                String user_name = AppPreference.getUserName(StartTestActivity.this);
                String standard_name = AppPreference.getStandardname(StartTestActivity.this);
                String board_name = AppPreference.getBoardname(StartTestActivity.this);

                String chapter_id = questions_of_quiz.get(i).chapter_id;
                String chapter_name = questions_of_quiz.get(i).chapter_name;
                String correct = questions_of_quiz.get(i).correct;
                String image_url = questions_of_quiz.get(i).image_url;
                String marked = questions_of_quiz.get(i).marked;
                String option1 = questions_of_quiz.get(i).option1;
                String option2 = questions_of_quiz.get(i).option2;
                String option3 = questions_of_quiz.get(i).option3;
                String option4 = questions_of_quiz.get(i).option4;
                String option5 = questions_of_quiz.get(i).option5;
                // This variant keeps the quotes in question, question_orig and solution exactly as
                // parsed.
                String question = questions_of_quiz.get(i).question;
                String question_orig = questions_of_quiz.get(i).question_orig;
                String solution = questions_of_quiz.get(i).solution;
                int time = questions_of_quiz.get(i).time;

                String sub_name = AppPreference.getSub_name(StartTestActivity.this);

                Questionsofquiz questionsofquiz = new Questionsofquiz(standard_name, chapter_id, chapter_name, correct, image_url,
                        marked, option1, option2, option3, option4, option5, question, question_orig, solution,
                        time, sub_name, board_name, user_name);
                DatabaseHandler databaseHandler = new DatabaseHandler(StartTestActivity.this);
                databaseHandler.addQuizQuestions(questionsofquiz);
            }


            for (int i = 0; i < session_test_record.size(); i++) {
                String user_name = AppPreference.getUserName(StartTestActivity.this);
                String standard_name = AppPreference.getStandardname(StartTestActivity.this);
                String board_name = AppPreference.getBoardname(StartTestActivity.this);

                String uranswer = session_test_record.get(i).get("uranswer");
                String correct = session_test_record.get(i).get("correct");
                String solution = session_test_record.get(i).get("solution");
                String chapters = session_test_record.get(i).get("chapters");
                String chapter_name = session_test_record.get(i).get("chapter_name");
                String ifincorrect = session_test_record.get(i).get("ifincorrect");
                String page_no = session_test_record.get(i).get("page_no");
                String chapter_id = session_test_record.get(i).get("chapter_id");
                String status = session_test_record.get(i).get("status");

                SessionTestRecord sessionTestRecord = new SessionTestRecord(standard_name, uranswer, correct, solution, chapters, chapter_name,
                        ifincorrect, page_no, chapter_id, status, board_name, user_name);


                DatabaseHandler databaseHandler = new DatabaseHandler(StartTestActivity.this);
                databaseHandler.addSessionTestRecord(sessionTestRecord);

            }


            DatabaseHandler databaseHandler = new DatabaseHandler(StartTestActivity.this);
            List<Questionsofquiz> question_quiz = new ArrayList<>();
            List<SessionTestRecord> session_records = new ArrayList<>();
            question_quiz = databaseHandler.getQuestionQuiz();
            session_records = databaseHandler.getSessionTestRecord();
            if (question_quiz.size() > 0 && session_records.size() > 0) {
            }


            Intent intent = new Intent(StartTestActivity.this, TestanalysisActivity.class);
            intent.putExtra("subject_name", subject_name);
            intent.putExtra("correct", "" + correct);
            intent.putExtra("incorrect", incorrect + "");
            intent.putExtra("not_attempted", not_attempted + "");
            intent.putExtra("chapterbarchart", chapter_bar_data);
            intent.putExtra("session_test_record", session_test_record);
            intent.putExtra("questionslist", questions_of_quiz);
            startActivityWithAnimation(intent);
            finish();

        }
    }

    /**
     * Posts the session records as one JSON array string with action session_test_record. The
     * reply is only logged and parsed, and network errors produce nothing visible.
     */
    private void sendsessiondata(final JSONArray session_test_array) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quizhost.example/white_lable/usage_level_one.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);
                        if (response != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String status = object.getString("response");
                                status.equalsIgnoreCase("success");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "session_test_record");
                params.put("customer_name", AppPreference.getCustomerName(StartTestActivity.this));
                params.put("user_name", AppPreference.getUserName(StartTestActivity.this));
                // String.valueOf on the JSONArray produces its JSON text.
                params.put("session_array", String.valueOf(session_test_array));

                return params;
            }

        };

        stringRequest.setShouldCache(false);
        MySingleton.getInstance(StartTestActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * Uses the same endpoint as sendsessiondata, but with action last_attempted_test and the
     * questions array.
     */
    private void sendquestiondata(final JSONArray questions_array_snd) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://quizhost.example/white_lable/usage_level_one.php",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", "response login " + response);
                        if (response != null) {
                            try {
                                JSONObject object = new JSONObject(response);
                                String status = object.getString("response");
                                status.equalsIgnoreCase("success");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("action", "last_attempted_test");
                params.put("customer_name", AppPreference.getCustomerName(StartTestActivity.this));
                params.put("user_name", AppPreference.getUserName(StartTestActivity.this));
                params.put("questions_array", String.valueOf(questions_array_snd));

                return params;
            }

        };

        stringRequest.setShouldCache(false);
        MySingleton.getInstance(StartTestActivity.this).addToRequestQueue(stringRequest);
    }

    /**
     * Uploads every unsynced track_record row for the user in two ways. Each row goes as its own
     * JSON request through postsyncdata, and all rows go together as one length-prefixed string
     * through postSyncToServerTest. The reply to the batch marks rows as synced or renumbers them.
     */
    private void sync_to_server() {
        try {

            // load up to 999 unsynced records
            trackRecordModelList = getAllTrackRecordUsinSyncStatus(AppPreference.getUserName(StartTestActivity.this), String.valueOf(0));

            // No unsynced rows means nothing is sent and only a completion toast is shown. A
            // failed query also ends up here, because the helper returns an empty list.
            if (trackRecordModelList.isEmpty() || trackRecordModelList.size() == 0) {

                Toast.makeText(StartTestActivity.this, "Sync to server status : Complete", Toast.LENGTH_SHORT).show();
            } else {

                String data_encoded = "";
                JSONArray syncarray = new JSONArray();
                // Network availability is checked for each row and again for the batch. With 3
                // unsynced rows and no connection, the no-connection image toast appears 4 times.
                for (int i = 0; i < trackRecordModelList.size(); i++) {
                    TrackRecordModel trackRecordModel = trackRecordModelList.get(i);
                    String record_id = trackRecordModel.record_id;
                    String defaultorcustom = String.valueOf(trackRecordModel.defaultorcustom);
                    String content_id = trackRecordModel.content_id;
                    String date = trackRecordModel.date;
                    String chapter_id = trackRecordModel.chapter_id;
                    String subject_id = trackRecordModel.subject_id;
                    String correct = trackRecordModel.correct;
                    String incorrect = trackRecordModel.incorrect;
                    String notattempted = trackRecordModel.notattempted;
                    JSONObject trackrecord = new JSONObject();
                    try {
                        trackrecord.put("record_id", record_id);
                        trackrecord.put("user_name", AppPreference.getUserName(StartTestActivity.this));
                        trackrecord.put("default_or_custom", defaultorcustom);
                        trackrecord.put("content_id", content_id);
                        trackrecord.put("date", date);
                        trackrecord.put("chapter_id", chapter_id);
                        trackrecord.put("subject_id", subject_id);
                        trackrecord.put("correct", correct);
                        trackrecord.put("incorrect", incorrect);
                        trackrecord.put("notattempted", notattempted);
                        trackrecord.put("sync_date", "");
                        syncarray.put(trackrecord);
                        if (isNetworkAvailable(StartTestActivity.this)) {
                            postsyncdata(trackrecord);
                        } else {
                            Toast toast = new Toast(StartTestActivity.this);
                            ImageView view = new ImageView(StartTestActivity.this);
                            view.setImageResource(R.drawable.no_internet_conn_img);
                            toast.setView(view);
                            toast.show();
                          }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The batch string carries each row's fields in this fixed order, each value
                    // preceded by the size string generate_size_string makes for it. The JSON copy
                    // also carries user_name and an empty sync_date, which the batch leaves out;
                    // the batch request sends the username as its own parameter.
                    data_encoded = data_encoded + generate_size_string(record_id);
                    data_encoded = data_encoded + record_id;
                    data_encoded = data_encoded + generate_size_string(defaultorcustom);
                    data_encoded = data_encoded + defaultorcustom;
                    data_encoded = data_encoded + generate_size_string(content_id);
                    data_encoded = data_encoded + content_id;
                    data_encoded = data_encoded + generate_size_string(date);
                    data_encoded = data_encoded + date;
                    data_encoded = data_encoded + generate_size_string(chapter_id);
                    data_encoded = data_encoded + chapter_id;
                    data_encoded = data_encoded + generate_size_string(subject_id);
                    data_encoded = data_encoded + subject_id;
                    data_encoded = data_encoded + generate_size_string(correct);
                    data_encoded = data_encoded + correct;
                    data_encoded = data_encoded + generate_size_string(incorrect);
                    data_encoded = data_encoded + incorrect;
                    data_encoded = data_encoded + generate_size_string(notattempted);
                    data_encoded = data_encoded + notattempted;


                }
                if (isNetworkAvailable(StartTestActivity.this)) {
                    postSyncToServerTest(data_encoded);
                } else {
                    Toast toast = new Toast(StartTestActivity.this);
                    ImageView view = new ImageView(StartTestActivity.this);
                    view.setImageResource(R.drawable.no_internet_conn_img);
                    toast.setView(view);
                    toast.show();
                }
            }
        } catch (Exception e) {
            // Only exceptions that escape the loop reach this toast; the query helper already
            // turns its own failures into an empty list.
            Toast.makeText(this, "Sync to server status : Problem accessing local database", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts one track_record row as JSON with action update_performance_data. An error reply opens
     * a dialog with the server's message; other replies and network failures produce nothing
     * visible.
     */
    private void postsyncdata(final JSONObject array) {

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://quizhost.example/white_lable/usage.php",
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", response);
                        if (response != null) {
                            JSONObject object;
                            try {
                                object = new JSONObject(response);
                                String status = object.getString("response");
                                if (status.equalsIgnoreCase("error")) {
                                    final CustomDialog dialog = new CustomDialog(
                                            StartTestActivity.this);
                                    dialog.show();
                                    dialog.getTv_msg().setText(object.getString("message"));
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
                            }
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("action", "update_performance_data");
                params.put("data_json", String.valueOf(array));
                params.put("customer_name", AppPreference.getCustomerName(StartTestActivity.this));


                return params;
            }

        };
        // Timeout in milliseconds for the single attempt. A retry count of 0 means a slow reply is
        // not resent.
        int MY_SOCKET_TIMEOUT_MS = 7500;

        strReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        strReq.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestQueue(strReq);
    }

    /**
     * Sends the batched rows with the stored username and password. After correct_returnstring,
     * the reply either starts with done followed by per-record results, equals not_found, or is
     * treated as a server problem. A network failure shows a snackbar.
     */
    private void postSyncToServerTest(final String data_encoded) {
        hideKeyboard();

        final Progress progressDialog = new Progress(StartTestActivity.this);

        StringRequest strReq = new StringRequest(Request.Method.POST, "https://quizhost.example/user_app/quiz_engine_app/sync_to_server_with_customer.php",
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("REPONCE", response);
                        if (response != null) {

                            hideKeyboard();

                            try {

                                String i = correct_returnstring(response);
                                // A processed reply shorter than four characters makes substring
                                // throw. That is caught below, and nothing is shown.
                                if (i.substring(0, 4).equalsIgnoreCase("done")) {
                                    i = i.substring(4, i.length());
                                    post_sync_to_server_parse_data(i);
                                } else if (i.equalsIgnoreCase("not_found")) {
                                    //invalid credentials
                                    final CustomDialog dialog = new CustomDialog(
                                            StartTestActivity.this);
                                    dialog.show();
                                    dialog.getTv_msg().setText("Invalid access");
                                    dialog.getLl_cancel().setVisibility(View.GONE);
                                    dialog.getLl_ok().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }


                                    });

                                } else {
                                    //some server error
                                    final CustomDialog dialog = new CustomDialog(
                                            StartTestActivity.this);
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
                            }
                        }

                    }
                },
                new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showSnakebar("There is some problem at our server");
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();


                params.put("username", AppPreference.getUserName(StartTestActivity.this));
                params.put("password", AppPreference.getUserPass(StartTestActivity.this));
                params.put("data", data_encoded);
                params.put("customer_name", AppPreference.getCustomerName(StartTestActivity.this));


                return params;
            }

        };

        strReq.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestQueue(strReq);
    }

    /**
     * Applies the server's per-record results to local track_record rows. A malformed entry stops
     * processing silently, and rows already handled keep their updates.
     */
    private void post_sync_to_server_parse_data(String trackrecord) {

        try {

            // each entry: 4-digit length, record id, 1-digit operation
            while (trackrecord.length() > 0) {

                // Worked example: for 0010123456789012..., the prefix 0010 gives a 10-character
                // record id 1234567890, and the next character 1 is the operation.
                int record_id_len = Integer.valueOf(trackrecord.substring(0, 4));
                String j = trackrecord.substring(4, trackrecord.length());
                String record_id = j.substring(0, record_id_len);
                String k = j.substring(record_id_len, j.length());
                String startoff = k.substring(0, 1);
                int operation = Integer.valueOf(startoff);

                trackrecord = k.substring(1, k.length());

                // Operations 1 and 2 both set sync_status to 1, so the next sync_to_server skips
                // the row. An update count of 0 means no row matched this user and record id, or
                // the update failed. Other digits are skipped.
                if (operation == 1 || operation == 2) {
                    if (updatetrackrecordPerformancewithSync(AppPreference.getUserName(this), record_id, "sync_status", "1") == 0) {
                        Toast.makeText(this, "Problem storing status in the local database", Toast.LENGTH_SHORT).show();
                    }
                } else if (operation == 3) {
                    // Operation 3 moves the row to a fresh unused record id. sync_status stays 0,
                    // so the row is sent again under the new id on the next sync. A crash result
                    // leaves the row as it is.
                    String new_id = get_random_code("track_record");
                    if (!new_id.equalsIgnoreCase("crash")
                            && updatetrackrecordPerformancewithSync(AppPreference.getUserName(this), record_id, "record_id", new_id) == 0) {
                        Toast.makeText(this, "Problem storing status in the local database", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (Exception error) {
        }
    }

    // doubles single quotes so a value cannot end the SQL string literal
    private static String escapeSql(String value) {
        // For example, it's becomes it''s, so the quote stays inside the literal. A null value
        // comes back as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns all rows of the given table whose record_id matches, mapped by column position 0 to
     * 10, so the table must share track_record's column order. A query error gives an empty list,
     * the same as no match.
     */
    public List<TrackRecordModel> getAllTrackRecord(String record_id, String table) {
        List<TrackRecordModel> tracklist = new ArrayList<TrackRecordModel>();
        String selectQuery = "SELECT  * FROM " + table + " WHERE record_id = '" + escapeSql(record_id) + "'";
        Cursor cursor = null;
        try {
            Log.v("Select query  val ", selectQuery);
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectQuery);
            if (cursor.moveToFirst()) {
                do {
                    TrackRecordModel trackRecordModel = new TrackRecordModel();

                    // Columns 2 and 10 are read as ints (default_or_custom and sync_status). The
                    // rest stay strings, including the three counts.
                    trackRecordModel.record_id = cursor.getString(0);
                    trackRecordModel.user_name = cursor.getString(1);
                    trackRecordModel.defaultorcustom = cursor.getInt(2);
                    trackRecordModel.content_id = cursor.getString(3);
                    trackRecordModel.date = cursor.getString(4);
                    trackRecordModel.chapter_id = cursor.getString(5);
                    trackRecordModel.subject_id = cursor.getString(6);
                    trackRecordModel.correct = cursor.getString(7);
                    trackRecordModel.incorrect = cursor.getString(8);
                    trackRecordModel.notattempted = cursor.getString(9);
                    trackRecordModel.syncstatus = cursor.getInt(10);
                    tracklist.add(trackRecordModel);
                } while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(tracklist));

            }
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closing in finally pairs each openDatabase with a closeDatabase, even when the query
            // throws.
            DbManager.getInstance().closeDatabase();
        }
        return tracklist;
    }

    /**
     * Reads the chapter_record rows for one chapter by column position: chapter_id, subject_id,
     * standard_id as an int, board_id, then the four names. Errors give an empty list, which
     * callers treat as no row.
     */
    public List<LookUpTableModel> getLookUpRecord(String chapter_id) {
        List<LookUpTableModel> lookuprecordlist = new ArrayList<LookUpTableModel>();
        String selectQuery = "SELECT  * FROM chapter_record WHERE chapter_id = '" + escapeSql(chapter_id) + "'";
        Log.v("Select query  val ", selectQuery);
        Cursor cursor = null;
        try {
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectQuery);


            if (cursor.moveToFirst()) {
                do {
                    LookUpTableModel lookUpTableModel = new LookUpTableModel();

                    lookUpTableModel.chapter_id = cursor.getString(0);
                    lookUpTableModel.subject_id = cursor.getString(1);
                    lookUpTableModel.standard_id = cursor.getInt(2);
                    lookUpTableModel.board_id = cursor.getString(3);
                    lookUpTableModel.chapter_name = cursor.getString(4);
                    lookUpTableModel.subject_name = cursor.getString(5);
                    lookUpTableModel.standard_name = cursor.getString(6);
                    lookUpTableModel.board_name = cursor.getString(7);

                    lookuprecordlist.add(lookUpTableModel);
                } while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(lookuprecordlist));

            }
        } catch (Exception e) {
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }
        return lookuprecordlist;
    }

    /**
     * Adds one chapter_record row that combines the chapter with the quiz header's board, standard
     * and subject values. Failures are printed and not reported to the caller.
     */
    public void insertInLookUpTable(ParameterofQuizModel param, String chapter_id, String chapter_name) {
        try {
            DbManager.getInstance().openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("chapter_id", chapter_id);
            cv.put("chapter_name", chapter_name);
            cv.put("standard_id", param.standard_id);
            cv.put("subject_id", param.subject_id);
            cv.put("board_id", param.board_id);
            cv.put("subject_name", param.subject_name);
            cv.put("standard_name", param.standard_name);
            cv.put("board_name", param.board_name);
            DbManager.getInstance().insertsinglerecored("chapter_record", cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbManager.getInstance().closeDatabase();
        }

    }

    /**
     * Reads the score rows for one user and chapter: columns 0 to 4 are username, chapter_id and
     * the three counts as strings. Errors give an empty list, in which case
     * insert_quiz_score_offline inserts a fresh row.
     */
    public List<TrackRecordPerformanceModel> getTrackRecordPerformance(String username, String chapter_id) {
        List<TrackRecordPerformanceModel> performancerecordlist = new ArrayList<TrackRecordPerformanceModel>();
        String selectQuery = "SELECT  * FROM score WHERE username= '" + escapeSql(username) + "' AND chapter_id= '" + escapeSql(chapter_id) + "'";

        Log.v("Select query  val ", selectQuery);
        Cursor cursor = null;
        try {
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectQuery);

            if (cursor.moveToFirst()) {
                do {
                    TrackRecordPerformanceModel trackRecordPerformanceModel = new TrackRecordPerformanceModel();

                    trackRecordPerformanceModel.username = cursor.getString(0);
                    trackRecordPerformanceModel.chapter_id = cursor.getString(1);
                    trackRecordPerformanceModel.correct = cursor.getString(2);
                    trackRecordPerformanceModel.incorrect = cursor.getString(3);
                    trackRecordPerformanceModel.notattempted = cursor.getString(4);

                    performancerecordlist.add(trackRecordPerformanceModel);
                } while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(performancerecordlist));

            }
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }
        return performancerecordlist;
    }

    /**
     * Sets the one column named by key on the track_record row for this user and record id.
     * Returns DbManager's update count, or 0 when an exception occurs; callers treat 0 as failure.
     */
    public int updatetrackrecordPerformancewithSync(String user_name, String record_id, String key, String value) {

        int update_count = 0;
        try {
            DbManager.getInstance().openDatabase();
            ContentValues cv = new ContentValues();
            cv.put(key, value);
            // The where clause uses ? placeholders, bound in order to user_name and record_id.
            update_count = DbManager.getInstance().updaterecord("track_record", cv, "username = ? AND record_id = ?", user_name, record_id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbManager.getInstance().closeDatabase();
        }
        return update_count;
    }

    /**
     * Loads the user's track_record rows with the given sync_status, mapped the same way as
     * getAllTrackRecord. Errors give an empty list, which sync_to_server reports as complete.
     */
    public List<TrackRecordModel> getAllTrackRecordUsinSyncStatus(String user_name, String sync_status) {
        List<TrackRecordModel> tracklist = new ArrayList<TrackRecordModel>();
        String selectQuery = "SELECT  * FROM track_record WHERE username = '" + escapeSql(user_name) + "' AND sync_status= '" + escapeSql(sync_status) + " ' LIMIT 999";
        Log.v("Select query  val ", selectQuery);
        Cursor cursor = null;
        try {
            DbManager.getInstance().openDatabase();
            cursor = DbManager.getInstance().getDetails(selectQuery);

            if (cursor.moveToFirst()) {
                do {
                    TrackRecordModel trackRecordModel = new TrackRecordModel();

                    trackRecordModel.record_id = cursor.getString(0);
                    trackRecordModel.user_name = cursor.getString(1);
                    trackRecordModel.defaultorcustom = cursor.getInt(2);
                    trackRecordModel.content_id = cursor.getString(3);
                    trackRecordModel.date = cursor.getString(4);
                    trackRecordModel.chapter_id = cursor.getString(5);
                    trackRecordModel.subject_id = cursor.getString(6);
                    trackRecordModel.correct = cursor.getString(7);
                    trackRecordModel.incorrect = cursor.getString(8);
                    trackRecordModel.notattempted = cursor.getString(9);
                    trackRecordModel.syncstatus = cursor.getInt(10);
                    tracklist.add(trackRecordModel);

                } while (cursor.moveToNext());
                Log.v("trackrecordList val ", String.valueOf(tracklist));

            }
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            DbManager.getInstance().closeDatabase();
        }
        return tracklist;
    }

    /**
     * Overwrites the three counts of an existing score row. The caller has already added the old
     * and new values.
     */
    public void updatetrackrecordPerformance(String user_name, String chapter_id, String correct, String incorrect, String notattempted) {
        try {
            DbManager.getInstance().openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("correct", correct);
            cv.put("incorrect", incorrect);
            cv.put("notattempted", notattempted);
            DbManager.getInstance().updaterecord("score", cv, "username = ? AND chapter_id = ?", user_name, chapter_id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * Creates the score row for a user and chapter seen for the first time; later tests update it
     * instead.
     */
    public void insertInTrackrecordPerformance(String user_name, String chapter_id, String correct, String incorrect, String notattempted) {

        try {
            DbManager.getInstance().openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("username", user_name);
            cv.put("chapter_id", chapter_id);
            cv.put("correct", correct);
            cv.put("incorrect", incorrect);
            cv.put("notattempted", notattempted);
            DbManager.getInstance().insertsinglerecored("score", cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbManager.getInstance().closeDatabase();
        }

    }

    /**
     * Inserts one full track_record row. The sync_status passed in decides whether sync_to_server
     * picks the row up; 0 means pending.
     */
    public void insertInCOMPLETE_TRACK_RECORD_TABLE(String record_id, String user_name, int defaultorcustom, String content_id, String date, String chapter_id,
                                                    String subject_id, String correct, String incorrect, String notattempted, int syncstatus) {

        try {
            DbManager.getInstance().openDatabase();
            ContentValues cv = new ContentValues();
            cv.put("record_id", record_id);
            cv.put("username", user_name);
            cv.put("default_or_custom", defaultorcustom);
            cv.put("content_id", content_id);
            cv.put("date", date);
            cv.put("chapter_id", chapter_id);
            cv.put("subject_id", subject_id);
            cv.put("correct", correct);
            cv.put("incorrect", incorrect);
            cv.put("notattempted", notattempted);
            cv.put("sync_status", syncstatus);
            DbManager.getInstance().insertsinglerecored("track_record", cv);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * No typeface changes are applied; onCreate still calls this as part of the ActivitySetup
     * sequence.
     */
    @Override
    public void applyTypeFace() {

    }

    /**
     * Leaves the action bar as it is; called from onCreate after referView.
     */
    @Override
    public void setUpActionBar() {

    }

    /**
     * Background variant of getList. doInBackground parses the same format off the main thread,
     * and onPostExecute builds the pager and tabs once, with all questions, using a 20-pixel tab
     * margin. Unlike the method, it starts only the chronometer, not the countdown.
     */
    private class getList extends AsyncTask<String, Void, Void> {

        /**
         * selected_position picks which tab starts with the filled circle. initialposition records
         * the last tab index visited in the setup loop.
         */
        int selected_position = 0;
        int initialposition = 0;
        Progress pd;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The lists are replaced on the main thread before parsing starts, so doInBackground
            // adds to fresh lists.
            questions_of_quiz = new ArrayList<>();
            parameters_of_quiz = new ArrayList<>();


            pd = new Progress(StartTestActivity.this);
            if (pd != null) {
                pd.setCancelable(false);
                pd.show();
            }
        }

        @Override
        protected Void doInBackground(String... en) {
            String server_time;
            ParameterofQuizModel parameterofQuizModel = new ParameterofQuizModel();
            // en[0] is the whole response string. The parsing steps below match getList field for
            // field.
            String all_data = en[0];
            String quizqueslength = all_data.substring(0, 4);
            int quizlength = Integer.valueOf(quizqueslength);
            String quizqueslist = all_data.substring(4, all_data.length());
            server_time = quizqueslist.substring(0, quizlength);
            parameterofQuizModel.server_time = server_time;

            String d = quizqueslist.substring(quizlength, quizqueslist.length());
            int board_name_length = Integer.valueOf(d.substring(0, 4));
            String game_id_length_data = d.substring(4, d.length());
            String board_name = game_id_length_data.substring(0, board_name_length);
            parameterofQuizModel.board_name = board_name;
            String k = game_id_length_data.substring(board_name_length, game_id_length_data.length());
            int board_id_length = Integer.valueOf(k.substring(0, 4));
            String board_id_create_length_data = k.substring(4, k.length());
            String board_id = board_id_create_length_data.substring(0, board_id_length);
            parameterofQuizModel.board_id = board_id;
            String l = board_id_create_length_data.substring(board_id_length, board_id_create_length_data.length());
            int standard_name_length = Integer.valueOf(l.substring(0, 4));
            String stand_name_length_data = l.substring(4, l.length());
            String standard_name = stand_name_length_data.substring(0, standard_name_length);
            parameterofQuizModel.standard_name = standard_name;
            String m = stand_name_length_data.substring(standard_name_length, stand_name_length_data.length());
            int standard_id_length = Integer.valueOf(m.substring(0, 4));
            String standard_id_create_length_data = m.substring(4, m.length());
            String standard_id = standard_id_create_length_data.substring(0, standard_id_length);
            parameterofQuizModel.standard_id = standard_id;
            String n = standard_id_create_length_data.substring(standard_id_length, standard_id_create_length_data.length());
            int subject_name_length = Integer.valueOf(n.substring(0, 4));
            String subject_name_length_data = n.substring(4, n.length());
            String subject_name = subject_name_length_data.substring(0, subject_name_length);
            parameterofQuizModel.subject_name = subject_name;
            String o = subject_name_length_data.substring(subject_name_length, subject_name_length_data.length());
            int subject_id_length = Integer.valueOf(o.substring(0, 4));
            String subject_id_create_length_data = o.substring(4, o.length());
            String subject_id = subject_id_create_length_data.substring(0, subject_id_length);
            parameterofQuizModel.subject_id = subject_id;
            String p = subject_id_create_length_data.substring(subject_id_length, subject_id_create_length_data.length());
            parameters_of_quiz.add(parameterofQuizModel);


            while (p.length() > 0) {
                QuestionsofQuizModel questionsofQuizModel = new QuestionsofQuizModel();
                int question_length = Integer.valueOf(p.substring(0, 4));
                String question_length_data = p.substring(4, p.length());
                String theque = question_length_data.substring(0, question_length);
                questionsofQuizModel.question = theque;
                questionsofQuizModel.question_orig = theque;
                String ab = question_length_data.substring(question_length, question_length_data.length());
                int create_length_length = Integer.valueOf(ab.substring(0, 4));
                String question_length_data_op = ab.substring(4, ab.length());
                String opt_all = question_length_data_op.substring(0, create_length_length);
                String ab1 = question_length_data_op.substring(create_length_length, question_length_data_op.length());

                int option1_len = 0, option2_len = 0, option3_len = 0, option4_len = 0, option5_len = 0;
                questionsofQuizModel.option1 = "";
                questionsofQuizModel.option2 = "";
                questionsofQuizModel.option3 = "";
                questionsofQuizModel.option4 = "";
                questionsofQuizModel.option5 = "";

                if (opt_all.length() > 0) {
                    option1_len = Integer.parseInt(opt_all.substring(0, 4));
                    String opt1_data = opt_all.substring(4, opt_all.length());
                    String o_1 = opt1_data.substring(0, option1_len);
                    questionsofQuizModel.option1 = o_1;
                    opt_all = opt1_data.substring(option1_len, opt1_data.length());
                }
                if (opt_all.length() > 0) {
                    option2_len = Integer.valueOf(opt_all.substring(0, 4));
                    String opt2_data = opt_all.substring(4, opt_all.length());
                    String o_2 = opt2_data.substring(0, option2_len);
                    questionsofQuizModel.option2 = o_2;
                    opt_all = opt2_data.substring(option2_len, opt2_data.length());
                }
                if (opt_all.length() > 0) {
                    option3_len = Integer.valueOf(opt_all.substring(0, 4));
                    String opt3_data = opt_all.substring(4, opt_all.length());
                    String option3 = opt3_data.substring(0, option3_len);
                    questionsofQuizModel.option3 = option3;
                    opt_all = opt3_data.substring(option3_len, opt3_data.length());
                }
                if (opt_all.length() > 0) {
                    option4_len = Integer.valueOf(opt_all.substring(0, 4));
                    String opt4_data = opt_all.substring(4, opt_all.length());
                    String option4 = opt4_data.substring(0, option4_len);
                    questionsofQuizModel.option4 = option4;
                    opt_all = opt4_data.substring(option4_len, opt4_data.length());
                }
                if (opt_all.length() > 0) {
                    option5_len = Integer.valueOf(opt_all.substring(0, 4));
                    String opt5_data = opt_all.substring(4, opt_all.length());
                    String option5 = opt5_data.substring(0, option5_len);
                    questionsofQuizModel.option5 = option5;
                    String option_str6 = opt5_data.substring(option5_len, opt5_data.length());
                }

                int correct_len = Integer.valueOf(ab1.substring(0, 4));
                String correct_le_da = ab1.substring(4, ab1.length());
                String correct = correct_le_da.substring(0, correct_len);
                questionsofQuizModel.correct = correct;
                String solution = correct_le_da.substring(correct_len, correct_le_da.length());
                int solution_le = Integer.valueOf(solution.substring(0, 4));
                String correct_image_da = solution.substring(4, solution.length());
                String solution_data = correct_image_da.substring(0, solution_le);
                questionsofQuizModel.solution = solution_data;
                String image_url = correct_image_da.substring(solution_le, correct_image_da.length());
                int m_url = Integer.valueOf(image_url.substring(0, 4));
                String imag_url_len = image_url.substring(4, image_url.length());
                String image_url_data = imag_url_len.substring(0, m_url);
                questionsofQuizModel.image_url = image_url_data;
                String chapter_id = imag_url_len.substring(m_url, imag_url_len.length());
                int chapter_id_len = Integer.valueOf(chapter_id.substring(0, 4));
                String chapter_le_da = chapter_id.substring(4, chapter_id.length());
                String chapter_id_data = chapter_le_da.substring(0, chapter_id_len);
                questionsofQuizModel.chapter_id = chapter_id_data;
                String chapter_name = chapter_le_da.substring(chapter_id_len, chapter_le_da.length());


                int chapter_name_len = Integer.valueOf(chapter_name.substring(0, 4));
                String chapter_name_data = chapter_name.substring(4, chapter_name.length());
                String chapter_name_param = chapter_name_data.substring(0, chapter_name_len);
                questionsofQuizModel.chapter_name = chapter_name_param;
                p = chapter_name_data.substring(chapter_name_len, chapter_name_data.length());
                questionsofQuizModel.marked = "-1";
                questionsofQuizModel.time = 0;

                questions_of_quiz.add(questionsofQuizModel);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);


            mChronometer.setText("00:00:00");
            // The adapter is built once here, after every question has been parsed.
            setupViewPager(viewPager,questions_of_quiz.size());
            viewPager.setOffscreenPageLimit(questions_of_quiz.size());
            tabLayout.setupWithViewPager(viewPager);

            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                final View tab = ((ViewGroup)tabLayout.getChildAt(0)).getChildAt(i);
                ViewGroup.MarginLayoutParams p1 = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
                // Tabs built here get a 20-pixel right margin instead of 50.
                p1.setMargins(0, 0, 20, 0);
                tab.requestLayout();
                initialposition = i;

                if(i==selected_position){
                    tab.setBackgroundResource(R.drawable.circlebuttonfortest);
                }else {
                    tab.setBackgroundResource(R.drawable.circleselectorfortest);
                }
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        final int id = tab.getPosition();

                        for (int i =0;i<tabLayout.getTabCount();i++) {
                            View tabView = ((ViewGroup)tabLayout.getChildAt(0)).getChildAt(i);
                            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();

                            if(id == i){
                                tabView.setBackgroundResource(R.drawable.circlebuttonfortest);
                            }else {
                                tabView.setBackgroundResource(R.drawable.circleselectorfortest);
                            }
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab unselectedTab) {
                        tab.setBackgroundResource(R.drawable.circleselectorfortest);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

            }


            mChronometer.start();

            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }

        }
    }

    /**
     * Pager adapter over a prebuilt list of fragments and titles. getItem returns the stored
     * instance rather than creating a new one, and getCount follows the list size, so fragments
     * are added before the adapter is set on the pager.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Fragments and titles are appended together, so index i of both lists always describes
         * the same page.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles are what setupWithViewPager shows on the tabs: the one-based page
            // numbers.
            return mFragmentTitleList.get(position);
        }
    }

}
